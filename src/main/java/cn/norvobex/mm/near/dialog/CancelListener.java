package cn.norvobex.mm.near.dialog;

/**
 * 取消监听器接口
 * 
 * 
 */
public interface CancelListener {
	/**
	 * 有取消事件
	 */
	public void onCancel(AddLifeMarkDialog dialog);
}

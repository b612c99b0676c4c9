package cn.norvobex.mm.near.dialog;

/**
 * 确定监听器接口
 * 
 * 
 */
public interface OkListener {
	/**
	 * 有确定事件
	 */
	public void onOk(AddLifeMarkDialog dialog);
}

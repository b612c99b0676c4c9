package cn.norvobex.mm.near.dialog;

/**
 * 取消监听器接口
 * 
 * 
 */
public interface OnDeleteCancelListener {
	/**
	 * 取消按下
	 */
	public void onCancel(DeleteLifeMarkDialog dialog);
}

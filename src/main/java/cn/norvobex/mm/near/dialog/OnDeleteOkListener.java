package cn.norvobex.mm.near.dialog;

/**
 * 确认监听接口
 * 
 * 
 */
public interface OnDeleteOkListener {

	/**
	 * 确定按钮按下
	 */
	public void onOk(DeleteLifeMarkDialog dialog);
	
}

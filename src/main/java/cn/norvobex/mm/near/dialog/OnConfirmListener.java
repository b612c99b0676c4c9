package cn.norvobex.mm.near.dialog;

/**
 * 确认按钮监听器接口
 * 
 * 
 */
public interface OnConfirmListener {
	/**
	 * 确认按钮按下
	 */
	public void onConfirm(ChooseDialog dialog);
}

package cn.norvobex.mm.near.dialog;

/**
 * 选择按钮监听器接口
 * 
 * 
 */
public interface OnChooseListener {
	/**
	 * 按下选择按钮
	 */
	public void onChoose(ChooseDialog dialog);
}

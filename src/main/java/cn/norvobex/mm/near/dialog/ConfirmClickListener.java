/*
 * Handles the ChooseDialog confirm button by passing the dialog to its okListener; with no
 * listener set, a click does nothing.
 */
package cn.norvobex.mm.near.dialog;

import android.view.View;

/**
 * 确认按钮监听器
 * 
 * 
 */
class ConfirmClickListener implements View.OnClickListener {

	final ChooseDialog dialog;

	/**
	 * 构造函数
	 */
	ConfirmClickListener(ChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.okListener != null) {
			dialog.okListener.onConfirm(dialog);
		}
	}

}

/*
 * Handles the ChooseDialog choose button by passing the dialog to its onListener if one is set,
 * otherwise dismissing the dialog.
 */
package cn.norvobex.mm.near.dialog;

import android.view.View;

/**
 * 选择按钮监听器
 * 
 * 
 */
class ChooseClickListener implements View.OnClickListener {

	final ChooseDialog dialog;

	ChooseClickListener(ChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.onListener != null) {
			dialog.onListener.onChoose(dialog);
		} else {
			dialog.dismiss();
		}
	}

}

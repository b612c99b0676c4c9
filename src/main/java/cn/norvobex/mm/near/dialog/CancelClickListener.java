/*
 * Handles the AddLifeMarkDialog cancel button by calling the dialog's cancelListener if one is
 * set, otherwise dismissing the dialog.
 */
package cn.norvobex.mm.near.dialog;

import android.view.View;

/**
 * 取消按钮的监听器
 * 
 * 
 */
class CancelClickListener implements View.OnClickListener {

	final AddLifeMarkDialog dialog;

	CancelClickListener(AddLifeMarkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onCancel(dialog);
		} else {
			dialog.dismiss();
		}
	}

}

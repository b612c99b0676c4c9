/*
 * Handles the DeleteLifeMarkDialog ok button by calling its okListener if one is set, otherwise
 * dismissing the dialog.
 */
package cn.norvobex.mm.near.dialog;

import android.view.View;

/**
 * 确认按钮监听器
 * 
 * 
 */
class DeleteOkClickListener implements View.OnClickListener {

	final DeleteLifeMarkDialog dialog;

	/**
	 * 构造函数
	 */
	DeleteOkClickListener(DeleteLifeMarkDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.okListener != null) {
			dialog.okListener.onOk(dialog);
		} else {
			dialog.dismiss();
		}
	}

}

/*
 * Handles the AddLifeMarkDialog ok button by calling its okListener if one is set, otherwise
 * dismissing the dialog.
 */
package cn.norvobex.mm.near.dialog;

import android.view.View;

/**
 * 确定按钮监听器
 * 
 * 
 */
class OkClickListener implements View.OnClickListener {

	final AddLifeMarkDialog dialog;

	/**
	 * 构造函数
	 */
	OkClickListener(AddLifeMarkDialog dialog) {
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

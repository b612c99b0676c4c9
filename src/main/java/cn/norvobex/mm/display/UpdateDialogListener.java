/*
 * Handles the update confirm dialog: the positive button dismisses it and starts the download
 * through AppUpdater.startDownload, while the negative one only dismisses it.
 */
package cn.norvobex.mm.display;

import android.app.Dialog;

import cn.norvobex.mm.view.ConfirmListener;

class UpdateDialogListener implements ConfirmListener{
	
	final AppUpdater updater;
	
	UpdateDialogListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onPositive(Dialog dialog) {
		//确认
		dialog.dismiss();
		updater.startDownload();
	}
	
	@Override
	public void onNegative(Dialog dialog) {
		dialog.dismiss();
	}
	
}

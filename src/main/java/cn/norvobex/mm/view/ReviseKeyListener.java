/*
 * Consumes the first press of key code 4 without dismissing, so that press does not close the
 * dialog; other keys are left unhandled.
 */
package cn.norvobex.mm.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ReviseKeyListener implements android.content.DialogInterface.OnKeyListener {
	ReviseKeyListener(ReviseDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

		boolean flag = false;
		if (i == 4 && keyEvent.getRepeatCount() == 0) {
			flag = true;
		}
		return flag;
	}

	final ReviseDialog dialog;
}

/*
 * Dismisses its dialog on the first press of key code 4 and consumes that event; every other key
 * is left unhandled.
 */
package cn.norvobex.mm.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ConfirmKeyListener implements
		android.content.DialogInterface.OnKeyListener {

	ConfirmKeyListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public boolean onKey(DialogInterface dialogInterface, int i,
			KeyEvent keyEvent) {
		boolean flag = false;
		// Repeat count 0 limits this to the initial press, so holding the key does not dismiss
		// again.
		if (i == 4 && keyEvent.getRepeatCount() == 0) {
			dialogInterface.dismiss();
			flag = true;
		}
		return flag;
	}

	final ConfirmDialog dialog;
}

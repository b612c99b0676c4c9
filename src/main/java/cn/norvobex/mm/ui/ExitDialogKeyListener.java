/*
 * Key listener for the exit dialog: it consumes a Back key event with no repeats, so Back does not
 * close the dialog.
 */
package cn.norvobex.mm.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * ExitDialog关于返回键的监听
 *
 */
class ExitDialogKeyListener implements DialogInterface.OnKeyListener {
    final ExitDialog dialog;

    /**
     * Instantiate a key listener.
     *
     * @param dia the host ExitDialog instance.
     */
     ExitDialogKeyListener(ExitDialog dia) {
        this.dialog = dia;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event handled; other keys and repeated Back events return false
        // and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}

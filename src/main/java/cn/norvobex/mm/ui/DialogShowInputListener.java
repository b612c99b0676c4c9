/*
 * Raises the soft keyboard for the activity's reply field as soon as the dialog becomes visible.
 * ShowDialogInputTask installs this listener on the reply dialog.
 */
package cn.norvobex.mm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class DialogShowInputListener implements DialogInterface.OnShowListener {
    private final ShowDialogInputTask task;

    DialogShowInputListener(ShowDialogInputTask task) {
        this.task = task;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager) task.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        imm.showSoftInput(task.activity.responseEdit,
                InputMethodManager.SHOW_IMPLICIT);
    }
}

/*
 * Handles the remove-friend dialog. Confirming deletes the friend named by the activity's
 * friendId, dismisses the dialog and closes the detail screen; cancelling only dismisses the
 * dialog.
 */
package cn.norvobex.mm.ui;

import android.app.Dialog;

import cn.norvobex.mm.view.ReviseListener;

import core.chat.manager.ContactManager;

class DetailDialogCallback implements ReviseListener {
    final ActivitySetPersonDetail activity;

    DetailDialogCallback(ActivitySetPersonDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog revisedialog) {
        ContactManager.getInstance(1).removeFriend(activity.friendId);
        revisedialog.dismiss();
        activity.finish();
    }

    @Override
    public void onCancel(Dialog revisedialog) {
        revisedialog.dismiss();
    }
}

/*
 * Timer task that installs a show listener on the reply dialog when it fires, so the keyboard
 * opens for the activity's reply field once the dialog appears.
 */
package cn.norvobex.mm.ui;

import java.util.TimerTask;

import cn.norvobex.mm.view.SayHelloReplyDialog;

class ShowDialogInputTask extends TimerTask {
    final SayHelloDetailActivity activity;
    private final SayHelloReplyDialog dialog;

    ShowDialogInputTask(SayHelloDetailActivity activity, SayHelloReplyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.setOnShowListener(new DialogShowInputListener(this));
    }
}

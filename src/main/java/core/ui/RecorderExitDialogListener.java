/*
 * Handles the recorder's exit dialog choice by dismissing the dialog, stopping recording and
 * closing the activity.
 */
package core.ui;

import android.content.DialogInterface;

class RecorderExitDialogListener implements DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;

    RecorderExitDialogListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.stopRecording();
        activity.finish();
    }
}

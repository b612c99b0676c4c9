/*
 * Finishes ChatBGUploadActivity when clicked, leaving the contact's chosen background unchanged.
 */
package cn.norvobex.mm.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ChatBGUploadActivity activity;

    CloseClickListener(ChatBGUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

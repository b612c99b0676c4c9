/*
 * On message 0, opens ChangePictureActivity with the activity's selectedPaths as pic_paths and
 * back set to true, then finishes the activity; all other messages are ignored.
 */
package cn.norvobex.mm.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PictureSendHandler extends Handler {
    final ChangePhotoGridViewActivity activity;

    PictureSendHandler(ChangePhotoGridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(activity, ChangePictureActivity.class);
                Bundle bundle = new Bundle();
                // Read when the message is handled, so the bundle carries the selection as it
                // stands then, not when the message was sent.
                bundle.putStringArrayList("pic_paths", activity.selectedPaths);
                bundle.putBoolean("back", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
                break;

            default:
                break;
        }
    }
}

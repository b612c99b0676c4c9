/*
 * Handles message 0 by opening ClipPictureActivity with the activity's pending photo paths under
 * "pic_paths" and "back" set to true. It then finishes the grid activity, so the clip screen
 * replaces it. Any other message code is ignored.
 */
package cn.norvobex.mm.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 裁剪初始化
 *
 */
class ClipStartHandler extends Handler {
    final PhotoGridViewActivity activity;

    ClipStartHandler(PhotoGridViewActivity photoGridView) {
        activity = photoGridView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(activity, ClipPictureActivity.class);
                Bundle bun = new Bundle();
                bun.putStringArrayList("pic_paths", activity.pendingPaths);
                bun.putBoolean("back", true);
                intent.putExtras(bun);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}

package cn.norvobex.mm.ui;

import cn.norvobex.mm.view.SavePicListener;
import core.chat.utils.ImageFileUtil;

/**
 * callback which saves the group QR code image.
 * 
 */
class GroupQrCodeCallback implements SavePicListener {

    /** host the outer class object. */
    final GroupChatQRcodeActivity activity;

    /**
     * instantiate the call back task.
     * 
     * @param usercard the host activity.
     */
    GroupQrCodeCallback(GroupChatQRcodeActivity usercard) {
        activity = usercard;
    }

    @Override
    public void onSave() {
        activity.cardHelper = new ImageFileUtil(activity);
        // The current time in milliseconds gives each save its own file name, unless two saves
        // land in the same millisecond.
        activity.cardHelper.scanSavedImage("群二维码" + System.currentTimeMillis() + ".jpg", activity.qrCodeBitmap);
    }
}

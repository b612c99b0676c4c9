/*
 * Saves the QR screen's bitmap as an image file when the save option is chosen, or shows a
 * picture-missing toast when there is none.
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.view.SavePicListener;

import core.chat.utils.ImageFileUtil;
import core.chat.utils.ToastUtil;

class QrSaveCallback implements SavePicListener {
    final MyQRCodeActivity activity;

    QrSaveCallback(MyQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        ImageFileUtil fileUtil = new ImageFileUtil(this.activity);
        if(this.activity.qrBitmap != null) {
            // The millisecond timestamp gives each save its own file name.
            fileUtil.scanSavedImage("群二维码" + System.currentTimeMillis() + ".jpg", this.activity.qrBitmap);
        } else {
            ToastUtil.show(this.activity, "图片不存在");
        }

    }
}

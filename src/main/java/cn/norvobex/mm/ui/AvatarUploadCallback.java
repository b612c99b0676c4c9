/*
 * Handles the end of an avatar upload for the profile settings screen. On failure it only
 * dismisses the progress dialog and shows a network error toast. On success it turns the upload
 * result into a file URL and sends it to the chat service under key H. It then stores the URL,
 * shows it in the header and list, and tidies up.
 */
package cn.norvobex.mm.ui;

import android.util.Log;

import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.upload.UploadResult;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.socket.SixinServiceUtil;
import core.chat.utils.ImageUrlUtil;
import core.chat.utils.ToastUtil;
import core.account.AccountManager;

import java.io.File;

class AvatarUploadCallback extends UploadCallback {
    final MeSetActivity activity;

    AvatarUploadCallback(MeSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is ignored; the progress dialog stays open until success or failure.
     */
    @Override
    public void onProgress(long current, long total) {
    }

    @Override
    public void onFailure(UploadError error) {
        this.activity.progressDialog.dismiss();
        ToastUtil.show(this.activity, "上传失败，请检查网络！");
    }

    @Override
    public void onSuccess(UploadResult result) {
        String url = AccountManager.buildFileUrl(result);
        SixinServiceUtil.getInstance(1).updateMessage("H", url);
        Log.i("meFragmen==============", url);
        // Preferences keep the raw URL under img, while the contact below gets the optimised form
        // of it.
        this.activity.prefs.edit().putString("img", url).commit();
        this.activity.contact.setTouxiangUrl(ImageUrlUtil.optimizeUrl(url));
        ImageLoader.getInstance().displayImage(this.activity.contact.getTouxiangUrl(), this.activity.headImage, ImageOptions.getDisplayOptions());
        this.activity.listAdapter.notifyDataSetChanged();
        this.activity.progressDialog.dismiss();
        // The cropped image file is removed once its upload has succeeded.
        File cropFile = new File("/sdcard/sixincrop.JPEG");
        if(cropFile.exists()) {
            cropFile.delete();
        }

        ToastUtil.show(this.activity, "更换成功！");
    }
}

package cn.norvobex.mm.qiniu.demo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import cn.norvobex.mm.qiniu.http.FileUriResolver;
import cn.norvobex.mm.qiniu.model.UploadToken;
import cn.norvobex.mm.qiniu.task.UploadTask;
import cn.norvobex.mm.qiniu.upload.HttpConfig;
import cn.norvobex.mm.qiniu.upload.UploadCallback;
import cn.norvobex.mm.qiniu.upload.UploadError;
import cn.norvobex.mm.qiniu.upload.UploadResult;

import core.account.AccountManager;
import core.chat.utils.SixinLog;

import java.util.Random;

/**
 * 注册时上传头像：用服务器给的 token 上传，成功后把头像地址存到 imageUrl 的 img 里，注册时读取
 */
public class UploadHelper {
	private final Activity activity;

	public UploadHelper(Activity activity) {
		this.activity = activity;
	}

	public void upload(Uri uri, String token) {
		UploadToken uploadToken = new UploadToken();
		uploadToken.setToken(token);
		String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String key = String.format("sixin_%s_%s.%s", 100000 + new Random().nextInt(900000), System.currentTimeMillis(),
				ext == null || ext.length() == 0 ? "jpg" : ext.toLowerCase());
		HttpConfig config = new HttpConfig();
		UploadCallback callback = new UploadCallback() {
			@Override
			public void onProgress(long current, long total) {
			}

			@Override
			public void onSuccess(UploadResult result) {
				activity.getSharedPreferences("imageUrl", Context.MODE_PRIVATE).edit()
						.putString("img", AccountManager.buildFileUrl(result)).commit();
			}

			@Override
			public void onFailure(UploadError error) {
				SixinLog.logErrorDefault("头像上传失败：" + error);
			}
		};
		try {
			new UploadTask(uploadToken, FileUriResolver.resolve(activity, uri), key, config, callback).execute();
		} catch (Exception e) {
			callback.onFailure(new UploadError(0, "", e));
		}
	}
}

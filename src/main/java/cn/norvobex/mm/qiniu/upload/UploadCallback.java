package cn.norvobex.mm.qiniu.upload;

import cn.norvobex.mm.qiniu.progress.ProgressInfo;

/**
 * 上传回调
 */
public abstract class UploadCallback {
	public abstract void onProgress(long current, long total);

	public abstract void onSuccess(UploadResult result);

	public abstract void onFailure(UploadError error);

	public void onProgressInfo(ProgressInfo info) {
	}
}

package cn.norvobex.mm.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照：相机写入调用方给出的路径，结果以请求码201返回
 */
public class PhotoPicker {
	private static PhotoPicker instance;
	private String outPath;

	public static synchronized PhotoPicker getInstance() {
		if (instance == null) {
			instance = new PhotoPicker();
		}
		return instance;
	}

	public void takePhoto(Activity activity, String user, String outPath) {
		this.outPath = outPath;
		File file = new File(outPath);
		file.getParentFile().mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, 201);
	}

	/**
	 * 拍照返回：通知媒体库扫描新照片，返回照片文件
	 */
	public File handleCameraResult(Activity activity, Intent data, File file) {
		if (outPath == null) {
			return file;
		}
		File photo = new File(outPath);
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
		return photo;
	}
}

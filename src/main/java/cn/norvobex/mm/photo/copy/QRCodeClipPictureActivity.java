package cn.norvobex.mm.photo.copy;

import android.os.Environment;

/**
 * 二维码图片选择时，相机照片存放的目录（只用到photoDir）
 */
public class QRCodeClipPictureActivity {
	static String photoDir = Environment.getExternalStorageDirectory().getPath() + "/testPhotoImage";
}

package core.chat.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import core.chat.utils.ChatCacheDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片：缩小到最长边不超过maxSide，存为jpg，返回压缩后的文件路径
 */
public class ImageCacheLoader {
	private static final int maxSide = 800;
	private Context context;

	public ImageCacheLoader(Context context) {
		this.context = context;
	}

	public String loadImage(String path) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			throw new IOException("无法解码图片：" + path);
		}
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest > maxSide) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
					Math.max(1, bitmap.getWidth() * maxSide / longest),
					Math.max(1, bitmap.getHeight() * maxSide / longest), true);
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		File dir = ChatCacheDirs.getInstance().getImageDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		File out = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
		} finally {
			fos.close();
			bitmap.recycle();
		}
		return out.getAbsolutePath();
	}
}

package core.chat.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 加载本地路径或网络地址的图片（通过应用初始化好的ImageLoader）
 */
public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示本地图片
	 */
	public void setImagePath(String path) {
		ImageLoader.getInstance().displayImage("file://" + path, this, options(0, 0));
	}

	public void setImageUrl(String url) {
		ImageLoader.getInstance().displayImage(url, this, options(0, 0));
	}

	/**
	 * 圆角显示：cornerRadius、margin为像素
	 */
	public void setImageUrl(int cornerRadius, int margin, String url) {
		ImageLoader.getInstance().displayImage(url, this, options(cornerRadius, margin));
	}

	public void loadImage(int cornerRadius, int margin, String url) {
		setImageUrl(cornerRadius, margin, url);
	}

	private static DisplayImageOptions options(int cornerRadius, int margin) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565);
		if (cornerRadius > 0) {
			builder.displayer(new RoundedBitmapDisplayer(cornerRadius, margin));
		}
		return builder.build();
	}
}

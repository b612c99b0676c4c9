package cn.norvobex.mm.display;

import android.content.Context;
import android.graphics.Bitmap;

import cn.norvobex.mm.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 图片加载：初始化 ImageLoader，并提供头像和图片两种显示选项（其余名字是它们的别名）
 */
public class ImageOptions {

	private static DisplayImageOptions avatar;
	private static DisplayImageOptions picture;

	public static void init(Context context) {
		avatar = build(R.drawable.icon_default);
		picture = build(R.drawable.friends_sends_pictures_no);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(avatar).build();
		ImageLoader.getInstance().init(config);
	}

	private static DisplayImageOptions build(int emptyImage) {
		return new DisplayImageOptions.Builder().showImageOnLoading(emptyImage)
				.showImageForEmptyUri(emptyImage).showImageOnFail(emptyImage)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// 头像
	public static DisplayImageOptions avatarOptions() { return avatar; }
	public static DisplayImageOptions getAvatarOptions() { return avatar; }
	public static DisplayImageOptions getContactAvatarOptions() { return avatar; }
	public static DisplayImageOptions getGroupAvatarOptions() { return avatar; }
	public static DisplayImageOptions getHeadImageOptions() { return avatar; }
	public static DisplayImageOptions getHeaderOptions() { return avatar; }
	public static DisplayImageOptions getDisplayOptions() { return avatar; }
	public static DisplayImageOptions defaultOptions() { return avatar; }
	public static DisplayImageOptions getDefaultOptions() { return avatar; }
	public static DisplayImageOptions getDefault() { return avatar; }

	// 图片
	public static DisplayImageOptions pictureOptions() { return picture; }
	public static DisplayImageOptions getPictureOptions() { return picture; }
	public static DisplayImageOptions photoOptions() { return picture; }
	public static DisplayImageOptions getPhotoOptions() { return picture; }
	public static DisplayImageOptions getGridOptions() { return picture; }
	public static DisplayImageOptions coverOptions() { return picture; }
}

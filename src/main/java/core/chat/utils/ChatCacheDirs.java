/*
 * Builds per-user voice, video, image and file cache directories under one app-level root and
 * hands them out through a lazily created singleton. The root is resolved once and held in a
 * static field, so every later path shares it. Call init before the getters: until then they
 * return null. Each directory is created on disk if it is missing.
 */
package core.chat.utils;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * 聊天缓存目录管理类
 * 
 * 
 */
public class ChatCacheDirs {

	private File voiceDir = null;
	private File imageDir = null;
	private File videoDir = null;
	private File fileDir;
	/**
	 * Static and resolved only once, so a later init with a different Application still reuses the
	 * first root.
	 */
	private static File rootDir = null;
	private static ChatCacheDirs instance = null;

	/**
	 * 单例模式
	 */
	public static ChatCacheDirs getInstance() {
		if (instance == null) {
			instance = new ChatCacheDirs();
		}
		return instance;
	}

	private static File getRootDir(Application applicationContext) {
		// The root is built on the first call only; later calls return the cached File without
		// checking storage again.
		if (rootDir == null) {
			// Environment.getExternalStorageDirectory();获取的是SDCard
			String rootDirPath;
			if (ImageFileUtil.isSdCardMounted()) {
				try {
					// This takes the external cache path and removes the text "cache" from it,
					// leaving its parent. For example, "/sdcard/Android/data/pkg/cache" becomes
					// "/sdcard/Android/data/pkg/". If this throws, the catch below picks a
					// fallback.
					rootDirPath = applicationContext.getExternalCacheDir().getAbsolutePath().replace("cache", "");
				} catch (Exception e) {
					e.printStackTrace();
					// The first fallback builds "<external storage>/Android/data/<package>" by
					// hand. If that storage does not exist, it uses the internal cache dir with
					// "cache" removed.
					if (Environment.getExternalStorageDirectory().exists()) {
						StringBuffer buffer = new StringBuffer();
						buffer = buffer.append(Environment.getExternalStorageDirectory().getPath());
						buffer.append("/Android/data/");
						buffer.append(applicationContext.getPackageName());
						rootDirPath = buffer.toString();
					} else {
						rootDirPath = applicationContext.getCacheDir().getAbsolutePath().replace("cache", "");
					}
				}
			} else {
				rootDirPath = applicationContext.getCacheDir().getAbsolutePath().replace("cache", "");
			}
			rootDir = new File(rootDirPath);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		}
		return rootDir;
	}

	/**
	 * The path is relative to the root. With userName "u1" and storage "chat" it is
	 * "root/u1/chat/file/". A null userName drops the user level, giving "root/chat/file/".
	 */
	private static File getFileDirFor(String userName, String storage, Application applicationContext) {
		String filePathTemp = null;
		if (userName == null) {
			filePathTemp = storage + "/file/";
		} else {
			filePathTemp = userName + "/" + storage + "/file/";
		}
		return new File(getRootDir(applicationContext), filePathTemp);
	}

	private static File getImageDirFor(String userName, String storage, Application applicationContext) {
		String imageDirPathTemp = null;
		if (userName == null) {
			imageDirPathTemp = storage + "/image/";
		} else {
			imageDirPathTemp = userName + "/" + storage + "/image/";
		}

		return new File(getRootDir(applicationContext), imageDirPathTemp);
	}

	private static File getVoiceDirFor(String userName, String storage, Application applicationContext) {
		String voiceDirPathTemp = null;
		if (userName == null) {
			voiceDirPathTemp = storage + "/voice/";
		} else {
			voiceDirPathTemp = userName + "/" + storage + "/voice/";
		}
		return new File(getRootDir(applicationContext), voiceDirPathTemp);
	}

	private static File getVideoDirFor(String userName, String storage, Application applicationContext) {
		String videoDirPathTemp = null;
		if (userName == null) {
			videoDirPathTemp = storage + "/video/";
		} else {
			videoDirPathTemp = userName + "/" + storage + "/video/";
		}
		return new File(getRootDir(applicationContext), videoDirPathTemp);
	}

	/**
	 * 初始化目录管理工具
	 * 
	 * @param userName
	 *            文件夹命名,每个用户一个独有的目录,userName可以为空,此时不加用户目录
	 * @param storage
	 *            存放目录名
	 */
	public void init(String userName, String storage, Application applicationContext) {
		// The four directories are resolved and created in turn. Calling init again with another
		// user replaces all four, so later getters point at the new user's folders.
		voiceDir = getVoiceDirFor(userName, storage, applicationContext);
		if (!voiceDir.exists()) {
			voiceDir.mkdirs();
		}

		videoDir = getVideoDirFor(userName, storage, applicationContext);
		if (!videoDir.exists()) {
			videoDir.mkdirs();
		}

		imageDir = getImageDirFor(userName, storage, applicationContext);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}

		fileDir = getFileDirFor(userName, storage, applicationContext);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
	}

	/**
	 * 图片缓存目录
	 */
	public File getImageDir() {
		// Returns null until init has run.
		return imageDir;
	}

	/**
	 * 语音缓存目录
	 */
	public File getVoiceDir() {
		return voiceDir;
	}

	/**
	 * 视频文件目录
	 */
	public File getVideoDir() {
		return videoDir;
	}

}

package cn.norvobex.mm.photo.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从媒体库读取图片，按所在文件夹分成相册
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;
	private final LinkedHashMap<String, Album> albums = new LinkedHashMap<String, Album>();
	private boolean loaded = false;

	public static synchronized AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		if (this.context == null) {
			this.context = context.getApplicationContext();
		}
	}

	private void buildAlbums() {
		albums.clear();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
				null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String bucket = cursor.getString(1);
			Album album = albums.get(bucket);
			if (album == null) {
				album = new Album();
				album.folderName = bucket;
				album.photos = new ArrayList<PhotoInfo>();
				albums.put(bucket, album);
			}
			PhotoInfo photo = new PhotoInfo();
			photo.id = cursor.getString(0);
			photo.title = cursor.getString(2);
			photo.path = cursor.getString(3);
			album.photos.add(photo);
			album.count++;
		}
		cursor.close();
		loaded = true;
	}

	/**
	 * @param refresh 为true时重新扫描媒体库
	 */
	public synchronized List<Album> getAlbumList(boolean refresh) {
		if (refresh || !loaded) {
			buildAlbums();
		}
		return new ArrayList<Album>(albums.values());
	}
}

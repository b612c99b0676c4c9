/*
 * Queries the Android MediaStore for photos, their thumbnails and MP4 videos, and groups the
 * photos into buckets by folder. One process-wide instance holds all results. init must run first
 * to set the content resolver and to choose internal or external storage URIs. loadMediaAsync then
 * starts a MediaLoadRunnable thread, which calls loadImageBuckets and getVideos and posts the
 * bucket list back through a Handler. Each loaded photo and video is also indexed in mediaById
 * under an id prefixed with p or v, and getMediaById reads from that index.
 */
package cn.norvobex.mm.display;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import cn.norvobex.mm.bean.ImageBucket;
import cn.norvobex.mm.bean.MediaFile;

import core.chat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaLoader {

	final String TAG = getClass().getSimpleName();
	ContentResolver contentResolver;
	Context context;
	private Uri imagesUri;
	private Uri thumbnailsUri;
	private Uri albumsUri;
	private Uri videosUri;
	/**
	 * Maps a photo's MediaStore id, without prefix, to its thumbnail file path; it is rebuilt on
	 * each loadThumbnails call.
	 */
	HashMap<String,String> thumbnailPaths = new HashMap<>();
	HashMap<String,String> pathCache = new HashMap<>();
	List<HashMap<String,String>> mapList = new ArrayList<>();
	/**
	 * Photo buckets keyed by MediaStore bucket id; each bucket's imageList and count grow together
	 * in loadImageBuckets.
	 */
	HashMap<String,ImageBucket> buckets = new HashMap<>();
	/**
	 * Set true only at the end of loadImageBuckets, so a run that throws before then leaves it
	 * false and the next non-forced load retries.
	 */
	boolean loaded = false;
	/**
	 * Null until the first loadMediaAsync, so getVideos, loadImageBuckets and getMediaById all
	 * need that call to have happened first.
	 */
	HashMap<String,MediaFile> mediaById;
	/**
	 * Static, and overwritten by every init call with the current display width in pixels.
	 */
	static int screenWidth;
	List<MediaFile> allMedia = new ArrayList<>();
    List<MediaFile> videos;
	private static MediaLoader instance = new MediaLoader();

	private MediaLoader() {}

	public static MediaLoader getInstance() {
		return instance;
	}

	private void loadThumbnailPaths(Cursor cursor) {
		if (cursor.moveToFirst()) {
			
			int columnIndex_id = cursor.getColumnIndex("_id");
			int columnIndex_image_id = cursor.getColumnIndex("image_id");
			int columnIndex_data = cursor.getColumnIndex("_data");
			
			do{
				
				cursor.getInt(columnIndex_id);
				int image_id = cursor.getInt(columnIndex_image_id);
				String data = cursor.getString(columnIndex_data);
				// Rows arrive sorted by path descending, so when an image has several thumbnails
				// the row read last, the lowest path, wins; for example, b.jpg then a.jpg for
				// image 42 leaves a.jpg.
				thumbnailPaths.put(image_id+"", data);

			}while (cursor.moveToNext());
		}
	}

	final void sendHandlerMessage(Handler handler,Object obj,int state){
		// obtainMessage takes a pooled Message already targeted at this handler, so the handler's
		// thread receives obj and what.
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		msg.what = state;
		handler.sendMessage(msg);
	}
	
	private void loadThumbnails() {

	    // Clearing before the query means thumbnails deleted since the last load drop out of the
	    // map.
	    thumbnailPaths.clear();
		String[] projection = new String[] { 
				MediaStore.Images.Thumbnails._ID,
				MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = contentResolver.query(thumbnailsUri,
                projection, null, null, MediaStore.Images.Thumbnails.DATA + " desc");
		try {
			loadThumbnailPaths(cursor);
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			cursor.close();
		}
	}
	
	public MediaFile getMediaById(String id){
		return mediaById.get(id);
	}

	public List<MediaFile> getVideos(boolean force){
        // The cached list is reused unless force is set; MediaLoadRunnable always forces, so each
        // load requeries videos.
        if(force || videos == null){
            videos = new ArrayList<>();

			final String VIDEO_TYPE_MP4 = "video/mp4";

			// Returns only rows whose MIME type is exactly video/mp4, newest modification first.
			Cursor query =  contentResolver.query(videosUri, null, MediaStore.Video.Media.MIME_TYPE + "= ?", new String[]{VIDEO_TYPE_MP4}, MediaStore.Video.Media.DATE_MODIFIED+ " desc");
			while (query.moveToNext()) {
				// The Images.Media column constants resolve to the shared MediaColumns names, so
				// they read this video cursor's path, id and size.
				String videoPath = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
				int dateTaken = query.getInt(query.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
				String id = query.getString(query.getColumnIndex(MediaStore.Images.Media._ID));
				String size = query.getString(query.getColumnIndex(MediaStore.Images.Media.SIZE));
				// The date is DATE_MODIFIED in seconds, and the "v" prefix keeps video ids from
				// colliding with the "p"-prefixed photo ids in mediaById.
				MediaFile mediaFile = new MediaFile(videoPath,dateTaken,false,false,null,"v"+id);
                mediaFile.setSize(size);
				videos.add(mediaFile);
                mediaById.put(mediaFile.getImageId(), mediaFile);

                Log.e(TAG, "videothumbnailList:" + videoPath);
			}
			query.close();


        }
		return videos;


    }

	public void init(Activity context){

		// The context and resolver are kept from the first call only, while the screen width and
		// URIs are refreshed on every call.
		if(this.context == null){
			this.context = context;
			contentResolver = context.getContentResolver();
		}

		DisplayMetrics dm = new DisplayMetrics();
		Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(dm);
		MediaLoader.screenWidth = dm.widthPixels;

		// Without mounted external storage, the internal-volume URIs are queried instead and a
		// toast tells the user.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			ToastUtil.show(context, "无外部存储");
			imagesUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
			thumbnailsUri = MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI;
			albumsUri = MediaStore.Audio.Albums.INTERNAL_CONTENT_URI;
			videosUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;

		}else{
			imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			thumbnailsUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
			albumsUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
			videosUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		}
	}

	public void loadMediaAsync(final boolean force, final Handler msgHandler){
		// On a forced or first load a fresh map is set before the thread starts, so lookups see an
		// empty map until loading fills it.
		if (force || mediaById == null) {
			mediaById = new HashMap<>();
		}
		// Each call starts a new thread, and results arrive only through msgHandler.
		new Thread(new MediaLoadRunnable(this,force,msgHandler)).start();
	}

	void loadImageBuckets() {
		long start = System.currentTimeMillis();
		buckets.clear();

		// Thumbnails are loaded before the photo query because each photo looks up its thumbnail
		// by raw id below.
		loadThumbnails();

		String[] projection = new String[] { 
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.PICASA_ID,
				MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.TITLE,
                MediaStore.Images.ImageColumns.SIZE,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_MODIFIED
        };

		Cursor cursor = contentResolver.query(imagesUri,
                projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED+" desc");

		if (cursor.moveToFirst()) {
			
			// getColumnIndexOrThrow throws IllegalArgumentException if any projected column is
			// missing, which ends the load before loaded is set.
			int columnIndex_id = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
			
			int columnIndex_data = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            int columnIndex_display_name = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            int columnIndex_title = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE);
            int columnIndex_photo_size = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
			int columnIndex_bucket_display_name = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
			int columnIndex_bucket_id = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
			int columnIndex_picasa_id = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.PICASA_ID);

            int columnIndex_date_modified =  cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);

            cursor.getCount();

			do {

				String _id = cursor.getString(columnIndex_id);
				String display_name = cursor.getString(columnIndex_display_name);
				String _data = cursor.getString(columnIndex_data);
                String title = cursor.getString(columnIndex_title);
                String photo_size = cursor.getString(columnIndex_photo_size);
				String bucket_display_name = cursor.getString(columnIndex_bucket_display_name);
				String bucket_id = cursor.getString(columnIndex_bucket_id);
				String picasa_id = cursor.getString(columnIndex_picasa_id);
                int date_modified = cursor.getInt(columnIndex_date_modified);

				Log.i(TAG, _id + ", bucketId: " + bucket_id + ", picasaId: "
						+ picasa_id + " name:" + display_name + " path:" + _data
                        +" title: "+title+ " size: "+photo_size+ " bucket: " +bucket_display_name+ "---");

				ImageBucket bucket = buckets.get(bucket_id);
				// A bucket is created the first time its id appears and takes that row's display
				// name; later rows with the same id only add to it.
				if (bucket == null) {
					bucket = new ImageBucket();
					buckets.put(bucket_id, bucket);
					bucket.imageList = new ArrayList<MediaFile>();
					bucket.bucketName = bucket_display_name;
				}
				bucket.count++;
				MediaFile imageItem = new MediaFile();

                //这里把照片和视频的Id添加标识，保证不会重复
				imageItem.imageId = "p"+_id;
				imageItem.imagePath = _data;
				// Looked up with the unprefixed id because thumbnailPaths is keyed by image_id; a
				// photo without a thumbnail gets null.
				imageItem.thumbnailPath = thumbnailPaths.get(_id);
                imageItem.setSize(photo_size);
                imageItem.setDate(date_modified);
                imageItem.setPhoto(true);
				bucket.imageList.add(imageItem);
                mediaById.put(imageItem.getImageId(),imageItem);




			} while (cursor.moveToNext());
		}
		cursor.close();

		for (Map.Entry<String, ImageBucket> entry : buckets.entrySet()) {
			ImageBucket bucket = entry.getValue();
			Log.d(TAG, entry.getKey() + ", " + bucket.bucketName + ", " + bucket.count + " ---------- ");

			for (int i = 0; i < bucket.imageList.size(); ++i) {
				MediaFile image = bucket.imageList.get(i);
				Log.d(TAG, "----- " + image.imageId + ", " + image.imagePath + ", "
						+ image.thumbnailPath+ ", " + image.getDate());
			}
		}

		this.loaded = true;
		long end = System.currentTimeMillis();
		Log.d(TAG, "use time: " + (end-start) + " ms");
	}
}

/*
 * Backs a grid of photo and video thumbnails from a list of media files, which it keeps by
 * reference and reads on every call. getItemViewType sorts items by isPhoto. getView inflates each
 * cell once and keeps a PhotoGridViewHolder in its tag for reuse. It then picks the image URI and
 * play-icon visibility by type and hands the thumbnail to the activity's shared image loader and
 * display options.
 */
package cn.norvobex.mm.photo.copy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.MediaFile;

import com.nostra13.universalimageloader.utils.L;

import java.util.HashMap;
import java.util.List;

class PhotoGridAdapter extends BaseAdapter {
	List<MediaFile> mediaFiles;
	LayoutInflater inflater;
	private HashMap<Integer, Boolean> checkedStates;
	final PersonalPhotoGridViewActivity activity;
	final int TYPE_PHOTO;
	final int TYPE_VIDEO;

	public PhotoGridAdapter(PersonalPhotoGridViewActivity activity, List list) {
		this.activity = activity;
		this.TYPE_PHOTO = 0;
		this.TYPE_VIDEO = 1;
		this.checkedStates = new HashMap();
		this.mediaFiles = list;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Positions outside the list throw IndexOutOfBoundsException from List.get.
	 */
	public MediaFile getMedia(int pos) {
		return (MediaFile) this.mediaFiles.get(pos);
	}

	public int getCount() {
		return this.mediaFiles.size();
	}

	public Object getItem(int position) {
		return getMedia(position);
	}

	/**
	 * Rows are not told apart by id; every position returns 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public int getItemViewType(int pos) {
		if (((MediaFile) this.mediaFiles.get(pos)).isPhoto()) {
			return this.TYPE_PHOTO;
		}
		return this.TYPE_VIDEO;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoGridViewHolder viewHolder;
		int type = getItemViewType(position);
		// Child lookups happen only when a cell is first inflated; a recycled view already carries
		// its holder in the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.grid_item, null);
			viewHolder = new PhotoGridViewHolder(this);
			viewHolder.thumbnail = (ImageView) convertView
					.findViewById(R.id.grid_image);
			viewHolder.videoIcon = (ImageView) convertView
					.findViewById(R.id.iv_video);
			viewHolder.videoIcon.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoGridViewHolder) convertView.getTag();
		}
		// Each branch sets the icon's visibility again, because a recycled cell may have last
		// shown the other type.
		switch (type) {
		// Video rows give bare local paths the file scheme and show the play icon over the thumbnail.
		case 1:
			String path = getMedia(position).getImagePath();
			if (path.startsWith("/")) {
				path = "file://" + path;
			}
			viewHolder.videoIcon.setVisibility(View.VISIBLE);
			this.activity.imageLoader.displayImage(path, viewHolder.thumbnail,
					this.activity.displayOptions);
			break;
		default:
			viewHolder.videoIcon.setVisibility(View.GONE);
			// remote images load directly, local ones need the file scheme
			if (getMedia(position).getImagePath().startsWith("http://")
					|| getMedia(position).getImagePath().startsWith("https://")) {
				this.activity.imageLoader.displayImage(getMedia(position)
						.getImagePath(), viewHolder.thumbnail,
						this.activity.displayOptions);
			} else {
				this.activity.imageLoader.displayImage("file://"
						+ getMedia(position).getImagePath(),
						viewHolder.thumbnail, this.activity.displayOptions);
			}
			// Logs the MediaFile's string form, not the URI passed to the loader.
			L.i("TAG", "url:" + getMedia(position));
			break;
		}
		return convertView;
	}
}

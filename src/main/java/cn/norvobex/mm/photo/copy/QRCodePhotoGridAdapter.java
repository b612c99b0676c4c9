/*
 * Feeds the QR-code photo grid with a camera cell at position 0 followed by one thumbnail per
 * photo, so the count is the list size plus one. setPhotos copies a new list into the adapter's
 * own list and redraws the grid. getView keeps separate layouts and holders for the two cell types
 * and loads photo thumbnails from local files through the activity's image loader.
 */
package cn.norvobex.mm.photo.copy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.MediaFile;

import java.util.ArrayList;

class QRCodePhotoGridAdapter extends BaseAdapter {
	ArrayList<MediaFile> photos;
	LayoutInflater inflater;
	final QRCodePhotoGridViewActivity activity;
	final int VIEW_TYPE_CAMERA;
	final int VIEW_TYPE_PHOTO;
	final int VIEW_TYPE_COUNT;

	public QRCodePhotoGridAdapter(QRCodePhotoGridViewActivity activity) {
		this.activity = activity;
		this.VIEW_TYPE_COUNT = 2;
		this.VIEW_TYPE_CAMERA = 0;
		this.VIEW_TYPE_PHOTO = 1;
		this.photos = new ArrayList();
		this.inflater = LayoutInflater.from(activity);
	}

	// position 0 is the take-photo cell, photos start at position 1
	public MediaFile getMedia(int pos) {
		// Worked mapping: positions 0 and 1 both give photos[0], and position 3 gives photos[2];
		// on an empty list, position 0 throws.
		if(pos == 0) {
			return this.photos.get(0);
		}
		return this.photos.get(pos-1);
	}
	
	public void setPhotos(ArrayList<MediaFile> list) {
		// A null list leaves the current photos in place. Otherwise the elements are copied, so
		// later edits to the caller's list don't show until the next call.
		if (list != null) {
			this.photos.clear();
			this.photos.addAll(list);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		// For example, 5 photos give 6 cells: the camera cell at 0 and photos at 1 to 5.
		return this.photos.size() + 1;
	}

	public Object getItem(int position) {
		return getMedia(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public int getItemViewType(int position) {
		return position == 0 ? this.VIEW_TYPE_CAMERA : this.VIEW_TYPE_PHOTO;
	}

	/**
	 * Matches the two values getItemViewType returns, so the grid recycles camera cells and photo
	 * cells separately.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		QRCodeViewHolder holder = null;
		TakePhotoViewHolder2 takePhotoViewHolder2 = null;
		int type = getItemViewType(position);
		
		switch (type) {
		case 0:
			// The camera cell needs no child lookups; its holder only tags the view's kind.
			if (convertView == null) {
				takePhotoViewHolder2 = new TakePhotoViewHolder2(this);
				convertView = this.inflater.inflate(R.layout.take_photo, null);
				convertView.setTag(takePhotoViewHolder2);
			} else {
				takePhotoViewHolder2 = (TakePhotoViewHolder2) convertView
						.getTag();
			}
			break;
		case 1:
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.grid_item, null);
				holder = new QRCodeViewHolder(this);
				holder.thumbnail = ((ImageView) convertView
						.findViewById(R.id.grid_image));
				holder.videoIcon = ((ImageView) convertView
						.findViewById(R.id.iv_video));
				convertView.setTag(holder);
			} else {
				holder = (QRCodeViewHolder) convertView.getTag();
			}
			break;
		}
		
		// Only photo cells load an image; the camera cell keeps its inflated layout.
		if(type == VIEW_TYPE_PHOTO) {
			holder.videoIcon.setVisibility(View.GONE);
			this.activity.imageLoader.displayImage("file:///"+getMedia(position).getImagePath(),
					holder.thumbnail, this.activity.displayOptions);
		}
		// The grid holds one listener, and each getView call replaces it with a new one bound to
		// this adapter.
		activity.gridView
		.setOnItemClickListener(new QRCodeItemClickListener(this));

		return convertView;
	}
}

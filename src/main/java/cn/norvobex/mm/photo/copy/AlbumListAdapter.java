/*
 * Feeds the album list: each row shows one ImageBucket's name, its image count and a thumbnail of
 * its first image. Rows are inflated from listview_album_item and reuse their views through an
 * AlbumViewHolder kept as the row tag. Thumbnails load through the activity's shared imageLoader
 * and displayOptions.
 */
package cn.norvobex.mm.photo.copy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.ImageBucket;

import java.util.List;

 class AlbumListAdapter extends BaseAdapter {
	final ChatPhotoGridViewActivity activity;
	/**
	 * This is the caller's list itself, not a copy, and getCount and getView read it directly.
	 */
	private List<ImageBucket> buckets;

	AlbumListAdapter(ChatPhotoGridViewActivity activity,List buckets) {
		this.activity = activity;
		this.buckets = buckets;
	}

	public ImageBucket getBucket(int position) {
		return buckets.get(position);
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return getBucket(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Shared across calls; each getView points it at the holder of the row being bound before
     * using it.
     */
    private AlbumViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		holder = new AlbumViewHolder(activity);
    		convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.listview_album_item, null);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_album_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_album_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_album_num);
    		convertView.setTag(holder);
    	} else {
    		holder =  (AlbumViewHolder) convertView.getTag();
    	}
		// The empty-string prefix turns the name into text, so a null name shows as the word null.
		holder.nameView.setText("" + getBucket(position).bucketName);
		holder.countView.setText(getBucket(position).count + "张");
		// Only the bucket's first image is used, so every bucket needs at least one image; when
		// its thumbnail path is null or empty the full image path is loaded instead.
		String imgPath = TextUtils.isEmpty(getBucket(position).imageList.get(0).getThumbnailPath()) ? getBucket(position).imageList.get(0).getImagePath() : getBucket(position).imageList.get(0).getThumbnailPath();
		activity.imageLoader.displayImage("file://" + imgPath, holder.thumbnailView, activity.displayOptions);
		return convertView;
	}
}

/*
 * Backs the chat photo grid: position 0 is always a take-photo cell, and each later position shows
 * one media file, offset by one. The adapter keeps its own copy of the file list, filled by
 * setMediaFiles. It declares two view types so that recycled views come back with a matching
 * holder tag. Each photo cell shows a thumbnail, a video icon for non-photos and a checkbox whose
 * tag is the media id. CheckBoxClickListener reads that tag to update the activity's selection.
 */
package cn.norvobex.mm.photo.copy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.bean.MediaFile;

import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

class MediaGridAdapter extends BaseAdapter {
	final ChatPhotoGridViewActivity activity;

    public MediaGridAdapter(ChatPhotoGridViewActivity activity) {
		this.activity = activity;
        // 显示类型总数
        typeCount = 2;
        // 拍照
        TYPE_TAKE_PHOTO = 0;
        // 照片
        TYPE_PHOTO = 1;
        // The list starts empty, so until setMediaFiles is called only the take-photo cell exists.
        mediaFiles = new ArrayList<MediaFile>();
        inflater = LayoutInflater.from(activity);

    }

    final int typeCount;
    final int TYPE_TAKE_PHOTO;
    final int TYPE_PHOTO;
    private ArrayList<MediaFile> mediaFiles;
    LayoutInflater inflater;

    /**
     * Maps a grid position to a file index by subtracting one for the take-photo cell; position 0
     * returns the first file instead. Example: with 3 files, position 3 gives index 2.
     */
    public MediaFile getMediaFile(int position) {
        if(position == 0){
            return mediaFiles.get(0);
        }
        return mediaFiles.get(position - 1);
    }

    /**
     * Copies the items into the adapter's own list; a null list keeps the current items but still
     * refreshes the grid.
     */
    public void setMediaFiles(List<MediaFile> list) {
        if(list!=null){
            mediaFiles.clear();
            mediaFiles.addAll(list);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One more than the file count to make room for the take-photo cell, e.g. 4 for 3 files.
        return mediaFiles.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return getMediaFile(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
            return position==0?TYPE_TAKE_PHOTO:TYPE_PHOTO;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, the grid recycles a view only into a position of the same type, so the
        // tag casts in getView match.
        return typeCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MediaViewHolder holder = null;
        TakePhotoViewHolder take_holder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            // Cases 0 and 1 are the values that the constructor gives TYPE_TAKE_PHOTO and
            // TYPE_PHOTO.
            switch (type) {

                case 0:
                    take_holder = new TakePhotoViewHolder(this);
                    convertView = inflater.inflate(R.layout.take_photo, null);
                    convertView.setTag(take_holder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.gridview_photo_item, null);
                    holder = new MediaViewHolder(this);
                    holder.thumbnailView = (ImageView) convertView.findViewById(R.id.grid_image);//照片图标
                    holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
                    holder.selectBox = (CheckBox) convertView.findViewById(R.id.cb_select);
                    convertView.setTag(holder);
            }
        } else {
            switch (type) {
                case 0:
                	take_holder = (TakePhotoViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder = (MediaViewHolder) convertView.getTag();

            }
        }
        // Only photo cells are bound; the take-photo cell keeps its inflated layout unchanged.
        if(type==TYPE_PHOTO) {
	        if (!getMediaFile(position).isPhoto()) {
	        	//视频图标显示
	            holder.videoIcon.setVisibility(View.VISIBLE);
	            L.e(ChatPhotoGridViewActivity.TAG,"视频路径"+getMediaFile(position).getImagePath());
	            activity.imageLoader.displayImage("file://" + getMediaFile(position).getImagePath(), holder.thumbnailView, activity.displayOptions);
	        } else {
	        	L.e(ChatPhotoGridViewActivity.TAG,"显示图片缩略图");
	            holder.videoIcon.setVisibility(View.GONE);//否则隐藏播放图标
	            activity.imageLoader.displayImage("file://" + getMediaFile(position).getImagePath(), holder.thumbnailView, activity.displayOptions);
	        }
	        //为checkbox设置id,这里用照片的id，通过照片的id找到指定照片

	        holder.selectBox.setTag(getMediaFile(position).getImageId());
	
	        //checkbox的点击事件
	        holder.selectBox.setOnClickListener(new CheckBoxClickListener(this));
	        //设置选中时的框的选中状态
	        holder.selectBox.setChecked(getMediaFile(position).isSelected());
	        // When the activity has a selection, membership in selectedImageIds overrides the
	        // file's own selected flag.
	        if (activity.hasSelection) {//如果有选中的item，就将这些item的checkbox设置为选中状态
	            if (activity.selectedImageIds.contains(getMediaFile(position).getImageId())) {
	                holder.selectBox.setChecked(true);
	            } else
	                holder.selectBox.setChecked(false);
	        }
        }

        return convertView;
    }
}

package cn.norvobex.mm.photo.chatbg;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;

import java.util.ArrayList;
import java.util.HashMap;

class PhotoGridAdapter extends BaseAdapter {
	final ChatBGPhotoGridViewActivity activity;
	/**
	 * typeItem, with value 1, is also returned as the view type count when there is no camera
	 * tile.
	 */
	final int typeCamera = 0, typeItem = 1, typeCount = 2;
	private HashMap<Integer, Boolean> checkedStates;
	private ArrayList<String> paths;
	LayoutInflater inflater;

	public PhotoGridAdapter(ChatBGPhotoGridViewActivity activity){
		this.activity = activity;
		checkedStates = new HashMap<Integer, Boolean>();
		paths = new ArrayList<String>();
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * With the camera tile, position 3 returns paths.get(2) and position 0 would ask for index -1,
	 * so only photo positions may be passed in.
	 */
	public String getPath(int position){
        if (activity.cameraMode.get(0) == 0) {
            return paths.get(position - 1);
        } else {
            Log.e("cxm", "position====" + position + ",path=" + paths.get(position));
            return paths.get(position);
        }
	}
	
	public void setPaths(ArrayList<String> mAllPaths) {
		
		// A null list is ignored and the current paths stay; otherwise the old paths are replaced
		// by a copy of the new list.
		if (mAllPaths != null) {
			paths.clear();
			
			paths.addAll(mAllPaths);
			this.notifyDataSetChanged();
		}

	}
	
	@Override
	public int getCount() {
		// Plus one for the camera cell, which shifts every photo by one.
		return activity.cameraMode.get(0) == 0 ? paths.size() + 1 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		 
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		 
		// Every item reports id 0, so ids carry no meaning here.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		if (activity.cameraMode.get(0) == 0) return position == 0 ? typeCamera : typeItem;
		else return typeItem;
	}

	@Override
	public int getViewTypeCount() {
		return activity.cameraMode.get(0) == 0 ? typeCount : typeItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		ImageHolder imageHolder = null;
		CameraHolder cameraHolder = null;

		// The grid hands back a recycled view only for the same view type, so the tag cast in each
		// branch matches the holder that was stored.
		if (convertView == null) {
			switch (type) {
			case typeCamera:
				cameraHolder = new CameraHolder(this);
				convertView = inflater.inflate(R.layout.take_photo, null);
				convertView.setTag(cameraHolder);
				break;
			case typeItem:
				convertView = inflater.inflate(R.layout.grid_item, null);
				imageHolder = new ImageHolder(this);
				imageHolder.imageView = (ImageView) convertView
						.findViewById(R.id.grid_image);
				convertView.setTag(imageHolder);
				break;
			}
		} else {
			switch (type) {
			case typeCamera:
				cameraHolder = (CameraHolder) convertView.getTag();
				break;
			case typeItem:
				imageHolder = (ImageHolder) convertView.getTag();
				break;
			}
		}
		if (type == typeItem) {
			// Only photo tiles load an image; the camera tile keeps its inflated layout.
			activity.imageLoader.displayImage("file://" + getPath(position),
					imageHolder.imageView,activity.displayOptions);
		}
		// The listener is set again on every bind, the camera tile's too, so an empty album still
		// takes the camera click.
		activity.gridView.setOnItemClickListener(new GridItemClickListener(this));

		return convertView;

	}
}

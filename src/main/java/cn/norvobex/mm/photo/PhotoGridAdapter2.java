/*
 * Adapts a list of image file paths for the photo grid. When the activity's first selection mode
 * is 0, position 0 is a camera cell and every photo moves one position later; getCount, getPath,
 * getItemViewType and getViewTypeCount all account for this. In other modes, positions map
 * directly to paths. getView inflates or reuses a cell by view type, loads photos through the
 * activity's image loader from a file URI, and sets a GridItemClickListener2 on the grid.
 */
package cn.norvobex.mm.photo;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 照片GridAdapter
 *
 */
class PhotoGridAdapter2 extends BaseAdapter {
	final PhotoGridViewActivity activity;
	private ArrayList<String> imagePaths;
	private HashMap<Integer, Boolean> selectedPositions;
	LayoutInflater inflater;
	/**
	 * View type ids returned by getItemViewType; they must stay below the count getViewTypeCount
	 * reports.
	 */
	final int takePhotoType = 0;
	final int gridItemType = 1;
	final int viewTypeCount = 2;

	public PhotoGridAdapter2(PhotoGridViewActivity photoGridView) {
		activity = photoGridView;
		selectedPositions = new HashMap<Integer, Boolean>();
		imagePaths = new ArrayList<String>();
		inflater = LayoutInflater.from(photoGridView);
	}

	public String getPath(int position) {
		String path = null;
		int selectionMode = activity.selectionModes.get(0);

		if (selectionMode == 0) { // 为拍摄照片时占一个item
			// In mode 0, position 1 gives imagePaths.get(0); position 0 is the camera cell and
			// must not be passed here.
			path = imagePaths.get(position - 1);
		} else {
			Log.e("cxm", "position====" + position + ",path=" + imagePaths.get(position));
			path = imagePaths.get(position);
		}
		return path;
	}

	public void setPaths(ArrayList<String> paths) {
		// Null keeps the current list and skips the refresh; otherwise the elements are copied, so
		// later changes to the caller's list don't reach the grid.
		if (paths != null) {
			imagePaths.clear();
			imagePaths.addAll(paths);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// 选择模式为0时第0格是拍照, 照片整体后移一格
		return activity.selectionModes.get(0) == 0 ? imagePaths.size() + 1 : imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int selectionMode = activity.selectionModes.get(0);

		if (selectionMode == 0) { // 选择模式为0且position=0时为拍照选项
			if (position == 0) {
				return takePhotoType;
			} else {
				return gridItemType;
			}
		} else {
			return gridItemType;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);

		TakePhotoViewHolder takePhotoViewHolder = null;
		GridViewHolder holder = null;
		if (convertView == null) {
			switch (viewType) {
			case takePhotoType:
				takePhotoViewHolder = new TakePhotoViewHolder(this);
				convertView = inflater.inflate(R.layout.take_photo, null);
				convertView.setTag(takePhotoViewHolder);
				break;
			case gridItemType:
				convertView = inflater.inflate(R.layout.grid_item, null);
				holder = new GridViewHolder(this);
				holder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
				convertView.setTag(holder);
				break;
			}
		} else {
			// A reused view keeps the holder it got at inflation, which matches because the grid
			// reuses views by view type.
			switch (viewType) {
			case takePhotoType:
				takePhotoViewHolder = (TakePhotoViewHolder) convertView.getTag();
				break;
			case gridItemType:
				holder = (GridViewHolder) convertView.getTag();
				break;
			}
		}

		// Only photo cells load an image; the camera cell shows its layout unchanged.
		if (viewType == gridItemType) {
			activity.imageLoader.displayImage("file://" + getPath(position),
					holder.imageView, activity.displayOptions);
		}
		activity.gridView.setOnItemClickListener(new GridItemClickListener2(this));

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		int selectionMode = activity.selectionModes.get(0);

		// One extra type for the camera cell; without it only photo cells exist.
		if (selectionMode == 0) { // 选择模式为0时需多一个拍照item
			return viewTypeCount;
		}

		return 1;
	}

}

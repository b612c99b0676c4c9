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

class PhotoGridAdapter extends BaseAdapter {

    final ChangePhotoGridViewActivity activity;

    private HashMap<Integer, Boolean> checkedStates;

    private ArrayList<String> paths;
    LayoutInflater inflater;
    /**
     * Switch labels in getView; photoViewTypes is the type count reported when the camera cell is
     * shown.
     */
    final int takePhotoType = 0;
    final int photoItemType = 1;
    final int photoViewTypes = 2;

    public PhotoGridAdapter(ChangePhotoGridViewActivity activity) {
        this.activity = activity;
        checkedStates = new HashMap<Integer, Boolean>();
        paths = new ArrayList<String>();
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Example: with the camera cell shown, position 3 returns paths.get(2). Position 0 would ask
     * for index -1, and in that mode getView and GridItemClickListener only call this for photo
     * positions.
     */
    public String getPath(int position) {
        // 若当前页面是拍照页面，那么第position个View应该显示的是第position - 1张照片，因为拍照View占位了
        if (activity.selectedIndexes.get(0) == 0) {
            return paths.get(position - 1);
        }
        Log.e("cxm", "position====" + position + ",path=" + paths.get(position));
        return paths.get(position);
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list stay
     * unseen until setPaths is called again; null keeps the current paths.
     */
    public void setPaths(ArrayList<String> paths) {
        if (paths == null)
            return;
        this.paths.clear();
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Plus one for the camera cell, which shifts every photo by one.
        return activity.selectedIndexes.get(0) == 0 ? paths.size() + 1 : paths.size();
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
        if (activity.selectedIndexes.get(0) == 0) {
            if (position == 0)
                return takePhotoType;
            else
                return photoItemType;
        }
        return photoItemType;
    }

    @Override
    public int getViewTypeCount() {
        return activity.selectedIndexes.get(0) == 0 ? photoViewTypes : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        TakePhotoHolder takePhotoHolder = null;
        GridImageHolder imageHolder = null;
        // No recycled cell means inflating the layout for this type and storing a holder as its
        // tag. A recycled cell has its holder read back from the tag, which relies on the grid
        // passing back a view of the same type.
        if (convertView == null) {
            switch (type) {
                case takePhotoType:
                    takePhotoHolder = new TakePhotoHolder(this);
                    convertView = inflater.inflate(R.layout.take_photo, null);
                    convertView.setTag(takePhotoHolder);
                    break;
                case photoItemType:
                    convertView = inflater.inflate(R.layout.grid_item, null);
                    imageHolder = new GridImageHolder(this);
                    imageHolder.imageView = (ImageView) convertView.findViewById(R.id.grid_image);
                    convertView.setTag(imageHolder);
                    break;
            }
        } else {
            switch (type) {
                case takePhotoType:
                    takePhotoHolder = (TakePhotoHolder) convertView.getTag();
                    break;
                case photoItemType:
                    imageHolder = (GridImageHolder) convertView.getTag();
                    break;
            }
        }
        if (type == photoItemType) {
            // The camera cell gets no image, and photo cells load asynchronously through Universal
            // Image Loader with the activity's display options.
            activity.imageLoader.displayImage("file://" + getPath(position), imageHolder.imageView, activity.displayOptions);
        }
        // Because the listener is set on the whole grid here, taps are handled by whichever
        // adapter last drew a cell.
        activity.gridView.setOnItemClickListener(new GridItemClickListener(this));
        return convertView;
    }
}

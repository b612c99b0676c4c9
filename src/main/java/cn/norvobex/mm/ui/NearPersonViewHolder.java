/*
 * Row views cached per recycled list row by NearPersonAdapter, which shows the distance in
 * remarkView and the show word in distanceView.
 */
package cn.norvobex.mm.ui;

import android.widget.ImageView;
import android.widget.TextView;

class NearPersonViewHolder {
    public TextView addButton;
    public TextView distanceView;
    public ImageView headView;
    public TextView nameView;
    public TextView remarkView;
    public ImageView sexView;
}

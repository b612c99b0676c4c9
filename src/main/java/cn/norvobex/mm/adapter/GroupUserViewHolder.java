/*
 * Keeps one grid cell's avatar, name and delete-icon views; GroupUserGridAdapter.getView fills
 * them on inflation and stores the holder as the view's tag.
 */
package cn.norvobex.mm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import core.chat.utils.image.SmartImageView;

class GroupUserViewHolder {
    public ImageView deleteIcon;
    public SmartImageView avatar;
    public TextView nameText;

    final GroupUserGridAdapter adapter;

    GroupUserViewHolder(GroupUserGridAdapter adapter) {
        this.adapter = adapter;
    }
}

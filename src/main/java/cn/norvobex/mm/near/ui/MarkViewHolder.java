package cn.norvobex.mm.near.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * LifeMarkListAdapter 的行缓存
 */
class MarkViewHolder {
  final AddLifeMarkActivity activity;
  ImageView image;
  TextView name;
  ImageView selectIcon;
  ImageView addIcon;
  
  MarkViewHolder(AddLifeMarkActivity activity) {
    this.activity = activity;
  }
}

/*
 * Caches one life mark row's image and name views so NearThingAdapter can rebind a recycled row
 * without looking them up again.
 */
package cn.norvobex.mm.near.ui;

import android.widget.ImageView;
import android.widget.TextView;

class LifeMarkViewHolder {
  /**
   * lifemark 图标和名字
   */
  
  
  ImageView image;
  TextView name;
  
}

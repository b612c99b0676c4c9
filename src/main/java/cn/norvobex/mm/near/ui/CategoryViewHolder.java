package cn.norvobex.mm.near.ui;

import android.widget.TextView;

/**
 * LifeMarkCategoryAdapter 的行缓存
 */
class CategoryViewHolder {
  final AddLifeMarkActivity activity;
  TextView text;
  
  CategoryViewHolder(AddLifeMarkActivity activity) {
    this.activity = activity;
  }
}

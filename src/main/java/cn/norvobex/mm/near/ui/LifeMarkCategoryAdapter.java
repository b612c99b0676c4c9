/*
 * Feeds a category list in AddLifeMarkActivity from the static LifeMark.Categorys array, one text
 * row per entry, with each item id equal to its position. Rows are recycled through a
 * CategoryViewHolder kept in the view tag. The row whose position equals the activity's
 * selectedCategory is drawn selected.
 */
package cn.norvobex.mm.near.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.near.bean.LifeMark;

class LifeMarkCategoryAdapter extends BaseAdapter {
  
  /** label 的文字 */
  
  final AddLifeMarkActivity activity;
  private Context context;
  
  public LifeMarkCategoryAdapter(AddLifeMarkActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }
  
  @Override
  public int getCount() {
    return LifeMark.Categorys.length;
  }
  
  @Override
  public Object getItem(int pos) {
    return LifeMark.Categorys[pos];
  }
  
  @Override
  public long getItemId(int pos) {
    return pos;
  }
  
  @Override
  public View getView(int pos, View view, ViewGroup parent) {
    CategoryViewHolder holder;
    if (view == null) {
      view = View.inflate(context, R.layout.item_add_life_mark_left, null);
      holder = new CategoryViewHolder(activity);
      holder.text = (TextView) view.findViewById(R.id.add_lifeMark_left_tv);
      view.setTag(holder);
    } else {
      holder = (CategoryViewHolder) view.getTag();
    }
    holder.text.setText(LifeMark.Categorys[pos]);
    // The selected state is written on every bind, either true or false, because a recycled row
    // may still carry the state of the position it showed before. A change to selectedCategory
    // only appears once the list rebinds its rows.
    if (activity.selectedCategory == pos) {
      holder.text.setSelected(true);
    } else {
      holder.text.setSelected(false);
    }
    return view;
  }
}

/*
 * Shows the marks of AddLifeMarkActivity's current category, taken from marksByCategory at index
 * selectedCategory. When that index is 5, one extra cell follows the marks and shows only an add
 * icon. Every other cell shows the mark's image, its name and a select indicator driven by
 * getIsSelect. Rows are recycled through a MarkViewHolder stored as the view tag.
 */
package cn.norvobex.mm.near.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.near.bean.LifeMark;

import java.util.List;

class LifeMarkListAdapter extends BaseAdapter {
  
  /** lifemark图标，可控制是否选中 */
  final AddLifeMarkActivity activity;
  private Context context;
  
  public LifeMarkListAdapter(AddLifeMarkActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }
  
  @Override
  public int getCount() {
    // Worked count: with selectedCategory 5 and three marks there are 4 cells, and the add cell
    // sits at position 3. Any other category with three marks gives 3. A category with no list
    // gives 1 for index 5 and 0 otherwise.
    int count = (activity.selectedCategory == 5 ? 1 : 0);
    if ((activity.marksByCategory.get(activity.selectedCategory)) != null) {
      count += ((List) activity.marksByCategory.get(activity.selectedCategory)).size();
    }
    
    return count;
  }
  
  @Override
  public Object getItem(int pos) {
    return null;
  }
  
  @Override
  public long getItemId(int pos) {
    return pos;
  }
  
  @Override
  public View getView(int pos, View view, ViewGroup parent) {
    MarkViewHolder holder;
    // A recycled view without a tag is inflated afresh too, so there is a holder for the cast
    // below to read.
    if (view == null || view.getTag() == null) {
      view = View.inflate(context, R.layout.item_add_life_mark_right, null);
      holder = new MarkViewHolder(activity);
      holder.image = (ImageView) view.findViewById(R.id.add_lifeMark_right_image);
      holder.name = (TextView) view.findViewById(R.id.add_lifeMark_right_name);
      holder.selectIcon = (ImageView) view
          .findViewById(R.id.add_lifeMark_right_select_iv);
      holder.addIcon = (ImageView) view.findViewById(R.id.add_lifeMark_right_add_iv);
      view.setTag(holder);
    } else {
      holder = (MarkViewHolder) view.getTag();
    }
    
    // A position equal to the list size is the appended add cell, for example position 3 of three
    // marks. All four child visibilities are set in both branches because a recycled row may come
    // from the other kind.
    if (pos == ((List) activity.marksByCategory.get(activity.selectedCategory)).size()) {
      holder.addIcon.setVisibility(View.VISIBLE);
      holder.image.setVisibility(View.GONE);
      holder.name.setVisibility(View.GONE);
      holder.selectIcon.setVisibility(View.GONE);
    } else {
      holder.addIcon.setVisibility(View.GONE);
      holder.image.setVisibility(View.VISIBLE);
      holder.name.setVisibility(View.VISIBLE);
      holder.selectIcon.setVisibility(View.VISIBLE);
      LifeMark mark = (LifeMark) ((List) activity.marksByCategory.get(activity.selectedCategory)).get(pos);
      holder.image.setBackgroundResource(mark.getImageId());
      holder.name.setText(mark.getName());
      // An isSelect value of 1 means chosen; any other value draws the indicator unselected.
      if (mark.getIsSelect() == 1) {
        holder.selectIcon.setSelected(true);
      } else {
        holder.selectIcon.setSelected(false);
      }
    }
    
    return view;
  }
}

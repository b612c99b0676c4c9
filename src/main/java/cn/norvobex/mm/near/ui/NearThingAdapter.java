/*
 * Binds NearThingActivity's lifeMarks list to cells that show each mark's icon and name. The list
 * is read from the activity on every call, so the cells reflect its current contents. Rows are
 * recycled through a LifeMarkViewHolder kept in the view tag, and item ids are simply positions.
 */
package cn.norvobex.mm.near.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.near.bean.LifeMark;

class NearThingAdapter extends BaseAdapter {
  
  
  final NearThingActivity activity;
  
  public NearThingAdapter(NearThingActivity activity, Context context) {
    this.activity = activity;
    this.context = context;
  }
  
  @Override
  public int getCount() {
    // The null check lets the grid be attached before the activity has filled lifeMarks, giving
    // zero cells instead of a failure.
    return activity.lifeMarks == null ? 0 : activity.lifeMarks.size();
  }
  
  @Override
  public Object getItem(int pos) {
    return activity.lifeMarks.get(pos);
  }
  
  @Override
  public long getItemId(int pos) {
    return pos;
  }
  
  @Override
  public View getView(int pos, View view, ViewGroup parent) {
    LifeMarkViewHolder holder;
    // Only a fresh row is inflated and gets its holder; a recycled row already carries its holder
    // in the tag set just below.
    if (view == null) {
      view = View.inflate(context, R.layout.item_lifemark, null);
      holder = new LifeMarkViewHolder();
      holder.image = (ImageView) view.findViewById(R.id.lifeMark_item_image);
      holder.name = (TextView) view.findViewById(R.id.lifeMark_item_name);
      view.setTag(holder);
    } else {
      holder = (LifeMarkViewHolder) view.getTag();
    }
    holder.name.setText(((LifeMark) activity.lifeMarks.get(pos)).getName());
    Log.e("XXX", "size=" + activity.lifeMarks.size());
    holder.image.setImageResource(((LifeMark) activity.lifeMarks.get(pos)).getImageId());
    return view;
  }
  
  private Context context;
}

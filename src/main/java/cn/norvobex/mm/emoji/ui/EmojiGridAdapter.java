/*
 * Adapter that shows emoji codes as image cells. Each code in data is looked up through
 * EmojiManager and mapped to a drawable named f_static_ plus the result. The code itself is stored
 * as a tag under the ImageView's own id so item-click listeners can read it back. The keyboard
 * supplies the resources and the package name.
 */
package cn.norvobex.mm.emoji.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.emoji.util.EmojiManager;

/**
 * GridView适配器
 *
 */
class EmojiGridAdapter extends BaseAdapter {
  private String[] data;
  private LayoutInflater inflater;
  final EmojiKeyboard keyboard;

  public EmojiGridAdapter(EmojiKeyboard emojiKeyboard, Context context, String[] data) {
	keyboard = emojiKeyboard;
    inflater = LayoutInflater.from(context);
    this.data = data;
  }

  /**
   * Only replaces the array; callers must call notifyDataSetChanged themselves, as refreshRecent
   * does.
   */
  public void setData(String[] data) {
    this.data = data;
  }

  @Override
  public int getCount() {
    return data.length;
  }

  @Override
  public Object getItem(int position) {
    return data[position];
  }

  @Override
  public long getItemId(int position) {
    // Every item reports id 0, so ids cannot tell cells apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    if (convertView == null) {
      // New cells are inflated and their root is cast to ImageView, so the cell layout's root must
      // be an ImageView. Recycled views reuse the holder stored in their tag.
      view = inflater.inflate(R.layout.chat_emoji_cell, null);
      view.setTag(new EmojiViewHolder((ImageView) view));
    } else {
      view = convertView;
    }
    EmojiViewHolder holder = (EmojiViewHolder) view.getTag();
      // An unknown code gives id 0 from getIdentifier, which is passed straight to
      // setImageResource.
      int resourceId = keyboard.getResources().getIdentifier("f_static_" + EmojiManager.getInstance().lookup(data[position]), "drawable", keyboard.getContext().getPackageName());
    holder.imageView.setImageResource(resourceId);
    holder.imageView.setTag(holder.imageView.getId(), data[position]);
    return view;
  }
}

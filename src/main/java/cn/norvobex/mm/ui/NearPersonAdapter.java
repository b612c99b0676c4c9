/*
 * List adapter for the nearby-people screen. The count comes from the activity's itemIds list.
 * Each row looks up its contact in ContactManager by the id at that position, then fills a
 * recycled row view through a NearPersonViewHolder stored as the view's tag. getItem and getItemId
 * both just return the position.
 */
package cn.norvobex.mm.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import core.chat.manager.ContactManager;
import core.chat.message.SixinContact;

class NearPersonAdapter extends BaseAdapter {
    final NearPersonList activity;

    NearPersonAdapter(NearPersonList activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.itemIds.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearPersonViewHolder holder;
        // A new row is inflated and its views are found once; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(), R.layout.find_item_near_person, null);
            holder = new NearPersonViewHolder();
            holder.headView = (ImageView) convertView.findViewById(R.id.item_near_person_iv_head);
            holder.sexView = (ImageView) convertView.findViewById(R.id.item_near_person_iv_sex);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_near_person_tv_name);
            holder.distanceView = (TextView) convertView.findViewById(R.id.item_near_person_tv_distance);
            holder.remarkView = (TextView) convertView.findViewById(R.id.item_near_person_tv_remark);
            holder.addButton = (TextView) convertView.findViewById(R.id.add_button);
            convertView.setTag(holder);
        } else if (convertView != null && convertView instanceof RelativeLayout) {
            holder = (NearPersonViewHolder) convertView.getTag();
        } else {
            holder = null;
        }

        // The id list holds strings, and the contact is fetched afresh on every bind, so changes
        // in ContactManager show on the next redraw.
        SixinContact contact = ContactManager.getInstance(1).getContact((String) activity.itemIds.get(position));
        ImageLoader.getInstance().displayImage(contact.getTouxiangUrl(), holder.headView, ImageOptions.getDisplayOptions());
        // Only sex 1 gets the boy icon; any other value, including null, shows the girl icon.
        if ("1".equals(contact.getSex())) {
            holder.sexView.setImageResource(R.drawable.ic2_near_sex_boy);
        } else {
            holder.sexView.setImageResource(R.drawable.ic2_near_sex_girl);
        }

        if (!TextUtils.isEmpty(contact.getUsername())) {
            holder.nameView.setText(contact.getUsername());
        } else {
            holder.nameView.setText("");
        }

        // The distance goes into the view held as remarkView, and with no distance the row reads
        // "within 2000 metres".
        if (!TextUtils.isEmpty(contact.getDistance())) {
            holder.remarkView.setText(contact.getDistance());
        } else {
            holder.remarkView.setText("2000米以内");
        }

        // The show word goes into the view held as distanceView, and that view is empty when the
        // word is missing.
        if (!TextUtils.isEmpty(contact.getShowWord())) {
            holder.distanceView.setText(contact.getShowWord());
        } else {
            holder.distanceView.setText("");
        }

        // 8 is View.GONE, so the add button is hidden on every row of this list.
        holder.addButton.setVisibility(8);
        return convertView;
    }
}

/*
 * Lists people who sent a greeting and lets the user accept each one. getView draws each
 * ClosePerson in the list's persons and attaches a SayHelloClickListener to the row's accept
 * button. A click calls sayHello, whose SayHelloHandler marks the person identified and refreshes
 * the list. After that refresh the row shows the identity label instead of the button.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;
import cn.norvobex.mm.application.BaseApplication;
import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.display.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

class SayHelloAdapter extends BaseAdapter {
    final SayHelloList list;

    SayHelloAdapter(SayHelloList list) {
        this.list = list;
    }

    /**
     * This field is shared by every getView call; it is not kept per row and only refers to the
     * holder of the row being bound.
     */
    private ViewHolder holder;

    /**
     * Calls the API's rejectFriend with the person's sysid and "1". The reply goes to a
     * SayHelloHandler bound to this same position.
     */
    final void sayHello(final int position) {
        String sysId = ((ClosePerson) list.persons.get(position)).getSysid();
        BaseApplication.getSixinApi().rejectFriend(sysId, "1",
                new SayHelloHandler(this, position));
    }

    @Override
    public int getCount() {
        return list.persons.size();
    }

    @Override
    public Object getItem(int position) {
        return list.persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout, looks up its views once and stores them in a ViewHolder
        // set as the row's tag. A recycled row reads that tag back instead of searching its views
        // again.
        if (convertView == null) {
            convertView = View.inflate(list.getApplicationContext(), R.layout.find_item_near_person, null);
            holder = new ViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.item_near_person_iv_head);
            holder.sexImage = (ImageView) convertView.findViewById(R.id.item_near_person_iv_sex);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_near_person_tv_name);
            holder.distanceText = (TextView) convertView.findViewById(R.id.item_near_person_tv_distance);
            holder.remarkText = (TextView) convertView.findViewById(R.id.item_near_person_tv_remark);
            holder.identityText = (TextView) convertView.findViewById(R.id.item_near_person_tv_identy);
            holder.addButton = (TextView) convertView.findViewById(R.id.add_button);
            convertView.setTag(holder);
        } else if (convertView != null) {
            if (convertView instanceof RelativeLayout) holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(((ClosePerson) list.persons.get(position)).getHead(), holder.headImage, ImageOptions.defaultOptions());

        holder.sexImage.setVisibility(View.GONE);
        holder.nameText.setText(((ClosePerson) list.persons.get(position)).getName());
        holder.distanceText.setText(((ClosePerson) list.persons.get(position)).getRemark());
        holder.remarkText.setVisibility(View.GONE);
        holder.addButton.setText("接受");
        // Identified people show the label and hide the button, so an accepted greeting cannot be
        // accepted again from the list. Everyone else shows the button.
        if (((ClosePerson) list.persons.get(position)).isIdentify()) {
            holder.identityText.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
        } else {
            holder.identityText.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind to capture the current position, because a
        // recycled button may have belonged to a different row.
        holder.addButton.setOnClickListener(new SayHelloClickListener(this, position));
        return convertView;
    }
}

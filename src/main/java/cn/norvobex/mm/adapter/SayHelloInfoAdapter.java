/*
 * Shows a contact in three rows: area and signature from the SixinContact, then a greet button.
 * All rows share the personal-detail layout. Rows 0 and 1 show its info part, and row 2 shows only
 * the button part. The button gets a SayHelloClickListener, which reads this adapter's context and
 * greeting.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

import core.chat.message.SixinContact;

public class SayHelloInfoAdapter extends BaseAdapter {
    Context context;
    SixinContact contact;
    /**
     * Public so it can change after construction; the click listener reads it only when clicked.
     */
    public String greeting;
    String[] labels;

    public SayHelloInfoAdapter(Context context, SixinContact contact, String greeting) {
        super();
        this.labels = new String[]{"所在地区", "个性签名", "打招呼"};
        this.context = context;
        this.contact = contact;
        this.greeting = greeting;
    }

    @Override
    public int getCount() {
        return this.labels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so views never carry state between positions.
        convertView = View.inflate(this.context, R.layout.activity_personal_detail, null);
        TextView titleView = (TextView)convertView.findViewById(R.id.ll_tv_personal_title);
        TextView nameView = (TextView)convertView.findViewById(R.id.ll_tv_personal_name);
        TextView buttonTextView = (TextView)convertView.findViewById(R.id.tv_toChat);
        LinearLayout infoLayout = (LinearLayout)convertView.findViewById(R.id.list_ll_personal);
        LinearLayout buttonLayout = (LinearLayout)convertView.findViewById(R.id.list_ll_personal_button);
        // Row 2 returns before a title is set, so labels[2] is never shown as a title, and the
        // button text is set separately.
        if(position == 2) {
            buttonLayout.setVisibility(0);
            infoLayout.setVisibility(8);
            buttonTextView.setText("打招呼");
            buttonLayout.setOnClickListener(new SayHelloClickListener(this));
            return convertView;
        }

        buttonLayout.setVisibility(8);
        infoLayout.setVisibility(0);
        titleView.setText(this.labels[position]);
        // TextUtils.isEmpty treats null and "" alike; either one leaves the value text unset.
        if(position == 1) {
            if(!TextUtils.isEmpty(this.contact.getShowWord())) {
                nameView.setText(this.contact.getShowWord());
            }
        }
        else if(position == 0 && !TextUtils.isEmpty(this.contact.getArea())) {
            nameView.setText(this.contact.getArea());
        }

        return convertView;
    }
}

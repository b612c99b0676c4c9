/*
 * Builds a two-row menu of edit profile and settings. Each row's layout gets a
 * SettingsItemClickListener carrying its position, and that position decides which screen opens.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class SettingsAdapter extends BaseAdapter {
    Context context;
    String[] items;

    public SettingsAdapter(Context context) {
        super();
        this.items = new String[]{"编辑个人资料", "设置"};
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.items.length;
    }

    @Override
    public Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated anew on each call, so the icon and line set for row 1 never reach row
        // 0.
        convertView = View.inflate(this.context, R.layout.fragment2_listview_item, null);
        TextView titleView = (TextView)convertView.findViewById(R.id.tv_edit_personal_info);
        LinearLayout itemLayout = (LinearLayout)convertView.findViewById(R.id.ll_position_one);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.ic_title);
        View lineView = convertView.findViewById(R.id.me_line);
        // Only row 1 sets an icon here and shows the line view; row 0 hides the line.
        if(position == 1) {
            iconView.setBackgroundResource(R.drawable.ic2_me_setting);
            lineView.setVisibility(0);
        }
        else {
            lineView.setVisibility(8);
        }

        titleView.setText(this.items[position]);
        itemLayout.setOnClickListener(new SettingsItemClickListener(this, position));
        return convertView;
    }
}

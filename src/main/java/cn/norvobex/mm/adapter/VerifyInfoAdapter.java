/*
 * Shows a ClosePerson in three rows: area, the user remark under the signature title, then a
 * pass-verification button. Rows use the shared personal-detail layout. Rows 0 and 1 show its info
 * part, and row 2 shows only the button. setPerson swaps the shown person and redraws.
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
import cn.norvobex.mm.bean.ClosePerson;

public class VerifyInfoAdapter extends BaseAdapter {
    String[] labels;
    /**
     * Replaced through setPerson and read afresh on every bind.
     */
    ClosePerson person;
    private Context context;

    public VerifyInfoAdapter(Context context, ClosePerson person) {
        super();
        this.labels = new String[]{"所在地区", "个性签名", "通过验证"};
        this.context = context;
        this.person = person;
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
        // A new view is inflated on every call, so there is no recycled state to reset.
        convertView = View.inflate(this.context, R.layout.activity_personal_detail, null);
        TextView titleView = (TextView)convertView.findViewById(R.id.ll_tv_personal_title);
        TextView nameView = (TextView)convertView.findViewById(R.id.ll_tv_personal_name);
        TextView buttonTextView = (TextView)convertView.findViewById(R.id.tv_toChat);
        LinearLayout infoLayout = (LinearLayout)convertView.findViewById(R.id.list_ll_personal);
        LinearLayout buttonLayout = (LinearLayout)convertView.findViewById(R.id.list_ll_personal_button);
        if(position == 2) {
            buttonLayout.setVisibility(0);
            infoLayout.setVisibility(8);
            buttonTextView.setText("通过验证");
            // VerifyClickListener takes this adapter but acts through the clicked view's context.
            buttonLayout.setOnClickListener(new VerifyClickListener(this));
            return convertView;
        }

        buttonLayout.setVisibility(8);
        infoLayout.setVisibility(0);
        titleView.setText(this.labels[position]);
        if(position == 1) {
            // Row 1 carries the signature title but shows getUser_remark. A null or empty remark
            // leaves the value unset.
            if(!TextUtils.isEmpty(this.person.getUser_remark())) {
                nameView.setText(this.person.getUser_remark());
            }
        }
        else if(position == 0 && !TextUtils.isEmpty(this.person.getArea())) {
            nameView.setText(this.person.getArea());
        }

        return convertView;
    }

    public void setPerson(ClosePerson person) {
        this.person = person;
        // Redrawing is needed because getView reads person on each bind.
        this.notifyDataSetChanged();
    }
}

/*
 * Lists fixed report reasons, each with a checkbox, and collects the checked ones in
 * selectedReasons. Every row gets a ReportCheckListener for its position, which adds or removes
 * that reason's text as the box changes.
 */
package cn.norvobex.mm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.norvobex.mm.R;

import java.util.ArrayList;
import java.util.List;

public class ReportAdapter extends BaseAdapter {
    private Context context;
    public String[] reasons;
    /**
     * Holds the reason strings, not positions, in the order the boxes were checked.
     */
    public List<String> selectedReasons;

    public ReportAdapter(Context context) {
        super();
        this.reasons = new String[]{"色情", "欺诈", "侮辱诋毁", "广告骚扰", "政治"};
        this.context = context;
        this.selectedReasons = new ArrayList<String>();
    }

    @Override
    public int getCount() {
        return this.reasons.length;
    }

    @Override
    public Object getItem(int position) {
        return this.reasons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, and the checkbox state is not restored from
        // selectedReasons.
        convertView = View.inflate(this.context, R.layout.activity_report_item, null);
        TextView nameView = (TextView)convertView.findViewById(R.id.activity_report_item_tv_name);
        CheckBox selectBox = (CheckBox)convertView.findViewById(R.id.activity_report_item_cb_select);
        nameView.setText(this.reasons[position]);
        selectBox.setOnCheckedChangeListener(new ReportCheckListener(this, position));
        return convertView;
    }

    /**
     * Flips the row's checkbox based on the list: a selected reason is unchecked, any other reason
     * is checked. The box's listener then updates selectedReasons.
     */
    public void updateCheckState(View view, int position) {
        ((CheckBox)view.findViewById(R.id.activity_report_item_cb_select)).setChecked(!this.selectedReasons.contains(this.reasons[position]));
    }
}

/*
 * Holds the label, arrow and detail text views of one settings child row, looked up once from the
 * inflated row so SettingsExpandableAdapter.getChildView can refill them when the row is reused.
 */
package cn.norvobex.mm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norvobex.mm.R;

class ChildViewHolder {
    TextView text;
    ImageView arrow;
    TextView safetyContent;

    final SettingsExpandableAdapter adapter;

    public ChildViewHolder(SettingsExpandableAdapter adapter, View view) {
        this.adapter = adapter;
        text = (TextView) view.findViewById(R.id.setting_text);
        arrow = (ImageView) view.findViewById(R.id.image_arrow_right);
        safetyContent = (TextView) view
                .findViewById(R.id.number_safety_content_txt);
    }
}

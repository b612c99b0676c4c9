/*
 * Keeps the zoom text view of a settings group header, so SettingsExpandableAdapter can reuse
 * headers without looking it up again.
 */
package cn.norvobex.mm.adapter;

import android.view.View;
import android.widget.TextView;

import cn.norvobex.mm.R;

class GroupViewHolder {
    TextView zoomText;

    final SettingsExpandableAdapter adapter;

    public GroupViewHolder(SettingsExpandableAdapter adapter, View view) {
        this.adapter = adapter;
        zoomText = (TextView) view.findViewById(R.id.zoom);
    }
}

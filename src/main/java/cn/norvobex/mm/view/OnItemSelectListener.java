package cn.norvobex.mm.view;

import android.widget.AdapterView;

public interface OnItemSelectListener {
    // Callback method to be invoked when an item in this view has been
    // selected.

    void onItemSelectedWithOffset(AdapterView<?> parent, int position, int offset, int itemId);
    void onItemSelected(AdapterView<?> parent, int position);
}

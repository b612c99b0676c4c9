package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

class SayHelloItemClickListener implements AdapterView.OnItemClickListener {
    private final SayHelloDetailActivity activity;

    SayHelloItemClickListener(SayHelloDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the item at position 2 responds, by sending response "1"; other items do nothing.
        if (position == 2) {
            activity.sendResponse("1");
        }
    }
}

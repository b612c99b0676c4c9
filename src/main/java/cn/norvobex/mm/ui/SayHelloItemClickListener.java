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
        // Only item id 2 (通过验证; ids skip the zoom header) sends response "1"; others do nothing.
        if (id == 2) {
            activity.sendResponse("1");
        }
    }
}

/*
 * Lists the strings in the activity's responses list, one TextView row each.
 * SayHelloDetailInfoHandler fills that list and then notifies the activity's response adapter.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norvobex.mm.R;
import core.chat.utils.ViewFinder;

public class SayHelloDetailAdapter extends BaseAdapter {
    private final SayHelloDetailActivity activity;

    public SayHelloDetailAdapter(SayHelloDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.responses.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.responses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when earlier items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only their text is reset. The content view is fetched
        // through ViewFinder.findViewCached.
        if (convertView == null) {
            convertView = View.inflate(activity,
                    R.layout.activity_say_hello_detail_item, null);
        }
        TextView content = ViewFinder.findViewCached(convertView,
                R.id.avtivity_say_hello_detail_item_tv_content);
        content.setText(activity.responses.get(position));
        return convertView;
    }
}

/*
 * Fills a grid of chat backgrounds from the activity's backgroundIds resource array and marks the
 * cell whose index equals the contact's stored background value. That value holds the chosen
 * position as a decimal string. ChatBgItemClickListener writes it and then refreshes this adapter.
 */
package cn.norvobex.mm.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.norvobex.mm.R;

import core.chat.utils.ViewFinder;

class ChatBgAdapter extends BaseAdapter {
    final ChatBGUploadActivity activity;

    ChatBgAdapter(ChatBGUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.backgroundIds.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.backgroundIds[position];
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(activity,
                    R.layout.activity_upload_bg_grid_item, null);
        }
        ImageView ivBg = (ImageView) ViewFinder.findViewCached(
                convertView, R.id.grid_iv_bg);
        ImageView ivState = (ImageView) ViewFinder.findViewCached(convertView,
                R.id.grid_iv_state);
        ivBg.setImageResource(activity.backgroundIds[position]);
        String url = activity.contact.getChagbgurl();
        int state;
        // A null or non-numeric value gives -1, which matches no position, so no cell is marked.
        // For example, a stored "3" marks the fourth cell.
        if (null != url && TextUtils.isDigitsOnly(url)) {
            state = Integer.parseInt(url);
        } else {
            state = -1;
        }
        // Visibility is set in both branches because a recycled cell may still show the mark from
        // the position it held before.
        if (state == position) {
            ivState.setVisibility(View.VISIBLE);
        } else {
            ivState.setVisibility(View.GONE);
        }
        return convertView;
    }
}

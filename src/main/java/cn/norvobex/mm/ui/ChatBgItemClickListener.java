/*
 * Saves the tapped grid position as the contact's chat background, refreshes the grid, and then
 * closes the three topmost activities through AppManager.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.display.AppManager;

class ChatBgItemClickListener implements AdapterView.OnItemClickListener {
    final ChatBGUploadActivity activity;

    ChatBgItemClickListener(ChatBGUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The position is stored as a decimal string; for example, position 2 becomes "2", which
        // ChatBgAdapter parses back to mark that cell.
        activity.contact.setChagbgurl(String.valueOf(position));
        activity.adapter.notifyDataSetChanged();
        AppManager.getInstance().finishTopActivity();
        AppManager.getInstance().finishTopActivity();
        AppManager.getInstance().finishTopActivity();
    }
}

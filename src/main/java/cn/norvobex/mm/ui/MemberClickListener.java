/*
 * Opens the contact detail screen for a tapped group member, passing whether that member is a
 * friend, and records the tap in click statistics.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.display.IntentLauncher;
import core.chat.analytics.ClickCountStore;
import core.chat.manager.ContactManager;

/**
 * member click event listener.
 * 
 */
class MemberClickListener implements AdapterView.OnItemClickListener {

    /** host activity instance. */
    final GroupDetailActivity activity;

    /**
     * Instantiate a MemberClickListener.
     * 
     * @param act host activity instance.
     */
    MemberClickListener(GroupDetailActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        String mem = (String) activity.memberAdapter.getItem(pos);
        // A null item opens nothing, but the click is still counted below.
        if (mem != null) {
        	boolean isFriend=ContactManager.getInstance(1).isFriend(mem);
            // The list position is passed on less one.
            IntentLauncher.startContactPersonDetailWithPosition(activity, mem,isFriend,false,pos-1);//位置-1 
        }
        // This runs for every click, whether or not a member was found.
        ClickCountStore.getInstance().recordChatClick("群成员头像");
    }
}

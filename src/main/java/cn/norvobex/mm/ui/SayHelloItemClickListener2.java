/*
 * Opens the greeting detail screen for the tapped person, passing that person's sysid, and records
 * the tap under the greeting-list item click counter.
 */
package cn.norvobex.mm.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norvobex.mm.bean.ClosePerson;
import cn.norvobex.mm.display.IntentLauncher;
import core.chat.analytics.ClickCountStore;

class SayHelloItemClickListener2 implements AdapterView.OnItemClickListener {

    private final SayHelloList activity;

    SayHelloItemClickListener2(SayHelloList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes persons directly, so header rows in the list would offset it.
        IntentLauncher.startActivityWithUserId(activity,
                SayHelloDetailActivity.class, ((ClosePerson) activity.persons.get(position)).getSysid());

        ClickCountStore.getInstance().recordFindClick("打招呼的人列表item");
    }
}

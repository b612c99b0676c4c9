/*
 * Opens NearPersonDetail for the tapped nearby person, passing the id at the same position of
 * itemIds as the sysid extra, then records a find-page click.
 */
package cn.norvobex.mm.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import core.chat.analytics.ClickCountStore;

class NearPersonItemClickListener implements AdapterView.OnItemClickListener {
    final NearPersonList activity;

    NearPersonItemClickListener(NearPersonList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent intent = new Intent(this.activity.getApplicationContext(), NearPersonDetail.class);
        intent.putExtra("sysid", (String) this.activity.itemIds.get(position));
        this.activity.startActivity(intent);
        ClickCountStore.getInstance().recordFindClick("附件的人item");
    }
}

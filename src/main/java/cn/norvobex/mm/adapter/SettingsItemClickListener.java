/*
 * Opens a screen for a tapped settings row from the adapter's context: position 0 starts
 * MeSetActivity and position 1 starts MySettingMoreActivity. Any other position does nothing.
 */
package cn.norvobex.mm.adapter;

import android.content.Intent;
import android.view.View;

import cn.norvobex.mm.ui.MeSetActivity;
import cn.norvobex.mm.ui.MySettingMoreActivity;

class SettingsItemClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final int position;

    SettingsItemClickListener(SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.position == 0) {
            this.adapter.context.startActivity(new Intent(this.adapter.context, MeSetActivity.class));
        }

        // The two checks are separate ifs, but a position matches at most one of them.
        if(this.position == 1) {
            this.adapter.context.startActivity(new Intent(this.adapter.context, MySettingMoreActivity.class));
        }
    }
}

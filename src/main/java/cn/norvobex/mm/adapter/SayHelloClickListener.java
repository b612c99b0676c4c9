/*
 * On a click of the greet button, records a click under a fixed label and starts SayHelloActivity
 * through IntentLauncher, passing the adapter's context and greeting text.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

import cn.norvobex.mm.display.IntentLauncher;
import cn.norvobex.mm.ui.SayHelloActivity;

import core.chat.analytics.ClickCountStore;

class SayHelloClickListener implements View.OnClickListener {
    final SayHelloInfoAdapter adapter;

    SayHelloClickListener(SayHelloInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ClickCountStore.getInstance().recordFindClick("详细信息界面打招呼");
        // greeting is read at click time, so a value set after the row was bound is the one
        // passed.
        IntentLauncher.startActivityWithSayHelloExtra(this.adapter.context, SayHelloActivity.class, this.adapter.greeting);
    }
}

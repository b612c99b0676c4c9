/*
 * On a click of the verify button, records a click under a fixed label and calls sendResponse with
 * "1" on the view's context.
 */
package cn.norvobex.mm.adapter;

import android.view.View;

import cn.norvobex.mm.ui.SayHelloDetailActivity;

import core.chat.analytics.ClickCountStore;

class VerifyClickListener implements View.OnClickListener {
    final VerifyInfoAdapter adapter;

    VerifyClickListener(VerifyInfoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the clicked view's context to be a SayHelloDetailActivity.
        ClickCountStore.getInstance().recordFindClick("详细信息界面打招呼");
        ((SayHelloDetailActivity) view.getContext()).sendResponse("1");
    }
}

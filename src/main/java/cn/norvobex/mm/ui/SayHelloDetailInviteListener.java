/*
 * Answers a greeting from the detail screen's send action by sending response code "2".
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.view.SendListener;

class SayHelloDetailInviteListener implements SendListener {
    private final SayHelloDetailActivity activity;

    SayHelloDetailInviteListener(SayHelloDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend() {
        activity.sendResponse("2");
    }
}

/*
 * Clears the greeting list through the activity's clearPersons when the ErrorListener confirm
 * action fires.
 */
package cn.norvobex.mm.ui;

import cn.norvobex.mm.view.ErrorListener;

class SayHelloListRefreshListener implements ErrorListener {
    private final SayHelloList activity;

    SayHelloListRefreshListener(SayHelloList activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.clearPersons();
    }
}

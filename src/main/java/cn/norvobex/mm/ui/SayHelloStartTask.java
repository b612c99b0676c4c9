/*
 * Timer task that calls the greeting screen's showKeyboard when it fires.
 */
package cn.norvobex.mm.ui;

import java.util.TimerTask;

class SayHelloStartTask extends TimerTask {
    private final SayHelloActivity activity;

    SayHelloStartTask(SayHelloActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard();
    }
}

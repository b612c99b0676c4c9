/*
 * Vibrates with Notifier's pattern; the repeat index -1 makes the pattern play only once. It needs
 * setContext to have been called first.
 */
package core.chat.manager;

import android.content.Context;
import android.os.Vibrator;

class VibrateTask implements Runnable {
    final Notifier notifier;

    VibrateTask(Notifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        Vibrator buzz = (Vibrator) notifier.context.getSystemService   (Context.VIBRATOR_SERVICE);
        buzz.vibrate(notifier.vibratePattern(), -1);
    }
}

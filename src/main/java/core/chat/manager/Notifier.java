/*
 * Plays alerts according to a contact's notify type. It looks the contact up through
 * ContactManager and queues the sound task, the vibrate task or both on one background thread,
 * where they run in order. setContext must be called first, because both tasks use the stored
 * context.
 */
package core.chat.manager;

import android.content.Context;

import core.chat.message.SixinContact;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Notifier {
    private static Notifier instance;

    public static Notifier getInstance() {
        if(instance==null) {
            instance = new Notifier();
        }
        return instance;
    }

    Context context;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Runnable soundTask = new SoundTask(this);
    private Runnable vibrateTask = new VibrateTask(this);

    private Notifier(){ }

    /**
     * The same two Runnable objects are reused for every alert; with one thread, sound then
     * vibration run one after the other.
     */
    private void playAlert(boolean shouldSound, boolean shouldBuzz) {
        if (shouldSound) {
            executor.execute(soundTask);
        }
        if (shouldBuzz) {
            executor.execute(vibrateTask);
        }
    }

    /**
     * Android reads these values as wait, on, off and on durations in milliseconds; a new array is
     * returned on each call.
     */
    static long[] vibratePattern() {
        return new long[]{ 100, 10, 100, 1000 };
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void notifyForState(String contactId) {
        SixinContact contact= ContactManager.getInstance(1).getContact(contactId);
        // Types other than 0, 1 and 2, such as the 4 set by blockFriend, fall to the default
        // branch and give no alert.
        switch (contact.getNotifytypes()) {
            case 0://声音+震动
                playAlert(true, true);
                break;
            case 1://声音
                playAlert(true, false);
                break;
            case 2://震动
                playAlert(false, true);
                break;
            default:
                break;
        }
    }
}

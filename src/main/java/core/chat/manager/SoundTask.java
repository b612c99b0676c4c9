/*
 * Plays the new-message sound with the Notifier's context and releases the player when playback
 * completes. Each alert creates and frees its own MediaPlayer.
 */
package core.chat.manager;

import android.media.MediaPlayer;

import cn.norvobex.mm.R;

class SoundTask implements Runnable {
    final Notifier notifier;

    SoundTask(Notifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        MediaPlayer mp = MediaPlayer.create(notifier.context, R.raw.newmsg);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }
}

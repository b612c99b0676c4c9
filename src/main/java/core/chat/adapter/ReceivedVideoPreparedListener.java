/*
 * Once a received video is prepared, sets it to loop with both channels muted, so inline playback
 * repeats silently.
 */
package core.chat.adapter;

import android.media.MediaPlayer;

class ReceivedVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    ReceivedVideoPreparedListener(ChatMessageAdapter mAdapter) {
        adapter = mAdapter;
    }

    final ChatMessageAdapter adapter;

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.setVolume(0, 0);
    }
}

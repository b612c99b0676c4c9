/*
 * Mutes the inline video once its player is prepared, by setting both channel volumes to zero;
 * VideoPlayClickListener.play attaches it.
 */
package core.chat.media;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayClickListener owner;

	VideoPreparedListener(final VideoPlayClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setVolume(0, 0);
	}

}

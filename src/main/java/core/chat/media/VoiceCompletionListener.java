/*
 * Releases the finished voice player and nulls it before calling stopPlaying, so stopPlaying skips
 * the player and only resets the icon and audio mode.
 */
package core.chat.media;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoicePlayClickListener owner;
	
	VoiceCompletionListener(final VoicePlayClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.owner.player.release();
		this.owner.player = null;
		this.owner.stopPlaying();
	}
}

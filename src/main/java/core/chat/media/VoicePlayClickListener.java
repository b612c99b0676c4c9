/*
 * Handles taps on a voice message, toggling playback and downloading received clips when needed.
 * Static fields track the one clip playing across all listeners: a tap while something plays first
 * stops it, and a tap on that same message does nothing more. play starts the icon animation,
 * routes audio to the speaker or the earpiece, starts a MediaPlayer and marks received clips as
 * heard. stopPlaying and VoiceCompletionListener undo this, and VoiceDownloadTask calls play after
 * a download.
 */
package core.chat.media;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.norvobex.mm.R;

import core.account.AppContext;
import core.chat.adapter.MessageViewHolder;
import core.chat.analytics.MessageStore;
import core.chat.message.DealStatus;
import core.chat.message.Direction;
import core.chat.message.MessageStatus;
import core.chat.message.SixinMessage;
import core.chat.message.VoiceMessageBody;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

import java.io.File;

public class VoicePlayClickListener implements View.OnClickListener {
	static String TAG="xq--VoicePlayClickListener";
	/**
	 * The listener whose clip was last started, which the next tap uses to stop it. Set in play;
	 * stopPlaying leaves it set.
	 */
	public static VoicePlayClickListener current = null;
	public static boolean isPlaying = false;
	/**
	 * Compared by hashCode with the tapped message, to tell a tap on the playing clip from a tap
	 * on another clip.
	 */
	static SixinMessage currentMessage = null;

	SixinMessage message;
	ProgressBar progressBar;
	VoiceMessageBody body;
	BaseAdapter adapter;
	File file;
	private ImageView icon;
	private Context context;
	private ImageView imageView;
	private AnimationDrawable animation = null;
	/**
	 * Created in play; the completion listener and play's error path release it and set it back to
	 * null.
	 */
	MediaPlayer player = null;

	public VoicePlayClickListener(SixinMessage message, MessageViewHolder holder, ImageView icon,
			BaseAdapter adapter, Context context) {
		this.message = message;
		this.body = (VoiceMessageBody) message.body;
		this.icon = icon;
		this.adapter = adapter;
		this.imageView = holder.voiceIcon;
		this.progressBar = holder.sendProgress;
		this.context = context;
		this.file = new File(this.body.getLocalUrl());
	}

	/**
	 * 开启动画效果
	 */
	private void startAnimation() {
		// Direction picks the animated icon; stopPlaying uses the same rule to choose the still
		// icon.
		if (this.message.direction == Direction.RECEIVE) {
			imageView.setImageResource(R.anim.chat_receive_voice_anim);
		} else {
			imageView.setImageResource(R.anim.chat_send_voice_anim);
		}
		this.animation = (AnimationDrawable) imageView.getDrawable();
		this.animation.start();
	}

	private boolean fileExists() {
		boolean find = this.file.exists() && this.file.isFile();
		return find;
	}

	/**
	 * Needs startAnimation to have run, since animation starts out null. Clears isPlaying and puts
	 * the audio mode back to normal, but leaves current and currentMessage as they are.
	 */
	public void stopPlaying() {
		this.animation.stop();
		if (this.message.direction == Direction.RECEIVE) {
			imageView
					.setImageResource(R.drawable.ic2_chat_receive_voice_default);
		} else {
			imageView
					.setImageResource(R.drawable.ic2_chat_send_voice_default);
		}
		// The player is null after completion or a failed start, where it was already released.
		if (this.player != null) {
			this.player.stop();
			this.player.release();
		}
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
		isPlaying = false;
	}

	public void play(String filePath) {
		this.startAnimation();
		SixinLog.logError(TAG, "正在播放语音");
		if (this.fileExists()) {
			AudioManager audio = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			// 初始化播放器
			this.player = new MediaPlayer();
			// 在扬声器播放
			if (AppContext.getInstance().isAppVisible()) {
				audio.setMode(AudioManager.MODE_NORMAL);
				audio.setSpeakerphoneOn(true);
				this.player.setAudioStreamType(AudioManager.STREAM_RING);
			} else {
				// 在听筒播放
				audio.setSpeakerphoneOn(false);
				audio.setMode(AudioManager.MODE_IN_CALL);
				this.player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			}
			try {
				this.player.setDataSource(filePath);
				// prepare runs synchronously, and any exception from it or from setDataSource goes
				// to the catch below.
				this.player.prepare();
				this.player.setOnCompletionListener(new VoiceCompletionListener(this));
				// The static state is set before start, so a tap on any message finds this
				// listener in current.
				isPlaying = true;
				current = this;
				currentMessage = this.message;
				this.player.start();
				//标记消息已读
				if(!message.isAcked && message.direction==Direction.RECEIVE)
				{
					message.isAcked=true;
					if(icon!=null && icon.getVisibility()==View.VISIBLE)
						icon.setVisibility(View.GONE);
					MessageStore.getInstance().saveMessage(this.message);
				}
			} catch (Exception e) {
				// The player is released and nulled before stopPlaying, so stopPlaying does not
				// stop or release it a second time.
				this.message.isAcked = false;
				this.player.release();
				this.player = null;
				this.stopPlaying();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// isPlaying is set together with current in play, so current is non-null here.
		if (isPlaying) {
			current.stopPlaying();
			// Tapping the clip that is playing only stops it. For example, tapping A starts A and
			// tapping A again stops it, while tapping B during A stops A and then plays B.
			if (currentMessage != null
					&& currentMessage.hashCode() == this.message
							.hashCode()) {
				currentMessage = null;
				return;
			}
		}
		/**
		 * 播放规则： A:没有播放 B:有播放 1:点自己
		 */
		if (this.message.direction == Direction.SEND) {
			// Sent clips play from the local path without checking the download status.
			this.play(this.body.getLocalUrl());
		} else {// receive
			if (this.message.dealStatus == DealStatus.DEALOK) {
				if (this.fileExists()) {
					this.play(this.body.getLocalUrl());
				} else {
					// The status stays DEALOK, so later taps only log this again.
					SixinLog.logError(TAG, "file not exist");
				}
			} else if (this.message.dealStatus == DealStatus.DEALING) {
				// While the download runs, a tap only shows the message and changes nothing.
				ToastUtil.show(this.context, "正在下载语音，稍后点击");
			} else if (this.message.dealStatus == DealStatus.DEALFAIL) {
				// Failed but file present: the status changes to SUCCESS and the download status
				// to DEALOK, and nothing plays on this click.
				if (this.fileExists()) {
					this.message.status = MessageStatus.SUCCESS;
					this.message.dealStatus = DealStatus.DEALOK;
				} else {
					// download voice
					new VoiceDownloadTask(this).execute();
				}
			}
		}
	}
}

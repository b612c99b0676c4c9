package core.chat.utils.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 聊天气泡里播放视频的VideoView；setVideoSource/setPreparedListener/play 与
 * setVideoPath/setOnPreparedListener/startVideo 是同一操作的两套名字
 */
public class XQVideoView extends VideoView {

	public XQVideoView(Context context) {
		super(context);
	}

	public XQVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoSource(String path) {
		setVideoPath(path);
	}

	public void setPreparedListener(MediaPlayer.OnPreparedListener listener) {
		setOnPreparedListener(listener);
	}

	public void play() {
		start();
	}

	public void startVideo() {
		start();
	}
}

/*
 * Plays the video whose path arrives in the "showvideo" extra, in a VideoView with a
 * MediaController, after hiding three action-bar views. The path is read in onCreate and playback
 * begins in onStart. onPause finishes the activity, so leaving the screen ends playback instead of
 * pausing it, and a tap on the back area also finishes.
 */
package core.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.norvobex.mm.R;

public class ChatShowActivity extends XQActivity implements View.OnClickListener {

	private VideoView videoView;
	private String videoPath;
	private MediaController mediaController;
	private View backView;

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_show);
		TextView tv_actionbar_add = (TextView) findViewById(R.id.tv_actionbar_add);
		TextView actionbar_title = (TextView) findViewById(R.id.actionbar_title);
		ImageView actionbar_add = (ImageView) findViewById(R.id.actionbar_add);
		tv_actionbar_add.setVisibility(View.GONE);
		actionbar_title.setVisibility(View.GONE);
		actionbar_add.setVisibility(View.GONE);
		videoView = (VideoView) findViewById(R.id.chat_show_video_videoview);
		// 获取要播放的视频路径
		videoPath = getIntent().getStringExtra("showvideo");
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		backView = findViewById(R.id.actionbar_leftll);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means the activity is torn down whenever it leaves the foreground, so
		// playback never continues from a paused state.
		finish();
	}

	@Override
	protected void onStart() {
		// Set here rather than in onCreate so it runs after onCreate has found the view and read
		// the path.
		videoView.setVideoPath(videoPath);
		videoView.start();
		super.onStart();
	}

}

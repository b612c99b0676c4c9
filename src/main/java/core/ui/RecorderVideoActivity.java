package core.ui;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.norvobex.mm.R;

import core.chat.utils.CameraSizeComparator;
import core.chat.utils.ImageFileUtil;
import core.chat.utils.SixinLog;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 按住录制小视频（最长15秒），松开后扫描入库并发送给当前聊天对象
 */
public class RecorderVideoActivity extends XQActivity implements MediaRecorder.OnErrorListener,
		SurfaceHolder.Callback {

	static String TAG = "RecorderVideoActivity";
	boolean finished, recording, stopping, recorderRunning, recordingDone;
	View recordButton;
	Camera camera;
	int cameraIndex = -1, previewWidth = 640, previewHeight = 480;
	/**
	 * 剩余录制时间，单位100毫秒（150 = 15秒）
	 */
	int recordTime = 150;
	/**
	 * 进度条倒计数，每150毫秒减一（100步 = 15秒）
	 */
	int countdownValue = 100;
	int elapsedSeconds;
	MediaRecorder mediaRecorder;
	SurfaceHolder surfaceView;
	String outputPath, videoFile;
	ProgressBar progressBar, countdownProgressBar;
	TextView hintView;
	MediaScannerConnection mediaScanner;
	Handler tickHandler = new RecorderCountdownHandler(this);
	Handler timerHandler = new RecorderProgressHandler(this);
	/**
	 * what 为剩余录制时间：第一次（150）开始进度条，每100毫秒减一
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 150) {
				recorderRunning = true;
				timerHandler.sendEmptyMessage(countdownValue);
				tickHandler.sendEmptyMessage(2);
			}
			if (msg.what > 0) {
				recordTime = msg.what - 1;
				sendEmptyMessageDelayed(recordTime, 100L);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder_video);
		surfaceView = ((SurfaceView) findViewById(R.id.chat_recorder_video_surface)).getHolder();
		surfaceView.addCallback(this);
		recordButton = findViewById(R.id.chat_recorder_video_start);
		progressBar = (ProgressBar) findViewById(R.id.chat_recorder_video_progress);
		countdownProgressBar = (ProgressBar) findViewById(R.id.chat_recorder_video_countdown);
		hintView = (TextView) findViewById(R.id.chat_recorder_video_hint);
		recordButton.setOnTouchListener(new RecordVideoTouchListener(this));
		mediaScanner = new MediaScannerConnection(this, new RecorderScanClient(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			cameraIndex = Camera.getNumberOfCameras() > 0 ? 0 : -1;
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = ImageFileUtil.getPreviewSizes(camera);
			if (sizes != null && !sizes.isEmpty()) {
				// 取不超过480高的最大预览尺寸
				Collections.sort(sizes, new CameraSizeComparator());
				Camera.Size size = sizes.get(0);
				for (Camera.Size s : sizes) {
					if (s.height <= 480) {
						size = s;
					}
				}
				previewWidth = size.width;
				previewHeight = size.height;
				parameters.setPreviewSize(previewWidth, previewHeight);
				camera.setParameters(parameters);
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 进度条走完时调用：录制结束并发送
	 */
	static void setRecordingFlag(RecorderVideoActivity activity, boolean done) {
		activity.finished = done;
		if (done && activity.recording && !activity.stopping) {
			activity.stopRecording(true);
		}
	}

	void stopRecording() {
		stopRecording(false);
	}

	/**
	 * 停止录制；send 为 true 时扫描视频文件，扫描完由 RecorderScanClient 发送，否则删掉文件，可以重录
	 */
	void stopRecording(boolean send) {
		stopping = true;
		handler.removeCallbacksAndMessages(null);
		timerHandler.removeCallbacksAndMessages(null);
		tickHandler.removeCallbacksAndMessages(null);
		if (mediaRecorder != null) {
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				// 录制时间太短时stop会抛异常，这时文件不可用
				send = false;
			}
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				camera.lock();
			}
		}
		recording = false;
		recorderRunning = false;
		if (send && outputPath != null) {
			videoFile = outputPath;
			mediaScanner.connect();
		} else {
			if (outputPath != null) {
				new File(outputPath).delete();
			}
			outputPath = null;
			finished = false;
			recordTime = 150;
			countdownValue = 100;
			if (progressBar != null) {
				progressBar.setProgress(100);
			}
		}
		stopping = false;
		SixinLog.logError(TAG, "停止录像 send=" + send);
	}

	void showTips(String tips) {
		Toast.makeText(this, tips, Toast.LENGTH_SHORT).show();
		stopRecording(false);
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		SixinLog.logError(TAG, "录像出错 what=" + what + " extra=" + extra);
		showTips("录像失败，请重试");
	}

	@Override
	public void onBackPressed() {
		if (recording) {
			new AlertDialog.Builder(this).setMessage("正在录像，确定退出吗？")
					.setPositiveButton("确定", new RecorderExitDialogListener(this))
					.setNegativeButton("取消", null).show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		timerHandler.removeCallbacksAndMessages(null);
		tickHandler.removeCallbacksAndMessages(null);
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
		releaseCamera();
	}
}

package core.ui;

import android.content.Context;
import android.media.MediaRecorder;

import core.chat.utils.ChatCacheDirs;

import java.io.File;

/**
 * 按住说话的录音：amr文件存到语音缓存目录，文件名为 对方id+时间.amr
 */
class VoiceRecorder {
	private MediaRecorder recorder;
	private String voiceFilePath;
	private long startTime;

	void startRecording(String chatUserId, Context context) throws Exception {
		discardRecording();
		File dir = ChatCacheDirs.getInstance().getVoiceDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		voiceFilePath = new File(dir, chatUserId + System.currentTimeMillis() + ".amr").getAbsolutePath();
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voiceFilePath);
		recorder.prepare();
		recorder.start();
		startTime = System.currentTimeMillis();
	}

	/**
	 * 停止录音，返回录音秒数（没有在录音时返回0）
	 */
	int stopRecording() {
		if (recorder == null) {
			return 0;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 刚开始就停止时MediaRecorder会抛出异常，没有录到内容
			discardRecording();
			return 0;
		}
		recorder.release();
		recorder = null;
		return (int) ((System.currentTimeMillis() - startTime) / 1000);
	}

	/**
	 * 放弃录音并删掉文件
	 */
	void discardRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// 刚开始就停止时MediaRecorder会抛出异常，文件本来就要删掉
			}
			recorder.release();
			recorder = null;
			if (voiceFilePath != null) {
				new File(voiceFilePath).delete();
			}
		}
	}

	String getVoiceFilePath() {
		return voiceFilePath;
	}

	/**
	 * 当前音量 0-6
	 */
	int getVolume() {
		return recorder == null ? 0 : Math.min(6, recorder.getMaxAmplitude() * 7 / 32768);
	}
}

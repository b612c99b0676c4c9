/*
 * Turns presses on the video record button into a recording session stored in the recorder
 * activity's shared fields. A press sets up a MediaRecorder on the unlocked camera, writing an MP4
 * named by timestamp into the video cache directory. A release either cancels the recording or
 * stops and keeps it. Moving the finger above the button switches the hint to release-to-cancel.
 * Once the activity's finished flag is set, all later events are consumed and ignored.
 */
package core.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.norvobex.mm.R;

import core.chat.utils.ImageFileUtil;
import core.chat.utils.ChatCacheDirs;
import core.chat.utils.SixinLog;

class RecordVideoTouchListener implements View.OnTouchListener {
        final RecorderVideoActivity activity;

        RecordVideoTouchListener(RecorderVideoActivity activity) {
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            if (!activity.finished) {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:

                        // Without a mounted SD card the press is not consumed, so later events of
                        // this gesture are not delivered here.
                        if (!ImageFileUtil.isSdCardMounted()) {
                            Toast.makeText(activity, "发送视频需要sdcard支持！",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }

                        activity.recordButton.setPressed(true);
                        try {
                            // Setup runs only when not already recording and the touched view is
                            // the start button. Otherwise the press is still consumed without
                            // starting anything.
                            if (!activity.recording && v.getId() == R.id.chat_recorder_video_start) {
                                activity.recording = true;

                                // The camera must be unlocked before MediaRecorder.setCamera so
                                // the recorder can take it over from the preview.
                                activity.camera.unlock();

                                activity.mediaRecorder = new MediaRecorder();
                                activity.mediaRecorder.reset();
                                activity.mediaRecorder.setCamera(activity.camera);

                                // MediaRecorder needs its sources set before the output format and
                                // its encoders after it. Size, preview and file come next, then
                                // prepare before start; other orders throw.
                                activity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                                activity.mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

                                // A 90-degree hint marks the file for portrait playback without
                                // re-encoding frames.
                                activity.mediaRecorder.setOrientationHint(90);

                                activity.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

                                activity.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                                activity.mediaRecorder
                                        .setVideoEncoder(MediaRecorder.VideoEncoder.H264);

                                SixinLog.logErrorDefault("previewWidth=" + activity.previewWidth
                                        + "   previewHeight" + activity.previewHeight);
                                // The recorded resolution is the preview size chosen by the
                                // activity.
                                activity.mediaRecorder.setVideoSize(activity.previewWidth, activity.previewHeight);

                                if (activity.cameraIndex != -1) {
                                }

                                activity.mediaRecorder.setPreviewDisplay(activity.surfaceView.getSurface());
                                // Naming the file by System.currentTimeMillis() gives each
                                // recording its own file. The full path is kept on the activity.
                                activity.outputPath = ChatCacheDirs.getInstance().getVideoDir()
                                        + "/" + System.currentTimeMillis()
                                        + ".mp4";
                                activity.mediaRecorder.setOutputFile(activity.outputPath);
                                // The activity receives recorder errors as the OnErrorListener.
                                activity.mediaRecorder.setOnErrorListener(activity);
                                activity.mediaRecorder.prepare();
                                activity.mediaRecorder.start();
                                activity.handler.sendEmptyMessage(activity.recordTime);

                            }
                            result = true;
                            SixinLog.logError(RecorderVideoActivity.TAG,"xq--MotionEvent.ACTION_DOWN");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // A failed start is stopped without keeping the recording. Because
                            // result is still false, the gesture is left unconsumed.
                            activity.stopRecording(false);
                            activity.recordButton.setPressed(false);
                            Toast.makeText(activity, "录像失败，请重试",
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case MotionEvent.ACTION_UP :
                        SixinLog.logError(RecorderVideoActivity.TAG,"xq--MotionEvent.ACTION_UP");
                        activity.recordButton.setPressed(false);
                        // While a stop is already in progress, a release only unpresses the
                        // button.
                        if(!activity.stopping)
                        {
                            activity.finished = true;
                            // releasing above the button cancels the recording
                            if (event.getY() < 0) {
                                activity.stopRecording(false);
                            } else {
                                if (activity.recordTime > (120 + 10)) {
                                    activity.showTips("录像失败，时长小于2秒");
                                } else {
                                    activity.stopRecording(true);
                                }

                            }
                        }

                        result = true;
                        break;
                    case MotionEvent.ACTION_MOVE :
                        SixinLog.logError(RecorderVideoActivity.TAG,"xq--MotionEvent.ACTION_MOVE");
                        // A negative y means the finger is above the button's top edge.
                        if (event.getY() < 0)
                        {

                            activity.hintView.setText(activity.getString(R.string.release_to_cancel));
                            activity.hintView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        result = true;
                        break;
                    default :
                        SixinLog.logError(RecorderVideoActivity.TAG,"xq--MotionEvent.default");
                        // Other actions, e.g. CANCEL, unpress the button. While recording, the
                        // recording is stopped, the flag is cleared and the event is not consumed.
                        activity.recordButton.setPressed(false);
                        if (activity.recording)
                        {
                            activity.stopRecording(false);
                            activity.recording = false;
                            break;
                        }
                        result = true;
                }
            }
            else
            {
                // Consuming events after finish keeps the button inert while the activity
                // completes its stop.
                result = true;
                SixinLog.logError(RecorderVideoActivity.TAG,"已经停止，等待操作完成。");
            }
            return result;
        }
}

/*
 * Implements hold-to-talk voice recording for the chat activity, sharing its start time, held
 * event, wake lock, recorder and hint views. The first press stores the start time and the press
 * event itself, rewritten as a move, then starts message 51 so the handler replays that event
 * every second. Each pass recomputes elapsed seconds and, at the maximum, turns the event into a
 * release. A release stops the replay messages, resets shared state and either discards or sends
 * the recording; any other action discards it.
 */
package core.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cn.norvobex.mm.R;

import core.chat.media.VoicePlayClickListener;
import core.chat.utils.ImageFileUtil;
import core.chat.utils.SixinLog;
import core.chat.utils.ToastUtil;

class VoiceRecordTouchListener implements View.OnTouchListener
    {
        final ChatActivity activity;

        VoiceRecordTouchListener(ChatActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            boolean result = false;

            // once the maximum length is reached, treat the event as a release
            if(activity.lastActionTime!= 0)
            {
                // Integer division truncates to whole seconds: 59,900 ms gives 59. If
                // maxRecordSeconds were 60, the replay at 60 s would turn the event into a
                // release.
                activity.unusedCounter= (int) ((System.currentTimeMillis() - activity.lastActionTime) / 1000);
                SixinLog.logInfoTag(ChatActivity.logTag,"录音时长：" + activity.unusedCounter);
                if(activity.unusedCounter>= activity.maxRecordSeconds)
                {
                    // This rewrites the event object itself, which for replayed events is the
                    // stored lastMotionEvent.
                    event.setAction(MotionEvent.ACTION_UP);
                }
            }
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Returning false here leaves the gesture unconsumed, so its later events do
                    // not reach this listener.
                    if (!ImageFileUtil.isSdCardMounted())
                    {
                        Toast.makeText(activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    try
                    {
                        // Only the first press of a session stores state and starts the replay
                        // chain. A repeated down while a session runs only repeats the calls
                        // below.
                        if (activity.lastActionTime == 0)
                        {
                            activity.lastActionTime= System.currentTimeMillis();
                            activity.lastMotionEvent= event;
                            activity.lastMotionEvent.setAction(MotionEvent.ACTION_MOVE);
                            activity.uiHandler.sendEmptyMessage(51);
                        }
                        v.setPressed(true);
                        // The wake lock keeps the device awake while recording. It is released
                        // when the start fails, on release, and on any other action.
                        activity.wakeLock.acquire();
                        // Any voice message that is playing is stopped before recording starts.
                        if (VoicePlayClickListener.isPlaying)
                            VoicePlayClickListener.current.stopPlaying();
                        activity.recordingContainer.setVisibility(View.VISIBLE);
                        activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                        activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        activity.voiceRecorder.startRecording(activity.chatUserId,activity.getApplicationContext());
                        result= true;
                    }
                    catch (Exception e)
                    {
                        // A failed start unpresses the button, releases the lock, discards the
                        // recording and hides the hint before asking the user to retry.
                        e.printStackTrace();
                        v.setPressed(false);
                        if (activity.wakeLock.isHeld())
                            activity.wakeLock.release();
                        if (activity.voiceRecorder != null)
                            activity.voiceRecorder.discardRecording();
                        activity.recordingContainer.setVisibility(View.INVISIBLE);
                        ToastUtil.show("录音失败，请重试");
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    // Removing both message kinds stops the replay and volume-icon loops. Clearing
                    // lastMotionEvent makes a 51 already being handled stop rescheduling.
                    activity.uiHandler.removeMessages(51);
                    activity.uiHandler.removeMessages(52);
                    activity.lastMotionEvent = null;
                    activity.lastActionTime= 0;
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                    if (activity.wakeLock.isHeld())
                        activity.wakeLock.release();
                    // Releasing above the top edge cancels the recording. Otherwise stopRecording
                    // returns the length, and only a positive length is sent.
                    if (event.getY() < 0)
                    {
                        activity.voiceRecorder.discardRecording();
                    }
                    else
                    {
                        try
                        {
                            int length= activity.voiceRecorder.stopRecording();
                            if (length> 0)
                            {
                                activity.sendVoiceMessage(activity.voiceRecorder.getVoiceFilePath(),length);
                            }
                            else
                            {
                                ToastUtil.show("录音时间太短");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtil.show("发送失败，请检测服务器是否连接");
                        }

                    }
                    activity.lastActionTime= 0;
                    result= true;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (event.getY() < 0) {
                        activity.recordingHint.setText(activity.getString(R.string.release_to_cancel));
                        activity.recordingHint.setBackgroundResource(R.drawable.chat_voice_recording_cancle_bg);
                    } else {
                        // Counts down from the limit. With maxRecordSeconds 60 and 52 seconds
                        // elapsed, remain is 8, so the hint turns red and shows the seconds left.
                        // Above 10 the normal hint is restored.
                        int remain= activity.maxRecordSeconds-activity.unusedCounter;
                        SixinLog.logInfoTag(ChatActivity.logTag,"录音时长还剩：" + remain);
                        if(remain>10)
                        {
                            activity.recordingHint.setText(activity.getString(R.string.move_up_to_cancel));
                            activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        }
                        else
                        {
                            activity.recordingHint.setText("录音时长还剩："+remain);
                            activity.recordingHint.setBackgroundColor(Color.RED);
                        }

                    }
                    result = true;
                    break;
                }

                // Cancel and other actions end the session like a release but always discard the
                // recording, and the event is not consumed.
                default:
                    activity.recordingContainer.setVisibility(View.INVISIBLE);
                    if (activity.voiceRecorder != null)
                        activity.voiceRecorder.discardRecording();
                    activity.uiHandler.removeMessages(51);
                    activity.uiHandler.removeMessages(52);
                    activity.lastMotionEvent = null;
                    activity.lastActionTime= 0;
                    if (activity.wakeLock.isHeld())
                        activity.wakeLock.release();
            }
            return result;
        }
    }

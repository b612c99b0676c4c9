/*
 * Drives the activity's voice-recording timers on its UI handler. Message 51 replays the held
 * touch event to the press-to-speak listener once a second. Message 52 refreshes the volume icon
 * every 200 ms.
 */
package core.ui;

import android.os.Handler;

class ChatMessageHandler extends Handler{
        final ChatActivity activity;

        ChatMessageHandler(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case 51:
                {
                    // feed the held touch event back every second so the recording time is checked
                    if (activity.lastMotionEvent != null)
                    {
                        // Replaying the event lets the listener recompute elapsed time and end the
                        // recording at the limit without any finger movement.
                        activity.pressTouchListener.onTouch(activity.pressToSpeakButton, activity.lastMotionEvent);
                        activity.uiHandler.sendEmptyMessageDelayed(51, 1000L);
                        // Each tick also starts another 52 chain. The touch listener removes all
                        // pending 51 and 52 messages when recording ends.
                        activity.uiHandler.sendEmptyMessage(52);
                    }

                    break;
                }
                case 52:
                {
                    activity.updateRecordVolumeIcon();
                    activity.uiHandler.sendEmptyMessageDelayed(52, 200L);
                    break;
                }
            }
        };
}

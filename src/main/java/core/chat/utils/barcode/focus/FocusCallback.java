package core.chat.utils.barcode.focus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Reacts to the results of the autofocus operation.
 */
final class FocusCallback implements Camera.AutoFocusCallback {

    private static final String TAG = FocusCallback.class.getSimpleName();

    // Delay before the focus result is delivered to the handler
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * The handler is cleared after one delivery, so configure must be called before each autofocus
     * request; otherwise the callback is only logged.
     */
    private Handler handler;
    private int messageWhat;

    void configure(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onAutoFocus(boolean focused, Camera camera) {
        if (handler != null) {
            // The message carries messageWhat from configure and a Boolean focus result as its
            // obj.
            Message message = handler.obtainMessage(messageWhat, Boolean.valueOf(focused));
            // Deliver the result once, then detach the handler
            handler.sendMessageDelayed(message, AUTO_FOCUS_INTERVAL_MS);
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }
}

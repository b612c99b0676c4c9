/*
 * Computes a horizontally centered framing rectangle for the camera preview from the screen
 * resolution, and holds a static instance and the platform SDK level. Once computed, the rect is
 * cached, and later calls return the same object.
 */
package cn.norvobex.mm.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import cn.norvobex.mm.view.ViewfinderView;

public final class CameraManager {
    /**
     * Parsed from Build.VERSION.SDK in the static block; if parsing fails it stays at 10000, above
     * any real SDK level.
     */
    static final int SDK_INT;
    private static final String TAG;
    private static CameraManager instance;
    private CameraResolution cameraResolution;
    private Camera camera;
    private Rect framingRect;

    static {
        int sdkInt = 10000;
        TAG = CameraManager.class.getSimpleName();
        try {
            sdkInt = Integer.parseInt(Build.VERSION.SDK);
        }
        catch(NumberFormatException e) {
            // keep the default value
        }
        SDK_INT = sdkInt;
    }

    public static CameraManager getInstance() {
        return CameraManager.instance;
    }

    /**
     * Returns null while no camera is set, without caching, so a later call can still compute the
     * rect.
     */
    public Rect getFramingRect() {
        int left;
        int height;
        int width;
        int maxHeight = 360;
        int minSize = 240;
        if(this.framingRect == null) {
            if(this.camera == null) {
                return null;
            }
            Point screenResolution = this.cameraResolution.getScreenResolution();
            // Width is three quarters of the screen width, clamped to 240..480. A 720-wide screen
            // gives 540, clamped to 480, and left = (720-480)/2 = 120.
            width = screenResolution.x * 3 / 4;
            if(width < minSize) {
                width = minSize;
            }
            else if(width > 480) {
                width = 480;
            }

            // Height is three quarters of the screen height, clamped to 240..360. A 1280-tall
            // screen gives 960, clamped to 360.
            height = screenResolution.y * 3 / 4;
            if(height < minSize) {
                height = minSize;
            }
            else if(height > maxHeight) {
                height = maxHeight;
            }

            left = (screenResolution.x - width) / 2;
            // Top is a fixed offset of 94 times ViewfinderView.density rather than a vertically
            // centered value. A density of 2.0 gives 188.
            int top = (int)(94.0F * ViewfinderView.density);
            this.framingRect = new Rect(left, top, width + left, top + height);
            Log.d(TAG, "Calculated framing rect: " + this.framingRect);
        }

        return this.framingRect;
    }
}

/*
 * Holds the screen resolution that CameraManager reads to size its framing rect;
 * getScreenResolution returns the stored Point itself.
 */
package cn.norvobex.mm.camera;

import android.graphics.Point;

import java.util.regex.Pattern;

final class CameraResolution {
    private static final Pattern commaPattern;
    private static final String TAG;
    private Point screenResolution;

    static {
        TAG = CameraResolution.class.getSimpleName();
        commaPattern = Pattern.compile(",");
    }

    Point getScreenResolution() {
        return this.screenResolution;
    }
}

/*
 * Orders camera sizes by height, then by width, so sorting puts the smallest heights first.
 */
package core.chat.utils;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator {
    public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
        if (lhs.height != rhs.height) {
            // Example: 640x480 against 320x240 gives 480-240 = 240, so the first sorts after.
            return lhs.height - rhs.height;
        } else if (lhs.width != rhs.width) {
            return lhs.width - rhs.width;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object object, Object object1) {
        return compareSizes((Camera.Size) object, (Camera.Size) object1);

    }
}

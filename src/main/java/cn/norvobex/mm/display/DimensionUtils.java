/*
 * Converts dp to pixels from the display density; for example, 10 dp at density 2.0 gives 20, and
 * any fraction is truncated by the int cast.
 */
package cn.norvobex.mm.display;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtils {
    public static int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
    
}

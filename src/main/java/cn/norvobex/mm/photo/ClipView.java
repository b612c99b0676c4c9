/*
 * Draws a crop overlay: a faint black shade over the whole view except a centred square whose side
 * is half the view height, then a one-pixel white border just outside that square.
 */
package cn.norvobex.mm.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {

	public ClipView(Context context) {
		super(context);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// 画黑色区域
		Paint paint = new Paint();
		paint.setColor(0x11000000);
		// Top and bottom bands span the full width, and the side bands fill only the middle half
		// of the height, so the four shaded rectangles never overlap. Example: width 1080 and
		// height 1600 leave the square clear from x 140 to 940 and y 400 to 1200.
		canvas.drawRect(0, 0, width, height / 4, paint);
		canvas.drawRect(0, height / 4, (width - height / 2) / 2, height * 3 / 4, paint);
		canvas.drawRect((height / 2 + width) / 2, height / 4, width, height * 3 / 4, paint);
		canvas.drawRect(0, height * 3 / 4, width, height, paint);
		// 画边框
		paint.setColor(Color.parseColor("#FFFFFF"));
		// Each border strip sits one pixel outside the square's edge, so the border frames the
		// clear area without covering it.
		canvas.drawRect((width - height / 2) / 2 - 1, height / 4 - 1, (height / 2 + width) / 2 + 1, height / 4, paint);
		canvas.drawRect((width - height / 2) / 2 - 1, height / 4, (width - height / 2) / 2, height * 3 / 4, paint);
		canvas.drawRect((height / 2 + width) / 2, height / 4, (height / 2 + width) / 2 + 1, height * 3 / 4, paint);
		canvas.drawRect((width - height / 2) / 2 - 1, height * 3 / 4, (height / 2 + width) / 2 + 1, height * 3 / 4 + 1, paint);
	}

}

/*
 * A vertical index strip of 28 entries: a search icon slot, A to Z, then "#". A touch's y position
 * picks an entry; the listener is told and the hint TextView shows the letter each time the entry
 * changes. Lifting or cancelling the touch clears the background and hides the hint. onDraw gives
 * each entry an equal slice of the height, with text size and icon position fixed for screen
 * widths 1080, 720 and 540.
 */
package cn.norvobex.mm.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.norvobex.mm.R;

public class SideBar extends View {

	/**
	 * Entry 0 is drawn as the search bitmap, never as text, and touching it hides the hint.
	 */
	public static String[] indexLetters = { "是", "A", "B", "C", "D", "E", "F",
			"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
			"T", "U", "V", "W", "X", "Y", "Z", "#" };

	public Context context;

	/**
	 * -1 means no entry is highlighted.
	 */
	private int lastIndex = -1;
	private Paint paint = new Paint();
	private TextView hintView;
	private OnLetterChangedListener onLetterChangedListener;

	public SideBar(Context context) {
		super(context);
		this.context = context;
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setHintView(TextView hintView) {
		this.hintView = hintView;
	}

	public void setOnLetterChangedListener(
			OnLetterChangedListener onLetterChangedListener) {
		this.onLetterChangedListener = onLetterChangedListener;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float y = event.getY();
		// This local copy keeps the previous index for the comparison below, while the field is
		// overwritten.
		final int lastIndex = this.lastIndex;
		final OnLetterChangedListener listener = onLetterChangedListener;
		// With height 560, y = 45 gives 45/560*28 = 2.25, which becomes entry 2, "B"; y at or
		// below the bottom gives 28 or more, which is rejected below.
		final int index = (int) (y / getHeight() * indexLetters.length);

		switch (action) {
		// Releasing the finger or a cancelled gesture clears the highlight and the background.
		// Every other action takes the default branch.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.setBackgroundDrawable(new ColorDrawable(0x00000000));
			// Resetting to -1 makes the next touch on the same entry notify again.
			this.lastIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			// The highlighted background and 0.7 alpha apply while the finger is down.
			this.setBackgroundResource(R.drawable.sidebar_background);
			this.setAlpha(0.7f);
			// Moving within one entry produces no repeated callbacks.
			if (lastIndex != index) {
				if (index >= 0 && index < indexLetters.length) {
					if (listener != null
							&& indexLetters[index].length() != 0) {
						listener.onLetterChanged(indexLetters[index]);
					}
					if (hintView != null) {
						if (index == 0) {
							hintView.setVisibility(View.INVISIBLE);
						} else {
							hintView.setText(indexLetters[index]);
							hintView.setBackgroundColor(Color.parseColor("#CCCCCC"));
							hintView.setVisibility(View.VISIBLE);
						}
					}
					this.lastIndex = index;
					invalidate();
				}
			}
		}

		// Returning true consumes every event, so the strip keeps receiving the whole gesture.
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 570 gives 20 px per slot, leaving 10 px unused at the
		// bottom.
		int singleHeight = height / indexLetters.length;

		for (int i = 0; i < indexLetters.length; i++) {
			paint.setColor(Color.parseColor("#585858"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);

			// Other screen widths keep the default text size that paint.reset restores.
			if (screenWidth == 1080) {
				paint.setTextSize(40);
			} else if (screenWidth == 720) {
				paint.setTextSize(30);
			} else if (screenWidth == 540) {
				paint.setTextSize(20);
			}

			// The highlighted entry gets fake bold on top of the bold typeface.
			if (i == this.lastIndex) {
				paint.setFakeBoldText(true);
			}
			// Centres the text horizontally by subtracting half its measured width.
			float xPos = width / 2
					- paint.measureText(indexLetters[i]) / 2;
			// The baseline sits at the bottom of slot i; with 20 px slots, entry 3 is drawn at y =
			// 80.
			float yPos = singleHeight * i + singleHeight;
			Bitmap searchIconBitmap = BitmapFactory.decodeResource(
					this.getResources(), R.drawable.search_icon_side);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// The icon's offsets are fixed per screen width, so on any other width slot 0 stays
			// empty.
			if (i == 0) {
				if (screenWidth == 1080) {
					canvas.drawBitmap(searchIconBitmap, (float) 25,
							(float) 15, paint);
				} else if (screenWidth == 720) {
					canvas.drawBitmap(searchIconBitmap, (float) 18,
							(float) 15, paint);
				} else if (screenWidth == 540) {
					canvas.drawBitmap(searchIconBitmap, (float) 13,
							(float) 15, paint);
				}
			} else {
				canvas.drawText(indexLetters[i], xPos, yPos, paint);
			}
			// Reset clears colour, typeface, size and fake bold, so each entry starts from
			// defaults.
			paint.reset();
		}

	}

}

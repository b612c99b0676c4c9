package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Attaches zoom to an ImageView: the base matrix fits the image centred inside the view, and m (the
 * supplementary matrix) holds the user's pinch, double-tap and drag, kept between scale 1 and 3.
 * While zoomed in, the parent (a ViewPager) is asked not to steal the drag.
 */
class d extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener,
		ScaleGestureDetector.OnScaleGestureListener {
	static final Interpolator a_3 = new AccelerateDecelerateInterpolator();
	static final float MIN_SCALE = 1f, MID_SCALE = 2f, MAX_SCALE = 3f;

	/** Zoom animation duration in ms. */
	int b = 200;
	final Matrix m = new Matrix();
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final WeakReference<ImageView> imageView;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private View.OnLongClickListener longClickListener;

	d(ImageView view) {
		imageView = new WeakReference<ImageView>(view);
		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(view.getContext(), this);
		gestureDetector = new GestureDetector(view.getContext(), this);
		gestureDetector.setOnDoubleTapListener(this);
	}

	ImageView c() {
		return imageView.get();
	}

	/** The current zoom scale. */
	float g() {
		m.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	void setOnLongClickListener(View.OnLongClickListener listener) {
		longClickListener = listener;
	}

	/** Fits the (new) image to the view again and drops the zoom. */
	void update() {
		ImageView view = c();
		if (view == null) {
			return;
		}
		Drawable drawable = view.getDrawable();
		int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		baseMatrix.reset();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && vw > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		}
		m.reset();
		p();
	}

	/** Keeps the image inside the view (centred where it is smaller) and shows the matrix. */
	void p() {
		ImageView view = c();
		if (view == null) {
			return;
		}
		Drawable drawable = view.getDrawable();
		if (drawable != null) {
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(m);
			drawMatrix.mapRect(rect);
			int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
			int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
			m.postTranslate(offset(rect.left, rect.right, vw), offset(rect.top, rect.bottom, vh));
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(m);
		view.setImageMatrix(drawMatrix);
	}

	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : end < size ? size - end : 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(g() > MIN_SCALE);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = g();
		float factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
		m.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		p();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!scaleDetector.isInProgress()) {
			m.postTranslate(-distanceX, -distanceY);
			p();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		ImageView view = c();
		if (view != null) {
			float scale = g();
			float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
			view.post(new f(this, scale, target, e.getX(), e.getY()));
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		ImageView view = c();
		if (longClickListener != null && view != null) {
			longClickListener.onLongClick(view);
		}
	}
}

/*
 * Turns touches on a ClipImageView into panning, pinch zoom and double-tap zoom. Each of these
 * edits its suppMatrix and then calls updateImageMatrix. handleTouch offers each event to the
 * gesture detector first, then to the scale detector. It then pans by the average position of all
 * pointers once the movement passes the touch slop. A double tap steps the scale from below mid to
 * mid, then to max, then back to min, animated by a ZoomRunnable posted to the view.
 */
package cn.norvobex.mm.photo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class ImageTouchListener extends GestureDetector.SimpleOnGestureListener implements
		ScaleGestureDetector.OnScaleGestureListener {

	final ClipImageView imageView;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private VelocityTracker velocityTracker;
	private boolean isDragging;

	private float lastFocusX;
	private float lastFocusY;
	/**
	 * Pointer count of the previous event; a change resets the focus, so adding or lifting a
	 * finger doesn't make the image jump.
	 */
	private float lastPointerCount;
	
	private final float touchSlop;

	public ImageTouchListener(ClipImageView imageView, Context context) {
		this.imageView = imageView;
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, this);
		gestureDetector.setOnDoubleTapListener(this);

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	public boolean handleTouch(MotionEvent ev) {
		// An event the gesture detector consumes, such as a double tap, returns here and skips
		// scaling and panning.
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		scaleDetector.onTouchEvent(ev);
		
		float x = 0, y = 0;		// 支持多点触屏拖拽
		final int pointerCount = ev.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {		
			x += ev.getX(i);
			y += ev.getY(i);
		}
		// Example: fingers at (100,200) and (300,400) give a focus of (200,300).
		x = x / pointerCount;
		y = y / pointerCount;
		if (pointerCount != lastPointerCount) {
			isDragging = false;
			if (velocityTracker != null)
				velocityTracker.clear();
			
			lastFocusX = x;
			lastFocusY = y;
		}
		lastPointerCount = pointerCount;
				
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null)
				velocityTracker = VelocityTracker.obtain();
			else
				velocityTracker.clear();
			velocityTracker.addMovement(ev);

			lastFocusX = x;
			lastFocusY = y;
			isDragging = false;
			break;
			
		case MotionEvent.ACTION_MOVE:			
			// Movement is measured from the last focus; dx=3 and dy=4 give a distance of 5, and
			// dragging starts once that reaches touchSlop.
			final float dx = x - lastFocusX, dy = y - lastFocusY;
			if (!isDragging) 
				isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			
			if (isDragging) {
				if (imageView.getDrawable() != null) {
					imageView.suppMatrix.postTranslate(dx, dy);
					imageView.updateImageMatrix();
				}
				// The focus moves only while dragging, so small moves below the slop add up until
				// they cross it.
				lastFocusX = x;
				lastFocusY = y;
				if (velocityTracker != null)
					velocityTracker.addMovement(ev);
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Resetting to 0 makes the next event count as a pointer change and reset the focus.
			lastPointerCount = 0;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}

		return true;

	}
	
		
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		try {
			float scale = imageView.getScale();
			float x = imageView.getWidth() / 2;
			float y = imageView.getHeight() / 2;

			// Below mid zooms to mid, from mid up to max zooms to max, and at max or above it
			// returns to min, always around the view centre.
			if (scale < imageView.midScale) {
				imageView.post(new ZoomRunnable(imageView, scale, imageView.midScale, x, y));

			} else if ((scale >= imageView.midScale) && (scale < imageView.maxScale)) {
				imageView.post(new ZoomRunnable(imageView, scale, imageView.maxScale, x, y));

			} else {
				imageView.post(new ZoomRunnable(imageView, scale, imageView.minScale, x, y));
			}
		} catch (Exception e2) {

		}
		return true;
	}
	
	
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = imageView.getScale();
		float scaleFactor = detector.getScaleFactor();

		if (imageView.getDrawable() == null)
			return true;

		// Scales only when the gesture points toward a bound that hasn't been reached. The factor
		// is clamped so scale times factor stays within minScale and maxScale. Example: scale 2.5,
		// max 3 and factor 1.4 give a clamped factor of 1.2.
		if ((scale < imageView.maxScale && scaleFactor > 1f) || (scale > imageView.minScale && scaleFactor < 1f)) {
			if (scaleFactor * scale < imageView.minScale) {
				scaleFactor = imageView.minScale / scale;
			}

			if (scaleFactor * scale > imageView.maxScale) {
				scaleFactor = imageView.maxScale / scale;
			}

			// The pivot is the view centre, not the gesture focus.
			imageView.suppMatrix.postScale(scaleFactor, scaleFactor, imageView.getWidth() / 2, imageView.getHeight() / 2);

			imageView.updateImageMatrix();
		}

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}
}

/*
 * Displays an image through a matrix so it can be moved and zoomed over a centred square crop
 * area. On the first global layout with a drawable, a base matrix enlarges the image to cover the
 * square and centres it. User changes live in a separate support matrix, and the drawn matrix is
 * base followed by support. Touch events go to ImageTouchListener.
 */
package cn.norvobex.mm.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipImageView extends ImageView implements View.OnTouchListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	private ImageTouchListener touchListener;
	private int cropSize;
	private boolean initialized;

	float minScale = 1.0F;
	float midScale = 2.0F;
	float maxScale = 4.0F;
	public final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    /**
     * Scratch buffer reused by getScale, so its contents are overwritten on every call.
     */
    public final float[] matrixValues = new float[9];

	public ClipImageView(Context context) {
		this(context, null);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setScaleType(ScaleType.MATRIX);
		setOnTouchListener(this);
		touchListener = new ImageTouchListener(this, context);
	}

	private RectF getDisplayRect(Matrix matrix) {
		Drawable d = getDrawable();
		if (d != null) {
			// Maps the drawable's intrinsic bounds through the matrix into the shared displayRect,
			// so callers get the same object each time; returns null when no drawable is set.
			displayRect.set(0, 0, d.getIntrinsicWidth(), d
					.getIntrinsicHeight());
			matrix.mapRect(displayRect);
			return displayRect;
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void postOnAnimationCompat(final View view, final Runnable r) {
		final int sdk = android.os.Build.VERSION.SDK_INT;
		// Older platforms lack postOnAnimation, so a 16 ms delay approximates one frame at 60
		// frames per second.
		if (sdk >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			view.postOnAnimation(r);
		} else {
			view.postDelayed(r, 16L);
		}
	}

	private void initBaseMatrix() {
		super.setScaleType(ScaleType.MATRIX);
		Drawable d = getDrawable();
		if (d != null) {
			final float viewWidth = getWidth();
			final float viewHeight = getHeight();
			final int drawableWidth = d.getIntrinsicWidth();
			final int drawableHeight = d.getIntrinsicHeight();
			// square crop area: view width minus a 60px margin
			cropSize = (int) (viewWidth - 5 * 12);
			float scalePlus = 1;
			// Only the shorter side is compared, and the image is only ever enlarged. E.g. view
			// 720 by 1280 and drawable 400 by 600 give cropSize 660 and scale 1.65. The image
			// becomes 660 by 990 and is shifted by 30 and 145 to centre it.
			if (drawableWidth <= drawableHeight) {
				if (drawableWidth < cropSize) {
					baseMatrix.reset();
					scalePlus = cropSize / (float) drawableWidth;
					baseMatrix.postScale(scalePlus, scalePlus);
				}
			} else {
				if (drawableHeight < cropSize) {
					baseMatrix.reset();
					scalePlus = cropSize / (float) drawableHeight;
					baseMatrix.postScale(scalePlus, scalePlus);
				}
			}
			final float dx = (viewWidth - drawableWidth * scalePlus) / 2F;
			final float dy = (viewHeight - drawableHeight * scalePlus) / 2F;
			baseMatrix.postTranslate(dx, dy);
			resetSupportMatrix();
			// Set only once a drawable was present, so onGlobalLayout retries on later layouts
			// until one is.
			initialized = true;
		}
	}
	
    final void updateImageMatrix() {
        translateToCropBounds();
        setImageMatrix(getDrawMatrix());
    }

    // shifts the image so it always covers the centered crop square
    private void translateToCropBounds() {
        float deltaX = 0, deltaY = 0;

        final RectF rect = getDisplayRect(getDrawMatrix());
        if (rect != null) {
            float viewWidth = getWidth();
            float viewHeight = getHeight();
        	// The crop square spans (viewHeight - cropSize)/2 to (viewHeight + cropSize)/2
        	// vertically, and likewise horizontally. E.g. height 1280 with cropSize 660 gives 310
        	// to 970, so an image top at 350 yields deltaY -40. If both edges on one axis are
        	// inside the square, the second check overwrites the first.
        	if (rect.top > (viewHeight - cropSize) / 2) {
        		deltaY = (viewHeight - cropSize) / 2 - rect.top;
        	}
        	if (rect.bottom < (cropSize + viewHeight) / 2) {
        		deltaY = ((cropSize + viewHeight) / 2 - rect.bottom);
        	}
        	if (rect.left > (viewWidth - cropSize) / 2) {
        		deltaX = (viewWidth - cropSize) / 2 - rect.left;
        	}
        	if (rect.right < (cropSize + viewWidth) / 2) {
        		deltaX = ((cropSize + viewWidth) / 2 - rect.right);
        	}
            suppMatrix.postTranslate(deltaX, deltaY);
        }
    }

	private void resetSupportMatrix() {
		if (null != suppMatrix) {
			suppMatrix.reset();
			setImageMatrix(getDrawMatrix());
		}
	}

	public final float getScale() {
		suppMatrix.getValues(matrixValues);
		// Index 0 is the support matrix's x scale, so this is zoom relative to the base matrix,
		// not the overall drawn scale.
		return matrixValues[0];
	}
	
    protected Matrix getDrawMatrix() {
        // postConcat applies the support matrix after the base one; the returned drawMatrix is
        // shared and rewritten on each call.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }
    
    public Matrix getBaseMatrix() {
        return null != baseMatrix ? baseMatrix : null;
    }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Adding the listener here and removing it on detach limits layout callbacks to the time
		// the view is attached.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	@Override
	public void onGlobalLayout() {
		if (!initialized)
			initBaseMatrix();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return touchListener.handleTouch(event);
	}

}

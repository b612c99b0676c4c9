/*
 * Animates the image's zoom toward targetScale around a fixed pivot, 7% per frame. Each run scales
 * suppMatrix by the step and re-posts itself until the scale reaches or passes the target, then
 * applies a final correction.
 */
package cn.norvobex.mm.photo;

class ZoomRunnable implements Runnable {
    private final float targetScale;
    private final float pivotX;
    private final float pivotY;
    private final float scaleStep;
    final ClipImageView imageView;

    public ZoomRunnable(final ClipImageView imageView, final float nowScale,
                        final float targetScale, final float pivotX, final float pivotY) {
        this.imageView = imageView;
        this.targetScale = targetScale;
        this.pivotX = pivotX;
        this.pivotY = pivotY;

        // Equal scales pick the shrinking step; run then stops after one frame and corrects back.
        if (nowScale < targetScale) {
            scaleStep = 1.07f;
        } else {
            scaleStep = 0.93f;
        }
    }

    @Override
    public void run() {
        imageView.suppMatrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
        imageView.updateImageMatrix();

        final float nowScale = imageView.getScale();
        if (scaleStep > 1f && nowScale < targetScale || scaleStep < 1f
                && targetScale < nowScale) {
            imageView.postOnAnimationCompat(imageView, this);
        } else {
            // Example: target 2.0 reached as 2.1 gives fixTime 2.0 / 2.1 ≈ 0.952, which scales
            // back to exactly 2.0.
            final float fixTime = targetScale / nowScale;
            imageView.suppMatrix.postScale(fixTime, fixTime, pivotX, pivotY);
            imageView.updateImageMatrix();
        }
    }

}

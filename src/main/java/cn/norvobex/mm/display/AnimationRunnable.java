/*
 * Runs one frame of a 500 ms animation for a PulseView. Each run measures the time elapsed since
 * the view's startTime, sets the view's progress and redraws it. It then posts
 * view.refreshRunnable again after 16 ms, until the time runs out and the view is stopped.
 */
package cn.norvobex.mm.display;

import android.view.animation.AnimationUtils;

class AnimationRunnable implements Runnable {
    final PulseView view;

    AnimationRunnable(PulseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long l = AnimationUtils.currentAnimationTimeMillis() - view.startTime;
        // Once 500 ms have passed, progress is reset to 0 and the view is redrawn before stop(),
        // so the last frame shows the resting state.
        if (l >= 500L) {
            this.view.progress = 0.0F;
            this.view.invalidate();
            this.view.stop();
        } else {
            // The input to the interpolator falls from 1 toward 0 as time passes. For example,
            // l=250 gives an input of 1-250/500=0.5.
            this.view.progress = this.view.interpolator
                    .getInterpolation(1.0F - (float) l
                            / 500.0F);
            this.view.invalidate();
            this.view.postDelayed(this.view.refreshRunnable, 16L);
        }
    }
}

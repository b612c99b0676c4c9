/*
 * Animates a zoom toward a target scale around a fixed focal point, one frame per run. It reposts
 * itself on the image view until the time fraction reaches 1.
 */
package uk.co.senab.photoview;

import android.widget.ImageView;

class f implements Runnable {
    private final float e;
    private final float b;
    private final float c;
    private final long d_2;
    private final float f;
    final d a;

    public f(final d attacher, final float currentScale,
             final float targetScale, final float focalX, final float focalY) {
        this.a = attacher;
        this.b = focalX;
        this.c = focalY;
        this.d_2 = System.currentTimeMillis();
        this.e = currentScale;
        this.f = targetScale;
    }

    private float a() {
        // The fraction is milliseconds since construction divided by a.b, capped at 1 before
        // interpolation.
        float t = 1f * (System.currentTimeMillis() - d_2) / a.b;
        t = Math.min(1f, t);
        t = d.a_3.getInterpolation(t);
        return t;
    }

    @Override
    public void run() {
        final ImageView imageView = this.a.c();
        if (null != imageView) {
            float t = a();
            final float scale = e + (f - e) * t;
            // Dividing by a.g() turns the absolute scale into a relative step for postScale; for
            // example, going from 1 to 3 with t at 0.5 gives a scale of 1 + 2 * 0.5 = 2.
            final float deltaScale = scale / this.a.g();

            this.a.m.postScale(deltaScale, deltaScale, b,
                    c);
            this.a.p();

            // We haven't hit our target scale yet, so post ourselves again
            if (t < 1f) {
                Compat.postOnAnimation(imageView, this);
            }
        }
    }
}

/*
 * Cubic ease-out curve f(t)=1+(t-1)^3.
 */
package cn.norvobex.mm.display;

import android.view.animation.Interpolator;

class EaseOutCubicInterpolator implements Interpolator {

    final PulseView view;

    EaseOutCubicInterpolator(PulseView view) {
        this.view = view;
    }

    @Override
    public float getInterpolation(float input) {
        input--;
        // Example: input 0.5 becomes -0.5, and 1+(-0.125)=0.875. Inputs 0 and 1 map to 0 and 1.
        return 1.0F + input * (input * input);
    }
}

/*
 * Maps animation progress to a damped spring curve that overshoots and then settles at 1.
 */
package com.bellenor.pangdaxingqiu.ui.gift.anim;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {
    private float factor;

    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // Decay 2^(-10·input) times a sine of period factor, plus 1: factor 1 gives 0 at input 0.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }

}

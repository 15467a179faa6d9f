/*
 * Drives two caller-supplied layer views as ripples. Each scales from 1 to 1.3 while fading from
 * opaque to clear over 1.2 s and repeats without end. The second starts half a period later, so
 * one ring is always growing. startAnimation is ignored while running or when a layer is null.
 * forceStop cancels everything, resets scale and alpha, and makes both layers INVISIBLE.
 */
package com.hn.library.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * 说话光圈：两层光圈交替从头像处放大并淡出，循环播放；forceStop 停止并隐藏
 */
public class PortraitAnimator {

    private static final long DURATION = 1200;

    private final View mLayer1;
    private final View mLayer2;
    private AnimatorSet mAnimatorSet;

    /**
     * The context is neither stored nor used.
     */
    public PortraitAnimator(Context context, View layer1, View layer2) {
        mLayer1 = layer1;
        mLayer2 = layer2;
    }

    private ObjectAnimator ripple(View layer, long delay) {
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(layer,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.3f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        a.setDuration(DURATION);
        a.setStartDelay(delay);
        a.setRepeatCount(ValueAnimator.INFINITE);
        return a;
    }

    public boolean isRunning() {
        // isStarted is already true during the start delay, so a second startAnimation in the
        // first 600 ms still returns early.
        return mAnimatorSet != null && mAnimatorSet.isStarted();
    }

    public void startAnimation() {
        if (isRunning() || mLayer1 == null || mLayer2 == null) {
            return;
        }
        mLayer1.setVisibility(View.VISIBLE);
        mLayer2.setVisibility(View.VISIBLE);
        // Layer 2 waits 600 ms before its first frame; zero alpha keeps it hidden until then
        // instead of showing a full-opacity ring.
        mLayer2.setAlpha(0f);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(ripple(mLayer1, 0), ripple(mLayer2, DURATION / 2));
        mAnimatorSet.start();
    }

    public void forceStop() {
        if (mAnimatorSet != null) {
            // Each child is cancelled individually as well as the set, since every child repeats
            // infinitely.
            for (Animator a : mAnimatorSet.getChildAnimations()) {
                a.cancel();
            }
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
        for (View v : new View[]{mLayer1, mLayer2}) {
            if (v != null) {
                v.setScaleX(1f);
                v.setScaleY(1f);
                v.setAlpha(1f);
                // INVISIBLE rather than GONE keeps the layers' space in the layout.
                v.setVisibility(View.INVISIBLE);
            }
        }
    }
}

/*
 * Wraps an SVGA view as a speaking halo that becomes visible, plays, and is stopped and hidden
 * 2000 ms later. A start request is ignored while the view is still animating.
 */
package com.bellenor.pangdaxingqiu.room.view;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Halo Animator.
 *
 */
public class HnSpeakHaloAnimator{

    private SVGAImageView mSvga;

    public HnSpeakHaloAnimator(Context context, SVGAImageView mSvga) {
        this.mSvga = mSvga;
    }

    public void forceStop(){
        if (null != mSvga){
            mSvga.stopAnimation(false);
            mSvga.setVisibility(View.GONE);
        }
    }

    public void startAnimation() {
        if (mSvga != null && !mSvga.isAnimating()) {
            mSvga.setVisibility(View.VISIBLE);
            mSvga.startAnimation();
            // Each start schedules its own stop, which also sets the view back to GONE.
            mSvga.postDelayed(new Runnable() {
                @Override
                public void run() {
                    forceStop();
                }
            },2000);
        }
    }
}

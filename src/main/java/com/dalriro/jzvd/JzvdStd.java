/*
 * Adds a FrescoImageView cover at child index 1, above the video texture but below the start
 * button. Clicking the cover does the same as the button. The cover is hidden only while the state
 * is PLAYING or PAUSE, so it shows while a video is still preparing and again after it completes
 * or fails.
 */
package com.dalriro.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.hn.library.fresco.FrescoImageView;

/**
 * 带封面图的标准播放器：没在播时盖着封面 thumbImageView。
 */
public class JzvdStd extends Jzvd {
    public FrescoImageView thumbImageView;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new FrescoImageView(context);
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The cover fills the view and would otherwise take touches meant for the texture, so it
        // forwards the click to onStartClick.
        thumbImageView.setOnClickListener(v -> onStartClick());
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();
        if (thumbImageView != null)
            thumbImageView.setVisibility(currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE
                    ? View.GONE : View.VISIBLE);
    }
}

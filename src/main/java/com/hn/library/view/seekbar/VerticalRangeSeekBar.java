/*
 * A RangeSeekBar whose isVertical returns true, so the track runs along the height with the
 * minimum at the bottom.
 */
package com.hn.library.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 竖直拖动条：底部为最小值
 */
public class VerticalRangeSeekBar extends RangeSeekBar {

    public VerticalRangeSeekBar(Context context) {
        super(context);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isVertical() {
        return true;
    }
}

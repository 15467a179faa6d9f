/*
 * A RelativeLayout subclass with no added behavior; the three constructors only pass their
 * arguments on, so children are laid out exactly as in RelativeLayout.
 */
package com.hn.library.view.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 项目统一的 RelativeLayout（换肤背景用）
 */
public class HnRelativeLayout extends RelativeLayout {

    public HnRelativeLayout(Context context) {
        super(context);
    }

    public HnRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Adds nothing to HnSkinCenterTextView; the constructors only pass their arguments through. The
 * parent's onDraw centers the text together with its right icon, right-aligning and shifting left
 * when only a right drawable is set.
 */
package com.hn.library.view.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 文字和右侧图标作为一个整体水平居中（筛选项“xx ▼”）
 */
public class HnDrawableRightCenterTextView extends HnSkinCenterTextView {

    public HnDrawableRightCenterTextView(Context context) {
        super(context);
    }

    public HnDrawableRightCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnDrawableRightCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

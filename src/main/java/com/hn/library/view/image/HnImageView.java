/*
 * An AppCompatImageView subclass with no added behavior; the three constructors only pass their
 * arguments on.
 */
package com.hn.library.view.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 项目统一的 ImageView（换肤/选中态图标用）
 */
public class HnImageView extends AppCompatImageView {

    public HnImageView(Context context) {
        super(context);
    }

    public HnImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

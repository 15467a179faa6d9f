// Stand-in for MarqueeView (com.sunfusheng.marqueeview, not served here): a ViewFlipper that shows
// a list of texts one line at a time, sliding up to the next every few seconds.
// Layout attrs (attrs_stubsui.xml): mvInterval, mvTextSize, mvTextColor.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bellenor.pangdaxingqiu.R;

import java.util.List;

public class MarqueeView extends ViewFlipper {
    private int interval = 3000;
    private float textSizePx;
    private int textColor = 0xffffffff;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
            interval = a.getInt(R.styleable.MarqueeView_mvInterval, interval);
            textSizePx = a.getDimension(R.styleable.MarqueeView_mvTextSize, textSizePx);
            textColor = a.getColor(R.styleable.MarqueeView_mvTextColor, textColor);
            a.recycle();
        }
    }

    /** 换成新的文字列表并开始滚动（只有一条时静止显示） */
    public void startWithList(List<? extends CharSequence> notices) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        if (notices == null) {
            return;
        }
        for (CharSequence notice : notices) {
            TextView tv = new TextView(getContext());
            tv.setText(notice);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tv.setTextColor(textColor);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
            setFlipInterval(interval);
            startFlipping();
        }
    }

    private static Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // The slide time is fixed at 500 ms in this stub, while the library takes it from a layout
        // attribute.
        a.setDuration(500);
        return a;
    }
}

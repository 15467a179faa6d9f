/*
 * A ViewFlipper that holds one single-line TextView per item and lets the flipper's own timer
 * cycle through them. startWithList stops playback and clears everything before it rebuilds. It
 * sets the slide animations and starts flipping only when there are at least two items. Style
 * values are read from attributes once, at construction.
 */
package com.bellenor.pangdaxingqiu.widget.marqueetext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bellenor.pangdaxingqiu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的公告条：startWithList 后每隔 hm_interval 毫秒向上翻到下一条，循环播放；只有一条时不翻动。
 */
public class HnMarqueeView extends ViewFlipper {

    private int mInterval = 3000;
    private int mAnimDuration = 500;
    private int mTextColor = Color.WHITE;
    private float mTextSize;
    private final List<HnMarqueeBean> mData = new ArrayList<>();

    public HnMarqueeView(Context context) {
        this(context, null);
    }

    public HnMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 12sp default is converted to pixels here because createTextView sets the text size
        // in pixels.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HnMarqueeView);
        mInterval = a.getInt(R.styleable.HnMarqueeView_hm_interval, mInterval);
        mAnimDuration = a.getInt(R.styleable.HnMarqueeView_hm_animDuration, mAnimDuration);
        mTextColor = a.getColor(R.styleable.HnMarqueeView_hm_textColor, mTextColor);
        mTextSize = a.getDimension(R.styleable.HnMarqueeView_hm_textSize, mTextSize);
        a.recycle();
        setFlipInterval(mInterval);
    }

    /**
     * 换成新的一组文字并从第一条开始播放
     */
    public void startWithList(List<HnMarqueeBean> list) {
        // Stopping first keeps the timer from flipping while the views are being replaced.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        mData.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        mData.addAll(list);
        for (HnMarqueeBean bean : mData) {
            addView(createTextView(bean));
        }
        if (mData.size() > 1) {
            // Offsets are relative to the view itself. The incoming row slides up from one row
            // height below, and the outgoing row slides one row height up, so the text scrolls
            // upward.
            setInAnimation(createAnim(1f, 0f));
            setOutAnimation(createAnim(0f, -1f));
            startFlipping();
        }
    }

    private TextView createTextView(HnMarqueeBean bean) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(mTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // A null bean shows as an empty row that still keeps its place in the cycle.
        tv.setText(bean == null ? "" : bean.getText());
        return tv;
    }

    /**
     * fromY and toY are fractions of the animated view's own height.
     */
    private Animation createAnim(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(mAnimDuration);
        return anim;
    }
}

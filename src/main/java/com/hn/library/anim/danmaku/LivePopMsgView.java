/*
 * Draws one danmaku bubble built in code, with avatar, name and content in a rounded translucent
 * pill. It slides the bubble from the right edge to fully past the left edge over six seconds.
 * mPlaying works as a one-slot lock: playMsg sets it, the animation end clears it, and canPlay
 * lets a caller wait for the slot before handing over the next bean.
 */
package com.hn.library.anim.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.fresco.FrescoImageView;

/**
 * 一条弹幕：头像 + 昵称 + 内容的气泡，从右边飘到左边外；飘完才能播下一条
 */
public class LivePopMsgView extends FrameLayout {

    /**
     * The full crossing always takes six seconds whatever the bubble width, so a wider bubble or
     * wider view moves faster.
     */
    private static final long DURATION = 6000;

    private final LinearLayout mBubble;
    private final FrescoImageView mIvAvatar;
    private final TextView mTvName;
    private final TextView mTvContent;
    /**
     * True from the start of playMsg until the animation ends.
     */
    private boolean mPlaying;

    public LivePopMsgView(Context context) {
        this(context, null);
    }

    public LivePopMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and converted to px with the screen density; for example, 28 dp at
        // density 3 is 84 px.
        float dp = getResources().getDisplayMetrics().density;
        mBubble = new LinearLayout(context);
        mBubble.setOrientation(LinearLayout.HORIZONTAL);
        mBubble.setGravity(Gravity.CENTER_VERTICAL);
        mBubble.setPadding((int) (3 * dp), (int) (3 * dp), (int) (12 * dp), (int) (3 * dp));
        GradientDrawable bg = new GradientDrawable();
        // In ARGB, the leading 0x66 alpha makes the black background partly transparent.
        bg.setColor(0x66000000);
        bg.setCornerRadius(20 * dp);
        mBubble.setBackground(bg);
        mIvAvatar = new FrescoImageView(context);
        mBubble.addView(mIvAvatar, new LinearLayout.LayoutParams((int) (28 * dp), (int) (28 * dp)));
        mTvName = text(context, 0xFFFFE27A);
        mTvContent = text(context, 0xFFFFFFFF);
        mBubble.addView(mTvName);
        mBubble.addView(mTvContent);
        // Hidden between messages: playMsg shows the bubble and the animation end hides it again.
        mBubble.setVisibility(INVISIBLE);
        addView(mBubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    private TextView text(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setSingleLine();
        // Left padding of 6 dp separates each text from the view before it.
        tv.setPadding((int) (6 * getResources().getDisplayMetrics().density), 0, 0, 0);
        return tv;
    }

    public boolean canPlay() {
        return !mPlaying;
    }

    /** 播一条；正在播或 bean 为空时忽略 */
    public void playMsg(HnDanmakuSocketBean bean, int index) {
        if (bean == null || mPlaying) {
            return;
        }
        mPlaying = true;
        // An empty avatar leaves the previous image in place.
        if (!TextUtils.isEmpty(bean.getUser_avatar())) {
            mIvAvatar.setImageURI(bean.getUser_avatar());
        }
        // A null nickname shows nothing; otherwise a full-width colon is appended, so "nick"
        // becomes "nick：".
        mTvName.setText(bean.getUser_nickname() == null ? "" : bean.getUser_nickname() + "：");
        mTvContent.setText(bean.getContent());
        mBubble.setVisibility(VISIBLE);
        // Measured with no size limit so that getMeasuredWidth holds the bubble's natural width
        // even before a layout pass, because the end value below needs it.
        mBubble.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Before this view is laid out its width is 0, so the screen width is used as the start
        // offset instead.
        float width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Starts fully right of the view and ends one bubble width left of zero, so the bubble
        // enters and leaves entirely off-screen; for example, a width of 1080 and a bubble of 400
        // travel 1480 px.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mBubble, View.TRANSLATION_X, width, -mBubble.getMeasuredWidth());
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mBubble.setVisibility(INVISIBLE);
                mPlaying = false;
            }
        });
        anim.start();
    }
}

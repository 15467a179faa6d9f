/*
 * A FrameLayout whose own layout height follows mIsExpand: 0 when collapsed, WRAP_CONTENT when
 * expanded. setExpand and setContentView apply that height at once. expandWithBg measures the
 * content and animates from 0 to that height, then switches to WRAP_CONTENT, and collapse animates
 * from the current height to 0. The flag changes before the animation, so isExpand reports the
 * target state while it runs.
 */
package com.hn.library.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可展开/收起的区域：setContentView 放内容，expandWithBg 展开、collapse 收起（高度动画）
 */
public class ExpandView extends FrameLayout {

    private boolean mIsExpand;
    private View mContentView;
    private ValueAnimator mAnimator;

    public ExpandView(Context context) {
        super(context);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(View view) {
        removeAllViews();
        mContentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The new content keeps the current expanded or collapsed state.
        setHeight(mIsExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    /** 直接设为展开/收起，不做动画 */
    public void setExpand(boolean expand) {
        mIsExpand = expand;
        setHeight(expand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public void expandWithBg() {
        if (mIsExpand) {
            return;
        }
        mIsExpand = true;
        // Measured directly because the view is still at height 0 and can't show the content's
        // size.
        int target = measureContent();
        animateHeight(0, target, true);
    }

    public void collapse() {
        if (!mIsExpand) {
            return;
        }
        mIsExpand = false;
        // Starts from the laid-out height, so collapsing in the middle of an expand continues from
        // wherever the view is.
        animateHeight(getHeight(), 0, false);
    }

    private int measureContent() {
        if (mContentView == null) {
            return 0;
        }
        // Before the first layout the width is 0, so the screen width is used instead; the content
        // gets that exact width and an unbounded height.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mContentView.getMeasuredHeight();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else if (height == 0) {
            post(() -> setHeight(mIsExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        }
    }

    private void animateHeight(int from, int to, boolean endWrap) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> {
            int h = (Integer) a.getAnimatedValue();
            // On the final frame of an expand, WRAP_CONTENT replaces the fixed pixel height so
            // later content changes can resize the view.
            setHeight(endWrap && a.getAnimatedFraction() >= 1f ? ViewGroup.LayoutParams.WRAP_CONTENT : h);
        });
        mAnimator.start();
    }
}

/*
 * A pull-to-refresh indicator row made of an indeterminate spinner and a status label, built in
 * code. The mFooter flag decides whether it acts as the pull-down header or the pull-up footer,
 * and therefore which strings it shows. As a PtrUIHandler, it reacts to position, begin and
 * complete events only when the frame's current pull direction matches its role, while reset
 * applies to both roles.
 */
package com.hn.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hn.library.R;

/**
 * 经典头部/底部：进度圈 + 状态文字（下拉刷新 / 释放立即刷新 / 正在刷新 / 刷新完成）
 */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

    /**
     * Fixed at construction. It selects the load-more strings and decides which pull direction
     * this view answers to.
     */
    private final boolean mFooter;
    private TextView mTitle;
    private ProgressBar mProgress;

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs, boolean footer) {
        super(context, attrs);
        mFooter = footer;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 14dp of vertical padding gives the row its height. That height is also the pull distance
        // that PtrFrameLayout needs before a release triggers loading.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        LayoutParams lp = new LayoutParams(size, size);
        // The gap between spinner and label is half of the padding, i.e. 7dp.
        lp.rightMargin = pad / 2;
        addView(mProgress, lp);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitle.setTextColor(0xFF999999);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the idle text and hides the spinner so the view starts in its reset state. The
        // frame is null here, which the reset method does not use.
        onUIReset(null);
    }

    /** 此头部不画标志图，没有可隐藏的标志 */
    public void hideLogo() {
    }

    public TextView getTitleView() {
        return mTitle;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // No direction check here, so after a gesture both the header and the footer go back to
        // their idle text.
        mProgress.setVisibility(GONE);
        mTitle.setText(mFooter ? R.string.ptr_pull_up_to_load : R.string.ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean overOffset) {
        // Both header and footer are registered on the same frame, so each ignores events from the
        // other direction. A null frame skips the check.
        if (frame != null && frame.isPullingUp() != mFooter) {
            return;
        }
        if (mFooter) {
            // overOffset is true once the pull has reached this view's height, which means a
            // release will start loading.
            mTitle.setText(overOffset ? R.string.ptr_release_to_load : R.string.ptr_pull_up_to_load);
        } else {
            mTitle.setText(overOffset ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down_to_refresh);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (frame != null && frame.isPullingUp() != mFooter) {
            return;
        }
        // The spinner appears only while loading and hides again on completion or reset.
        mProgress.setVisibility(VISIBLE);
        mTitle.setText(mFooter ? R.string.ptr_loading_more : R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (frame != null && frame.isPullingUp() != mFooter) {
            return;
        }
        mProgress.setVisibility(GONE);
        mTitle.setText(mFooter ? R.string.ptr_load_complete : R.string.ptr_refresh_complete);
    }
}

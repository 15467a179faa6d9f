/*
 * A container holding one content view, with a header laid out just above it and a footer just
 * below it. Everything is shifted by mOffset. Touch handling takes over vertical drags that the
 * handler allows, and moves the content by the finger distance divided by mResistance. A release
 * past the header or footer height starts loading, and anything shorter animates back. The state
 * goes INIT, then PREPARE while dragging, then LOADING, then COMPLETE from refreshComplete, and
 * back to INIT after the close animation. Along the way, each registered PtrUIHandler hears about
 * position changes, the start, the completion and the reset.
 */
package com.hn.library.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.hn.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 / 上拉加载布局：头部在内容上方，底部在内容下方，
 * 拉过头部(底部)高度后松手即开始刷新(加载)，refreshComplete() 后收回。
 */
public class PtrFrameLayout extends ViewGroup {

    /** 可用的拉动方向 */
    public enum Mode {
        /**
         * The enum order matters: the ptr_mode attribute is an index into these values.
         */
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private View mHeaderView;
    private View mFooterView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private Mode mMode = Mode.REFRESH;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();

    private byte mStatus = PTR_STATUS_INIT;
    /** 内容的偏移：>0 露出头部，<0 露出底部 */
    private int mOffset;
    /**
     * The direction of the current or last gesture: true for pull-up (footer). It stays set
     * through loading and completion and is cleared only on reset.
     */
    private boolean mLoadingMore;
    private float mResistance = 1.7f;
    private int mDurationToClose = 200;
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mDisableWhenHorizontalMove;
    private boolean mPreventForHorizontal;
    /**
     * True from the moment a drag starts until up or cancel. While it is true, the events are
     * intercepted.
     */
    private boolean mDragging;
    private float mDownX, mDownY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PtrFrameLayout, 0, 0);
            mResistance = a.getFloat(R.styleable.PtrFrameLayout_ptr_resistance, mResistance);
            mDurationToClose = a.getInt(R.styleable.PtrFrameLayout_ptr_duration_to_close, mDurationToClose);
            mKeepHeaderWhenRefresh = a.getBoolean(R.styleable.PtrFrameLayout_ptr_keep_header_when_refresh, true);
            int mode = a.getInt(R.styleable.PtrFrameLayout_ptr_mode, 1);
            // Out-of-range values are clamped to a valid index, e.g. 7 becomes BOTH. The default
            // of 1 is REFRESH.
            mMode = Mode.values()[Math.max(0, Math.min(mode, 3))];
            a.recycle();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first added child that is neither the header nor the footer becomes the content.
        // Later children never replace it.
        if (mContent == null && child != mHeaderView && child != mFooterView) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        // The field is assigned before addView, so onViewAdded does not mistake the header for the
        // content.
        mHeaderView = header;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        if (footer != null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public View getContentView() {
        return mContent;
    }

    public void hideFooterView() {
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored, so each handler is notified at most once per
        // event.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public PtrHandler getPtrHandler() {
        return mPtrHandler;
    }

    public void setMode(Mode mode) {
        // Null maps to NONE, which turns pulling off.
        mMode = mode == null ? Mode.NONE : mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public boolean isRefreshing() {
        // True while loading in either direction. isLoadingMore narrows this to the footer case.
        return mStatus == PTR_STATUS_LOADING;
    }

    public boolean isLoadingMore() {
        return mStatus == PTR_STATUS_LOADING && mLoadingMore;
    }

    /** 当前拉动方向是否为上拉加载 */
    public boolean isPullingUp() {
        // Still true during loading and completion of a pull-up, which lets the indicators filter
        // events after the finger has lifted.
        return mLoadingMore;
    }

    public byte getStatus() {
        return mStatus;
    }

    public int getOffset() {
        return mOffset;
    }

    // ---------------- 测量与布局 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured with the parent's specs. The header and footer get the exact
        // inner width and an unspecified height, so they take their natural height. GONE children
        // are skipped entirely.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContent) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = child.getMeasuredHeight();
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        // For wrap_content, the height follows the content plus padding, limited to the AT_MOST
        // size. An exact height is used as given. The width is always the spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // All three views move together by mOffset. For example, with offset 60, a 50px header and
        // no padding, the content starts at 60 and the header occupies 10..60. At offset 0, the
        // header lies entirely above the top edge.
        int top = getPaddingTop() + mOffset;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        int contentBottom = top + (mContent == null ? 0 : mContent.getMeasuredHeight());
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, top - h, left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            int h = mFooterView.getMeasuredHeight();
            mFooterView.layout(left, contentBottom, left + mFooterView.getMeasuredWidth(), contentBottom + h);
        }
    }

    // ---------------- 触摸 ----------------

    private boolean canRefresh() {
        // A header view and a handler that approves this frame, content and header are both
        // required, in addition to the mode.
        return (mMode == Mode.REFRESH || mMode == Mode.BOTH) && mHeaderView != null && mPtrHandler != null
                && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
    }

    private boolean canLoadMore() {
        // The footer must also be visible, and the handler must implement PtrHandler2, because
        // only that interface has the load-more check.
        return (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH) && mFooterView != null
                && mFooterView.getVisibility() != GONE && mPtrHandler instanceof PtrHandler2
                && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, mContent, mFooterView);
    }

    /** 按手指位移判断是否开始拖动 */
    private boolean checkStartDrag(MotionEvent ev) {
        // A new drag starts only from INIT, so touches during loading or while closing after
        // completion are left to the children.
        if (mStatus != PTR_STATUS_INIT || mMode == Mode.NONE || !isEnabled()) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Once a horizontal move beyond the slop dominates, this gesture is locked out until the
        // next down event.
        if (mDisableWhenHorizontalMove && !mPreventForHorizontal
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mPreventForHorizontal = true;
        }
        if (mPreventForHorizontal || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        // The sign of dy chooses the direction: down needs canRefresh, up needs canLoadMore. A
        // direction that is not allowed leaves the gesture to the children.
        if (dy > 0 && canRefresh()) {
            mLoadingMore = false;
        } else if (dy < 0 && canLoadMore()) {
            mLoadingMore = true;
        } else {
            return false;
        }
        // Stops any closing animation, so a new pull can pick up from the current offset.
        cancelAnimator();
        mDragging = true;
        // mDownY is then shifted by the slop. For example, a down at 100 with slop 8 and a move to
        // 112 gives mDownY 104, so the first offset is (112 - 104) / 1.7 = 4 instead of a jump by
        // the whole 12px.
        mStatus = PTR_STATUS_PREPARE;
        // 从越过阈值处开始算，避免跳动
        mDownY = ev.getY() + (dy > 0 ? -mTouchSlop : mTouchSlop);
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        mPreventForHorizontal = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is never intercepted, so children receive it and can handle taps and
                // their own scrolling.
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging || checkStartDrag(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Consuming the down when no child did keeps the following moves coming here, so a
                // drag on empty space can still pull.
                return mMode != Mode.NONE;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !checkStartDrag(ev)) {
                    return mMode != Mode.NONE;
                }
                // Resistance shrinks the finger distance; a 170px pull at 1.7 becomes an offset of
                // 100.
                int offset = (int) ((ev.getY() - mDownY) / mResistance);
                // Pushing back past the start pins the offset at 0 instead of exposing the other
                // side.
                offset = mLoadingMore ? Math.min(0, offset) : Math.max(0, offset);
                moveTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    private int threshold() {
        View v = mLoadingMore ? mFooterView : mHeaderView;
        // A measured height of 0 is raised to 1, so at least a 1px pull is needed to count as past
        // the threshold. Without a view, the threshold is 0.
        return v == null ? 0 : Math.max(1, v.getMeasuredHeight());
    }

    private void moveTo(int offset) {
        if (offset == mOffset) {
            return;
        }
        mOffset = offset;
        // The layout pass repositions the children using the new mOffset.
        requestLayout();
        // Position updates go to the handlers only while dragging, not during the loading or close
        // animations.
        if (mStatus == PTR_STATUS_PREPARE) {
            boolean over = Math.abs(offset) >= threshold();
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIPositionChange(this, over);
            }
        }
    }

    private void onRelease() {
        // Past the threshold, loading starts. Otherwise the status returns to INIT at once, so a
        // new drag can interrupt the return animation, and the handlers are reset when it ends.
        if (mStatus == PTR_STATUS_PREPARE && Math.abs(mOffset) >= threshold()) {
            startLoading();
        } else {
            mStatus = PTR_STATUS_INIT;
            animateTo(0, this::notifyReset);
        }
    }

    private void startLoading() {
        mStatus = PTR_STATUS_LOADING;
        // While loading, the offset is kept at the indicator's height so it stays visible. It is
        // negative for the footer, and 0 if it is not kept.
        int keep = mKeepHeaderWhenRefresh ? threshold() : 0;
        animateTo(mLoadingMore ? -keep : keep, null);
        // UI handlers are told first, and the PtrHandler callback comes after them.
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            // A pull-up reaches the handler only when it implements PtrHandler2. A pull-down
            // always calls onRefreshBegin.
            if (mLoadingMore && mPtrHandler instanceof PtrHandler2) {
                ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
            } else if (!mLoadingMore) {
                mPtrHandler.onRefreshBegin(this);
            }
        }
    }

    /** 不用拉动，直接开始刷新 */
    public void autoRefresh() {
        // Runs only from INIT with a header. The mode and checkCanDoRefresh are not consulted.
        if (mStatus != PTR_STATUS_INIT || mHeaderView == null) {
            return;
        }
        mLoadingMore = false;
        startLoading();
    }

    /** 刷新或加载结束，收回头部/底部 */
    public void refreshComplete() {
        // The completion callbacks fire only if loading was in progress. The close animation and
        // reset run in any state.
        if (mStatus == PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_COMPLETE;
            for (PtrUIHandler h : mUIHandlers) {
                h.onUIRefreshComplete(this);
            }
        }
        animateTo(0, () -> {
            mStatus = PTR_STATUS_INIT;
            notifyReset();
        });
    }

    private void notifyReset() {
        // Cleared before the handlers are called, so isPullingUp is false during their reset.
        mLoadingMore = false;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIReset(this);
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // The listeners are removed first so that the end callback that cancel triggers does
            // not run this animation's target move or end action.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void animateTo(int target, final Runnable end) {
        cancelAnimator();
        // When the view is already at the target, the end action runs right away, so the reset
        // still happens.
        if (mOffset == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(mDurationToClose);
        mAnimator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                // Lands exactly on the target in case the last animated frame fell short.
                moveTo(target);
                if (end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // end() jumps to the final value and runs the end listener, so a pending reset or
            // state change still takes effect before detaching.
            mAnimator.end();
        }
        cancelAnimator();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children use margin layout params, and any others are converted into them.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the frame on both axes.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

/*
 * Custom View that draws adapter item views stacked around a centre row and shifts them by a
 * fractional pixel offset. Touch drags feed scrollBy, which moves mCurrentItem whenever the offset
 * passes half a row. On release, settle animates a fling distance and snaps the offset back to
 * zero. mCurrentItem and mOffset together define the visible position and are shared by drawing,
 * touch handling and the animator. Index changes from code or scrolling go to
 * OnWheelChangedListener, while OnWheelScrollListener gets one start and one finish per scroll.
 */
package com.hn.library.picker.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.hn.library.picker.wheel.adapter.WheelViewAdapter;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动，停下时吸附到最近一项；中间一行是选中项。
 * 选中项变化回调 OnWheelChangedListener，开始/停止滚动回调 OnWheelScrollListener。
 */
public class WheelView extends View {

    private WheelViewAdapter mAdapter;
    /** 每项的视图，交回 adapter 复用 */
    private final SparseArray<View> mItemViews = new SparseArray<>();
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private boolean mCyclic;
    /** 当前项相对中间行的偏移(px)，向下拖为正 */
    private float mOffset;
    /**
     * Height of one row, cached; 0 until getItemHeight first computes it.
     */
    private int mItemHeight;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    private boolean mScrolling;
    private float mLastY;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setColor(0xFFE5E5E5);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Cached views and height belong to the old adapter and are dropped. The index is clamped
        // into the new range without notifying listeners: index 11 with 3 items becomes 2, and
        // with 0 items becomes 0.
        mItemViews.clear();
        mItemHeight = 0;
        mOffset = 0;
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        // At least one row is always shown.
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getVisibleItems() {
        return mVisibleItems;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** 选中第 index 项；超出范围时循环模式取模，否则忽略 */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are ignored unless the wheel is cyclic, which wraps them with a
        // non-negative modulo: index -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Stops any settle animation and clears the offset so the item lands exactly on the centre
        // row.
        cancelAnimator();
        mOffset = 0;
        // Listeners fire only when the index really changes.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChanged(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Iterates over a copy so a listener can add or remove listeners during the callback.
        for (OnWheelChangedListener l : new ArrayList<>(mChangingListeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }

    private View itemView(int index) {
        // Callers check getItemsCount first, so the adapter exists here; the parent passed is
        // null.
        View v = mAdapter.getItem(index, mItemViews.get(index), null);
        mItemViews.put(index, v);
        return v;
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        // Computed once per adapter from item 0 and then reused; setViewAdapter resets it.
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        int h = 0;
        if (getItemsCount() > 0) {
            View v = itemView(0);
            if (v != null) {
                // Width is capped at the view's width once the view is laid out and is
                // unconstrained before that; height stays unconstrained so the item reports its
                // natural height.
                v.measure(getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                h = v.getMeasuredHeight();
            }
        }
        if (h <= 0) {
            // Falls back to 40 dp when there are no items or item 0 measures to nothing.
            h = (int) (40 * getResources().getDisplayMetrics().density);
        }
        mItemHeight = h;
        return h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes straight from the spec size in every mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Natural height is rows times row height plus padding, e.g. 5 rows of 40 px give 200 px;
        // an EXACTLY spec replaces this value and an AT_MOST spec caps it.
        int height = getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // Top of the selected row, centred vertically: with a height of 200 and rows of 40 it is
        // 80.
        float centerTop = (getHeight() - itemHeight) / 2f;
        // Two extra rows beyond half the visible count are drawn on each side so that rows sliding
        // in during a scroll are already painted; 5 visible rows give i from -4 to 4.
        int half = mVisibleItems / 2 + 2;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View item = itemView(index);
            if (item == null) {
                continue;
            }
            // Each item is forced to the full view width and the row height before it is drawn at
            // its own position.
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            // Row i sits i rows from the centre, shifted by the current offset.
            float top = centerTop + i * itemHeight + mOffset;
            canvas.save();
            canvas.translate(0, top);
            item.draw(canvas);
            canvas.restore();
        }
        // Two divider lines frame the selected row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
    }

    // ---------------- 滚动 ----------------

    /** 按偏移量移动；偏移超过半项时换当前项 */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // The offset grows with a downward drag; whole rows in it become index changes.
        mOffset += dy;
        // Rows are truncated, then rounded up when the remainder exceeds half a row. With rows of
        // 40, an offset of 25 gives 0 steps, then 1; target = current - 1, and the offset becomes
        // 25 - 40 = -15.
        int steps = (int) (mOffset / itemHeight);
        if (Math.abs(mOffset - steps * itemHeight) > itemHeight / 2f) {
            steps += mOffset > 0 ? 1 : -1;
        }
        if (steps != 0) {
            int target = mCurrentItem - steps;
            if (!mCyclic) {
                if (target < 0) {
                    // At either end the steps are cut to what is available; the leftover offset
                    // remains and is limited below.
                    steps = mCurrentItem;
                    target = 0;
                } else if (target >= count) {
                    steps = mCurrentItem - (count - 1);
                    target = count - 1;
                }
            } else {
                target = ((target % count) + count) % count;
            }
            // Only the steps actually taken are removed, which keeps the drawn position
            // continuous.
            mOffset -= steps * itemHeight;
            if (target != mCurrentItem) {
                int old = mCurrentItem;
                mCurrentItem = target;
                notifyChanged(old, target);
            }
        }
        // Without wrapping, the offset past the first or last item is capped at half a row, so the
        // list can be pulled only that far.
        if (!mCyclic) {
            float max = itemHeight / 2f;
            if (mCurrentItem == 0 && mOffset > max) {
                mOffset = max;
            }
            if (mCurrentItem == count - 1 && mOffset < -max) {
                mOffset = -max;
            }
        }
        invalidate();
    }

    private void startScrolling() {
        // The flag makes start and finish fire once per scroll, even when several paths call these
        // methods.
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener l : new ArrayList<>(mScrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            // Listeners are removed before cancel so that cancelling does not run the end handler
            // from settle, which would reset the offset and report the scroll as finished.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /** 惯性滚动 distance 后吸附到最近一项 */
    private void settle(float distance) {
        cancelAnimator();
        int itemHeight = getItemHeight();
        // The target offset is rounded to a whole row. Rows of 40, offset 10 and distance 100 give
        // total 110, round(2.75) = 3, snapped 120, dyTotal 110.
        float total = mOffset + distance;
        float snapped = Math.round(total / itemHeight) * itemHeight;
        final float dyTotal = snapped - mOffset;
        // Already within a pixel of a row: snap at once and finish.
        if (Math.abs(dyTotal) < 1) {
            mOffset = 0;
            invalidate();
            finishScrolling();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0, dyTotal);
        // Duration grows with distance and is capped at 600 ms; the example above gives 150 + 110
        // / 3 ≈ 186 ms.
        mAnimator.setDuration((long) Math.min(600, 150 + Math.abs(dyTotal) / 3));
        // Holds the previous animated value so each frame passes only its delta to scrollBy; it is
        // an array because the lambda can capture only effectively final locals.
        final float[] last = {0};
        mAnimator.addUpdateListener(a -> {
            float v = (Float) a.getAnimatedValue();
            // scrollBy does the index switching, so a fling crosses items and clamps at the list
            // ends just as a drag does.
            scrollBy(v - last[0]);
            last[0] = v;
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                // Clears any leftover fractional offset, including the part that end clamping kept
                // scrollBy from consuming.
                mOffset = 0;
                invalidate();
                finishScrolling();
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running settle at once; mScrolling stays set so the up handler
                // can snap the wheel and finish the scroll.
                cancelAnimator();
                mDownY = mLastY = event.getY();
                mDragging = false;
                if (getParent() != null) {
                    // Keeps parent scrolling containers from taking over the vertical gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only once the finger has moved more than the touch slop from the
                // down point; smaller moves count as a tap.
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    startScrolling();
                }
                if (mDragging) {
                    scrollBy(event.getY() - mLastY);
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second; the fling distance is a fifth of it, so 1000 px/s
                // settles 200 px further.
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                // The tracker is recycled on every up or cancel, and a new one is obtained on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mDragging) {
                    settle(velocity * 0.2f);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // 点了上下的某一项：滚到那一项
                    int itemHeight = getItemHeight();
                    // Tap distance from the centre in rows: a view height of 200, rows of 40 and a
                    // tap at y 150 give 50 / 40 = 1.25, rounded to 1, and settle(-40) moves to the
                    // next item.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    int items = Math.round(fromCenter / itemHeight);
                    if (items != 0) {
                        startScrolling();
                        settle(-items * itemHeight);
                    }
                }
                // Covers a tap that interrupted a running settle: nothing is animating but the
                // scroll is still open, so the wheel snaps in place and the scroll finishes.
                if (mAnimator == null && mScrolling) {
                    settle(0);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // end() runs the end handler, so the offset is reset and the scroll listeners get
            // their finish before the view goes away.
            mAnimator.end();
        }
        cancelAnimator();
    }
}

/*
 * A vertical LinearLayout that collapses its first child, the header, by scrolling itself between
 * minY and maxY before the inner list may scroll. dispatchTouchEvent sorts each gesture once it
 * passes the touch slop. Vertical moves the layout can absorb go to scrollBy and the children get
 * a CANCEL; when the header hits a limit, a synthetic DOWN hands the rest of the gesture back. On
 * release, startFling seeds the Scroller and computeScroll drives it frame by frame, passing
 * leftover speed to ScrollableHelper once the header is fully out. Every position change goes
 * through scrollTo, which clamps it and notifies the listener.
 */
package com.bellenor.pangdaxingqiu.widget.scollorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部 + 内容（标签栏和 ViewPager）的竖向布局。第一个子 View 是头部：
 * 手指上推时先把头部推出去（最多 maxY，默认头部高度，可用 setScrollMaxY 改），头部推完再交给当前页的列表；
 * 下拉时列表先回到顶，再把头部拉回来。横向滑动交给 ViewPager。
 * 当前页的列表由 getHelper().setCurrentScrollableContainer 指定。
 */
public class ScrollableViewPagerLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private int minY = 0;
    /**
     * Taken from the header's measured height in onMeasure unless setScrollMaxY has set mMaxYSet.
     */
    private int maxY = 0;
    private boolean mMaxYSet = false;
    /**
     * Mirror of the scroll offset, kept only by scrollTo; isSticked and the touch logic read it
     * instead of getScrollY.
     */
    private int mCurY = 0;

    private float mDownX, mDownY;
    private int mLastY;
    private boolean mVerticalDrag, mHorizontalDrag;
    private boolean mScrollingSelf;

    private boolean mFlingUp;
    private boolean mHandOffFling;
    /**
     * The Scroller's y on the previous frame, so computeScroll adds only the per-frame delta to
     * mCurY.
     */
    private int mLastScrollerY;

    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        /**
         * @param currentY 头部已推出的距离
         * @param maxY     最多能推出的距离
         */
        void onScroll(int currentY, int maxY);
    }

    public ScrollableViewPagerLayout(Context context) {
        this(context, null);
    }

    public ScrollableViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 指定头部最多推出的距离（像素），替代默认的头部高度
     */
    public void setScrollMaxY(int maxY) {
        // maxY never drops below minY; if the header is already pushed past the new limit, it
        // snaps back to it.
        this.maxY = Math.max(minY, maxY);
        mMaxYSet = true;
        if (mCurY > this.maxY) {
            scrollTo(0, this.maxY);
        }
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * 头部已完全推出（内容吸顶）
     */
    public boolean isSticked() {
        return mCurY == maxY;
    }

    /**
     * 头部完全展开且当前列表在顶部时才能下拉刷新
     */
    public boolean isCanPullToRefresh() {
        return mCurY <= minY && mHelper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null && head.getVisibility() != GONE) {
            // The header is measured with an unspecified height so its full natural height becomes
            // maxY.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            if (!mMaxYSet) {
                maxY = head.getMeasuredHeight();
            }
        }
        // An unspecified parent height gives no visible height to extend, so normal measuring
        // applies.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 比可见高度多出 maxY，头部推出后内容正好填满
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        int currentY = (int) ev.getY();
        // Obtained lazily and recycled on UP or CANCEL, so each gesture starts with a fresh
        // velocity history.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = currentX;
                mDownY = currentY;
                mLastY = currentY;
                mVerticalDrag = false;
                mHorizontalDrag = false;
                mScrollingSelf = false;
                // A new touch stops any header fling still running.
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mVerticalDrag && !mHorizontalDrag) {
                    float dx = Math.abs(currentX - mDownX);
                    float dy = Math.abs(currentY - mDownY);
                    // Horizontal wins only past the slop and when it dominates; it stays locked
                    // for the gesture so the ViewPager gets the swipe.
                    if (dx > mTouchSlop && dx > dy) {
                        mHorizontalDrag = true;
                    } else if (dy > mTouchSlop) {
                        mVerticalDrag = true;
                        // Resetting mLastY here keeps the slop distance itself from jumping the
                        // header.
                        mLastY = currentY;
                    }
                }
                if (mVerticalDrag) {
                    // Positive means the finger moved up: mLastY 500 and currentY 480 give deltaY
                    // 20, pushing the header 20 px further out.
                    int deltaY = mLastY - currentY;
                    mLastY = currentY;
                    // The layout takes the move when pushing up while the header isn't fully out,
                    // or pulling down while it is partly hidden and the list is at its top.
                    if ((deltaY > 0 && !isSticked()) || (deltaY < 0 && mCurY > minY && mHelper.isTop())) {
                        scrollBy(0, deltaY);
                        if (!mScrollingSelf) {
                            mScrollingSelf = true;
                            // The children were tracking this gesture; they are cancelled once so
                            // the list doesn't scroll at the same time.
                            sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                        }
                        return true;
                    }
                    if (mScrollingSelf) {
                        // 头部到头了，把后面的手势重新交给列表
                        mScrollingSelf = false;
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Read before the reset below; it decides whether the fling hands off and whether
                // this UP is kept from the children.
                boolean selfGesture = mScrollingSelf;
                if (mVerticalDrag && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated so that upward is positive, matching deltaY and startFling.
                    int yVelocity = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > mMinimumVelocity) {
                        startFling(yVelocity, selfGesture);
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mScrollingSelf = false;
                // The children already got a CANCEL when the layout took over, so this UP is
                // consumed instead of dispatched.
                if (selfGesture) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendToChildren(MotionEvent ev, int action) {
        // The copy keeps the coordinates; the original event goes on through its own dispatch
        // unchanged.
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    /**
     * @param velocityY 向上推为正
     * @param handOff   手势是本布局在滚：头部推完后把剩余速度交给列表
     */
    private void startFling(int velocityY, boolean handOff) {
        mFlingUp = velocityY > 0;
        mHandOffFling = handOff;
        mLastScrollerY = mCurY;
        // The bounds are wide enough that the Scroller never stops at the header limits; clamping
        // happens in scrollTo and the stop checks in computeScroll.
        mScroller.fling(0, mCurY, 0, velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        int delta = y - mLastScrollerY;
        mLastScrollerY = y;
        if (mFlingUp) {
            // Header fully out: if the gesture was the layout's own, the remaining distance,
            // current speed and remaining time go to the list, then the fling stops here.
            if (isSticked()) {
                if (mHandOffFling) {
                    int remaining = mScroller.getFinalY() - y;
                    // Remaining time is floored at 0 in case the Scroller has run past its
                    // duration.
                    mHelper.smoothScrollBy((int) mScroller.getCurrVelocity(), remaining,
                            Math.max(0, mScroller.getDuration() - mScroller.timePassed()));
                }
                mScroller.forceFinished(true);
                return;
            }
            scrollTo(0, mCurY + delta);
        } else {
            // A downward fling ends once the header is fully shown.
            if (mCurY <= minY) {
                mScroller.forceFinished(true);
                return;
            }
            // 列表回到顶以后才把头部拉下来
            if (mHelper.isTop()) {
                scrollTo(0, mCurY + delta);
            }
        }
        // Requests another frame until the Scroller finishes or a branch above stops it.
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        // Works from mCurY rather than getScrollY; the x argument is ignored.
        scrollTo(0, mCurY + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 300, y 350 becomes 300 and y -10 becomes 0; the listener fires only when the
        // clamped value actually changes.
        int newY = Math.max(minY, Math.min(maxY, y));
        boolean changed = newY != mCurY;
        mCurY = newY;
        super.scrollTo(0, newY);
        if (changed && onScrollListener != null) {
            onScrollListener.onScroll(newY, maxY);
        }
    }
}

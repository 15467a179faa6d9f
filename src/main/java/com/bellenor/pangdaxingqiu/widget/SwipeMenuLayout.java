/*
 * Lays out child 0 as the row content and the other visible children as a menu strip beside it,
 * outside the row's own bounds. The menu is revealed by scrolling the whole layout horizontally.
 * dispatchTouchEvent follows every gesture and turns a mostly horizontal move past the touch slop
 * into a drag. On release it chooses expand or close from the velocity or the distance.
 * onInterceptTouchEvent then takes the drag and any tap on an open row's content. A static field
 * shared by all instances holds the open row, so a touch-down on another row closes it.
 */
package com.bellenor.pangdaxingqiu.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.bellenor.pangdaxingqiu.R;

/**
 * 侧滑菜单条目：第一个子 View 是内容，其余子 View 是菜单（如“删除”），排在内容右侧（sm_leftSwipe=false 时在左侧）。
 * 横向拖动露出菜单。松手时：朝反方向拖过菜单宽度的 30% 即切换（收起的展开、展开的收起），不够则回到原状态；
 * 快速甩动按甩的方向展开或收起。
 * 同一时间只有一个条目展开：另一个开始拖动时先收起已展开的。展开时点内容区只收起菜单。
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * The row that is currently expanded, or null. It is static, so every instance shares it, and
     * it is cleared only by that same row's smoothClose or quickClose, including the one run on
     * detach.
     */
    private static SwipeMenuLayout sOpenedView;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private boolean mSwipeEnable;
    private boolean mLeftSwipe;
    private int mMenuWidth;
    /**
     * These are raw screen coordinates, so scrolling this layout does not shift them between
     * events.
     */
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    private boolean mExpand;
    private VelocityTracker mVelocityTracker;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        // The fling threshold is eight times the platform minimum, so only quick flicks bypass the
        // distance rule.
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity() * 8;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeMenuLayout);
        mSwipeEnable = a.getBoolean(R.styleable.SwipeMenuLayout_sm_swipeEnable, true);
        mLeftSwipe = a.getBoolean(R.styleable.SwipeMenuLayout_sm_leftSwipe, true);
        a.recycle();
        // Being clickable makes the layout consume the down event even when no child does, so
        // later move and up events keep arriving here.
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public boolean isExpand() {
        return mExpand;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int contentWidth = 0;
        int height = 0;
        // Reset before summing so that repeated measure passes do not add up.
        mMenuWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Only child 0 is measured here, with the parent's specs. If child 0 is gone, the
            // width and height stay 0 and the menu gets an exact height of 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        // 菜单与内容等高
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A menu item with a fixed width keeps that width. Match_parent and wrap_content both
            // get an unbounded width, so the item takes its natural size. For example, items of
            // 80px fixed and 60px wrapped give an mMenuWidth of 140.
            int widthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, menuHeightSpec);
            mMenuWidth += child.getMeasuredWidth();
        }
        // The menu width is left out of the reported size, so the menu lies beyond the row's edge
        // until it is scrolled in.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View content = getChildAt(0);
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        // With left swipe, the menu starts at the content's right edge and runs right. Otherwise
        // it starts at the left padding and the items stack leftward into negative x.
        int menuLeft = mLeftSwipe ? left + content.getMeasuredWidth() : left;
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mLeftSwipe) {
                child.layout(menuLeft, top, menuLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                menuLeft += child.getMeasuredWidth();
            } else {
                child.layout(menuLeft - child.getMeasuredWidth(), top, menuLeft, top + child.getMeasuredHeight());
                menuLeft -= child.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.dispatchTouchEvent(ev);
        }
        // One tracker serves one gesture: it is created on the first event and recycled on up or
        // cancel.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = false;
                mDownX = mLastX = ev.getRawX();
                mDownY = ev.getRawY();
                if (sOpenedView != null && sOpenedView != this) {
                    sOpenedView.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                // Horizontal intent is decided once per gesture. The total distance from the down
                // point must exceed the slop and also be larger than the vertical distance.
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    // Keeps a scrolling parent, such as a list, from taking the gesture while the
                    // row is being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A leftward finger move lowers raw x, so mLastX minus the current x is
                    // positive and the scroll grows toward a right-side menu. For example, moving
                    // 10px left adds 10 to scrollX, within the clamp.
                    scrollToClamped(getScrollX() + (int) (mLastX - ev.getRawX()));
                }
                mLastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    // 向菜单方向甩动展开，反方向甩动收起；否则看拖出的距离
                    float toOpen = mLeftSwipe ? -vx : vx;
                    if (toOpen > mMinFlingVelocity) {
                        smoothExpand();
                    } else if (-toOpen > mMinFlingVelocity) {
                        smoothClose();
                    } else if (Math.abs(getScrollX()) > mMenuWidth * (mExpand ? 0.7f : 0.3f)) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 横向拖动时子 View 不再收到事件
                if (mDragging) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // An up that ends a drag is intercepted so that the child under the finger gets no
                // click.
                if (mDragging) {
                    return true;
                }
                // 展开状态下点内容区：只收起，不触发内容的点击
                if (mExpand && isOnContent(ev.getX())) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isOnContent(float x) {
        View content = getChildAt(0);
        if (content == null) {
            return false;
        }
        // x is in view coordinates. Adding scrollX converts it to the layout space where the
        // content keeps its layout bounds.
        float contentX = x + getScrollX();
        return contentX >= content.getLeft() && contentX < content.getRight();
    }

    private void scrollToClamped(int x) {
        // Clamps to [0, menuWidth] for a right-side menu or to [-menuWidth, 0] for a left-side
        // one. With a 200px menu, a request of 250 becomes 200.
        int min = mLeftSwipe ? 0 : -mMenuWidth;
        int max = mLeftSwipe ? mMenuWidth : 0;
        scrollTo(Math.max(min, Math.min(max, x)), 0);
    }

    public void smoothExpand() {
        sOpenedView = this;
        mExpand = true;
        animateTo(mLeftSwipe ? mMenuWidth : -mMenuWidth);
    }

    public void smoothClose() {
        if (sOpenedView == this) {
            sOpenedView = null;
        }
        mExpand = false;
        animateTo(0);
    }

    /**
     * 无动画直接收起（条目复用时用）
     */
    public void quickClose() {
        if (sOpenedView == this) {
            sOpenedView = null;
        }
        // Cancelling first keeps a running animation from scrolling the row away from 0 after the
        // jump.
        cancelAnim();
        mExpand = false;
        scrollTo(0, 0);
    }

    private void animateTo(int target) {
        // The animation starts from the current scroll, so an interrupted animation continues from
        // where it stopped toward the new target.
        cancelAnim();
        mAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    private void cancelAnim() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the static reference to this row and resets its scroll before the row leaves the
        // window.
        if (sOpenedView == this) {
            quickClose();
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Makes a view that follows the finger and then slides to the nearest left or right edge.
 * ACTION_DOWN records the start positions, refreshes the screen size and stops any running slide.
 * ACTION_MOVE follows the raw finger offset and clamps only Y. ACTION_UP starts the edge animation
 * and treats a short press as a click. MoveAnimator runs on the main looper and eases toward its
 * target over about 400 ms.
 */
package com.bellenor.pangdaxingqiu.floatingview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bellenor.pangdaxingqiu.floatingview.utils.SystemUtils;

/**
 * 可拖动并吸附到屏幕左右边缘的悬浮控件
 */
public class FloatingMagnetView extends FrameLayout {
    /**
     * This is the pixel gap kept between the ball and the screen edge it snaps to.
     */
    public static final int MARGIN_EDGE = 13;
    /**
     * This is in milliseconds; a press released sooner than this counts as a click.
     */
    private final static int TOUCH_TIME_THRESHOLD = 350;
    /**
     * This holds the screen width minus this view's width, which is the largest x that keeps the
     * view fully on screen.
     */
    protected int mScreenWidth;
    protected MoveAnimator mMoveAnimator;
    protected OnFloatClickListener mOnFloatClickListener;
    protected String mRoomId;
    private int mStatusBarHeight;
    private int mScreenHeight;
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;
    private long mLastTouchDownTime;
    protected OnFloatCallClickListener onFloatCallClickListener;

    public void setOnFloatCallClickListener(OnFloatCallClickListener onFloatCallClickListener) {
        this.onFloatCallClickListener = onFloatCallClickListener;
    }

    public void setOnFloatClickListener(OnFloatClickListener onFloatClickListener) {
        this.mOnFloatClickListener = onFloatClickListener;
    }

    public void removeOnFloatClickListener() {
        this.mOnFloatClickListener = null;
    }

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The status bar height is read once. The size measured here can use a width of 0 before
     * layout, which is why ACTION_DOWN calls updateSize again.
     */
    private void init() {
        mMoveAnimator = new MoveAnimator();
        mStatusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        setClickable(true);
        updateSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriginalX = getX();
                mOriginalY = getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                mLastTouchDownTime = System.currentTimeMillis();
                updateSize();
                mMoveAnimator.stop();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because event.getX/getY are relative to this
                // view, which itself moves during the drag.
                float offsetX = event.getRawX() - mOriginalRawX;
                float offsetY = event.getRawY() - mOriginalRawY;

                float moveX = mOriginalX + offsetX;
                float moveY = mOriginalY + offsetY;
                // X is left unclamped; only the vertical range is limited.
                if (moveY < 0) {
                    moveY = 0;
                }

                // For example, with a screen height of 1920, a view height of 100 and a status bar
                // of 60, Y is capped at 1920-100-60-36 = 1724.
                if (moveY > (mScreenHeight - getHeight() - mStatusBarHeight - 36)) {
                    moveY = (mScreenHeight - getHeight() - mStatusBarHeight - 36);
                }
                setX(moveX);
                setY(moveY);
                break;
            case MotionEvent.ACTION_UP:
                moveToEdge();
                // A click is judged by time alone, so a quick drag released within 350 ms also
                // fires the click.
                if (isOnClickEvent()) {
                    dealClickEvent();
                }
                break;
        }
        // Consuming every event keeps the later MOVE and UP events coming to this view.
        return true;
    }

    protected void dealClickEvent() {
        if (mOnFloatClickListener != null) {
            mOnFloatClickListener.onClickFloat(mRoomId);
        }
        if (onFloatCallClickListener != null) {
            onFloatCallClickListener.onCallClick();
        }
    }

    protected boolean isOnClickEvent() {
        return System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD;
    }


    protected void updateSize() {
        mScreenWidth = SystemUtils.getScreenWidth(getContext()) - getWidth();
        mScreenHeight = SystemUtils.getScreenHeight(getContext());
    }

    /**
     * Y stays where the drag left it; only X is sent to an edge.
     */
    public void moveToEdge() {
        float moveX;
        // 吸附到最近的左边或右边
        if (isNearestLeft()) {
            moveX = MARGIN_EDGE;
        } else {
            moveX = mScreenWidth - MARGIN_EDGE;
        }
        mMoveAnimator.start(moveX, getY());
    }

    protected boolean isNearestLeft() {
        // For example, with a screen width of 1080 and a view width of 200, mScreenWidth is 880
        // and middle is 440. An x of 300 goes to 13, and an x of 500 goes to 867.
        int middle = mScreenWidth / 2;
        return getX() < middle;
    }

    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    /**
     * Each frame moves the view by a growing fraction of the remaining gap. Once 400 ms have
     * passed, the fraction is 1 and the view lands exactly on the target.
     */
    protected class MoveAnimator implements Runnable {

        private Handler handler = new Handler(Looper.getMainLooper());
        private float destinationX;
        private float destinationY;
        private long startingTime;

        void start(float x, float y) {
            this.destinationX = x;
            this.destinationY = y;
            startingTime = System.currentTimeMillis();
            handler.post(this);
        }

        @Override
        public void run() {
            // The animation stops once the view's root has no parent, for example after the view
            // is removed from its container.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // For example, after 100 ms the progress is 0.25, so the view covers a quarter of the
            // remaining distance in that frame.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }

        /**
         * Removing pending posts ends the loop, because run only reposts itself.
         */
        private void stop() {
            handler.removeCallbacks(this);
        }
    }
}

/*
 * LinearLayout that can be dragged and also treats quick taps as clicks. ACTION_DOWN stores
 * positions and time and refreshes the screen bounds. ACTION_MOVE clamps the new position.
 * ACTION_UP calls the float click listener when it comes within 150 ms of the down. updateSize
 * keeps mScreenWidth as screen width minus view width, so the horizontal clamp and isNearestLeft
 * measure the view's left edge against that reduced width. MoveAnimator eases the view toward a
 * target over 400 ms on the main looper.
 */
package com.bellenor.pangdaxingqiu.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.bellenor.pangdaxingqiu.floatingview.utils.SystemUtils;

public class HnMoveLinerLayout extends LinearLayout{
    /**
     *  触摸点到达离边距离
     */
    public static final int MARGIN_EDGE = 13;
    /**
     * 判定为拖动的阈值
     */
    private static final int TOUCH_TIME_THRESHOLD = 150;
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;
    private int mStatusBarHeight;
    protected int mScreenWidth;
    private int mScreenHeight;
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP.
     */
    private long mLastTouchDownTime;
    protected OnClickListener mOnFloatClickListener;

    public HnMoveLinerLayout(Context context) {
        super(context);
    }

    public HnMoveLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HnMoveLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mStatusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        setClickable(true);
        // Before layout getWidth() is 0, so mScreenWidth is the full screen width until the next
        // ACTION_DOWN refreshes it.
        updateSize();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mOriginalX = getX();
                mOriginalY = getY();
                mOriginalRawX = event.getRawX();
                mOriginalRawY = event.getRawY();
                mLastTouchDownTime = System.currentTimeMillis();
                // Refreshed here because the view's real width is known once it is laid out.
                updateSize();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = mOriginalX + event.getRawX() - mOriginalRawX;
                if (x < 32) {
                    x = 32;
                }
                // mScreenWidth already excludes the view width. For example, with screen 1080 and
                // view 200, mScreenWidth is 880 and x is capped at 848.
                if (x > (mScreenWidth-32)) {
                    x = mScreenWidth-32;
                }
                setX(x);
                float y = mOriginalY + event.getRawY() - mOriginalRawY;
                // y is kept below the status bar plus 60 and above screenHeight - height -
                // statusBar - 36.
                if (y < mStatusBarHeight+60) {
                    y = mStatusBarHeight+60;
                }
                if (y > mScreenHeight - this.getHeight() - mStatusBarHeight-36) {
                    y = mScreenHeight - this.getHeight() - mStatusBarHeight-36;
                }
                setY(y);
                break;
            case MotionEvent.ACTION_UP:
                //处理点击事件
                if (isOnClickEvent()) {
                    dealClickEvent();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Each frame moves the view by progress times the remaining gap, so it closes in on the target
     * and the frame where progress reaches 1 covers the rest. For example, at 200 ms progress is
     * 0.5 and the view moves half of what remains.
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
            // Stops the animation once the view is no longer attached to a window hierarchy.
            if (getRootView() == null || getRootView().getParent() == null) {
                return;
            }
            // The animation lasts 400 ms; progress is capped at 1.
            float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
            float deltaX = (destinationX - getX()) * progress;
            float deltaY = (destinationY - getY()) * progress;
            move(deltaX, deltaY);
            if (progress < 1) {
                handler.post(this);
            }
        }

        /**
         * Cancels any frame still queued on the handler.
         */
        private void stop() {
            handler.removeCallbacks(this);
        }
    }

    private void move(float deltaX, float deltaY) {
        setX(getX() + deltaX);
        setY(getY() + deltaY);
    }

    protected void dealClickEvent() {
        if (mOnFloatClickListener != null) {
            mOnFloatClickListener.onClick();
        }
    }

    public void moveToEdge() {
    }

    /**
     * 更新 view 宽高
     */
    protected void updateSize() {
        mScreenWidth = SystemUtils.getScreenWidth(getContext()) - getWidth();
        mScreenHeight = SystemUtils.getScreenHeight(getContext());
    }

    /**
     * 是否贴在左边
     */
    protected boolean isNearestLeft() {
        // The comparison uses the reduced width. For example, 1080 - 200 = 880 gives a middle of
        // 440 for the left edge.
        int middle = mScreenWidth / 2;
        return getX() < middle;
    }

    /**
     * 这次触摸事件是否算 click 事件,而不是 drag
     */
    protected boolean isOnClickEvent() {
        if (System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD) {
            return true;
        }
        return false;
    }

    /**
     * Called on ACTION_UP when the touch counts as a click.
     */
    public void setOnFloatClickListener(OnClickListener mOnFloatClickListener) {
        this.mOnFloatClickListener = mOnFloatClickListener;
    }

    public void removeOnFloatClickListener() {
        mOnFloatClickListener = null;
    }

    public interface OnClickListener {

        void onClick();

    }
}

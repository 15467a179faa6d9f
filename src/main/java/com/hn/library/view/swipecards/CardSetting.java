/*
 * Mutable settings shared by CardLayoutManager and CardTouchHelperCallback. They cover stack
 * depth, per-level scale and offset, swipe rotation and threshold, looping, whether swiping is
 * allowed, and the swipe listener.
 */
package com.hn.library.view.swipecards;

/**
 * 卡片堆参数：同时显示几张、层间缩放和错开距离(dp)、最大旋转角、滑出阈值、是否循环
 */
public class CardSetting {

    public int showCount = 3;
    public float cardScale = 0.1f;
    public int bothDistanceDp = 14;
    public float cardRotateDegree = 15f;
    /**
     * Fraction of the RecyclerView width a card must travel to count as swiped out. It is also the
     * distance at which rotation reaches cardRotateDegree.
     */
    public float swipeThreshold = 0.3f;
    /** 滑出的卡片放回队尾 */
    public boolean loop;
    private boolean mCanSwipeOut = true;
    private OnSwipeCardListener mListener;

    public CardSetting() {
        this(false);
    }

    public CardSetting(boolean loop) {
        this.loop = loop;
    }

    public void setBothDistance(int dp) {
        bothDistanceDp = dp;
    }

    /** 是否允许把卡片滑出 */
    public void setIsCanSwipeOutDirection(boolean canSwipeOut) {
        mCanSwipeOut = canSwipeOut;
    }

    public boolean isCanSwipeOut() {
        return mCanSwipeOut;
    }

    public void setSwipeListener(OnSwipeCardListener listener) {
        mListener = listener;
    }

    public OnSwipeCardListener getListener() {
        return mListener;
    }
}

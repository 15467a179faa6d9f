/*
 * Flies a 52dp gift image from a start point to a given target point, grows it there, then fades
 * it out and removes it. addHeart loads the image from a URL, adds the view and starts the set
 * built by getAnimator. That set first plays the enter pop together with the path from
 * getBezierValueAnimator, then the two-stage exit from getExitAnimator. The default start point
 * depends on mWidth and mHeight, which onMeasure caches. AnimEndListener removes each finished
 * view and tells the optional OnAnimationListener when a gift starts and when the layout has no
 * gifts left.
 */
package com.bellenor.pangdaxingqiu.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.utils.HnDimenUtil;

public class RoomGiftLayout extends RelativeLayout {

    private Interpolator mAcclerInter = new AccelerateDecelerateInterpolator();//加速减速插值器
    private OnAnimationListener mListener;
    private RelativeLayout.LayoutParams lp;
    private int dHeight;
    private int dWidth;
    private int mWidth;
    /**
     * Sizes from the last onMeasure; both are 0 before the first measure, so a gift with the
     * default start added earlier begins near (-26dp, -108dp).
     */
    private int mHeight;
    private boolean isLiveRoom = false;
    private int topHeight = 0;

    public RoomGiftLayout(Context context) {
        super(context);
        init();
    }

    public RoomGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomGiftLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setLiveRoom(boolean liveRoom) {
        isLiveRoom = liveRoom;
    }


    public void setTopHeight(int height) {
        topHeight = height;
    }

    private void init() {
        dHeight = HnDimenUtil.dp2px(getContext(), 52);
        dWidth = HnDimenUtil.dp2px(getContext(), 52);
        // Shared by every gift view; it keeps each gift at the bottom centre only until the first
        // animation frame moves it.
        lp = new RelativeLayout.LayoutParams(dWidth, dHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();

    }


    /**
     * Passes -1 for both start coordinates, so this overload always uses the default bottom-centre
     * start.
     */
    public synchronized void addHeart(String heartUrl, int centerX, int centerY, boolean isliveRoom) {
        addHeart(heartUrl, centerX, centerY, -1, -1, isliveRoom);
    }

    /**
     * (startX, startY) is used only when both are above 0, so a 0 in either falls back to the
     * default start. centerX and centerY become the view's left and top edges, not its centre,
     * because they are applied with setX and setY.
     */
    public synchronized void addHeart(String heartUrl, int centerX, int centerY, int startX, int startY, boolean isliveRoom) {

        final FrescoImageView heart = new FrescoImageView(getContext());
        heart.setLayoutParams(lp);
        // Hands the URL to the Fresco helper; the view is added to the layout before its animation
        // starts.
        FrescoExtKt.setControllerOriginal(heart, heartUrl);
        addView(heart);
        Animator set = getAnimator(heart, centerX, centerY, startX, startY, isliveRoom);
        set.addListener(new AnimEndListener(heart));
        set.start();
    }

    private Animator getAnimator(View target, int centerX, int centerY, int startX, int startY, boolean isliveRoom) {

        // The flight sets how long the gift moves: 1800 ms from a given start or 2800 ms from the
        // default start. The 500 ms enter pop finishes well before either.
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target, centerX, centerY, startX, startY, isliveRoom);

        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(getEnterAnimator(target), bezierValueAnimator);
        finalSet.setInterpolator(mAcclerInter);
        finalSet.setTarget(target);

        // Total life is the flight plus 1600 ms of exit, for example 2800 + 800 + 800 = 4400 ms
        // for a default start.
        AnimatorSet finalSet2 = new AnimatorSet();
        finalSet2.playSequentially(finalSet, getExitAnimator(target));
        finalSet2.setInterpolator(mAcclerInter);
        finalSet2.setTarget(target);

        return finalSet2;
    }


    private AnimatorSet getEnterAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.6f, 1f);
        // Enter ends at scale 1.0 so the exit's first stage can grow from 1.0 to 1.2 without a
        // jump.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.6f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.6f, 1.0f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new DecelerateInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    private AnimatorSet getExitAnimator(View target) {
        //中间显示暂停
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0f, 1.2f);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0f, 1.2f);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(scaleX1, scaleY1);
        // setDuration on the set gives both child scale animators 800 ms; the gift stays parked at
        // the end point while it grows.
        animatorSet1.setDuration(800);
        animatorSet1.setInterpolator(new DecelerateInterpolator());

        //动画消失
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.2f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.2f, 0.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.2f, 0.2f);
        // Ends at 20% scale and alpha, not zero; the gift vanishes because AnimEndListener removes
        // the view.
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(alpha, scaleX, scaleY);
        finalSet.setDuration(800);
        finalSet.setInterpolator(new DecelerateInterpolator());

        AnimatorSet finalSet2 = new AnimatorSet();
        finalSet2.setInterpolator(new DecelerateInterpolator());
        // The grow stage must finish before the fade starts, so the fade's from-values of 1.2
        // match where the scale actually is.
        finalSet2.playSequentially(animatorSet1, finalSet);
        finalSet2.setTarget(target);

        return finalSet2;
    }


    // ------------------------------------------
    // 贝塞尔曲线动画相关

    private ValueAnimator getBezierValueAnimator(View target, int centerX, int centerY, int startX, int startY, boolean isliveRoom) {
        //这里最好画个图标个过程，理解溜了这个就好写了
        BezEvaluator evaluator = new BezEvaluator();
        ValueAnimator animator;

        if (!isliveRoom) {
            if (startX > 0 && startY > 0) {
                PointF startValue = new PointF(startX, startY);
                PointF endValue = new PointF(centerX, centerY);

                animator = ValueAnimator.ofObject(evaluator,
                        startValue,
                        endValue);
                animator.addUpdateListener(new BezierListenr(target));
                animator.setTarget(target);
                animator.setDuration(1800);
            } else {
                // Centres a 52dp view horizontally and sits 108dp above the bottom edge. Example:
                // width 1080 px, height 1920 px at density 3 give dWidth 156 px and 108dp = 324
                // px, so the start is (462, 1596).
                PointF startValue = new PointF((mWidth - dWidth) / 2, mHeight - HnDimenUtil.dp2px(getContext(), 108));//起点位于底部中间
                PointF endValue = new PointF(centerX, centerY);

                animator = ValueAnimator.ofObject(evaluator,
                        startValue,
                        endValue);
                animator.addUpdateListener(new BezierListenr(target));
                animator.setTarget(target);
                animator.setDuration(2800);
            }
        } else {
            //如果是直播间
            if (startX > 0 && startY > 0) {
                PointF startValue = new PointF(startX, startY);
                PointF endValue = new PointF(centerX, centerY);

                animator = ValueAnimator.ofObject(evaluator,
                        startValue,
                        endValue);
                animator.addUpdateListener(new BezierListenr(target));
                animator.setTarget(target);
                animator.setDuration(1800);
            } else {
                PointF startValue = new PointF((mWidth - dWidth) / 2, mHeight - HnDimenUtil.dp2px(getContext(), 108));//起点位于底部中间
                PointF endValue = new PointF(centerX, centerY);

                animator = ValueAnimator.ofObject(evaluator,
                        startValue,
                        endValue);
                animator.addUpdateListener(new BezierListenr(target));
                animator.setTarget(target);
                animator.setDuration(2800);
            }
        }
        return animator;
    }

    /**
     * @Description: 三阶贝塞尔曲线，用这个构建出一个点的运动轨迹
     */
    class BezEvaluator implements TypeEvaluator<PointF> {
        public BezEvaluator() {
        }

        /**
         * f1, f2 and f3 all scale p3, so together they weigh p3 by 1-(1-t)^3, and the result is a
         * straight-line blend of start and end whose progress eases out. Example: t = 0.2 gives
         * temp 0.8, a start weight of 0.512 and an end weight of 0.488, so the gift is nearly
         * halfway after a fifth of the time.
         */
        @Override
        public PointF evaluate(float t, PointF p0, PointF p3) {
            PointF point = new PointF();
            float temp = 1.0f - t;
            float f0 = temp * temp * temp;
            float f1 = 3 * t * temp * temp;
            float f2 = 3 * t * t * temp;
            float f3 = t * t * t;
            point.x = (f0 * p0.x) + (f1 * p3.x) + (f2 * p3.x) + (f3 * p3.x);
            point.y = (f0 * p0.y) + (f1 * p3.y) + (f2 * p3.y) + (f3 * p3.y);

            return point;
        }
    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Each frame moves the view's left and top edges to the evaluated point, overriding
            // the bottom-centre layout rule.
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);

        }
    }


    private class AnimEndListener extends AnimatorListenerAdapter {

        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // The view is removed before the child count is read, so only the last gift still on
            // screen sees 0 and fires the listener's onAnimationEnd.
            RoomGiftLayout.this.removeView(target);
            if (mListener != null && getChildCount() == 0) {
                mListener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            // Fires for every gift, while end fires only when the layout empties, so start and end
            // calls are not paired one to one.
            if (mListener != null) {
                mListener.onAnimationStart();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            // Fires only if the layout already has no children when the cancel arrives; the
            // cancelled view is removed afterwards in onAnimationEnd.
            if (mListener != null && getChildCount() == 0) {
                mListener.onAnimationEnd();
            }
        }
    }


    /**
     * 开始以及结束的监听
     */
    public void setOnAnimationListener(OnAnimationListener listener) {
        // Keeps a single listener, replaced by each call and cleared by removeOnAnimationListener.
        mListener = listener;

    }

    public void removeOnAnimationListener() {
        mListener = null;
    }

    public interface OnAnimationListener {

        void onAnimationStart();

        void onAnimationEnd();
    }

}

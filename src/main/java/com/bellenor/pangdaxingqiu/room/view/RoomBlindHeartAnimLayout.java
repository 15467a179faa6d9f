/*
 * Spawns a 48dp heart image at the bottom of this layout and flies it to a fixed point in the
 * middle, then shrinks, fades and removes it. addHeart builds the view and hands it to
 * getAnimator. getAnimator first plays the enter pop together with the path motion from
 * getBezierValueAnimator, then plays the exit shrink. BezierListenr applies the path frame by
 * frame. mWidth, cached in onMeasure, sets the end point, and AnimEndListener reports each heart's
 * start and end to the optional OnAnimationListener.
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
import com.bellenor.pangdaxingqiu.R;

public class RoomBlindHeartAnimLayout extends RelativeLayout {

    private Interpolator mAcclerInter = new AccelerateDecelerateInterpolator();//加速减速插值器
    private OnAnimationListener mListener;
    /**
     * Built once in init and handed to every heart, so a change to this one instance reaches all
     * hearts already on screen.
     */
    private RelativeLayout.LayoutParams lp;
    private int dHeight;
    private int dWidth;
    /**
     * Width from the last onMeasure; it is 0 until the first measure pass, which puts the flight's
     * end x at (0 - 48dp) / 2 = -24dp.
     */
    private int mWidth;
    private int mHeight;


    public RoomBlindHeartAnimLayout(Context context) {
        super(context);
        init();
    }

    public RoomBlindHeartAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomBlindHeartAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoomBlindHeartAnimLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        dHeight = HnDimenUtil.dp2px(getContext(), 48);
        dWidth = HnDimenUtil.dp2px(getContext(), 48);
        // A 48dp square pinned to the bottom centre; this only places the heart until the first
        // animation frame, after which setX and setY take over.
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
     * Locks on this layout instance. The flight starts at (right, bottom), which is applied as the
     * view's left and top edges in this layout's coordinates.
     */
    public synchronized void addHeart(int centerX, int centerY, int right, int bottom) {

        final FrescoImageView heart = new FrescoImageView(getContext());
        heart.setLayoutParams(lp);
        FrescoExtKt.setControllerDefRes(heart, R.drawable.icon_blind_anim_heart);

        addView(heart);

        // Each call gets its own animator set and listener, so several hearts can be in flight at
        // once, and each one is removed when its own sequence ends.
        Animator set = getAnimator(heart, centerX, centerY, right, bottom);
        set.addListener(new AnimEndListener(heart));
        set.start();
    }

    private Animator getAnimator(View target, int centerX, int centerY, int right, int bottom) {

        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target, centerX, centerY, right, bottom);

        // Lasts as long as its longer part: the 500 ms pop overlaps the first third of the 1500 ms
        // flight, so the heart reaches scale 1.2 early and keeps moving at that size.
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(getEnterAnimator(target), bezierValueAnimator);
        finalSet.setInterpolator(mAcclerInter);
        finalSet.setTarget(target);

        // The exit waits for the flight to finish, so each heart lives about 1500 + 500 = 2000 ms.
        AnimatorSet finalSet2 = new AnimatorSet();
        finalSet2.playSequentially(finalSet, getExitAnimator(target));
        finalSet2.setInterpolator(mAcclerInter);
        finalSet2.setTarget(target);

        return finalSet2;
    }


    private AnimatorSet getEnterAnimator(View target) {
        // Grows from 60% to 120% size and from 60% to full opacity; the exit below starts from
        // exactly these end values.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.6f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.6f, 1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.6f, 1.2f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new DecelerateInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    private AnimatorSet getExitAnimator(View target) {
        // Stops at 20% size and 20% alpha rather than zero; the heart vanishes because
        // AnimEndListener removes the view right after.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.2f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.2f, 0.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.2f, 0.2f);
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playTogether(alpha, scaleX, scaleY);
        finalSet.setDuration(500);
        finalSet.setInterpolator(new DecelerateInterpolator());
        return finalSet;
    }


    // ------------------------------------------
    // 贝塞尔曲线动画相关

    private ValueAnimator getBezierValueAnimator(View target, int centerX, int centerY, int right, int bottom) {
        //这里最好画个图标个过程，理解溜了这个就好写了
        BezEvaluator evaluator = new BezEvaluator();
        PointF startValue = new PointF(right, bottom);
        // End x centres a 48dp view across the measured width, and end y is half of
        // HnDimenUtil.getScreenHeight, both using integer division. Example: width 1080 px with
        // 48dp = 144 px gives x = 468.
        PointF endValue = new PointF((mWidth - HnDimenUtil.dp2px(getContext(), 48)) / 2, HnDimenUtil.getScreenHeight(getContext()) / 2);

        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                startValue,
                endValue);
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        animator.setDuration(1500);

        return animator;
    }

    /**
     * @Description: 三阶贝塞尔曲线，用这个构建出一个点的运动轨迹
     */
    class BezEvaluator implements TypeEvaluator<PointF> {
        public BezEvaluator() {
        }

        /**
         * Because the f1, f2 and f3 terms all multiply p3, the weights reduce to (1-t)^3 on p0 and
         * 1-(1-t)^3 on p3. The point therefore moves along the straight segment from p0 to p3,
         * fast at first and slowing near the end. Example: p0 (0,1000), p3 (400,200) and t = 0.5
         * give weights 0.125 and 0.875, so the point is (350, 300).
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

            // setX and setY place the view's left and top edges in this layout's coordinates,
            // overriding the bottom-centre rule from the shared layout params.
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
            // Each heart leaves the layout as soon as its own sequence finishes, and the listener
            // hears of every heart separately.
            RoomBlindHeartAnimLayout.this.removeView(target);
            if (mListener != null) {
                mListener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (mListener != null) {
                mListener.onAnimationStart();
            }
        }

        /**
         * A cancelled heart is reported to the listener as ended; the view itself is removed in
         * onAnimationEnd, which the framework calls after a cancel.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            if (mListener != null) {
                mListener.onAnimationEnd();
            }
        }
    }


    /**
     * 开始以及结束的监听
     */
    public void setOnAnimationListener(OnAnimationListener listener) {
        // Only one listener is kept, and each call replaces the previous one. After
        // removeOnAnimationListener the null checks skip every callback.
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

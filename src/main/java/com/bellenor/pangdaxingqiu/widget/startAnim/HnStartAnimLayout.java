/*
 * Spawns a floating icon inside this layout on each addHeart call and removes it when its
 * animation ends. Every icon is a new ImageView that reuses one drawable and one LayoutParams
 * sized to that drawable's intrinsic size. Its animator plays a 100 ms pop-in (alpha and scale
 * from 0.5 to 1) together with a 6000 ms move from the entity's start point to its end point.
 * During that move an update listener sets the view's x and y and fades its alpha. The combined
 * set takes one of two interpolators at random per icon.
 */
package com.bellenor.pangdaxingqiu.widget.startAnim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bellenor.pangdaxingqiu.R;

import java.util.Random;

public class HnStartAnimLayout extends RelativeLayout {
    /**
     * Pool for the random pick in getAnimator; init fills both slots, so nextInt(2) yields index 0
     * (linear) or 1 (accelerate).
     */
    private Interpolator [] interpolators;
    //直线enter
    private Interpolator line = new LinearInterpolator();
    //加速
    private Interpolator acc = new AccelerateInterpolator();
    private Drawable red;
    private int dWidth, dHeight;
    private RelativeLayout.LayoutParams lp;
    private Random random = new Random();
    public HnStartAnimLayout(Context context) {
        super(context);
        init();
    }

    public HnStartAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HnStartAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HnStartAnimLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each constructor calls this, so the drawable, its size and the shared layout params exist
     * before addHeart runs; all spawned icons get the drawable's intrinsic width and height.
     */
    private void init() {
        red = getResources().getDrawable(R.drawable.icon_start_anim);
        dHeight = red.getIntrinsicHeight();
        dWidth = red.getIntrinsicWidth();
        lp = new RelativeLayout.LayoutParams(dWidth, dHeight);
        interpolators = new Interpolator[2];
        interpolators[0] = line;
        interpolators[1] = acc;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addHeart(HnStartAnimEntity entity) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(red);
        iv.setLayoutParams(lp);
        addView(iv);
        // The end listener is attached before start, so the view is removed from the layout once
        // the whole set finishes and finished icons do not pile up.
        Animator set = getAnimator(iv,entity);
        set.addListener(new AnimEndListener(iv));
        set.start();
    }

    /**
     * 获取动画集合
     */
    private Animator getAnimator(View target,HnStartAnimEntity entity){
        AnimatorSet set = getEnterAnimator(target);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target,entity);
        AnimatorSet finalSet = new AnimatorSet();
        // Both parts start at once, so the combined set lasts as long as its longer child, the
        // 6000 ms path animation.
        finalSet.playTogether(set, bezierValueAnimator);
        // An AnimatorSet's interpolator is applied to its child animations, so each icon moves
        // with either constant speed or speeding up.
        finalSet.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
        finalSet.setTarget(target);
        return finalSet;
    }

    private class AnimEndListener extends AnimatorListenerAdapter {

        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(target);
        }
    }

    /**
     * enter animation
     */
    private AnimatorSet getEnterAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.5f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y,0.5f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(100);
        enter.setInterpolator(new DecelerateInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    /**
     * 获取贝塞尔动画
     */
    private ValueAnimator getBezierValueAnimator(View target,HnStartAnimEntity entity) {
        // Start and end come from the entity and are used as the view's top-left position, because
        // the update listener passes them to setX and setY.
        ValueAnimator animator = ValueAnimator.ofObject(new BezEvaluator(), new PointF(entity.getStartX(),entity.getStartY()), new PointF(entity.getEndX(),entity.getEndY()));
        animator.addUpdateListener(new BezierListenr(target));
        animator.setTarget(target);
        animator.setDuration(6000);
        return animator;
    }

    class BezEvaluator implements TypeEvaluator<PointF> {


        public BezEvaluator() {

        }

        @Override
        public PointF evaluate(float t, PointF p0, PointF p3) {
            PointF point = new PointF();
            point.x = p0.x * (1 - t) * (1 - t) * (1 - t)
                    + 3 * p3.x * t * (1 - t) * (1 - t) + 3 * p3.x * t * t * (1 - t) + p3.x
                    * t * t * t;
            point.y = p0.y * (1 - t) * (1 - t) * (1 - t)
                    + 3 * p3.y * t * (1 - t) * (1 - t) + 3 * p3.y * t * t * (1 - t) + p3.y
                    * t * t * t;
            return point;
        }

    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener{

        private View target;

        public BezierListenr(View target){
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心随着曲线走啦

            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            // Alpha goes from 1 to 0 as the interpolated fraction goes from 0 to 1, so the icon
            // has faded out by the time it reaches the end point.
            target.setAlpha(1 - animation.getAnimatedFraction());

        }
    }
}

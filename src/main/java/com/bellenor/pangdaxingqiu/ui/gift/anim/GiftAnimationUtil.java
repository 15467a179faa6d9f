/*
 * Builds property animators for the combo gift bar without starting them: a horizontal slide, a
 * bounce on the count text and a rise-and-fade, plus a helper that chains two of them.
 */
package com.bellenor.pangdaxingqiu.ui.gift.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

/**
 * 连击礼物条用到的属性动画
 */
public class GiftAnimationUtil {

    /**
     * 从左到右飞入：translationX 由 start 到 end
     */
    public static ObjectAnimator createFlyFromLtoR(View target, float start, float end, int duration, TimeInterpolator interpolator) {
        // The slide direction follows the sign of end minus start.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", start, end);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 数字放大回弹一次；连击数大时加快，免得大数量礼物播太久
     */
    public static ObjectAnimator scaleGiftNum(TextView target, int repeatCount) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        // Holding alpha at 1 keeps the number fully opaque through the bounce, even if an earlier
        // fade left it transparent.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 1.0f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, alpha);
        // More than 10 hits plays in 200 ms, otherwise 400 ms: 11 gives 200, and 10 gives 400.
        animator.setDuration(repeatCount > 10 ? 200 : 400);
        return animator;
    }

    /**
     * 上移并淡出：translationY 由 start 到 end，alpha 由 1 到 0
     */
    public static ObjectAnimator createFadeAnimator(View target, float start, float end, int duration, int startDelay) {
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", start, end);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, alpha);
        // The view keeps its current state for startDelay ms before it starts moving and fading.
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 把两段动画排成先后一组返回，不启动（由调用方决定何时 start）
     */
    public static AnimatorSet startAnimation(ObjectAnimator animator1, ObjectAnimator animator2) {
        AnimatorSet animSet = new AnimatorSet();
        // animator2 starts only after animator1 ends.
        animSet.play(animator1).before(animator2);
        return animSet;
    }
}

/*
 * Centred avatar and border overlay that plays one match pulse: the avatar shrinks away while the
 * border grows and fades. When that set ends, both children are hidden, a short reset animation
 * scales the avatar back to full size, and only then is the caller's callback run. Each started
 * set is stored by the caller's pos so stopAllChildAnim can cancel them later; reset only forgets
 * them.
 */
package com.bellenor.pangdaxingqiu.widget.fastmatch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 属性动画实现view
 */
public class TtFastMatchHeaderView extends RelativeLayout {

    /**
     * Length of the shrink and border animations in milliseconds.
     */
    private static final int ANIM_TIME = 1500;
    private ImageView headerView;
    private ImageView borderView;

    /**
     * Tag from the last setRandomHeaderImageRes call, read back through getFlg.
     */
    private int flg = 0;

    //保存所有动画的引用，以便停止
    private LinkedHashMap<Integer, AnimatorSet> headerAnimMap; //头像动画
    /**
     * Keyed by pos: a later start with the same pos replaces the stored set, and only the newest
     * one per pos can then be stopped.
     */
    private LinkedHashMap<Integer, AnimatorSet> resetAnimMap; //重置view做的动画（动画结束时头像还原）

    public TtFastMatchHeaderView(Context context) {
        super(context);
        init();
    }

    public TtFastMatchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TtFastMatchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Maps must exist before any animation is stored; the border is added before the avatar, so
     * the avatar is drawn on top of it, both 40 dp and centred.
     */
    private void init() {
        headerAnimMap = new LinkedHashMap<>();
        resetAnimMap = new LinkedHashMap<>();
        initBorderView();
        initHeaderView();
    }

    private void initBorderView() {
        borderView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams((int) HnUtils.dp2px(getResources(), 40), (int) HnUtils.dp2px(getResources(), 40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        borderView.setLayoutParams(layoutParams);
        borderView.setImageResource(R.drawable.icon_fast_match_border);
        addView(borderView);
    }


    private void initHeaderView() {
        headerView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams((int) HnUtils.dp2px(getResources(), 40), (int) HnUtils.dp2px(getResources(), 40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        headerView.setLayoutParams(layoutParams);
        addView(headerView);

    }

    /*
     * 开始播放view动画
     */
    public void startHeaderAnim(OnFastMatchAnimEnd onFastMatchAnimEnd, int pos) {
        if (headerView == null || borderView == null) {
            return;
        }
        //展示出child view
        setChildVisible(true);

        //头像缩小
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(headerView, "scaleX", 1f, 0f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(headerView, "scaleY", 1f, 0f, 0f);
        scaleX.setDuration(ANIM_TIME);
        scaleY.setDuration(ANIM_TIME);

        //边框
        ObjectAnimator alpha = ObjectAnimator.ofFloat(borderView, "alpha", 1f, 0f);
        ObjectAnimator borderScaleX = ObjectAnimator.ofFloat(borderView, "scaleX", 1f, 1.4f);
        ObjectAnimator borderScaleY = ObjectAnimator.ofFloat(borderView, "scaleY", 1f, 1.4f);
        alpha.setDuration(ANIM_TIME);
        borderScaleX.setDuration(ANIM_TIME);
        borderScaleY.setDuration(ANIM_TIME);

        AnimatorSet headerAnim = new AnimatorSet();
        headerAnim.playTogether(scaleX, scaleY, alpha, borderScaleX, borderScaleY);

        headerAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //隐藏所有子view
                setChildVisible(false);
                if (headerView != null) {
                    //并且重置头像大小
                    resetViewAnim(headerView, () -> {
                        if (onFastMatchAnimEnd != null) {
                            onFastMatchAnimEnd.onEnd();
                        }
                    }, pos);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        headerAnim.start();

        if (headerAnimMap != null) {
            headerAnimMap.put(pos, headerAnim);
        }

    }

    private void resetViewAnim(View view, OnFastMatchAnimEnd onFastMatchAnimEnd, int pos) {
        // Single target value: the animation starts from the view's current scale, 0 after the
        // shrink, and reaches 1 in 50 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
        scaleX.setDuration(50);
        scaleY.setDuration(50);

        AnimatorSet resetAnim = new AnimatorSet();
        resetAnim.playTogether(scaleX, scaleY);
        resetAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onFastMatchAnimEnd != null) {
                    onFastMatchAnimEnd.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        resetAnim.start();

        if (resetAnimMap != null) {
            // Stored so stopAllChildAnim can reach the reset set as well.
            resetAnimMap.put(pos, resetAnim);
        }

    }


    /*内部的view可见*/
    public void setChildVisible(boolean visible) {
        if (headerView == null || borderView == null) {
            return;
        }
        // GONE, not INVISIBLE, so hidden children take no layout space.
        headerView.setVisibility(visible ? VISIBLE : GONE);
        borderView.setVisibility(visible ? VISIBLE : GONE);
    }

    /*替换headerView图片*/
    public void setRandomHeaderImageRes(int resId, Integer id) {
        if (headerView == null) {
            return;
        }
        // Integer is unboxed here, so a null id throws NullPointerException.
        flg = id;
        headerView.setImageResource(resId);

    }

    public int getFlg() {
        return flg;
    }

    /*内部的view已经全部结束，清空所有保存的引用*/
    public void reset() {
        if (headerAnimMap != null) {
            headerAnimMap.clear();
        }

        if (resetAnimMap != null) {
            resetAnimMap.clear();
        }
    }

    public void stopAllChildAnim() {
        if (headerAnimMap != null) {
            for (Map.Entry<Integer, AnimatorSet> entry : headerAnimMap.entrySet()) {
                // Each stored set is cancelled and then ended; entries stay in the maps until
                // reset clears them.
                entry.getValue().cancel();
                entry.getValue().end();
            }
        }
        if (resetAnimMap != null) {
            for (Map.Entry<Integer, AnimatorSet> entry : resetAnimMap.entrySet()) {
                entry.getValue().cancel();
                entry.getValue().end();
            }
        }

    }

}

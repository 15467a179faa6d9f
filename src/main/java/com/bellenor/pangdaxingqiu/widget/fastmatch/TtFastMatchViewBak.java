/*
 * A decorative RelativeLayout that builds four star images and five avatar images at fixed dp
 * offsets as soon as it is constructed, and animates them on request. startAnim gives each star an
 * endless pulse and sends each avatar through a loop: fade in while rising, shrink away, hide,
 * then start again. starList and headerList keep the views built in init. mAnimators keeps the
 * running AnimatorSets so clearAnim can cancel them. mAnimRunning decides whether a finished
 * avatar cycle starts again. Call startAnim after layout; clearAnim or detaching from the window
 * stops everything.
 */
package com.bellenor.pangdaxingqiu.widget.fastmatch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.floatingview.utils.SystemUtils;

import java.util.LinkedList;
import java.util.Random;

public class TtFastMatchViewBak
        extends RelativeLayout {

    private static final String TAG = "速配";

    private int mSelfWidth = 0;
    private int mSelfHeight = 0;

    /**
     * Only as many stars as addFixedStar has switch cases (0 to 3) are ever built; a larger count
     * adds no views unless a case is added.
     */
    private int starCount = 4;
    private int starMaxWidth = 40;
    private int starMinWidth = 20;
    private int starMaxHeight = 40;
    private int starMinHeight = 20;
    private int starMaxY = 500;
    private int starMaxX = 500;
    /**
     * Matches the five cases in addRandomHead; any index without a case builds nothing.
     */
    private int headCount = 5;

    private LinkedList<View> starList;
    private LinkedList<View> headerList;
    private Random mRandom;
    /**
     * Holds every AnimatorSet started by startAnim. Star pulses stay here until clearAnim. Avatar
     * sets remove themselves when they end.
     */
    private final LinkedList<Animator> mAnimators = new LinkedList<>();
    /**
     * Read by each avatar's end listener. A cycle restarts only while this is true.
     */
    private boolean mAnimRunning = false;

    /**
     * Pool of avatar drawables. Each avatar view picks one at random once, when it is built.
     */
    private int[] mHeaderRes = new int[]{
            R.drawable.touxiang_1, R.drawable.touxiang_2, R.drawable.touxiang_3,
            R.drawable.touxiang_4, R.drawable.touxiang_5, R.drawable.touxiang_6,
            R.drawable.touxiang_7, R.drawable.touxiang_8, R.drawable.touxiang_9,
            R.drawable.touxiang_10, R.drawable.touxiang_11, R.drawable.touxiang_12,
            R.drawable.touxiang_13, R.drawable.touxiang_14, R.drawable.touxiang_15,
            R.drawable.touxiang_16, R.drawable.touxiang_17, R.drawable.touxiang_18,
            R.drawable.touxiang_19, R.drawable.touxiang_20
    };

    public TtFastMatchViewBak(Context context) {
        super(context);
        init();
    }

    public TtFastMatchViewBak(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TtFastMatchViewBak(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds all views in the constructor, so the stars and avatars exist before any measure or
     * layout pass.
     */
    private void init() {
        mRandom = new Random();
        starMaxX = SystemUtils.getScreenWidth(getContext());
        starList = new LinkedList<>();
        headerList = new LinkedList<>();

        //添加星星
        addFixedStar();
        //添加头像
        addRandomHead();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算自身大小
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured size is recorded after super has resolved the children.
        mSelfHeight = getMeasuredHeight();
        mSelfWidth = getMeasuredWidth();
        Log.e(TAG, "onMeasure：mSelfWidth=" + mSelfWidth + ",mSelfHeight=" + mSelfHeight);
    }

    private void addRandomStar() {
        ImageView starView = new ImageView(getContext());
        starView.setVisibility(VISIBLE);
        starView.setImageResource(R.drawable.icon_star);
        int randomWidth = getRandomRange(starMinWidth, starMaxWidth);
        int randomHeight = getRandomRange(starMinHeight, starMaxHeight);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams((int) HnUtils.dp2px(getResources(), randomWidth),
                (int) HnUtils.dp2px(getResources(), randomHeight));
        clp.topMargin = getRandomRange(0, starMaxY);
        clp.leftMargin = getRandomRange(0, starMaxX);
        starView.setLayoutParams(clp);
        addView(starView);
        if (starList != null) {
            starList.add(starView);
        }
    }

    /**
     * Sizes and margins are given in dp and converted to pixels. The -1 passed to addRule is
     * RelativeLayout.TRUE. A left star is pinned to the parent start edge with a left margin;
     * otherwise it is pinned to the end edge with a right margin.
     */
    private void buildStarImageView(int width, int height, int topMarginDp, int marginDp, boolean isLeft) {
        ImageView starView = new ImageView(getContext());
        starView.setVisibility(VISIBLE);
        starView.setImageResource(R.drawable.icon_star);
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams((int) HnUtils.dp2px(getResources(), width),
                (int) HnUtils.dp2px(getResources(), height));
        clp.topMargin = HnUtils.dip2px(getContext(), topMarginDp);
        if (isLeft) {
            clp.addRule(ALIGN_PARENT_START, -1);
            clp.leftMargin = HnUtils.dip2px(getContext(), marginDp);
            Log.e(TAG, "buildStarImageView：leftMargin=" + HnUtils.dip2px(getContext(), marginDp));
        } else {
            clp.addRule(ALIGN_PARENT_END, -1);
            clp.rightMargin = HnUtils.dip2px(getContext(), marginDp);
            Log.e(TAG, "buildStarImageView：rightMargin=" + HnUtils.dip2px(getContext(), marginDp));
        }
        starView.setLayoutParams(clp);
        addView(starView);
        if (starList != null) {
            starList.add(starView);
        }
    }

    private void addFixedStar() {
        // Fixed layout: two stars hang from the start side (22dp and 104dp in, 130dp and 186dp
        // down) and two from the end side (96dp and 24dp in, 82dp and 250dp down).
        for (int i = 0; i < starCount; i++) {
            switch (i) {
                case 0:
                    buildStarImageView(30, 30, 130, 22, true);
                    break;
                case 1:
                    buildStarImageView(32, 32, 186, 104, true);
                    break;
                case 2:
                    buildStarImageView(30, 30, 82, 96, false);
                    break;
                case 3:
                    buildStarImageView(30, 30, 250, 24, false);
                    break;
            }
        }
    }

    private int getRandomRange(int min, int max) {
        if (mRandom == null) {
            mRandom = new Random();
        }
        // Random.nextInt(n) returns 0..n-1, so the result lies in [min, max). For example (1000,
        // 2500) gives 1000..2499. max must be greater than min, because nextInt(0) throws
        // IllegalArgumentException.
        int random = mRandom.nextInt(max - min) + min;
        if (random < min) {
            random = min;
        } else if (random > max) {
            random = max;
        }
        return random;
    }

    /**
     * Starts the star pulses and the head cycles. Calling it again stops the running animators
     * before starting a new set on the same views.
     */
    public void startAnim() {
        // Cancels the previous sets while mAnimRunning is false, so their end listeners do not
        // restart the avatar loops. Only then is the flag raised for the new run.
        clearAnim();
        mAnimRunning = true;
        if (starList != null) {
            for (int i = 0; i < starList.size(); i++) {
                View starView = starList.get(i);
                starView.clearAnimation();
                // Scale goes 0 to 1 to 0 while alpha dips from 1 to 0.3 and back, so each star
                // grows in and shrinks out of sight.
                startScaleAnim(starView, 0, 1, 0);
            }
        }
        if (headerList != null) {
            for (int i = 0; i < headerList.size(); i++) {
                View headerView = headerList.get(i);
                headerView.clearAnimation();
                startHeaderAnimStep1(headerView);
            }
        }
    }

    public void clearAnim() {
        mAnimRunning = false;
        // Works on a copy, and empties the shared list first. Cancelling an avatar set fires its
        // onAnimationEnd, which calls mAnimators.remove; on the emptied list that call changes
        // nothing, and it cannot disturb this loop.
        LinkedList<Animator> running = new LinkedList<>(mAnimators);
        mAnimators.clear();
        for (Animator animator : running) {
            animator.cancel();
        }
        if (starList != null) {
            for (int i = 0; i < starList.size(); i++) {
                View starView = starList.get(i);
                starView.clearAnimation();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The star pulses repeat forever, so they must be cancelled when the view leaves the
        // window.
        clearAnim();
    }

    private void addRandomHead() {
        // All five avatars share one row 270dp from the top. Two sit 34dp and 80dp from the start
        // edge; three sit 148dp, 39dp and 110dp from the end edge.
        for (int i = 0; i < headCount; i++) {
            switch (i) {
                case 0:
                    buildHeaderImageView(34, true);
                    break;
                case 1:
                    buildHeaderImageView(80, true);
                    break;
                case 2:
                    buildHeaderImageView(148, false);
                    break;
                case 3:
                    buildHeaderImageView(39, false);
                    break;
                case 4:
                    buildHeaderImageView(110, false);
                    break;

            }
        }
    }

    private void buildHeaderImageView(int marginDp, boolean isLeft) {
        ImageView headerView = new ImageView(getContext());
        headerView.setVisibility(VISIBLE);
        // The index comes from [0, length - 1), so for 20 drawables it is 0..18.
        headerView.setImageResource(mHeaderRes[getRandomRange(0, mHeaderRes.length - 1)]);

        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams((int) HnUtils.dp2px(getResources(), 40),
                (int) HnUtils.dp2px(getResources(), 40));
        clp.topMargin = HnUtils.dip2px(getContext(), 270);
        if (isLeft) {
            clp.addRule(ALIGN_PARENT_START, -1);
            clp.leftMargin = HnUtils.dip2px(getContext(), marginDp);
            Log.e(TAG, "buildHeaderImageView：leftMargin=" + HnUtils.dip2px(getContext(), marginDp));
        } else {
            clp.addRule(ALIGN_PARENT_END, -1);
            clp.rightMargin = HnUtils.dip2px(getContext(), marginDp);
            Log.e(TAG, "buildHeaderImageView：rightMargin=" + HnUtils.dip2px(getContext(), marginDp));
        }
        headerView.setLayoutParams(clp);
        addView(headerView);
        if (headerList != null) {
            headerList.add(headerView);
        }
    }

    /**
     * The three animators repeat without end (-1 is ValueAnimator.INFINITE). The set's duration,
     * picked at random from 1000..2499 ms, overrides each child's, so the stars pulse out of step
     * with each other.
     */
    private synchronized void startScaleAnim(View view, float step1, float step2, float step3) {
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f, 1f);
        ObjectAnimator oaScaleX = ObjectAnimator.ofFloat(view, "scaleX", step1, step2, step3);
        ObjectAnimator oaScaleY = ObjectAnimator.ofFloat(view, "scaleY", step1, step2, step3);
        oaAlpha.setRepeatCount(-1);
        oaScaleX.setRepeatCount(-1);
        oaScaleY.setRepeatCount(-1);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(getRandomRange(1000, 2500));
        set.playTogether(oaAlpha, oaScaleX, oaScaleY);
        mAnimators.add(set);
        set.start();
    }

    private void startHeaderAnimStep1(final View view) {
        view.setVisibility(VISIBLE);
        // Rises by a random amount between half the view's top and its full top. For a top of 540
        // px the rise is 270..539 px. getTop() must be at least 2, which holds only after layout;
        // otherwise the range is empty and getRandomRange throws.
        ObjectAnimator oaTranslation = ObjectAnimator.ofFloat(view, "translationY", 0, -getRandomRange(view.getTop() / 2, view.getTop()));
        oaTranslation.setDuration(1500);
        ObjectAnimator oaAlpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        oaAlpha.setDuration(1500);
        // Scale reaches 0 at the halfway point and holds there, so the avatar is gone 500 ms into
        // its 1000 ms shrink.
        ObjectAnimator oaScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0, 0);
        ObjectAnimator oaScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0, 0);

        oaScaleX.setDuration(1000);
        oaScaleY.setDuration(1000);
        AnimatorSet set = new AnimatorSet();

        // Translation and alpha both start at once and run 1500 ms. The scale pair runs only after
        // both have finished, so one cycle lasts 2500 ms.
        set.play(oaScaleX).with(oaScaleY).after(oaTranslation).after(oaAlpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden first and its scale is restored, so the next cycle starts
                // from full size. That cycle sets the view visible again and rebuilds translationY
                // from 0.
                mAnimators.remove(animation);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                resetViewAnim(view);
                // Restarts the cycle with a new random rise, so each head loops until clearAnim
                // runs or the view is detached.
                if (mAnimRunning) {
                    startHeaderAnimStep1(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimators.add(set);
        set.start();
    }

    /**
     * Animates scale back to 1 over 100 ms. This set is not added to mAnimators, so clearAnim does
     * not cancel it.
     */
    private void resetViewAnim(View view) {
        ObjectAnimator oaScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1);
        ObjectAnimator oaScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1);
        oaScaleX.setDuration(100);
        oaScaleY.setDuration(100);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(oaScaleX, oaScaleY);
        set.start();
    }

}

/*
 * Builds an animated backdrop of four fixed twinkling star images and five avatar views placed in
 * a RelativeLayout. Construction fills and shuffles a pool of twenty avatar drawables, places
 * stars and avatars with dp margins from either side, and gives each avatar its first image.
 * startAnim begins endless star pulse loops and, after staggered delays, a per-avatar cycle: rise,
 * play the avatar's own animation, snap back, then swap to the next image from the pool.
 * stopAllAnim, also run on detach, cancels every tracked animator and bumps animRound so pending
 * delayed starts and in-flight callbacks stop the cycle.
 */
package com.bellenor.pangdaxingqiu.widget.fastmatch;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.floatingview.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TtFastMatchView extends RelativeLayout {

    private final static String TAG = "速配";
    //星个数
    private int starCount = 4;
    //星宽width的最大值
    private int starMaxWidth = 40;
    //星宽width的最小值
    private int starMinWidth = 20;
    //星宽height的最大值
    private int starMaxHeight = 40;
    //星宽height的最小值
    private int starMinHeight = 20;
    //星高y的最大值
    private int starMaxY = 500;
    //星x的最大值
    private int starMaxX = 500;
    //头像数量
    private int headCount = 5;
    /**
     * Star ImageViews in creation order; startAnim attaches one looping scale set to each.
     */
    private LinkedList<View> starList;
    /**
     * Avatar views in creation order; the list index doubles as the pos key in both animator maps
     * and selects the start delay in startAnim.
     */
    private LinkedList<TtFastMatchHeaderView> headerList;
    //头像组
    private List<Integer> mHeaderList;
    /**
     * Looping star sets from the latest startAnim, kept so stopAllAnim can cancel them.
     */
    private LinkedList<AnimatorSet> starAnimList;
    /**
     * Latest rise set per avatar position; each new cycle of an avatar overwrites its entry, so
     * stopAllAnim sees only the most recent one.
     */
    private LinkedHashMap<Integer, AnimatorSet> step1AnimMap;
    private LinkedHashMap<Integer, AnimatorSet> step1AnimResetMap;
    private Random mRandom;
    //头像动画的轮次，停止或重新开始时递增
    private int animRound;

    /**
     * Every constructor routes to init, so the child views exist whether the view is created in
     * code or inflated from XML.
     */
    public TtFastMatchView(Context context) {
        super(context);
        init();
    }

    public TtFastMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TtFastMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        mRandom = new Random();
        starMaxX = SystemUtils.getScreenWidth(getContext());
        starList = new LinkedList<View>();
        headerList = new LinkedList<TtFastMatchHeaderView>();
        mHeaderList = new ArrayList<Integer>();
        starAnimList = new LinkedList<AnimatorSet>();
        step1AnimMap = new LinkedHashMap<>();
        step1AnimResetMap = new LinkedHashMap<>();
        // The pool must be filled before addRandomHead, which reads entries 0 to 4 for the initial
        // images.
        addHeaderData();
        //添加4个星星
        addFixedStar();
        //添加头像
        addRandomHead();
    }

    /**
     * Width, height, top and side margin are dp values converted to pixels; isLeft chooses whether
     * l is measured from the start edge or the end edge. The image is added as a child and
     * recorded in starList for animation.
     */
    private void buildStarImageView(int width, int height, int top, int l, boolean isLeft) {
        ImageView iv = new ImageView(getContext());
        iv.setVisibility(VISIBLE);
        iv.setImageResource(R.drawable.icon_star);
        //设置布局参数
        LayoutParams lp = new LayoutParams((int) HnUtils.dp2px(getResources(),width), (int) HnUtils.dp2px(getResources(),height));

        //距离最顶端
        lp.topMargin = HnUtils.dip2px(getContext(), top);
        if (isLeft) {
            lp.addRule(ALIGN_PARENT_START, TRUE);
            lp.leftMargin = HnUtils.dip2px(getContext(), l);
            Log.e(TAG, "buildStarImageView：leftMargin=" + HnUtils.dip2px(getContext(), l));
        } else {
            lp.addRule(ALIGN_PARENT_END, TRUE);
            lp.rightMargin = HnUtils.dip2px(getContext(), l);
            Log.e(TAG, "buildStarImageView：rightMargin=" + HnUtils.dip2px(getContext(), l));
        }
        iv.setLayoutParams(lp);
        addView(iv);
        if (starList != null) {
            starList.add(iv);
        }

    }

    /**
     * 添加四个星星
     */
    private void addFixedStar() {
        // The loop bound is starCount, but positions exist only for indices 0 to 3; any higher
        // index matches no case and adds nothing.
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

    /**
     * 生成指定范围的随机数
     *
     * @param startNum 开始
     * @param endNum   结束
     * @return
     */
    private int getRandomRange(int startNum, int endNum) {
        if (mRandom == null) {
            mRandom = new Random();
        }
        // The result is startNum plus nextInt of the span, giving startNum up to endNum minus one,
        // e.g. (1000, 2500) yields 1000 to 2499.
        int maxNum = endNum - startNum;
        if (maxNum < 0)//  求绝对值
            maxNum = -maxNum;

        int realNum = -1;
        try {
            //mRandom.nextInt的参数必须大于0，否则会抛异常
            realNum = mRandom.nextInt(maxNum) + startNum;
            if (realNum < startNum)
                realNum = startNum;
            else if (realNum > endNum)
                realNum = endNum;
        } catch (Exception ex) {
            // A zero span makes nextInt throw, so equal bounds return 0 rather than startNum; this
            // is what happens for an avatar whose getTop() is still 0 before layout.
            realNum = 0;
        }
        return realNum;
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        // Bumping the round first invalidates delayed starts and end callbacks left over from an
        // earlier start.
        animRound++;
        // Trackers are emptied here, so only animators created from this call onward are reachable
        // by stopAllAnim.
        if (starAnimList != null)
            starAnimList.clear();
        if (step1AnimMap != null)
            step1AnimMap.clear();
        if (step1AnimResetMap != null)
            step1AnimResetMap.clear();
        //开启星星闪烁
        if (starList != null) {
            for (int i = 0; i < starList.size(); i++) {
                View iv = starList.get(i);
                iv.clearAnimation();
                startScaleAnim(iv);
            }

        }

        if (headerList != null) {
            for (int i = 0; i < headerList.size(); i++) {
                final TtFastMatchHeaderView fmv = headerList.get(i);
                final int pos = i;
                final int round = animRound;
                fmv.clearAnimation();
                //重置动画状态
                fmv.reset();
                // Delays stagger the avatars: index 2 rises at once, then 3 at 200 ms, 1 at 400
                // ms, 0 at 800 ms and 4 at 1600 ms; an index above 4 would start at 0.
                int time = 0;
                switch (i) {
                    case 0:
                        time = 800;
                        break;
                    case 1:
                        time = 400;
                        break;
                    case 2:
                        time = 0;
                        break;
                    case 3:
                        time = 200;
                        break;
                    case 4:
                        time = 1600;
                        break;
                }
                fmv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // round was captured when the post was made; if a stop or restart ran in
                        // between, animRound differs and the avatar stays idle.
                        if (round == animRound)
                            startHeaderAnimStep1(fmv, pos);
                    }
                }, time);
            }
        }

    }

    /**
     * 停止所有动画
     */
    public void stopAllAnim() {
        // Incrementing the round makes pending posted starts and the avatar end callbacks skip
        // their next step even if an animator finishes normally.
        animRound++;
        //星星闪烁动画
        if (starAnimList != null) {
            for (int i = 0; i < starAnimList.size(); i++) {
                starAnimList.get(i).cancel();
                starAnimList.get(i).end();
            }
        }

        if (step1AnimMap != null) {
            for (Map.Entry<Integer, AnimatorSet> entry : step1AnimMap.entrySet()) {
                // cancel fires onAnimationCancel before onAnimationEnd, so the cancelled flags in
                // the avatar listeners are set before their end logic checks them.
                entry.getValue().cancel();
                entry.getValue().end();
            }
        }
        if (step1AnimResetMap != null) {
            for (Map.Entry<Integer, AnimatorSet> entry : step1AnimResetMap.entrySet()) {
                entry.getValue().cancel();
                entry.getValue().end();
            }
        }

        //所有头像动画
        if (headerList != null) {
            for (int i = 0; i < headerList.size(); i++) {
                headerList.get(i).stopAllChildAnim();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the infinite star loops and avatar chains from running after
        // the view leaves the window.
        stopAllAnim();
    }


    /**
     * 添加随机头像
     */
    private void addRandomHead() {
        // Avatars 0 and 1 sit at 16 and 80 dp from the start edge, avatars 2 to 4 at 148, 39 and
        // 110 dp from the end edge; i is passed on as the avatar's starting pool index.
        for (int i = 0; i < headCount; i++) {
            switch (i) {
                case 0:
                    buildHeaderImageView(16, true, i);
                    break;
                case 1:
                    buildHeaderImageView(80, true, i);
                    break;
                case 2:
                    buildHeaderImageView(148, false, i);
                    break;
                case 3:
                    buildHeaderImageView(39, false, i);
                    break;
                case 4:
                    buildHeaderImageView(110, false, i);
                    break;
            }
        }
    }

    /**
     * 生成头像视图
     *
     * @param l      距离左端或者右端的边距
     * @param isLeft 是否靠左
     */
    private void buildHeaderImageView(int l, boolean isLeft, int i) {
        LayoutParams lp;
        TtFastMatchHeaderView view;
        //手动设置头像
        view = new TtFastMatchHeaderView(getContext());
        // Avatars start invisible and only appear when startHeaderAnimStep1 makes them visible.
        view.setVisibility(View.INVISIBLE);
        if (mHeaderList != null) {
            // The refill covers an empty pool; with twenty entries every index 0 to 4 is in range,
            // and an index outside it leaves the avatar without an image.
            if (mHeaderList.size() <= 0) {
                addHeaderData();
            }
            if (i < mHeaderList.size())
                view.setRandomHeaderImageRes(mHeaderList.get(i), i);
        }

        //条目宽高
        lp = new LayoutParams((int) HnUtils.dp2px(this.getResources(),60), (int) HnUtils.dp2px(this.getResources(),60));

        // All avatars share a 60 dp square at 270 dp from the top, so they differ only in
        // horizontal position.
        lp.topMargin = HnUtils.dip2px(this.getContext(),270);
        //距离左端或者右端
        if (isLeft) {
            lp.addRule(ALIGN_PARENT_START, TRUE);
            lp.leftMargin = HnUtils.dip2px(getContext(), l);
            Log.e(TAG, "buildHeaderImageView：leftMargin=" + HnUtils.dip2px(getContext(), l));
        } else {
            lp.addRule(ALIGN_PARENT_END, TRUE);
            lp.rightMargin = HnUtils.dip2px(getContext(), l);
            Log.e(TAG, "buildHeaderImageView：rightMargin=" + HnUtils.dip2px(getContext(), l));
        }
        view.setLayoutParams(lp);
        addView(view);
        if (headerList != null) {
            headerList.add(view);
        }
    }

    /**
     * 闪烁缩放动画
     *
     * @param view
     */
    private synchronized void startScaleAnim(View view) {
        // Alpha dips to 0.3 while scale grows from 0 to full and back, so each star pulses from
        // nothing to full size; with infinite repeats the set runs until cancelled.
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.3f, 1.0f);
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f, 0.0f);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f, 0.0f);
        //无限循环
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet set = new AnimatorSet();
        // One random duration from 1000 to 2499 ms is set on the whole set, so the three child
        // animators stay in step while the stars drift out of phase with each other.
        int duration = getRandomRange(1000, 2500);
        set.setDuration(duration);
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        set.start();

        if (starAnimList != null) {
            starAnimList.add(set);
        }
    }

    /**
     * 头像动画第一步
     *
     * @param view
     */
    private void startHeaderAnimStep1(final TtFastMatchHeaderView view, final int pos) {
        // round pins this cycle so a later stop or restart breaks the chain at the next callback.
        final int round = animRound;
        view.setVisibility(View.VISIBLE);
        //步骤1 上升
        final int randomY = getRandomRange(view.getTop() / 2, view.getTop());
        final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -randomY);
        //动画持续时间
        translationYAnimator.setDuration(1500);

        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alphaAnimator.setDuration(1500);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(translationYAnimator, alphaAnimator);


        set.addListener(new Animator.AnimatorListener() {
            // Set when stopAllAnim cancels the set; AnimatorSet still calls onAnimationEnd after a
            // cancel, and this flag stops the chain there.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view == null || cancelled) return;
                view.clearAnimation();
                view.startHeaderAnim(new OnFastMatchAnimEnd() {
                    @Override
                    public void onEnd() {
                        // This round check guards the avatar's own animation finishing; without it
                        // a stopped view would snap back and start another cycle.
                        if (view != null && round == animRound)
                            resetViewAnim(view, new OnFastMatchAnimEnd() {
                                @Override
                                public void onEnd() {
                                    view.setChildVisible(true);
                                    //取下一个头像的位置，越界时回到开头
                                    int realPos = view.getFlg() + headCount;

                                    if (realPos >= mHeaderList.size()) {
                                        if (realPos == mHeaderList.size()) {
                                            Collections.shuffle(mHeaderList);
                                        }
                                        realPos = realPos - mHeaderList.size();
                                    }

                                    view.setRandomHeaderImageRes(mHeaderList.get(realPos), realPos);
                                    // Calling back in with the same pos starts the next rise with
                                    // the new image and replaces this avatar's entry in
                                    // step1AnimMap.
                                    startHeaderAnimStep1(view, pos);
                                }
                            }, pos);
                    }
                }, pos);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
        if (step1AnimMap != null) {
            step1AnimMap.put(pos, set);
        }

    }

    /**
     * 将view回到原位
     */
    private void resetViewAnim(final View view, final OnFastMatchAnimEnd listener, int pos) {
        // A fresh random offset is drawn here rather than reusing the rise distance, and the view
        // is pulled from that offset to its layout position in 50 ms.
        final int randomY = getRandomRange(view.getTop() / 2, view.getTop());
        ObjectAnimator translationReverseYAnimator = ObjectAnimator.ofFloat(view, "translationY", -randomY, 0);
        //动画持续时间
        translationReverseYAnimator.setDuration(50);

        final AnimatorSet reverseSet = new AnimatorSet();
        reverseSet.playTogether(translationReverseYAnimator);

        reverseSet.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener runs only on natural completion, so a cancelled snap-back never
                // advances to the next image.
                if (listener != null && !cancelled)
                    listener.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        reverseSet.start();
        // Keyed by avatar position like step1AnimMap, so stopAllAnim can cancel a snap-back in
        // progress.
        if (step1AnimResetMap != null) {
            step1AnimResetMap.put(pos, reverseSet);
        }
    }

    /**
     * 添加头像数据
     */
    private void addHeaderData() {
        if (mHeaderList != null) {
            // Clearing first keeps the pool at exactly twenty entries when it is refilled.
            mHeaderList.clear();
            mHeaderList.add(R.drawable.touxiang_1);
            mHeaderList.add(R.drawable.touxiang_2);
            mHeaderList.add(R.drawable.touxiang_3);
            mHeaderList.add(R.drawable.touxiang_4);
            mHeaderList.add(R.drawable.touxiang_5);
            mHeaderList.add(R.drawable.touxiang_6);
            mHeaderList.add(R.drawable.touxiang_7);
            mHeaderList.add(R.drawable.touxiang_8);
            mHeaderList.add(R.drawable.touxiang_9);
            mHeaderList.add(R.drawable.touxiang_10);
            mHeaderList.add(R.drawable.touxiang_11);
            mHeaderList.add(R.drawable.touxiang_12);
            mHeaderList.add(R.drawable.touxiang_13);
            mHeaderList.add(R.drawable.touxiang_14);
            mHeaderList.add(R.drawable.touxiang_15);
            mHeaderList.add(R.drawable.touxiang_16);
            mHeaderList.add(R.drawable.touxiang_17);
            mHeaderList.add(R.drawable.touxiang_18);
            mHeaderList.add(R.drawable.touxiang_19);
            mHeaderList.add(R.drawable.touxiang_20);
            // Shuffling randomizes which images the first five avatars get and the order each
            // avatar's cycle walks through the pool.
            Collections.shuffle(mHeaderList);

        }

    }
}

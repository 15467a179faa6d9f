/*
 * Plays gift animations in two GiftFrameLayout slots and holds a waiting queue for the rest.
 * loadGift first lets a slot already playing a matching gift take the new count, then starts the
 * gift in the first idle slot, and otherwise queues it. When a slot's animator set ends, the
 * listener gets that slot's model, the slot is cleared, and next() starts the head of the queue in
 * the same slot. The queue merges matching entries by adding counts and puts gifts sent by the
 * current user first. With the no-arg constructor both slots are null, so every gift is queued.
 */
package com.bellenor.pangdaxingqiu.ui.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import com.hn.library.control.HnUserControl;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 礼物动画管理类
 *
 * @ClassName GiftAnimationControl
 */
public class GiftAnimationControl {
    private GiftFrameLayout         giftFrameLayout1;
    private GiftFrameLayout         giftFrameLayout2;
    /**
     * Waiting gifts in play order; next() always takes index 0.
     */
    private CopyOnWriteArrayList<GiftModel> mGiftQueue;

    public GiftAnimationControl(GiftFrameLayout giftFrameLayout1, GiftFrameLayout giftFrameLayout2) {
        this.giftFrameLayout1 = giftFrameLayout1;
        this.giftFrameLayout2 = giftFrameLayout2;
        mGiftQueue = new CopyOnWriteArrayList<>();
    }

    public GiftAnimationControl() {
    }

    /**
     * 加载礼物动画
     */
    public synchronized void loadGift(GiftModel model) {
        // Matching is checked before idleness, so a repeat of a playing gift adds to that slot
        // instead of taking the other one.
        if (giftFrameLayout1 != null && giftFrameLayout1.isThisAddGift(model)) {
            giftFrameLayout1.setNumRepeatCount(model.getGiftCuont());
            return;
        }
        if (giftFrameLayout2 != null && giftFrameLayout2.isThisAddGift(model)) {
            giftFrameLayout2.setNumRepeatCount(model.getGiftCuont());
            return;
        }
        // When both slots are idle, slot 1 is used.
        if (giftFrameLayout1 != null && !giftFrameLayout1.isShowing()) {
            sendGiftAnimation(giftFrameLayout1, model);
            return;
        } else if (giftFrameLayout2 != null && !giftFrameLayout2.isShowing()) {
            sendGiftAnimation(giftFrameLayout2, model);
            return;
        }
        addGiftQueue(model);
    }

    public synchronized void clearData() {
        if (mGiftQueue != null) {
            mGiftQueue.clear();
        }
        if (giftFrameLayout1 != null) {
            giftFrameLayout1.clear();
            giftFrameLayout1.clearAnimation();
            giftFrameLayout1.setVisibility(View.INVISIBLE);
        }
        if (giftFrameLayout2 != null) {
            giftFrameLayout2.clear();
            giftFrameLayout2.clearAnimation();
            giftFrameLayout2.setVisibility(View.INVISIBLE);
        }
    }

    private synchronized void addGiftQueue(GiftModel model) {
        if (mGiftQueue != null) {
            if (mGiftQueue.size() == 0) { // 没有任何礼物
                mGiftQueue.add(model);
                return;
            }
            int index = -1;
            // An entry merges only with the same gift, sender, other id and base number, both
            // having animation and neither a box. The loop does not break, so the last match wins;
            // e.g. queued count 3 plus incoming 2 gives 5.
            for (GiftModel f : mGiftQueue) {
                if (f.getGiftId().equals(model.getGiftId()) && f.getSendUserId().equals(model.getSendUserId())
                        && f.getOtherId().equals(model.getOtherId()) && f.getGiftBaseNum() == model.getGiftBaseNum()
                        && f.isHaveAnim()&&model.isHaveAnim()&&!f.isBox()&&!model.isBox()) {
                    index = mGiftQueue.indexOf(f);
                }
            }
            if (index != -1) {
                // 如果 同礼物同赠送人同接收人存在，则总数相加
                mGiftQueue.get(index).setGiftCuont(mGiftQueue.get(index).getGiftCuont() + model.getGiftCuont());
            } else {
                // New gifts from the current user go to index 0, ahead of all earlier queued
                // gifts; others are appended.
                if (HnUserControl.getInstance().isMe(model.getSendUserId())) {
                    //自己的礼物放在最前面
                    mGiftQueue.add(0, model);
                } else {
                    mGiftQueue.add(model);
                }
            }
        } else {
            // Created here when the no-arg constructor left the queue null.
            mGiftQueue = new CopyOnWriteArrayList<>();
            mGiftQueue.add(model);
        }
    }

    private synchronized void sendGiftAnimation(final GiftFrameLayout view, final GiftModel model) {
        // The slot is marked showing before its animation starts, so a later loadGift will not
        // choose it as idle.
        view.setShowing();
        view.setModel(model);
        view.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = view.startAnimation2();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (mListener != null) {
                    mListener.endAnimation(view.getModel());
                }

                animatorSet.addListener(null);
                // Errors from clearing are ignored so next() still runs and the queue keeps
                // draining.
                try {
                    view.clear();
                    view.clearAnimation();
                } catch (Exception e) {

                }
                next(view, animatorSet);
            }
        });

    }

    private synchronized void next(GiftFrameLayout view, AnimatorSet animatorSet) {
        if (view == null) {
            return;
        }
        // The slot stays hidden if the queue is empty; otherwise sendGiftAnimation shows it again.
        view.setVisibility(View.INVISIBLE);
        synchronized (mGiftQueue) {
            if (mGiftQueue.size() > 0) {
                sendGiftAnimation(view, mGiftQueue.get(0));
                mGiftQueue.remove(0);
            }
        }
    }

    /**
     * Optional; if unset, finished animations are not reported.
     */
    private GiftAnimationEndListener mListener;

    public void setGiftAnimationEndListener(GiftAnimationEndListener listener) {
        mListener = listener;
    }
}

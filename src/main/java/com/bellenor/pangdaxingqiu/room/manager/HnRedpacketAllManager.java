/*
 * Shows a banner announcing that a user sent a red packet in a room, one announcement at a time.
 * Three animations are chained through their end listeners: a first entry slide, a second entry
 * slide, then an exit slide. The exit slide's end calls next(), which hides the banner and starts
 * the oldest queued announcement. addData shows an entry at once when the scroll view is hidden
 * and otherwise appends it to a FIFO list. The onDestory flag, set by clearAllData, stops the
 * chain from advancing after teardown.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;

import java.util.ArrayList;
import java.util.List;

public class HnRedpacketAllManager {
    private HorizontalScrollView mHScrollRedpacket;
    private Context mContext;

    private LinearLayout mLlRedpacket;
    /**
     * Once true, the listeners and next() start no further animations; only the constructor sets
     * it back to false.
     */
    private boolean onDestory = false;
    /**
     * Pending announcements; the list is created on the first addData call and consumed from index
     * 0.
     */
    private List<HnRoomImMsgEntity.DataBean> mEnterData;
    private Animation highLevelEntenerAnima;
    private Animation highLevelEntenerAnima2;
    private Animation highLevelExitAnima;
    private SpannableString mSpannableString;

    public HnRedpacketAllManager() {

    }

    /**
     * The scroll view must contain mLlRedpacketComing, because all three animations run on that
     * inner layout.
     */
    public HnRedpacketAllManager(HorizontalScrollView mHScrollRedpacket, Context context) {

        this.mContext         = context;
        this.mHScrollRedpacket = mHScrollRedpacket;
        mLlRedpacket = (LinearLayout) mHScrollRedpacket.findViewById(R.id.mLlRedpacketComing);

        onDestory = false;
        //进入的动画
        highLevelEntenerAnima = AnimationUtils.loadAnimation(context, R.anim.enter_to_right);
        // Fill-after keeps the end position on screen until the next animation in the chain
        // replaces it.
        highLevelEntenerAnima.setFillAfter(true);
        highLevelEntenerAnima .setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mContext == null) {
                    return;
                }
                if (onDestory) {
                    return;
                }
                if(mLlRedpacket != null){
                    // The field is read when the animation ends, so it picks up
                    // highLevelEntenerAnima2, which is assigned further down the constructor.
                    mLlRedpacket.startAnimation(highLevelEntenerAnima2);
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        //第二个进入动画
        highLevelEntenerAnima2 = AnimationUtils.loadAnimation(context, R.anim.enter_to_right2);
        highLevelEntenerAnima2 .setFillAfter(true);
        highLevelEntenerAnima2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mContext == null) {
                    return;
                }
                if (onDestory) {
                    return;
                }
                if(mLlRedpacket != null){
                    // When the second stage ends, the exit slide follows, and its end drives
                    // next().
                    mLlRedpacket.startAnimation(highLevelExitAnima);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //退出的动画
        highLevelExitAnima = AnimationUtils.loadAnimation(context, R.anim.hide_to_left);
        highLevelExitAnima .setFillAfter(true);
        highLevelExitAnima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Unlike the other two listeners this one has no checks of its own; next()
                // performs the destroyed and null checks.
                next();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


    }

    private void next() {
        if (onDestory) {
            return;
        }
        if (mContext == null) {
            return;
        }
        if(mLlRedpacket == null){
            return;
        }
        // Hiding the scroll view here lets the next addData call show its entry directly instead
        // of queueing it.
        mLlRedpacket.setVisibility(View.GONE);
        mHScrollRedpacket.setVisibility(View.GONE);
        if (mHScrollRedpacket.getVisibility() == View.VISIBLE) {
            return;
        }
        // For a queue [A, B], A is removed and shown, and B stays until A's exit animation ends.
        if (mEnterData != null && mEnterData.size() > 0) {
            HnRoomImMsgEntity.DataBean poll = mEnterData.get(0);
            mEnterData.remove(0);
            setAnim(poll);
        }

    }

    private void setAnim(HnRoomImMsgEntity.DataBean poll) {
        if(mLlRedpacket == null || mContext == null){
            return ;
        }
        try {
            // The nickname comes first, so the yellow span from 0 to its length covers exactly the
            // nickname; for a 4-character nickname, characters 0 to 3 are coloured.
            mSpannableString = new SpannableString(poll.getFuser().getUser_nicknameLength() + " 在【" + poll.getRoomNameLength() +"】发了一个红包");
            mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF00")), 0, poll.getFuser().getUser_nicknameLength().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) mLlRedpacket.findViewById(R.id.mTvAllRedpacketName)).setText(mSpannableString);
            mHScrollRedpacket.setVisibility(View.VISIBLE);
            mLlRedpacket.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
        // This runs even when the text step threw, because the catch above is empty.
        mLlRedpacket.startAnimation(highLevelEntenerAnima);
    }


    /**
     * The scroll view's visibility acts as the busy flag: visible means an announcement is
     * playing, so the new one waits in the list.
     */
    public synchronized void addData(HnRoomImMsgEntity.DataBean poll) {
        if (mEnterData == null) {
            mEnterData = new ArrayList<HnRoomImMsgEntity.DataBean>();
        }
        if (mHScrollRedpacket.getVisibility() == View.VISIBLE) {
            mEnterData.add(poll);
            return;
        }
        setAnim(poll);
    }

    /**
     * Cancels each animation, then drops the references and any pending announcements;
     * clearAnimation also removes the fill-after transform left on the layout.
     */
    public void clearAllData() {
        onDestory = true;
        if (highLevelEntenerAnima != null) {
            highLevelEntenerAnima.cancel();
        }
        if (highLevelEntenerAnima2 != null) {
            highLevelEntenerAnima2.cancel();
        }
        if (highLevelExitAnima != null) {
            highLevelExitAnima.cancel();
        }
        highLevelEntenerAnima = null;
        highLevelEntenerAnima2 = null;
        highLevelExitAnima = null;
        if (mLlRedpacket != null) {
            mLlRedpacket.clearAnimation();
        }
        if(mEnterData != null){
            mEnterData.clear();
        }
    }
}

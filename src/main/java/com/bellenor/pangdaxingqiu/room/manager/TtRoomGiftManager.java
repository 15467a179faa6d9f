/*
 * Plays batches of small gift animations on a RoomGiftLayout, one batch at a time. addGiftMsg
 * draws a batch at once when nothing is running and otherwise queues it; batches from the current
 * user go to the front of the queue. The layout's end callback clears the running flag and starts
 * the queue's head. setAnim and addGiftMsg share the object lock, and after clearAllData no later
 * batch is drawn.
 */
package com.bellenor.pangdaxingqiu.room.manager;

import android.content.Context;

import com.hn.library.control.HnUserControl;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.room.entity.TtSmallRoomGiftBean;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TtRoomGiftManager {
    private Context mContext;
    private RoomGiftLayout mRoomGiftLayout;
    /**
     * Set by setAnim when it draws a batch; cleared by the layout's end callback or by a setAnim
     * guard that fails.
     */
    private boolean IS_RUNIMG = false; // 是否正在进行动画
    /**
     * Pending batches, head first; the end callback reads and removes index 0 while addGiftMsg may
     * insert.
     */
    private CopyOnWriteArrayList<List<TtSmallRoomGiftBean>> mGiftData = new CopyOnWriteArrayList<>();
    private boolean onDestory; // 是否跳出房间
    private boolean isAddHeight; // 是否添加动画高度

    public TtRoomGiftManager(RoomGiftLayout roomGiftLayout, Context context, boolean isAddHeight, boolean isLiveRoom) {
        this.mContext = context;
        this.isAddHeight = isAddHeight; // 是否添加动画高度
        onDestory = false;
        this.mRoomGiftLayout = roomGiftLayout;
        mRoomGiftLayout.setLiveRoom(isLiveRoom);
        mRoomGiftLayout.setOnAnimationListener(new RoomGiftLayout.OnAnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                IS_RUNIMG = false;
                if (mGiftData.size() > 0) { // 如果礼物集合大于 0，则开启动画并移除
                    // The head is played and then removed: with queue [M, B], M plays and the
                    // queue becomes [B].
                    setAnim(mGiftData.get(0));
                    mGiftData.remove(0);
                }
            }
        });
    }

    /**
     * This constructor sets no layout or context, so setAnim always takes its else branch and
     * draws nothing.
     */
    public TtRoomGiftManager() {
        onDestory = false;
        isAddHeight = true;
    }
    private synchronized void setAnim(List<TtSmallRoomGiftBean> bean) {
        // If any guard fails (no layout or context, after clearAllData, or an empty batch), the
        // flag is reset, so the next batch plays at once instead of being queued.
        if (mRoomGiftLayout != null && mContext != null && !onDestory && bean.size() != 0) {
            IS_RUNIMG = true;
            for (TtSmallRoomGiftBean beans : bean) {
                // A positive sendX selects the addHeart overload that also takes a start point;
                // otherwise only the target point is passed.
                if (beans.getSendX() > 0) {
                    mRoomGiftLayout.addHeart(beans.getUrl(), beans.getToX(), beans.getToY(), beans.getSendX(), beans.getSendY(), isAddHeight);
                } else {
                    mRoomGiftLayout.addHeart(beans.getUrl(), beans.getToX(), beans.getToY(), isAddHeight);
                }
            }

            // The batch list is emptied in place after its hearts are added, so the caller's list
            // object is empty when this returns.
            bean.clear();

        } else {
            IS_RUNIMG = false;
        }

    }

    public synchronized void addGiftMsg(List<TtSmallRoomGiftBean> bean, String userId) {
        if (Hawk.get("app_in_background", false)) {
            return;
        }

        if (!IS_RUNIMG) {
            setAnim(bean);
        } else {
            if (HnUserControl.getInstance().isMe(userId)) {
                // The current user's batch goes ahead of others: queue [B, C] plus M becomes [M,
                // B, C].
                mGiftData.add(0, bean);
            } else {
                mGiftData.add(bean);
            }
        }

    }


    /**
     * Unlike clearAllData, this leaves onDestory false, so batches that arrive later still play.
     */
    public void clear() {
        if (mGiftData != null)
            mGiftData.clear();
        if (mRoomGiftLayout != null)
            mRoomGiftLayout.clearAnimation();
    }

    public void clearAllData() {
        onDestory = true;
        if (mGiftData != null)
            mGiftData.clear();
        if (mRoomGiftLayout != null)
            mRoomGiftLayout.clearAnimation();
    }

}

/*
 * Shows the room's mic seats as gift recipients and marks the selected ones with a rotating ring.
 * Selection comes from two sources: each seat's own check flag, and an all-seats mode set through
 * selectAllMic. While the mode is on, it overrides the per-seat flags. Each change to the mode
 * redraws every row, so the rings start or stop together.
 */
package com.bellenor.pangdaxingqiu.room.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.List;

public class HnRoomMicGiftAdapter extends BaseQuickAdapter<TtEnterRoomMessageModel.DBean.RoomSeatBean, BaseViewHolder> {
    /**
     * When true, every seat is drawn as selected whatever its check flag says.
     */
    private boolean mSelectAllMic = false;

    public HnRoomMicGiftAdapter(List<TtEnterRoomMessageModel.DBean.RoomSeatBean> data) {
        super(R.layout.adapter_room_mic_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TtEnterRoomMessageModel.DBean.RoomSeatBean items) {
        // Every branch below overwrites this position-based label, so the label shown never comes
        // from the list position.
        helper.setText(R.id.mTvMicNum, "" + (getData().indexOf(items) + 1));
        // The current user's seat is checked before the host seat, so a host who is also the
        // current user sees 我 rather than 主.
        if (HnUserControl.getInstance().isMe(items.getUser_id())) {
            helper.setText(R.id.mTvMicNum, "我");
        } else {
            if ("0".equals(items.getRoom_seat_number())) {
                helper.setText(R.id.mTvMicNum, "主");
            } else {
                helper.setText(R.id.mTvMicNum, "" + items.getRoom_seat_number());
            }
        }
        FrescoExtKt.setControllerDefStatic(helper.getView(R.id.mIvImg), items.getUser_avatar());
        if (mSelectAllMic) {
            helper.setVisible(R.id.mViewSelect, true);
            // Loads a fresh rotation on each bind and sets it to constant speed, with each cycle
            // lasting 4000 ms and repeating forever on the ring view.
            Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_from_self);
            LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
            circle_anim.setInterpolator(interpolator);
            circle_anim.setDuration(4000);
            circle_anim.setRepeatCount(Animation.INFINITE);
            helper.getView(R.id.mViewSelect).startAnimation(circle_anim);
            // The label's selected state follows the ring: it is set in both selected branches and
            // cleared in the unselected one.
            helper.getView(R.id.mTvMicNum).setSelected(true);
        } else {
            if (items.isCheck()) {
                helper.setVisible(R.id.mViewSelect, true);
                Animation circle_anim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_from_self);
                LinearInterpolator interpolator = new LinearInterpolator();  //设置匀速旋转
                circle_anim.setInterpolator(interpolator);
                circle_anim.setDuration(4000);
                circle_anim.setRepeatCount(Animation.INFINITE);
                helper.getView(R.id.mViewSelect).startAnimation(circle_anim);
                helper.getView(R.id.mTvMicNum).setSelected(true);
            } else {
                // Unselected seats hide the ring and clear its animation, so a recycled view
                // doesn't keep spinning.
                helper.setVisible(R.id.mViewSelect, false);
                helper.getView(R.id.mTvMicNum).setSelected(false);
                helper.getView(R.id.mViewSelect).clearAnimation();
            }
        }

    }

    /**
     * Stores the mode and redraws all rows. The per-seat check flags are not touched, so turning
     * the mode off brings back the earlier individual choices.
     */
    public void selectAllMic(boolean isSelect) {
        this.mSelectAllMic = isSelect;
        notifyDataSetChanged();
    }
}

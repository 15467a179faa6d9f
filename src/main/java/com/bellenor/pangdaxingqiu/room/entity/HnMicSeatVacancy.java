/*
 * Wraps one mic seat's record with per-seat view state: a show flag, a list of emoji ids and an
 * optional speaking-halo animator. Seat index and voice state are read and written straight
 * through the wrapped record, so replacing it with setSeat changes what those accessors return.
 */
package com.bellenor.pangdaxingqiu.room.entity;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;

import java.util.ArrayList;
import java.util.List;

public class HnMicSeatVacancy {
    private boolean isShow = false;
    private List<String> emojiEmojiIds = new ArrayList<>();
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mUser;
    private HnSpeakHaloAnimator mAnimator;

    /**
     * Starts from an empty seat record so the pass-through accessors have an object to call; the
     * one-argument form keeps whatever it is given, and a null there makes them throw
     * NullPointerException.
     */
    public HnMicSeatVacancy() {
        this.mUser = new TtEnterRoomMessageModel.DBean.RoomSeatBean();

    }

    public HnMicSeatVacancy(TtEnterRoomMessageModel.DBean.RoomSeatBean user) {
        this.mUser = user;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public List<String> getEmojiEmojiIds() {
        return emojiEmojiIds;
    }

    private void setSeatState(String state) {
        this.mUser.setRoom_seat_voice_flg(state);
    }


    public String getSeatState() {
        return mUser.getRoom_seat_voice_flg();
    }

    public String getSeatIndex() {
        return mUser.getRoom_seat_number();
    }

    public void setSeatIndex(String index) {
        mUser.setRoom_seat_number(index);
    }

    public TtEnterRoomMessageModel.DBean.RoomSeatBean getSeat() {
        return mUser;
    }

    public void setSeat(TtEnterRoomMessageModel.DBean.RoomSeatBean seat) {
        this.mUser = seat;
    }

    public HnSpeakHaloAnimator getAnimator() {
        return mAnimator;
    }

    public void initAnimator(Context context, SVGAImageView svgImageView) {
        this.mAnimator = new HnSpeakHaloAnimator(context, svgImageView);
    }

    /**
     * Does nothing until initAnimator has run, since mAnimator starts null.
     */
    public void startAnimation() {
        if (mAnimator != null) {
            mAnimator.startAnimation();
        }
    }
}

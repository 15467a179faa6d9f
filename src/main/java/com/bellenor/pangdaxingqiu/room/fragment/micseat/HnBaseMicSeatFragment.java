/*
 * Base for a room's mic seat layouts. Subclasses implement abstract callbacks through which the
 * room pushes seat data, chat, voice, lock, gift and animation changes into the seat view, while
 * the team battle, blind date and heart selection hooks do nothing unless overridden. A
 * HnMicSeatController is attached with setMicSeatController and dropped with
 * removeMicSeatController, and subclasses report taps back through it. Helpers throttle clicks to
 * one per second and map seats on an eight-seat grid with 0, 1, 4, 5 on the left and 2, 3, 6, 7 on
 * the right.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import com.hn.library.base.BaseFragment;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.List;

public abstract class HnBaseMicSeatFragment extends BaseFragment {


    /**
     * Null until setMicSeatController runs and again after removeMicSeatController, so subclasses
     * must check it before each call.
     */
    protected HnMicSeatController mSeatController;
    /**
     * 获取麦位位置信息
     *
     * @return
     */
    public abstract List<HnMicSeatLocationEntity> getMicSeatUserLocationData();

    /**
     * 获取麦位信息
     *
     * @return
     */
    public abstract List<HnMicSeatVacancy> getMicSeatUserData();


    /**
     * 房间刷新麦位用户的信息
     *
     * @param count
     * @param waitState
     * @param location
     */
    public abstract void setWaitNumState(String count, int waitState, String location);

    /**
     * 麦位排队用户倒计时
     *
     * @param time
     * @param pos
     */
    public abstract void roomMicSearCountDown(int time, int pos);

    /**
     * 麦位刷新用户的聊天信息
     *
     * @param model
     * @param pos
     */
    public abstract void roomMicSeatUserMessageChange(HnRoomImMsgEntity model, int pos, String avatarFrame,String soundWave);

    /**
     * 麦位刷新用户的声音状态
     *
     * @param pos
     * @param voiceFlg
     * @param isMine
     */
    public abstract void roomMicSeatVoiceChange(int pos, String voiceFlg, boolean isMine);



    public abstract void roomMicSeatHeartCoin(HnRoomImMsgEntity model, int pos, String heartValue);
    public abstract void roomMicSeatLock(int pos, String openFlg);
    public abstract void roomMicSeatMagical(String magicalUrl, int pos);
    public abstract void cancelAllTimers();
    //魔法表情
    public abstract void roomMicSeatEmoticon(HnRoomImMsgEntity model, int pos);

    /**
     * 麦位用户上麦和下麦
     *
     * @param model
     * @param pos
     * @param upDown
     */
    public abstract HnMicSeatVacancy roomMicSeatUpOrDown(HnRoomImMsgEntity model, int pos, boolean upDown);

    public abstract void roomMicSeatHeartCoinGift(HnRoomImGiftMsgEntity.DataBean bean, int position, String heartValue);

    /**
     * Empty by default; only subclasses that show a heart level need to override it.
     */
    public void setMicSeatHeartLevel(TtEnterRoomMessageModel.DBean.RoomFriendHatInfoBean info) {

    }

    /**
     * 强制停止所有动画
     */
    public abstract void forceStopAllAnimations();
    public abstract void startAnimations(int pos);

    /**
     * 麦位数据更改
     *
     * @param model
     * @param pos
     */
    public abstract void notifyChangedMicSeat(List<HnMicSeatVacancy> model, int pos);

    public abstract void seatMicSeatDate(List<HnMicSeatVacancy> model);

    public abstract int roomGetMineMicPosition();

    /**
     * 房间信息发生改变
     *
     * @param model
     */
    public abstract void roomChangeRoomMessage(TtEnterRoomMessageModel.DBean model);

    public abstract void openHeadSvga(boolean isOpen);

    /**
     * 获取用户所在的麦位
     *
     * @param userId
     * @return
     */
    public abstract HnRecomRoomViewEvent getRoomUserMicId(String userId);

    /**
     * 点击麦位用户  上下左右发生变化时调用
     *
     * @param from
     * @param to
     */
    public abstract void userChangeMicSeat(int from, int to);

    /**
     * One overload takes the battle value from a chat message bean and the other from a gift
     * message bean; both do nothing unless overridden.
     */
    public void teamBattlesValueChange(HnRoomImMsgEntity.DataBean.RoomTeamBattlesValueBean battlesValue) {

    }
    public void teamBattlesSetStepName() {

    }
    public void teamBattlesValueChange(HnRoomImGiftMsgEntity.DataBean.RoomTeamBattlesValueBean battlesValue) {

    }
    public void teamBattlesFinish(HnRoomImMsgEntity bean) {
        //回合结束
    }

    public void setBlindStep(int num) {
        //盲约脱单此时当前的步骤
    }

    //心动选择
    public abstract void setShowHeart(String isShow);

    public void setSelectLoveUser(String heartOpenUserId, String targetUserId) {
        //选择心动
    }

    public void setSelectLoveUserFinish(HnRoomImMsgEntity bean) {
        //心动结束
    }

    /**
     * 防止频繁重复点击
     */
    protected long mClickTime = 0;

    /**
     * A click is accepted only when at least 1000 ms have passed since the last accepted one. For
     * example, if a click is accepted at 5000, a call at 5800 returns false and one at 6000
     * returns true. Rejected calls leave mClickTime unchanged, and since the field is shared, an
     * accepted tap on any seat blocks the others for that second.
     */
    protected boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        } else {
            mClickTime = System.currentTimeMillis();
            return true;
        }
    }

    /**
     * 设置控制接口
     *
     * @param micSeatController
     */
    public void setMicSeatController(HnMicSeatController micSeatController) {
        this.mSeatController = micSeatController;
    }

    public void removeMicSeatController(){
        this.mSeatController = null;
    }

    /**
     * Maps a row index from 0 to 3 to that row's seat on the chosen side. For example, row 2 gives
     * seat 4 on the left and seat 6 on the right. Any other pos is returned unchanged.
     */
    protected int getToMicSeat(boolean left, int pos) {
        int to = pos;
        switch (pos) {
            case 0:
                to = left ? 0 : 2;
                break;
            case 1:
                to = left ? 1 : 3;
                break;
            case 2:
                to = left ? 4 : 6;
                break;
            case 3:
                to = left ? 5 : 7;
                break;
        }
        return to;
    }

    //判断是否是左边的麦位
    protected boolean isLeftMicSeat(int pos) {
        // Only seats 0, 1, 4 and 5 count as left; every other value, including negatives and 8 or
        // more, is treated as not left.
        return pos == 0 || pos == 1 || pos == 4 || pos == 5;
    }

    /**
     * 是第几排的麦位
     *
     * @param pos 麦位
     */
    protected int leftOrRightMicSeatPos(int pos) {
        // Pairs the seats into rows (0,2), (1,3), (4,6) and (5,7), and returns -1 for any other
        // seat. Combined with getToMicSeat it finds the seat across: seat 5 is in row 3, and
        // getToMicSeat(false, 3) gives seat 7.
        switch (pos) {
            case 0:
            case 2:
                return 0;
            case 1:
            case 3:
                return 1;
            case 4:
            case 6:
                return 2;
            case 5:
            case 7:
                return 3;
            default:
                return -1;
        }
    }


}

package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;

import java.util.List;

/**
 * 麦位交互接口
 */
public interface HnMicSeatController {
    /**
     * 点击麦位空位 逻辑处理
     *
     * @param isMainUp
     */
    void clickToWaitMicSeat(boolean isMainUp);

    /**
     * 进入(切换)到麦位
     *
     * @param seatNumber
     */
    void onGotoMicSeat(String seatNumber);

    /**
     * 更改麦位数据
     *
     * @param oldMicPoi 原位置
     * @param position  新位置
     */
    void onChangeMicSeatNumber(int oldMicPoi, int position);

    /**
     * 恢复成原来的背景
     */
    void onChangeTvGoMicAndNumBackground(int oldMicPoi);

    /**
     * 点击麦位用户 弹出用户信息
     * @param userId
     */
    void onShowUserMessageDialig(String userId, boolean isAdmin);

    /**
     * 显示该用户自己的麦上心动币
     * @param seatNumber
     */
    void onSetMicHeartCoin(String seatNumber, boolean isReset);

    /**
     * 获取麦位用户数据
     */
    List<HnMicSeatVacancy> getMicSeatUserData();


    /**
     * 获取麦位信息
     * @return
     */
    List<HnMicSeatLocationEntity> getMicSeatUserLocationData();

    /**
     * 设置麦位倒计时状态
     * @param countDownSecond
     */
    void onSetMicTimerState(String seatNumber,String countDownSecond, String openFlg);


    /**
     * 离开麦位
     *
     * @param position
     */
    void onLeveaMicSeat(int position);

    /**
     * 加锁或者解锁麦位
     *
     * @param lockState
     */
    void onSetRoomMicLock(String seatNumber, String lockState);

    /**
     * 获取自己所在的麦位
     */
    int getMineMicSeatPosition();
}

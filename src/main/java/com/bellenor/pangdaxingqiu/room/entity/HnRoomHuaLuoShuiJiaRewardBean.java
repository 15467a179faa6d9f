package com.bellenor.pangdaxingqiu.room.entity;

/**
 * 房间群消息：有人在花落谁家中奖，房间顶部飘出中奖通知；与转盘中奖消息同形。
 */
public class HnRoomHuaLuoShuiJiaRewardBean extends HnRoomTurntableRewardBean {
}

package com.seldarel.model;

/**
 * 接口 /live/room/enterFriendSelect、/live/room/friendChangeToFinish、/live/room/restartFriendModel、/live/room/restartTeamBattles、/live/room/startTeamBattlesStat 的返回
 */
public class HnRoomBlindEnterFriendSelectModel extends BaseResponseModel {
}

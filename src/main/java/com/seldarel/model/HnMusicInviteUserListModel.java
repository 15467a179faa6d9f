package com.seldarel.model;

/**
 * 接口 /user/Musicgame/getInviteUserList 的返回
 */
public class HnMusicInviteUserListModel extends BaseResponseModel {
}

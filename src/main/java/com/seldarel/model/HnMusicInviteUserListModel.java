package com.seldarel.model;

public class HnMusicInviteUserListModel extends BaseResponseModel {
}

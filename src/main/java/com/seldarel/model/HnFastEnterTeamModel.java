package com.seldarel.model;

/**
 * 接口 /user/musicgame/fastEnterTeam 的返回。
 */
public class HnFastEnterTeamModel extends BaseResponseModel {
}

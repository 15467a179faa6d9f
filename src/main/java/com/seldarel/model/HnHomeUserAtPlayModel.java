package com.seldarel.model;

/**
 * 接口 /user/user/atPlayList 的返回。
 */
public class HnHomeUserAtPlayModel extends BaseResponseModel {
}

/*
 * Response type with no fields of its own; only the members of BaseResponseModel are available.
 */
package com.seldarel.model;

public class HnMusicRoomListBean extends BaseResponseModel {
}

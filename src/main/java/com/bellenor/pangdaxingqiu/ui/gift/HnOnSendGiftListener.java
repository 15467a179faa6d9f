/*
 * Callback contract for gift sends. onSuccess takes the send result bean. onWall takes the room or
 * post id, target user details, mic seat list, send type, public-chat and in-room flags, and the
 * selected gift.
 */
package com.bellenor.pangdaxingqiu.ui.gift;

import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.ArrayList;

public interface HnOnSendGiftListener {

    void onSuccess(HnGiftSendSucceccBean bean);

    void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType,
                boolean publicChat, boolean inRoom, HnGiftEvent selectGift);
}

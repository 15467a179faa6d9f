package com.bellenor.pangdaxingqiu.ui.gift;

import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;

import java.util.ArrayList;

/**
 * Callback for a finished gift send: onSuccess receives the result bean, and onWall drives the
 * on-screen display.
 */
public interface HnOnSendGiftListener {

    void onSuccess(HnGiftSendSucceccBean bean);

    void onWall(String roomType, String userId, String coin_type, String giftName, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> gift_logo, String quantity,
                boolean isGetShow, boolean isShowDialog, HnGiftEvent hnGiftEvent);
}

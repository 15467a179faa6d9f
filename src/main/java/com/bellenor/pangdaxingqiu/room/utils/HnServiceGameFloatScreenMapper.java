/*
 * Parses a JSON string with Gson into the game float-screen model and builds one HnRoomNotifyBean
 * for each named prize, all for the same winning user. The result is never null. Empty input,
 * parse errors and failed checks produce an empty list.
 */
package com.bellenor.pangdaxingqiu.room.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.model.HnServiceGameFloatScreenModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description：游戏浮屏消息转换
 */
public final class HnServiceGameFloatScreenMapper {

    private HnServiceGameFloatScreenMapper() {
    }

    public static List<HnRoomNotifyBean> map(String json) {
        List<HnRoomNotifyBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            HnServiceGameFloatScreenModel model = new Gson().fromJson(json, HnServiceGameFloatScreenModel.class);
            // The message is accepted if either the outer message or its data carries the type
            // "service_game_float_screen". Both user_info and prize_data must also be present.
            if (model == null || model.getData() == null
                    || (!"service_game_float_screen".equals(model.getType())
                    && !"service_game_float_screen".equals(model.getData().getType()))
                    || model.getData().getUser_info() == null
                    || model.getData().getPrize_data() == null) {
                return list;
            }
            HnServiceGameFloatScreenModel.UserInfoBean userInfo = model.getData().getUser_info();
            // Without a nickname, no bean is produced for any prize.
            if (TextUtils.isEmpty(userInfo.getUser_nickname())) {
                return list;
            }
            for (HnServiceGameFloatScreenModel.PrizeBean prizeBean : model.getData().getPrize_data()) {
                // Prizes that are null or have no gift name are skipped. For example, three prizes
                // with one unnamed give two beans.
                if (prizeBean == null || TextUtils.isEmpty(prizeBean.getGift_name())) {
                    continue;
                }
                HnRoomNotifyBean notifyBean = new HnRoomNotifyBean(
                        "serviceGame",
                        userInfo.getUser_nickname(),
                        prizeBean.getGift_name(),
                        prizeBean.getGift_logo(),
                        String.valueOf(prizeBean.getCount()));
                notifyBean.setUserId(userInfo.getUser_id());
                notifyBean.setUserAvatar(userInfo.getUser_avatar());
                notifyBean.setGiftCoin(prizeBean.getGift_coin());
                list.add(notifyBean);
            }
        } catch (Exception ignored) {
        }
        // Because the catch does not clear the list, an exception in the middle of the loop still
        // returns the beans built before it.
        return list;
    }
}

/*
 * Holds the parsed egg-break result. The nested d object carries the gifts won, the hammers left
 * and the room message to push. Callers read it through getD and then the getters on DBean. Every
 * field is filled only by deserialization, since no setters exist.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.model;

import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.seldarel.model.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 砸蛋结果（/live/egg/break）：所得礼物、剩余锤子和要发到房间的公屏消息。
 */
public class HnEggHammerModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Gifts won this round. Each entry gives name, logo, coin value and count, all as strings.
         */
        private List<GiftBean> gift;
        /**
         * Hammers remaining after this break.
         */
        private int hammer_number;
        /**
         * Room message built by the server for this result, handed on as is.
         */
        private HnRoomImMsgEntity msg_push_data;

        public List<GiftBean> getGift() {
            return gift;
        }

        public int getHammer_number() {
            return hammer_number;
        }

        public HnRoomImMsgEntity getMsg_push_data() {
            return msg_push_data;
        }

        /** 随弹窗参数传递，故可序列化 */
        public static class GiftBean implements Serializable {
            private String gift_name;
            private String gift_logo;
            private String gift_coin;
            private String gift_number;

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public String getGift_number() {
                return gift_number;
            }
        }
    }
}

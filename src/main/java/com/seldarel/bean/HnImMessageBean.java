/*
 * Parsed form of a push message whose DataBean gathers fields for many kinds of notice. These
 * include title and content, sender and receiver ids, reward details, room ids, feature switches,
 * an extra block with coin balances and an order id, and an order_center entry. A message fills
 * only the keys it carries, and Gson leaves the others null (or 0 for end_duration), so readers
 * must null-check before use. Every value is read-only through getters.
 */
package com.seldarel.bean;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnImMessageBean {

    /**
     * Null when the JSON has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String target_url;
        /**
         * Stored as a String, so compare it with equals rather than ==.
         */
        private String type;
        private String create_time;
        private String user_avatar;
        private String user_id;
        private String user_nickname;
        private String state;
        private String id;
        private String rand_reward_id;
        private String rand_reward_cover;
        private String rand_reward_name;
        private String rand_reward_title;
        /**
         * Kept as a single String rather than a list.
         */
        private String room_ids;
        private String ornament_source;
        private String switch_mall;
        private String switch_gift;
        private String from_user_id;
        private String to_user_id;
        /**
         * Null unless the message carries an extra object.
         */
        private ExtraBean extra;
        /**
         * The only int field. It defaults to 0 when the key is absent, which cannot be told apart
         * from a real 0.
         */
        private int end_duration;
        private String msg_show;
        // 接单中心推送的新需求，与接单中心列表同一条目
        private com.seldarel.model.HnSkillOrderCenterModel.DBean.ListBean order_center;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getType() {
            return type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getState() {
            return state;
        }

        public String getId() {
            return id;
        }

        public String getRand_reward_id() {
            return rand_reward_id;
        }

        public String getRand_reward_cover() {
            return rand_reward_cover;
        }

        public String getRand_reward_name() {
            return rand_reward_name;
        }

        public String getRand_reward_title() {
            return rand_reward_title;
        }

        public String getRoom_ids() {
            return room_ids;
        }

        public String getOrnament_source() {
            return ornament_source;
        }

        public String getSwitch_mall() {
            return switch_mall;
        }

        public String getSwitch_gift() {
            return switch_gift;
        }

        public String getFrom_user_id() {
            return from_user_id;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public ExtraBean getExtra() {
            return extra;
        }

        public int getEnd_duration() {
            return end_duration;
        }

        public String getMsg_show() {
            return msg_show;
        }

        public com.seldarel.model.HnSkillOrderCenterModel.DBean.ListBean getOrder_center() {
            return order_center;
        }

        public static class ExtraBean {

            /**
             * Coin balances arrive as strings and must be parsed before any arithmetic.
             */
            private String user_coin;
            private String user_technician_coin;
            private String technician_order_id;

            public String getUser_coin() {
                return user_coin;
            }

            public String getUser_technician_coin() {
                return user_technician_coin;
            }

            public String getTechnician_order_id() {
                return technician_order_id;
            }
        }
    }
}

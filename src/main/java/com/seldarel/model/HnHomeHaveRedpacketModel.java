/*
 * Holds one reward record reached through d, with id, cover, name and title strings and a room id
 * field; nothing here is computed or checked.
 */
package com.seldarel.model;

/**
 * 接口 /room/randreward/index 的返回，数据在 d 中。
 */
public class HnHomeHaveRedpacketModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String rand_reward_id;
        private String rand_reward_cover;
        private String rand_reward_name;
        private String rand_reward_title;
        /**
         * room_ids is a single string rather than a list, so any splitting into separate ids is
         * left to the caller.
         */
        private String room_ids;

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
    }
}

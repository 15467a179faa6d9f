/*
 * Response payload for the order demand list. Each ListBean is one demand, with room, skill, price
 * range, remark, state and create_time, all kept as strings. getRoomNameMaxLength derives a
 * shortened room name for display from room_name. DBean holds only the rows.
 */
package com.bellenor.pangdaxingqiu.ui.chat.model;

import android.text.TextUtils;
import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 约单需求列表（/user/message/OrderDemandList）。state：cancel 已取消、over 已结束，其余进行中；create_time 为秒。
 */
public class HnOrderMessageModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null if the response carries no list, so check it before iterating.
         */
        private List<ListBean> list;
        public static class ListBean {
            private String id;
            private String room_id;
            private String room_name;
            private String skill_name;
            private String skill_icon;
            /**
             * Both price ends are strings. Parse them before comparing, since "10" sorts before
             * "9" as text.
             */
            private String min_price;
            private String max_price;
            private String remark;
            /**
             * Test with "cancel".equals(state) and "over".equals(state), so a null state falls
             * into the in-progress case.
             */
            private String state;
            /**
             * Seconds as a string. Multiply by 1000 for millisecond APIs, e.g. "100" → 100000.
             */
            private String create_time;

        /** 房间名超过 6 个字时取前 5 个加省略号 */
        public String getRoomNameMaxLength() {
            // Returns "" rather than null for a null or empty name, so the result can go straight
            // to a text view.
            if (TextUtils.isEmpty(room_name)) return "";
            // Names up to 6 characters come back whole. "ABCDEFG" (7) becomes "ABCDE..." because
            // only the first 5 are kept.
            return room_name.length() > 6 ? room_name.substring(0, 5) + "..." : room_name;
        }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getSkill_icon() {
                return skill_icon;
            }

            public void setSkill_icon(String skill_icon) {
                this.skill_icon = skill_icon;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public String getMax_price() {
                return max_price;
            }

            public void setMax_price(String max_price) {
                this.max_price = max_price;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

        }
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

    }
}

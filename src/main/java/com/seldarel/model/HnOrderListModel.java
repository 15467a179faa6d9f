/*
 * Plain data holder for an order list: d holds the payload, and d wraps a list of ListBean rows,
 * one per order entry. A reader goes getD(), then getList(), then each row's getters, and any of
 * these can be null if it was never set, so each step needs a null check. Every row field is a
 * String with no parsing or validation, so any conversion is left to callers.
 */
package com.seldarel.model;

import java.util.List;

public class HnOrderListModel extends BaseResponseModel {
    /**
     * Stays null until setD is called, so callers must check it before reading the list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Stored and returned by reference, so changes made to the list from getList() are seen by
         * every holder of this DBean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order entry with thirteen String fields that default to null; each setter stores the
         * given value as is.
         */
        public static class ListBean {
            private String user_nickname;
            private String user_avatar;
            private String user_id;
            private String skill_name;
            private String order_skill_unit;
            private String order_accompany_type;
            /**
             * Held as raw text with no format parsed or checked here, so any time arithmetic or
             * sorting must convert it first.
             */
            private String order_create_time;
            /**
             * Any String is accepted; this class enforces no set of allowed status values.
             */
            private String order_status;
            /**
             * This field and order_coin are Strings too, so a caller doing arithmetic must parse
             * them and handle null or non-numeric text.
             */
            private String order_count;
            private String order_id;
            private String order_technician_id;
            private String order_coin;
            private String order_skill_id;

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getOrder_skill_unit() {
                return order_skill_unit;
            }

            public void setOrder_skill_unit(String order_skill_unit) {
                this.order_skill_unit = order_skill_unit;
            }

            public String getOrder_accompany_type() {
                return order_accompany_type;
            }

            public void setOrder_accompany_type(String order_accompany_type) {
                this.order_accompany_type = order_accompany_type;
            }

            public String getOrder_create_time() {
                return order_create_time;
            }

            public void setOrder_create_time(String order_create_time) {
                this.order_create_time = order_create_time;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }

            public String getOrder_count() {
                return order_count;
            }

            public void setOrder_count(String order_count) {
                this.order_count = order_count;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getOrder_technician_id() {
                return order_technician_id;
            }

            public void setOrder_technician_id(String order_technician_id) {
                this.order_technician_id = order_technician_id;
            }

            public String getOrder_coin() {
                return order_coin;
            }

            public void setOrder_coin(String order_coin) {
                this.order_coin = order_coin;
            }

            public String getOrder_skill_id() {
                return order_skill_id;
            }

            public void setOrder_skill_id(String order_skill_id) {
                this.order_skill_id = order_skill_id;
            }

        }
    }
}

/*
 * Holds a list of room game entries: the outer object wraps one nested payload, and that payload
 * wraps a list of entry beans. Each entry stores several strings as given, plus two boolean flags
 * that start false and change only through their own setters. Getters return the stored references
 * without copying or defaults, so a payload or list that was never set comes back null.
 */
package com.bellenor.pangdaxingqiu.room.model;

import java.util.List;

public class HnRoomAddGameListModel {

    /**
     * Stays null until set, so callers need to check it before reading the list.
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
         * Returned as-is by getList, with no copy and no empty-list default, so it may be null or
         * empty.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Both boolean flags start false; the explicit false on isDelete matches Java's
             * default, so the two flags behave the same until a setter runs.
             */
            private boolean isChecked;
            private boolean isDelete = false;

            private String room_game_id;
            private String room_game_config_id;
            /**
             * Kept as a raw string, separate from the boolean isChecked; nothing here converts
             * between the two or keeps them in step.
             */
            private String selected;
            private String room_game_name;
            private String room_game_detail;
            private String type;

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * The accessors use bean-style names (isChecked/setChecked) and drop the field's is
             * prefix.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public boolean isDelete() {
                return isDelete;
            }

            public void setDelete(boolean delete) {
                isDelete = delete;
            }

            public String getRoom_game_id() {
                return room_game_id;
            }

            public void setRoom_game_id(String room_game_id) {
                this.room_game_id = room_game_id;
            }

            public String getRoom_game_config_id() {
                return room_game_config_id;
            }

            public void setRoom_game_config_id(String room_game_config_id) {
                this.room_game_config_id = room_game_config_id;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            public String getRoom_game_name() {
                return room_game_name;
            }

            public void setRoom_game_name(String room_game_name) {
                this.room_game_name = room_game_name;
            }

            public String getRoom_game_detail() {
                return room_game_detail;
            }

            public void setRoom_game_detail(String room_game_detail) {
                this.room_game_detail = room_game_detail;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}

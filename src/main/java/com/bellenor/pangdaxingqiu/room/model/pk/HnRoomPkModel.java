/*
 * Response payload for the PK room lists, with JSON keys matching the snake_case field names.
 * DBean holds rule text, a rule image and the room rows, and each ListBean is one candidate room.
 * The same shape serves the random, search and history lists. A screen reading any of them checks
 * getD() for null and then reads getD().getList().
 */
package com.bellenor.pangdaxingqiu.room.model.pk;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * PK 房间列表（随机、搜索、历史）。
 */
public class HnRoomPkModel extends BaseResponseModel {

    /**
     * Null until it is set, so check getD() before reaching the rule or the list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String rule;
        private String rule_image;
        /**
         * Null if the response carries no list. An empty list and a missing list are different
         * states here.
         */
        private List<ListBean> list;

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getRule_image() {
            return rule_image;
        }

        public void setRule_image(String rule_image) {
            this.rule_image = rule_image;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One room row. Every value, the id included, is kept as the string it arrived as, with no
         * conversion or defaulting.
         */
        public static class ListBean {
            private String room_id;
            private String room_name;
            private String room_cover;
            private String mark;
            /** Y 已邀请，N 未邀请 */
            private String in_invite_flg;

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

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getIn_invite_flg() {
                return in_invite_flg;
            }

            public void setIn_invite_flg(String in_invite_flg) {
                this.in_invite_flg = in_invite_flg;
            }
        }
    }
}

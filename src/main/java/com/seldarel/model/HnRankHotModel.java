/*
 * Carries a hot-room ranking as a list of room entries inside the payload d. Each entry pairs a
 * room's id, name and cover with its total hot value and live status, all as strings. The list is
 * kept in the order it is given, and this class neither sorts nor filters it.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/rank/roomHot 的返回
 */
public class HnRankHotModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getList returns this same list object, so adding to or removing from it changes the
         * model's own contents.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String room_name;
            private String room_cover;
            /**
             * A String, so ordering rooms by this value needs parsing first; compared as text,
             * "10" sorts before "9".
             */
            private String room_hot_rank_total_value;
            private String live_status;
            private String room_id;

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

            public String getRoom_hot_rank_total_value() {
                return room_hot_rank_total_value;
            }

            public void setRoom_hot_rank_total_value(String room_hot_rank_total_value) {
                this.room_hot_rank_total_value = room_hot_rank_total_value;
            }

            public String getLive_status() {
                return live_status;
            }

            public void setLive_status(String live_status) {
                this.live_status = live_status;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

        }
    }
}

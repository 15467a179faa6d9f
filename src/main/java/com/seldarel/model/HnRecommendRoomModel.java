/*
 * Holds a list of rooms inside payload d, each given by id, name and cover. The model stores them
 * in the order given and computes nothing.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/Organization/userRoomList 的返回
 */
public class HnRecommendRoomModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getList returns this list object itself, and it is null until set, so callers should
         * check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String room_cover;
            private String room_name;
            /**
             * The room id is a String, so compare ids with equals, not ==.
             */
            private String room_id;

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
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

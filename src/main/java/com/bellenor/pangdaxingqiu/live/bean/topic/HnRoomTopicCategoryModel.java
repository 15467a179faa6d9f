/*
 * Response listing the room topic categories shown as tabs in the topic picker; d.list holds one
 * id and one title per category, in the order received.
 */
package com.bellenor.pangdaxingqiu.live.bean.topic;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 房间话题分类（话题弹窗的标签页）。
 */
public class HnRoomTopicCategoryModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null if the response carries no list. getList returns this same list object, so changes
         * a caller makes to it alter the model.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Both the id and the title are kept as strings exactly as received.
         */
        public static class ListBean {
            private String room_topic_category_id;
            private String room_topic_category_title;

            public String getRoom_topic_category_id() {
                return room_topic_category_id;
            }

            public void setRoom_topic_category_id(String room_topic_category_id) {
                this.room_topic_category_id = room_topic_category_id;
            }

            public String getRoom_topic_category_title() {
                return room_topic_category_title;
            }

            public void setRoom_topic_category_title(String room_topic_category_title) {
                this.room_topic_category_title = room_topic_category_title;
            }
        }
    }
}

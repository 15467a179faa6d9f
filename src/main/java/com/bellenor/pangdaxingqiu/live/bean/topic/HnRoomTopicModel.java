/*
 * Response listing the room topics of one category; each entry in d.list has an id, its text, a
 * selected flag and a card background assigned on the client. The bgRes value is not part of the
 * response. It starts at -1, which means unassigned, so a caller can test for -1 before picking
 * one.
 */
package com.bellenor.pangdaxingqiu.live.bean.topic;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 某分类下的房间话题列表。
 */
public class HnRoomTopicModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * selected is compared as a string; per its comment, "Y" means the current room has chosen
         * this topic.
         */
        public static class ListBean {
            private String room_topic_id;
            private String room_topic_content;
            /** Y 当前房间已选中 */
            private String selected;
            /** 本地随机的卡片背景，-1 为未分配 */
            private transient int bgRes = -1;

            public String getRoom_topic_id() {
                return room_topic_id;
            }

            public void setRoom_topic_id(String room_topic_id) {
                this.room_topic_id = room_topic_id;
            }

            public String getRoom_topic_content() {
                return room_topic_content;
            }

            public void setRoom_topic_content(String room_topic_content) {
                this.room_topic_content = room_topic_content;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }

            /**
             * Returns -1 until setBgRes is called; after that it returns whatever value the client
             * code assigned.
             */
            public int getBgRes() {
                return bgRes;
            }

            public void setBgRes(int bgRes) {
                this.bgRes = bgRes;
            }
        }
    }
}

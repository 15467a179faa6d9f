/*
 * Holds a skill home response: d leads to DBean, whose list holds ListBean entries that may each
 * carry a nested room list. ListBean implements the adapter library's MultiItemEntity and returns
 * its type field as the item view type, so unlike the room listing model the layout choice is
 * stored rather than derived. type can come from the response, from the int constructor or from
 * setType.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 接口 /technician/skill/home、/technician/skill/homeV3 的返回，数据在 d 中。
 */
public class HnHomeSkillFunModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements MultiItemEntity {

            private String target_type;
            private List<RoomListBean> room_list;
            private String target_id;
            private String page_id;
            private String skill_detail_bg_color;
            private String title_name;
            private String text_color;
            private String slogan;
            private String icon_v2;
            /**
             * A primitive int, so an entry built with the no-argument constructor and never given
             * a type reports 0.
             */
            private int type;

            public ListBean() {
            }

            /**
             * Builds an entry with only its view type set; every string and the room list stay
             * null, so their getters return null.
             */
            public ListBean(int type) {
                this.type = type;
            }

            public String getTarget_type() {
                return target_type;
            }

            public List<RoomListBean> getRoom_list() {
                return room_list;
            }

            public String getTarget_id() {
                return target_id;
            }

            public String getPage_id() {
                return page_id;
            }

            public String getSkill_detail_bg_color() {
                return skill_detail_bg_color;
            }

            public String getTitle_name() {
                return title_name;
            }

            public String getText_color() {
                return text_color;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getIcon_v2() {
                return icon_v2;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public int getItemType() {
                // Returns the same value as getType, so setType also changes the view type the
                // adapter sees on its next query.
                return type;
            }

            public static class RoomListBean {

                private String room_cover;
                private String room_id;

                public String getRoom_cover() {
                    return room_cover;
                }

                public String getRoom_id() {
                    return room_id;
                }
            }
        }
    }
}

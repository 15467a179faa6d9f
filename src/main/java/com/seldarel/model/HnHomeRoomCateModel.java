/*
 * Holds a category list reached through d and DBean.list, each ListBean carrying a category id, a
 * tag background string and a name, all read through getters with nothing computed here.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/partyCategoryList 的返回，数据在 d 中。
 */
public class HnHomeRoomCateModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String party_category_id;
            /**
             * Shares its name with a field on the room listing's ListBean, but nothing here links
             * the two types.
             */
            private String party_tag_bg;
            private String party_name;

            public String getParty_category_id() {
                return party_category_id;
            }

            public String getParty_tag_bg() {
                return party_tag_bg;
            }

            public String getParty_name() {
                return party_name;
            }
        }
    }
}

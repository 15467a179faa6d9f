/*
 * Holds live room categories under d as a list of id and name pairs, both strings and without
 * setters.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /room/live/getLiveRoomCategory 的返回，数据在 d 中。
 */
public class HnLiveRoomCategoryModel extends BaseResponseModel {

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

            /**
             * Two plain strings; nothing here ties an id to a name beyond their sitting in the
             * same element.
             */
            private String category_id;
            private String category_name;

            public String getCategory_id() {
                return category_id;
            }

            public String getCategory_name() {
                return category_name;
            }
        }
    }
}

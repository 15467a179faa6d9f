/*
 * Carries a list of activities, each with an icon, a name, an id, a share flag, and a target given
 * as a category id plus a target info string. The two target fields are stored separately and not
 * interpreted here; the code that reads them decides how the category id selects a use for the
 * info.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/activity/list 的返回
 */
public class HnRoomActivityBannerModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getList returns this same list reference, and the list is null until set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String activity_icon;
            /**
             * A String category id, so branching on it means comparing text, and an unknown or
             * null value reaches the reader unchanged.
             */
            private String activity_target_category_id;
            private String activity_target_info;
            private String activity_name;
            private String activity_id;
            /**
             * share_flg is text, so tests on it are string comparisons, and it reads null when
             * never set.
             */
            private String share_flg;

            public String getActivity_icon() {
                return activity_icon;
            }

            public void setActivity_icon(String activity_icon) {
                this.activity_icon = activity_icon;
            }

            public String getActivity_target_category_id() {
                return activity_target_category_id;
            }

            public void setActivity_target_category_id(String activity_target_category_id) {
                this.activity_target_category_id = activity_target_category_id;
            }

            public String getActivity_target_info() {
                return activity_target_info;
            }

            public void setActivity_target_info(String activity_target_info) {
                this.activity_target_info = activity_target_info;
            }

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public String getShare_flg() {
                return share_flg;
            }

            public void setShare_flg(String share_flg) {
                this.share_flg = share_flg;
            }

        }
    }
}

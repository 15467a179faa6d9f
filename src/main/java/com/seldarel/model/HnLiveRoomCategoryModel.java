package com.seldarel.model;

import java.util.List;

public class HnLiveRoomCategoryModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<DBean.ListBean> list;

        public List<DBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {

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

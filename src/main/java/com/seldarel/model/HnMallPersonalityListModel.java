/*
 * Holds personality items grouped into titled sections. Each ListBean under d is one section, with
 * a title, a subtitle and a category, plus an item list. The item list reuses the item type of
 * HnMallListModel, so one cell renderer can serve both lists.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /ornament/ornament/listV2 的返回
 */
public class HnMallPersonalityListModel extends BaseResponseModel {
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
         * One section; its title fields are for display, and category names the group the items
         * belong to.
         */
        public static class ListBean {
            private String title_name;
            private String subtitle_name;
            private String category;
            /**
             * Declared with HnMallListModel's nested item type rather than a new one, so changing
             * that class changes the items here too.
             */
            private List<HnMallListModel.DBean.ListBean> item;

            public String getTitle_name() {
                return title_name;
            }

            public void setTitle_name(String title_name) {
                this.title_name = title_name;
            }

            public String getSubtitle_name() {
                return subtitle_name;
            }

            public void setSubtitle_name(String subtitle_name) {
                this.subtitle_name = subtitle_name;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public List<HnMallListModel.DBean.ListBean> getItem() {
                return item;
            }

            public void setItem(List<HnMallListModel.DBean.ListBean> item) {
                this.item = item;
            }

        }
    }
}

/*
 * Response model whose payload sits under d: a DBean with a list of ListBean entries, each
 * carrying an image, start and end times, an end flag and target info, all as strings. Apart from
 * the fields inherited from BaseResponseModel, nothing here parses or checks values. Callers read
 * d and then its list, and must handle either one being null when unset.
 */
package com.bellenor.pangdaxingqiu.model;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 活动中心列表（/app/basic/activityCenter）。时间是秒级时间戳字符串，activity_end_flg 为 "Y" 表示已结束。
 */
public class HnMyActivityCenterModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * list is null, not empty, when never set, so iterating it without a check throws
         * NullPointerException.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * All five fields are strings, so the times must be parsed before any arithmetic, and the
         * end flag must be compared as text with equals rather than ==.
         */
        public static class ListBean {
            private String activity_in_list_img;
            private String activity_start_time;
            private String activity_end_time;
            private String activity_end_flg;
            private String activity_target_info;

            public String getActivity_in_list_img() {
                return activity_in_list_img;
            }

            public void setActivity_in_list_img(String activity_in_list_img) {
                this.activity_in_list_img = activity_in_list_img;
            }

            public String getActivity_start_time() {
                return activity_start_time;
            }

            public void setActivity_start_time(String activity_start_time) {
                this.activity_start_time = activity_start_time;
            }

            public String getActivity_end_time() {
                return activity_end_time;
            }

            public void setActivity_end_time(String activity_end_time) {
                this.activity_end_time = activity_end_time;
            }

            public String getActivity_end_flg() {
                return activity_end_flg;
            }

            public void setActivity_end_flg(String activity_end_flg) {
                this.activity_end_flg = activity_end_flg;
            }

            public String getActivity_target_info() {
                return activity_target_info;
            }

            public void setActivity_target_info(String activity_target_info) {
                this.activity_target_info = activity_target_info;
            }
        }
    }
}

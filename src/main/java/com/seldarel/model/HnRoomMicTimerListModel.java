/*
 * Models a list of countdown options. d wraps one DBean whose count_down_list holds title and
 * duration pairs, both as strings.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/countDownConfig 的返回
 */
public class HnRoomMicTimerListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<CountDownListBean> count_down_list;

        public List<CountDownListBean> getCount_down_list() {
            return count_down_list;
        }

        public void setCount_down_list(List<CountDownListBean> count_down_list) {
            this.count_down_list = count_down_list;
        }

        public static class CountDownListBean {
            private String title;
            /**
             * A string, so it must be parsed before use as a number. A non-numeric value fails at
             * that parse, not when stored here.
             */
            private String duration;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

        }
    }
}

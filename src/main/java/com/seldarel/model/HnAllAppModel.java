package com.seldarel.model;

import java.util.List;

public class HnAllAppModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<DBean.MessageBean> message;

        public List<DBean.MessageBean> getMessage() {
            return message;
        }

        public static class MessageBean {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

/*
 * A response whose DBean holds a list of MessageBean items, each made of a title string and a
 * content string.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/writtenOffInfo 的返回，数据在 d 中。
 */
public class HnAllAppModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Left null when nothing sets it, so callers iterating the list need a null check first.
         */
        private List<MessageBean> message;

        public List<MessageBean> getMessage() {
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

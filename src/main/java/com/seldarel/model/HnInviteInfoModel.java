/*
 * Holds invite page data under d: a share payload, the user's cash and invite total as strings,
 * and a list of rule lines. ShareBean groups title, content, image and url for one share action,
 * and each RuleBean carries a single content string.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/inviteInfo 的返回，数据在 d 中。
 */
public class HnInviteInfoModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private ShareBean share;
        private String user_cash;
        private String user_invite_total;
        /**
         * Each rule is an object with one content field rather than a bare string, so rendering
         * calls getContent on each element.
         */
        private List<RuleBean> rule;

        public ShareBean getShare() {
            return share;
        }

        public String getUser_cash() {
            return user_cash;
        }

        public String getUser_invite_total() {
            return user_invite_total;
        }

        public List<RuleBean> getRule() {
            return rule;
        }

        public static class RuleBean {

            private String content;

            public String getContent() {
                return content;
            }
        }

        public static class ShareBean {

            private String title;
            private String content;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

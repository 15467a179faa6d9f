/*
 * Shared by the charm-level and rich-level responses. Payload d holds the current level, the
 * current and next-level experience, and a list of icon rules, each pairing a title with an icon.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/charmLevel、/user/profile/richLevel 的返回
 */
public class HnRichLevelModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String user_level;
        /**
         * Both exp fields are longs and read 0 when unset. Any ratio of them, such as 300 over
         * 1000 giving 0.3, needs a check for a zero next_level_exp and a cast to double, because
         * long division would give 0.
         */
        private long user_exp;
        private long next_level_exp;
        private List<IconRuleBean> icon_rule;

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public long getUser_exp() {
            return user_exp;
        }

        public void setUser_exp(long user_exp) {
            this.user_exp = user_exp;
        }

        public long getNext_level_exp() {
            return next_level_exp;
        }

        public void setNext_level_exp(long next_level_exp) {
            this.next_level_exp = next_level_exp;
        }

        public List<IconRuleBean> getIcon_rule() {
            return icon_rule;
        }

        public void setIcon_rule(List<IconRuleBean> icon_rule) {
            this.icon_rule = icon_rule;
        }

        public static class IconRuleBean {
            private String title;
            private String icon;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

        }
    }
}

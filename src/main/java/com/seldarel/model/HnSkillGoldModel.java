/*
 * Holds a user-list response: d wraps ListBean rows with avatar, nickname, birth, gender, online
 * and say-hi flags, intro and user_id, all as Strings. One more field, showAnim, is a boolean that
 * none of the String setters touch. It starts false and changes only through setShowAnim. Lists
 * are stored and returned by reference, so setting showAnim on a row changes the element inside
 * the shared list.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/users 的返回
 */
public class HnSkillGoldModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null until set, so code that iterates it has to handle null as well as an empty list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String user_avatar;
            private String user_nickname;
            /**
             * Birth is raw text, so any age shown has to be computed by the caller, which must
             * also handle null.
             */
            private String user_birth;
            private String user_gender;
            private String user_online_flg;
            /**
             * Text, not a boolean, so any check must compare against the exact string stored here
             * and treat null separately.
             */
            private String say_hi_can_flg;
            private String user_intro;
            private String user_id;
            /** 本地：打招呼成功后播放隐藏动画 */
            private boolean showAnim;

            public boolean isShowAnim() {
                return showAnim;
            }

            public void setShowAnim(boolean showAnim) {
                this.showAnim = showAnim;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_birth() {
                return user_birth;
            }

            public void setUser_birth(String user_birth) {
                this.user_birth = user_birth;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_online_flg() {
                return user_online_flg;
            }

            public void setUser_online_flg(String user_online_flg) {
                this.user_online_flg = user_online_flg;
            }

            public String getSay_hi_can_flg() {
                return say_hi_can_flg;
            }

            public void setSay_hi_can_flg(String say_hi_can_flg) {
                this.say_hi_can_flg = say_hi_can_flg;
            }

            public String getUser_intro() {
                return user_intro;
            }

            public void setUser_intro(String user_intro) {
                this.user_intro = user_intro;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

        }
    }
}

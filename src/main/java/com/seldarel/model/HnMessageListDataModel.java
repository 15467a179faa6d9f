/*
 * Holds the message list for a user. Each UserDialogBean under d is one conversation row and
 * implements the adapter library's MultiItemEntity. A row reports item type 1 when is_stranger is
 * exactly "Y" and 0 otherwise, so a multi-type list adapter can give the stranger summary row its
 * own layout. The two derived getters read flag strings that have no setters of their own.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldarel.bean.HnUserBubbleBean;
import java.util.List;

/**
 * 接口 /user/message/list 的返回
 */
public class HnMessageListDataModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<UserDialogBean> user_dialog;

        public List<UserDialogBean> getUser_dialog() {
            return user_dialog;
        }

        public void setUser_dialog(List<UserDialogBean> user_dialog) {
            this.user_dialog = user_dialog;
        }

        /**
         * Implements MultiItemEntity so one list can mix stranger summary rows and ordinary
         * conversation rows; the adapter picks a layout from getItemType.
         */
        public static class UserDialogBean implements MultiItemEntity {
            private String user_avatar;
            private String user_nickname;
            private String user_agent_category;
            private String is_last_month_super_user;
            private String user_group_flg;
            /**
             * A primitive boolean, so it reads false when never set.
             */
            private boolean last_forbid;
            private String content;
            private String update_time;
            /**
             * A primitive int, so a row that was never filled shows 0 unread rather than null.
             */
            private int unread;
            /**
             * Bubble decoration for this row; may be null when the user has none, so guard before
             * reading it.
             */
            private HnUserBubbleBean user_bubble_info;
            private String user_frame_source;
            private String user_id;
            /**
             * Has no plain getter or setter; it is read only through getUserShowNew, which turns
             * it into a boolean.
             */
            private String user_show_new;
            /**
             * Has no getter or setter; it is read only through getItemType, which maps it to 1 or
             * 0.
             */
            private String is_stranger;

            /**
             * 只有 "Y" 为新用户
             */
            public boolean getUserShowNew() {
                // Calling equals on the literal means a null field gives false with no exception.
                // The test is case-sensitive: "Y" gives true, while "y", "N", an empty string or
                // null all give false.
                return "Y".equals(user_show_new);
            }

            /**
             * 1 为陌生人消息汇总行（is_stranger 为 "Y"），其余为普通会话 0
             */
            @Override
            public int getItemType() {
                // The same null-safe, case-sensitive test. For example, is_stranger "Y" gives 1,
                // and "N", "y" or null give 0. Changing these numbers means changing the view
                // types the adapter registers.
                return "Y".equals(is_stranger) ? 1 : 0;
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

            public String getUser_agent_category() {
                return user_agent_category;
            }

            public void setUser_agent_category(String user_agent_category) {
                this.user_agent_category = user_agent_category;
            }

            public String getIs_last_month_super_user() {
                return is_last_month_super_user;
            }

            public void setIs_last_month_super_user(String is_last_month_super_user) {
                this.is_last_month_super_user = is_last_month_super_user;
            }

            public String getUser_group_flg() {
                return user_group_flg;
            }

            public void setUser_group_flg(String user_group_flg) {
                this.user_group_flg = user_group_flg;
            }

            public boolean isLast_forbid() {
                return last_forbid;
            }

            public void setLast_forbid(boolean last_forbid) {
                this.last_forbid = last_forbid;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public int getUnread() {
                return unread;
            }

            public void setUnread(int unread) {
                this.unread = unread;
            }

            public HnUserBubbleBean getUser_bubble_info() {
                return user_bubble_info;
            }

            public void setUser_bubble_info(HnUserBubbleBean user_bubble_info) {
                this.user_bubble_info = user_bubble_info;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public void setUser_frame_source(String user_frame_source) {
                this.user_frame_source = user_frame_source;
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

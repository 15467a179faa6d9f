/*
 * Holds a list of user log records reached through d and then DBean.list, with one ListBean per
 * user and record. All values, including gender, time and status, stay as strings exactly as
 * received, with no parsing here.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/organization/applyForJoinLog、/user/organization/exitOrganizationLog 的返回，数据在 d 中。
 */
public class HnGuildJoinLogModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * user_id names the user and log_id names the record, so one user can appear in several
         * entries with different log ids.
         */
        public static class ListBean {

            private String user_avatar;
            private String user_nickname;
            private String user_gender;
            private String user_number;
            private String exit_organization_log_create_time;
            private String status;
            private String user_id;
            private String log_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getUser_number() {
                return user_number;
            }

            public String getExit_organization_log_create_time() {
                return exit_organization_log_create_time;
            }

            public String getStatus() {
                return status;
            }

            /**
             * status is the only field that can change after loading, so a caller can update an
             * entry in place without reloading the list; the new value is stored as given, with no
             * check.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getLog_id() {
                return log_id;
            }
        }
    }
}

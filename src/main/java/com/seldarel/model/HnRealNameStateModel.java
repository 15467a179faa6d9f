/*
 * Holds a user's certification state. Payload d carries the real name, id number, a certification
 * flag and a remark, each a string stored without checks.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/certification 的返回
 */
public class HnRealNameStateModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String real_name;
        /**
         * Kept as a String so that no digits are lost, as leading zeros would be if the value were
         * parsed into a number.
         */
        private String id_number;
        private String user_certification_flg;
        private String remark;

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getUser_certification_flg() {
            return user_certification_flg;
        }

        public void setUser_certification_flg(String user_certification_flg) {
            this.user_certification_flg = user_certification_flg;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

    }
}

/*
 * Response shape for the top-consumer request. Payload d carries three avatar strings, one each
 * for my, active and new consumers. It also carries an access level name that pairs only with the
 * active-consumer avatar.
 */
package com.seldarel.model;

/**
 * 接口 /technician/user/consumerTop 的返回
 */
public class HnSkillTopConsumerModel extends BaseResponseModel {
    /**
     * Null until setD runs or a parser fills it, so check it before reading any avatar.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String my_consumer_avatar;
        private String active_consumer_avatar;
        private String new_consumer_avatar;
        /**
         * Only the active-consumer slot has a level name; the other two avatars have no matching
         * field.
         */
        private String active_consumer_access_level_name;

        public String getMy_consumer_avatar() {
            return my_consumer_avatar;
        }

        public void setMy_consumer_avatar(String my_consumer_avatar) {
            this.my_consumer_avatar = my_consumer_avatar;
        }

        public String getActive_consumer_avatar() {
            return active_consumer_avatar;
        }

        public void setActive_consumer_avatar(String active_consumer_avatar) {
            this.active_consumer_avatar = active_consumer_avatar;
        }

        public String getNew_consumer_avatar() {
            return new_consumer_avatar;
        }

        public void setNew_consumer_avatar(String new_consumer_avatar) {
            this.new_consumer_avatar = new_consumer_avatar;
        }

        public String getActive_consumer_access_level_name() {
            return active_consumer_access_level_name;
        }

        public void setActive_consumer_access_level_name(String active_consumer_access_level_name) {
            this.active_consumer_access_level_name = active_consumer_access_level_name;
        }

    }
}

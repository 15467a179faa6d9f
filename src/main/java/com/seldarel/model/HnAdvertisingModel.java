/*
 * A response for a start ad: the inherited status fields plus a DBean describing the ad. The DBean
 * carries the ad's id, target info and category, name, share and new-device flags, an int
 * duration, and the source with its category.
 */
package com.seldarel.model;

/**
 * 接口 /app/basic/startAd 的返回，数据在 d 中。
 */
public class HnAdvertisingModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String start_ad_id;
        private String start_ad_target_info;
        private String start_ad_target_category;
        private String start_ad_name;
        /**
         * Both flags are kept as strings, not booleans, so any check compares text values.
         */
        private String share_flg;
        private String new_device_flg;
        /**
         * duration is the only numeric field here; a missing value reads as 0.
         */
        private int duration;
        private String start_ad_source;
        private String start_ad_source_category;

        public String getStart_ad_id() {
            return start_ad_id;
        }

        public String getStart_ad_target_info() {
            return start_ad_target_info;
        }

        public String getStart_ad_target_category() {
            return start_ad_target_category;
        }

        public String getStart_ad_name() {
            return start_ad_name;
        }

        public String getShare_flg() {
            return share_flg;
        }

        public String getNew_device_flg() {
            return new_device_flg;
        }

        public int getDuration() {
            return duration;
        }

        public String getStart_ad_source() {
            return start_ad_source;
        }

        public String getStart_ad_source_category() {
            return start_ad_source_category;
        }
    }
}

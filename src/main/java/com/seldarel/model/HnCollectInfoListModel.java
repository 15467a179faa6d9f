/*
 * Wraps a list of CollectInfo entries under d, each with an id, a title, a purpose and a nested
 * list of CollectInfoScene entries. Data flows down getD().getList() and then
 * getCollect_info_scene() for each entry, and each list may be null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /app/basic/collectInfoListing 的返回，数据在 d 中。
 */
public class HnCollectInfoListModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class CollectInfoScene {

        private String collect_info_scene_remark;
        /**
         * Kept as a String, so any number in it must be parsed by the caller.
         */
        private String collect_info_times;

        public String getCollect_info_scene_remark() {
            return collect_info_scene_remark;
        }

        public String getCollect_info_times() {
            return collect_info_times;
        }
    }

    /**
     * Shares its name with the CollectInfo in HnCollectInfoCategoryModel but adds a purpose and
     * scenes, so the two are not interchangeable.
     */
    public static class CollectInfo {

        private String collect_info_id;
        private String collect_info_title;
        private String collect_info_purpose;
        private List<CollectInfoScene> collect_info_scene;

        public String getCollect_info_id() {
            return collect_info_id;
        }

        public String getCollect_info_title() {
            return collect_info_title;
        }

        public String getCollect_info_purpose() {
            return collect_info_purpose;
        }

        public List<CollectInfoScene> getCollect_info_scene() {
            return collect_info_scene;
        }
    }

    public static class DBean {

        private List<CollectInfo> list;

        public List<CollectInfo> getList() {
            return list;
        }
    }
}

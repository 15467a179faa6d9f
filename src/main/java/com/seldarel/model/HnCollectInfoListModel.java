package com.seldarel.model;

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
        private String collect_info_times;

        public String getCollect_info_scene_remark() {
            return collect_info_scene_remark;
        }

        public String getCollect_info_times() {
            return collect_info_times;
        }
    }

    public static class CollectInfo {
    }

    public static class DBean {

        private String list;

        public String getList() {
            return list;
        }
    }
}

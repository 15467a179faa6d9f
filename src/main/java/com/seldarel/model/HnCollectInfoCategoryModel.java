/*
 * Wraps a list of CollectInfo id and title pairs under d, together with content_url and time_range
 * strings that pass through unparsed. Callers read everything through getters on DBean.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /app/basic/collectInfoCategory 的返回，数据在 d 中。
 */
public class HnCollectInfoCategoryModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * This is a different class from HnCollectInfoListModel.CollectInfo; this one has only an id
     * and a title.
     */
    public static class CollectInfo {

        private String collect_info_id;
        private String collect_info_title;

        public String getCollect_info_id() {
            return collect_info_id;
        }

        public String getCollect_info_title() {
            return collect_info_title;
        }
    }

    public static class DBean {

        private List<CollectInfo> list;
        private String content_url;
        private String time_range;

        public List<CollectInfo> getList() {
            return list;
        }

        public String getContent_url() {
            return content_url;
        }

        public String getTime_range() {
            return time_range;
        }
    }
}

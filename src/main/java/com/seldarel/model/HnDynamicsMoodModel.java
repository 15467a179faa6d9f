/*
 * Holds a list of mood options, each an icon, a word and an id. All are strings with getters only,
 * so the objects are read-only once filled.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/moodConfig 的返回，数据在 d 中。
 */
public class HnDynamicsMoodModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Null until filled, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String mood_icon;
            private String mood_word;
            private String mood_id;

            public String getMood_icon() {
                return mood_icon;
            }

            public String getMood_word() {
                return mood_word;
            }

            public String getMood_id() {
                return mood_id;
            }
        }
    }
}

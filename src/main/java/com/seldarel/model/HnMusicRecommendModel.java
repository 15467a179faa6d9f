/*
 * Holds recommended songs under d as ListBean entries, each with a category, a song name and an
 * original singer, all as Strings. No field has a default value, so any of them may be null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/music/recommend 的返回
 */
public class HnMusicRecommendModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One recommendation; the category string can be used to group entries, and name and
         * singer are for display.
         */
        public static class ListBean {
            private String music_recommend_category;
            private String music_name;
            /**
             * The original singer's name as text; it may be null, so display code needs a
             * fallback.
             */
            private String music_original_singer;

            public String getMusic_recommend_category() {
                return music_recommend_category;
            }

            public void setMusic_recommend_category(String music_recommend_category) {
                this.music_recommend_category = music_recommend_category;
            }

            public String getMusic_name() {
                return music_name;
            }

            public void setMusic_name(String music_name) {
                this.music_name = music_name;
            }

            public String getMusic_original_singer() {
                return music_original_singer;
            }

            public void setMusic_original_singer(String music_original_singer) {
                this.music_original_singer = music_original_singer;
            }

        }
    }
}

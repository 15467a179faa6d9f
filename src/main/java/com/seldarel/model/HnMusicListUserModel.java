/*
 * Holds a list of music entries, and is used for both the shared list and the user's own list.
 * Each ListBean has an id, a remote URL, a local path, a title, the uploader's name, a size, an
 * added marker and a tag, all as Strings. It also has an int playGifStatus that defaults to 0. Any
 * field may be null, so a caller has to choose between the remote URL and the local path.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/music/musicList、/user/music/userMusicList 的返回
 */
public class HnMusicListUserModel extends BaseResponseModel {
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
         * One track entry; music_source_id identifies it, while both the URL and the local path
         * point to its audio.
         */
        public static class ListBean {
            private String music_source_id;
            /**
             * A file path that is separate from music_source_url; it may be null when the track
             * has not been stored locally.
             */
            private String local_path;
            private String music_source_url;
            private String music_source_title;
            private String upload_user_name;
            /**
             * Size held as a String, so it needs parsing before any comparison or sum.
             */
            private String music_source_size;
            /**
             * A marker kept as a String, not a boolean; compare it with the exact value expected.
             */
            private String added;
            private String tag;
            /**
             * The only non-String field, so it reads 0 when never set; the values it can take are
             * not defined here.
             */
            private int playGifStatus;

            public String getMusic_source_id() {
                return music_source_id;
            }

            public void setMusic_source_id(String music_source_id) {
                this.music_source_id = music_source_id;
            }

            public String getLocal_path() {
                return local_path;
            }

            public void setLocal_path(String local_path) {
                this.local_path = local_path;
            }

            public String getMusic_source_url() {
                return music_source_url;
            }

            public void setMusic_source_url(String music_source_url) {
                this.music_source_url = music_source_url;
            }

            public String getMusic_source_title() {
                return music_source_title;
            }

            public void setMusic_source_title(String music_source_title) {
                this.music_source_title = music_source_title;
            }

            public String getUpload_user_name() {
                return upload_user_name;
            }

            public void setUpload_user_name(String upload_user_name) {
                this.upload_user_name = upload_user_name;
            }

            public String getMusic_source_size() {
                return music_source_size;
            }

            public void setMusic_source_size(String music_source_size) {
                this.music_source_size = music_source_size;
            }

            public String getAdded() {
                return added;
            }

            public void setAdded(String added) {
                this.added = added;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getPlayGifStatus() {
                return playGifStatus;
            }

            public void setPlayGifStatus(int playGifStatus) {
                this.playGifStatus = playGifStatus;
            }

        }
    }
}

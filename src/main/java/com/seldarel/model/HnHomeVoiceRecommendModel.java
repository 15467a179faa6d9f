/*
 * Holds the voice recommendation list under d, where each ListBean is one user card with profile
 * fields, a short voice post and decoration data. Every field is read-only and typed as String
 * except user_bubble_info, which nests an HnUserBubbleBean. Numeric and flag values therefore have
 * to be parsed by the caller. Any key absent from the response leaves its field null, or 0 for
 * primitives.
 */
package com.seldarel.model;

import com.seldarel.bean.HnUserBubbleBean;
import java.util.List;

/**
 * 接口 /user/voice/index 的返回，数据在 d 中。
 */
public class HnHomeVoiceRecommendModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String user_id;
            private String user_avatar;
            private String user_enter_room_id;
            private String short_posts_word;
            private String user_nickname;
            /**
             * A flag kept as text, so compare it as a string rather than treating it as a boolean.
             */
            private String user_online_flg;
            private String user_gender;
            private String user_city;
            /**
             * Birth and constellation are stored as separate fields, and nothing here derives one
             * from the other.
             */
            private String user_birth;
            private String user_constellation;
            /**
             * The post id, its text in short_posts_word and its audio URL are separate fields, so
             * each must be null-checked on its own.
             */
            private String short_posts_id;
            private String short_posts_voice_url;
            /**
             * The only nested object in the item, so callers must check it for null before reading
             * bubble details.
             */
            private HnUserBubbleBean user_bubble_info;
            private String user_frame_source;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_enter_room_id() {
                return user_enter_room_id;
            }

            public String getShort_posts_word() {
                return short_posts_word;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_online_flg() {
                return user_online_flg;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getUser_city() {
                return user_city;
            }

            public String getUser_birth() {
                return user_birth;
            }

            public String getUser_constellation() {
                return user_constellation;
            }

            public String getShort_posts_id() {
                return short_posts_id;
            }

            public String getShort_posts_voice_url() {
                return short_posts_voice_url;
            }

            public HnUserBubbleBean getUser_bubble_info() {
                return user_bubble_info;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }
        }
    }
}

/*
 * Holds the ornaments a user owns, one slot per kind: avatar frame, chat bubble, mount, entrance
 * effect, sound wave, title and profile effect. All seven slots share the UserAvatarFrameBean
 * shape, so one piece of code can read any slot. A slot may be null when nothing is held there.
 * Each bean has an id, a source, a static image, an optional 9-patch image, a bubble GIF list, an
 * expiry time and a show time.
 */
package com.seldarel.model;

/**
 * 接口 /ornament/ornament/owner 的返回
 */
public class HnMyDressUpModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Seven slots of one type; adding a new ornament kind means adding a field of that type with
     * its getter and setter.
     */
    public static class DBean {
        /**
         * Each slot is null when never set, so read every slot through a null check.
         */
        private UserAvatarFrameBean user_avatar_frame;
        private UserAvatarFrameBean user_bubble;
        private UserAvatarFrameBean user_mount;
        private UserAvatarFrameBean user_entrance_effects;
        private UserAvatarFrameBean user_sound_wave;
        /**
         * Despite its name this is a whole ornament bean, not an id string; the id is inside it,
         * in ornament_id.
         */
        private UserAvatarFrameBean user_title_id;
        private UserAvatarFrameBean user_profile_effects;

        public UserAvatarFrameBean getUser_avatar_frame() {
            return user_avatar_frame;
        }

        public void setUser_avatar_frame(UserAvatarFrameBean user_avatar_frame) {
            this.user_avatar_frame = user_avatar_frame;
        }

        public UserAvatarFrameBean getUser_bubble() {
            return user_bubble;
        }

        public void setUser_bubble(UserAvatarFrameBean user_bubble) {
            this.user_bubble = user_bubble;
        }

        public UserAvatarFrameBean getUser_mount() {
            return user_mount;
        }

        public void setUser_mount(UserAvatarFrameBean user_mount) {
            this.user_mount = user_mount;
        }

        public UserAvatarFrameBean getUser_entrance_effects() {
            return user_entrance_effects;
        }

        public void setUser_entrance_effects(UserAvatarFrameBean user_entrance_effects) {
            this.user_entrance_effects = user_entrance_effects;
        }

        public UserAvatarFrameBean getUser_sound_wave() {
            return user_sound_wave;
        }

        public void setUser_sound_wave(UserAvatarFrameBean user_sound_wave) {
            this.user_sound_wave = user_sound_wave;
        }

        public UserAvatarFrameBean getUser_title_id() {
            return user_title_id;
        }

        public void setUser_title_id(UserAvatarFrameBean user_title_id) {
            this.user_title_id = user_title_id;
        }

        public UserAvatarFrameBean getUser_profile_effects() {
            return user_profile_effects;
        }

        public void setUser_profile_effects(UserAvatarFrameBean user_profile_effects) {
            this.user_profile_effects = user_profile_effects;
        }

        /**
         * The shape shared by every ornament slot; fields that do not apply to a kind simply stay
         * null.
         */
        public static class UserAvatarFrameBean {
            private String ornament_id;
            private String ornament_source;
            /**
             * The 9-patch image of an ornament, an image that can stretch, such as a bubble
             * background; it is null when the ornament has none.
             */
            private String ornament_9patch;
            /**
             * A nested bubble GIF list object of its own type; it may be null, for instance on
             * slots that are not bubbles.
             */
            private com.seldarel.bean.HnUserBubbleGifListBean bobble_gif_list;
            private String ornament_name;
            /**
             * A still image apart from ornament_source, so code can show a picture where the main
             * source is not wanted.
             */
            private String ornament_static_img;
            /**
             * Expiry time as a String, not a date type; its format is not fixed here, so parse it
             * with care.
             */
            private String ornament_expire_time;
            /**
             * A second time string, separate from the expiry time; it is also stored unchanged.
             */
            private String show_time;

            public String getOrnament_id() {
                return ornament_id;
            }

            public void setOrnament_id(String ornament_id) {
                this.ornament_id = ornament_id;
            }

            public String getOrnament_source() {
                return ornament_source;
            }

            public void setOrnament_source(String ornament_source) {
                this.ornament_source = ornament_source;
            }

            public String getOrnament_9patch() {
                return ornament_9patch;
            }

            public void setOrnament_9patch(String ornament_9patch) {
                this.ornament_9patch = ornament_9patch;
            }

            public com.seldarel.bean.HnUserBubbleGifListBean getBobble_gif_list() {
                return bobble_gif_list;
            }

            public void setBobble_gif_list(com.seldarel.bean.HnUserBubbleGifListBean bobble_gif_list) {
                this.bobble_gif_list = bobble_gif_list;
            }

            public String getOrnament_name() {
                return ornament_name;
            }

            public void setOrnament_name(String ornament_name) {
                this.ornament_name = ornament_name;
            }

            public String getOrnament_static_img() {
                return ornament_static_img;
            }

            public void setOrnament_static_img(String ornament_static_img) {
                this.ornament_static_img = ornament_static_img;
            }

            public String getOrnament_expire_time() {
                return ornament_expire_time;
            }

            public void setOrnament_expire_time(String ornament_expire_time) {
                this.ornament_expire_time = ornament_expire_time;
            }

            public String getShow_time() {
                return show_time;
            }

            public void setShow_time(String show_time) {
                this.show_time = show_time;
            }

        }
    }
}

/*
 * Holds mall ornament data under d: a list of ListBean items plus eight user_* slots, each typed
 * as HnMyDressUpModel's UserAvatarFrameBean. ListBean describes one ornament with price, duration,
 * media sources and category fields as strings, plus a nested bubble GIF list. Everything has
 * getters and setters, so parsed objects can be edited in place. ListBean is Serializable, so
 * items can be put into an Intent or Bundle.
 */
package com.seldarel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 /ornament/ornament/list、/ornament/ornament/ownerList 的返回
 */
public class HnMallListModel extends BaseResponseModel {
    /**
     * Null until set by parsing or setD, so callers null-check it before getList.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    /**
     * Swaps the whole payload; other holders of the old DBean keep its values.
     */
    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;
        /**
         * All eight user_* slots share one type from HnMyDressUpModel, so one reader can handle
         * any slot. A missing key leaves that slot null.
         */
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_sound_wave;
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_avatar_frame;
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_title_id;
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_bubble;
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_profile_effects;
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_mount;
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_entrance_effects;
        private HnMyDressUpModel.DBean.UserAvatarFrameBean user_host_seat;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces the list reference itself, so edits to the old list no longer show through this
         * model.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_sound_wave() {
            return user_sound_wave;
        }

        public void setUser_sound_wave(HnMyDressUpModel.DBean.UserAvatarFrameBean user_sound_wave) {
            this.user_sound_wave = user_sound_wave;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_avatar_frame() {
            return user_avatar_frame;
        }

        public void setUser_avatar_frame(HnMyDressUpModel.DBean.UserAvatarFrameBean user_avatar_frame) {
            this.user_avatar_frame = user_avatar_frame;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_title_id() {
            return user_title_id;
        }

        public void setUser_title_id(HnMyDressUpModel.DBean.UserAvatarFrameBean user_title_id) {
            this.user_title_id = user_title_id;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_bubble() {
            return user_bubble;
        }

        public void setUser_bubble(HnMyDressUpModel.DBean.UserAvatarFrameBean user_bubble) {
            this.user_bubble = user_bubble;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_profile_effects() {
            return user_profile_effects;
        }

        public void setUser_profile_effects(HnMyDressUpModel.DBean.UserAvatarFrameBean user_profile_effects) {
            this.user_profile_effects = user_profile_effects;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_mount() {
            return user_mount;
        }

        public void setUser_mount(HnMyDressUpModel.DBean.UserAvatarFrameBean user_mount) {
            this.user_mount = user_mount;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_entrance_effects() {
            return user_entrance_effects;
        }

        public void setUser_entrance_effects(HnMyDressUpModel.DBean.UserAvatarFrameBean user_entrance_effects) {
            this.user_entrance_effects = user_entrance_effects;
        }

        public HnMyDressUpModel.DBean.UserAvatarFrameBean getUser_host_seat() {
            return user_host_seat;
        }

        public void setUser_host_seat(HnMyDressUpModel.DBean.UserAvatarFrameBean user_host_seat) {
            this.user_host_seat = user_host_seat;
        }

        /**
         * Because this class is Serializable, Java serialization writes every field including
         * bobble_gif_list, whose type must also be Serializable or writing throws
         * NotSerializableException. No serialVersionUID is declared, so the JVM derives one from
         * the class shape. Adding or removing a field then breaks reading of previously serialized
         * copies.
         */
        public static class ListBean implements Serializable {
            /**
             * A flag held as text, so compare it as a string.
             */
            private String expire_flg;
            /**
             * Separate from buy_category below. The two fields are stored and set independently,
             * so changing one leaves the other as it was.
             */
            private String ornament_buy_category;
            /**
             * Score price and coin price are separate strings. Either can be null when its key is
             * absent, so parse each only after a null check.
             */
            private String ornament_sale_score;
            /**
             * Duration as text, kept apart from show_time; nothing here derives one from the
             * other.
             */
            private String ornament_effective_day;
            private String ornament_sale_coin;
            /**
             * Raw string with no parsing here.
             */
            private String activity_target_info;
            private String ornament_subtitle;
            /**
             * A string field; the image it names is not loaded or checked by this class.
             */
            private String ornament_9patch;
            /**
             * The only nested object in ListBean, so null-check it before reading the GIF list.
             */
            private com.seldarel.bean.HnUserBubbleGifListBean bobble_gif_list;
            /**
             * Writable like every field here, so code that stores items by this id should not
             * change it afterwards.
             */
            private String ornament_id;
            /**
             * ornament_source, ornament_svga_source and ornament_static_img are independent
             * strings, and any of them may be null.
             */
            private String ornament_source;
            private String ornament_name;
            private String ornament_svga_source;
            private String ornament_static_img;
            private String show_time;
            private String ornament_get_desc;
            /**
             * ornament_category here and ornament_buy_category above are stored apart, and nothing
             * here keeps them in step.
             */
            private String ornament_category;
            private String buy_category;

            public String getExpire_flg() {
                return expire_flg;
            }

            /**
             * Setters assign in place, so every holder of this same ListBean reference sees the
             * change.
             */
            public void setExpire_flg(String expire_flg) {
                this.expire_flg = expire_flg;
            }

            public String getOrnament_buy_category() {
                return ornament_buy_category;
            }

            public void setOrnament_buy_category(String ornament_buy_category) {
                this.ornament_buy_category = ornament_buy_category;
            }

            public String getOrnament_sale_score() {
                return ornament_sale_score;
            }

            public void setOrnament_sale_score(String ornament_sale_score) {
                this.ornament_sale_score = ornament_sale_score;
            }

            public String getOrnament_effective_day() {
                return ornament_effective_day;
            }

            public void setOrnament_effective_day(String ornament_effective_day) {
                this.ornament_effective_day = ornament_effective_day;
            }

            /**
             * Returns the coin price as stored text, so parse it before any arithmetic.
             */
            public String getOrnament_sale_coin() {
                return ornament_sale_coin;
            }

            public void setOrnament_sale_coin(String ornament_sale_coin) {
                this.ornament_sale_coin = ornament_sale_coin;
            }

            public String getActivity_target_info() {
                return activity_target_info;
            }

            public void setActivity_target_info(String activity_target_info) {
                this.activity_target_info = activity_target_info;
            }

            public String getOrnament_subtitle() {
                return ornament_subtitle;
            }

            public void setOrnament_subtitle(String ornament_subtitle) {
                this.ornament_subtitle = ornament_subtitle;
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

            /**
             * Stores the reference as given, so later edits to that object show through this item.
             */
            public void setBobble_gif_list(com.seldarel.bean.HnUserBubbleGifListBean bobble_gif_list) {
                this.bobble_gif_list = bobble_gif_list;
            }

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

            public String getOrnament_name() {
                return ornament_name;
            }

            public void setOrnament_name(String ornament_name) {
                this.ornament_name = ornament_name;
            }

            public String getOrnament_svga_source() {
                return ornament_svga_source;
            }

            public void setOrnament_svga_source(String ornament_svga_source) {
                this.ornament_svga_source = ornament_svga_source;
            }

            public String getOrnament_static_img() {
                return ornament_static_img;
            }

            public void setOrnament_static_img(String ornament_static_img) {
                this.ornament_static_img = ornament_static_img;
            }

            /**
             * Returned as stored; no date formatting happens in this class.
             */
            public String getShow_time() {
                return show_time;
            }

            public void setShow_time(String show_time) {
                this.show_time = show_time;
            }

            public String getOrnament_get_desc() {
                return ornament_get_desc;
            }

            public void setOrnament_get_desc(String ornament_get_desc) {
                this.ornament_get_desc = ornament_get_desc;
            }

            public String getOrnament_category() {
                return ornament_category;
            }

            public void setOrnament_category(String ornament_category) {
                this.ornament_category = ornament_category;
            }

            public String getBuy_category() {
                return buy_category;
            }

            /**
             * Writes buy_category only; ornament_buy_category stays as it was.
             */
            public void setBuy_category(String buy_category) {
                this.buy_category = buy_category;
            }

        }
    }
}

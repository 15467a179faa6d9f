/*
 * Holds the configuration payload for the super-rich feature. It includes an ornament source
 * prefix, two SVGA animation strings for online and profile display, three address strings, a
 * last-month flag kept as text, and an opinion collection address. Bubble_infoBean pairs one
 * nine-patch bubble image with a set of GIF strings: one for each bubble corner, plus second
 * variants for the two bottom corners. All values are plain Strings set and read through
 * accessors. No method here joins or checks them, so callers decide how to combine the prefix with
 * other paths.
 */
package com.seldarel.model;

public class HnSuperRichConfigModel extends BaseResponseModel {
    /**
     * Null until setD runs or a parser fills it. Reading a bubble GIF needs null checks at three
     * levels: d, bubble_info and user_bubble_gif_list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Nothing in this class joins this prefix to the other strings; any concatenation with
         * asset paths happens in callers.
         */
        private String ornament_source_prefix;
        private String online_svga;
        private String h5_url;
        private String anchor_center_url;
        /**
         * A String, not a boolean, so a check must compare against the exact text the response
         * uses rather than rely on truthiness.
         */
        private String is_last_month_super_user;
        /**
         * Kept separate from online_svga, so the profile and online displays can use different
         * animations.
         */
        private String profile_svga;
        /**
         * Nested object that can be null even when d itself is present.
         */
        private Bubble_infoBean bubble_info;
        private String opinion_collection_url;

        public String getOrnament_source_prefix() {
            return ornament_source_prefix;
        }

        public void setOrnament_source_prefix(String ornament_source_prefix) {
            this.ornament_source_prefix = ornament_source_prefix;
        }

        public String getOnline_svga() {
            return online_svga;
        }

        public void setOnline_svga(String online_svga) {
            this.online_svga = online_svga;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getAnchor_center_url() {
            return anchor_center_url;
        }

        public void setAnchor_center_url(String anchor_center_url) {
            this.anchor_center_url = anchor_center_url;
        }

        public String getIs_last_month_super_user() {
            return is_last_month_super_user;
        }

        public void setIs_last_month_super_user(String is_last_month_super_user) {
            this.is_last_month_super_user = is_last_month_super_user;
        }

        public String getProfile_svga() {
            return profile_svga;
        }

        public void setProfile_svga(String profile_svga) {
            this.profile_svga = profile_svga;
        }

        public Bubble_infoBean getBubble_info() {
            return bubble_info;
        }

        public void setBubble_info(Bubble_infoBean bubble_info) {
            this.bubble_info = bubble_info;
        }

        public String getOpinion_collection_url() {
            return opinion_collection_url;
        }

        public void setOpinion_collection_url(String opinion_collection_url) {
            this.opinion_collection_url = opinion_collection_url;
        }

        public static class Bubble_infoBean {
            /**
             * A single nine-patch image reference, independent of the corner GIF set below; either
             * may be present without the other.
             */
            private String user_bubble_9patch;
            /**
             * Corner GIF set. Any corner not provided stays a null String, so check each one
             * before loading it.
             */
            private User_bubble_gif_listBean user_bubble_gif_list;

            public String getUser_bubble_9patch() {
                return user_bubble_9patch;
            }

            public void setUser_bubble_9patch(String user_bubble_9patch) {
                this.user_bubble_9patch = user_bubble_9patch;
            }

            public User_bubble_gif_listBean getUser_bubble_gif_list() {
                return user_bubble_gif_list;
            }

            public void setUser_bubble_gif_list(User_bubble_gif_listBean user_bubble_gif_list) {
                this.user_bubble_gif_list = user_bubble_gif_list;
            }

            public static class User_bubble_gif_listBean {
                private String left_bottom;
                private String left_top;
                private String right_bottom;
                private String right_top;
                /**
                 * Second variants exist only for the two bottom corners; the top corners have one
                 * field each, so six strings in all.
                 */
                private String left_bottom_2;
                private String right_bottom_2;

                public String getLeft_bottom() {
                    return left_bottom;
                }

                public void setLeft_bottom(String left_bottom) {
                    this.left_bottom = left_bottom;
                }

                public String getLeft_top() {
                    return left_top;
                }

                public void setLeft_top(String left_top) {
                    this.left_top = left_top;
                }

                public String getRight_bottom() {
                    return right_bottom;
                }

                public void setRight_bottom(String right_bottom) {
                    this.right_bottom = right_bottom;
                }

                public String getRight_top() {
                    return right_top;
                }

                public void setRight_top(String right_top) {
                    this.right_top = right_top;
                }

                public String getLeft_bottom_2() {
                    return left_bottom_2;
                }

                public void setLeft_bottom_2(String left_bottom_2) {
                    this.left_bottom_2 = left_bottom_2;
                }

                public String getRight_bottom_2() {
                    return right_bottom_2;
                }

                public void setRight_bottom_2(String right_bottom_2) {
                    this.right_bottom_2 = right_bottom_2;
                }

            }
        }
    }
}

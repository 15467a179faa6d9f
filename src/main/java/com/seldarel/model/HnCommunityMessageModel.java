/*
 * Holds the reply of /user/shortposts/message as a read-only tree: the base response wraps d, d
 * holds the items list, and each item may carry one nested MessageTargetExtraBean. Callers go
 * through getD(), then getItems(), then each item's getters. Nothing in these classes assigns the
 * fields, so any value that was not filled stays null, and that includes d itself and the items
 * list.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/message 的返回，数据在 d 中。
 */
public class HnCommunityMessageModel extends BaseResponseModel {

    /**
     * Null until filled, so getD() can return null and callers must check it before reaching
     * items.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Can be null as well as empty, and callers should handle both cases before they iterate.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            /**
             * Every field here is a String, including ids, levels and create_time. Numeric use
             * needs parsing by the caller, and a missing value reads as null rather than 0.
             */
            private String send_user_id;
            private String user_id;
            private String send_user_nickname;
            private String message_type;
            private String short_posts_id;
            /**
             * A nested object whose own fields are all strings. It is null when the item carries
             * none, so check it before calling its getters.
             */
            private MessageTargetExtraBean message_target_extra;
            private String send_user_gender;
            private String send_charm_level;
            private String send_rich_level;
            private String send_user_avatar;
            private String create_time;
            private String message_content;

            public String getSend_user_id() {
                return send_user_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getSend_user_nickname() {
                return send_user_nickname;
            }

            public String getMessage_type() {
                return message_type;
            }

            public String getShort_posts_id() {
                return short_posts_id;
            }

            public MessageTargetExtraBean getMessage_target_extra() {
                return message_target_extra;
            }

            public String getSend_user_gender() {
                return send_user_gender;
            }

            public String getSend_charm_level() {
                return send_charm_level;
            }

            public String getSend_rich_level() {
                return send_rich_level;
            }

            public String getSend_user_avatar() {
                return send_user_avatar;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getMessage_content() {
                return message_content;
            }

            /**
             * Extra details attached to one message item. Any field that was not set stays null,
             * so each getter can return null independently of the others.
             */
            public static class MessageTargetExtraBean {

                private String comment_id;
                private String extra_time;
                private String extra_content;
                private String user_avatar;
                private String user_nickname;
                private String gift_name;

                public String getComment_id() {
                    return comment_id;
                }

                public String getExtra_time() {
                    return extra_time;
                }

                public String getExtra_content() {
                    return extra_content;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public String getGift_name() {
                    return gift_name;
                }
            }
        }
    }
}

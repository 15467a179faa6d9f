/*
 * Models gift panel data. d holds the user's coin and score balances and a list of categories,
 * each with a name, an id and its own list of items. Each item carries many string flags and
 * values, plus a client-side check boolean whose only writer is setCheck. Items are Serializable,
 * unlike the category and d beans, so an item can be passed on its own. HnGiftScrawlModel reuses
 * this item type for its list.
 */
package com.seldarel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 接口 /live/gift/index 的返回，数据在 d 中。
 */
public class HnGiftListModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<GiftBean> gift;
        /**
         * The balances are strings. Compare one with a gift cost only after parsing both, since
         * "100" versus "99" compares the wrong way as text.
         */
        private String user_coin;
        private String user_score;

        public List<GiftBean> getGift() {
            return gift;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public String getUser_score() {
            return user_score;
        }

        public static class GiftBean {

            private String category_name;
            private String category_id;
            /**
             * Items nest per category, so finding one gift by id means scanning every category's
             * items list, and any of those lists may be null.
             */
            private List<ItemsBean> items;

            public String getCategory_name() {
                return category_name;
            }

            public String getCategory_id() {
                return category_id;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * Serializable covers this class and its fields. Every field is a String or a boolean,
             * so instances serialize without extra work.
             */
            public static class ItemsBean implements Serializable {

                /**
                 * This level is text, so any comparison with a user's level must parse it.
                 */
                private String gift_fans_group_level;
                private String gift_id;
                private String gift_name;
                private String gift_logo;
                private String nobility_flg;
                private String nobility_show_flg;
                private String gift_buy_category;
                /**
                 * gift_coin and gift_score are text. Multiplying one by a count, for example "10"
                 * times 66 giving 660, needs Integer.parseInt first, which throws
                 * NumberFormatException on empty or non-numeric text.
                 */
                private String gift_coin;
                private String gift_source;
                private String gift_score;
                private String gift_draw_flg;
                private String gift_love_wall_flg;
                private String love_wall_show_time;
                private String goods_category;
                /**
                 * Every _flg field is a string, not a boolean. Test it by comparing its text, and
                 * note that a null flag matches no value.
                 */
                private String gift_continuous_flg;
                private String title_rule_url;
                private String title_gift_logo;
                private String title_show;
                private String nobility_name;
                private String gift_activity_flg;
                private String week_gift_flg;
                private String gift_all_room_scroll_flg;
                private String user_title_flg;
                private String gift_return_site_flg;
                private String gift_magical_source;
                private String gift_magical_decr_heart_value_flg;
                /**
                 * This is not part of the item's data: it starts false and changes only through
                 * setCheck. Nothing here keeps at most one item checked, so code that marks one
                 * must clear the others itself.
                 */
                private boolean check;

                public String getGift_fans_group_level() {
                    return gift_fans_group_level;
                }

                public String getGift_id() {
                    return gift_id;
                }

                /**
                 * Only id, name, logo, coin and check have setters. The rest are read-only, so a
                 * locally built item can set only these.
                 */
                public void setGift_id(String gift_id) {
                    this.gift_id = gift_id;
                }

                public String getGift_name() {
                    return gift_name;
                }

                public void setGift_name(String gift_name) {
                    this.gift_name = gift_name;
                }

                public String getGift_logo() {
                    return gift_logo;
                }

                public void setGift_logo(String gift_logo) {
                    this.gift_logo = gift_logo;
                }

                public String getNobility_flg() {
                    return nobility_flg;
                }

                public String getNobility_show_flg() {
                    return nobility_show_flg;
                }

                public String getGift_buy_category() {
                    return gift_buy_category;
                }

                public String getGift_coin() {
                    return gift_coin;
                }

                public void setGift_coin(String gift_coin) {
                    this.gift_coin = gift_coin;
                }

                public String getGift_source() {
                    return gift_source;
                }

                public String getGift_score() {
                    return gift_score;
                }

                public String getGift_draw_flg() {
                    return gift_draw_flg;
                }

                public String getGift_love_wall_flg() {
                    return gift_love_wall_flg;
                }

                public String getLove_wall_show_time() {
                    return love_wall_show_time;
                }

                public String getGoods_category() {
                    return goods_category;
                }

                public String getGift_continuous_flg() {
                    return gift_continuous_flg;
                }

                public String getTitle_rule_url() {
                    return title_rule_url;
                }

                public String getTitle_gift_logo() {
                    return title_gift_logo;
                }

                public String getTitle_show() {
                    return title_show;
                }

                public String getNobility_name() {
                    return nobility_name;
                }

                public String getGift_activity_flg() {
                    return gift_activity_flg;
                }

                public String getWeek_gift_flg() {
                    return week_gift_flg;
                }

                public String getGift_all_room_scroll_flg() {
                    return gift_all_room_scroll_flg;
                }

                public String getUser_title_flg() {
                    return user_title_flg;
                }

                public String getGift_return_site_flg() {
                    return gift_return_site_flg;
                }

                public String getGift_magical_source() {
                    return gift_magical_source;
                }

                public String getGift_magical_decr_heart_value_flg() {
                    return gift_magical_decr_heart_value_flg;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}

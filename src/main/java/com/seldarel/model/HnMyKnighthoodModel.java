/*
 * Holds the nobility-profile payload under d. DBean carries the user's current level, avatar,
 * nickname and two experience strings, plus a list of ListBean tiers. Each ListBean carries
 * display texts, progress labels and a list of RuleBean items. DBean, ListBean and RuleBean are
 * all Parcelable, so the tree below d can be written to and rebuilt from a Parcel, but the outer
 * response object cannot. At every level, the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them. Nested lists are rebuilt through the child type's CREATOR.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /user/profile/nobility 的返回
 */
public class HnMyKnighthoodModel extends BaseResponseModel {
    /**
     * Sole payload field. It stays null until setD or something else assigns it, so callers of
     * getD must handle null.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Top-level payload. Writing it to a Parcel also writes every ListBean and, through them,
     * every RuleBean, because each list is written with writeTypedList.
     */
    public static class DBean implements Parcelable {
        /**
         * Tier list. It may be null; writeTypedList and createTypedArrayList carry a null list
         * through a Parcel as null, not as an empty list.
         */
        private List<ListBean> list;
        /**
         * Level and experience values are kept as Strings. Any arithmetic or comparison between
         * them has to parse them first and deal with non-numeric text there.
         */
        private String current_nobility_level;
        private String user_avatar;
        private String user_nickname;
        private String user_rich_exp;
        private String current_level_exp;

        /**
         * No-arg constructor for building an instance field by field through the setters; the
         * Parcel constructor below is the other way to create one.
         */
        public DBean() {
        }

        /**
         * Rebuilds a DBean from data written by writeToParcel. Parcel values are positional, so
         * reads must follow the write order exactly. Swapping the user_avatar and user_nickname
         * reads, for example, would silently exchange the two values.
         */
        protected DBean(Parcel in) {
            // The list is read first because writeToParcel writes it first. ListBean.CREATOR turns
            // each entry back into a ListBean, including that tier's own rule list.
            list = in.createTypedArrayList(ListBean.CREATOR);
            current_nobility_level = in.readString();
            user_avatar = in.readString();
            user_nickname = in.readString();
            user_rich_exp = in.readString();
            current_level_exp = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These writes define the layout: list, current level, avatar, nickname, rich exp,
            // current level exp. A new field must be appended here and read at the same position
            // in the Parcel constructor. writeString accepts null, and readString returns it as
            // null.
            dest.writeTypedList(list);
            dest.writeString(current_nobility_level);
            dest.writeString(user_avatar);
            dest.writeString(user_nickname);
            dest.writeString(user_rich_exp);
            dest.writeString(current_level_exp);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field by the exact name CREATOR when unparceling a DBean, so it must
         * stay public, static and named as it is. createFromParcel delegates to the Parcel
         * constructor, and newArray supplies typed arrays.
         */
        public static final Creator<DBean> CREATOR = new Creator<DBean>() {
            @Override
            public DBean createFromParcel(Parcel in) {
                return new DBean(in);
            }

            @Override
            public DBean[] newArray(int size) {
                return new DBean[size];
            }
        };

        /**
         * Returns the stored list itself; the accessor makes no copy, so changes made through the
         * returned list show up in this DBean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getCurrent_nobility_level() {
            return current_nobility_level;
        }

        public void setCurrent_nobility_level(String current_nobility_level) {
            this.current_nobility_level = current_nobility_level;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_rich_exp() {
            return user_rich_exp;
        }

        public void setUser_rich_exp(String user_rich_exp) {
            this.user_rich_exp = user_rich_exp;
        }

        public String getCurrent_level_exp() {
            return current_level_exp;
        }

        public void setCurrent_level_exp(String current_level_exp) {
            this.current_level_exp = current_level_exp;
        }

        /**
         * One nobility tier: names, images, rule counts, title texts, progress labels, an
         * animation field and its rules. It is parcelled as sixteen positional entries.
         */
        public static class ListBean implements Parcelable {
            private String nobility_name;
            private String nobility_level;
            private String nobility_show_img;
            private String activity_rule_number;
            private String all_rule_number;
            private String title_show_status;
            private String title_prefix;
            private String title_rich_exp;
            private String top_subtitle;
            private String top_word;
            private String invalid_word;
            private String progress_right_nobility_name;
            private String progress_left_nobility_name;
            private String progress_right_level_exp;
            /**
             * Rules for this tier, parcelled as the fifteenth entry, between
             * progress_right_level_exp and nobility_svga. It may be null, and the typed-list calls
             * keep it null.
             */
            private List<RuleBean> rule;
            private String nobility_svga;

            public ListBean() {
            }

            /**
             * Reads the sixteen entries in write order. Suppose a new String were written after
             * nobility_level but not read here. nobility_show_img would then receive that String,
             * and every later field down to nobility_svga would take its neighbour's value.
             */
            protected ListBean(Parcel in) {
                nobility_name = in.readString();
                nobility_level = in.readString();
                nobility_show_img = in.readString();
                activity_rule_number = in.readString();
                all_rule_number = in.readString();
                title_show_status = in.readString();
                title_prefix = in.readString();
                title_rich_exp = in.readString();
                top_subtitle = in.readString();
                top_word = in.readString();
                invalid_word = in.readString();
                progress_right_nobility_name = in.readString();
                progress_left_nobility_name = in.readString();
                progress_right_level_exp = in.readString();
                // The rule list sits between two Strings. RuleBean.CREATOR must consume exactly
                // what writeTypedList produced, or nobility_svga is read from the wrong place.
                rule = in.createTypedArrayList(RuleBean.CREATOR);
                nobility_svga = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must mirror the Parcel constructor entry for entry, including the list in
                // fifteenth position.
                dest.writeString(nobility_name);
                dest.writeString(nobility_level);
                dest.writeString(nobility_show_img);
                dest.writeString(activity_rule_number);
                dest.writeString(all_rule_number);
                dest.writeString(title_show_status);
                dest.writeString(title_prefix);
                dest.writeString(title_rich_exp);
                dest.writeString(top_subtitle);
                dest.writeString(top_word);
                dest.writeString(invalid_word);
                dest.writeString(progress_right_nobility_name);
                dest.writeString(progress_left_nobility_name);
                dest.writeString(progress_right_level_exp);
                dest.writeTypedList(rule);
                dest.writeString(nobility_svga);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by DBean's createTypedArrayList call to rebuild each tier. The same CREATOR
             * naming rule applies as for DBean.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public String getNobility_name() {
                return nobility_name;
            }

            public void setNobility_name(String nobility_name) {
                this.nobility_name = nobility_name;
            }

            public String getNobility_level() {
                return nobility_level;
            }

            public void setNobility_level(String nobility_level) {
                this.nobility_level = nobility_level;
            }

            public String getNobility_show_img() {
                return nobility_show_img;
            }

            public void setNobility_show_img(String nobility_show_img) {
                this.nobility_show_img = nobility_show_img;
            }

            public String getActivity_rule_number() {
                return activity_rule_number;
            }

            public void setActivity_rule_number(String activity_rule_number) {
                this.activity_rule_number = activity_rule_number;
            }

            public String getAll_rule_number() {
                return all_rule_number;
            }

            public void setAll_rule_number(String all_rule_number) {
                this.all_rule_number = all_rule_number;
            }

            public String getTitle_show_status() {
                return title_show_status;
            }

            public void setTitle_show_status(String title_show_status) {
                this.title_show_status = title_show_status;
            }

            public String getTitle_prefix() {
                return title_prefix;
            }

            public void setTitle_prefix(String title_prefix) {
                this.title_prefix = title_prefix;
            }

            public String getTitle_rich_exp() {
                return title_rich_exp;
            }

            public void setTitle_rich_exp(String title_rich_exp) {
                this.title_rich_exp = title_rich_exp;
            }

            public String getTop_subtitle() {
                return top_subtitle;
            }

            public void setTop_subtitle(String top_subtitle) {
                this.top_subtitle = top_subtitle;
            }

            public String getTop_word() {
                return top_word;
            }

            public void setTop_word(String top_word) {
                this.top_word = top_word;
            }

            public String getInvalid_word() {
                return invalid_word;
            }

            public void setInvalid_word(String invalid_word) {
                this.invalid_word = invalid_word;
            }

            public String getProgress_right_nobility_name() {
                return progress_right_nobility_name;
            }

            public void setProgress_right_nobility_name(String progress_right_nobility_name) {
                this.progress_right_nobility_name = progress_right_nobility_name;
            }

            public String getProgress_left_nobility_name() {
                return progress_left_nobility_name;
            }

            public void setProgress_left_nobility_name(String progress_left_nobility_name) {
                this.progress_left_nobility_name = progress_left_nobility_name;
            }

            public String getProgress_right_level_exp() {
                return progress_right_level_exp;
            }

            public void setProgress_right_level_exp(String progress_right_level_exp) {
                this.progress_right_level_exp = progress_right_level_exp;
            }

            /**
             * Returns the live rule list, possibly null.
             */
            public List<RuleBean> getRule() {
                return rule;
            }

            public void setRule(List<RuleBean> rule) {
                this.rule = rule;
            }

            public String getNobility_svga() {
                return nobility_svga;
            }

            public void setNobility_svga(String nobility_svga) {
                this.nobility_svga = nobility_svga;
            }

            /**
             * Innermost level: an image and a rule name, written and read as two Strings in that
             * order.
             */
            public static class RuleBean implements Parcelable {
                private String show_img;
                private String nobility_rule_name;

                public RuleBean() {
                }

                /**
                 * Reads show_img, then nobility_rule_name, matching writeToParcel. ListBean relies
                 * on each rule consuming exactly these two entries to find nobility_svga after the
                 * list.
                 */
                protected RuleBean(Parcel in) {
                    show_img = in.readString();
                    nobility_rule_name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(show_img);
                    dest.writeString(nobility_rule_name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Passed to ListBean's createTypedArrayList to rebuild each rule.
                 */
                public static final Creator<RuleBean> CREATOR = new Creator<RuleBean>() {
                    @Override
                    public RuleBean createFromParcel(Parcel in) {
                        return new RuleBean(in);
                    }

                    @Override
                    public RuleBean[] newArray(int size) {
                        return new RuleBean[size];
                    }
                };

                public String getShow_img() {
                    return show_img;
                }

                public void setShow_img(String show_img) {
                    this.show_img = show_img;
                }

                public String getNobility_rule_name() {
                    return nobility_rule_name;
                }

                public void setNobility_rule_name(String nobility_rule_name) {
                    this.nobility_rule_name = nobility_rule_name;
                }

            }
        }
    }
}

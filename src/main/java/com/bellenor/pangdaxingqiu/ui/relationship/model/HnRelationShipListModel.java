/*
 * Carries a response whose d member holds a DBean: a has_relation string, two link strings and a
 * list of ListBean entries, each a flat set of string fields. Three getters also write while they
 * read: getSpace_url stores "-" into an empty space_url, getPlay_instructions stores "" into an
 * empty rule_url, and getUser_nickname shortens a long nickname in place. ListBean can be sent
 * through a Parcel. writeToParcel puts out its 22 strings in one fixed order, and CREATOR rebuilds
 * an entry by reading them back in that same order.
 */
package com.bellenor.pangdaxingqiu.ui.relationship.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * d is null unless it has been set, and getD returns it as stored, so callers check it before they
 * reach the list.
 */
public class HnRelationShipListModel  extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Groups the list with its companion strings. It is not Parcelable, so only its ListBean
     * entries can go into a Parcel.
     */
    public static class DBean {
        /**
         * Kept as a raw string, with no parsing or checking here.
         */
        private String has_relation;

        /**
         * May be null as well as empty. getList hands back this same list object, so changes a
         * caller makes to it show up here.
         */
        private List<ListBean> list;

        /**
         * Returns "-" in place of null or an empty string and stores that "-" back into space_url,
         * so after the first call the field itself is no longer empty. Example: null in gives "-"
         * out and keeps it; "x" in gives "x" out, unchanged.
         */
        public String getSpace_url() {

            if (TextUtils.isEmpty(space_url)){
                space_url = "-";
            }

            return space_url;
        }

        /**
         * Accepts null or empty; the next getSpace_url call turns either into "-".
         */
        public void setSpace_url(String space_url) {
            this.space_url = space_url;
        }


        private String space_url;

        /**
         * Reads rule_url, not a field of its own name. Null is replaced by "" and written back, so
         * callers always get a non-null string; an empty value becomes "" again and is left as it
         * was.
         */
        public String getPlay_instructions() {


            if (TextUtils.isEmpty(rule_url)){
                rule_url = "";
            }

            return rule_url;
        }

        /**
         * Writes rule_url, the same field getPlay_instructions reads; no field named
         * play_instructions exists.
         */
        public void setPlay_instructions(String play_instructions) {
            this.rule_url = play_instructions;
        }

        /**
         * Backs getPlay_instructions and setPlay_instructions, which are the only members that
         * touch it.
         */
        private String rule_url;

        public String getHas_relation() {
            return has_relation;
        }

        public void setHas_relation(String has_relation) {
            this.has_relation = has_relation;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One list entry. All 22 fields are strings, counts and times included, so any parsing is
         * up to the caller. writeToParcel and the Parcel constructor both handle all 22 fields in
         * the same order.
         */
        public static class ListBean implements Parcelable {
            /**
             * Declaration order here differs from Parcel order; only the read sequence and the
             * write sequence must agree with each other.
             */
            private String user_id;
            private String user_intimacy_id;
            private String user_intimacy_user_id;
            private String user_intimacy_to_user_id;
            private String user_intimacy_create_time;
            private String user_intimacy_category_id;
            private String user_intimacy_declaration;
            private String user_intimacy_intimacy_value;
            private String sort;
            private String intimacy_category_name;
            private String user_nickname;
            private String user_avatar;
            private String build_duration;
            private String user_level;
            private String level_exp_start;
            private String level_exp_end;
            private String user_exp;
            private String upgrade_progress;

            private String intimacy_category_avatar;

            public String getIntimacy_category_avatar() {
                return intimacy_category_avatar;
            }

            public void setIntimacy_category_avatar(String intimacy_category_avatar) {
                this.intimacy_category_avatar = intimacy_category_avatar;
            }

            public String getIntimacy_category_text_color() {
                return intimacy_category_text_color;
            }

            public void setIntimacy_category_text_color(String intimacy_category_text_color) {
                this.intimacy_category_text_color = intimacy_category_text_color;
            }

            public String getIntimacy_category_bg_color() {
                return intimacy_category_bg_color;
            }

            public void setIntimacy_category_bg_color(String intimacy_category_bg_color) {
                this.intimacy_category_bg_color = intimacy_category_bg_color;
            }

            public String getIntimacy_category_split_coin() {
                return intimacy_category_split_coin;
            }

            public void setIntimacy_category_split_coin(String intimacy_category_split_coin) {
                this.intimacy_category_split_coin = intimacy_category_split_coin;
            }

            /**
             * These three, together with intimacy_category_avatar, are the last four values in
             * both Parcel methods. A new field must go at the same position in both methods.
             */
            private String intimacy_category_text_color;
            private String intimacy_category_bg_color;
            private String intimacy_category_split_coin;



        /**
         * Leaves every field null until setters fill them.
         */
        public ListBean() {
        }



        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


            /**
             * Sets only user_intimacy_id and leaves the other 21 fields null. Every other getter
             * therefore returns null, and getUser_nickname passes its null through unchanged.
             */
            public ListBean(String id){
                this.user_intimacy_id = id;
            }

            /**
             * Reads the 22 strings in exactly the order writeToParcel writes them; user_id comes
             * tenth here even though it is declared first. A read inserted, removed or moved
             * without the matching write would shift every later value onto the wrong field.
             */
            protected ListBean(Parcel in) {
                user_intimacy_id = in.readString();
                user_intimacy_user_id = in.readString();
                user_intimacy_to_user_id = in.readString();
                user_intimacy_create_time = in.readString();
                user_intimacy_category_id = in.readString();
                user_intimacy_declaration = in.readString();
                user_intimacy_intimacy_value = in.readString();
                sort = in.readString();
                intimacy_category_name = in.readString();
                user_id = in.readString();
                user_nickname = in.readString();
                user_avatar = in.readString();
                build_duration = in.readString();
                user_level = in.readString();
                level_exp_start = in.readString();
                level_exp_end = in.readString();
                user_exp = in.readString();
                upgrade_progress = in.readString();
                intimacy_category_avatar = in.readString();
                intimacy_category_text_color = in.readString();
                intimacy_category_bg_color = in.readString();
                intimacy_category_split_coin = in.readString();
            }

            /**
             * flags is ignored. Each field goes out as one writeString call, and a null field is
             * allowed, because readString gives null back for it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(user_intimacy_id);
                dest.writeString(user_intimacy_user_id);
                dest.writeString(user_intimacy_to_user_id);
                dest.writeString(user_intimacy_create_time);
                dest.writeString(user_intimacy_category_id);
                dest.writeString(user_intimacy_declaration);
                dest.writeString(user_intimacy_intimacy_value);
                dest.writeString(sort);
                dest.writeString(intimacy_category_name);
                dest.writeString(user_id);
                dest.writeString(user_nickname);
                dest.writeString(user_avatar);
                dest.writeString(build_duration);
                dest.writeString(user_level);
                dest.writeString(level_exp_start);
                dest.writeString(level_exp_end);
                dest.writeString(user_exp);
                dest.writeString(upgrade_progress);
                dest.writeString(intimacy_category_avatar);
                dest.writeString(intimacy_category_text_color);
                dest.writeString(intimacy_category_bg_color);
                dest.writeString(intimacy_category_split_coin);
            }

            /**
             * 0 says the contents hold no file descriptors; every field is a string.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcelable requires this public static field to be named CREATOR. createFromParcel
             * delegates to the protected Parcel constructor.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                // Returns a null-filled array of the requested size for the Parcel machinery to
                // fill.
                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public String getUser_intimacy_id() {
                return user_intimacy_id;
            }

            public void setUser_intimacy_id(String user_intimacy_id) {
                this.user_intimacy_id = user_intimacy_id;
            }

            public String getUser_intimacy_user_id() {
                return user_intimacy_user_id;
            }

            public void setUser_intimacy_user_id(String user_intimacy_user_id) {
                this.user_intimacy_user_id = user_intimacy_user_id;
            }

            public String getUser_intimacy_to_user_id() {
                return user_intimacy_to_user_id;
            }

            public void setUser_intimacy_to_user_id(String user_intimacy_to_user_id) {
                this.user_intimacy_to_user_id = user_intimacy_to_user_id;
            }

            public String getUser_intimacy_create_time() {
                return user_intimacy_create_time;
            }

            public void setUser_intimacy_create_time(String user_intimacy_create_time) {
                this.user_intimacy_create_time = user_intimacy_create_time;
            }

            public String getUser_intimacy_category_id() {
                return user_intimacy_category_id;
            }

            public void setUser_intimacy_category_id(String user_intimacy_category_id) {
                this.user_intimacy_category_id = user_intimacy_category_id;
            }

            public String getUser_intimacy_declaration() {
                return user_intimacy_declaration;
            }

            public void setUser_intimacy_declaration(String user_intimacy_declaration) {
                this.user_intimacy_declaration = user_intimacy_declaration;
            }

            public String getUser_intimacy_intimacy_value() {
                return user_intimacy_intimacy_value;
            }

            public void setUser_intimacy_intimacy_value(String user_intimacy_intimacy_value) {
                this.user_intimacy_intimacy_value = user_intimacy_intimacy_value;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getIntimacy_category_name() {
                return intimacy_category_name;
            }

            public void setIntimacy_category_name(String intimacy_category_name) {
                this.intimacy_category_name = intimacy_category_name;
            }

            /**
             * Shortens a name longer than 4 chars to its first 4 plus "..." and stores the result
             * back. After that, the field, getUserNickName and writeToParcel all see the short
             * form. Example: "Abcdefg" becomes "Abcd...", while "Abcd" stays as it is. A second
             * call on "Abcd..." yields "Abcd..." again. Null and empty pass through untouched.
             */
            public String getUser_nickname() {
                if (!TextUtils.isEmpty(user_nickname)){
                    if (user_nickname.length() > 4) {
                        user_nickname = user_nickname.substring(0,4) + "...";
                    }
                }
                return user_nickname;
            }

            /**
             * Returns the stored nickname without shortening it, unless getUser_nickname has
             * already run and replaced it.
             */
            public String getUserNickName(){
                return user_nickname;
            }

            /**
             * Stores the full name; shortening happens only when getUser_nickname is read.
             */
            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getBuild_duration() {
                return build_duration;
            }

            public void setBuild_duration(String build_duration) {
                this.build_duration = build_duration;
            }

            public String getUser_level() {
                return user_level;
            }

            public void setUser_level(String user_level) {
                this.user_level = user_level;
            }

            public String getLevel_exp_start() {
                return level_exp_start;
            }

            public void setLevel_exp_start(String level_exp_start) {
                this.level_exp_start = level_exp_start;
            }

            public String getLevel_exp_end() {
                return level_exp_end;
            }

            public void setLevel_exp_end(String level_exp_end) {
                this.level_exp_end = level_exp_end;
            }

            public String getUser_exp() {
                return user_exp;
            }

            public void setUser_exp(String user_exp) {
                this.user_exp = user_exp;
            }

            public String getUpgrade_progress() {
                return upgrade_progress;
            }

            public void setUpgrade_progress(String upgrade_progress) {
                this.upgrade_progress = upgrade_progress;
            }
        }
    }
}

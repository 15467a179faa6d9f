/*
 * Holds the reply of /user/lovewall/replyList: d wraps a list of reply entries, each a flat set of
 * sixteen strings. ListBean is also the d of the reply-detail model and implements Parcelable. A
 * reply goes into a Parcel through writeToParcel and comes back through CREATOR and the Parcel
 * constructor. Those two methods must name the fields in the same order, which here is the
 * declaration order.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 接口 /user/lovewall/replyList 的返回，数据在 d 中。
 */
public class HnConfessionWallCommentModel extends BaseResponseModel {

    /**
     * Null until filled; check it before calling getList().
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Can be null or empty; check both before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {

            private String user_id;
            private String user_avatar;
            private String user_nickname;
            private String love_wal_reply_content;
            private String love_wall_reply_create_time;
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;
            private String user_gender;
            private String love_wall_reply_id;
            private String at_user_id;
            private String at_user_nickname;
            /**
             * last_user_id, last_user_nickname and love_wall_last_reply_content are separate
             * strings, so any of them can be null while the others are set.
             */
            private String last_user_id;
            private String last_user_nickname;
            private String love_wall_last_reply_content;
            /**
             * The reply count is held as a string; parse it before comparing or adding, and treat
             * null as absent.
             */
            private String love_wall_reply_number;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getLove_wal_reply_content() {
                return love_wal_reply_content;
            }

            public String getLove_wall_reply_create_time() {
                return love_wall_reply_create_time;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getLove_wall_reply_id() {
                return love_wall_reply_id;
            }

            public String getAt_user_id() {
                return at_user_id;
            }

            public String getAt_user_nickname() {
                return at_user_nickname;
            }

            public String getLast_user_id() {
                return last_user_id;
            }

            public String getLast_user_nickname() {
                return last_user_nickname;
            }

            public String getLove_wall_last_reply_content() {
                return love_wall_last_reply_content;
            }

            public String getLove_wall_reply_number() {
                return love_wall_reply_number;
            }

            /**
             * Declared explicitly because the Parcel constructor below would otherwise remove the
             * implicit no-argument constructor.
             */
            public ListBean() {
            }

            /**
             * Reads the sixteen strings in exactly the order writeToParcel writes them. A field
             * added to only one method, or at a different position, shifts every later value into
             * the wrong field.
             */
            protected ListBean(Parcel in) {
                user_id = in.readString();
                user_avatar = in.readString();
                user_nickname = in.readString();
                love_wal_reply_content = in.readString();
                love_wall_reply_create_time = in.readString();
                user_charm_level = in.readString();
                user_rich_level = in.readString();
                user_nobility_source = in.readString();
                user_gender = in.readString();
                love_wall_reply_id = in.readString();
                at_user_id = in.readString();
                at_user_nickname = in.readString();
                last_user_id = in.readString();
                last_user_nickname = in.readString();
                love_wall_last_reply_content = in.readString();
                love_wall_reply_number = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because only strings are written, none of them file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the contract with the Parcel constructor; keep the two lists
                // aligned line by line.
                dest.writeString(user_id);
                dest.writeString(user_avatar);
                dest.writeString(user_nickname);
                dest.writeString(love_wal_reply_content);
                dest.writeString(love_wall_reply_create_time);
                dest.writeString(user_charm_level);
                dest.writeString(user_rich_level);
                dest.writeString(user_nobility_source);
                dest.writeString(user_gender);
                dest.writeString(love_wall_reply_id);
                dest.writeString(at_user_id);
                dest.writeString(at_user_nickname);
                dest.writeString(last_user_id);
                dest.writeString(last_user_nickname);
                dest.writeString(love_wall_last_reply_content);
                dest.writeString(love_wall_reply_number);
            }

            /**
             * Android finds this field by the name CREATOR when reading the parcel, so its name
             * and its public static final modifiers must stay.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Returns an array of nulls of the requested size.
                    return new ListBean[size];
                }
            };
        }
    }
}

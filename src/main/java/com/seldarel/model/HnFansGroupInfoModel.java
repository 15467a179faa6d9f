/*
 * Describes one fan group screen in a single tree: d holds the group's info, a sign-in block, the
 * user's coin balance, a member list and a description URL. The sign-in days implement
 * MultiItemEntity, so a multi-type list adapter reads each day's layout from getItemType, which
 * returns whatever setType_of_item stored. The group info implements Parcelable so it can travel
 * between Android components. Its Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 接口 /user/fansgroup/info 的返回，数据在 d 中。
 */
public class HnFansGroupInfoModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private GroupInfoBean group_info;
        private SignInInfoBean sign_in_info;
        private String user_coin;
        private List<ListBeanX> list;
        private String fans_group_desc_url;

        public GroupInfoBean getGroup_info() {
            return group_info;
        }

        public SignInInfoBean getSign_in_info() {
            return sign_in_info;
        }

        public String getUser_coin() {
            return user_coin;
        }

        public List<ListBeanX> getList() {
            return list;
        }

        public String getFans_group_desc_url() {
            return fans_group_desc_url;
        }

        public static class SignInInfoBean {

            private String sign_in_coin;
            private List<ListBean> list;
            /**
             * today_index and today_sign_flg are strings. Code that uses the index to pick an
             * entry of list must parse it and check it lies within the list size.
             */
            private String today_index;
            private String today_sign_flg;

            public String getSign_in_coin() {
                return sign_in_coin;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getToday_index() {
                return today_index;
            }

            public String getToday_sign_flg() {
                return today_sign_flg;
            }

            public static class ListBean implements MultiItemEntity {

                private String sign_in_flg;
                /**
                 * Apart from getItemType, no getter reads it. It is 0 until setType_of_item is
                 * called, and 0 matches neither documented type, so set it for every day before
                 * the list is rendered.
                 */
                private int type_of_item;
                private String gift_number;

                public String getSign_in_flg() {
                    return sign_in_flg;
                }

                public void setType_of_item(int type_of_item) {
                    this.type_of_item = type_of_item;
                }

                /** 1 普通签到日，2 最后一天 */
                @Override
                public int getItemType() {
                    return type_of_item;
                }

                public String getGift_number() {
                    return gift_number;
                }
            }
        }

        public static class GroupInfoBean implements Parcelable {

            private String join_need_coin;
            private String my_exists_flg;
            private String fans_total_number;
            private String group_name;
            private String user_avatar;
            private String user_id;
            private String can_edit_name;
            private String fans_group_show;

            public String getJoin_need_coin() {
                return join_need_coin;
            }

            public String getMy_exists_flg() {
                return my_exists_flg;
            }

            public String getFans_total_number() {
                return fans_total_number;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getCan_edit_name() {
                return can_edit_name;
            }

            public String getFans_group_show() {
                return fans_group_show;
            }

            /**
             * Leaves every field null. Declaring the Parcel constructor removes Java's implicit
             * default constructor, so this one restores a no-argument path.
             */
            public GroupInfoBean() {
            }

            /**
             * Reads the eight strings in exactly the order writeToParcel writes them. Parcel
             * carries no field names, so adding, removing or reordering a field in one method but
             * not the other shifts every later value into the wrong field.
             */
            protected GroupInfoBean(Parcel in) {
                join_need_coin = in.readString();
                my_exists_flg = in.readString();
                fans_total_number = in.readString();
                group_name = in.readString();
                user_avatar = in.readString();
                user_id = in.readString();
                can_edit_name = in.readString();
                fans_group_show = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because only strings are written and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null, so unset fields come back as null after the round
                // trip.
                dest.writeString(join_need_coin);
                dest.writeString(my_exists_flg);
                dest.writeString(fans_total_number);
                dest.writeString(group_name);
                dest.writeString(user_avatar);
                dest.writeString(user_id);
                dest.writeString(can_edit_name);
                dest.writeString(fans_group_show);
            }

            /**
             * The Parcelable contract looks up this static CREATOR to rebuild instances.
             * createFromParcel defers to the protected constructor, and newArray only sizes an
             * array of nulls.
             */
            public static final Creator<GroupInfoBean> CREATOR = new Creator<GroupInfoBean>() {
                @Override
                public GroupInfoBean createFromParcel(Parcel in) {
                    return new GroupInfoBean(in);
                }

                @Override
                public GroupInfoBean[] newArray(int size) {
                    return new GroupInfoBean[size];
                }
            };
        }

        /**
         * Member entries of the group. fans_value and user_group_level are strings, so ranking or
         * level checks need parsing.
         */
        public static class ListBeanX {

            private String user_avatar;
            private String user_nickname;
            private String user_group_level;
            private String group_name;
            private String fans_value;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_group_level() {
                return user_group_level;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getFans_value() {
                return fans_value;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}

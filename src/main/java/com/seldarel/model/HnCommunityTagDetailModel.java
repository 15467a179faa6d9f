/*
 * Holds the reply of /user/shortposts/gettagdetail, where d.list is a single object, not a list,
 * with four tag strings. That object implements Parcelable. writeToParcel writes the four strings
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 接口 /user/shortposts/gettagdetail 的返回，数据在 d 中；d.list 是话题本身，作为 Parcelable 传给话题页。
 */
public class HnCommunityTagDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * A single ListBean despite its name, and it can be null.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean implements Parcelable {

            private String short_posts_tag_img;
            private String short_posts_tag_text;
            private String short_posts_tag_bg;
            private String short_posts_num;

            public String getShort_posts_tag_img() {
                return short_posts_tag_img;
            }

            public String getShort_posts_tag_text() {
                return short_posts_tag_text;
            }

            public String getShort_posts_tag_bg() {
                return short_posts_tag_bg;
            }

            public String getShort_posts_num() {
                return short_posts_num;
            }

            /**
             * The reads must follow the write order in writeToParcel exactly: img, text, bg, num.
             * A new field must go at the same position in both methods, or every later string
             * shifts into the wrong field.
             */
            protected ListBean(Parcel in) {
                short_posts_tag_img = in.readString();
                short_posts_tag_text = in.readString();
                short_posts_tag_bg = in.readString();
                short_posts_num = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(short_posts_tag_img);
                dest.writeString(short_posts_tag_text);
                dest.writeString(short_posts_tag_bg);
                dest.writeString(short_posts_num);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor.
                return 0;
            }

            /**
             * Android looks up this static field by its name when unparceling, so it must stay
             * public, static, final and named CREATOR.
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

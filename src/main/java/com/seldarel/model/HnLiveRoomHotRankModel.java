/*
 * Holds a room hot ranking under d: rule entries, a range string and the ranked room list.
 * ListBean exposes room and owner fields read-only and adds getRoomNameMaxLength to shorten
 * room_name for display. RuleBean is Parcelable so rules can be put into an Intent or Bundle. Its
 * constructor and writeToParcel must handle title and content in the same order.
 */
package com.seldarel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import java.util.List;

/**
 * 接口 /room/live/liveRoomHotRanking 的返回，数据在 d 中。
 */
public class HnLiveRoomHotRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<RuleBean> rule;
        private String range;
        private List<ListBean> list;

        public List<RuleBean> getRule() {
            return rule;
        }

        public String getRange() {
            return range;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String room_user_avatar;
            private String room_online_count;
            private String room_hot_value;
            private String user_nickname;
            private String room_id;
            private String room_user_id;
            private String room_name;
            /** 分页时作为下一页的 last_log_id */
            private String id;

            public String getId() {
                return id;
            }

            public String getRoom_user_avatar() {
                return room_user_avatar;
            }

            public String getRoom_online_count() {
                return room_online_count;
            }

            public String getRoom_hot_value() {
                return room_hot_value;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_user_id() {
                return room_user_id;
            }

            /**
             * 房间名：为空时返回 ""，超过 6 个字时取前 5 个字加 "..."
             */
            public String getRoomNameMaxLength() {
                // TextUtils.isEmpty is true for both null and "", so a missing name returns ""
                // instead of throwing.
                if (TextUtils.isEmpty(room_name)) {
                    return "";
                }
                // For example, "ABCDEFG" has length 7 and becomes "ABCDE...", while "ABCDEF" has
                // length 6 and is returned unchanged. Length counts UTF-16 chars, so a character
                // outside the Basic Multilingual Plane counts as two.
                return room_name.length() > 6 ? room_name.substring(0, 5) + "..." : room_name;
            }
        }

        public static class RuleBean implements Parcelable {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public RuleBean() {
            }

            protected RuleBean(Parcel in) {
                // Reads in the same order writeToParcel writes, title first and then content.
                // Swapping the order on either side would put each value into the other field.
                title = in.readString();
                content = in.readString();
            }

            @Override
            public int describeContents() {
                // Returns 0 because the bean holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(content);
            }

            /**
             * Android looks up this static CREATOR by name to rebuild a RuleBean from a Parcel, so
             * it must stay public static final.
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
        }
    }
}

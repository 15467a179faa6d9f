/*
 * Holds an end-of-live message made of a type string, a message string and a data block carrying a
 * room id and a list of recommended rooms. Each of the three classes implements Parcelable with a
 * Parcel constructor and a CREATOR, and each writeToParcel writes fields in the exact order its
 * constructor reads them. Only the strings travel through a parcel: data is not written by the
 * outer class and the recommended list is not written by Dataean, so after a round trip through a
 * Parcel both are null. Getters and setters give plain access to each field.
 */
package com.bellenor.pangdaxingqiu.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HnEndLiveCommondModel implements Parcelable {

    private String type;
    private String msg;
    private Dataean data;

    /**
     * The only constructor reads from a Parcel; it reads type then msg, matching writeToParcel,
     * and leaves data null.
     */
    protected HnEndLiveCommondModel(Parcel in) {
        type = in.readString();
        msg = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<HnEndLiveCommondModel> CREATOR = new Creator<HnEndLiveCommondModel>() {
        @Override
        public HnEndLiveCommondModel createFromParcel(Parcel in) {
            return new HnEndLiveCommondModel(in);
        }

        @Override
        public HnEndLiveCommondModel[] newArray(int size) {
            return new HnEndLiveCommondModel[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Dataean getData() {
        return data;
    }

    public void setData(Dataean data) {
        this.data = data;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing order must stay type, msg; changing it here without changing the constructor would
     * swap the two values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(msg);
    }

    /**
     * Nested data block; its Parcel constructor restores room_id and nothing else.
     */
    public static class Dataean implements Parcelable {

        private String room_id;
        private List<RecommendRoomListBean> recommend_room_list;

        protected Dataean(Parcel in) {
            room_id = in.readString();
        }

        public static final Creator<Dataean> CREATOR = new Creator<Dataean>() {
            @Override
            public Dataean createFromParcel(Parcel in) {
                return new Dataean(in);
            }

            @Override
            public Dataean[] newArray(int size) {
                return new Dataean[size];
            }
        };

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public List<RecommendRoomListBean> getRecommend_room_list() {
            return recommend_room_list;
        }

        public void setRecommend_room_list(List<RecommendRoomListBean> recommend_room_list) {
            this.recommend_room_list = recommend_room_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes room_id alone, the single value the Parcel constructor reads back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(room_id);
        }

        /**
         * One recommended room, with all seven fields held as strings.
         */
        public static class RecommendRoomListBean implements Parcelable {
            /**
             * Reads the seven strings in the same order writeToParcel writes them; adding a field
             * needs the same position in both methods or later values shift into the wrong fields.
             */
            protected RecommendRoomListBean(Parcel in) {
                user_id = in.readString();
                room_id = in.readString();
                title = in.readString();
                cover = in.readString();
                live_room_category_id = in.readString();
                user_nickname = in.readString();
                category_show = in.readString();
            }

            public static final Creator<RecommendRoomListBean> CREATOR = new Creator<RecommendRoomListBean>() {
                @Override
                public RecommendRoomListBean createFromParcel(Parcel in) {
                    return new RecommendRoomListBean(in);
                }

                @Override
                public RecommendRoomListBean[] newArray(int size) {
                    return new RecommendRoomListBean[size];
                }
            };

            /**
             * Fields are declared after CREATOR, which has no effect on parceling: the order that
             * matters is the one in the constructor and writeToParcel.
             */
            private String user_id;
            private String room_id;
            private String title;
            private String cover;
            private String live_room_category_id;
            private String user_nickname;
            private String category_show;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getLive_room_category_id() {
                return live_room_category_id;
            }

            public void setLive_room_category_id(String live_room_category_id) {
                this.live_room_category_id = live_room_category_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getCategory_show() {
                return category_show;
            }

            public void setCategory_show(String category_show) {
                this.category_show = category_show;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is user_id, room_id, title, cover, live_room_category_id, user_nickname,
                // category_show, mirroring the Parcel constructor.
                dest.writeString(user_id);
                dest.writeString(room_id);
                dest.writeString(title);
                dest.writeString(cover);
                dest.writeString(live_room_category_id);
                dest.writeString(user_nickname);
                dest.writeString(category_show);
            }
        }
    }
}

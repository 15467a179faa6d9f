/*
 * Holds the reply for the mining game screen: a DBean with the user's coin count, two
 * MiningLuckyBean blocks (mining_lucky and mining_dream), and string fields for the current
 * mining, a notice flag, a notify group id and a rule URL. DBean and MiningLuckyBean implement
 * Parcelable, so each writeToParcel and its matching Parcel constructor must write and read fields
 * in the same order. DBean writes each nested bean with writeParcelable and reads it back using
 * the nested class's loader.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldarel.model.BaseResponseModel;

public class HnNuggetInfoModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean implements Parcelable {

        private int user_coin;
        private MiningLuckyBean mining_lucky;
        private MiningLuckyBean mining_dream;
        private String current_mining;
        private String notice_gift_flg;
        private String notify_group_id;
        private String mining_rule_url;

        /**
         * Reads fields in exactly the order writeToParcel writes them: the int coin count, the two
         * nested beans, then current_mining, notice_gift_flg, mining_rule_url and notify_group_id.
         * Moving notify_group_id ahead of mining_rule_url in only one of the two methods would
         * swap those two strings after a round trip.
         */
        protected DBean(Parcel in) {
            user_coin = in.readInt();
            // The MiningLuckyBean class loader lets readParcelable find MiningLuckyBean.CREATOR; a
            // null written by writeParcelable comes back as null.
            mining_lucky = in.readParcelable(MiningLuckyBean.class.getClassLoader());
            mining_dream = in.readParcelable(MiningLuckyBean.class.getClassLoader());
            current_mining = in.readString();
            notice_gift_flg = in.readString();
            mining_rule_url = in.readString();
            notify_group_id = in.readString();
        }

        /**
         * Lets the Parcel framework rebuild DBean instances and arrays; Parcelable requires this
         * exact field name.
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

        public String getNotify_group_id() {
            return notify_group_id;
        }

        public void setNotify_group_id(String notify_group_id) {
            this.notify_group_id = notify_group_id;
        }

        public int getUser_coin() {
            return user_coin;
        }

        public void setUser_coin(int user_coin) {
            this.user_coin = user_coin;
        }

        public MiningLuckyBean getMining_lucky() {
            return mining_lucky;
        }

        public void setMining_lucky(MiningLuckyBean mining_lucky) {
            this.mining_lucky = mining_lucky;
        }

        public MiningLuckyBean getMining_dream() {
            return mining_dream;
        }

        public void setMining_dream(MiningLuckyBean mining_dream) {
            this.mining_dream = mining_dream;
        }

        public String getCurrent_mining() {
            return current_mining;
        }

        public void setCurrent_mining(String current_mining) {
            this.current_mining = current_mining;
        }

        public String getNotice_gift_flg() {
            return notice_gift_flg;
        }

        public void setNotice_gift_flg(String notice_gift_flg) {
            this.notice_gift_flg = notice_gift_flg;
        }

        public String getMining_rule_url() {
            return mining_rule_url;
        }

        public void setMining_rule_url(String mining_rule_url) {
            this.mining_rule_url = mining_rule_url;
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors or other special objects among the written fields.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(user_coin);
            // Passes the flags i on to the nested beans so they are written with the same flags as
            // this one.
            parcel.writeParcelable(mining_lucky, i);
            parcel.writeParcelable(mining_dream, i);
            parcel.writeString(current_mining);
            parcel.writeString(notice_gift_flg);
            parcel.writeString(mining_rule_url);
            parcel.writeString(notify_group_id);
        }

        public static class MiningLuckyBean implements Parcelable {

            /**
             * Four ints, written and read in the order progress, shovel_num, shovel_unit_price,
             * mining_value_config; int fields read 0 rather than null when never set.
             */
            private int progress;
            private int shovel_num;
            private int shovel_unit_price;
            private int mining_value_config;

            /**
             * Must stay aligned with writeToParcel below; adding a field means adding a read here
             * and a write there at the same position.
             */
            protected MiningLuckyBean(Parcel in) {
                progress = in.readInt();
                shovel_num = in.readInt();
                shovel_unit_price = in.readInt();
                mining_value_config = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(progress);
                dest.writeInt(shovel_num);
                dest.writeInt(shovel_unit_price);
                dest.writeInt(mining_value_config);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public int getMining_value_config() {
                return mining_value_config;
            }

            public void setMining_value_config(int mining_value_config) {
                this.mining_value_config = mining_value_config;
            }

            public static final Creator<MiningLuckyBean> CREATOR = new Creator<MiningLuckyBean>() {
                @Override
                public MiningLuckyBean createFromParcel(Parcel in) {
                    return new MiningLuckyBean(in);
                }

                @Override
                public MiningLuckyBean[] newArray(int size) {
                    return new MiningLuckyBean[size];
                }
            };

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public int getShovel_num() {
                return shovel_num;
            }

            public void setShovel_num(int shovel_num) {
                this.shovel_num = shovel_num;
            }

            public int getShovel_unit_price() {
                return shovel_unit_price;
            }

            public void setShovel_unit_price(int shovel_unit_price) {
                this.shovel_unit_price = shovel_unit_price;
            }
        }
    }
}

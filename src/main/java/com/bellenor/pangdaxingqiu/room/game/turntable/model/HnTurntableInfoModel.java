/*
 * Holds turntable data: a DBean payload with the user's balances, the coin cost of one coupon,
 * global reward counters, odds and title text, a notice string, the list of rewards and the rule
 * text. RewardListBean doubles as a row for a multi-item RecyclerView adapter from
 * com.chad.library through MultiItemEntity, and adds view state such as progress and a pressed
 * flag. RuleTextBean and its gift entries can be written to an Android Parcel. Several string
 * getters replace null or empty values with "0", or null lists with empty ones, and store that
 * replacement in the field.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class HnTurntableInfoModel extends BaseResponseModel {


    /**
     * Null until set; getD returns it without creating a default, so callers must check for null
     * before reading the payload.
     */
    private DBean d;


    public DBean getD() {
        return d;
    }

    public void setD(DBean data) {
        this.d = data;
    }

    /**
     * Payload of the response. Only singleCouponCoin and globalRewardMaxTimes get "0" defaults at
     * this level; the other strings and both nested objects come back as stored, possibly null.
     */
    public static class DBean {

        private OUserStatProfileBean oUserStatProfile;
        private String singleCouponCoin;
        private String globalRewardMaxTimes;
        private String rewardOdds;
        private String rewardTitle;
        private String notify;
        /**
         * Unlike globalRewardMaxTimes, which is a string, the current count is an int, so it is 0
         * when never set, and comparing the two needs the max parsed first.
         */
        private int globalRewardCurrentTimes;
        private List<RewardListBean> rewardList;
        private RuleTextBean rule_text;

        /**
         * Returns null when no rule text was set; unlike the list getters inside RuleTextBean,
         * nothing is defaulted here.
         */
        public RuleTextBean getRule_text() {
            return rule_text;
        }

        public void setRule_text(RuleTextBean rule_text) {
            this.rule_text = rule_text;
        }


        /**
         * May be null; see OUserStatProfileBean for which of its values default to "0".
         */
        public OUserStatProfileBean getOUserStatProfile() {
            return oUserStatProfile;
        }

        public void setOUserStatProfile(OUserStatProfileBean oUserStatProfile) {
            this.oUserStatProfile = oUserStatProfile;
        }

        /**
         * Odds, title and notify are passed through untouched and may be null.
         */
        public String getRewardOdds() {
            return rewardOdds;
        }

        public void setRewardOdds(String rewardOdds) {
            this.rewardOdds = rewardOdds;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }

        /**
         * Null or "" becomes "0" and is written back, so the value can go straight to a number
         * parser; a non-numeric string still passes through unchanged.
         */
        public String getSingleCouponCoin() {
            if(TextUtils.isEmpty(singleCouponCoin)){
                singleCouponCoin = "0";
            }
            return singleCouponCoin;
        }

        public void setSingleCouponCoin(String singleCouponCoin) {
            this.singleCouponCoin = singleCouponCoin;
        }

        /**
         * Same defaulting as getSingleCouponCoin; with the int current count at 0 by default, an
         * empty payload reads as 0 of 0.
         */
        public String getGlobalRewardMaxTimes() {
            if(TextUtils.isEmpty(globalRewardMaxTimes)){
                globalRewardMaxTimes="0";
            }
            return globalRewardMaxTimes;
        }

        public void setGlobalRewardMaxTimes(String globalRewardMaxTimes) {
            this.globalRewardMaxTimes = globalRewardMaxTimes;
        }

        public int getGlobalRewardCurrentTimes() {
            return globalRewardCurrentTimes;
        }

        public void setGlobalRewardCurrentTimes(int globalRewardCurrentTimes) {
            this.globalRewardCurrentTimes = globalRewardCurrentTimes;
        }

        public String getNotify() {
            return notify;
        }

        public void setNotify(String notify) {
            this.notify = notify;
        }

        /**
         * Returns the stored list or null; no empty list is substituted, unlike RuleTextBean's
         * getters.
         */
        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public void setRewardList(List<RewardListBean> rewardList) {
            this.rewardList = rewardList;
        }

        /**
         * Only user_turntable_coupon_number has a "0" default; the coin, free coin and patch
         * getters return whatever was set, including null.
         */
        public static class OUserStatProfileBean {

            private String user_id;
            private String user_coin;
            private String user_free_coin;
            private String user_gift_patch;
            private String user_ornament_patch;
            private String user_turntable_coupon_number;


            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_coin() {
                return user_coin;
            }

            public void setUser_coin(String user_coin) {
                this.user_coin = user_coin;
            }

            public String getUser_free_coin() {
                return user_free_coin;
            }

            public void setUser_free_coin(String user_free_coin) {
                this.user_free_coin = user_free_coin;
            }

            public String getUser_gift_patch() {
                return user_gift_patch;
            }

            public void setUser_gift_patch(String user_gift_patch) {
                this.user_gift_patch = user_gift_patch;
            }

            public String getUser_ornament_patch() {
                return user_ornament_patch;
            }

            public void setUser_ornament_patch(String user_ornament_patch) {
                this.user_ornament_patch = user_ornament_patch;
            }

            /**
             * Writes "0" into the field on the first read of a null or empty value, so calling
             * this getter changes the object's state.
             */
            public String getUser_turntable_coupon_number() {
                if(TextUtils.isEmpty(user_turntable_coupon_number)){
                    user_turntable_coupon_number = "0";
                }
                return user_turntable_coupon_number;
            }

            public void setUser_turntable_coupon_number(String user_turntable_coupon_number) {
                this.user_turntable_coupon_number = user_turntable_coupon_number;
            }
        }

        /**
         * One reward entry that is also a list row: getItemType is what a multi-item adapter from
         * com.chad.library reads to choose a row layout, and the progress and pressed fields hold
         * view state next to the reward data.
         */
        public static class RewardListBean implements MultiItemEntity {

            private String turntable_detail_id;
            private String turntable_detail_turntable_id;
            private String turntable_detail_extra_id;
            private String turntable_detail_extra_category;
            private String turntable_detail_odds;
            private String turntable_detail_sort;
            private String turntable_detail_extra_number;
            private String turntable_detail_extra_icon;
            private String turntable_detail_extra_detail;
            private String turntable_detail_total_number;
            private String turntable_detail_extra_name;
            /**
             * currentProgress, maxProgress and isPress start at 0, 0 and false and change only
             * through their setters.
             */
            private int currentProgress;
            private int maxProgress;
            private boolean isPress= false;

            /**
             * Sets type 0, which also equals the int default, so items made this way report 0
             * unless another type is set later.
             */
            public RewardListBean(){
                item_type =0;
            }

            /**
             * Creates an entry with a chosen type so rows with different layouts can share one
             * list; the reward fields stay null until set.
             */
            public RewardListBean(int type){
                item_type = type;
            }

            public int getCurrentProgress() {
                return currentProgress;
            }

            public void setCurrentProgress(int currentProgress) {
                this.currentProgress = currentProgress;
            }

            public int getMaxProgress() {
                return maxProgress;
            }

            public void setMaxProgress(int maxProgress) {
                this.maxProgress = maxProgress;
            }

            /**
             * Getter isPress and setter setPress form a bean property named press, not isPress.
             */
            public boolean isPress() {
                return isPress;
            }

            public void setPress(boolean press) {
                isPress = press;
            }

            /**
             * Backs both getItem_type and the MultiItemEntity getItemType, so changing it through
             * setItem_type changes the layout the adapter picks for this row.
             */
            private int item_type;


            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            /**
             * Required by MultiItemEntity; returns the same value as getItem_type.
             */
            @Override
            public int getItemType() {
                return item_type;
            }

            public String getTurntable_detail_id() {
                return turntable_detail_id;
            }

            public void setTurntable_detail_id(String turntable_detail_id) {
                this.turntable_detail_id = turntable_detail_id;
            }

            public String getTurntable_detail_turntable_id() {
                return turntable_detail_turntable_id;
            }

            public void setTurntable_detail_turntable_id(String turntable_detail_turntable_id) {
                this.turntable_detail_turntable_id = turntable_detail_turntable_id;
            }

            public String getTurntable_detail_extra_id() {
                return turntable_detail_extra_id;
            }

            public void setTurntable_detail_extra_id(String turntable_detail_extra_id) {
                this.turntable_detail_extra_id = turntable_detail_extra_id;
            }

            public String getTurntable_detail_extra_category() {
                return turntable_detail_extra_category;
            }

            public void setTurntable_detail_extra_category(String turntable_detail_extra_category) {
                this.turntable_detail_extra_category = turntable_detail_extra_category;
            }

            public String getTurntable_detail_odds() {
                return turntable_detail_odds;
            }

            public void setTurntable_detail_odds(String turntable_detail_odds) {
                this.turntable_detail_odds = turntable_detail_odds;
            }

            public String getTurntable_detail_sort() {
                return turntable_detail_sort;
            }

            public void setTurntable_detail_sort(String turntable_detail_sort) {
                this.turntable_detail_sort = turntable_detail_sort;
            }

            /**
             * Only the extra number among the reward strings gets a "0" default;
             * TurntableGiftBean's getter of the same name does not.
             */
            public String getTurntable_detail_extra_number() {
                if(TextUtils.isEmpty(turntable_detail_extra_number)){
                    turntable_detail_extra_number = "0";
                }
                return turntable_detail_extra_number;
            }

            public void setTurntable_detail_extra_number(String turntable_detail_extra_number) {
                this.turntable_detail_extra_number = turntable_detail_extra_number;
            }

            public String getTurntable_detail_extra_icon() {
                return turntable_detail_extra_icon;
            }

            public void setTurntable_detail_extra_icon(String turntable_detail_extra_icon) {
                this.turntable_detail_extra_icon = turntable_detail_extra_icon;
            }

            public String getTurntable_detail_extra_detail() {
                return turntable_detail_extra_detail;
            }

            public void setTurntable_detail_extra_detail(String turntable_detail_extra_detail) {
                this.turntable_detail_extra_detail = turntable_detail_extra_detail;
            }

            public String getTurntable_detail_total_number() {
                return turntable_detail_total_number;
            }

            public void setTurntable_detail_total_number(String turntable_detail_total_number) {
                this.turntable_detail_total_number = turntable_detail_total_number;
            }

            public String getTurntable_detail_extra_name() {
                return turntable_detail_extra_name;
            }

            public void setTurntable_detail_extra_name(String turntable_detail_extra_name) {
                this.turntable_detail_extra_name = turntable_detail_extra_name;
            }
        }


        /**
         * Holds the rule title, text and two gift lists, and can be written to a Parcel; its only
         * declared constructor takes a Parcel, so there is no no-argument constructor.
         */
        public static class RuleTextBean implements Parcelable {

            private String title;
            private String text;
            private ArrayList<TurntableGiftBean> turntable_s_gift;
            private ArrayList<TurntableGiftBean> turntable_m_gift;
            /**
             * Reads in the order writeToParcel writes: title, text, then the s list and the m
             * list; both lists go through TurntableGiftBean.CREATOR, and a list written as null
             * comes back as null.
             */
            protected RuleTextBean(Parcel in) {
                title = in.readString();
                text = in.readString();
                turntable_s_gift = in.createTypedArrayList(TurntableGiftBean.CREATOR);
                turntable_m_gift = in.createTypedArrayList(TurntableGiftBean.CREATOR);
            }

            /**
             * Parcelable requires this static CREATOR; it rebuilds a RuleTextBean through the
             * Parcel constructor.
             */
            public static final Creator<RuleTextBean> CREATOR = new Creator<RuleTextBean>() {
                @Override
                public RuleTextBean createFromParcel(Parcel in) {
                    return new RuleTextBean(in);
                }

                @Override
                public RuleTextBean[] newArray(int size) {
                    return new RuleTextBean[size];
                }
            };

            /**
             * Replaces a null list with a new empty ArrayList and keeps it, so callers can iterate
             * or add without a null check and later calls return that same list.
             */
            public ArrayList<TurntableGiftBean> getTurntable_s_gift() {
                if(turntable_s_gift==null)turntable_s_gift = new ArrayList<>();
                return turntable_s_gift;
            }

            public void setTurntable_s_gift(ArrayList<TurntableGiftBean> turntable_s_gift) {
                this.turntable_s_gift = turntable_s_gift;
            }

            /**
             * Same lazy default as the s list getter; the returned list is the stored one, so
             * adding to it changes this object.
             */
            public ArrayList<TurntableGiftBean> getTurntable_m_gift() {
                if(turntable_m_gift==null)turntable_m_gift = new ArrayList<>();

                return turntable_m_gift;
            }

            public void setTurntable_m_gift(ArrayList<TurntableGiftBean> turntable_m_gift) {
                this.turntable_m_gift = turntable_m_gift;
            }



            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * Writes the fields directly rather than through the getters, so a list that was never
             * read is still null here and is sent as a null list, which the Parcel constructor
             * restores as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(text);
                dest.writeTypedList(turntable_s_gift);
                dest.writeTypedList(turntable_m_gift);
            }

            /**
             * Zero: the contents hold no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Carries the same eleven string fields as RewardListBean but adds Parcel support and
             * has no item type, progress or pressed state; none of its getters default to "0".
             */
            public static class TurntableGiftBean implements Parcelable {

                private String turntable_detail_id;
                private String turntable_detail_turntable_id;
                private String turntable_detail_extra_id;
                private String turntable_detail_extra_category;
                private String turntable_detail_odds;
                private String turntable_detail_sort;
                private String turntable_detail_extra_number;
                private String turntable_detail_extra_icon;
                private String turntable_detail_extra_detail;
                private String turntable_detail_total_number;
                private String turntable_detail_extra_name;

                /**
                 * Eleven reads in the exact order of the eleven writes in writeToParcel; the two
                 * must stay in step, or values land in the wrong fields after a parcel round trip.
                 */
                protected TurntableGiftBean(Parcel in) {
                    turntable_detail_id = in.readString();
                    turntable_detail_turntable_id = in.readString();
                    turntable_detail_extra_id = in.readString();
                    turntable_detail_extra_category = in.readString();
                    turntable_detail_odds = in.readString();
                    turntable_detail_sort = in.readString();
                    turntable_detail_extra_number = in.readString();
                    turntable_detail_extra_icon = in.readString();
                    turntable_detail_extra_detail = in.readString();
                    turntable_detail_total_number = in.readString();
                    turntable_detail_extra_name = in.readString();
                }

                /**
                 * Used by RuleTextBean's createTypedArrayList calls to rebuild each entry of both
                 * gift lists.
                 */
                public static final Creator<TurntableGiftBean> CREATOR = new Creator<TurntableGiftBean>() {
                    @Override
                    public TurntableGiftBean createFromParcel(Parcel in) {
                        return new TurntableGiftBean(in);
                    }

                    @Override
                    public TurntableGiftBean[] newArray(int size) {
                        return new TurntableGiftBean[size];
                    }
                };

                public String getTurntable_detail_id() {
                    return turntable_detail_id;
                }

                public void setTurntable_detail_id(String turntable_detail_id) {
                    this.turntable_detail_id = turntable_detail_id;
                }

                public String getTurntable_detail_turntable_id() {
                    return turntable_detail_turntable_id;
                }

                public void setTurntable_detail_turntable_id(String turntable_detail_turntable_id) {
                    this.turntable_detail_turntable_id = turntable_detail_turntable_id;
                }

                public String getTurntable_detail_extra_id() {
                    return turntable_detail_extra_id;
                }

                public void setTurntable_detail_extra_id(String turntable_detail_extra_id) {
                    this.turntable_detail_extra_id = turntable_detail_extra_id;
                }

                public String getTurntable_detail_extra_category() {
                    return turntable_detail_extra_category;
                }

                public void setTurntable_detail_extra_category(String turntable_detail_extra_category) {
                    this.turntable_detail_extra_category = turntable_detail_extra_category;
                }

                public String getTurntable_detail_odds() {
                    return turntable_detail_odds;
                }

                public void setTurntable_detail_odds(String turntable_detail_odds) {
                    this.turntable_detail_odds = turntable_detail_odds;
                }

                public String getTurntable_detail_sort() {
                    return turntable_detail_sort;
                }

                public void setTurntable_detail_sort(String turntable_detail_sort) {
                    this.turntable_detail_sort = turntable_detail_sort;
                }

                /**
                 * Returns null for a missing value, while RewardListBean's getter of the same name
                 * returns "0".
                 */
                public String getTurntable_detail_extra_number() {
                    return turntable_detail_extra_number;
                }

                public void setTurntable_detail_extra_number(String turntable_detail_extra_number) {
                    this.turntable_detail_extra_number = turntable_detail_extra_number;
                }

                public String getTurntable_detail_extra_icon() {
                    return turntable_detail_extra_icon;
                }

                public void setTurntable_detail_extra_icon(String turntable_detail_extra_icon) {
                    this.turntable_detail_extra_icon = turntable_detail_extra_icon;
                }

                public String getTurntable_detail_extra_detail() {
                    return turntable_detail_extra_detail;
                }

                public void setTurntable_detail_extra_detail(String turntable_detail_extra_detail) {
                    this.turntable_detail_extra_detail = turntable_detail_extra_detail;
                }

                public String getTurntable_detail_total_number() {
                    return turntable_detail_total_number;
                }

                public void setTurntable_detail_total_number(String turntable_detail_total_number) {
                    this.turntable_detail_total_number = turntable_detail_total_number;
                }

                public String getTurntable_detail_extra_name() {
                    return turntable_detail_extra_name;
                }

                public void setTurntable_detail_extra_name(String turntable_detail_extra_name) {
                    this.turntable_detail_extra_name = turntable_detail_extra_name;
                }

                /**
                 * Writes in the order the Parcel constructor reads; null strings are written as
                 * null and read back as null.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(turntable_detail_id);
                    dest.writeString(turntable_detail_turntable_id);
                    dest.writeString(turntable_detail_extra_id);
                    dest.writeString(turntable_detail_extra_category);
                    dest.writeString(turntable_detail_odds);
                    dest.writeString(turntable_detail_sort);
                    dest.writeString(turntable_detail_extra_number);
                    dest.writeString(turntable_detail_extra_icon);
                    dest.writeString(turntable_detail_extra_detail);
                    dest.writeString(turntable_detail_total_number);
                    dest.writeString(turntable_detail_extra_name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }
            }
        }
    }
}

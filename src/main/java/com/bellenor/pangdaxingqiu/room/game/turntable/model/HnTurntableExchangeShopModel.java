/*
 * Holds the exchange shop listing: a DBean payload with the user's patch balances and two lists of
 * exchangeable patches, one for gifts and one for ornaments, both typed as GiftPatchDataBean. The
 * balance getters and the per-item count getter replace a null or empty string with "0" by writing
 * it into the field. GiftPatchDataBean can be written to and read from an Android Parcel, while
 * the profile bean cannot.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnTurntableExchangeShopModel extends BaseResponseModel {


    private DBean d;


    public DBean getD() {
        return d;
    }

    public void setD(DBean data) {
        this.d = data;
    }

    public static class DBean {

        private OUserStatProfileBean oUserStatProfile;
        private List<GiftPatchDataBean> giftPatchData;
        /**
         * Ornament items reuse the gift item type, so both lists share one shape and one parcel
         * layout.
         */
        private List<GiftPatchDataBean> ornamentPatchData;

        public OUserStatProfileBean getOUserStatProfile() {
            return oUserStatProfile;
        }

        public void setOUserStatProfile(OUserStatProfileBean oUserStatProfile) {
            this.oUserStatProfile = oUserStatProfile;
        }

        /**
         * Returns the stored list as is; it is null when nothing was set, since no empty-list
         * default is applied here.
         */
        public List<GiftPatchDataBean> getGiftPatchData() {
            return giftPatchData;
        }

        public void setGiftPatchData(List<GiftPatchDataBean> giftPatchData) {
            this.giftPatchData = giftPatchData;
        }

        public List<GiftPatchDataBean> getOrnamentPatchData() {
            return ornamentPatchData;
        }

        public void setOrnamentPatchData(List<GiftPatchDataBean> ornamentPatchData) {
            this.ornamentPatchData = ornamentPatchData;
        }

        /**
         * A nested type separate from HnTurntableInfoModel's profile bean of the same name; this
         * one carries only the id and the two patch balances.
         */
        public static class OUserStatProfileBean {

            private String user_id;
            private String user_gift_patch;
            private String user_ornament_patch;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_gift_patch() {
                if(TextUtils.isEmpty(user_gift_patch)){
                    user_gift_patch = "0";
                }
                return user_gift_patch;
            }

            public void setUser_gift_patch(String user_gift_patch) {
                this.user_gift_patch = user_gift_patch;
            }

            public String getUser_ornament_patch() {
                if(TextUtils.isEmpty(user_ornament_patch)){
                    user_ornament_patch = "0";
                }
                return user_ornament_patch;
            }

            public void setUser_ornament_patch(String user_ornament_patch) {
                this.user_ornament_patch = user_ornament_patch;
            }
        }

        /**
         * The only declared constructor takes a Parcel, so there is no no-argument constructor for
         * other code to call.
         */
        public static class GiftPatchDataBean implements Parcelable {

            private String patch_id;
            private String patch_number;
            private String patch_logo;
            private String patch_name;
            private String patch_coin;

            /**
             * Reads the five strings in the same order writeToParcel writes them; adding, removing
             * or reordering a field in one place without the other shifts every later value into
             * the wrong field.
             */
            protected GiftPatchDataBean(Parcel in) {
                patch_id = in.readString();
                patch_number = in.readString();
                patch_logo = in.readString();
                patch_name = in.readString();
                patch_coin = in.readString();
            }

            /**
             * Required by the Parcelable contract: Android uses it to rebuild single items and
             * item arrays, for example when a list of them is read back with createTypedArrayList.
             */
            public static final Creator<GiftPatchDataBean> CREATOR = new Creator<GiftPatchDataBean>() {
                @Override
                public GiftPatchDataBean createFromParcel(Parcel in) {
                    return new GiftPatchDataBean(in);
                }

                @Override
                public GiftPatchDataBean[] newArray(int size) {
                    return new GiftPatchDataBean[size];
                }
            };

            /**
             * Zero means the parcel holds no file descriptors or other special objects.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            public String getPatch_id() {
                return patch_id;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(patch_id);
                dest.writeString(patch_number);
                dest.writeString(patch_logo);
                dest.writeString(patch_name);
                dest.writeString(patch_coin);
            }

            public void setPatch_id(String patch_id) {
                this.patch_id = patch_id;
            }

            /**
             * A missing or empty count becomes "0" and is stored back, so it can be parsed as a
             * number; patch_coin has no such default and may come back null.
             */
            public String getPatch_number() {
                if(TextUtils.isEmpty(patch_number)){
                    patch_number = "0";
                }
                return patch_number;
            }

            public void setPatch_number(String patch_number) {
                this.patch_number = patch_number;
            }

            public String getPatch_logo() {
                return patch_logo;
            }

            public void setPatch_logo(String patch_logo) {
                this.patch_logo = patch_logo;
            }

            public String getPatch_name() {
                return patch_name;
            }

            public void setPatch_name(String patch_name) {
                this.patch_name = patch_name;
            }

            public String getPatch_coin() {
                return patch_coin;
            }

            public void setPatch_coin(String patch_coin) {
                this.patch_coin = patch_coin;
            }
        }
    }
}

/*
 * Holds the reply that sets up the alchemy room. The payload d carries a consumable gift bean, a
 * rule string and a list of alchemy items. Each item names a target gift, a consumable count, a
 * qualification flag, a list of ingredient gifts and a success rate. The items and the two gift
 * types nested in them are Parcelable, so an item and everything inside it can be written to a
 * Parcel together. The payload and the consumables bean are not Parcelable. Both list getters
 * create an empty list on first read, so callers can iterate without a null check.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class HnRoomAlchemicalModel extends BaseResponseModel {

    /**
     * Payload of the reply; null until set.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * The consumables bean; null when never set, because its getter creates nothing.
         */
        private AlchemyGiftConsumablesBean alchemyGiftConsumables;
        private String rule;
        private List<AlchemyItemsBean> alchemyItems;

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public AlchemyGiftConsumablesBean getAlchemyGiftConsumables() {
            return alchemyGiftConsumables;
        }

        public void setAlchemyGiftConsumables(AlchemyGiftConsumablesBean alchemyGiftConsumables) {
            this.alchemyGiftConsumables = alchemyGiftConsumables;
        }

        public List<AlchemyItemsBean> getAlchemyItems() {
            // A null list is replaced by a stored empty ArrayList, so repeated calls return one
            // instance that callers may add to.
            if (this.alchemyItems == null) {
                this.alchemyItems = new ArrayList<>();
            }
            return alchemyItems;
        }

        public void setAlchemyItems(List<AlchemyItemsBean> alchemyItems) {
            this.alchemyItems = alchemyItems;
        }

        /**
         * One alchemy entry. writeToParcel and the Parcel constructor must touch the fields in the
         * same order: id, gift, consumable count, qualification byte, content list, success rate.
         */
        public static class AlchemyItemsBean implements Parcelable{

            private String alchemy_gift_setting_id;
            private AlchemyGiftSettingGiftBean alchemy_gift_setting_gift;
            private String alchemy_gift_setting_consumables_numbers;
            /**
             * A primitive, so it is false when nothing set it, unlike the String fields, which
             * stay null.
             */
            private boolean have_qualification;
            private List<AlchemyGiftSettingContentBean> alchemy_gift_setting_content;
            private String success_rate;

            public String getSuccess_rate() {
                return success_rate;
            }

            public void setSuccess_rate(String success_rate) {
                this.success_rate = success_rate;
            }

            /**
             * Sets only the id. The other Strings stay null, the flag stays false, and the content
             * getter will later give an empty list.
             */
            public AlchemyItemsBean(String alchemy_gift_setting_id){
                this.alchemy_gift_setting_id = alchemy_gift_setting_id;
            }

            /**
             * Leaves every field at its default, so the object is filled only through the setters.
             */
            public AlchemyItemsBean(){

            }

            public String getAlchemy_gift_setting_id() {
                return alchemy_gift_setting_id;
            }

            public void setAlchemy_gift_setting_id(String alchemy_gift_setting_id) {
                this.alchemy_gift_setting_id = alchemy_gift_setting_id;
            }

            public AlchemyGiftSettingGiftBean getAlchemy_gift_setting_gift() {
                return alchemy_gift_setting_gift;
            }

            public void setAlchemy_gift_setting_gift(AlchemyGiftSettingGiftBean alchemy_gift_setting_gift) {
                this.alchemy_gift_setting_gift = alchemy_gift_setting_gift;
            }

            public String getAlchemy_gift_setting_consumables_numbers() {
                return alchemy_gift_setting_consumables_numbers;
            }

            public void setAlchemy_gift_setting_consumables_numbers(String alchemy_gift_setting_consumables_numbers) {
                this.alchemy_gift_setting_consumables_numbers = alchemy_gift_setting_consumables_numbers;
            }

            public boolean isHave_qualification() {
                return have_qualification;
            }

            public void setHave_qualification(boolean have_qualification) {
                this.have_qualification = have_qualification;
            }

            public List<AlchemyGiftSettingContentBean> getAlchemy_gift_setting_content() {
                // A content list that is null, including one read back from a Parcel written with
                // a null list, becomes a stored empty list here.
                if (this.alchemy_gift_setting_content == null){
                    this.alchemy_gift_setting_content = new ArrayList<>();
                }
                return alchemy_gift_setting_content;
            }

            public void setAlchemy_gift_setting_content(List<AlchemyGiftSettingContentBean> alchemy_gift_setting_content) {
                this.alchemy_gift_setting_content = alchemy_gift_setting_content;
            }

            @Override
            public int describeContents() {
                // Returns 0 because none of the fields holds a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.alchemy_gift_setting_id);
                // writeParcelable records the class name before the object's own fields, and a
                // null gift is written as a null marker that reads back as null.
                dest.writeParcelable(this.alchemy_gift_setting_gift, flags);
                dest.writeString(this.alchemy_gift_setting_consumables_numbers);
                // The flag travels as one byte, 1 for true and 0 for false, and the reader treats
                // any non-zero byte as true.
                dest.writeByte(this.have_qualification ? (byte) 1 : (byte) 0);
                // A null list is written as length -1 and is rebuilt as null by
                // createTypedArrayList. Each element is written through its own writeToParcel.
                dest.writeTypedList(this.alchemy_gift_setting_content);
                dest.writeString(this.success_rate);
            }

            protected AlchemyItemsBean(Parcel in) {
                this.alchemy_gift_setting_id = in.readString();
                // The class loader lets readParcelable find the class whose name writeParcelable
                // recorded.
                this.alchemy_gift_setting_gift = in.readParcelable(AlchemyGiftSettingGiftBean.class.getClassLoader());
                this.alchemy_gift_setting_consumables_numbers = in.readString();
                this.have_qualification = in.readByte() != 0;
                // The element CREATOR must be that of the type written by writeTypedList, or the
                // elements are read with the wrong layout.
                this.alchemy_gift_setting_content = in.createTypedArrayList(AlchemyGiftSettingContentBean.CREATOR);
                this.success_rate = in.readString();
            }

            /**
             * Parcel reads find this field by its exact name CREATOR. It builds each item through
             * the protected Parcel constructor.
             */
            public static final Creator<AlchemyItemsBean> CREATOR = new Creator<AlchemyItemsBean>() {
                @Override
                public AlchemyItemsBean createFromParcel(Parcel source) {
                    return new AlchemyItemsBean(source);
                }

                @Override
                public AlchemyItemsBean[] newArray(int size) {
                    return new AlchemyItemsBean[size];
                }
            };

            /**
             * Target gift of an item. Its five Strings are written and read in the order id, name,
             * source, logo, coin.
             */
            public static class AlchemyGiftSettingGiftBean implements Parcelable{

                private String gift_id;
                private String gift_name;
                private String gift_source;
                private String gift_logo;
                private String gift_coin;

                public String getGift_id() {
                    return gift_id;
                }

                public void setGift_id(String gift_id) {
                    this.gift_id = gift_id;
                }

                public String getGift_name() {
                    return gift_name;
                }

                public void setGift_name(String gift_name) {
                    this.gift_name = gift_name;
                }

                public String getGift_source() {
                    return gift_source;
                }

                public void setGift_source(String gift_source) {
                    this.gift_source = gift_source;
                }

                public String getGift_logo() {
                    return gift_logo;
                }

                public void setGift_logo(String gift_logo) {
                    this.gift_logo = gift_logo;
                }

                public String getGift_coin() {
                    return gift_coin;
                }

                public void setGift_coin(String gift_coin) {
                    this.gift_coin = gift_coin;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The order here must match the reads in the Parcel constructor below;
                    // swapping two lines would swap, say, the logo and the coin on the receiving
                    // side.
                    dest.writeString(this.gift_id);
                    dest.writeString(this.gift_name);
                    dest.writeString(this.gift_source);
                    dest.writeString(this.gift_logo);
                    dest.writeString(this.gift_coin);
                }

                protected AlchemyGiftSettingGiftBean(Parcel in) {
                    this.gift_id = in.readString();
                    this.gift_name = in.readString();
                    this.gift_source = in.readString();
                    this.gift_logo = in.readString();
                    this.gift_coin = in.readString();
                }

                public static final Parcelable.Creator<AlchemyGiftSettingGiftBean> CREATOR = new Parcelable.Creator<AlchemyGiftSettingGiftBean>() {
                    @Override
                    public AlchemyGiftSettingGiftBean createFromParcel(Parcel source) {
                        return new AlchemyGiftSettingGiftBean(source);
                    }

                    @Override
                    public AlchemyGiftSettingGiftBean[] newArray(int size) {
                        return new AlchemyGiftSettingGiftBean[size];
                    }
                };
            }

            /**
             * One ingredient of an item. It adds need_numbers and own_material to the usual gift
             * fields, both kept as Strings. Apart from the Parcel constructor, its only
             * constructor takes gift_id, so code that builds one directly must supply an id.
             */
            public static class AlchemyGiftSettingContentBean implements Parcelable{

                private String gift_id;
                private String gift_name;
                private String gift_source;
                private String gift_logo;
                private String gift_coin;
                private String need_numbers;
                private String own_material;

                /**
                 * Sets only the id; every other String stays null until its setter is called.
                 */
                public AlchemyGiftSettingContentBean(String gift_id){
                    this.gift_id = gift_id;
                }

                public String getGift_id() {
                    return gift_id;
                }

                public void setGift_id(String gift_id) {
                    this.gift_id = gift_id;
                }

                public String getGift_name() {
                    return gift_name;
                }

                public void setGift_name(String gift_name) {
                    this.gift_name = gift_name;
                }

                public String getGift_source() {
                    return gift_source;
                }

                public void setGift_source(String gift_source) {
                    this.gift_source = gift_source;
                }

                public String getGift_logo() {
                    return gift_logo;
                }

                public void setGift_logo(String gift_logo) {
                    this.gift_logo = gift_logo;
                }

                public String getGift_coin() {
                    return gift_coin;
                }

                public void setGift_coin(String gift_coin) {
                    this.gift_coin = gift_coin;
                }

                public String getNeed_numbers() {
                    return need_numbers;
                }

                public void setNeed_numbers(String need_numbers) {
                    this.need_numbers = need_numbers;
                }

                public String getOwn_material() {
                    return own_material;
                }

                public void setOwn_material(String own_material) {
                    this.own_material = own_material;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Seven Strings are written in field order, and the Parcel constructor reads
                    // them back in the same sequence.
                    dest.writeString(this.gift_id);
                    dest.writeString(this.gift_name);
                    dest.writeString(this.gift_source);
                    dest.writeString(this.gift_logo);
                    dest.writeString(this.gift_coin);
                    dest.writeString(this.need_numbers);
                    dest.writeString(this.own_material);
                }

                protected AlchemyGiftSettingContentBean(Parcel in) {
                    this.gift_id = in.readString();
                    this.gift_name = in.readString();
                    this.gift_source = in.readString();
                    this.gift_logo = in.readString();
                    this.gift_coin = in.readString();
                    this.need_numbers = in.readString();
                    this.own_material = in.readString();
                }

                /**
                 * Used by the item's createTypedArrayList to rebuild each ingredient from the
                 * Parcel.
                 */
                public static final Parcelable.Creator<AlchemyGiftSettingContentBean> CREATOR = new Parcelable.Creator<AlchemyGiftSettingContentBean>() {
                    @Override
                    public AlchemyGiftSettingContentBean createFromParcel(Parcel source) {
                        return new AlchemyGiftSettingContentBean(source);
                    }

                    @Override
                    public AlchemyGiftSettingContentBean[] newArray(int size) {
                        return new AlchemyGiftSettingContentBean[size];
                    }
                };
            }
        }

        /**
         * The consumable gift for the room, with own_material on top of the usual gift fields. It
         * does not implement Parcelable, so unlike the item beans it cannot be written to a
         * Parcel.
         */
        public static class AlchemyGiftConsumablesBean {

            private String gift_id;
            private String gift_name;
            private String gift_source;
            private String gift_logo;
            private String gift_coin;
            private String own_material;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_source() {
                return gift_source;
            }

            public void setGift_source(String gift_source) {
                this.gift_source = gift_source;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            public String getOwn_material() {
                return own_material;
            }

            public void setOwn_material(String own_material) {
                this.own_material = own_material;
            }
        }
    }
}

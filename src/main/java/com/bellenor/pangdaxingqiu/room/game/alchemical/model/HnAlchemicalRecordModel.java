/*
 * Holds the reply for a list of gift synthesis records. The reply carries a payload d whose record
 * list holds one entry per record, and each entry has a nested gift description. Every scalar
 * value is kept as a String, so callers must parse numbers and times themselves. The record list
 * is created on first read, so callers can iterate it without a null check. None of these types is
 * Parcelable, so records cannot go into a Bundle or Intent without converting them first.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.model;

import com.seldarel.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class HnAlchemicalRecordModel extends BaseResponseModel {

    /**
     * Payload of the reply; stays null until set, and getD does not create it the way getRecord
     * creates its list.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<RecordBean> record;

        /**
         * A null field is replaced by a new empty ArrayList that is stored back, so later calls
         * return the same instance and items added to it stay in the bean. A list passed to
         * setRecord is kept and returned as it is.
         */
        public List<RecordBean> getRecord() {
            if (this.record == null){
                this.record = new ArrayList<>();
            }
            return record;
        }

        public void setRecord(List<RecordBean> record) {
            this.record = record;
        }

        /**
         * One synthesis record. All of its values are Strings, for example a gift number arrives
         * as "3" and must be parsed before any arithmetic.
         */
        public static class RecordBean {

            private String alchemy_gift_synthesis_record_type;
            private String alchemy_gift_synthesis_record_gift_id;
            private String alchemy_alchemy_gift_synthesis_record_gift_number;
            private String alchemy_gift_synthesis_record_operate_type;
            private String alchemy_gift_synthesis_record_createtime;
            /**
             * May be null when no gift was set; getGift_info returns it unchanged.
             */
            private GiftInfoBean gift_info;

            public String getAlchemy_gift_synthesis_record_type() {
                return alchemy_gift_synthesis_record_type;
            }

            public void setAlchemy_gift_synthesis_record_type(String alchemy_gift_synthesis_record_type) {
                this.alchemy_gift_synthesis_record_type = alchemy_gift_synthesis_record_type;
            }

            public String getAlchemy_gift_synthesis_record_gift_id() {
                return alchemy_gift_synthesis_record_gift_id;
            }

            public void setAlchemy_gift_synthesis_record_gift_id(String alchemy_gift_synthesis_record_gift_id) {
                this.alchemy_gift_synthesis_record_gift_id = alchemy_gift_synthesis_record_gift_id;
            }

            public String getAlchemy_alchemy_gift_synthesis_record_gift_number() {
                return alchemy_alchemy_gift_synthesis_record_gift_number;
            }

            public void setAlchemy_alchemy_gift_synthesis_record_gift_number(String alchemy_alchemy_gift_synthesis_record_gift_number) {
                this.alchemy_alchemy_gift_synthesis_record_gift_number = alchemy_alchemy_gift_synthesis_record_gift_number;
            }

            public String getAlchemy_gift_synthesis_record_operate_type() {
                return alchemy_gift_synthesis_record_operate_type;
            }

            public void setAlchemy_gift_synthesis_record_operate_type(String alchemy_gift_synthesis_record_operate_type) {
                this.alchemy_gift_synthesis_record_operate_type = alchemy_gift_synthesis_record_operate_type;
            }

            public String getAlchemy_gift_synthesis_record_createtime() {
                return alchemy_gift_synthesis_record_createtime;
            }

            public void setAlchemy_gift_synthesis_record_createtime(String alchemy_gift_synthesis_record_createtime) {
                this.alchemy_gift_synthesis_record_createtime = alchemy_gift_synthesis_record_createtime;
            }

            public GiftInfoBean getGift_info() {
                return gift_info;
            }

            public void setGift_info(GiftInfoBean gift_info) {
                this.gift_info = gift_info;
            }

            /**
             * Gift shown for a record. It has the same five String fields as the gift beans of the
             * room model, but it does not implement Parcelable.
             */
            public static class GiftInfoBean {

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
            }
        }
    }
}

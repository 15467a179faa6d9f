/*
 * Holds the payload of a guard configuration response. The single field d carries three tiers,
 * gold, silver and bronze, and each tier is described by a price string and a single-day string.
 * Callers read the tier values through DBean's getters, and nothing here computes or checks them.
 */
package com.seldarel.model;

/**
 * 接口 /room/radio/guardConfig 的返回
 */
public class HnRadioGuradPirceModel extends BaseResponseModel {
    /**
     * Stays null until setD is called, so callers must check it before reading any tier.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Static nested, so it can be created without an enclosing HnRadioGuradPirceModel. Every value
     * is a String, so a price such as "300" must be parsed before any arithmetic, and a value that
     * was never set reads as null.
     */
    public static class DBean {
        /**
         * Each tier uses the same pair of fields, _price and _single_day, so adding a tier means
         * adding both fields and their accessors.
         */
        private String radio_room_guard_gold_price;
        private String radio_room_guard_gold_single_day;
        private String radio_room_guard_silver_price;
        private String radio_room_guard_silver_single_day;
        private String radio_room_guard_bronze_price;
        private String radio_room_guard_bronze_single_day;

        public String getRadio_room_guard_gold_price() {
            return radio_room_guard_gold_price;
        }

        public void setRadio_room_guard_gold_price(String radio_room_guard_gold_price) {
            this.radio_room_guard_gold_price = radio_room_guard_gold_price;
        }

        public String getRadio_room_guard_gold_single_day() {
            return radio_room_guard_gold_single_day;
        }

        public void setRadio_room_guard_gold_single_day(String radio_room_guard_gold_single_day) {
            this.radio_room_guard_gold_single_day = radio_room_guard_gold_single_day;
        }

        public String getRadio_room_guard_silver_price() {
            return radio_room_guard_silver_price;
        }

        public void setRadio_room_guard_silver_price(String radio_room_guard_silver_price) {
            this.radio_room_guard_silver_price = radio_room_guard_silver_price;
        }

        public String getRadio_room_guard_silver_single_day() {
            return radio_room_guard_silver_single_day;
        }

        public void setRadio_room_guard_silver_single_day(String radio_room_guard_silver_single_day) {
            this.radio_room_guard_silver_single_day = radio_room_guard_silver_single_day;
        }

        public String getRadio_room_guard_bronze_price() {
            return radio_room_guard_bronze_price;
        }

        public void setRadio_room_guard_bronze_price(String radio_room_guard_bronze_price) {
            this.radio_room_guard_bronze_price = radio_room_guard_bronze_price;
        }

        public String getRadio_room_guard_bronze_single_day() {
            return radio_room_guard_bronze_single_day;
        }

        public void setRadio_room_guard_bronze_single_day(String radio_room_guard_bronze_single_day) {
            this.radio_room_guard_bronze_single_day = radio_room_guard_bronze_single_day;
        }

    }
}

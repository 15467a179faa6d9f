/*
 * Models a JSON payload for Gson. DuoBaoBean is the outer object, and its d property holds D,
 * which nests the user profile, the reward list with per-entry details, and the rule text. Every
 * property binds to a JSON key through @SerializedName and has a default value, so each class gets
 * a no-argument constructor that Gson can use, and keys absent from the JSON keep those defaults.
 * Data flows one way, from parsed JSON into these objects, and no class here holds logic.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model

import com.google.gson.annotations.SerializedName

/**
 * The single-letter properties are bound to keys of the same names, so renaming a Kotlin property
 * leaves the JSON mapping intact as long as its annotation is kept unchanged.
 */
data class DuoBaoBean(
    @SerializedName("c")
    var c: Int = 0,
    @SerializedName("d")
    var d: D = D(),
    @SerializedName("m")
    var m: String = "",
    @SerializedName("r")
    var r: String = "",
    @SerializedName("t")
    var t: String = "",
    @SerializedName("traceId")
    var traceId: String = ""
) {
    /**
     * rewardList defaults to emptyList(), so a payload without that key yields an empty list
     * rather than null, and code iterating it needs no null check.
     */
    data class D(
        @SerializedName("notify")
        var notify: String = "",
        @SerializedName("oUserStatProfile")
        var oUserStatProfile: OUserStatProfile = OUserStatProfile(),
        @SerializedName("rewardList")
        var rewardList: List<Reward> = emptyList(),
        @SerializedName("rule_text")
        var ruleText: RuleText = RuleText(),
        @SerializedName("singleCouponCoin")
        var singleCouponCoin: String = ""
    ) {
        /**
         * userCoin is an Int while the other balance fields are Strings. Gson reads a JSON number
         * into a String field as its text, so those values must be parsed before any arithmetic.
         */
        data class OUserStatProfile(
            @SerializedName("user_coin")
            var userCoin: Int = 0,
            @SerializedName("user_fishpond_coupon_number")
            var userFishpondCouponNumber: String = "",
            @SerializedName("user_free_coin")
            var userFreeCoin: String = "",
            @SerializedName("user_id")
            var userId: String = ""
        )

        /**
         * fishpondThrowNumber is the only numeric field here. All the others stay as Strings
         * exactly as sent, so a JSON 1 for fishpondSort arrives as "1".
         */
        data class Reward(
            @SerializedName("fishpond_admin_id")
            var fishpondAdminId: String = "",
            @SerializedName("fishpond_category")
            var fishpondCategory: String = "",
            @SerializedName("fishpond_create_time")
            var fishpondCreateTime: String = "",
            @SerializedName("fishpond_current_flg")
            var fishpondCurrentFlg: String = "",
            @SerializedName("fishpond_detail")
            var fishpondDetail: List<FishpondDetail> = emptyList(),
            @SerializedName("fishpond_id")
            var fishpondId: String = "",
            @SerializedName("fishpond_money")
            var fishpondMoney: String = "",
            @SerializedName("fishpond_name")
            var fishpondName: String = "",
            @SerializedName("fishpond_open_flg")
            var fishpondOpenFlg: String = "",
            @SerializedName("fishpond_sort")
            var fishpondSort: String = "",
            @SerializedName("fishpond_throw_number")
            var fishpondThrowNumber: Int = 0,
            @SerializedName("fishpond_total_number")
            var fishpondTotalNumber: String = "",
            @SerializedName("fishpond_update_time")
            var fishpondUpdateTime: String = ""
        ) {
            // Every field is a String, odds and counts included, so comparing these values
            // directly compares text unless they are converted first; for example, "10" sorts
            // before "9".
            data class FishpondDetail(
                @SerializedName("fishpond_detail_extra_category")
                var fishpondDetailExtraCategory: String = "",
                @SerializedName("fishpond_detail_extra_detail")
                var fishpondDetailExtraDetail: String = "",
                @SerializedName("fishpond_detail_extra_icon")
                var fishpondDetailExtraIcon: String = "",
                @SerializedName("fishpond_detail_extra_id")
                var fishpondDetailExtraId: String = "",
                @SerializedName("fishpond_detail_extra_name")
                var fishpondDetailExtraName: String = "",
                @SerializedName("fishpond_detail_extra_number")
                var fishpondDetailExtraNumber: String = "",
                @SerializedName("fishpond_detail_fishpond_id")
                var fishpondDetailFishpondId: String = "",
                @SerializedName("fishpond_detail_id")
                var fishpondDetailId: String = "",
                @SerializedName("fishpond_detail_odds")
                var fishpondDetailOdds: String = "",
                @SerializedName("fishpond_detail_sort")
                var fishpondDetailSort: String = "",
                @SerializedName("fishpond_detail_total_number")
                var fishpondDetailTotalNumber: String = ""
            )
        }

        /**
         * Both fields default to empty strings, so a missing rule_text object still yields a
         * RuleText whose text and title are empty.
         */
        data class RuleText(
            @SerializedName("text")
            var text: String = "",
            @SerializedName("title")
            var title: String = ""
        )
    }
}

/*
 * Gson model for a response whose d.list carries record rows, each holding a nickname, an extra
 * name, an extra number and a display value.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON.
 */
data class DuoBaoJiLuBean(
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
    data class D(
        @SerializedName("list")
        var list: List<DbList> = listOf()
    ) {
        /**
         * All row fields are strings, the number included, so callers must parse it themselves.
         */
        data class DbList(
            @SerializedName("show_value")
            var showValue: String = "",
            @SerializedName("user_fishpond_extra_name")
            var userFishpondExtraName: String = "",
            @SerializedName("user_fishpond_extra_number")
            var userFishpondExtraNumber: String = "",
            @SerializedName("user_nickname")
            var userNickname: String = ""
        )
    }
}

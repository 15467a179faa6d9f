/*
 * Gson model of a response wrapper; each field reads a short key or its long alternate, and the
 * payload stays as raw JSON.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

internal data class JulietEnvelope(
    @SerializedName(value = "c", alternate = ["code"])
    val code: Int = -1,
    @SerializedName(value = "m", alternate = ["msg"])
    val message: String = "",
    @SerializedName(value = "d", alternate = ["data"])
    val data: JsonElement? = null
)

package com.bellenor.pangdaxingqiu.gamecenter.api

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 双转盘接口统一响应信封。
 */
internal data class DoubleTurntableEnvelope(
    @SerializedName(value = "code", alternate = ["c"]) val code: Int = -1,
    @SerializedName(value = "msg", alternate = ["m"]) val msg: String = "",
    @SerializedName(value = "data", alternate = ["d"]) val data: JsonElement? = null
)

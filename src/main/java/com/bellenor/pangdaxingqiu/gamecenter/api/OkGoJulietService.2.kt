package com.bellenor.pangdaxingqiu.gamecenter.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Yields "" for a non-object, a missing or non-primitive status, or any conversion failure.
 */
private fun JsonElement?.status(): String =
    runCatching {
        (this as? JsonObject)?.get("status")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    }.getOrDefault("")

package com.bellenor.pangdaxingqiu.gamecenter.api

object JulietResponsePolicy {

    /** Investment APIs treat `success` as the success marker. */
    fun isInvestSuccess(status: String): Boolean = status.trim().equals("success", ignoreCase = true)

    /** Clear APIs may report success via `success`, `ok`, or Chinese confirmation messages. */
    fun isClearFailure(message: String): Boolean {
        val normalized = message.trim()
        // A blank message counts as success. Any other text outside the set, ignoring case, is a
        // failure, so "OK" passes and "failed" does not.
        return normalized.isNotEmpty() && clearSuccessMessages.none { it.equals(normalized, ignoreCase = true) }
    }

    private val clearSuccessMessages = setOf(
        "success",
        "ok",
        "清除成功",
        "撤销成功",
        "操作成功"
    )
}

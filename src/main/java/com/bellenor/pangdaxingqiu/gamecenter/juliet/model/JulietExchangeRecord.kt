package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 道具兑换记录bean
 */
data class JulietExchangeRecord(
    val createTime: Long = 0L,
    val image: String = "",
    val giftName: String = "",
    val ticket: Int = 0
)

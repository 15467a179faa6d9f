package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 朱丽叶 - 开启记录
 */
data class JulietOpenRecord(
    val id: Int = 0,
    val openTime: Long = 0L,
    val symbol: String = "",
    val soldierName: String = "",
    val giftId: Int = 0
)

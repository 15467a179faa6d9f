package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 朱丽叶 - 回合
 */
data class JulietRound(
    val id: Int = 0,
    val status: Int = 0,
    val createTime: Long = 0L,
    val openTime: Long = 0L,
    val endTime: Long = 0L,
    val symbol: String = "",
    val output: Double = 0.0
)

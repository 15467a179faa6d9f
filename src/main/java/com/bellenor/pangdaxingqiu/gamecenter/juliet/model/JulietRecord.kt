package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 朱丽叶 - 记录
 */
data class JulietRecord(
    val id: Int = 0,
    val roundId: Int = 0,
    val createTime: Long = 0L,
    val symbol: String = "",
    val openSymbol: String = "",
    val input: Double = 0.0,
    val output: Double = 0.0,
    val status: Int = 0
)

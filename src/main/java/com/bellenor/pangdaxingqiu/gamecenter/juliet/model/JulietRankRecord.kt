package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 朱丽叶 - 排行榜
 */
data class JulietRankRecord(
    val nickname: String = "",
    val avatar: String = "",
    val totalOutput: Double = 0.0,
    val winCount: Int = 0
)

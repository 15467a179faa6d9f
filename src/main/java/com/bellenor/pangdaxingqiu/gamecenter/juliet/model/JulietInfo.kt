package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 朱丽叶 - 游戏信息
 */
data class JulietInfo(
    val open: Int = 0,
    val serverTime: Long = 0L,
    val lastGame: JulietRound? = null,
    val space: Int = 0,
    val gameTime: Int = 0,
    val betPrice: Int = 1,
    val soldiers: List<JulietSoldier> = emptyList()
)

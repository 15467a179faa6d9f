package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 小浪底配置bean
 */
data class JulietConfig(
    val open: Int = 0,
    val participationWay: String = "",
    val space: Int = 0,
    val gameTime: Int = 0,
    val betPrice: Int = 1,
    val gameConfig: List<JulietSoldier> = emptyList(),
    val giftList: List<JulietGift> = emptyList()
)

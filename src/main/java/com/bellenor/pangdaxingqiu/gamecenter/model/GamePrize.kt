package com.bellenor.pangdaxingqiu.gamecenter.model

/**
 * 游戏奖品对象
 */
data class GamePrize(
    val id: Int = 0,           // 礼物唯一标识
    val name: String = "",     // 礼物名称
    val image: String = "",    // 礼物图标URL
    val unitPrice: Int = 0,    // 礼物单价
    val count: Int = 1         // 礼物数量（默认1份）
)

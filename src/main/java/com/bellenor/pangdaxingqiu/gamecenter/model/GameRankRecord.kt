package com.bellenor.pangdaxingqiu.gamecenter.model

/**
 * 游戏排行榜记录对象（昵称、头像、礼物信息、总价值）
 */
data class GameRankRecord(
    val nickname: String = "",       // 用户昵称
    val avatar: String = "",         // 用户头像URL
    val gift: GameGift = GameGift(), // 奖励的礼物
    val totalValue: Long = 0         // 总价值
)

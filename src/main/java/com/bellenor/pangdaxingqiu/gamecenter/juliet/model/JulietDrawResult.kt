package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 中奖结果bean
 */
data class JulietDrawResult(
    val symbol: String = "",
    var name: String = "",
    var giftImage: String = "",
    val myInput: Double = 0.0,
    var myReward: Double = 0.0,
    val drawUserList: List<JulietUser> = emptyList()
)

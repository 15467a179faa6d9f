package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 道具兑换配置bean
 */
data class JulietGift(
    val id: Int = 0,
    val name: String = "",
    val image: String = "",
    val unitPrice: String = "0",
    val ticket: Int = 0
)

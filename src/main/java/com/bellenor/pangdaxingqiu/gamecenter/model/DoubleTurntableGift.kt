/*
 * Holds one gift entry with id, name, logo, coin value and count, each defaulted.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class DoubleTurntableGift(
    val giftId: Int = 0,
    val giftName: String = "",
    val giftLogo: String = "",
    val giftCoin: Int = 0,
    val count: Int = 0
)

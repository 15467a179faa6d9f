/*
 * Has the same fields as DoubleTurntableGift but is a separate type, so values of one cannot be
 * passed as the other.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class DoubleTurntablePrize(
    val giftId: Int = 0,
    val giftName: String = "",
    val giftLogo: String = "",
    val giftCoin: Int = 0,
    val count: Int = 0
)

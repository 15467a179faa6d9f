/*
 * One gift in a turntable record; its count defaults to one and its other numbers default to zero.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class DoubleTurntableRecordGift(
    val giftId: Int = 0,
    val giftName: String = "",
    val giftLogo: String = "",
    val giftCoin: Int = 0,
    val giftCount: Int = 1
)

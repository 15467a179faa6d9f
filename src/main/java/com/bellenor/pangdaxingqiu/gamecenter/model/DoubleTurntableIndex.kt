/*
 * Groups the turntable's enabled flag, two gift lists, instruction text, doubling count and draw
 * cost; any value not passed stays empty, false or zero.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class DoubleTurntableIndex(
    val gameEnabled: Boolean = false,
    val giftList: List<DoubleTurntableGift> = emptyList(),
    val doublingGiftList: List<DoubleTurntableGift> = emptyList(),
    val gameInstructions: String = "",
    val doublingNum: Int = 0,
    val drawCost: Int = 0
)

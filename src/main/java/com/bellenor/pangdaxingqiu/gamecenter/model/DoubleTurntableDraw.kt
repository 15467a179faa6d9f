/*
 * Holds a draw result: a list of prizes, a doubling flag and count, and the coin cost, all
 * defaulted.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class DoubleTurntableDraw(
    val prizeData: List<DoubleTurntablePrize> = emptyList(),
    val isDoubled: Boolean = false,
    val doublingNum: Int = 0,
    val costCoin: Int = 0
)

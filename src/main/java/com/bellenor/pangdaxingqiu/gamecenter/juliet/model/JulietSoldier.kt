/*
 * Holds one soldier entry as plain values; every property has a default, so it can be built with
 * no arguments.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

data class JulietSoldier(
    val symbol: String = "",
    val name: String = "",
    val power: Int = 0,
    val giftId: Int = 0,
    val image: String = "",
    val unitPrice: Double = 0.0,
    val label: String = ""
)

/*
 * Has the same fields as GameCollectionGift plus an Int unitPrice; every field defaults to zero,
 * empty or false.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class GameGift(
    val id: Int = 0,
    val name: String = "",
    val image: String = "",
    val unitPrice: Int = 0,
    val ownCount: Int = 0,
    val collected: Boolean = false
)

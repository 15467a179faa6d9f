/*
 * Gift entry with id, name, image, owned count and collected flag, all defaulting to zero, empty
 * or false.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class GameCollectionGift(
    val id: Int = 0,
    val name: String = "",
    val image: String = "",
    val ownCount: Int = 0,
    val collected: Boolean = false
)

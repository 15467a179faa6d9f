/*
 * Pairs a completed flag with a list of GameCollectionGift entries, defaulting to false and an
 * empty list.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class GameDoubleStatus(
    val completed: Boolean = false,
    val giftList: List<GameCollectionGift> = emptyList()
)

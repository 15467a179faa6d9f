/*
 * Play option with id, Int price, counts defaulting to 1 and 10, status defaulting to 1, an Int
 * remainShowMinCoin and a GameGift list.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class GamePlay(
    val id: Int = 0,
    val price: Int = 0,
    val counts: List<Int> = listOf(1, 10),
    val status: Int = 1,
    val remainShowMinCoin: Int = 0,
    val giftList: List<GameGift> = emptyList()
)

/*
 * Holds a createTime string and a list of GamePrize entries, both empty by default.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class GameDrawRecord(
    val createTime: String = "",
    val giftList: List<GamePrize> = emptyList()
)

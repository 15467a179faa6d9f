/*
 * Combines game and room ids, a Long coin amount, rule text and a GamePlay list; every field
 * defaults to zero or empty.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

data class GameCenterConfig(
    val gameId: Int = 0,
    val roomId: Int = 0,
    val coin: Long = 0,
    val rule: String = "",
    val playList: List<GamePlay> = emptyList()
)

/*
 * Holds a user's id, nickname, avatar and total output, each with a default.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

data class JulietUser(
    val id: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
    val totalOutput: Double = 0.0
)

package com.bellenor.pangdaxingqiu.gamecenter.juliet.model

/**
 * 朱丽叶 - 参与结果
 */
data class JulietJoin(
    val symbol: String = "",
    val userList: List<JulietUser> = emptyList(),
    val myInput: Double = 0.0
)

/*
 * Describes one rank row: a user, the coins they earned, and the gift involved.
 */
package com.bellenor.pangdaxingqiu.gamecenter.model

/**
 * Every field has a default, so an empty instance can be built.
 */
data class DoubleTurntableRank(
    val recordId: Int = 0,
    val userId: Int = 0,
    val userNickname: String = "",
    val userAvatar: String = "",
    val earnedCoin: Int = 0,
    val giftName: String = "",
    val giftLogo: String = "",
    val giftCoin: Int = 0,
    val giftCount: Int = 0,
    val createTime: String = ""
)

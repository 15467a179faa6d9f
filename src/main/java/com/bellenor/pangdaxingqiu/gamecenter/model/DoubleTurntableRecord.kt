package com.bellenor.pangdaxingqiu.gamecenter.model

/**
 * 游戏中心翻倍转盘记录
 */
data class DoubleTurntableRecord(
    val recordId: Int = 0,
    val poolName: String = "",
    val costCoin: Int = 0,
    val earnedCoin: Int = 0,
    val isDoubling: Boolean = false,
    val createTime: String = "",
    val gifts: List<DoubleTurntableRecordGift> = listOf()
)

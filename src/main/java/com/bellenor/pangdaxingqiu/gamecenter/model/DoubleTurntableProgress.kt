package com.bellenor.pangdaxingqiu.gamecenter.model

/**
 * 翻倍进度
 *
 * @param doublingGiftList 翻倍礼物列表
 * @param doublingNum 翻倍数
 */
data class DoubleTurntableProgress(
    val doublingGiftList: List<DoubleTurntableGift> = listOf(),
    val doublingNum : Int = 0,
)

package com.bellenor.pangdaxingqiu.gamecenter.model

/**
 * 游戏结果对象（奖品、中奖状态、奖励礼物等）
 */
data class GameResult(
    val prizeList: List<GamePrize> = emptyList(),  // 游戏奖品列表
    val remindMinCoin: Int = 0,                    // 游戏结束提示金额
    val shake: Int = 0,                            // 震动系数
    val rewardGiftId: Int = 0,                     // 奖励礼物ID
    val showRewardOverlay: Boolean = false,        // 是否需要单独显示完成后的奖励层
    val doubleGiftCompleted: Boolean = false,      // 双重奖励是否完成
    val doublingNum: Int = 0                       // 试倍需要的个数
)

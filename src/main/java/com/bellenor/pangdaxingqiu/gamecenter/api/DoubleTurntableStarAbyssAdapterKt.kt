package com.bellenor.pangdaxingqiu.gamecenter.api

import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableDraw
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableGift
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableProgress
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCollectionGift
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDoubleStatus
import com.bellenor.pangdaxingqiu.gamecenter.model.GameGift
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePrize
import com.bellenor.pangdaxingqiu.gamecenter.model.GameResult

/**
 * The per-gift count is carried as priority.
 */
internal fun DoubleTurntableGift.toGameGift(): GameGift = GameGift(
    giftId = giftId,
    name = giftName,
    image = giftLogo,
    price = giftCoin,
    priority = count,
)

/**
 * A jackpot means doublingNum > 0. The multiplier is doublingNum itself, so 0 means no doubling.
 */
internal fun DoubleTurntableDraw.toGameResult(): GameResult = GameResult(
    prizeGifts = prizeData.map { prize ->
        GamePrize(
            giftId = prize.giftId,
            giftName = prize.giftName,
            giftLogo = prize.giftLogo,
            giftCoin = prize.giftCoin,
            count = prize.count,
        )
    },
    isJackpot = doublingNum > 0,
    multiplier = doublingNum,
)

/**
 * Drawing needs a positive doublingNum. A gift counts as collected once its count is above 0.
 */
internal fun DoubleTurntableProgress.toGameDoubleStatus(): GameDoubleStatus = GameDoubleStatus(
    canDraw = doublingNum > 0,
    gifts = doublingGiftList.map { gift ->
        GameCollectionGift(
            giftId = gift.giftId,
            name = gift.giftName,
            image = gift.giftLogo,
            priority = gift.count,
            isCollected = gift.count > 0,
        )
    },
)

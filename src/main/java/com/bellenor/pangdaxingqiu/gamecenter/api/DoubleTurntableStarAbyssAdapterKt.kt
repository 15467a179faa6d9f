/*
 * Extension converters that map double-turntable response models onto the game center's shared
 * gift, result and double-status models field by field, without network access or shared state.
 */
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
 * Copies fields directly; the gift's count becomes ownCount, and no image fallback is applied
 * here.
 */
internal fun DoubleTurntableGift.toGameGift(): GameGift = GameGift(
    id = giftId,
    name = giftName,
    image = giftLogo,
    unitPrice = giftCoin,
    ownCount = count,
)

/**
 * Each prize becomes a GamePrize in the same order, and doublingNum passes through unchanged.
 */
internal fun DoubleTurntableDraw.toGameResult(): GameResult = GameResult(
    prizeList = prizeData.map { prize ->
        GamePrize(
            id = prize.giftId,
            name = prize.giftName,
            image = prize.giftLogo,
            unitPrice = prize.giftCoin,
            count = prize.count,
        )
    },
    doublingNum = doublingNum,
)

/**
 * The status counts as completed only when doublingNum is positive; each gift is marked collected
 * when its count is above zero, so a count of 0 gives collected false.
 */
internal fun DoubleTurntableProgress.toGameDoubleStatus(): GameDoubleStatus = GameDoubleStatus(
    completed = doublingNum > 0,
    giftList = doublingGiftList.map { gift ->
        GameCollectionGift(
            id = gift.giftId,
            name = gift.giftName,
            image = gift.giftLogo,
            ownCount = gift.count,
            collected = gift.count > 0,
        )
    },
)

/*
 * Adapts the double-turntable backend service to the game center's StarAbyss interface by turning
 * its index, draw, progress, rank and record responses into the shared game models. Each call
 * forwards to the service and passes errors back unchanged through the caller's callback. Config
 * and progress loads try the prefetch cache first and skip the network when it returns data.
 * Ranking and record mapping read the stored config's gift list to fill in missing gift images, so
 * that lookup finds a match only after a config load has filled the list.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableDraw
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableIndex
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableProgress
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRankPage
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRecordPage
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDoubleStatus
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDrawRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameGift
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePlay
import com.bellenor.pangdaxingqiu.gamecenter.model.GamePrize
import com.bellenor.pangdaxingqiu.gamecenter.model.GameRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameResult

/**
 * The config property starts as the constructor value and is replaced on every successful config
 * load.
 */
class DoubleTurntableStarAbyssAdapter(
    private val api: DoubleTurntableService,
    private var config: GameCenterConfig,
) : GameCenter.StarAbyssService {

    override fun loadConfig(gameId: Int, roomId: Int, callback: GameCenter.Callback<GameCenterConfig>) {
        // A cached index answers at once inside this call and still goes through applyIndex, so
        // the stored config is updated on both paths.
        val prefetch = DoubleTurntablePrefetchCache.takeIndex()
        if (prefetch != null) {
            callback.onSuccess(applyIndex(gameId, roomId, prefetch))
            return
        }
        api.loadIndex(object : GameCenter.Callback<DoubleTurntableIndex> {
            override fun onSuccess(data: DoubleTurntableIndex) {
                callback.onSuccess(applyIndex(gameId, roomId, data))
            }

            override fun onError(code: Int, message: String) = callback.onError(code, message)
        })
    }

    /**
     * Only count reaches the service; gameId, playId and roomId are ignored.
     */
    override fun play(gameId: Int, playId: Int, roomId: Int, count: Int, callback: GameCenter.Callback<GameResult>) {
        api.draw(count, object : GameCenter.Callback<DoubleTurntableDraw> {
            override fun onSuccess(data: DoubleTurntableDraw) = callback.onSuccess(data.toGameResult())

            override fun onError(code: Int, message: String) = callback.onError(code, message)
        })
    }

    override fun loadDoubleStatus(playId: Int, callback: GameCenter.Callback<GameDoubleStatus>) {
        // Uses the same prefetch-first pattern as loadConfig, but nothing is stored here, and
        // playId is unused.
        val prefetch = DoubleTurntablePrefetchCache.takeProgress()
        if (prefetch != null) {
            callback.onSuccess(prefetch.toGameDoubleStatus())
            return
        }
        api.loadProgress(object : GameCenter.Callback<DoubleTurntableProgress> {
            override fun onSuccess(data: DoubleTurntableProgress) = callback.onSuccess(data.toGameDoubleStatus())

            override fun onError(code: Int, message: String) = callback.onError(code, message)
        })
    }

    override fun loadRanking(playId: Int, page: Int, pageSize: Int, callback: GameCenter.Callback<List<GameRankRecord>>) {
        // The UI page goes through starRanking, so 0 or a negative page becomes 1 and page 3 stays
        // 3. The page size is clamped to 1..50, so a request for 80 rows asks for 50.
        api.loadRank(
            GameCenterPageMapping.starRanking(page),
            pageSize.coerceIn(1, 50),
            object : GameCenter.Callback<DoubleTurntableRankPage> {
                override fun onSuccess(data: DoubleTurntableRankPage) {
                    callback.onSuccess(data.list.map { item ->
                        GameRankRecord(
                            nickname = item.userNickname,
                            avatar = item.userAvatar,
                            gift = GameGift(
                                name = item.giftName,
                                image = item.giftLogo.ifBlank { playGiftImage(item.giftName) },
                                unitPrice = item.giftCoin,
                                ownCount = item.giftCount,
                            ),
                            totalValue = item.earnedCoin.toLong(),
                        )
                    })
                }

                override fun onError(code: Int, message: String) = callback.onError(code, message)
            },
        )
    }

    override fun loadRecords(playId: Int, page: Int, pageSize: Int, callback: GameCenter.Callback<List<GameDrawRecord>>) {
        // Pages are shifted up by one and floored at 1: UI page 0 asks for page 1, page 2 asks for
        // page 3, and -5 asks for page 1.
        api.loadRecords(
            (page + 1).coerceAtLeast(1),
            pageSize.coerceIn(1, 50),
            object : GameCenter.Callback<DoubleTurntableRecordPage> {
                override fun onSuccess(data: DoubleTurntableRecordPage) {
                    callback.onSuccess(data.list.map { item ->
                        GameDrawRecord(
                            createTime = item.createTime,
                            giftList = item.gifts.map { gift ->
                                GamePrize(
                                    id = gift.giftId,
                                    name = gift.giftName,
                                    image = gift.giftLogo.ifBlank { playGiftImage(gift.giftName) },
                                    unitPrice = gift.giftCoin,
                                    count = gift.giftCount,
                                )
                            },
                        )
                    })
                }

                override fun onError(code: Int, message: String) = callback.onError(code, message)
            },
        )
    }

    /**
     * Always fails with code -501 and a fixed message saying the turntable service offers no
     * balance refresh.
     */
    override fun refreshAccount(callback: GameCenter.Callback<Long>) {
        callback.onError(-501, "翻倍转盘接口未提供账户余额刷新")
    }

    /**
     * Reports success at once without sending any request.
     */
    override fun refreshBackpack(callback: GameCenter.Callback<Unit>) = callback.onSuccess(Unit)

    private fun applyIndex(gameId: Int, roomId: Int, data: DoubleTurntableIndex): GameCenterConfig {
        val gifts = data.giftList.map { it.toGameGift() }
        // The existing first play supplies defaults; with an empty play list, a default GamePlay
        // is the base.
        val oldPlay = config.playList.firstOrNull() ?: GamePlay()
        // A drawCost of 0 or less keeps the old price, gameEnabled maps to status 1 or 0, and the
        // gift list is fully replaced.
        val shared = oldPlay.copy(
            price = data.drawCost.takeIf { it > 0 } ?: oldPlay.price,
            status = if (data.gameEnabled) 1 else 0,
            giftList = gifts,
        )
        // A gameId or roomId of 0 or less keeps the stored id, so roomId 0 leaves config.roomId
        // unchanged. The rule is always overwritten and any extra plays are dropped.
        config = config.copy(
            gameId = gameId.takeIf { it > 0 } ?: config.gameId,
            roomId = roomId.takeIf { it > 0 } ?: config.roomId,
            rule = data.gameInstructions,
            playList = listOf(shared),
        )
        return config
    }

    /**
     * Matches by exact gift name in the stored first play and yields an empty string when there is
     * no play, no match or no image.
     */
    private fun playGiftImage(name: String): String =
        config.playList.firstOrNull()?.giftList?.firstOrNull { it.name == name }?.image.orEmpty()
}

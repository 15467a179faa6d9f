/*
 * Serves as a process-wide entry point for the game center: it launches the platform, contract and
 * Juliet screens and holds host-supplied service implementations in volatile static fields.
 * openStarAbyss records the config it was given, and resolvedStarAbyssService later passes that
 * config to the double-turntable adapter. Service resolution prefers starAbyssService, then
 * doubleTurntableService, and finally wraps the older Service, which reports ERROR_NOT_IMPLEMENTED
 * for the operations it lacks. The nested interfaces define the callback-based contracts that the
 * host implements.
 */
package com.bellenor.pangdaxingqiu.gamecenter

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.bellenor.pangdaxingqiu.gamecenter.api.DoubleTurntablePrefetchCache
import com.bellenor.pangdaxingqiu.gamecenter.api.DoubleTurntableService
import com.bellenor.pangdaxingqiu.gamecenter.api.DoubleTurntableStarAbyssAdapter
import com.bellenor.pangdaxingqiu.gamecenter.juliet.JulietActivity
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietConfig
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietDrawResult
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietEvent
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietInfo
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietJoin
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietOpenRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDoubleStatus
import com.bellenor.pangdaxingqiu.gamecenter.model.GameDrawRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.model.GameResult
import com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract.StarAbyssContractActivity

import kotlin.jvm.JvmStatic

object GameCenter {
    const val ROUTE_PLATFORM = "/gameCenter/platform"
    const val ROUTE_STAR_ABYSS = "/gameCenter/starAbyss"
    const val ROUTE_JULIET = "/gameCenter/juliet"
    /**
     * Key under which openStarAbyss stores the config as a Gson JSON string, so the reader must
     * parse it back into a GameCenterConfig.
     */
    const val EXTRA_CONFIG = "star_abyss_contract_config"
    /**
     * Key for the Int room id extra set by openJuliet.
     */
    const val EXTRA_ROOM_ID = "game_center_room_id"
    /**
     * Code that the fallback wrapper passes to onError for the operations the older Service cannot
     * serve.
     */
    const val ERROR_NOT_IMPLEMENTED = -501
    @Volatile
    @JvmStatic
    var service: Service? = null

    @Volatile
    @JvmStatic
    var starAbyssService: StarAbyssService? = null

    @Volatile
    @JvmStatic
    var doubleTurntableService: DoubleTurntableService? = null

    @Volatile
    @JvmStatic
    var starAbyssEffects: StarAbyssEffects? = null
    @Volatile
    @JvmStatic
    var julietService: JulietService? = null
    /**
     * Starts as a default-constructed config and is replaced on each openStarAbyss call; it is
     * read only when the double-turntable adapter is built.
     */
    private var lastStarAbyssConfig: GameCenterConfig = GameCenterConfig()

    @JvmStatic
    fun open(context: Context) {
        // 先预热双倍转盘数据，再进入平台页。
        doubleTurntableService?.let(DoubleTurntablePrefetchCache::prefetch)
        val intent = Intent(context, GamePlatformActivity::class.java)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; when
        // started from an Activity, the new screen joins that activity's task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openStarAbyss(context: Context, config: GameCenterConfig) {
        // The config is stored before launching, so a resolution made from inside the new screen
        // builds the adapter with this same config.
        lastStarAbyssConfig = config
        // 跳转前启动双倍转盘预热。
        doubleTurntableService?.let(DoubleTurntablePrefetchCache::prefetch)
        val intent = Intent(context, StarAbyssContractActivity::class.java)
            .putExtra(EXTRA_CONFIG, Gson().toJson(config))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openJuliet(context: Context, roomId: Int) {
        val intent = Intent(context, JulietActivity::class.java)
            .putExtra(EXTRA_ROOM_ID, roomId)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun openRecharge() {
        // Navigates by route path with no context or extras; the target must be registered under
        // exactly this path.
        ARouter.getInstance().build("/main/HnRechargeCoinActivity").navigation()
    }

    /**
     * Each call builds a fresh adapter or wrapper unless starAbyssService is set. For example, if
     * only service is set, the result is the wrapper below, and if no service is set at all, the
     * result is null.
     */
    internal fun resolvedStarAbyssService(): StarAbyssService? {
        starAbyssService?.let { return it }
        // The adapter captures lastStarAbyssConfig as it is at the moment of this call.
        doubleTurntableService?.let { return DoubleTurntableStarAbyssAdapter(it, lastStarAbyssConfig) }
        val legacy = service ?: return null
        return object : StarAbyssService {
        /**
         * loadConfig, loadDoubleStatus, refreshAccount and refreshBackpack call onError
         * synchronously on the caller's thread; only play, loadRanking and loadRecords reach the
         * older service.
         */
        override fun loadConfig(
            gameId: Int,
            roomId: Int,
            callback: Callback<GameCenterConfig>
        ) = callback.onError(ERROR_NOT_IMPLEMENTED, "游戏配置刷新接口尚未接入")

            override fun play(
                gameId: Int,
                playId: Int,
                roomId: Int,
                count: Int,
                callback: Callback<GameResult>
            ) = legacy.play(gameId, playId, roomId, count, callback)

            override fun loadRanking(
                playId: Int,
                page: Int,
                pageSize: Int,
                callback: Callback<List<GameRankRecord>>
            ) = legacy.loadRanking(playId, page, pageSize, callback)

            override fun loadRecords(
                playId: Int,
                page: Int,
                pageSize: Int,
                callback: Callback<List<GameDrawRecord>>
            ) = legacy.loadRecords(playId, page, pageSize, callback)

            override fun loadDoubleStatus(
                playId: Int,
                callback: Callback<GameDoubleStatus>
            ) = callback.onError(ERROR_NOT_IMPLEMENTED, "双倍礼物状态接口尚未接入")

            override fun refreshAccount(callback: Callback<Long>) =
                callback.onError(ERROR_NOT_IMPLEMENTED, "账户刷新接口尚未接入")

            override fun refreshBackpack(callback: Callback<Unit>) =
                callback.onError(ERROR_NOT_IMPLEMENTED, "背包刷新接口尚未接入")
        }
    }

    /**
     * Audio hooks that the host supplies through starAbyssEffects.
     */
    interface StarAbyssEffects {
        fun playBigGiftAudio()
        fun playSendAudio()
        fun stopAudio()
    }

    /**
     * Each request reports through exactly one of these methods in the wrapper above.
     */
    interface Callback<T> {
        fun onSuccess(data: T)
        fun onError(code: Int, message: String)
    }

    /**
     * The older three-method contract; resolvedStarAbyssService adapts it when no richer service
     * is set.
     */
    interface Service {
        fun play(gameId: Int, playId: Int, roomId: Int, count: Int, callback: Callback<GameResult>)
        fun loadRanking(playId: Int, page: Int, pageSize: Int, callback: Callback<List<GameRankRecord>>)
        fun loadRecords(playId: Int, page: Int, pageSize: Int, callback: Callback<List<GameDrawRecord>>)
    }

    /**
     * A superset of Service that adds config, double-status, account and backpack refreshes.
     */
    interface StarAbyssService {
        fun play(gameId: Int, playId: Int, roomId: Int, count: Int, callback: Callback<GameResult>)
        fun loadRanking(playId: Int, page: Int, pageSize: Int, callback: Callback<List<GameRankRecord>>)
        fun loadRecords(playId: Int, page: Int, pageSize: Int, callback: Callback<List<GameDrawRecord>>)
        fun loadConfig(gameId: Int, roomId: Int, callback: Callback<GameCenterConfig>)
        fun loadDoubleStatus(playId: Int, callback: Callback<GameDoubleStatus>)
        fun refreshAccount(callback: Callback<Long>)
        fun refreshBackpack(callback: Callback<Unit>)
    }

    interface JulietService {
        fun loadConfig(callback: Callback<JulietConfig>)
        fun loadInfo(callback: Callback<JulietInfo>)
        fun open(callback: Callback<Unit>)
        fun invest(roundId: Int, input: Int, symbol: String, callback: Callback<Unit>)
        fun clearInvest(roundId: Int, symbol: String, callback: Callback<Unit>)
        fun loadDrawResult(roundId: Int, callback: Callback<JulietDrawResult>)
        fun loadJoins(roundId: Int, callback: Callback<List<JulietJoin>>)
        fun loadRecords(page: Int, pageSize: Int, callback: Callback<List<JulietRecord>>)
        fun loadOpenRecords(page: Int, pageSize: Int, callback: Callback<List<JulietOpenRecord>>)
        fun loadRanking(type: Int, callback: Callback<List<JulietRankRecord>>)
        /**
         * The returned Subscription is the caller's handle for ending event delivery for that
         * room.
         */
        fun subscribe(roomId: Int, listener: JulietEventListener): Subscription
        fun close()
    }

    /**
     * Declared as a fun interface so that Kotlin lambdas can be passed as listeners.
     */
    fun interface JulietEventListener {
        fun onEvent(event: JulietEvent)
    }

    fun interface Subscription {
        fun cancel()
    }
}

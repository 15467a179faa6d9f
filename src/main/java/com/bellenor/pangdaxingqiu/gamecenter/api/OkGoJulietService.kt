/*
 * Sends the soccer game requests as form POSTs through OkGo and turns each reply into a typed
 * result for a GameCenter callback. Every request method goes through execute. It joins baseUrl
 * and the endpoint, lets the caller add form params, and checks the parsed JulietEnvelope's code
 * and an optional validator. It then serializes the envelope back to JSON for a
 * GameCenterApiMapper function, and sends any failure to onError. Live game events come separately
 * over the default EventBus: subscribe registers a JulietEventSubscriber, and the returned
 * Subscription unregisters it.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

import com.hn.library.config.NetConstant
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.PostRequest
import com.seldarel.event.EventBusBean
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietConfig
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietDrawResult
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietInfo
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietJoin
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietOpenRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRankRecord
import com.bellenor.pangdaxingqiu.gamecenter.juliet.model.JulietRecord
import com.google.gson.Gson
import com.hn.library.okgocallback.JsonCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * baseUrl is read once, when the service is built, so later changes to NetConstant's base URL do
 * not reach an existing instance.
 */
class OkGoJulietService(
    private val baseUrl: String = NetConstant.getBaseHttpUrl(),
) : GameCenter.JulietService {

    override fun open(callback: GameCenter.Callback<Unit>) {
        execute("/v2/game/soccer/open", callback, { Unit })
    }

    /**
     * close has no caller-facing result, so its success and errors are dropped through a callback
     * that does nothing.
     */
    override fun close() {
        execute("/v2/game/soccer/close", noopCallback(), { Unit })
    }

    override fun loadInfo(callback: GameCenter.Callback<JulietInfo>) {
        execute("/v2/game/soccer/info", callback, GameCenterApiMapper::julietInfo)
    }

    override fun loadConfig(callback: GameCenter.Callback<JulietConfig>) {
        execute("/v2/game/soccer/config", callback, GameCenterApiMapper::julietConfig)
    }

    override fun invest(roundId: Int, input: Int, symbol: String, callback: GameCenter.Callback<Unit>) {
        // Both code 0 and code 1 pass the code check here. The reply must also have a data status
        // that JulietResponsePolicy accepts, so a code 1 reply with a rejected status still
        // reaches onError with that code and message.
        execute(
            endpoint = "/v2/game/soccer/invest",
            callback = callback,
            successCodes = setOf(0, 1),
            responseValidator = { JulietResponsePolicy.isInvestSuccess(it.data.status()) },
            mapper = { Unit },
            configure = {
                it.params("id", roundId)
                it.params("input", input)
                it.params("symbol", symbol)
            },
        )
    }

    override fun clearInvest(roundId: Int, symbol: String, callback: GameCenter.Callback<Unit>) {
        // Only code 0 passes the code check, and even then a message the policy classes as a clear
        // failure turns the reply into an error.
        execute(
            endpoint = "/v2/game/soccer/clear",
            callback = callback,
            responseValidator = { !JulietResponsePolicy.isClearFailure(it.message) },
            mapper = { Unit },
            configure = {
                it.params("id", roundId)
                it.params("symbol", symbol)
            },
        )
    }

    override fun loadJoins(roundId: Int, callback: GameCenter.Callback<List<JulietJoin>>) {
        execute(
            endpoint = "/v2/game/soccer/getGamejoinList",
            callback = callback,
            mapper = GameCenterApiMapper::julietJoins,
            configure = { it.params("id", roundId) },
        )
    }

    override fun loadDrawResult(roundId: Int, callback: GameCenter.Callback<JulietDrawResult>) {
        execute(
            endpoint = "/v2/game/soccer/getDrawInfo",
            callback = callback,
            mapper = GameCenterApiMapper::julietDrawResult,
            configure = {
                it.params("id", roundId)
            },
        )
    }

    override fun loadRecords(page: Int, pageSize: Int, callback: GameCenter.Callback<List<JulietRecord>>) {
        execute(
            endpoint = "/v2/game/soccer/joinList",
            callback = callback,
            mapper = GameCenterApiMapper::julietRecords,
            configure = {
                it.params("page", page.coerceAtLeast(1))
                it.params("limit", pageSize.coerceIn(1, 50))
            },
        )
    }

    override fun loadOpenRecords(page: Int, pageSize: Int, callback: GameCenter.Callback<List<JulietOpenRecord>>) {
        execute(
            endpoint = "/v2/game/soccer/openLog",
            callback = callback,
            mapper = GameCenterApiMapper::julietOpenRecords,
            configure = {
                it.params("page", page.coerceAtLeast(1))
                it.params("limit", pageSize.coerceIn(1, 50))
            },
        )
    }

    override fun loadRanking(type: Int, callback: GameCenter.Callback<List<JulietRankRecord>>) {
        execute(
            endpoint = "/v2/game/soccer/rankList",
            callback = callback,
            mapper = GameCenterApiMapper::julietRanking,
            configure = { it.params("type", type.coerceIn(1, 4)) },
        )
    }

    override fun subscribe(roomId: Int, listener: GameCenter.JulietEventListener): GameCenter.Subscription {
        // Each call registers a new subscriber, so two calls deliver every event to both listeners
        // until each Subscription is cancelled.
        val subscriber = JulietEventSubscriber(listener)
        EventBus.getDefault().register(subscriber)
        return GameCenter.Subscription {
            // The isRegistered check makes a second cancel of the same Subscription do nothing.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber)
            }
        }
    }

    private fun <T> execute(
        endpoint: String,
        callback: GameCenter.Callback<T>,
        mapper: (String) -> T,
        successCodes: Set<Int> = setOf(0),
        responseValidator: (JulietEnvelope) -> Boolean = { true },
        configure: (PostRequest<JulietEnvelope>) -> Unit = {},
    ) {
        // trimEnd stops a base ending in "/" from producing a double slash before the endpoint,
        // which always starts with "/".
        val request = OkGo.post<JulietEnvelope>(baseUrl.trimEnd('/') + endpoint)
        configure(request)
        request.execute(object : JsonCallback<JulietEnvelope>() {
            override fun onRequestSuccess(model: JulietEnvelope, response: String) {
                runCatching {
                    // A code outside successCodes or a failed validator is turned into
                    // ApiException so that it shares the onFailure path with mapping errors but
                    // keeps the server's code.
                    if (model.code !in successCodes || !responseValidator(model)) {
                        throw ApiException(model.code, model.message)
                    }
                    // The mapper receives the whole envelope serialized again, not just its data
                    // field, so mapper functions must read code, message and data from that JSON.
                    mapper(model.toJson())
                }.onSuccess(callback::onSuccess)
                    .onFailure { throwable ->
                        if (throwable is ApiException) {
                            callback.onError(throwable.code, throwable.message.orEmpty())
                        } else {
                            // Anything else thrown, including a mapper failing on unexpected JSON,
                            // is reported as code -1.
                            callback.onError(-1, throwable.message ?: "数据解析失败")
                        }
                    }
            }

            override fun onRequestFailure(code: Int, msg: String) {
                // Transport and parse failures seen by JsonCallback are passed through with its
                // own code and message.
                callback.onError(code, msg)
            }
        })
    }

    private fun JulietEnvelope.toJson(): String {
        // A new Gson is built on every call.
        return Gson().toJson(this)
    }

    private fun noopCallback(): GameCenter.Callback<Unit> = object : GameCenter.Callback<Unit> {
        override fun onSuccess(data: Unit) {}

        override fun onError(code: Int, message: String) {}
    }

    class JulietEventSubscriber(
        private val listener: GameCenter.JulietEventListener,
    ) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onGameEvent(event: EventBusBean) {
            // All EventBusBean posts reach every subscriber, so only this event type is handled.
            if (event.type != "juliet_game_event") {
                return
            }
            // A null obj becomes an empty string, and any payload the mapper returns null for is
            // dropped without notifying the listener.
            val parsed = GameCenterApiMapper.julietEvent(event.obj?.toString().orEmpty())
            if (parsed != null) {
                listener.onEvent(parsed)
            }
        }
    }

    private class ApiException(val code: Int, message: String) : RuntimeException(message)
}

/**
 * Returns "" when data is not a JSON object, has no status, holds a non-primitive status, or
 * asString throws.
 */
private fun JsonElement?.status(): String =
    runCatching {
        (this as? JsonObject)?.get("status")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
    }.getOrDefault("")

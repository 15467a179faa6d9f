/*
 * Implements the double turntable service by sending POST requests to five endpoints under a base
 * URL. Each public method passes execute an endpoint path, the caller's callback and a
 * GameCenterApiMapper function, and optionally a block that adds clamped form parameters. execute
 * builds the request, adds a debug_auth header when one is set, and parses the reply as a
 * DoubleTurntableEnvelope. A zero code sends the envelope on to the mapper; any other code,
 * mapping exception or request failure goes to callback.onError.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

import com.google.gson.Gson
import com.hn.library.config.NetConstant
import com.hn.library.okgocallback.JsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.request.PostRequest
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableDraw
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableIndex
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableProgress
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRankPage
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableRecordPage

class OkGoDoubleTurntableService(
    private val baseUrl: String = NetConstant.getBaseHttpUrl(),
    private val debugAuth: String? = null
) : DoubleTurntableService {

    override fun loadIndex(callback: GameCenter.Callback<DoubleTurntableIndex>) {
        execute("/v2/game/doubleturntable/index", callback, GameCenterApiMapper::doubleTurntableIndex)
    }

    override fun draw(count: Int, callback: GameCenter.Callback<DoubleTurntableDraw>) {
        execute(
            "/v2/game/doubleturntable/draw",
            callback,
            GameCenterApiMapper::doubleTurntableDraw
        ) {
            // A count below 1 is sent as 1, so 0 or -3 both become 1.
            it.params("count", count.coerceAtLeast(1))
        }
    }

    override fun loadProgress(callback: GameCenter.Callback<DoubleTurntableProgress>) {
        execute(
            "/v2/game/doubleturntable/doublingProgress",
            callback,
            GameCenterApiMapper::doubleTurntableProgress
        )
    }

    override fun loadRecords(page: Int, pageSize: Int, callback: GameCenter.Callback<DoubleTurntableRecordPage>) {
        execute(
            "/v2/game/doubleturntable/record",
            callback,
            GameCenterApiMapper::doubleTurntableRecords
        ) {
            // page is raised to at least 1 and page_size is held to 1..50, so a page_size of 100
            // is sent as 50 and 0 is sent as 1.
            it.params("page", page.coerceAtLeast(1))
            it.params("page_size", pageSize.coerceIn(1, 50))
        }
    }

    override fun loadRank(page: Int, pageSize: Int, callback: GameCenter.Callback<DoubleTurntableRankPage>) {
        execute(
            "/v2/game/doubleturntable/rank",
            callback,
            GameCenterApiMapper::doubleTurntableRank
        ) {
            // Same clamping as loadRecords.
            it.params("page", page.coerceAtLeast(1))
            it.params("page_size", pageSize.coerceIn(1, 50))
        }
    }

    private fun <T> execute(
        endpoint: String,
        callback: GameCenter.Callback<T>,
        mapper: (String) -> T,
        configure: (PostRequest<DoubleTurntableEnvelope>) -> Unit = {}
    ) {
        // Trimming a trailing slash from baseUrl keeps it from doubling the leading slash of the
        // endpoint path.
        val request = OkGo.post<DoubleTurntableEnvelope>(baseUrl.trimEnd('/') + endpoint)
            .apply { debugAuth?.takeIf { it.isNotBlank() }?.let { headers("debug_auth", it) } }
        // configure runs after the header is set and before execute, so its params go on this same
        // request.
        configure(request)
        request.execute(object : JsonCallback<DoubleTurntableEnvelope>() {
            override fun onRequestSuccess(model: DoubleTurntableEnvelope, response: String) {
                // Errors other than ApiException, such as a mapper exception, are reported with
                // code -1 and their message, or with the fallback text if the message is null.
                runCatching {
                    // Only code 0 counts as success; any other code is thrown so that onFailure
                    // reports the server's code and msg.
                    if (model.code != 0) throw ApiException(model.code, model.msg)
                    // The mapper takes a JSON string, so the parsed envelope is serialized back to
                    // JSON with a new Gson.
                    mapper(Gson().toJson(model))
                }.onSuccess(callback::onSuccess)
                    .onFailure { error ->
                        if (error is ApiException) callback.onError(error.code, error.message.orEmpty())
                        else callback.onError(-1, error.message ?: "数据解析失败")
                    }
            }

            // Failures reported by JsonCallback go to the caller with their code and message
            // unchanged.
            override fun onRequestFailure(code: Int, msg: String) {
                callback.onError(code, msg)
            }
        })
    }

    /**
     * Carries the server's code through runCatching so it can be told apart from other failures.
     */
    private class ApiException(val code: Int, message: String) : RuntimeException(message)
}

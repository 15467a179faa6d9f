/*
 * Keeps one-shot results of the first-screen index and progress loads. prefetch starts each load
 * only when nothing is cached and no load is running. takeIndex and takeProgress hand over the
 * value once and clear it. Each take also bumps a generation counter, so a response from a load
 * started before the take is dropped instead of filling the cache again.
 */
package com.bellenor.pangdaxingqiu.gamecenter.api

import com.bellenor.pangdaxingqiu.gamecenter.GameCenter
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableIndex
import com.bellenor.pangdaxingqiu.gamecenter.model.DoubleTurntableProgress

/**
 * 双转盘首屏预取结果缓存。
 */
object DoubleTurntablePrefetchCache {

    @Volatile internal var index: DoubleTurntableIndex? = null

    @Volatile internal var indexLoading: Boolean = false

    @Volatile internal var progress: DoubleTurntableProgress? = null

    @Volatile internal var progressLoading: Boolean = false

    @Volatile private var indexGen: Int = 0

    @Volatile private var progressGen: Int = 0

    /** 触发首屏 index 与 progress 的网络预取，已有结果或正在加载时跳过。 */
    fun prefetch(service: DoubleTurntableService) {

        if (index == null && !indexLoading) {
            indexLoading = true
            // The generation is captured when the request starts. For example, if gen 0 is
            // captured and takeIndex raises indexGen to 1 before the reply arrives, then 0 != 1
            // and the late data is discarded.
            val gen = indexGen
            service.loadIndex(object : GameCenter.Callback<DoubleTurntableIndex> {
                override fun onSuccess(data: DoubleTurntableIndex) {
                    synchronized(this@DoubleTurntablePrefetchCache) {
                        if (gen == indexGen) index = data
                        // The flag is cleared whether or not the data was kept, so a later
                        // prefetch can start a fresh load.
                        indexLoading = false
                    }
                }

                override fun onError(code: Int, message: String) {
                    // Nothing is cached on failure, so the next prefetch call sends the request
                    // again.
                    indexLoading = false
                }
            })
        }
        if (progress == null && !progressLoading) {
            progressLoading = true
            val gen = progressGen
            service.loadProgress(object : GameCenter.Callback<DoubleTurntableProgress> {
                override fun onSuccess(data: DoubleTurntableProgress) {
                    synchronized(this@DoubleTurntablePrefetchCache) {
                        if (gen == progressGen) progress = data
                        progressLoading = false
                    }
                }

                override fun onError(code: Int, message: String) {
                    progressLoading = false
                }
            })
        }
    }

    /** 消费 index 预取，非阻塞：有则取走（并清空），无则返回 null。 */
    @Synchronized
    fun takeIndex(): DoubleTurntableIndex? {
        val v = index
        index = null
        // The generation is bumped even when v is null, so a load still running is treated as
        // stale and its result is not cached.
        indexGen++
        return v
    }

    /** 消费 progress 预取，非阻塞：有则取走（并清空），无则返回 null。 */
    @Synchronized
    fun takeProgress(): DoubleTurntableProgress? {
        val v = progress
        progress = null
        // Same generation rule as takeIndex, applied to progress.
        progressGen++
        return v
    }
}

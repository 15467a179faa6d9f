/*
 * Plays SVGA clips in one SVGAImageView: an idle clip that loops, and a one-shot result clip
 * picked by symbol that hands back to idle when it ends or fails to load. Each decode raises a
 * shared generation counter, so only the newest request reaches the view, and release() voids any
 * decode still pending.
 */
package com.bellenor.pangdaxingqiu.gamecenter.juliet

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser

internal class JulietAnimationPlayer(private val view: SVGAImageView) {
    private val parser = SVGAParser(view.context)
    /**
     * Each decode captures ++generation as its token and applies its parsed clip only if the token
     * still matches, so a slow earlier decode cannot replace a newer clip; release bumps it too.
     */
    private var generation = 0

    /**
     * loops = 0 keeps the idle clip repeating, and clearing the callback stops an earlier result
     * clip's onFinished from firing after idle takes over.
     */
    fun playIdle() = decode("juliet/still.svga", onReady = { video ->
        view.loops = 0
        view.callback = null
        view.videoItem = video
        view.startAnimation()
    })

    /**
     * Symbols with no mapping load the still asset; on a decode error, or after the single loop
     * ends, the player switches back to idle before calling onFinished.
     */
    fun playResult(symbol: String, onFinished: () -> Unit) = decode(
        "juliet/${assetName(symbol)}.svga",
        onError = { playIdle(); onFinished() },
        onReady = { video ->
            view.loops = 1
            view.callback = object : SVGACallback {
                override fun onFinished() { playIdle(); onFinished.invoke() }
                override fun onPause() = Unit
                override fun onRepeat() = Unit
                override fun onStep(frame: Int, percentage: Double) = Unit
            }
            view.videoItem = video
            view.startAnimation()
        },
    )

    fun release() { generation++; view.callback = null; view.stopAnimation(true) }

    private fun decode(
        asset: String,
        onError: () -> Unit = {},
        onReady: (com.opensource.svgaplayer.SVGAVideoEntity) -> Unit,
    ) {
        val token = ++generation
        parser.decodeFromAssets(asset, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: com.opensource.svgaplayer.SVGAVideoEntity) {
                if (token == generation) view.post { onReady(videoItem) }
            }

            override fun onError() {
                if (token == generation) view.post(onError)
            }
        })
    }

    private fun assetName(symbol: String): String = when (symbol) {
        "htb" -> "grade_4"
        "tlg" -> "grade_5"
        "trg" -> "grade_3"
        "hlb" -> "grade_2"
        "cg" -> "grade_1"
        else -> "still"
    }
}

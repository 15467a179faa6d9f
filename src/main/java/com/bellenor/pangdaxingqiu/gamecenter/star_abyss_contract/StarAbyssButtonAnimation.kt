/*
 * Decodes an SVGA asset and loops it on the view. release sets a flag that is checked both when
 * decoding ends and again inside the posted block, so a late decode never restarts a released
 * view.
 */
package com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract

import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class StarAbyssButtonAnimation(
    private val view: SVGAImageView,
    private val asset: String
) {

    private val parser = SVGAParser(view.context)
    private var released = false

    fun start() {
        parser.decodeFromAssets(asset, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (released) return
                view.post {
                    // 解析完成前可能已被释放
                    if (released) return@post
                    // Zero loops plays the animation endlessly.
                    view.loops = 0
                    view.setVideoItem(videoItem)
                    view.startAnimation()
                }
            }

            // Decode errors are ignored, so the view stays blank.
            override fun onError() = Unit
        })
    }

    fun release() {
        released = true
        view.stopAnimation(true)
    }
}

/*
 * Loads an SVGA animation from a locally cached file when the cache control returns one, and
 * otherwise from the URL, passing the result to complete or reporting failure through error. The
 * remaining extensions install SVGACallback adapters that forward to Kotlin lambdas and stop an
 * SVGAImageView's animation.
 */
package com.hn.library.ext

import android.text.TextUtils
import com.hn.library.svga.TxGiftSVGACacheControl
import com.hn.library.svga.loadSVGAFromInputStream
import com.hn.library.svga.loadSVGAFromUrl
import com.hn.library.utils.HnLogUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

fun loadSVGAWithSecret(url: String, complete: (SVGAVideoEntity) -> Unit, error: () -> Unit = {}): String {
    var path = ""
    // A non-empty playUrl means the cache holds a file that must go through decrypt before it can
    // be loaded; an empty one sends the load to the network URL.
    var playUrl = TxGiftSVGACacheControl.getInstance().isNeedDownloadBigGift(url, url)
    if (!TextUtils.isEmpty(playUrl)) {
        HnLogUtils.e("svgaPlay", "获取缓存动画文件")
        // A null decode calls error(); a non-empty decode naming an existing file is streamed,
        // with url passed alongside; anything else calls error().
        TxGiftSVGACacheControl.getInstance().decrypt(playUrl) { decode ->
            decode?.let {
                if (!TextUtils.isEmpty(decode) && File(decode).exists()) {
                    loadSVGAFromInputStream(decode, url, {
                        complete(it)

                    }, {
                        error()
                    })
                } else {
                    error()
                }
                // path is returned only if this callback ran before the return statement;
                // otherwise the empty string is returned.
                path = decode
            } ?: error()
        }
    } else {
        HnLogUtils.e("svgaPlay", "获取原动画文件")
        loadSVGAFromUrl(url, {
            complete(it)
        }, {
            error()
        })
    }
    return path
}

//以地址为接收者的写法
@JvmName("loadSVGAWithSecretFrom")
fun String.loadSVGAWithSecret(complete: (SVGAVideoEntity) -> Unit, error: () -> Unit = {}): String {
    return loadSVGAWithSecret(this, complete, error)
}

fun loadSVGAWithCache(url: String, complete: (SVGAVideoEntity) -> Unit, error: () -> Unit = {}) {
    val playUrl = TxGiftSVGACacheControl.getInstance().isNeedDownloadBigGiftWithoutSecret(url, url)
    // This cached path is loaded without decrypting, and an empty or missing file falls back to
    // loading from the URL instead of calling error().
    if (!TextUtils.isEmpty(playUrl) && File(playUrl).exists()) {
        loadSVGAFromInputStream(playUrl, url, {
            complete(it)
        }, {
            error()
        })

    } else {
        loadSVGAFromUrl(url, {
            complete(it)
        }, {
            error()
        })
    }

}

fun SVGAImageView.setSVGACallBack(pause: () -> Unit = {}, repeat: () -> Unit = {}, step: (frame: Int, percentage: Double) -> Unit = { _, _ -> }, finished: () -> Unit = {}) {
    // This assignment replaces any callback already set on the view.
    this.callback = object : SVGACallback {
        override fun onPause() {
            pause()
        }

        override fun onRepeat() {
            repeat()
        }

        override fun onStep(frame: Int, percentage: Double) {
            step(frame, percentage)
        }

        override fun onFinished() {
            finished()
        }

    }
}

fun SVGAImageView.setSVGAFinishCallBack(finished: () -> Unit = {}) {
    // Only onFinished is forwarded; the other events are ignored.
    this.callback = object : SVGACallback {
        override fun onPause() {

        }

        override fun onRepeat() {

        }

        override fun onStep(frame: Int, percentage: Double) {

        }

        override fun onFinished() {
            finished()
        }

    }
}

fun SVGAImageView.stopAnim(clear: Boolean) {
    // The animation is stopped first, then clear() is called regardless of the clear flag.
    this.stopAnimation(clear)
    this.clear()
}

/*
 * Loads SVGA animations from a cached local file when one exists, otherwise from the network by
 * URL, and wraps the player's callback in lambdas. loadSVGAWithSecret decrypts the cached file
 * before parsing it, while loadSVGAWithCache parses it directly. Results reach the caller only
 * through the complete and error lambdas.
 */
package com.hn.library.svga

import android.text.TextUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

/**
 * Des:SVGA加载工具类
 */


//解密且装载本地有缓存的资源
fun loadSVGAWithSecret(url: String, complete: (SVGAVideoEntity) -> Unit, error: () -> Unit = {}):String {
    // result is set inside the decrypt callback, so the returned path is filled only if that
    // callback ran before this function returns.
    var result = ""
    var cacheFilePath = TxGiftSVGACacheControl.getInstance().isNeedDownloadBigGift(url, url)
    if (!TextUtils.isEmpty(cacheFilePath)) {
        TxGiftSVGACacheControl.getInstance().decrypt(cacheFilePath) {
            // A null decrypted path reports error through the elvis below, and so does an empty
            // path or a missing file.
            it?.let {
                if (!TextUtils.isEmpty(it) && File(it).exists()) {
                    it.loadSVGAFromInputStream(url, {
                        complete(it)
                    }, {
                        error()
                    })
                } else {
                    error()
                }
                // The path is recorded even when its file was missing and error was reported.
                result = it
            } ?: error()
        }

    } else {
        url.loadSVGAFromUrl({
            complete(it)
        }, {
            error()
        })
    }
    return result
}

//装载本地有缓存的，否则从网络加载
fun loadSVGAWithCache(url: String, complete: (SVGAVideoEntity) -> Unit, error: () -> Unit = {}) {
    var cacheFilePath =
        TxGiftSVGACacheControl.getInstance().isNeedDownloadBigGiftWithoutSecret(url, url)
    // A cached path whose file is gone falls back to the URL load.
    if (!TextUtils.isEmpty(cacheFilePath) && File(cacheFilePath).exists()) {
        cacheFilePath.loadSVGAFromInputStream(url, {
            complete(it)
        }, {
            error()
        })
    } else {
        url.loadSVGAFromUrl({
            complete(it)
        }, {
            error()
        })
    }

}


fun SVGAImageView.setSVGACallBack(
    pause: () -> Unit = {}, repeat: () -> Unit = {}, step: (Int, Double) -> Unit = { i, d -> },
    finished: () -> Unit = {}
) {
    // Assigning replaces any callback set earlier on this view, including one from
    // setSVGAFinishCallBack.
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

fun SVGAImageView.setSVGAFinishCallBack(
    finished: () -> Unit = {}
) {
    callback = object : SVGACallback {
        // Only onFinished is forwarded, and the other events are ignored.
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

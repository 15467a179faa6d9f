/*
 * Helpers that decode SVGA animations from assets, a URL or a local file through SVGAParser's
 * shared instance, passing the decoded entity to complete and any parse failure to error. A
 * separate extension hands a URL to Glide to load into an SVGAImageView. Empty input is rejected
 * before any decoding starts. The URL variants report that through error, while the asset and file
 * variants return without calling either callback.
 */
package com.hn.library.svga

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hn.library.utils.HnLogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File
import java.io.FileInputStream
import java.net.URL

fun loadSVGAFromAssets(
    name: String,
    complete: ((SVGAVideoEntity) -> Unit),
    error: () -> Unit = {},
) {
    if (name.isEmpty()) {
        //SVGA名字为空
        return
    }
    val parser = SVGAParser.shareParser()
    parser.decodeFromAssets(name, object : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            complete(videoItem)
        }

        override fun onError() {
            error()
        }

    })
}

fun loadSVGAFromUrl(
    url: String,
    complete: ((SVGAVideoEntity) -> Unit),
    error: () -> Unit = {},
) {
    if (url.isEmpty()) {
        //SVGA链接为空
        error()
        return
    }
    val svgaParser: SVGAParser = SVGAParser.shareParser()
    // URL(url) throws MalformedURLException for a string with no known protocol, before the parser
    // runs, so error is not called in that case.
    svgaParser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            complete(videoItem)
        }

        override fun onError() {
            error()
        }
    })
}

fun SVGAImageView.loadSVGAUrlFormGlide(
    url: String,
    complete: ((SVGAVideoEntity) -> Unit),
    error: () -> Unit = {},
) {
    if (url.isEmpty()) {
        //SVGA链接为空
        error()
        return
    }
    Glide.with(this).load(url)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide go on with its own failure handling on the target,
                // such as showing an error drawable.
                error()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide set the loaded drawable on this view itself.
                return false
            }
        }).into(this)

}

fun loadSVGAFromInputStream(
    path: String,
    cacheKey: String,
    complete: ((SVGAVideoEntity) -> Unit),
    error: () -> Unit = {},
) {
    if (path.isEmpty()) {
        //SVGA路径为空
        return
    }
    HnLogUtils.e("svgaPlay","本地动画文件播放")
    val svgaParser: SVGAParser = SVGAParser.shareParser()
    // path is opened as a file, and cacheKey is passed to the parser with the stream.
    svgaParser.decodeFromInputStream(FileInputStream(File(path)), cacheKey, object : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            complete(videoItem)
        }

        override fun onError() {
            error()
        }
    })


}

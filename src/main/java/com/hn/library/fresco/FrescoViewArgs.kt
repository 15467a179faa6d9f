/*
 * Plain-function forms that take the view as the first argument and forward to the matching
 * extension functions. Every forwarder with a nullable view does nothing when the view is null, so
 * callers can pass a view that may not exist. The file-level JvmName fixes the Java class that
 * holds these functions.
 */
@file:JvmName("FrescoViewArgsKt")

package com.hn.library.fresco

import android.content.Context
import android.widget.ImageView

/*
 * 以控件为第一个参数的写法（Kotlin 页面里 setControllerXxx(view, ...)），转给 FrescoExt.kt 的扩展函数。
 */

fun setControllerDefUrl(view: FrescoImageView?, url: String?) {
    view?.setControllerDefUrl(url)
}

fun setControllerDefUrl(view: FrescoImageView?, url: String?, resize: Float) {
    view?.setControllerDefUrl(url, resize)
}

fun setControllerDefRes(view: FrescoImageView?, res: Int) {
    view?.setControllerDefRes(res)
}

fun setControllerDefRes(view: FrescoImageView?, res: Int, resize: Float) {
    view?.setControllerDefRes(res, resize)
}

fun setControllerDefStatic(view: FrescoImageView?, url: String?) {
    view?.setControllerDefStatic(url)
}

fun setControllerDefStatic(view: FrescoImageView?, url: String?, resize: Float) {
    // A null URL is turned into an empty string before forwarding, because this overload requires
    // a non-null URL.
    view?.setControllerDefStatic(url.orEmpty(), resize)
}

fun setControllerOriginal(view: FrescoImageView?, url: String?) {
    view?.setControllerOriginal(url)
}

fun setControllerOriginal(view: FrescoImageView?, url: String?, resize: Float) {
    view?.setControllerOriginal(url, resize)
}

/** 加载 GIF 资源到 imageView */
fun setGlideGif(imageView: ImageView?, res: Int) {
    // A null imageView does nothing.
    imageView?.setGlideGif(res)
}

/** context.setGlideGif(imageView, res) 的写法 */
fun Context?.setGlideGif(imageView: ImageView?, res: Int) {
    // The receiver context may be null and is forwarded unchanged together with the view and
    // resource.
    setGlideGif(this, imageView, res)
}

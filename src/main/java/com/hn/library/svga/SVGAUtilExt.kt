package com.hn.library.svga

import com.opensource.svgaplayer.SVGAVideoEntity

/** 本地文件路径上的写法：path.loadSVGAFromInputStream(cacheKey, ...)，同 loadSVGAFromInputStream(path, ...) */
fun String.loadSVGAFromInputStream(
    cacheKey: String,
    complete: ((SVGAVideoEntity) -> Unit),
    error: () -> Unit = {},
) = loadSVGAFromInputStream(this, cacheKey, complete, error)

/** 地址上的写法：url.loadSVGAFromUrl(...)，同 loadSVGAFromUrl(url, ...) */
fun String.loadSVGAFromUrl(
    complete: ((SVGAVideoEntity) -> Unit),
    error: () -> Unit = {},
) = loadSVGAFromUrl(this, complete, error)

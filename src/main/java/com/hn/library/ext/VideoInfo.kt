package com.hn.library.ext

import java.io.File

/**
 * 缓存好的视频文件（VAP 动画用）和它的地址
 */
data class VideoInfo(val file: File, val url: String)

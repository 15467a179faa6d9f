/*
 * Decodes a resource with BitmapFactory's inSampleSize, so a sample of 4 cuts each side to a
 * quarter of a full decode. Samples below 1 become 1, and a failed decode leaves the view
 * unchanged. Also reports whether a ViewStub still has a parent, which it loses once inflated.
 */
package com.hn.library.ext

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewStub
import android.widget.ImageView

/**
 * 按采样率缩小后设为背景（大图省内存），sample 为 2 时宽高各一半
 */
fun View.setBackgroundSample(res: Int, sample: Int = 1) {
    val options = BitmapFactory.Options().apply { inSampleSize = sample.coerceAtLeast(1) }
    val bitmap = BitmapFactory.decodeResource(resources, res, options) ?: return
    background = BitmapDrawable(resources, bitmap)
}

/**
 * 按采样率缩小后设为图片
 */
fun ImageView.setBitmapSample(res: Int, sample: Int = 1) {
    val options = BitmapFactory.Options().apply { inSampleSize = sample.coerceAtLeast(1) }
    val bitmap = BitmapFactory.decodeResource(resources, res, options) ?: return
    setImageBitmap(bitmap)
}

/** ViewStub 还没展开（还在父布局里） */
fun ViewStub.haveNotInflated(): Boolean = parent != null

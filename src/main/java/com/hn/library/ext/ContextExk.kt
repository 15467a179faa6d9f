/*
 * Thin wrappers over ContextCompat for colors and drawables and over display density for
 * dp-to-pixel conversion. Each comes as a Context extension and as a plain function taking the
 * context first. dp2px is not rounded: 10 dp at density 2.75 gives 27.5.
 */
package com.hn.library.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

fun Context.getResColor(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getResDrawable(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * JvmName is needed because the extension and the two-argument form would otherwise compile to the
 * same static Java signature.
 */
@JvmName("getResColorOf")
fun getResColor(context: Context, id: Int): Int = context.getResColor(id)

@JvmName("getResDrawableOf")
fun getResDrawable(context: Context, id: Int): Drawable? = context.getResDrawable(id)

/** dp 转 px */
fun Context.dp2px(dp: Float): Float = dp * resources.displayMetrics.density

/** dp 转 px（整数 dp） */
fun dp2px(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density

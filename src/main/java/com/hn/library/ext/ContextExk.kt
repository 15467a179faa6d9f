package com.hn.library.ext

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

fun Context.getResColor(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getResDrawable(id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/** dp 转 px */
fun Context.dp2px(dp: Float): Float = dp * resources.displayMetrics.density

/*
 * Sets RecyclerView's private fling-speed field by reflection. If the field cannot be found or
 * set, the stack trace is printed and the view keeps its own limit.
 */
package com.hn.library.ext

import androidx.recyclerview.widget.RecyclerView

/**
 * 限制快速滑动的最大速度（像素/秒），反射改 RecyclerView 的 mMaxFlingVelocity
 */
fun RecyclerView.setMaxFlingVelocity(velocity: Int) {
    try {
        val field = RecyclerView::class.java.getDeclaredField("mMaxFlingVelocity")
        field.isAccessible = true
        field.setInt(this, velocity)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/*
 * A single lazily created instance, reachable from Java as getInstance(), stores the foreground
 * page and a resumed flag; reads and writes use no locking.
 */
package com.bellenor.pangdaxingqiu.foreground

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 当前在前台的 Activity 及其是否处于活动（resumed）状态，由 ForegroundCallbacks 维护。
 * 只持有弱引用，页面销毁后 currentActivity 变为 null。
 */
class ForegroundActivityManager private constructor() {

    private var currentRef: WeakReference<Activity>? = null

    var currentActivity: Activity?
        get() = currentRef?.get()
        set(value) {
            // Passing null clears the reference instead of wrapping null.
            currentRef = if (value == null) null else WeakReference(value)
        }

    /** 当前页面处于 resumed 状态 */
    var active: Boolean = false

    companion object {
        @JvmStatic
        val instance: ForegroundActivityManager? by lazy { ForegroundActivityManager() }
    }
}

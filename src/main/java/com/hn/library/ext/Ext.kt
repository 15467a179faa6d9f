/*
 * Small view, screen, keyboard, delegate and Intent helpers. Click throttling keeps its timestamp
 * in each View's own tag slot, so the throttle state lives with the view and survives
 * re-registering the listener. Most other helpers are one-line wrappers, each given a
 * Java-friendly twin where a same-signature clash would arise.
 */
package com.hn.library.ext

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hn.library.R
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/* ---------------- 防重复点击 ---------------- */

/** 上次接受点击的时间（毫秒），存在 View 的 tag 里 */
var <T : View> T.lastClickTime: Long
    /**
     * The getter and setter get distinct JVM names because they would clash with the
     * getLastClickTime and setLastClickTime functions below. A missing or non-Long tag reads as 0,
     * so the first click always passes.
     */
    @JvmName("lastClickTimeOf")
    get() = getTag(R.id.hn_last_click_time) as? Long ?: 0L
    @JvmName("lastClickTimeSet")
    set(value) = setTag(R.id.hn_last_click_time, value)

fun View.getLastClickTime(): Long = lastClickTime

fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}

/**
 * These two forms compile to the same JVM signatures as the extension functions above, hence the
 * separate names.
 */
@JvmName("getLastClickTimeOf")
fun getLastClickTime(view: View): Long = view.lastClickTime

@JvmName("setLastClickTimeOf")
fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}

/**
 * 点击事件，time 毫秒内的再次点击不响应（Checkable 的控件每次都响应）
 */
fun <T : View> T.onClick(time: Long = 1000L, block: (T) -> Unit) {
    // This replaces any earlier click listener on the view.
    setOnClickListener {
        val now = System.currentTimeMillis()
        // With time 1000, a click at 5000 ms runs, one at 5800 is dropped (800 is not over 1000),
        // and one at 6001 runs. Dropped clicks do not reset the timer. Checkable views always run
        // but still record the time.
        if (now - lastClickTime > time || this is Checkable) {
            lastClickTime = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

/**
 * Same as onClick, under a second name.
 */
fun <T : View> T.onClicks(time: Long = 1000L, block: (T) -> Unit) = onClick(time, block)

/* ---------------- 显示 ---------------- */

/** true 显示，false 隐藏（GONE）；也可写成 view visible true */
infix fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/** 同 View.visible，写成两个参数的形式 */
@JvmName("visibleOf")
fun visible(view: View, show: Boolean) = view.visible(show)

/** true 显示，false 不可见但占位（INVISIBLE） */
fun View.invisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

@JvmName("invisibleOf")
fun invisible(view: View, show: Boolean) = view.invisible(show)

fun View.setResBackground(res: Int) {
    background = ContextCompat.getDrawable(context, res)
}

/**
 * Visibility is set first so the animation can be seen. The fade starts from the current alpha, so
 * a view already at 1 changes nothing.
 */
fun View.fadeIn(duration: Long = 300L) {
    visibility = View.VISIBLE
    ObjectAnimator.ofFloat(this, "alpha", alpha, 1f).setDuration(duration).start()
}

/**
 * Visibility is left untouched; the view stays VISIBLE at alpha 0.
 */
fun View.fadeOut(duration: Long = 300L) {
    ObjectAnimator.ofFloat(this, "alpha", alpha, 0f).setDuration(duration).start()
}

/** 绕中心匀速一直转，一圈 duration 毫秒 */
fun getRotateAnimation(duration: Long = 3000L): RotateAnimation {
    // The pivot is the view's own center. INFINITE repeat with a linear interpolator gives a
    // steady spin, and fillAfter keeps the last angle once stopped.
    return RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        this.duration = duration
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
        fillAfter = true
    }
}

/** 列表刷新单条时不闪 */
fun cancelTwinkle(recyclerView: RecyclerView) {
    (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/** 居中吐司 */
fun toast(msg: String?) {
    // Null or empty messages show nothing.
    if (!msg.isNullOrEmpty()) HnToastUtils.showCenterToast(msg)
}

/* ---------------- 屏幕与键盘 ---------------- */

fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getStatusBarHeight(context: Context): Int = HnUiUtils.getStatusBarHeight(context)

fun hideKeyboard(activity: Activity) {
    // With nothing focused, the decor view still supplies a window token.
    val view = activity.currentFocus ?: activity.window.decorView
    // If the service is not an InputMethodManager, nothing happens.
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/* ---------------- 委托 ---------------- */

/** 按 id 延迟找页面上的控件：val tv by viewId<TextView>(R.id.tv) */
fun <T : View> Activity.viewId(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) as T }

/**
 * Lets a Lazy act as a read-only property delegate by returning its value.
 */
operator fun <T> Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

/**
 * A property using this throws IllegalStateException if read before its first assignment.
 */
fun <T : Any> notNull(): ReadWriteProperty<Any?, T> = Delegates.notNull()

/* ---------------- Intent ---------------- */

/** 一次放多个参数：intent.putExtras("a" to 1, "b" to "x")，类型规则同 makeParams */
fun Intent.putExtras(vararg params: Pair<String, Any?>): Intent {
    // Pairs go through makeParams in argument order, and the same Intent is returned for chaining.
    params.forEach { makeParams(it) }
    return this
}

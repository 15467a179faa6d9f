/*
 * Helpers for carrying data between activities in intent extras, plus a short vibration. The lazy
 * readers fetch an extra by key on first access. The startActivity and makeIntent variants build
 * an Intent and pass each key/value pair through makeParams, which chooses the putExtra overload
 * from the value's runtime type.
 */
package com.hn.library.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import java.io.Serializable

/**
 * The value is read once, on first access, without locking, so this belongs on one thread. If the
 * key is absent or the value is not a T, defaultValue supplies the result.
 */
inline fun <reified T> Activity.intent(key: String,noinline defaultValue: () -> T): Lazy<T> = lazy(mode = LazyThreadSafetyMode.NONE) {
    val value: Any? = intent?.extras?.get(key)
    if (value is T) value else defaultValue()
}

/**
 * T is not used here; the raw extra comes back as Any?, which is null when the intent, its extras
 * or the key is missing.
 */
inline fun <reified T> Activity.intent(key: String): Lazy<Any?> = lazy(mode = LazyThreadSafetyMode.NONE) {
     intent?.extras?.get(key)
}

inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

/**
 * The params lambda runs once, while the intent is being built, so its values are taken at launch
 * time.
 */
inline fun <reified T> Context.startActivity(noinline params:() -> (Array<out Pair<String, Any?>>)) {
    startActivity(Intent(this, T::class.java).apply { params().forEach { makeParams(it) } })
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(Intent(this, T::class.java).apply { params.forEach { makeParams(it) } })
}

fun makeIntent(context: Context, targetClass : Class<*>, params:() -> (Array<out Pair<String, Any?>>)):Intent{
    return Intent(context,targetClass).apply { params().forEach { makeParams(it) } }
}

fun makeIntent(params:() -> (Array<out Pair<String, Any?>>)):Intent{
    return Intent().apply { params().forEach { makeParams(it) } }
}

/**
 * The branches are tested top to bottom, so a value that matches several takes the first one; for
 * example, a String goes through the CharSequence overload. A null value matches nothing and
 * reaches the else branch, where !! throws NullPointerException instead of
 * IllegalArgumentException.
 */
fun Intent.makeParams(it: Pair<String, Any?>){
    when (it.second) {
        is Int -> putExtra(it.first, it.second as Int)
        is Long -> putExtra(it.first, it.second as Long)
        is CharSequence -> putExtra(it.first, it.second as CharSequence)
        is String -> putExtra(it.first, it.second as String)
        is Float -> putExtra(it.first, it.second as Float)
        is Double -> putExtra(it.first, it.second as Double)
        is Char -> putExtra(it.first, it.second as Char)
        is Short -> putExtra(it.first, it.second as Short)
        is Boolean -> putExtra(it.first, it.second as Boolean)
        is Serializable -> putExtra(it.first, it.second as Serializable)
        is Bundle -> putExtra(it.first, it.second as Bundle)
        is Parcelable -> putExtra(it.first, it.second as Parcelable)
        is Array<*> -> {
            when {
                CharSequence::class.java.isAssignableFrom(it.second!!.javaClass.componentType) -> putExtra(it.first, it.second as Serializable)
                String::class.java.isAssignableFrom(it.second!!.javaClass.componentType) -> putExtra(it.first, it.second as Serializable)
                Parcelable::class.java.isAssignableFrom(it.second!!.javaClass.componentType) -> putExtra(it.first, it.second as Serializable)
                else ->  throw IllegalArgumentException("Intent extra ${it.first} has wrong type ${it.second!!.javaClass.name}")
            }
        }
        is IntArray -> putExtra(it.first, it.second as IntArray)
        is LongArray -> putExtra(it.first, it.second as LongArray)
        is FloatArray -> putExtra(it.first, it.second as FloatArray)
        is DoubleArray -> putExtra(it.first, it.second as DoubleArray)
        is CharArray -> putExtra(it.first, it.second as CharArray)
        is ShortArray -> putExtra(it.first, it.second as ShortArray)
        is BooleanArray -> putExtra(it.first, it.second as BooleanArray)
        else -> throw IllegalArgumentException("Intent extra ${it.first} has wrong type ${it.second!!.javaClass.name}")
    }
}

/**
 * On API 26 and up, the amplitude must be 1 to 255 or VibrationEffect.DEFAULT_AMPLITUDE, otherwise
 * createOneShot throws. Older devices ignore the amplitude. Nothing happens if the service is not
 * a Vibrator.
 */
fun Activity.vibrate(milliseconds:Long, amplitude:Int = 125){
    (this.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
        } else {
            vibrate(milliseconds)
        }
    }
}

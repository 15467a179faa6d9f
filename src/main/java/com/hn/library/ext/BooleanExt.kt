/*
 * Two-case result type: the shared Otherwise object for no value, or WithData wrapping one.
 */
package com.hn.library.ext

/**
 * 条件分支的结果：WithData 带值，Otherwise 表示没有处理
 */
sealed class BooleanExt<out T>

object Otherwise : BooleanExt<Nothing>()

class WithData<out T>(val data: T) : BooleanExt<T>()

/*
 * Keeps one StickyLiveData per string key, created on first request and shared by every later
 * caller. StickyLiveData counts each setValue, including values from postValue once they reach the
 * main thread. Each observeStick wrapper compares that count with the count seen at registration
 * to decide whether LiveData's replay of the latest value gets through.
 */
package com.hn.library.livedatabus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * 按名字分的消息总线（LiveData）：postStickData 发消息，observeStick 在页面存活期间收。
 * sticky 为 true 时先收到注册前最后一条消息，否则只收注册之后发的。
 */
object LiveDataBus {

    private val mBus = ConcurrentHashMap<String, StickyLiveData<Any>>()

    @JvmStatic
    fun with(key: String): StickyLiveData<Any> {
        // getOrPut on the concurrent map keeps a single instance per key even under races, and
        // nothing here ever removes an entry.
        return mBus.getOrPut(key) { StickyLiveData() }
    }

    /**
     * 指定消息类型的写法：LiveDataBus.with<Int>("key")（ignored 不用传）
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> with(key: String, vararg ignored: Unit): StickyLiveData<T> {
        // Every type shares the one Any map, so a wrong T surfaces as a ClassCastException where a
        // value is used.
        return with(key) as StickyLiveData<T>
    }

    class StickyLiveData<T> : LiveData<T>() {

        /** 每次 setValue 加一，用来判断一条消息是不是注册之后发的 */
        private var mVersion = 0

        /** 在任意线程发消息，主线程派发 */
        fun postStickData(value: T) {
            postValue(value)
        }

        /** 在主线程立即发消息 */
        fun setStickData(value: T) {
            setValue(value)
        }

        override fun setValue(value: T) {
            // postValue also ends up here on the main thread, so both send paths bump the count.
            mVersion++
            super.setValue(value)
        }

        @JvmOverloads
        fun observeStick(owner: LifecycleOwner, observer: Observer<in T>, sticky: Boolean = false) {
            // After three sends, a non-sticky observer starts at 3. The replayed third value fails
            // 3 > 3 and is skipped, while a fourth send makes 4 and is delivered. A sticky start
            // of -1 lets the replay through.
            val startVersion = if (sticky) -1 else mVersion
            // Only this wrapper is registered, so removing the original observer object does not
            // detach it. It goes away with the owner's lifecycle or via removeObservers(owner).
            super.observe(owner, Observer<T> { value ->
                if (mVersion > startVersion) {
                    observer.onChanged(value)
                }
            })
        }

        /** 尾随 lambda 的写法：observeStick(owner) { } */
        fun observeStick(owner: LifecycleOwner, sticky: Boolean = false, observer: Observer<in T>) {
            observeStick(owner, observer, sticky)
        }
    }
}

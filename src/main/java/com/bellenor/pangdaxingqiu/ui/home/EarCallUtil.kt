/*
 * Keeps one shared seconds countdown and a listener slot for the ear-call feature in a
 * process-wide singleton. Calling startCountDown replaces any running timer. Calling
 * releaseEarCall stops the timer and clears the status flag and the listener.
 */
package com.bellenor.pangdaxingqiu.ui.home

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object EarCallUtil {
    private var disposable: Disposable? = null
    var mCallStatus: Boolean = false
    var listener: OnEarCallListener? = null

    //设置刷新数据回调
    fun setEarCallListener(listener: OnEarCallListener) {
        this.listener = listener
    }


    /***
     * 开启倒计时
     */
    fun startCountDown(
        total: Long,
        next: ((it: Long) -> Unit),
        complete: (() -> Unit)
    ) {
        // Dispose the earlier timer first so that two countdowns never drive the callbacks at
        // once.
        if (disposable != null) {
            disposable?.dispose()
        }
        // Emits 1 through total, the first value at once and then one per second, on the main
        // thread. For example, total 3 emits 1, 2, 3 at 0 s, 1 s and 2 s, then completes.
        disposable = Observable.intervalRange(1, total, 0, 1, TimeUnit.SECONDS)//计时总时长
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { next.invoke(it) }
            .doOnComplete { complete.invoke() }
            .subscribe()
    }


    /***
     * 注销timer
     */
    fun releaseEarCall() {
        if (disposable != null) {
            disposable?.dispose()
        }
        mCallStatus = false
        listener = null
        disposable = null
    }

}

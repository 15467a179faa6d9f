/*
 * Runs countdown tickers that emit a value on every unit and deliver both ticks and completion on
 * the Android main thread. Each returns a Disposable that must be disposed to stop early.
 */
package com.hn.library.ext

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The first value is emitted immediately and the values count upward: start 5 with total 3 emits
 * 5, 6, 7 and then completes.
 */
fun startCountDown(start:Long=0,total:Long,next:(Long)->Unit,complete:()->Unit, unit: TimeUnit=TimeUnit.SECONDS): Disposable =
    Observable.intervalRange(start,total,0, 1,unit).observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
            next(it)
        }.doOnComplete(complete).subscribe()

fun startCountDown(total:Long,next:(Long)->Unit,complete:()->Unit, unit: TimeUnit=TimeUnit.SECONDS): Disposable =
    Flowable.intervalRange(0,total,0, 1,unit).observeOn(AndroidSchedulers.mainThread())
        .doOnNext {
            next(it)
        }.doOnComplete(complete).subscribe()

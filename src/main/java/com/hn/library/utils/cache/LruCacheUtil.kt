/*
 * Process-wide bitmap memory cache keyed by strings. Its budget is a tenth of the JVM's maximum
 * heap, measured in bitmap bytes. init decodes a fixed list of drawable resources on an IO thread.
 * It stores each one under its resource id as text, so the Int overload of getBitmap can fetch it
 * by id. Each lookup, insert and size measurement also writes a log line.
 */
package com.hn.library.utils.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import com.hn.library.R
import com.hn.library.utils.HnLogUtils
import com.hn.library.writelog.HnWriteLogSDCard
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object LruCacheUtil {

    //内存缓存比例系数限制为最大值的10分之一
    private val size: Int = (Runtime.getRuntime().maxMemory() / 10).toInt()
    private var lruCache: LruCache<String, Bitmap>


    init {
        //缓存初始化
        HnWriteLogSDCard.writeLog("", "LruCacheUtil 缓存大小：" + size)
        // sizeOf returns byteCount, so the limit counts bytes. With a 512 MB heap the budget is
        // 53,687,091 bytes, and a 100x100 ARGB_8888 bitmap uses 40,000 of it. A null value counts
        // as zero.
        lruCache = object : LruCache<String, Bitmap>(size) {
            override fun sizeOf(key: String, value: Bitmap?): Int {
                value?.let {
                    HnWriteLogSDCard.writeLog(
                        "",
                        "LruCacheUtil 缓存得到的bitmap：key=$key，bitmap={width:${it.width},height:${it.height}}"
                    )
                }
                return value?.byteCount ?: 0
            }
        }
    }

    /**
     * 缓存上限
     */
    const val maxCacheSize = 1024 * 1024 * 10

    fun init(context: Context) {
        val initCache = Observable.create<String> {
            // A resource listed twice is decoded twice, and the second put replaces the first
            // under the same key.
            bitmap_container.forEach { res ->
                val bitmap = BitmapFactory.decodeResource(context.resources, res)
                HnLogUtils.e("", "LruCacheUtil key=$res ，size=${bitmap.byteCount}")
                putBitmap(res.toString(), bitmap)
                it.onNext(res.toString())
            }
            it.onComplete()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        // Any exception while decoding ends the loop and is only logged; bitmaps cached before it
        // stay in place.
        initCache.subscribe({ }, { e -> HnLogUtils.e("", "LruCacheUtil init error：${e.message}") })

    }


    /**
     * 默认占位图资源，已经缓存到内存中。
     */
    private val bitmap_container = arrayOf(
        R.drawable.icon_def_refresh,
        R.drawable.icon_def_empty,
        R.drawable.icon_def_empty
    )


    fun getBitmap(key: String): Bitmap? {
        HnWriteLogSDCard.writeLog("", "LruCacheUtil 获取key：$key")
        // Returns null on a miss; a hit also marks the entry as most recently used.
        return lruCache.get(key)
    }

    fun getBitmap(key: Int): Bitmap? {
        HnWriteLogSDCard.writeLog("", "LruCacheUtil 获取key：$key")
        // Resource ids are turned into the same decimal string keys that init stores.
        return lruCache.get(key.toString())
    }


    fun putBitmap(key: String, bitmap: Bitmap) {
        HnWriteLogSDCard.writeLog("", "LruCacheUtil 缓存key：$key")
        lruCache.put(key, bitmap)
    }


}

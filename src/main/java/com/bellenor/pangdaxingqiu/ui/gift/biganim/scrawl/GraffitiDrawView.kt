/*
 * A touch-driven view that stamps copies of a gift bitmap along the finger's path. Each press
 * starts a new stroke number. While the finger moves, a point is recorded once it is at least the
 * bitmap's shorter side away from the last recorded point, up to 88 points. onDraw looks up each
 * point's bitmap in a cache that setPicBitmap fills, keyed by gift image, so no point is recorded
 * until setPicBitmap has run. Each accepted point, revocation and clear pass the shared list to
 * onPointsChanged.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnToastUtils
import com.seldarel.event.HnGiftEvent

class GraffitiDrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * One bitmap per gift image key; the first one stored for a key is kept.
     */
    private val bitmapData: HashMap<String?, Bitmap> = HashMap()
    /**
     * Passed by reference to onPointsChanged, so listeners see later edits to this same list.
     */
    private val positions = ArrayList<GraffitiPosition>()
    private var bitmap: Bitmap? = null
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Stroke number, raised on each press; points of one stroke share it so revocation removes
     * them together.
     */
    private var count = 0
    private var cleared = false
    var onPointsChanged: ((ArrayList<GraffitiPosition>) -> Unit)? = null
    private var mGift: HnGiftEvent? = null

    private val maxCount = 88

    /**
     * Takes the newest point's stroke number and removes every point with it, scanning backwards
     * so removals don't shift unvisited indices; counts [1,1,2,2,2] become [1,1]. An empty list is
     * handled like clear.
     */
    fun revocation() {
        if (positions.size == 0)
            cleared = true
        else {
            val last = positions[positions.size - 1]
            val count = last.count
            for (i in positions.size - 1 downTo 0) {
                if (positions[i].count == count) {
                    positions.removeAt(i)
                }
            }
        }
        invalidate()
        if (onPointsChanged != null) {
            onPointsChanged!!.invoke(positions)
        }
    }

    fun clear() {
        cleared = true
        positions.clear()
        invalidate()
        if (onPointsChanged != null) {
            onPointsChanged!!.invoke(positions)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun recycler() {
        HnLogUtils.e("Scrawl----bitmap销毁")
    }


    /**
     * The cache keeps its first bitmap per key, but bit and gift always become current for new
     * points.
     */
    fun setPicBitmap(bit: Bitmap, gift: HnGiftEvent) {
        if (!bitmapData.containsKey(gift!!.giftImage)) {
            bitmapData[gift!!.giftImage] = bit!!
        }
        mGift = gift
        bitmap = bit
    }

    override fun onDraw(canvas: Canvas) {
        // Wipes the canvas with CLEAR mode and resets stroke numbering; no points are drawn on
        // this pass.
        if (cleared) {
            val paint = Paint()
            //设置透明颜色
            paint.color = Color.TRANSPARENT
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.run {
                val count = saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
                drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
                restoreToCount(count)
            }
            this.count = 0
            cleared = false
        } else {
            if (positions.size >= maxCount)
                HnToastUtils.showCenterToast("最多绘制${maxCount}个礼物")
            if (positions.size > 0 && bitmapData.size > 0) {
                positions.forEach {
                    // Points whose bitmap is missing or recycled are skipped.
                    if (bitmapData!!.containsKey(it.gift?.giftImage) && !bitmapData[it.gift?.giftImage]!!.isRecycled) {
                        canvas.drawBitmap(bitmapData[it.gift?.giftImage]!!, it.x, it.y, null)
                    }
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                count++
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x
                val y = event.y

                if (bitmap != null) {
                    // A 60x40 bitmap needs 40 px between stamps.
                    val minnumber = if (bitmap!!.width < bitmap!!.height) {
                        bitmap!!.width
                    } else {
                        bitmap!!.height
                    }
                    // lastX/lastY change only when a point is accepted and are not reset on press,
                    // so a new stroke measures from the previous stroke's last point, or from 0,0
                    // at first.
                    val distance = Math.sqrt(((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY)).toDouble())
                    //记录下每个点的坐标
                    if (distance >= minnumber) {
                        if (positions.size < maxCount) {
                            positions.add(GraffitiPosition(x, y, mGift, count))
                            invalidate()
                            if (onPointsChanged != null) {
                                onPointsChanged!!.invoke(positions)
                            }
                            lastX = x
                            lastY = y
                        } else {
                            HnToastUtils.showCenterToast("最多绘制${maxCount}个礼物")
                        }
                    }
                }


            }
        }
        // Consuming every event keeps MOVE events arriving.
        return true
    }


}

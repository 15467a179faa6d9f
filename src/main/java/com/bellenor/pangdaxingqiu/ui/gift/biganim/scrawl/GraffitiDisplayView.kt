/*
 * Replays a graffiti gift as a growing trail of gift icons, then can pulse them and wipe them
 * away. display() takes a map from gift image to bitmap and starts a timer on the io scheduler.
 * Every 70 ms the timer appends one path point to toDrawGraffitiPositions and asks for a redraw.
 * onDraw draws each point collected so far, scaled by valuas. startAnim drives valuas to make the
 * icons pulse. dismiss(), also called on detach, stops the timer and sets cleared so the next
 * frame is wiped. The point list, the bitmap map, valuas and cleared are written from the timer or
 * animator threads and read in onDraw.
 */
package com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.hn.library.utils.HnDimenUtil
import com.hn.library.utils.HnUiUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GraffitiDisplayView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    var toDrawGraffitiPositions = ArrayList<GraffitiPosition>()
    private var cleared = false
    private var bitmapData = HashMap<String, Bitmap>()
    private var playback: Disposable? = null
    var valuas = 1f
    fun display(originWidth: Int, originHeight: Int, path: List<GraffitiPosition>, bitmaps: HashMap<String, Bitmap>, finishCallback: (() -> Unit)? = null) {
        visibility = VISIBLE
        valuas = 1f
        cleared = false
        bitmapData.clear()
        // The old map is emptied, then the caller's map is kept by reference, so a later dismiss
        // empties the caller's map too.
        bitmapData = bitmaps

        // Emits 0 through path.size inclusive. With 3 points, ticks 0, 1 and 2 add points at 0, 70
        // and 140 ms, and tick 3 at 210 ms calls finishCallback. An empty path calls it at once.
        playback = Observable.intervalRange(0, path.size.toLong() + 1, 0, 70, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe {
                    if (it == null || it != path.size.toLong()) {
                        toDrawGraffitiPositions.add(path[it.toInt()])
                        postInvalidate()
                    } else {
                        finishCallback?.invoke()

                    }
                }
    }

    override fun onDraw(canvas: Canvas) {
        when {
            // Clears the layer to transparent for one frame and then resets the flag; nothing else
            // is drawn in that frame.
            cleared -> {
                val paint = Paint()
                paint.color = Color.TRANSPARENT
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                val width = canvas.width.toFloat()
                val height = canvas.height.toFloat()
                val checkpoint = canvas.saveLayer(0f, 0f, width, height, null, Canvas.ALL_SAVE_FLAG)
                canvas.drawRect(0f, 0f, width, height, paint)
                canvas.restoreToCount(checkpoint)
                cleared = false
            }
            bitmapData.size > 0 -> {
                if (toDrawGraffitiPositions.size > 0) {
                    for (i in 0 until toDrawGraffitiPositions.size) {
                        val it = toDrawGraffitiPositions[i]
                        // Every point must have a non-null gift; points whose image has no bitmap,
                        // or a recycled one, are skipped.
                        if (bitmapData.containsKey(it.gift!!.giftImage) && !bitmapData[it.gift!!.giftImage]!!.isRecycled) {
                            val matrix = Matrix()
                            matrix.postScale(valuas, valuas)
                            // A scaled copy is made for every point on every frame and recycled
                            // right after drawing unless it is the source itself, so the source
                            // bitmaps stay intact.
                            val resizedBitmap = if (bitmapData[it.gift!!.giftImage] != null) {
                                Bitmap.createBitmap(bitmapData[it.gift!!.giftImage]!!, 0, 0, bitmapData[it.gift!!.giftImage]!!.width, bitmapData[it.gift!!.giftImage]!!.height, matrix, true)
                            } else null
                            if (resizedBitmap != null) {
                                // The icon's top-left corner sits 18 dp times the scale up and
                                // left of the point; at a scale of 1.5 that is 27 dp.
                                canvas.drawBitmap(resizedBitmap, it.x - HnDimenUtil.dp2px(HnUiUtils.getContext(), 18f) * valuas, it.y - HnDimenUtil.dp2px(HnUiUtils.getContext(), 18f) * valuas, null)
                                if (resizedBitmap !== bitmapData[it.gift!!.giftImage]) resizedBitmap.recycle()
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss()
    }

    fun dismiss() {
        playback?.dispose()
        // A repeat call still stops the timer, but it keeps the state from the first call.
        if (cleared) return
        cleared = true
        // The redraw runs later, after the lists below are emptied, so only the cleared branch
        // runs.
        invalidate()
        toDrawGraffitiPositions.clear()
        bitmapData.clear()
    }

    //礼物图标脉冲动画效果
    fun startAnim(finishCallback: (() -> Unit)? = null) {

        // The scale rises from 1.0 to 1.5, then falls to 0.2, over 1500 ms in total, and does not
        // repeat.
        val animator = ValueAnimator.ofFloat(1.0f, 1.5f, 0.2f)
        animator.repeatCount = 0
        animator.duration = 1500
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            valuas = value
            postInvalidate()
        }
        // finishCallback is called on cancel, on end and on pause.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                finishCallback?.invoke()

            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finishCallback?.invoke()

            }


            override fun onAnimationPause(animation: Animator) {
                super.onAnimationPause(animation)
                finishCallback?.invoke()

            }


        })
        animator.start()
    }

}

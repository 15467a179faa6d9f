/*
 * Draws a prize wheel, a rotating background bitmap with one gift icon and price label per gift
 * placed around a ring, and spins it so a chosen gift lands at the top. setGifts stores the list
 * and starts a Glide bitmap load per non-blank image, caching results by list index. onDraw reads
 * wheelRotation and those cached bitmaps on every frame and falls back to a placeholder for gifts
 * not yet loaded. spinToPrize animates wheelRotation and reports completion through a callback.
 * Detaching stops the spin, skips that callback and cancels all image loads.
 */
package com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bellenor.pangdaxingqiu.gamecenter.R
import com.bellenor.pangdaxingqiu.gamecenter.model.GameGift
import kotlin.math.cos
import kotlin.math.sin

class StarAbyssWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val innerWheel = BitmapFactory.decodeResource(resources, R.drawable.star_abyss_contract_inner_circle)
    private val placeholder = BitmapFactory.decodeResource(resources, R.drawable.star_abyss_contract_question_mark)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 234, 169)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
        setShadowLayer(3f, 0f, 0f, Color.rgb(33, 0, 31))
    }
    /**
     * Holds entries only for gifts whose image has finished loading, keyed by position in gifts.
     */
    private val giftBitmaps = mutableMapOf<Int, Bitmap>()
    /**
     * Kept so every outstanding load can be cancelled when the list changes or the view detaches.
     */
    private val targets = mutableListOf<CustomTarget<Bitmap>>()
    private val imageLoader = Glide.with(context.applicationContext)
    private var gifts: List<GameGift> = emptyList()
    private var wheelRotation = 0f
    private var spinning = false
    /**
     * Set on detach so an animation end caused by clearing does not call onFinished; reset when
     * the next animation starts.
     */
    private var suppressAnimationEnd = false

    val isSpinning: Boolean
        get() = spinning

    fun setGifts(items: List<GameGift>) {
        // Cancelling old loads first stops a late result for the previous list from landing on an
        // index of the new list.
        clearImageTargets()
        gifts = items
        items.forEachIndexed { index, gift ->
            if (gift.image.isNotBlank()) {
                val target = object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        giftBitmaps[index] = resource
                        invalidate()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        giftBitmaps.remove(index)
                    }
                }
                targets.add(target)
                imageLoader.asBitmap().load(gift.image).into(target)
            }
        }
        invalidate()
    }

    fun spinToPrize(index: Int, animate: Boolean = true, onFinished: () -> Unit) {
        // A busy or empty wheel does not move, but the caller still gets its callback immediately.
        if (gifts.isEmpty() || isSpinning) {
            onFinished()
            return
        }
        // An out-of-range index is clamped to the first or last gift.
        val safeIndex = index.coerceIn(gifts.indices)
        val slice = 360f / gifts.size
        // With 8 gifts, slice is 45 and index 3 gives (-135 % 360 + 360) % 360 = 225; onDraw then
        // puts gift 3 at 135 - 90 + 225 = 270, the top of the screen. If wheelRotation is 100,
        // offset is (225 - 100 + 360) % 360 = 125, so the wheel always moves forward.
        val target = ((-safeIndex * slice) % 360f + 360f) % 360f
        val current = (wheelRotation % 360f + 360f) % 360f
        val offset = (target - current + 360f) % 360f
        // Twelve full turns, then the remaining offset so the chosen slice ends at the top
        val targetRotation = wheelRotation + 360f * 12f + offset
        if (!animate) {
            // Snaps straight to the normalized angle, with no extra turns.
            wheelRotation = target
            invalidate()
            onFinished()
            return
        }
        clearAnimation()
        val startRotation = wheelRotation
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // startRotation is captured once, so each frame interpolates from a fixed start
                // rather than compounding.
                wheelRotation = startRotation + (targetRotation - startRotation) * interpolatedTime
                postInvalidateOnAnimation()
            }
        }.apply {
            duration = 5000
            interpolator = DecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    suppressAnimationEnd = false
                    spinning = true
                }

                override fun onAnimationEnd(animation: Animation) {
                    spinning = false
                    // Drawing depends only on the angle modulo 360, so wrapping keeps the pose
                    // while stopping the 4320-degree extra turns from piling up across spins.
                    wheelRotation %= 360f
                    invalidate()
                    if (!suppressAnimationEnd) {
                        onFinished()
                    }
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
        }
        startAnimation(animation)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before layout there is no size to scale the wheel from.
        if (width == 0 || height == 0) return
        // Wheel size follows the view's width, and its top offset follows the view's height.
        val wheelSize = width * 0.9444444f
        val top = height * 0.05774278f
        val left = (width - wheelSize) / 2f
        val centerX = width / 2f
        val centerY = top + wheelSize / 2f
        canvas.save()
        canvas.rotate(wheelRotation, centerX, centerY)
        canvas.drawBitmap(innerWheel, null, RectF(left, top, left + wheelSize, top + wheelSize), bitmapPaint)
        canvas.restore()

        if (gifts.isEmpty()) return
        val giftSize = wheelSize * 0.10294118f
        val radius = wheelSize / 2f * 0.7f
        textPaint.textSize = wheelSize * 0.025f
        gifts.forEachIndexed { index, gift ->
            val angle = Math.toRadians(((index * 360f / gifts.size) - 90f + wheelRotation).toDouble())
            val x = centerX + cos(angle).toFloat() * radius
            val y = centerY + sin(angle).toFloat() * radius - wheelSize * 0.011764706f
            val giftRect = RectF(x - giftSize / 2f, y - giftSize / 2f, x + giftSize / 2f, y + giftSize / 2f)
            canvas.drawBitmap(giftBitmaps[index] ?: placeholder, null, giftRect, bitmapPaint)
            // The price sits just below the icon, one text height plus 2 pixels under its bottom
            // edge.
            canvas.drawText(gift.unitPrice.toString(), x, y + giftSize / 2f + textPaint.textSize + 2f, textPaint)
        }
    }

    override fun onDetachedFromWindow() {
        // The flag is set before clearAnimation, because clearing a running animation can fire
        // onAnimationEnd.
        suppressAnimationEnd = true
        spinning = false
        clearAnimation()
        clearImageTargets()
        super.onDetachedFromWindow()
    }

    private fun clearImageTargets() {
        // Clearing each target lets Glide run onLoadCleared, and the map is cleared afterwards to
        // drop any bitmaps that remain.
        targets.forEach { imageLoader.clear(it) }
        targets.clear()
        giftBitmaps.clear()
    }
}

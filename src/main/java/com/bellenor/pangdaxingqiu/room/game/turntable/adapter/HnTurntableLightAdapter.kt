/*
 * Shows a row of twinkling star cells keyed by Int items. Every bind hides the SVGA view and loads
 * its animation if it is not already playing, then starts endless random-speed scaling on three
 * star images. The cell whose item equals 5 hides those stars and instead forwards taps, at most
 * once per second, to onGiftLogoClick. Callbacks are supplied through a Builder DSL passed to
 * setOnItemChildClickListener.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.visible
import com.hn.library.svga.loadSVGAFromAssets
import com.opensource.svgaplayer.SVGAImageView
import com.bellenor.pangdaxingqiu.R

/**
 * comments : 闪光点条目适配器
 */
class HnTurntableLightAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.adapter_turntable_light) {
    private lateinit var onItemChildClickListener: OnItemChildClickListener

    override fun convert(holder: BaseViewHolder, item: Int) {
        // The SVGA view stays hidden here. Loading is skipped while it is already animating, so a
        // rebind does not restart it. Once loaded, it jumps to frame 0 and plays from there.
        holder.getView<SVGAImageView>(R.id.svgaImageView).run {
            visible(false)
            if (!isAnimating) {
                loadSVGAFromAssets("game/svga_turntable_star.svga", { videoItem ->
                    setVideoItem(videoItem)
                    stepToFrame(0, true)
                })
            }
        }
        // A new endless animation starts on every bind, even for hidden stars in the item 5 cell.
        holder.getView<ImageView>(R.id.ivStar1).run {
            visible(item != 5)
            startScaleAnim(this)
        }
        holder.getView<ImageView>(R.id.ivStar2).run {
            visible(item != 5)
            startScaleAnim(this)
        }
        holder.getView<ImageView>(R.id.ivStar3).run {
            visible(item != 5)
            startScaleAnim(this)
        }
        // Only the item 5 cell gets a click listener. Other cells keep whatever listener they were
        // given earlier.
        if (item == 5) {
            holder.getView<RelativeLayout>(R.id.rlRoot).run {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Throttles taps: a tap counts only if more than 1000 ms have passed since
                    // lastClickTime, which is then updated.
                    if (currentTimeMillis - lastClickTime > 1000 || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        onItemChildClickListener.onGiftLogoClick()
                    }
                }
            }
        }
    }

    /**
     * 星星大小缩放动画，
     * 时长在1000到3000毫秒间随机
     */
    private fun startScaleAnim(view: View) {
        // The set's duration, a random value from 1000 to 3000 ms inclusive, applies to both child
        // animators. Each scale axis goes 0 → 1 → 0 and repeats forever, so the two axes stay in
        // step.
        AnimatorSet().run {
            duration = (1000..3000).random().toLong()
            ObjectAnimator.ofFloat(
                view, "scaleX", 0f, 1f, 0f
            ).apply {
                repeatCount = ObjectAnimator.INFINITE
            }.also {
                ObjectAnimator.ofFloat(
                    view, "scaleY", 0f, 1f, 0f
                ).apply {
                    repeatCount = ObjectAnimator.INFINITE
                }.also { a ->
                    playTogether(it, a)
                }
            }
            start()
        }
    }

    /**
     * Creates a Builder, lets the caller's lambda register callbacks on it, and stores it as the
     * listener.
     */
    fun setOnItemChildClickListener(listener: Builder.() -> Unit) {
        Builder().also(listener).let {
            onItemChildClickListener = it
        }
    }

    interface OnItemChildClickListener {
        fun onGiftLogoClick()
        fun onNormalItemClick()
    }

    /**
     * Each callback must be registered through its ...Fun method before the matching interface
     * method runs. Otherwise the lateinit field throws when it is called.
     */
    inner class Builder : OnItemChildClickListener {
        private lateinit var onGiftLogoClickVal: () -> Unit
        private lateinit var onNormalItemClickVal: () -> Unit
        override fun onGiftLogoClick() = onGiftLogoClickVal()

        override fun onNormalItemClick() = onNormalItemClickVal()

        fun onGiftLogoClickFun(listener: () -> Unit) {
            this.onGiftLogoClickVal = listener
        }

        fun onNormalItemClickFun(listener: () -> Unit) {
            this.onNormalItemClickVal = listener
        }
    }
}

/*
 * Shows a short-lived reward dialog for a single gift: the gift's image and "name x count" text
 * come from a parcelable in the fragment arguments, while a background image spins behind them.
 * getInstance builds the dialog and fills both arguments that initView reads. The dialog closes
 * when the root layout is tapped, or by itself three seconds after initView runs, whichever comes
 * first.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.ext.lastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetResultModel

class HnNuggetRewardOnlyOneDialog : BaseDialogFragment {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        private const val PARAM_IS_LUCK = "PARAM_IS_LUCK"
        private const val PARAM_MODEL = "PARAM_MODEL"
        // Puts isLuck and the gift in the arguments bundle rather than in fields, so initView
        // reads them the same way on a fresh fragment or on one restored with its arguments.
        fun getInstance(isLuck: Boolean, giftBean: HnNuggetResultModel.DBean.GiftBean): HnNuggetRewardOnlyOneDialog {
            val dialog = HnNuggetRewardOnlyOneDialog(
                DialogBuilder()
                    .setWidth(261)
                    .setHeight(265)
                    .setDimAbout(0.7f)
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_nugget_reward_only_one)
            )
            val bundle = android.os.Bundle()
            bundle.putBoolean(PARAM_IS_LUCK, isLuck)
            bundle.putParcelable(PARAM_MODEL, giftBean)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Read once on first use; false when no arguments were set.
     */
    private val mIsLuck: Boolean by lazy {
        arguments?.getBoolean(PARAM_IS_LUCK, false) ?: false
    }
    private var model: HnNuggetResultModel.DBean.GiftBean? = null


    override fun initView(rootView: View?) {
        rootView?.apply {
            // A missing gift leaves the image and text untouched, but the animation and auto-close
            // below still run.
            model = arguments?.getParcelable(PARAM_MODEL)
            model?.apply {
                findViewById<FrescoImageView>(R.id.fivGift).setControllerOriginal(this.gift_logo)
                // Joins the parts with a literal x and no spaces: name Rose and number 3 show
                // Rosex3.
                findViewById<android.widget.TextView>(R.id.tvGiftNameAndNum).text = this.gift_name + "x" + this.gift_number
            }
            if (mIsLuck) {
                findViewById<ImageView>(R.id.ivTitle).setImageResource(R.drawable.icon_nugget_reward_only_one_title_dream)
                findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBg).setImageResource(R.drawable.icon_nugget_reward_only_one_bg_dream)
            }else{
                findViewById<ImageView>(R.id.ivTitle).setImageResource(R.drawable.icon_nugget_reward_only_one_title_dream)
                findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBg).setImageResource(R.drawable.icon_nugget_reward_only_one_bg_dream)
            }
            findViewById<android.widget.RelativeLayout>(R.id.rlRootView).apply {
                setOnClickListener {
                    // Ignore repeated clicks within one second
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap within 1000 ms of the last recorded click time is ignored unless the
                    // view is Checkable.
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        this@HnNuggetRewardOnlyOneDialog.dismissAllowingStateLoss()
                    }
                }
            }
            findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBg).apply {
                // Clearing first stops any earlier animation on this view before the new rotation
                // starts.
                clearAnimation()
                startAnimation(getRotateAnimation())
                // At 5000 ms per turn, the 3000 ms delay closes the dialog after three fifths of a
                // rotation (216 degrees). The checks skip the dismiss if the fragment has no
                // activity, is detached or has no dialog.
                postDelayed({
                    try {
                        if (activity != null && !isDetached && dialog != null) {
                            this@HnNuggetRewardOnlyOneDialog.dismissAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                    }
                }, 3000)
            }
        }
    }

    /**
     * Turns a full 360 degrees about the view's own centre (0.5, 0.5 relative to self) every 5000
     * ms, at a linear pace and without end. fillAfter keeps the last rotated frame if the
     * animation stops.
     */
    private fun getRotateAnimation(): RotateAnimation {
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 5000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.fillAfter = true
        return rotateAnimation
    }

}

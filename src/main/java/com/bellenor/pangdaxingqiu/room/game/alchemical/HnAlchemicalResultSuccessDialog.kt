/*
 * Shows the result after an alchemical compose or upgrade succeeds. getInstance puts the gift
 * logo, name, coin amount and compose flag into the fragment arguments, and sets up a
 * DialogBuilder with the layout and the caller's dismiss callback. When initView runs, the lazy
 * fields read those arguments back. It then starts an endless spin on the background and a shake
 * animation on each of the three cloud images. The title, button text and hint change with the
 * compose flag, and tapping the gift button closes the dialog.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder

class HnAlchemicalResultSuccessDialog : BaseDialogFragment {
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * If the arguments or the key are missing, each value falls back to an empty string (or
     * false). Because the fields are lazy, they are read on first use in initView, so the
     * arguments must already be set, as getInstance does.
     */
    private val giftLogo by lazy { arguments?.getString(PARAM_GIFT_LOGO,"")?:"" }
    private val giftName by lazy { arguments?.getString(PARAM_GIFT_NAME,"")?:"" }
    private val giftCoin by lazy { arguments?.getString(PARAM_GIFT_COIN,"")?:"" }
    private val isCompose by lazy { arguments?.getBoolean(PARAM_IS_COMPOSE,false)?:false }

    override fun initView(rootView: View?) {
        rootView?.let {
            val ivBg1 = it.findViewById<ImageView>(R.id.ivBg1)
            // clearAnimation drops any animation already on the view before the new one starts, so
            // calling initView again restarts the spin instead of keeping the old animation
            // object.
            ivBg1.clearAnimation()
            ivBg1.startAnimation(getRotateAnimation())

            val ivCloud1 = it.findViewById<ImageView>(R.id.ivCloud1)
            ivCloud1.clearAnimation()
            ivCloud1.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.shake_nugget_reward))
            val ivCloud2 = it.findViewById<ImageView>(R.id.ivCloud2)
            ivCloud2.clearAnimation()
            ivCloud2.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.shake_nugget_reward_2))

            val ivCloud3 = it.findViewById<ImageView>(R.id.ivCloud3)
            ivCloud3.clearAnimation()
            ivCloud3.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.shake_nugget_reward_3))

            it.findViewById<FrescoImageView>(R.id.fivGift).setControllerOriginal(giftLogo)

            val ivTitle = it.findViewById<ImageView>(R.id.ivTitle)
            val tvGiftBtn = it.findViewById<TextView>(R.id.tvGiftBtn)
            val tvHint = it.findViewById<TextView>(R.id.tvHint)
            // Compose mode shows only the gift name. Upgrade mode adds the coin amount and the
            // configured coin name in full-width brackets: for example, name "Rose" and coin "520"
            // give "Rose（520" plus the coin name and "）".
            if(isCompose){
                ivTitle.setImageResource(R.drawable.icon_alchemical_compose_success_title)
                tvGiftBtn.text=giftName
                tvHint.text="合成礼物已放入背包"
            }else{
                ivTitle.setImageResource(R.drawable.icon_alchemical_upgrade_success_title)
                tvGiftBtn.text="$giftName（$giftCoin${HnAppConfigUtil.getCoinName()}）"
                tvHint.text="礼物已放入背包"
            }
            tvGiftBtn.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // A tap counts only if more than 1000 ms have passed since the last time recorded
                // on this view, or if the view implements Checkable. For example, with taps at 0
                // ms and 600 ms, the second tap is ignored.
                if ((currentTime - tvGiftBtn.getLastClickTime()) > 1000 || tvGiftBtn is Checkable) {
                    tvGiftBtn.setLastClickTime(currentTime)
                    // dismissAllowingStateLoss lets the dialog close even after the host has saved
                    // its state.
                    dismissAllowingStateLoss()
                }
            }
        }
    }


    private fun getRotateAnimation(): RotateAnimation {
        // The pivot is half of the view's own width and height, so the image turns a full 0 to 360
        // degrees around its centre.
        val rotateAnimation = RotateAnimation(
            0.toFloat(), 360.toFloat(),
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // One turn takes 5000 ms and repeats without end until the animation is cleared.
        rotateAnimation.duration = 5000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator() // 不停顿
        rotateAnimation.fillAfter = true //图片是否保留在动画发的结束位置
        return rotateAnimation
    }

    private fun getTranslateAnimation(targetY:Float =180f,time:Long=5000): Animation{
        return AnimationUtils.loadAnimation(mActivity, R.anim.shake_nugget_reward)
    }


    companion object{
        private const val PARAM_GIFT_LOGO = "PARAM_GIFT_LOGO"
        private const val PARAM_GIFT_NAME = "PARAM_GIFT_NAME"
        private const val PARAM_GIFT_COIN = "PARAM_GIFT_COIN"
        private const val PARAM_IS_COMPOSE = "PARAM_IS_COMPOSE"

        fun getInstance(
            giftLogo:String,
            giftName:String,
            giftCoin:String,
            isCompose:Boolean,
            dismiss:()->Unit,
        ):HnAlchemicalResultSuccessDialog{
            // The caller's dismiss lambda is attached to the builder's dismiss listener, and
            // bottom display is turned off.
            val dialogBuilder = DialogBuilder()
                .setShowBottomEnable(false)
                .setOnBaseDialogDismiss {
                    dismiss()
                }
                .setResId(R.layout.dialog_alchemical_result_success)
            return HnAlchemicalResultSuccessDialog(dialogBuilder).apply {
                // Android keeps fragment arguments when it recreates the fragment, and the lazy
                // properties read their values from here.
                arguments = Bundle().apply {
                    putBoolean(PARAM_IS_COMPOSE,isCompose)
                    putString(PARAM_GIFT_LOGO,giftLogo)
                    putString(PARAM_GIFT_NAME,giftName)
                    putString(PARAM_GIFT_COIN,giftCoin)
                }
            }
        }
    }
}

/*
 * Shows one reward gift in a 300 by 296 dialog, with its image and a name-and-count label. The
 * dialog closes on a tap of the root layout or the cancel icon, or by itself about 3000 ms after
 * initView runs. getInstance builds the DialogBuilder and puts the gift into arguments under
 * PARAM_MODEL. initView then reads the gift back, fills the views, wires the debounced close
 * handlers and posts the delayed dismiss on the ivBg view.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog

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
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel

class HnMallTreasureRewardOneDialog : BaseDialogFragment {

    /**
     * Android recreates fragments through this constructor, so the gift is kept in arguments
     * rather than in constructor parameters.
     */
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Stays null if arguments are missing or hold no gift under PARAM_MODEL.
     */
    private var model: HnSendGiftModel.DBean.GiftListBean? = null

    override fun initView(rootView: View?) {

        rootView?.let {
            // Arguments are read only when a root view exists. A missing gift leaves the image and
            // label at their layout defaults.
            model = arguments?.getParcelable(PARAM_MODEL)

            model?.let { gift ->
                rootView.findViewById<FrescoImageView>(R.id.fivGift).setControllerOriginal(gift.gift_logo)
                // The parts are joined with no spaces, so a gift named Rose with gift_number 5
                // shows "Rosex5".
                rootView.findViewById<TextView>(R.id.tvGiftNameAndNum).text = gift.gift_name + "x" + gift.gift_number
            }

            // Clicks within 1000 ms of the last one are ignored, unless the view is Checkable
            rootView.findViewById<RelativeLayout>(R.id.rlRootView).run {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap 1200 ms after the last recorded click passes (1200 > 1000) and closes
                    // the dialog. A tap at 500 ms does nothing and keeps the old timestamp.
                    if (currentTimeMillis - lastClickTime > 1000 || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        // The state-loss variant avoids the exception a plain dismiss throws after
                        // the host's state has been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }
            rootView.findViewById<ImageView>(R.id.mIvCancel).run {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000 || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }

            // This auto-close runs on the view's main-thread queue about 3000 ms later, whether or
            // not a tap has already dismissed the dialog, so it checks state before acting.
            rootView.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBg).postDelayed({
                try {
                    // Skips the dismiss when the fragment has no host activity, has been detached,
                    // or no longer holds its Dialog.
                    if (activity == null || isDetached || dialog == null) {
                        return@postDelayed
                    }
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    //捕获偶发的异常
                }
            }, 3000)
        }
    }

    //旋转动画
    private fun getRotateAnimation(): RotateAnimation {
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 5000//动画时间
        rotateAnimation.repeatCount = Animation.INFINITE//一直循环
        rotateAnimation.interpolator = LinearInterpolator() //匀速
        rotateAnimation.fillAfter = true//保持最后一帧效果
        return rotateAnimation
    }

    companion object {

        private const val PARAM_MODEL = "PARAM_MODEL"

        /**
         * Unlike the list dialog, the height is fixed at 296 here. The gift must be Parcelable to
         * enter the Bundle, and initView reads it back under the same PARAM_MODEL key.
         */
        fun getInstance(giftBean: HnSendGiftModel.DBean.GiftListBean): HnMallTreasureRewardOneDialog {
            val dialogBuilder = DialogBuilder()
                    .setWidth(300)
                    .setHeight(296)
                    .setDimAbout(0.7f)
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_mall_treasure_reward_only_one)

            val dialog = HnMallTreasureRewardOneDialog(dialogBuilder)
            val arguments = Bundle().apply {
                putParcelable(PARAM_MODEL, giftBean)
            }
            dialog.arguments = arguments
            return dialog
        }

    }

}

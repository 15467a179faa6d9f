/*
 * Shows a dialog that lists several reward gifts in a three-column grid and closes when the
 * background area or the cancel icon is tapped. getInstance is the entry point. It sets up a
 * DialogBuilder for the dialog_mall_treasure_reward layout with a width of 300 and a dim of 0.7,
 * and stores the gift list in the fragment arguments under PARAM_MODEL. initView reads that list
 * back and hands it to HnMallTreasureRewardAdapter.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.ext.lastClickTime
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel

class HnMallTreasureRewardDialog : BaseDialogFragment {

    /**
     * Android recreates fragments through a public no-argument constructor, which is why the gift
     * list travels in arguments rather than through a constructor.
     */
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Stays null when arguments are missing or hold no list under PARAM_MODEL.
     */
    private var model: ArrayList<HnSendGiftModel.DBean.GiftListBean>? = null

    override fun initView(rootView: View?) {
        model = arguments?.getParcelableArrayList<HnSendGiftModel.DBean.GiftListBean>(PARAM_MODEL)

        // With a null list the RecyclerView gets no layout manager or adapter, but both close
        // handlers are still installed.
        rootView?.let { root ->
            model?.let { giftList ->
                root.findViewById<RecyclerView>(R.id.rvReward).run {
                    // Three columns, so five gifts fill one full row and two cells of a second
                    // row.
                    this.layoutManager = GridLayoutManager(this.context, 3)
                    this.adapter = HnMallTreasureRewardAdapter().apply {
                        addData(giftList)
                    }
                }
            }

            // Clicks within 1000 ms of the last one are ignored, unless the view is Checkable
            root.findViewById<LinearLayout>(R.id.rlRootClick).run {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A click 1500 ms after the last recorded one passes (1500 > 1000) and
                    // dismisses. A click at 800 ms is ignored and leaves lastClickTime unchanged.
                    if (currentTimeMillis - lastClickTime > 1000 || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        // The state-loss variant avoids the exception a plain dismiss throws once
                        // the host's state has been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }
            root.findViewById<ImageView>(R.id.mIvCancel).run {
                setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000 || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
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
         * GiftListBean must be Parcelable to go into the Bundle, and initView reads it back under
         * the same PARAM_MODEL key.
         */
        fun getInstance(model: ArrayList<HnSendGiftModel.DBean.GiftListBean>): HnMallTreasureRewardDialog {
            val dialogBuilder = DialogBuilder()
                    .setWidth(300)
                    .setDimAbout(0.7f)
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_mall_treasure_reward)

            val dialog = HnMallTreasureRewardDialog(dialogBuilder)
            val arguments = Bundle().apply {
                putParcelableArrayList(PARAM_MODEL, model)
            }
            dialog.arguments = arguments
            return dialog
        }

    }

}

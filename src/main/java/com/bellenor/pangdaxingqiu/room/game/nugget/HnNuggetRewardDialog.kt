/*
 * Shows the rewards from a result as a dialog, using a boolean flag and a parcelable gift list
 * that getInstance puts in the fragment arguments. initView picks the backgrounds and title from
 * the flag and starts an endless rotation on a light image behind the content. It then fills one
 * of two layouts: a single gift goes into fixed image and text views, and two or more gifts go
 * into a two-column grid served by HnNuggetRewardAdapter. Tapping the click area dismisses the
 * dialog. The callback given to getInstance is registered on the builder as its dismiss listener.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.ext.invisible
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.setResBackground
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.fresco.FrescoImageView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.nugget.adapter.HnNuggetRewardAdapter
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetResultModel
import android.widget.Checkable

class HnNuggetRewardDialog : BaseDialogFragment {
    private val mIsLuck by lazy {
        arguments?.getBoolean(PARAM_IS_LUCK, false) ?: false
    }

    /**
     * Both lateinit fields are assigned at the start of initView, and reading them before that
     * throws.
     */
    private lateinit var rlRootViewParent:RelativeLayout
    private lateinit var rlRootViewChild:RelativeLayout

    private var model: ArrayList<HnNuggetResultModel.DBean.GiftBean>? = null
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        // The list is read from the arguments again on every initView call; if it is absent, model
        // stays null and no gift views are filled.
        model = arguments?.getParcelableArrayList(PARAM_MODEL)
        rootView?.let {
            rlRootViewParent = it.findViewById(R.id.rlRootViewParent)
            rlRootViewChild = it.findViewById(R.id.rlRootView)

            if(mIsLuck) {//幸运砸蛋
                rlRootViewParent.setResBackground(R.drawable.icon_nugget_dream_reward_bg)
                it.findViewById<ImageView>(R.id.ivRewardTitle)
                    .setImageResource(R.drawable.icon_nugget_dream_reward_title)

                it.findViewById<ImageView>(R.id.ivTitleBg).setImageResource(R.drawable.icon_nugget_dream_reward_title_bg)
            } else {
                rlRootViewParent.setResBackground(R.drawable.icon_nugget_dream_reward_bg)
                it.findViewById<ImageView>(R.id.ivRewardTitle)
                    .setImageResource(R.drawable.icon_nugget_dream_reward_title)

                it.findViewById<ImageView>(R.id.ivTitleBg).setImageResource(R.drawable.icon_nugget_dream_reward_title_bg)
            }

            it.findViewById<ImageView>(R.id.ivBgLight).let { view->
                view.setImageResource(
                    if(mIsLuck){//幸运砸蛋
                        R.drawable.icon_nugget_dream_reward_bg_light
                    }else{
                        R.drawable.icon_nugget_dream_reward_bg_light
                    }
                )
                // Any animation already running on the view is stopped before the new rotation
                // starts, so two animations never overlap.
                view.clearAnimation()
                view.startAnimation(getRotateAnimation())
            }

            val rvReward: RecyclerView = it.findViewById(R.id.rvReward)
            val llRootView: LinearLayout = it.findViewById(R.id.llRootView)
            // An empty or null list leaves both containers as the layout defines them.
            model?.let {model->
                if (model.isNotEmpty()) {
                    // One gift uses the fixed views, so the two containers are toggled in opposite
                    // ways from the multi-gift branch.
                    if (model.size == 1) {
                        llRootView.invisible(true)
                        rvReward.invisible(false)

                        it.findViewById<FrescoImageView>(R.id.fivGift).setControllerOriginal(model[0].gift_logo)

                        it.findViewById<TextView>(R.id.tvNum).let {view->
                            view.text = "x${model[0].gift_number}"
                            view.setResBackground(
                                if(mIsLuck){
                                    R.drawable.icon_nugget_dream_reward_num_bg
                                }else {
                                    R.drawable.icon_nugget_dream_reward_num_bg
                                }
                            )
                        }
                        // The name and count are joined with no space, so a gift named "Cup" with
                        // count 3 reads "Cupx3".
                        it.findViewById<TextView>(R.id.tvGiftName).text = "${model[0].gift_name}x${model[0].gift_number}"

                        rlRootViewChild.setResBackground(
                            if(mIsLuck){
                                R.drawable.icon_nugget_dream_reward_item_bg
                            }else {
                                R.drawable.icon_nugget_dream_reward_item_bg
                            }
                        )
                    } else {
                        llRootView.invisible(false)
                        rvReward.invisible(true)

                        // Two columns means that 5 gifts fill 3 rows, with the last row half
                        // empty.
                        rvReward.layoutManager = GridLayoutManager(rvReward.context, 2)
                        // The adapter gets the flag before any data is added, so its items can be
                        // styled from it.
                        rvReward.adapter = HnNuggetRewardAdapter().apply {
                            isLuck = mIsLuck
                            addData(model)
                        }
                    }
                }
            }

            it.findViewById<View>(R.id.rlRootClick).let { view->
                view.setOnClickListener {v->
                    // 1秒内防重复点击
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap counts only if more than 1000 ms have passed since the last time
                    // stored on this view; Checkable views bypass this guard.
                    if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                        v.setLastClickTime(currentTimeMillis)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    private fun getRotateAnimation():RotateAnimation{
        // The pivots at 0.5 relative to the view itself make it spin about its own centre.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        // With 360 degrees every 5000 ms and a linear interpolator, the image turns at a steady 72
        // degrees per second; it repeats without end and holds its last transform.
        rotateAnimation.duration = 5000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.fillAfter = true
        return rotateAnimation
    }

    companion object {
        private const val PARAM_MODEL = "PARAM_MODEL"
        private const val PARAM_IS_LUCK = "PARAM_IS_LUCK"
        /**
         * Sizes the dialog at 260 by 358 and registers dismiss as the builder's dismiss listener.
         * The flag and the gift list go into the arguments bundle, which is why GiftBean must be
         * Parcelable.
         */
        fun getInstance(isLuck:Boolean,model:ArrayList<HnNuggetResultModel.DBean.GiftBean>,dismiss:()->Unit): HnNuggetRewardDialog {
            val builder = DialogBuilder()
                .setHeight(358)
                .setWidth(260)
                .setShowBottomEnable(false)
                .setOnBaseDialogDismiss { dismiss.invoke() }
                .setResId(R.layout.dialog_nugget_reward)
            val dialog = HnNuggetRewardDialog(builder)
            val bundle = Bundle()
            bundle.putBoolean(PARAM_IS_LUCK,isLuck)
            bundle.putParcelableArrayList(PARAM_MODEL,model)
            dialog.arguments = bundle
            return dialog
        }
    }
}

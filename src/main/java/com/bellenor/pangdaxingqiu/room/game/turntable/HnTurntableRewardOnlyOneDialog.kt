/*
 * Shows a single reward with an icon and a name-and-count label over a spinning background. The
 * dialog closes on tap or by itself 3 s after initView. getInstance stores the reward in the
 * fragment arguments. initView reads it back, picks the icon, starts the rotation and schedules
 * the automatic dismiss.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import com.hn.library.ext.lastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerOriginal
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableResultModel

/**
 *    desc   : 转盘开出单个奖励弹窗
 */
class HnTurntableRewardOnlyOneDialog : BaseDialogFragment {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Read back from the arguments in initView; when it is null, the icon and label are left as
     * the layout defines them.
     */
    private var model: HnTurntableResultModel.DBean.RewardBean? = null
    companion object{
        private const val PARAM_MODEL = "PARAM_MODEL"
        /**
         * The size is fixed at 259 by 261, with a 0.7 dim, and the reward is passed as a
         * Parcelable under PARAM_MODEL.
         */
        fun  getInstance(giftBean: HnTurntableResultModel.DBean.RewardBean):HnTurntableRewardOnlyOneDialog{
            return HnTurntableRewardOnlyOneDialog(
                DialogBuilder()
                    .setWidth(259)
                    .setHeight(261)
                    .setDimAbout(0.7f)
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_turntable_reward_only_one)
            ).apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM_MODEL,giftBean)
                }
            }
        }
    }


    override fun initView(rootView: View?) {
        rootView?.run {
            model = arguments?.getParcelable(PARAM_MODEL)
            model?.run {
                // The icon depends on user_turntable_extra_id, compared as a string. "-1" shows
                // the bundled gift drawable, "-2" shows the wear drawable, and any other value
                // loads user_turntable_extra_icon.
                if(user_turntable_extra_id == "-1"){
                    findViewById<FrescoImageView>(R.id.fivGift).run {
                        setControllerDefRes(R.drawable.icon_turntable_fragment_gift)
                    }
                }else if(user_turntable_extra_id == "-2"){
                    findViewById<FrescoImageView>(R.id.fivGift).run {
                        setControllerDefRes(R.drawable.icon_turntable_fragment_wear)
                    }
                }else{
                    findViewById<FrescoImageView>(R.id.fivGift).run {
                        setControllerOriginal(user_turntable_extra_icon)
                    }
                }
                findViewById<TextView>(R.id.tvGiftNameAndNum).run {
                    // Joins the name and the number with an x; for example, name "Rose" and number
                    // "3" show "Rosex3". A null field is written out as "null".
                    text = "${user_turntable_extra_name}x${user_turntable_extra_number}"
                }

            }
            findViewById<View>(R.id.rlRootView).run {
                setOnClickListener {
                    // 1秒内重复点击不响应
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
            findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBg).run {
                // Clearing first drops any running animation, so the new rotation does not stack
                // on an older one.
                this.clearAnimation()
                // getRotateAnimation spins the view a full turn every 5000 ms, at constant speed
                // and without end. By the 3 s auto-dismiss, it has turned 216 degrees.
                this.startAnimation(getRotateAnimation())
                // Posted on the view, so the dismiss runs on the UI thread 3000 ms later, even if
                // the user has already closed the dialog.
                postDelayed({
                    try {
                        // Dismisses only while the fragment still has an activity, is not detached
                        // and has a dialog. Any exception from the late dismiss is caught and
                        // ignored.
                        if(activity != null && !isDetached() && dialog != null){
                            dismissAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                    }
                },3 * 1000)
            }
        }
    }



    /**
     * 获取旋转动画
     *
     * @return 返回一个RotateAnimation对象，该对象可用于实现控件的旋转动画效果
     */
    private fun getRotateAnimation(): RotateAnimation {
        // 创建RotateAnimation对象，设置旋转角度为360度，旋转中心为控件的中心点
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // 设置动画持续时间为5秒
        rotateAnimation.duration = 5000
        // 设置动画重复次数为-1，表示无限循环
        rotateAnimation.repeatCount = RotateAnimation.INFINITE
        // 设置动画插值器为LinearInterpolator，表示动画速度始终保持不变
        rotateAnimation.interpolator = LinearInterpolator()
        // 设置动画执行完毕后停留在最后一帧
        rotateAnimation.fillAfter = true
        // 返回RotateAnimation对象
        return rotateAnimation
    }


}

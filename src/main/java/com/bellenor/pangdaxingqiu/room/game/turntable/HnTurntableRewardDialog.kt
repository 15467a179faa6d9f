/*
 * Shows a list of rewards as a grid in a dimmed dialog that closes when tapped. getInstance puts
 * the list into the fragment arguments. initView reads the list back, fills a grid with it and
 * adds the tap-to-close handler on the root view.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.ext.lastClickTime
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableRewardAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableResultModel

/**
 *    desc   : 转盘获得奖励列表弹窗
 */
class HnTurntableRewardDialog : BaseDialogFragment {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Filled from the arguments in initView; it stays null if no list was stored.
     */
    private var model:ArrayList<HnTurntableResultModel.DBean.RewardBean>? = null
    companion object{
        private const val PARAM_MODEL = "PARAM_MODEL"
        /**
         * The dialog is dimmed by 0.7, is not shown at the bottom, and stores the rewards under
         * PARAM_MODEL.
         */
        fun getInstance(model:ArrayList<HnTurntableResultModel.DBean.RewardBean>):HnTurntableRewardDialog{
            return HnTurntableRewardDialog(
                DialogBuilder()
                    .setDimAbout(0.7f)
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_turntable_reward)
            ).apply {
                // The list goes through the arguments Bundle, so it is available to initView when
                // the fragment is restored from the bundle.
                arguments = Bundle().apply {
                    putParcelableArrayList(PARAM_MODEL,model)
                }
            }
        }
    }
    override fun initView(rootView: View?) {
        model = arguments?.getParcelableArrayList(PARAM_MODEL)
        rootView?.run {
            // With no list, the grid is not set up, but the close handler below is still attached.
            model?.run rewardList@{
                //奖励列表
                findViewById<RecyclerView>(R.id.rvReward).run {
                    //创建GridLayoutManager对象并设置控件的布局管理器
                    val manager = GridLayoutManager(context, if(size != 2 && size != 4)3 else 2)
                    // The column count comes from the list size: 2 columns for exactly 2 or 4
                    // rewards and 3 otherwise. For example, 5 rewards give a row of 3 and a row of
                    // 2.
                    layoutManager = manager

                    //创建HnTurntableRewardAdapter对象并设置控件的适配器
                    val adapter = HnTurntableRewardAdapter()
                    // this@rewardList is the reward list; inside this block, plain this is the
                    // RecyclerView.
                    adapter.addData(this@rewardList)
                    this.adapter = adapter
                }
            }
            //点击关闭弹窗
            findViewById<View>(R.id.rlRootClick).run {
                // A tap anywhere on the root view closes the dialog, with the same 1000 ms repeat
                // guard used elsewhere.
                setOnClickListener {
                    // 1秒内重复点击不响应
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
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

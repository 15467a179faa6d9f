/*
 * Builds a fixed-size dialog from a layout that offers a cancel button and a recharge button.
 * getInstance stores a boolean flag in the fragment arguments, and mIsLuck reads it back lazily
 * when initView first styles the views. The title, hint colour, button images and background are
 * each chosen from that flag. Cancel only dismisses the dialog, while recharge dismisses it and
 * then opens HnRechargeCoinActivity. Both buttons ignore repeat taps that come within one second.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.getResColor
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.setResBackground
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity

class HnNuggetNotEnoughDialog : BaseDialogFragment {
    /**
     * Read lazily on first use inside initView, so it sees the bundle that getInstance attached;
     * with no arguments or no key it is false.
     */
    private val mIsLuck by lazy {
        arguments?.getBoolean(PARAM_IS_LICK, false) ?: false
    }

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; the flag
     * then comes back from the retained arguments.
     */
    constructor():super()
    constructor(dialogBuilder:DialogBuilder) : super(dialogBuilder)
    override fun initView(rootView: View?) {
        rootView?.let { view->
            view.findViewById<ImageView>(R.id.ivTitle).setImageResource(
                if(mIsLuck){//幸运砸蛋标题
                    R.drawable.icon_nugget_dream_buy_not_enough_title
                }else{//梦幻砸蛋标题
                    R.drawable.icon_nugget_dream_buy_not_enough_title
                }
            )

            // The hint colour is set only while the fragment has an activity; otherwise the colour
            // from the layout stays.
            mActivity?.let { activity->
                view.findViewById<TextView>(R.id.tvHint).setTextColor(
                    if(mIsLuck){//幸运砸蛋字体
                        activity.getResColor(R.color.color_nugget_dream_text)
                    }else{//梦幻砸蛋字体
                        activity.getResColor(R.color.color_nugget_dream_text)
                    }
                )
            }

            view.findViewById<ImageView>(R.id.ivCancel).let {
                it.setImageResource(
                    if(mIsLuck){//幸运砸蛋取消按钮
                        R.drawable.icon_nugget_dream_buy_not_enough_cancel
                    }else {//梦幻砸蛋取消按钮
                        R.drawable.icon_nugget_dream_buy_not_enough_cancel
                    }
                )
                it.setOnClickListener {v->
                    // 1秒内防重复点击
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap counts only if more than 1000 ms have passed since the last time
                    // stored on this view, so taps at 0 ms and 600 ms dismiss once; Checkable
                    // views skip the check.
                    if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                        v.setLastClickTime(currentTimeMillis)
                        // dismissAllowingStateLoss still works after the state has been saved,
                        // where dismiss() would throw.
                        dismissAllowingStateLoss()
                    }
                }
            }

            view.findViewById<ImageView>(R.id.ivRecharge).let {
                it.setImageResource(
                    if(mIsLuck){
                        R.drawable.icon_nugget_dream_buy_not_enough_recharge
                    }else {
                        R.drawable.icon_nugget_dream_buy_not_enough_recharge
                    }
                )
                it.setOnClickListener {v->
                    // 1秒内防重复点击
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - v.getLastClickTime() > 1000 || v is Checkable) {
                        v.setLastClickTime(currentTimeMillis)
                        // The dialog is dismissed first, and the recharge screen opens only if an
                        // activity is still attached.
                        dismissAllowingStateLoss()
                        mActivity?.let { activity -> HnRechargeCoinActivity.luncher(activity) }
                    }
                }
            }

            view.findViewById<View>(R.id.llRootView).setResBackground(
                if(mIsLuck){
                    R.drawable.icon_nugget_buy_tool_dream
                }else {
                    R.drawable.icon_nugget_buy_tool_dream
                }
            )
        }
    }

    companion object {
        const val PARAM_IS_LICK = "PARAM_IS_LICK"
        /**
         * Sizes the dialog at 311 by 222 through the builder and passes isLuck in the arguments
         * bundle, which Android keeps when it re-creates the fragment.
         */
        fun getInstance(isLuck:Boolean):HnNuggetNotEnoughDialog {
            val builder = DialogBuilder()
                .setWidth(311)
                .setHeight(222)
                .setShowBottomEnable(false)
                .setResId(R.layout.dialog_nugget_recharge_not_enough)
            val dialog = HnNuggetNotEnoughDialog(builder)
            val bundle = Bundle()
            bundle.putBoolean(PARAM_IS_LICK,isLuck)
            dialog.arguments = bundle
            return dialog
        }
    }
}

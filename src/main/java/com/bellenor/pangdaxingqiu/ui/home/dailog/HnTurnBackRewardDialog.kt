/*
 * Shows the rewards for the recovery flow in a fixed-size dialog and tells the caller when the
 * dialog closes. getInstance packs the reward list, title and tips into the fragment arguments and
 * keeps the close callback in a field. initView reads the arguments back and shows a single reward
 * inline or several in a two-column grid through HnTurnBackRewardAdapter. onDismiss runs the
 * stored callback after the base dismissal.
 */
package com.bellenor.pangdaxingqiu.ui.home.dailog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.seldarel.model.HnTurnBackModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnTurnBackRewardAdapter

/**
 * 找回奖励
 */
class HnTurnBackRewardDialog : BaseDialogFragment {
    /**
     * Only getInstance sets this. An instance built any other way, including one the framework
     * recreates, skips it in onDismiss.
     */
    var dismiss: (() -> Unit)? = null


    /**
     * Fragment recreation calls the no-argument form. Only the DialogBuilder form receives the
     * size and layout set in getInstance.
     */
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        private const val PARAM_TITLE = "PARAM_TITLE"
        private const val PARAM_TIPS = "PARAM_TIPS"
        private const val PARAM_MODEL = "PARAM_MODEL"
        /**
         *
         * @param listener 出去弹框事件
         */
        fun getInstance(
            model: ArrayList<HnTurnBackModel.DataBean.RewardBean>,
            title: String?,
            tips: String?,
            listener: () -> Unit
        ): HnTurnBackRewardDialog {
            val builder =
                DialogBuilder().setHeight(344).setWidth(274).setShowBottomEnable(false).setResId(
                    R.layout.dialog_turnback
                )
            val dialog = HnTurnBackRewardDialog(builder)
            // The list and texts travel in arguments because arguments are kept across fragment
            // recreation, while the listener field is not.
            val bundle = Bundle()
            bundle.putParcelableArrayList(PARAM_MODEL, model)
            bundle.putString(PARAM_TITLE, title)
            bundle.putString(PARAM_TIPS, tips)
            dialog.arguments = bundle
            dialog.dismiss = listener
            return dialog
        }
    }

    /**
     * These are lazy, so the arguments are read when initView first uses them. A missing bundle or
     * key yields an empty string, and initView then leaves the layout's own text in place.
     */
    private val mTitle by lazy {
        arguments?.getString(PARAM_TITLE, "") ?: ""
    }
    private val mTips by lazy {
        arguments?.getString(PARAM_TIPS, "") ?: ""
    }

    override fun initView(rootView: View?) {
        val model = arguments?.getParcelableArrayList<HnTurnBackModel.DataBean.RewardBean>(PARAM_MODEL)
        // Without a list or an attached activity there is nothing to show and no context for the
        // grid, so the dialog closes itself. The state-loss variant permits this even after the
        // host's state has been saved.
        if (model == null || this.mActivity == null) {
            dismissAllowingStateLoss()
            return
        }
        rootView?.apply {
            if (!TextUtils.isEmpty(mTitle)) {
                findViewById<TextView>(R.id.tvTurnBackHint).text = mTitle
            }
            if (!TextUtils.isEmpty(mTips)) {
                findViewById<TextView>(R.id.tvBottom).text = mTips
            }
            // For a non-empty list exactly one container is visible: one reward uses the inline
            // rlRoot views, and two or more use the grid. An empty list hides both.
            findViewById<View>(R.id.rlRoot).visible(model.size == 1)
            findViewById<View>(R.id.rvReward).visible(model.size > 1)
            if (model.size == 1) {
                findViewById<FrescoImageView>(R.id.mIvImage).setControllerOriginal(model[0].icon)
                findViewById<TextView>(R.id.tvDay).text = model[0].effective
            } else {
                findViewById<RecyclerView>(R.id.rvReward).apply {
                    // With two columns, five rewards fill three rows, and the last row holds one
                    // reward.
                    layoutManager = GridLayoutManager(mActivity, 2)
                    val adapter = HnTurnBackRewardAdapter()
                    adapter.setList(model)
                    this.adapter = adapter
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs first and then the caller's callback.
        super.onDismiss(dialog)
        dismiss?.invoke()
    }
}

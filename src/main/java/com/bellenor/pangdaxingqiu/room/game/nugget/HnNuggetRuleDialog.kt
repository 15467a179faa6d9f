/*
 * Shows a dialog listing the gifts and rates of one of the two mining modes. initView wires the
 * list and close button, then requests the rule config. The result comes back through
 * requestSuccess, which fills the adapter with the lucky or dream list chosen by the isLuck
 * argument.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz
import com.bellenor.pangdaxingqiu.room.game.nugget.adapter.HnNuggetRuleAdapter
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRuleConfigModel

/**
 * 挖矿规则说明：许愿瓶（isLuck）或梦幻许愿瓶的礼物与概率，从 /live/mining/ruleConfig 读取。
 */
class HnNuggetRuleDialog : BaseDialogFragment, BaseRequestStateListener {

    /**
     * Defaults to true when the dialog has no arguments or the key is missing.
     */
    private val mIsLuck: Boolean by lazy { arguments?.getBoolean(PARAM_IS_LUCK, true) ?: true }
    private val mAdapter by lazy { HnNuggetRuleAdapter(mIsLuck) }
    /**
     * Built on first use in initView, and registers this dialog as its listener before any request
     * goes out.
     */
    private val mBiz by lazy { HnNuggetBiz().apply { setListener(this@HnNuggetRuleDialog) } }

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        rootView?.findViewById<RecyclerView>(R.id.rvNuggetRule)?.run {
            layoutManager = HnLinearLayoutManager(mActivity)
            adapter = mAdapter
        }
        rootView?.findViewById<View>(R.id.ivNuggetRuleClose)?.setOnClickListener { dismissAllowingStateLoss() }
        mBiz.getNuggetRuleConfig()
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Drops responses once the activity is gone or finishing, and any response whose type is
        // not the rule config request; a null model, d or chosen list leaves the adapter
        // untouched.
        if (mActivity == null || mActivity.isFinishing || mBiz.NuggetRuleConfig != type) return
        (obj as HnNuggetRuleConfigModel?)?.d?.let {
            (if (mIsLuck) it.mining_lucky_rate else it.mining_dream_rate)?.let { list -> mAdapter.setList(list) }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        msg?.toast()
    }

    companion object {
        private const val PARAM_IS_LUCK = "PARAM_IS_LUCK"

        /** heightDp 为弹窗高度（dp） */
        fun getInstance(heightDp: Int, isLuck: Boolean): HnNuggetRuleDialog =
            HnNuggetRuleDialog(DialogBuilder().setHeight(heightDp).setWidth(295).setShowBottomEnable(false).setResId(R.layout.dialog_nugget_rule)).apply {
                // isLuck travels in the arguments bundle, where mIsLuck reads it; the width is
                // fixed at 295 and only the height varies per caller.
                arguments = Bundle().apply { putBoolean(PARAM_IS_LUCK, isLuck) }
            }
    }
}

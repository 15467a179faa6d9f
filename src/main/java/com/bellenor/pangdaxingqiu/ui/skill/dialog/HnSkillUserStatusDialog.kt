/*
 * A bottom dialog listing the user's response-status options, where tapping one asks HnSkillBiz to
 * change the five-minute response status. The rows come from the cached skillResponseDesc list,
 * and the row matching the current skillResponseStatus is not sent again. When the request
 * succeeds, flgUpdate is set and the dialog closes. Then onDismiss calls the registered
 * OnUpdateCallback. On failure, a toast shows the server message and the dialog stays open.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.toast
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.model.HnOrderStatusModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillUserStatusAdapter

class HnSkillUserStatusDialog : BaseDialogFragment, BaseRequestStateListener {
    companion object {
        /**
         * Builds the dialog with a fixed height of 429 and the status layout.
         */
        fun getInstance(): HnSkillUserStatusDialog {
            return HnSkillUserStatusDialog(
                    DialogBuilder().setHeight(429)
                            .setResId(R.layout.dialog_skill_user_status)
            )
        }
    }

    /**
     * Set to true only by a successful OrderFiveResponse request and reset in initView. onDismiss
     * reads it to decide whether to notify the callback.
     */
    private var flgUpdate = false
    override fun requesting() {

    }

    /**
     * Created on first use with the host activity, and reports its results back through this
     * dialog's listener methods.
     */
    internal val mSkillBiz by lazy {
        HnSkillBiz(mActivity).apply {
            setListener(this@HnSkillUserStatusDialog)
        }
    }
    private var callback: OnUpdateCallback? = null

    private val mAdapter by lazy {
        HnSkillUserStatusAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                if (position in 0 until adapter.data.size) {
                    val model = adapter.data[position] as HnOrderStatusModel?
                    if ((null != model) && (model.status_flg != HnUserControl.getInstance().skillResponseStatus)) {
                        mSkillBiz.changeFiveResponseStatus(model.status_flg, position)
                    }
                }
            }
            // A null or empty cached list leaves the adapter without rows.
            HnUserControl.getInstance().skillResponseDesc?.run {
                if (isEmpty()) null else this
            }?.let { addData(it) }
        }
    }

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)
    constructor() : super()

    override fun initView(rootView: View?) {
        // Cleared on each view creation, so a reopened dialog does not notify again unless a new
        // change succeeds.
        flgUpdate = false
        rootView?.run {
            this.findViewById<RecyclerView>(R.id.rvSkillStatus).apply {
                layoutManager = HnLinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = mAdapter
            }.run {
                // Scroll to the last entry when the response status is "R"
                (if ("R" == HnUserControl.getInstance().skillResponseStatus) this else null)?.adapter?.apply {
                    smoothScrollToPosition(itemCount - 1)
                }
            }
        }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Results that arrive after the activity has started finishing are ignored.
        if ((null != mActivity) && !mActivity.isFinishing) {
            if (mSkillBiz.OrderFiveResponse == type) {
                flgUpdate = true
                "设置成功".toast()
                // Dismissing here leads to onDismiss, which fires updateLater now that flgUpdate
                // is true.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if ((null != mActivity) && !mActivity.isFinishing) {
            // A failure without a message shows nothing.
            msg ?: return
            msg.toast()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Merely closing the dialog without a successful change does not call the callback.
        if (flgUpdate) {
            callback?.updateLater()
        }
    }

    /**
     * Returns the dialog so the call can be chained after getInstance.
     */
    fun setCallback(callback: OnUpdateCallback):HnSkillUserStatusDialog{
        this.callback = callback
        return this
    }

    interface OnUpdateCallback {
        fun updateLater()
    }
}

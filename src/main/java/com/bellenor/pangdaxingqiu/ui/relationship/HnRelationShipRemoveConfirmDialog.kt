/*
 * Dialog that asks the user to confirm ending a relationship described by a model passed in its
 * arguments. getInstance builds it with a fixed size and layout and stores the model in a bundle,
 * and initView reads it back under the same key. Both buttons send a split request through the
 * same biz object with the model's user_intimacy_id, but each calls a different biz method. On
 * success the dialog dismisses itself and calls the listener, and on failure it shows the message
 * as a toast. setListener must be called before any request succeeds, because the success
 * callbacks read the lateinit listener.
 */
package com.bellenor.pangdaxingqiu.ui.relationship

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

/**
 *    desc   : 是否确定和解除关系【亲密等级】
 *
 */
class HnRelationShipRemoveConfirmDialog : BaseDialogFragment {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder?) : super(dialogBuilder)

    /**
     * Created on first use, without synchronization, because the mode is
     * LazyThreadSafetyMode.NONE.
     */
    private val mBiz by lazy(LazyThreadSafetyMode.NONE) { HnRelationShipBiz() }

    companion object {
        fun getInstance(model: HnRelationShipListModel.DBean.ListBean): HnRelationShipRemoveConfirmDialog {
            // Bottom placement is turned off, and the content comes from the confirm-dialog
            // layout.
            val dialog = HnRelationShipRemoveConfirmDialog(DialogBuilder().setHeight(300).setWidth(295).setShowBottomEnable(false)
                    .setResId(R.layout.dialog_relationship_remove_confirm))
            val bundle = Bundle()
            bundle.putParcelable(PARAM_MODEL, model)
            dialog.arguments = bundle
            return dialog
        }

        private const val PARAM_MODEL = "PARAM_MODEL"
    }

    override fun initView(rootView: View?) {
        // If there are no arguments or no model, the dialog dismisses itself and wires no views or
        // text.
        val model = arguments?.getParcelable<HnRelationShipListModel.DBean.ListBean>(PARAM_MODEL) ?: let {
            dismissAllowingStateLoss()
            return
        }

        rootView?.apply {
            findViewById<TextView>(R.id.tvCancel)?.let { cancelView ->
                cancelView.setOnClickListener {
                    // ignore repeated taps within one second
                    val currentTimeMillis = System.currentTimeMillis()
                    // Repeated taps within one second are ignored, and Checkable views skip this
                    // check. Taps at 0 ms, 600 ms and 1500 ms: the first is accepted, the second
                    // is rejected because 600 is not more than 1000, and the third is accepted
                    // because 1500 − 0 > 1000.
                    if (currentTimeMillis - cancelView.getLastClickTime() > 1000L || cancelView is Checkable) {
                        cancelView.setLastClickTime(currentTimeMillis)
                        // This button does not only close the dialog: it also sends a request with
                        // the same id, through splitRelationShipN.
                        mBiz.splitRelationShipN(model.user_intimacy_id, object : BaseRequestStateListener {
                            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                                // Drops the result if the host activity is gone or finishing, so
                                // nothing touches a dead screen.
                                if (null == mActivity || mActivity.isFinishing) {
                                    return
                                }
                                dismissAllowingStateLoss()
                                // Throws UninitializedPropertyAccessException if setListener was
                                // never called.
                                listener.success()
                            }

                            // Nothing is shown while the request is running.
                            override fun requesting() {
                            }

                            override fun requestFail(type: String?, code: Int, msg: String?) {
                                if (null == mActivity || mActivity.isFinishing) {
                                    return
                                }
                                // A toast appears only when the server sent a message.
                                msg?.toast()
                            }

                        })
                    }
                }
            }
            findViewById<TextView>(R.id.tvConfirm)?.let { confirmView ->
                confirmView.setOnClickListener {
                    // ignore repeated taps within one second
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - confirmView.getLastClickTime() > 1000L || confirmView is Checkable) {
                        confirmView.setLastClickTime(currentTimeMillis)
                        mBiz.splitRelationShip(model.user_intimacy_id, object : BaseRequestStateListener {
                            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                                if (null == mActivity || mActivity.isFinishing) {
                                    return
                                }
                                dismissAllowingStateLoss()
                                (mActivity as HnUserHomeActivity?)?.apply {
                                    updateRelationShipData()
                                }
                                listener.success()
                            }

                            override fun requesting() {
                            }

                            override fun requestFail(type: String?, code: Int, msg: String?) {
                                if (null == mActivity || mActivity.isFinishing) {
                                    return
                                }
                                msg?.toast()
                            }

                        })
                    }
                }
            }
            findViewById<TextView>(R.id.tvRemoveText).apply {
                // With nickname "Ann" and category "Friend", the text asks whether to end the
                // Friend relationship with Ann, noting that the intimacy level is kept.
                text = "确定和${model.user_nickname}解除${model.intimacy_category_name}关系吗？解除后将保留亲密等级"
            }
            findViewById<TextView>(R.id.tvDaysHint).apply {
                // build_duration is shown as a count of days spent together.
                text = "你们已经相伴${model.build_duration}天了，真的不在考虑一下吗"
            }
        }
    }

    /**
     * Assigned only by setListener and read in both success callbacks.
     */
    private lateinit var listener: OnSplitSuccessListener

    interface OnSplitSuccessListener {
        fun success()
    }

    /**
     * Wraps a lambda in OnSplitSuccessListener, so callers can use a builder-style block.
     */
    inner class Builder : OnSplitSuccessListener {
        /**
         * Calling success() before onSuccessFun has set this throws.
         */
        private lateinit var onSuccessVal: () -> Unit

        override fun success() {
            onSuccessVal.invoke()
        }

        fun onSuccessFun(listener: () -> Unit) {
            onSuccessVal = listener
        }
    }

    /**
     * Used as getInstance(model).setListener { onSuccessFun { … } }. The block runs on a new
     * Builder, which becomes the listener, and returning this lets calls chain.
     */
    fun setListener(listener: Builder.() -> Unit): HnRelationShipRemoveConfirmDialog {
        val builder = Builder()
        builder.listener()
        this@HnRelationShipRemoveConfirmDialog.listener = builder
        return this
    }
}

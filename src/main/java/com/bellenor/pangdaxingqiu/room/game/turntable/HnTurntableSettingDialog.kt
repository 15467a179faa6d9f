/*
 * Dialog with one toggle icon for the turntable notice setting. Its starting state comes from the
 * flg argument set by getInstance, and only "Y" shows as selected. Tapping the icon sends a
 * request through mBiz, which reports back to this dialog as its BaseRequestStateListener.
 * requestSuccess then sets the icon from the server's status and passes that status to the
 * listener, while requestFail shows the message as a toast. setListener must be called before a
 * request returns, or the status is not passed on.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableSettingModel

class HnTurntableSettingDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()

    // 传入参数
    private val flg by lazy { arguments?.getString(PARAM_FLG, "") ?: "" }

    // 监听
    private var listener: OnNuggetSettingListener? = null

    /**
     * Assigned in initView. The state click listener and requestSuccess both read it, so neither
     * may run before the view is built.
     */
    lateinit var mIvState: ImageView

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    // 生命周期
    override fun initView(rootView: View?) {
        rootView?.let {
            val mIvClose = it.findViewById<View>(R.id.mIvClose)
            mIvClose.setOnClickListener(HnTurntableSettingCloseClickListener(mIvClose, 1000L, this))

            mIvState = it.findViewById(R.id.mIvState)
            mIvState.isSelected = "Y" == flg
            mIvState.setOnClickListener(HnTurntableSettingStateClickListener(mIvState, 1000L, this))
        }
    }

    // 回调
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Returns when mActivity is null as well as when it is finishing, because null != false is
        // true.
        if (mActivity?.isFinishing != false) return
        if (this.mBiz.TurntableSetting == type) {
            (obj as HnTurntableSettingModel?)?.d?.let { model ->
                mIvState.isSelected = "Y" == model.status
                listener?.onDismiss(model.status)
            }
        }
    }

    override fun requesting() {

    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity?.isFinishing != false) return
        if (null != msg) {
            msg.toast()
        }
    }

    // 功能函数
    public fun setListener(listener: OnNuggetSettingListener): HnTurntableSettingDialog {
        this.listener = listener
        return this
    }

    // 业务接口
    val mBiz by lazy {
        // Created on first use, which is the first toggle click, and registers this dialog so that
        // request results arrive in requestSuccess or requestFail.
        HnTurntableBiz().apply {
            setListener(this@HnTurntableSettingDialog)
        }
    }

    interface OnNuggetSettingListener {
        fun onDismiss(flg: String)
    }

    companion object {

        private const val PARAM_FLG = "PARAM_FLG"

        fun getInstance(notice_gift_flg: String): HnTurntableSettingDialog {
            val dialogBuilder = DialogBuilder()
                    .setHeight(167)
                    .setResId(R.layout.dialog_nugget_setting)
            val dialog = HnTurntableSettingDialog(dialogBuilder)
            val args = Bundle()
            args.putString(PARAM_FLG, notice_gift_flg)
            dialog.arguments = args
            return dialog
        }
    }

}

/*
 * Shows a fixed-size confirmation dialog for a room action. The room id, gift-setting id and
 * optional hint text reach it through fragment arguments set in getInstance. initView makes the
 * cancel button dismiss the dialog. The confirm button dismisses it and then notifies the
 * OnSureClickListener registered through setListener. The dialog also receives request-state
 * callbacks, and on failure it toasts the message while the host activity is still alive.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnAlchemicalBiz

class HnRoomAlchemicalConfirmDialog : BaseDialogFragment, BaseRequestStateListener {

    companion object {
        const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        const val PARAM_GIFT_SETTING_ID = "PARAM_GIFT_SETTING_ID"
        const val PARAM_HINT_TEXT = "PARAM_HINT_TEXT"

        fun getInstance(
            roomId: String,
            alchemyGiftSettingId: String,
            hintText: String = ""
        ): HnRoomAlchemicalConfirmDialog {
            // The 295 by 186 size, the hidden bottom option and the layout all come from
            // DialogBuilder; the units are whatever DialogBuilder applies.
            val dialogBuilder = DialogBuilder()
                .setHeight(186)
                .setWidth(295)
                .setShowBottomEnable(false)
                .setResId(R.layout.dialog_alchemical_comfirm)
            val dialog = HnRoomAlchemicalConfirmDialog(dialogBuilder)
            // The values go into the arguments Bundle rather than fields, so the lazy properties
            // below can read them back after the fragment is recreated.
            val bundle = Bundle()
            bundle.putString(PARAM_ROOM_ID, roomId)
            bundle.putString(PARAM_GIFT_SETTING_ID, alchemyGiftSettingId)
            bundle.putString(PARAM_HINT_TEXT, hintText)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var listener: OnSureClickListener? = null

    /**
     * A public no-argument constructor lets the fragment framework recreate the dialog; the
     * arguments Bundle still supplies the values.
     */
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * The value is read once, on first access, and cached. A missing Bundle or key gives an empty
     * string.
     */
    private val mRoomId: String by lazy {
        arguments?.getString(PARAM_ROOM_ID) ?: ""
    }

    private val alchemyGiftSettingId: String by lazy {
        arguments?.getString(PARAM_GIFT_SETTING_ID) ?: ""
    }

    private val mHintText: String by lazy {
        arguments?.getString(PARAM_HINT_TEXT) ?: ""
    }

    override fun initView(rootView: View?) {
        rootView?.let {
            val ivCancel = it.findViewById<ImageView>(R.id.ivCancel)
            ivCancel.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within one second
                if (currentTimeMillis - ivCancel.lastClickTime > 1000L || ivCancel is Checkable) {
                    ivCancel.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }

            val ivSure = it.findViewById<ImageView>(R.id.ivSure)
            ivSure.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within one second
                if (currentTimeMillis - ivSure.lastClickTime > 1000L || ivSure is Checkable) {
                    ivSure.lastClickTime = currentTimeMillis
                    // Confirm acts only while the host activity reference is set. The dialog is
                    // dismissed before the listener is called, so the listener runs with the
                    // dialog already closing.
                    if (mActivity != null) {
                        dismissAllowingStateLoss()
                        listener?.onSureClick()
                    }
                }
            }
            val tvContent = it.findViewById<TextView>(R.id.tvContent)
            // The default hintText is an empty string, so callers that omit it get the built-in
            // prompt here.
            tvContent.text = if (TextUtils.isEmpty(mHintText)) "确定执行此操作？" else mHintText
        }
    }

    private val mBiz: HnAlchemicalBiz by lazy {
        HnAlchemicalBiz().also {
            it.setListener(this@HnRoomAlchemicalConfirmDialog)
        }
    }

    /**
     * This returns the dialog so it can be chained after getInstance. The listener is not stored
     * in the arguments, so a recreated dialog has none and confirm then only dismisses.
     */
    fun setListener(listener: OnSureClickListener): HnRoomAlchemicalConfirmDialog {
        this.listener = listener
        return this
    }

    interface OnSureClickListener {
        fun onSureClick()
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity?.isFinishing!!) {
            return
        }
    }

    override fun requesting() {
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity?.isFinishing!!) {
            return
        }
        // A null message shows no toast.
        msg?.toast()
    }
}

/*
 * Shows a small dialog with the earned sign-in points and a rotating light image, and tells an
 * optional listener when the dialog closes. getInstance puts the score into the fragment
 * arguments, and mScore reads it back lazily from there. initView writes the score with a 积分
 * suffix and restarts the rotation, while onDismiss fires the listener.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.ext.getRotateAnimation
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder

/**
 * 签到积分dialog
 */
class HnSignSuccessDialog : BaseDialogFragment {

    companion object {
        private const val PARAM_SCORE = "PARAM_SCORE"

        fun getInstance(score: String): HnSignSuccessDialog {
            return HnSignSuccessDialog(
                DialogBuilder()
                    .setWidth(184)
                    .setHeight(200)
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_sign_success)
            ).apply {
                arguments = Bundle().apply {
                    putString(PARAM_SCORE, score)
                }
            }
        }
    }

    private var onSignSuccessListener: OnSignSuccessListener? = null
    /**
     * Falls back to an empty string if the arguments or the key are missing, so the label then
     * reads just 积分; a score of "10" shows "10积分".
     */
    private val mScore by lazy { arguments?.getString(PARAM_SCORE, "") ?: "" }

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        rootView?.let {
            it.findViewById<TextView>(R.id.tvScore).text = mScore + "积分"
            it.findViewById<ImageView>(R.id.ivLight).apply {
                // Clears any running animation before it starts a fresh rotation from
                // getRotateAnimation.
                clearAnimation()
                startAnimation(getRotateAnimation())
            }
        }
    }

    /**
     * super runs first, so the base dismissal completes before onSuccess; with no listener set,
     * nothing more happens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onSignSuccessListener?.onSuccess()
    }

    /**
     * Returns this so the call can be chained after getInstance. The listener is a plain field and
     * is not stored in the arguments.
     */
    fun setOnSignSuccessListener(onSignSuccessListener: OnSignSuccessListener): HnSignSuccessDialog {
        this.onSignSuccessListener = onSignSuccessListener
        return this
    }

    interface OnSignSuccessListener {
        fun onSuccess()
    }
}

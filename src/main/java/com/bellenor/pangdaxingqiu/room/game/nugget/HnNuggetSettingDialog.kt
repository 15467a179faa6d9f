/*
 * Shows a dialog with a toggle for receiving gift notices, "Y" or "N", which starts from the flag
 * passed to getInstance. Tapping the toggle asks HnNuggetBiz to store the opposite value. The icon
 * changes only when the response reaches requestSuccess, which also passes the new flag to the
 * registered listener. Failures show the error message as a toast, and both callbacks return early
 * once the hosting activity is gone or finishing.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetSettingModel

class HnNuggetSettingDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * onDismiss receives the flag the server returned. requestSuccess calls it after each
     * successful setting request, not when the dialog closes.
     */
    interface OnNuggetSettingListener {
        /**
         * 'N' - 不接收 'Y'接收
         * @param flg String
         */
        fun onDismiss(flg: String)
    }

    companion object {
        private const val PARAM_FLG = "PARAM_FLG"
        /**
         * 获取实例
         * @param notice_gift_flg String
         * @return HnNuggetSettingDialog
         */
        fun getInstance(notice_gift_flg: String): HnNuggetSettingDialog {
            val dialog = HnNuggetSettingDialog(
                DialogBuilder()
                    .setHeight(167)
                    .setResId(R.layout.dialog_nugget_setting)
            )
            val bundle = android.os.Bundle()
            bundle.putString(PARAM_FLG, notice_gift_flg)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Initial flag from getInstance; an empty string when it is absent, which shows the toggle as
     * unselected.
     */
    private val flg: String by lazy {
        arguments?.getString(PARAM_FLG, "") ?: ""
    }

    /**
     * N  不接收  Y 接收
     */
    private lateinit var mIvState: ImageView

    /**
     * Created on the first tap; it reports back through this dialog's requestSuccess, requestFail
     * and requesting.
     */
    private val mBiz: HnNuggetBiz by lazy {
        HnNuggetBiz().apply {
            setListener(this@HnNuggetSettingDialog)
        }
    }

    override fun initView(rootView: View?) {
        rootView?.apply {
            findViewById<ImageView>(R.id.mIvClose).apply {
                setOnClickListener {
                    // Ignore repeated clicks within one second
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        this@HnNuggetSettingDialog.dismissAllowingStateLoss()
                    }
                }
            }
            mIvState = findViewById(R.id.mIvState)
            // Selected means Y (receive), so any other value, including empty, starts unselected.
            mIvState.isSelected = "Y" == flg
            mIvState.apply {
                setOnClickListener {
                    // Ignore repeated clicks within one second
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        // Sends the opposite of the current state but does not flip the icon here.
                        // The icon changes only when requestSuccess applies the server's value.
                        if (mIvState.isSelected) {
                            mBiz.notifySetting("N")
                        }else{
                            mBiz.notifySetting("Y")
                        }
                    }
                }
            }
        }
    }

    private var listener: OnNuggetSettingListener? = null
    /**
     * Returns this so the call can be chained after getInstance.
     */
    fun setListener(listener: OnNuggetSettingListener): HnNuggetSettingDialog {
        this.listener = listener
        return this
    }

    override fun requestSuccess(type: String?, t: String?, bean: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // Only responses of the NuggetSetting request type are handled. A null model or null d
        // leaves the icon and the listener untouched.
        if (mBiz.NuggetSetting == type) {
            (bean as HnNuggetSettingModel?)?.apply {
                this.d?.apply {
                    mIvState.isSelected = "Y" == this.notice_gift_flg
                    listener?.apply {
                        this.onDismiss(notice_gift_flg)
                    }
                }
            }
        }
    }

    override fun requestFail(type: String?, errorCode: Int, errorMsg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // A null error message shows no toast, and the icon keeps its previous state.
        errorMsg?.apply{ this.toast() }
    }

    override fun requesting() {

    }
}

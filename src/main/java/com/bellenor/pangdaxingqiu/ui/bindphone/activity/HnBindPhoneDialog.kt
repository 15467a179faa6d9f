/*
 * Collects a phone number in a dialog built from activitu_bind_phone, validates it and asks
 * HnLoginBiz to send an SMS code. A click on the login button runs three checks on the trimmed
 * input, disables the button, starts a progress state and calls sendSMS. HnLoginBiz reports back
 * through this object's BaseRequestStateListener methods, which end the progress state and
 * re-enable the button. A send-SMS success opens HnBindPhoneCodeDialog with the response, and an
 * EventBus event can close this dialog.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity

import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.daliwangluo.voiceapp.R
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.utils.HnRegexUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.edit.HnEditText
import com.seldarel.event.EventBusBean
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HnBindPhoneDialog : BaseDialogFragment, BaseRequestStateListener {
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)


    /**
     * Created on first access. It registers this dialog as its listener, so results of sendSMS
     * come back to requestSuccess and requestFail below.
     */
    private val mHnLoginBiz: HnLoginBiz by lazy {
        HnLoginBiz().apply {
            this.setLoginListener(this@HnBindPhoneDialog)
        }
    }
    /**
     * Assigned in initView, and the callbacks below read them, so initView must run first.
     */
    private lateinit var mEtPhone: HnEditText
    private lateinit var mTvLogin: TextView

    companion object {
        /**
         * The builder fixes the height at 268 and sets the layout this dialog inflates.
         */
        fun getInstance() = HnBindPhoneDialog(
            DialogBuilder().setHeight(268).setShowBottomEnable(true)
                .setResId(com.bellenor.pangdaxingqiu.R.layout.activitu_bind_phone)
        )
    }

    override fun initView(rootView: View?) {
        rootView?.let {
            it.findViewById<ImageView>(R.id.ivBack)?.let {
                    view ->
                // ignore repeated clicks within 1000 ms
                view.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A click passes only when more than 1000 ms have passed since the last
                    // accepted one: clicks at 0 ms and 600 ms close the dialog once. A Checkable
                    // view skips this gate entirely.
                    if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                        view.lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
            mEtPhone = it.findViewById(com.bellenor.pangdaxingqiu.R.id.et_phone)
            mTvLogin = it.findViewById(com.bellenor.pangdaxingqiu.R.id.tv_login)
            // ignore repeated clicks within 1000 ms
            mTvLogin.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - mTvLogin.lastClickTime > 1000L || mTvLogin is Checkable) {
                    mTvLogin.lastClickTime = currentTimeMillis
                    // Each check runs on the text trimmed of characters up to the space code. The
                    // first check that fails shows its toast and stops, so empty input reports
                    // phone_account and a malformed number reports phone_account_true.
                    if (TextUtils.isEmpty(mEtPhone.text.toString().trim { c -> c <= ' ' })) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.phone_account))
                        return@setOnClickListener
                    } else if (!HnRegexUtils.isMobileExact(mEtPhone.text.toString().trim { c -> c <= ' ' })) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.phone_account_true))
                        return@setOnClickListener
                    } else if (!HnUiUtils.isSurePhoneLogin(mEtPhone.text.toString().trim { c -> c <= ' ' })) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.phone_account_true))
                        return@setOnClickListener
                    }
                    // The button stays unclickable until requestSuccess or requestFail restores
                    // it, which blocks a second send while one is pending.
                    mTvLogin.isClickable = false
                    showDoing("", null)
                    mHnLoginBiz.sendSMS(mEtPhone.text.toString())
                }
            }
        }
    }

    override fun requesting() {
        //空
    }

    override fun requestSuccess(type: String?, response: String?, `object`: Any?) {
        // When mActivity is null or finishing, the callback returns at once and leaves the button
        // unclickable.
        if (null == mActivity || mActivity.isFinishing) return;
        done()

        when (type) {
            mHnLoginBiz.LoginSendSms -> {
                // The code dialog opens only if the field still has text, but the button is
                // re-enabled either way.
                if (!TextUtils.isEmpty(mEtPhone.text.toString())) {
                    // The raw response string is passed to the code-entry dialog, which is shown
                    // through this dialog's child fragment manager.
                    HnBindPhoneCodeDialog.getinstance(response).show(childFragmentManager)
                    HnToastUtils.showToastShort(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.send_sms_success_notice_receive))
                    mEtPhone.isEnabled = true
                }
                mTvLogin.isClickable = true
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (null == mActivity || mActivity.isFinishing) return;
        done()
        mTvLogin.isClickable = true
        // Only a non-null message is shown as a toast.
        msg?.toast()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Synchronized
    fun onEventBusCallBack(event: EventBusBean?) {
        if (event == null) return
        // Dismisses only when pos is 998, type is the string "998" and obj is null; every other
        // event is ignored.
        if (998 == event.pos) {
            if ("998" == event.type) {
                if (null == event.obj) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

}

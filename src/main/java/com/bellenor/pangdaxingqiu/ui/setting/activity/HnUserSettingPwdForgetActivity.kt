/*
 * Resets the signed-in user's password using an SMS code. The phone number comes from the current
 * user info and cannot be edited. The send-code button and the confirm button each start a request
 * through mUserBiz. The results return in requestSuccess or requestFail, where the request type
 * string decides which controls to update. A successful reset closes this screen and any open
 * HnUserSettingPwdUpdateActivity.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.manager.HnAppManager
import com.hn.library.utils.HnRegexUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnUserBiz
import com.bellenor.pangdaxingqiu.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_hn_user_setting_pwd_forget.*

/**
 *   描    述 ：找回密码
 */
class HnUserSettingPwdForgetActivity : BaseActivity(),BaseRequestStateListener {
    // Created on first use and registered with this activity as its listener, so both requests
    // report back here.
    val mUserBiz by lazy {
        HnUserBiz(this).apply {
            setListener(this@HnUserSettingPwdForgetActivity)
        }
    }

    // Holds the unmasked number for validation, while the field shows only the masked form. It
    // stays empty if no user info is present, which makes submit stop at the first check.
    var realPhone = ""
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowBack(true)
        setTitle("找回密码")
        // The number comes only from the user profile, so typing in this field is blocked.
        etPhone?.isEnabled = false
        HnUserControl.getInstance().userInfo?.apply {
            realPhone = user_phone
            etPhone?.setText(CommonUtil.phoneEncrypt(realPhone))
        }
        initEvent()
    }

    private fun initEvent() {
        tvSure?.setOnClickListener {
            // Ignore repeated clicks within 1000 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The clicked view must not be Checkable for this to apply. Example: a click at 5000
            // ms after one at 4500 ms differs by 500, which is within 1000, so it is dropped.
            if (currentTimeMillis - it.lastClickTime <= 1000L && it !is Checkable) {
                return@setOnClickListener
            }
            it.lastClickTime = currentTimeMillis
            val phone = realPhone
            val verify = etAuthCode.text.toString()
            val pwd1 = etNewPwd1.text.toString()
            val pwd2 = etNewPwd2.text.toString()
            // Only the first failing check shows a toast. For example, "12345" typed twice
            // triggers the length message before the equality check is reached.
            when{
                phone.isEmpty() -> HnToastUtils.showBottomToast(HnUiUtils.getString(R.string.phone_account))
                !HnRegexUtils.isMobileExact(phone) -> HnToastUtils.showBottomToast(HnUiUtils.getString(R.string.phone_account_true))
                verify.isEmpty() -> HnToastUtils.showBottomToast("请输入验证码")
                pwd1.isEmpty() -> HnToastUtils.showBottomToast("请输入新密码")
                pwd2.isEmpty() -> HnToastUtils.showBottomToast("请再次输入新密码")
                pwd1.length < 6 || pwd2.length < 6 -> HnToastUtils.showBottomToast("密码最少输入6位")
                pwd1 !=pwd2 -> HnToastUtils.showBottomToast("两次新密码不一致")
                else -> {
                    showDoing("", null)
                    // Only the code and the first password are passed. They are equal at this
                    // point because of the check above.
                    mUserBiz.resetPassword(verify, pwd1)
                }
            }
        }
        mBtnSendCode?.setOnClickListener {
            // Ignore repeated clicks within 1000 ms
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime <= 1000L && it !is Checkable) {
                return@setOnClickListener
            }
            it.lastClickTime = currentTimeMillis
            // While a countdown is running, clicks do nothing. Disabling the button until the
            // reply arrives stops a second send.
            if (!mBtnSendCode.isStart) {
                mBtnSendCode.setEnble(false)
                mUserBiz.sendSetPwdVerifyCode()
            }
        }
    }

    override fun getInitData() {

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_user_setting_pwd_forget
    }

    /**
     * 请求成功，返回请求数据
     *
     * @param type       请求类型
     * @param resultStr  返回结果
     * @param resultBean 成功返回结果
     */
    override fun requestSuccess(type: String?, resultStr: String?, resultBean: Any?) {
        // Replies that arrive after the screen starts closing are ignored, so no views are
        // touched.
        if (isFinishing) {
            return
        }
        done()
        // The button is re-enabled here and the countdown starts only after the server accepts the
        // send.
        if (mUserBiz.UserSendPwdCode == type) {
            mBtnSendCode?.apply {
                setEnble(true)
                startCountDownTimer()
            }
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.send_sms_success_notice_receive))
        } else if (mUserBiz.UserResetPwd == type) {
            HnToastUtils.showBottomToast("密码重置成功")
            // Closes the update-password screen that may have opened this one, so the user does
            // not return to it.
            HnAppManager.getInstance().finishActivity(HnUserSettingPwdUpdateActivity::class.java)
            finish()
        }
    }

    /**
     * 请求服务器，错误提示
     *
     * @param requestType 请求服务器url
     * @param errorCode   服务器返回错误码
     * @param msg         服务器返回提示信息
     */
    override fun requestFail(requestType: String?, errorCode: Int, msg: String?) {
        if (isFinishing) {
            return
        }
        done()
        // Re-enables the button so the user can retry after a failed send. A reset failure only
        // shows the message.
        if (mUserBiz.UserSendPwdCode == requestType) {
            mBtnSendCode?.setEnble(true)
        }
        if (msg != null && msg.isNotEmpty()) {
            HnToastUtils.showBottomToast(msg)
        }
    }

    /**
     * 開始請求服務
     */
    override fun requesting() {

    }

    companion object {
        /**
         * Needs an Activity context because it starts a new activity without extra intent data.
         */
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnUserSettingPwdForgetActivity::class.java))
        }
    }
}

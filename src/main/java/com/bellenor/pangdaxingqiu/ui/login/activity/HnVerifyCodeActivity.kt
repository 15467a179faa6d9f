/*
 * Runs the screen where the user types an SMS verification code sent to a phone number, either to
 * finish a third-party sign-up or to bind or change the current user's phone. One of the two
 * actionStart helpers packs the phone number with either a change flag or third-party credentials,
 * and lazy properties read these back from the intent. On create a countdown starts and the code
 * box gets focus. A completed code goes either to HnLoginBiz.thirdPartyLogin, whose results return
 * through requestSuccess and requestFail, or to bindPhone. The shared time field links the
 * countdown to the resend button: a new SMS is sent only once time has reached zero.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import android.widget.TextView

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.config.NetConstant
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.dialog.HnTipDialog
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.manager.HnAppManager
import com.hn.library.okgocallback.HnHashMap
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.utils.HnUtils
import com.hn.library.view.edit.SplitEditText
import com.lzy.okgo.OkGo
import com.seldarel.model.BaseResponseModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.HnMainActivity
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneActivity
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnHavePhoneActivity
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnVerifyBindPhoneActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Acts as its own request listener for mHsLoginBiz, so third-party login results come back through
 * requestSuccess and requestFail rather than through OkGo callbacks.
 */
class HnVerifyCodeActivity : BaseActivity(), BaseRequestStateListener {

    companion object {
        /**
         * Intent extra keys; the other extras use string literals that must match the keys read by
         * the lazy properties below.
         */
        private const val PARAM_PHONE_NUM = "param_phone_num"
        private const val PARAM_PHONE_ChangeFlg = "param_phone_changeFlg"//修改手机号传项

        //修改手机号
        fun actionStart(activity: Activity, phone_num: String, changeFlg: String) {
            // Phone-change entry: changeFlg is later sent as check_flg by changePhone, and
            // isThirdPartyRegi stays false, so a completed code goes to bindPhone.
            activity.startActivity(
                Intent(activity, HnVerifyCodeActivity::class.java).putExtras(
                    PARAM_PHONE_NUM to phone_num, PARAM_PHONE_ChangeFlg to changeFlg
                )
            )
        }

        /**
         * Third-party entry: the open id, token and category are handed to thirdPartyLogin
         * together with the phone and the typed code.
         */
        fun actionStart(activity: Activity, phone_num: String, isThirdPartyRegi: Boolean, open_id: String, auth_access_token: String, category: String) {
            activity.startActivity(
                Intent(activity, HnVerifyCodeActivity::class.java)
                    .putExtras(PARAM_PHONE_NUM to phone_num)
                    .putExtras("isThirdPartyRegi" to isThirdPartyRegi)
                    .putExtras("open_id" to open_id)
                    .putExtras("auth_access_token" to auth_access_token)
                    .putExtras("category" to category)
            )
        }

        /**
         * Keeps the first three characters and everything from index 7 on, e.g. "13812345678"
         * becomes "138****5678"; expects at least seven characters, since substring throws on
         * shorter input.
         */
        fun strMobileMask(mobile: String): String {
            val start = mobile.substring(0, 3)
            val end = mobile.substring(7)
            return """$start****$end"""
        }
    }

    /**
     * Read once from the intent on first access; a missing extra becomes "" and the masked hint in
     * onCreateNew is then skipped.
     */
    private val phoneNum: String by lazy {
        intent?.getStringExtra(PARAM_PHONE_NUM) ?: ""
    }

    //传项
    private val mChangeFlg: String by lazy {
        // Empty unless the activity was opened through the phone-change actionStart.
        intent?.getStringExtra(PARAM_PHONE_ChangeFlg) ?: ""
    }

    /**
     * Decides which path a completed code and a resend tap take; false when the extra is absent.
     */
    private val isThirdPartyRegi: Boolean by lazy {
        intent?.getBooleanExtra("isThirdPartyRegi", false) ?: false
    }

    private val open_id: String by lazy {
        intent?.getStringExtra("open_id") ?: ""
    }

    private val auth_access_token: String by lazy {
        intent?.getStringExtra("auth_access_token") ?: ""
    }


    private val category: String by lazy {
        intent?.getStringExtra("category") ?: ""
    }

    /**
     * Built on first use on the main thread, with no synchronisation, and registers this activity
     * as the listener for its request callbacks.
     */
    private val mHsLoginBiz: HnLoginBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnLoginBiz(this).apply {
            setLoginListener(this@HnVerifyCodeActivity)
        }
    }

    override fun getInitData() {
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_hn_verify_code
    }


    /**
     * Holds the running countdown so countDown can cancel it before restarting and onPause can
     * cancel it when the screen finishes.
     */
    private var disposable: Disposable? = null
    /**
     * Countdown length in seconds while counting, reset to 0 on completion; the resend click only
     * acts when this is 0 or less.
     */
    private var time: Long = 0L

    /**
     * Starts a fresh 60-second countdown; called on create and after each successful resend.
     */
    private fun initParam() {
        time = 60
        countDown()
    }

    private fun initListener() {

        // Fires when every box of the code field is filled; the progress shown here is dismissed
        // by done() in the result callbacks.
        findViewById<SplitEditText>(R.id.splitEditText)?.setOnTextInputListener(object : SplitEditText.OnSimpleTextInputListener() {
            override fun onTextInputCompleted(text: String) {
                showDoing("", null)
                if (isThirdPartyRegi) {
                    mHsLoginBiz.thirdPartyLogin(open_id, auth_access_token, category, phoneNum, text)
                } else {
                    bindPhone(phoneNum, text)
                }
            }
        })

        findViewById<TextView>(R.id.tvTimeCount)?.let { view ->
            view.setOnClickListener {
                //防止1秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Ignores taps within 1000 ms of the last accepted tap on this view.
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    // While the countdown is running, time is still positive, so the tap does
                    // nothing.
                    if (time <= 0) {
                        showDoing("", null)
                        if (isThirdPartyRegi) {
                            thirdPartyRegisterSendSMS(phoneNum)
                        } else {
                            sendSMS(phoneNum)
                        }
                    }
                }
            }
        }
    }

    //第三方平台注册发送短信
    private fun thirdPartyRegisterSendSMS(phone: String) {
        //传项
        val params = HnHashMap<String, Any?>()
        params["phone"] = phone
        // Resend endpoint for third-party sign-up; sendSMS uses the bind-phone endpoint instead.
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/account/verifycode/register"))
                .params(params)
                .isMultipart(true)
                .execute(object : JsonCallback<BaseResponseModel>() {
                    override fun onRequestSuccess(model: BaseResponseModel?, response: String) {
                        // Callbacks can arrive after the user has left, so UI work is skipped once
                        // the activity is finishing.
                        if (isFinishing) return
                        done()
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_sms_success_notice_receive))
                        // Only a successful send restarts the countdown; on failure time stays 0
                        // and the user can tap again right away.
                        initParam()
                    }

                    override fun onRequestFailure(code: Int, msg: String) {
                        if (isFinishing) return
                        done()
                        HnToastUtils.showCenterToast(msg)
                    }
                })
    }


    private fun sendSMS(phone: String) {
        //传项
        val params = HnHashMap<String, Any?>()
        params["phone"] = phone
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/account/verifycode/bindPhone"))
                .params(params)
                .isMultipart(true)
                .execute(object : JsonCallback<BaseResponseModel>() {
                    override fun onRequestSuccess(model: BaseResponseModel?, response: String) {
                        if (isFinishing) return
                        done()
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_sms_success_notice_receive))
                        initParam()
                    }
                    override fun onRequestFailure(errCode: Int, msg: String) {
                        if (isFinishing) return
                        done()
                        HnToastUtils.showCenterToast(msg)
                    }
                })
    }

    /**
     * Starts the countdown before any resend, assuming the caller already sent the first SMS for
     * phoneNum.
     */
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(true)
        setSwipeBackEnable(false)
        setShowBack(true)
        initParam()
        initListener()
        if (phoneNum.isNotEmpty()) {
            findViewById<TextView>(R.id.tvVerifyHint).text =
                    "短信验证码已发送到 ${strMobileMask(phoneNum)}"
        }

        findViewById<SplitEditText>(R.id.splitEditText)?.let {
            it.requestFocus()
            HnSystemUtils.showKeyBoard(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Disposing only when finishing lets the countdown keep running across a temporary pause.
        if (isFinishing) {
            disposable?.dispose()
            HnUtils.hideSoftInputFrom(findViewById<SplitEditText>(R.id.splitEditText), this)
        }
    }

    /**
     * Closes the login screen held by HnAppManager before opening the main screen, so back does
     * not return to login.
     */
    private fun startMainActivity() {
        HnAppManager.getInstance().finishActivity(HnLoginActivity::class.java)
        openActivity(HnMainActivity::class.java)
        HnSystemUtils.hideInput(this)
        finish()
    }

    /**
     * 绑定手机 Or 换绑
     */
    private fun bindPhone(phone: String, code: String) {
        // Users who already have a phone go to the change-phone request instead of the first-time
        // bind.
        if (HnUserControl.getInstance().isHavePhone()) {
            changePhone(phone, code)
            return
        }
        val params = HnHashMap<String, Any?>()
        params["phone"] = phone
        params["code"] = code
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/user/bind/phone"))
                .params(params)
                .isMultipart(true)
                .execute(object : JsonCallback<BaseResponseModel>() {
                    override fun onRequestSuccess(model: BaseResponseModel?, response: String?) {
                        if (isFinishing) return
                        done()
                        // Updates the cached user so other screens see the new phone without a
                        // reload.
                        HnUserControl.getInstance().setTouristUser(false)
                        HnUserControl.getInstance().userInfo.user_phone = phone
                        // Navigation waits for the success dialog's callback and is skipped if the
                        // activity finished meanwhile.
                        setTipDialog(HnUiUtils.getString(R.string.bind_phone_success), HnTipDialog.ICON_TYPE_SUCCESS) {
                            if (isFinishing) {
                                return@setTipDialog
                            }
                            startMainActivity()
                        }
                    }

                    override fun onRequestFailure(errCode: Int, msg: String?) {
                        if (isFinishing) return
                        done()
                        // Clears the entered code so the user can type a new one after closing the
                        // error dialog.
                        findViewById<SplitEditText>(R.id.splitEditText)?.setText("")
                        CommDialog.newInstance(this@HnVerifyCodeActivity)
                                .setClickListen {}
                                .setContent(msg)
                                .show()
                    }

                })
    }

    /**
     * Cancels any earlier timer, then shows a per-second label on tvTimeCount on the main thread.
     */
    private fun countDown() {
        disposable?.dispose()
        // intervalRange emits 0 to time-1, one per second, starting at once; with time 60 the
        // label goes from "60s" down to "1s", and completion comes about 60 seconds after the
        // start.
        disposable = Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    HnLogUtils.e("", "startCountDown：$it")
                    findViewById<TextView>(R.id.tvTimeCount).text = "${time - it}s"
                }
                .doOnComplete {
                    HnLogUtils.e("", "startCountDown：finish:$time")
                    // Resetting to 0 is what re-enables the resend tap.
                    time = 0L
                    findViewById<TextView>(R.id.tvTimeCount).text = "获取验证码"
                    disposable?.dispose()
                }.subscribe()
    }


    override fun requesting() {

    }

    /**
     * Only LoginThirdParty results are handled; other types from the biz only dismiss the
     * progress.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) return
        done()
        if (mHsLoginBiz.LoginThirdParty == type) {
            // A missing user, missing tim object or empty sign stops the flow with an error dialog
            // instead of continuing to IM login.
            if (HnUserControl.getInstance().userInfo == null || HnUserControl.getInstance().userInfo.tim == null || TextUtils.isEmpty(HnUserControl.getInstance().userInfo.tim.sign)) {
                CommDialog.newInstance(this).setClickListen(object : CommDialog.OneSelDialog {
                    override fun sureClick() {}
                }).setContent(HnUiUtils.getString(R.string.im_login_error_again)).show()
                return
            }
            loginTcIm()
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) return
        done()
        // Third-party login failures are shown as a toast and leave the code on screen.
        if (mHsLoginBiz.LoginThirdParty == type) {
            HnToastUtils.showCenterToast(msg)
        }
    }

    private fun loginTcIm() {
        if (isFinishing) return
        // Stores the IM signature under "userSig" before leaving this screen.
        HnPrefUtils.setString("userSig", HnUserControl.getInstance().userInfo.tim.sign)
        // A sex value of 0 sends the user to the first profile-edit screen; otherwise the login
        // and bind screens are closed and the main screen opens.
        if (HnUserControl.getInstance().getUserSex() == 0) {
            HnFirstEditMessageActivity.luncher(this, true)
        } else {
            HnLocalPhoneUtil.getInstance().removeLocalPhoneListener()
            openActivity(HnMainActivity::class.java)
            finishLoginActivity()

            HnAppManager.getInstance().finishActivity(HnBindPhoneActivity::class.java)

            finish()
        }
    }

    /**
     * 换绑手机号
     */
    private fun changePhone(phone: String, code: String) {
        val params = HnHashMap<String, Any?>()
        params["phone"] = phone
        params["code"] = code
        // Sends the flag received from the phone-change actionStart; it is empty when the screen
        // was opened any other way.
        params["check_flg"] = mChangeFlg
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/user/bind/changePhone"))
                .params(params)
                .isMultipart(true)
                .execute(object : JsonCallback<BaseResponseModel>() {
                    override fun onRequestSuccess(model: BaseResponseModel?, response: String) {
                        if (isFinishing) return
                        HnUserControl.getInstance().setTouristUser(false)
                        HnUserControl.getInstance().userInfo.user_phone = phone
                        setTipDialog(HnUiUtils.getString(R.string.bind_phone_success), HnTipDialog.ICON_TYPE_SUCCESS) {
                            if (isFinishing) {
                                return@setTipDialog
                            }
                            // Removes the bind-phone screens from the stack so the phone overview
                            // screen replaces them.
                            HnAppManager.getInstance().finishActivity(HnVerifyBindPhoneActivity::class.java)
                            HnAppManager.getInstance().finishActivity(HnBindPhoneActivity::class.java)
                            openActivity(HnHavePhoneActivity::class.java)
                            finish()

                        }
                    }

                    override fun onRequestFailure(errCode: Int, msg: String) {
                        if (isFinishing) return
                        done()
                        HnToastUtils.showCenterToast(msg)
                    }

                })

    }

}

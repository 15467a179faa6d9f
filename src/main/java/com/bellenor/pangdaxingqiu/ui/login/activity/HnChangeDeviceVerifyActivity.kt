/*
 * Second-step SMS verification shown after a device change. On open, initParam either sends a code
 * or resumes a 60-second resend countdown, using a timestamp saved in prefs. MyHandler runs that
 * countdown once per second, and it shares the `time` field with the resend click and the request
 * callbacks. When the split input is complete, the activity logs in with the phone and code.
 * requestSuccess then routes to profile setup, the main screen, or account selection.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.onClick
import com.hn.library.ext.putExtras
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.utils.HnUtils
import com.hn.library.view.edit.SplitEditText
import com.seldarel.model.HnLoginModel
import com.bellenor.pangdaxingqiu.HnMainActivity
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz
import com.bellenor.pangdaxingqiu.utils.CommonUtil
import java.lang.ref.WeakReference

/**
 * 描述:更换设备后的二次验证
 */
class HnChangeDeviceVerifyActivity : BaseActivity(), BaseRequestStateListener {

    /**
     * Read lazily from the launch intent; a missing extra becomes "", which doLogin rejects before
     * any request.
     */
    private val account: String by lazy { intent?.getStringExtra(PARAM_ACCOUNT) ?: "" }

    private val password: String by lazy { intent?.getStringExtra(PARAM_PASSWORD) ?: "" }

    private val phone: String by lazy { intent?.getStringExtra(PARAM_PHONE) ?: "" }

    /**接口类*/
    private val mHnLoginBiz: HnLoginBiz by lazy {
        // Registering this activity as listener is what routes SMS and login results into
        // requestSuccess/requestFail; the first access happens in initParam.
        HnLoginBiz(this).apply {
            setLoginListener(this@HnChangeDeviceVerifyActivity)
        }
    }

    /** 消息处理 */
    private val myHandler : MyHandler by lazy { MyHandler(this) }
    /** 页面的时间计数*/
    internal var time: Long = 0L

    companion object{
        private const val PARAM_ACCOUNT = "param_account"
        private const val PARAM_PASSWORD = "param_password"
        private const val PARAM_PHONE = "param_phone"
        //跳转方法
        fun actionStart(activity: Activity,account: String,password: String,phone: String){
            activity.startActivity(Intent(activity, HnChangeDeviceVerifyActivity::class.java).putExtras(
                    PARAM_ACCOUNT to account,
                    PARAM_PASSWORD to password,
                    PARAM_PHONE to phone))
        }
        /** 发送验证码成功 进行验证码倒计时 */
        private const val MESSAGE_TIME_COUNT = 2
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setImmersionStatue()
        setShowTitleBar(false)
        setSwipeBackEnable(false)
        setShowBack(false)

        initParam()
        initListener()

        // The hint shows the number masked by CommonUtil.phoneEncrypt.
        if (!phone.isEmpty()) {
            realPhone = phone
            findViewById<TextView>(R.id.tvVerifyHint).text = "短信已发送到 ${CommonUtil.phoneEncrypt(phone)}"
        }

    }

    private var realPhone = ""

    /**初始化事件*/
    private fun initListener() {
        findViewById<ImageView>(R.id.ivBack)?.onClick {
            killMySelf()
        }

        // Login starts automatically once every box of the split input is filled, with no submit
        // button.
        findViewById<SplitEditText>(R.id.splitEditText)?.setOnTextInputListener(object : SplitEditText.OnSimpleTextInputListener() {
            override fun onTextInputCompleted(text: String) {
                doLogin(text)
            }
        })
        findViewById<TextView>(R.id.tvTimeCount)?.onClick {
            // Taps are ignored while the countdown is still running.
            if (time <= 0) {
                showDoing(HnUiUtils.getString(R.string.loading), null)
                mHnLoginBiz.sendSMS(phone)
            }
        }
    }

    /**初始化参数*/
    private fun initParam(){
        val lastTime = HnPrefUtils.getLong("TIME_COUNT_STAMP", 0)
        // Example: stamp saved at 1000 s and now is 1030 s gives 30, so the countdown resumes at
        // 30 without a new SMS. At 1070 s it gives -10, so a code is sent. With no stored stamp
        // (0), the value is far below zero, so a code is also sent.
        val countTime = 60 - (System.currentTimeMillis() / 1000 - lastTime)
        if (countTime <= 0) {
            showDoing(HnUiUtils.getString(R.string.loading), null)
            mHnLoginBiz.sendSMS(phone)
            // The ticks are not started here; they start only after requestSuccess confirms the
            // send, and a failed send resets time to 0.
            time = 60;
        } else {
            time = countTime;
            // The first tick runs at once and shows time-1.
            myHandler.sendEmptyMessage(MESSAGE_TIME_COUNT);
        }
    }


    private fun doLogin(smsCode: String) {
        if (account.isEmpty()) {
            HnToastUtils.showCenterToast("手机号异常")
            return
        }

        if (smsCode.isEmpty()) {
            HnToastUtils.showCenterToast("验证码异常")
            return
        }
        checkPermission(smsCode)
    }

    /**检测验证码准确性*/
    private fun checkPermission(smsCode: String) {
        if (isFinishing) return
        showLoadDoing()
        // The login uses the phone plus the typed code with login type "phone".
        mHnLoginBiz.executeLogin(phone, smsCode, "phone", "")
    }

    /**
     * Locks on the activity instance.
     */
    @Synchronized
    private fun showLoadDoing() {
        if (isFinishing) return
        showDoing(HnUiUtils.getString(R.string.loading), false, null)
    }




    override fun getContentViewId(): Int {
        return R.layout.activity_hn_change_device_verify
    }


    override fun getInitData() {

    }

    /**返回触发*/
    private fun killMySelf(){
        finish()
    }

    override fun requesting() {

    }

    override fun onBackPressed() {
        killMySelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        HnUtils.hideSoftInputFrom(findViewById<SplitEditText>(R.id.splitEditText), this)
        // Drops pending ticks so the countdown stops with the activity.
        myHandler.removeCallbacksAndMessages(null)
    }

    override fun requestSuccess(type: String?, response: String?, `object`: Any?) {
        if (isFinishing) return
        // Paired with the showDoing call made before each request.
        done()

        if (mHnLoginBiz.LoginSendSms == type) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.send_sms_success_notice_receive))
            // Saved in seconds, the unit initParam compares against, so reopening this screen
            // within 60 s resumes instead of resending.
            HnPrefUtils.setLong("TIME_COUNT_STAMP", System.currentTimeMillis() / 1000)
            time = 60
            myHandler.sendEmptyMessage(MESSAGE_TIME_COUNT)
        } else if (mHnLoginBiz.LoginApp == type) {//登录
            `object`?.let {
                (it as HnLoginModel).d?.let {
                    //判断是否存在多个账号
                    if (null == it.account_list || it.account_list.isEmpty()) {
                        // Continues only when user info with a non-empty IM sign exists; otherwise
                        // an error dialog is shown and the user stays here.
                        if (null != HnUserControl.getInstance()
                                .getUserInfo() && null != HnUserControl.getInstance()
                                        .getUserInfo().getTim() && !TextUtils.isEmpty(
                                        HnUserControl.getInstance().getUserInfo().getTim().getSign()
                                )
                        ) {
                            // A "phoneId" response marks the session as a tourist user.
                            if ("phoneId" == response) {
                                HnUserControl.getInstance().setTouristUser(true)
                            }
                            loginTcIm()
                        } else {
                            CommDialog.newInstance(this@HnChangeDeviceVerifyActivity)
                                .setClickListen {
                                }
                                .setContent(HnUiUtils.getString(R.string.im_login_error_again))
                                .show()
                        }
                    } else {
                        HnMultiAccountActivity.start(
                                this@HnChangeDeviceVerifyActivity,
                                it.account_list,
                                it.user_account,
                                it.user_pwd,
                                "by_pwd"
                        )
                    }

                }

            }


        }
    }

    /**
     * Stores the IM sign under "userSig" and clears the typed code. Sex 0 leads to first-time
     * profile editing. Any other value opens the main screen, closes the login screens, and clears
     * the saved countdown stamp and last phone.
     */
    private fun loginTcIm() {
        if (isFinishing) return
        HnPrefUtils.setString("userSig", HnUserControl.getInstance().getUserInfo().getTim().getSign())
        findViewById<SplitEditText>(R.id.splitEditText).setText("")
        if (HnUserControl.getInstance().getUserSex() == 0) {
            HnFirstEditMessageActivity.luncher(
                    this@HnChangeDeviceVerifyActivity,
                    true
            )
        } else {
            HnLocalPhoneUtil.getInstance().removeLocalPhoneListener()
            openActivity(HnMainActivity::class.java)
            finishLoginActivity()
            HnPrefUtils.removeValue("TIME_COUNT_STAMP")
            HnPrefUtils.removeValue("LOGIN_LAST_PHONE")
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) return
        done()
        // A login failure shows the server message in a dialog, and the typed code stays in place.
        if (mHnLoginBiz.LoginApp == type) {
            CommDialog.newInstance(this@HnChangeDeviceVerifyActivity)
                    .setClickListen {
                    }
                    .setContent(msg)
                    .show()
        } else if (mHnLoginBiz.LoginSendSms == type) {
            // Makes the resend tap active again right away.
            time = 0
            HnToastUtils.showCenterToast(msg)
        }
    }

    /**
     * Handler() binds to the looper of the thread that creates it.
     */
    private class MyHandler(activity: Activity):Handler() {

        val reference = WeakReference<Activity>(activity)

        override fun handleMessage(msg: Message) {
            val activity = reference.get() as HnChangeDeviceVerifyActivity
            // Example: at time 1 the tick lowers it to 0, shows "0s" and reschedules. The next
            // tick sees 0, shows the resend label and stops, so a full run from 60 takes about 61
            // ticks.
            if (activity.time <= 0) {
                activity.findViewById<TextView>(R.id.tvTimeCount).text = "重新获取"
                activity.myHandler.removeCallbacksAndMessages(null)
            } else {
                activity.time--
                activity.findViewById<TextView>(R.id.tvTimeCount).text = "${activity.time}s"
                activity.myHandler.sendEmptyMessageDelayed(MESSAGE_TIME_COUNT, 1000);
            }
        }

    }
}

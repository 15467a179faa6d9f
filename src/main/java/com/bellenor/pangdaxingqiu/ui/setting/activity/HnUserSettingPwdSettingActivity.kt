/*
 * Lets a user set a password. Users without a bound phone are sent to a bind-phone hint instead of
 * opening this screen. The send-code button checks both password fields before HnUserBiz requests
 * a verification code. The confirm button checks the fields again and submits the password with
 * the code. Both requests report back through requestSuccess and requestFail, told apart by their
 * type string, and a successful set marks the user as having a password and closes the screen.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.HnSendVerifyCodeButton
import com.hn.library.view.edit.HnEditText
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnUserBiz
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity

/**
 * 设置密码
 */
class HnUserSettingPwdSettingActivity : BaseActivity(),BaseRequestStateListener {

    override fun getContentViewId(): Int {

        return R.layout.activity_hn_user_setting_pwd

    }

    companion object{

       /**
        * Reads the phone flag from the HnUserControl singleton; without a phone the bind-phone
        * hint opens with a prompt message, and this activity is never started.
        */
       fun actionStart(activity: BaseActivity){
           if(!HnUserControl.getInstance().isHavePhone){
              HnBindPhoneHintActivity.luncher(activity, "请先绑定手机号")
           }else{
               activity.startActivity(Intent(activity, HnUserSettingPwdSettingActivity::class.java))
           }
       }


   }


    /**
     * The title bar is set up before the click handlers; getInitData is empty, so nothing is
     * loaded on entry.
     */
    override fun onCreateNew(savedInstanceState: Bundle?) {

        setMainColorTitleBar()
        setShowBack(true)
        setTitle("设置密码")

        initEvent()

    }

    /**
     * Built on first use and registers this activity as its listener, so the results of
     * sendSetPwdVerifyCode and setPassword arrive in requestSuccess and requestFail below.
     */
    private val mUserBiz by lazy {
        HnUserBiz(this).apply { setListener(this@HnUserSettingPwdSettingActivity) }
    }

    /**
     * One shake animation is loaded once and shared by both password fields.
     */
    private val shakeAnim by lazy { AnimationUtils.loadAnimation(this, R.anim.common_shake) }

    override fun getInitData() {



    }

    private fun initEvent(){

        val mBtnSendCode = findViewById<HnSendVerifyCodeButton>(R.id.mBtnSendCode)
        mBtnSendCode?.setOnClickListener {
            // 1 秒内的重复点击忽略，Checkable 控件除外
            val currentTimeMillis = System.currentTimeMillis()
            if(currentTimeMillis - mBtnSendCode.lastClickTime > 1000L || mBtnSendCode is Checkable){
                mBtnSendCode.lastClickTime = currentTimeMillis

                // Clearing any running shake lets the next startAnimation play from the start.
                findViewById<HnEditText>(R.id.etPwd1)?.clearAnimation()
                findViewById<HnEditText>(R.id.etPwd2)?.clearAnimation()

                val pwd1 = findViewById<HnEditText>(R.id.etPwd1)?.text.toString()
                val pwd2 = findViewById<HnEditText>(R.id.etPwd2)?.text.toString()
                if(TextUtils.isEmpty(pwd1)){
                    HnToastUtils.showBottomToast("请输入密码")
                    findViewById<HnEditText>(R.id.etPwd1)?.startAnimation(shakeAnim)

                }else if(TextUtils.isEmpty(pwd2)){
                    HnToastUtils.showBottomToast("请再次输入密码")
                    findViewById<HnEditText>(R.id.etPwd2)?.startAnimation(shakeAnim)

                }else if(pwd1.length<6 ||pwd1.length>20){
                    HnToastUtils.showBottomToast("请输入6-20位数字/英文密码")
                    findViewById<HnEditText>(R.id.etPwd1)?.startAnimation(shakeAnim)
                }else if(pwd2.length<6 ||pwd2.length>20){
                    HnToastUtils.showBottomToast("请输入6-20位数字/英文密码")
                    findViewById<HnEditText>(R.id.etPwd2)?.startAnimation(shakeAnim)
                }else if(pwd1!=pwd2){
                    HnToastUtils.showBottomToast("密码不一致")
                    findViewById<HnEditText>(R.id.etPwd1)?.startAnimation(shakeAnim)
                    findViewById<HnEditText>(R.id.etPwd2)?.startAnimation(shakeAnim)
                }else if(!findViewById<HnSendVerifyCodeButton>(R.id.mBtnSendCode).isStart){
                    findViewById<HnSendVerifyCodeButton>(R.id.mBtnSendCode).setEnble(false)
                    showDoing("", null)
                    mUserBiz.sendSetPwdVerifyCode()
                }

            }

        }

        val tvSure = findViewById<TextView>(R.id.tvSure)
        tvSure?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if(currentTimeMillis - tvSure.lastClickTime > 1000L || tvSure is Checkable){
                tvSure.lastClickTime = currentTimeMillis

                findViewById<HnEditText>(R.id.etPwd1)?.clearAnimation()
                findViewById<HnEditText>(R.id.etPwd2)?.clearAnimation()

                val pwd1 = findViewById<HnEditText>(R.id.etPwd1)?.text.toString()
                val pwd2 = findViewById<HnEditText>(R.id.etPwd2)?.text.toString()
                val pwd3 = findViewById<HnEditText>(R.id.etAuthCode)?.text.toString()
                if(TextUtils.isEmpty(pwd1)){
                    HnToastUtils.showBottomToast("请输入密码")
                    findViewById<HnEditText>(R.id.etPwd1)?.startAnimation(shakeAnim)

                }else if(TextUtils.isEmpty(pwd2)){
                    HnToastUtils.showBottomToast("请再次输入密码")
                    findViewById<HnEditText>(R.id.etPwd2)?.startAnimation(shakeAnim)

                }else if(pwd1.length<6 ||pwd2.length<6){
                    HnToastUtils.showBottomToast("密码最少输入6位")

                }else if(pwd1!=pwd2){
                    HnToastUtils.showBottomToast("密码不一致")
                }else if(TextUtils.isEmpty(pwd3)){
                    HnToastUtils.showBottomToast("请输入验证码")

                }else{
                    // pwd1 equals pwd2 at this point, so either could be sent; it goes with the
                    // entered verification code.
                    showDoing("", null)
                    mUserBiz.setPassword(pwd1,pwd3)
                }

            }

        }

    }

    /**
     * Results that arrive while the activity is finishing are dropped; done() closes the progress
     * shown by showDoing.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {

        if(isFinishing)return


        done()
        // The request type is compared with mUserBiz's constants to tell a code send from a
        // password set.
        if(mUserBiz.UserSendPwdCode==type){
            findViewById<HnSendVerifyCodeButton>(R.id.mBtnSendCode)?.apply {
                setEnble(true)
                // The countdown starts only after the send succeeds, so a failed send leaves the
                // button ready to tap again.
                startCountDownTimer()
            }
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.send_sms_success_notice_receive))

        }else if(mUserBiz.UserSetPwd == type){
            // Stores "Y" in the shared user state, so other screens see that a password now
            // exists.
            HnUserControl.getInstance().setHavePassword("Y")
            HnToastUtils.showBottomToast("密码设置成功")
            finish()
        }

    }

    override fun requestFail(type: String?, code: Int, msg: String?) {

        if(isFinishing)return

       done()
       // Only a failed code send re-enables the button; a failed set only shows the message, if
       // there is one.
       if(mUserBiz.UserSendPwdCode==type)findViewById<HnSendVerifyCodeButton>(R.id.mBtnSendCode)?.setEnble(true)
       if(!TextUtils.isEmpty(msg))HnToastUtils.showBottomToast(msg)
    }

    override fun requesting() {


    }

}

/*
 * Signs a user in with account and password, then routes them to the next screen based on the
 * server's reply. The login button checks that both fields are filled, locks the inputs, shows a
 * progress indicator and calls HnLoginBiz.loginByAccount. The lazily built HnLoginBiz registers
 * this activity as its listener, so results come back through requestSuccess or requestFail, and
 * both re-enable the inputs. A success may open account selection, device verification or an IM
 * error dialog. Otherwise loginTcIm stores the IM signature and opens either profile setup or the
 * main screen.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.onClick
import com.hn.library.ext.onClicks
import com.hn.library.ext.toast
import com.hn.library.statusbar.HnStatusBarCompat
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.seldarel.model.HnLoginModel
import com.bellenor.pangdaxingqiu.HnMainActivity
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz
import kotlinx.android.synthetic.main.activity_hn_login_by_pwd.*

/**
 *登录账号密码form
 */
class HnLoginByPwdActivity : BaseActivity(), BaseRequestStateListener {
    override fun getContentViewId(): Int {
        return R.layout.activity_hn_login_by_pwd
    }

    companion object {
        fun actionStart(activity: Activity) {
            val starter = Intent(activity, HnLoginByPwdActivity::class.java)
            activity.startActivity(starter)
        }
    }

    // The field starts masked and the eye starts unselected, so the eye's selected flag and the
    // password masking agree before the first toggle.
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(true)
        setSwipeBackEnable(false)
        HnStatusBarCompat.changeToLightStatusBar(this)
        setShowBack(true)
        etPwd?.setTransformationMethod(PasswordTransformationMethod.getInstance())
        ivEyes?.setSelected(false)
        initListener()
    }

    private fun initListener() {
        // The selected flag of `it` records whether the password is visible. A selected view
        // therefore switches back to masking, an unselected one reveals the text, and the flag is
        // flipped afterwards; the 200 is passed to onClick along with the handler.
        ivEyes?.onClick(200) {
            //眼睛
            etPwd?.run {
                val passTransfor = if (it.isSelected) {
                    PasswordTransformationMethod.getInstance()
                } else {
                    HideReturnsTransformationMethod.getInstance()
                }
                transformationMethod = passTransfor
                it.setSelected(!it.isSelected)
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the current text.
                setSelection(text.toString().length)
            }
        }
        // Closes this screen only; nothing is started here.
        tvLoginByVerify.onClicks(1000) {
            //验证码登录
            finish()
        }

        tvLogin?.onClick {
            val account = etAccount.getText().toString()
            val pwd = etPwd.getText().toString()
            // Empty input gets a toast and returns before any request is made; only emptiness is
            // checked.
            if (TextUtils.isEmpty(account)) {
                HnToastUtils.showBottomToast("请输入账号")
                return@onClick
            }
            if (TextUtils.isEmpty(pwd)) {
                HnToastUtils.showBottomToast("请输入密码")
                return@onClick
            }

            // The inputs stay locked until requestSuccess or requestFail re-enables them, which
            // keeps the sent values from being edited mid-request.
            etAccount?.isEnabled = false
            etPwd?.isEnabled = false
            showDoing("", null)
            mLoginBiz.loginByAccount(account, pwd, "")
        }
    }

    // Built on first access, normally the first login click, and this activity is registered as
    // the listener for its callbacks.
    val mLoginBiz: HnLoginBiz by lazy {
        HnLoginBiz(this).apply { setLoginListener(this@HnLoginByPwdActivity) }
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, `object`: Any?) {
        // A callback can arrive after the screen is closing, so it is ignored then.
        if (isFinishing) return
        done()
        // Only replies tagged LoginByAccount are handled; other types fall through and are
        // ignored.
        if (mLoginBiz.LoginByAccount == type) {
            etAccount?.isEnabled = true
            etPwd?.isEnabled = true
            val loginModel = `object` as HnLoginModel?
            val data = loginModel?.d ?: return
            // A non-empty account_list hands the list and credentials to HnMultiAccountActivity
            // tagged "by_pwd" and stops here.
            if (data.account_list != null && data.account_list.isNotEmpty()) {
                HnMultiAccountActivity.start(
                    this,
                    data.account_list, data.user_account, data.user_pwd, "by_pwd"
                )
                return
            }
            // For this code the typed account, password and returned user_phone go to
            // HnChangeDeviceVerifyActivity; a blank phone only shows a toast.
            if (data.error_code == "10082") {
                if (TextUtils.isEmpty(data.user_phone)) {
                    "手机号不能为空".toast()
                } else {
                    HnChangeDeviceVerifyActivity.actionStart(
                        this,
                        etAccount.text.toString(), etPwd.text.toString(), data.user_phone
                    )
                }
                return
            }
            // 如果该用户还没有获取到IM登录信息内容为空，则不能继续应用
            if (null == HnUserControl.getInstance().userInfo
                || null == HnUserControl.getInstance().userInfo.tim
                || TextUtils.isEmpty(HnUserControl.getInstance().userInfo.tim.sign)
            ) {
                // The dialog's click handler is empty, so the user stays on this screen with the
                // inputs enabled.
                CommDialog.newInstance(this@HnLoginByPwdActivity)
                    .setClickListen {
                    }
                    .setContent(HnUiUtils.getString(R.string.im_login_error_again))
                    .show()
                return;
            }
            // A response string equal to "phoneId" marks the session as a tourist user before
            // continuing.
            if ("phoneId" == response) {
                HnUserControl.getInstance().setTouristUser(true)
            }
            loginTcIm()
        }
    }

    private fun loginTcIm() {
        if (isFinishing) return
        // Saves the IM signature under "userSig"; the null checks in requestSuccess guard this
        // dereference.
        HnPrefUtils.setString("userSig", HnUserControl.getInstance().userInfo.tim.sign)
        etAccount?.setText("")
        etPwd?.setText("")
        // A userSex of 0 opens HnFirstEditMessageActivity and leaves this screen and the
        // preferences as they are.
        if (HnUserControl.getInstance().userSex == 0) {
            //第一次选择修改信息
            HnFirstEditMessageActivity.luncher(this,true)
        } else {
            // Otherwise it opens the main screen, closes every login-flow activity and clears the
            // two stored preference keys.
            HnLocalPhoneUtil.getInstance().removeLocalPhoneListener()
            openActivity(HnMainActivity::class.java)
            finishLoginActivity()
            HnPrefUtils.removeValue("TIME_COUNT_STAMP")
            HnPrefUtils.removeValue("LOGIN_LAST_PHONE")
        }
    }

    override fun requestFail(type: String?, errCode: Int, errMsg: String?) {
        if (isFinishing) return
        done()
        if (mLoginBiz.LoginByAccount == type) {
            etAccount?.isEnabled = true
            etPwd?.isEnabled = true
            // Codes 10081 and any unlisted code both show the server message as a toast.
            when (errCode) {
                10081 -> errMsg?.toast()
                10080 -> CommDialog.newInstance(this)
                    .setClickTwoListener(object : CommDialog.TwoSelDialog {
                        override fun leftClick() {
                        }

                        // Choosing the register button closes this screen; the left button does
                        // nothing.
                        override fun rightClick() {
                            finish()
                        }

                    }).setContent("该账号未注册，是否先注册")
                    .setRightText("去注册")
                    .show()
                else -> {
                    errMsg?.toast()
                }
            }
        } else {
            // Failures of other request types only show their message.
            errMsg?.toast()
        }
    }

    override fun getInitData() {
    }
}

/*
 * Closes every open login-flow screen through HnAppManager, one activity class at a time, so that
 * after a successful login none of them remain.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity

import com.hn.library.manager.HnAppManager

/**
 * 关闭所有登录相关页面
 */
fun finishLoginActivity(){
    HnAppManager.getInstance().run{
        finishActivity(HnLoginActivity::class.java)
        finishActivity(HnLoginTouristActivity::class.java)
        finishActivity(HnLoginByPwdActivity::class.java)
        finishActivity(HnVerifyCodeActivity::class.java)
        finishActivity(HnMultiAccountActivity::class.java)
        finishActivity(HnChangeDeviceVerifyActivity::class.java)
    }
}

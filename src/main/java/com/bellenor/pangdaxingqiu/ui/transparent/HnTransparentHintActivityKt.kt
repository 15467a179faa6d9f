package com.bellenor.pangdaxingqiu.ui.transparent

import android.content.Intent

import com.hn.library.base.BaseActivity
import com.hn.library.ext.putExtras

/**
 * These keys are shared by both hint activities.
 */
const val PARAM_TRA_TITLE_SHOW = "PARAM_TRA_TITLE_SHOW"
const val PARAM_TRA_CONTENT = "PARAM_TRA_CONTENT"
const val PARAM_TRA_RIGHT_TEXT = "PARAM_TRA_RIGHT_TEXT"
const val PARAM_TRA_CONFIRM_TYPE = "PARAM_TRA_CONFIRM_TYPE"

/**
 * 去认证之透明弹窗Activity
 */
fun startTransparentActivity(activity: BaseActivity, content: String, rightText: String = "确定", type: Int = 0) {
    // rightText defaults so the button label is never missing. Type 0 makes the right button
    // simply close.
    activity.startActivity(Intent(activity, HnTransparentHintActivity::class.java).putExtras(PARAM_TRA_CONTENT to content, PARAM_TRA_RIGHT_TEXT to rightText, PARAM_TRA_CONFIRM_TYPE to type))
}

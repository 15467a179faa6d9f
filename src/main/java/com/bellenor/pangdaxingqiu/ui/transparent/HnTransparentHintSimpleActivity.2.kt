package com.bellenor.pangdaxingqiu.ui.transparent

import android.content.Intent
import com.hn.library.base.BaseActivity
import com.hn.library.ext.putExtras

// 进入透明简单提示页
fun startTransparentSimpleActivity(
    activity: BaseActivity,
    content: String,
    btnText: String = "知道了",
    type: Int = 100,
    showTitle: Boolean = true,
) {
    // Content, button text and confirm type travel as extras under these fixed string keys.
    activity.startActivity(
        Intent(activity, HnTransparentHintSimpleActivity::class.java).putExtras(
            "PARAM_TRA_CONTENT" to content,
            "PARAM_TRA_RIGHT_TEXT" to btnText,
            "PARAM_TRA_CONFIRM_TYPE" to type,
        )
    )
}

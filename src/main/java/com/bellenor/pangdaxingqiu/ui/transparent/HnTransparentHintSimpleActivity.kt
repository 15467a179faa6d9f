/*
 * Shows a generic transparent hint with content text, an optional title and one button, and closes
 * when the background is tapped. The button action comes from the confirm-type extra: 100 closes,
 * and 101 opens the help page in HnWebServiceActivity and then closes.
 * startTransparentSimpleActivity packs the content, button text, type and title flag as extras,
 * under the same keys that HnTransparentHintActivity defines.
 */
package com.bellenor.pangdaxingqiu.ui.transparent

import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.hn.library.base.BaseActivity
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.getValue
import com.hn.library.ext.putExtras
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.calnotix.chatui.R
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity

/**
 * 通用透明提示Activity
 */
class HnTransparentHintSimpleActivity : AppCompatActivity() {
    /**
     * The title id comes from the chatui R class while the other ids use the app's R, so the
     * inflated layout must contain a view with this chatui id.
     */
    private val tvTitle: TextView by viewId(R.id.tvTitle)//标题
    private val rlRootView: RelativeLayout by viewId(com.bellenor.pangdaxingqiu.R.id.rlRootView)//透明背景，点击则关闭
    private lateinit var mTvHintContent: TextView//提示文案
    private lateinit var mTvRight: TextView//右侧按钮

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.bellenor.pangdaxingqiu.R.layout.activity_hn_transparent_hint_simple)

        mTvHintContent = findViewById(com.bellenor.pangdaxingqiu.R.id.mTvHintContent)
        mTvRight = findViewById(com.bellenor.pangdaxingqiu.R.id.mTvRight)

        // A tap on the root view closes the hint, with the same 1000 ms debounce used by the
        // button.
        rlRootView.setOnClickListener {//点击屏幕关闭透明界面
            // 1000ms内重复点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlRootView.getLastClickTime() > 1000L || rlRootView is Checkable) {
                rlRootView.setLastClickTime(currentTimeMillis)
                killMySelf()
            }
        }

        // Without an intent only the background listener is set; the title, the text and the
        // button action keep their defaults.
        val intent = intent ?: return
        // The title shows unless the extra is explicitly false.
        tvTitle.visible(intent.getBooleanExtra(PARAM_TRA_TITLE_SHOW, true))
        mTvHintContent.text = intent.getStringExtra(PARAM_TRA_CONTENT).toString()
        mTvRight.text = intent.getStringExtra(PARAM_TRA_RIGHT_TEXT).toString()
        mTvRight.setOnClickListener {
            // 1000ms内重复点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mTvRight.getLastClickTime() > 1000L || mTvRight is Checkable) {
                mTvRight.setLastClickTime(currentTimeMillis)
                // Values other than 100 and 101 are ignored. Because the launcher defaults to 100,
                // a call without a type gives a button that just closes.
                when (intent.getIntExtra(PARAM_TRA_CONFIRM_TYPE, 0)) {
                    100 -> {
                        killMySelf()//关闭当前Activity
                    }
                    101 -> {//常见问题
                        // Failures in fetching the customer service URL or in launching the page
                        // are swallowed, and the finally block closes this screen either way.
                        try {
                            HnWebServiceActivity.luncher(this, "常见问题", HnUserControl.getInstance().getCustomerServiceUrl(), "help")
                        } catch (e: Exception) {
                        } finally {
                            killMySelf()//关闭当前Activity
                        }
                    }
                }
            }
        }
    }

    /**
     * 关闭页面
     */
    private fun killMySelf() {
        finish()//关闭当前Activity
    }
}

// 进入透明简单提示页
fun startTransparentSimpleActivity(
    activity: BaseActivity,
    content: String,
    btnText: String = "知道了",
    type: Int = 100,
    showTitle: Boolean = true,
) {
    // The literal keys match the PARAM_TRA_* constants, so onCreate finds the content, button text
    // and type under them.
    activity.startActivity(
        Intent(activity, HnTransparentHintSimpleActivity::class.java).putExtras(
            "PARAM_TRA_CONTENT" to content,
            "PARAM_TRA_RIGHT_TEXT" to btnText,
            "PARAM_TRA_CONFIRM_TYPE" to type,
            PARAM_TRA_TITLE_SHOW to showTitle,
        )
    )
}

/*
 * Shows a real-name verification prompt with a dismiss button and a confirm button whose action
 * depends on the integer confirm-type extra. Type 0 only closes the screen. Type 1 uses ARouter to
 * open either a state page or a verification page, chosen by the user's certification flag, and
 * then closes. Type 2 verifies in place: it installs ZIMFacade once per process, sends device meta
 * info to realNameInit, runs face verification on an IO thread with the returned certify id, then
 * reports the result to realNameResult and closes only when the check flag is "Y".
 */
package com.bellenor.pangdaxingqiu.ui.transparent

import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.alibaba.android.arouter.launcher.ARouter
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.seldarel.model.HnAliMetaInfoModel
import com.seldarel.model.HnAliResultModel
import com.bellenor.pangdaxingqiu.HnApplication
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnRealNameBiz

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * 去认证
 */
class HnTransparentHintActivity : AppCompatActivity() {

    private lateinit var mTvHintContent: TextView//提示文案
    private lateinit var mTvRight: TextView//右侧按钮
    private lateinit var mTvLeft: TextView//左侧按钮
    /**
     * Created on first use, so types 0 and 1 never build the biz object.
     */
    private val mRealNameBiz: HnRealNameBiz by lazy { HnRealNameBiz() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hn_transparent_hint)

        mTvHintContent = findViewById(R.id.mTvHintContent)
        mTvRight = findViewById(R.id.mTvRight)
        mTvLeft = findViewById(R.id.mTvLeft)

        mTvLeft.setOnClickListener {//取消
            // 1000ms内重复点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            // A click counts only when more than 1000 ms have passed since the time stored on the
            // view by setLastClickTime; with a last click at 5000, a click at 5800 is ignored and
            // one at 6001 is accepted. A Checkable view passes regardless of timing.
            if (currentTimeMillis - mTvLeft.getLastClickTime() > 1000L || mTvLeft is Checkable) {
                mTvLeft.setLastClickTime(currentTimeMillis)
                killMySelf()
            }
        }

        // Without an intent, setup stops here, so only the dismiss button gets a listener and the
        // texts keep their layout defaults.
        val intent = intent ?: return
        mTvLeft.text = "稍后再去"
        // Only type 1 selects the "to" variant of the hint string; types 0 and 2, and any other
        // value, share the default hint.
        if (intent.getIntExtra(PARAM_TRA_CONFIRM_TYPE, 0) == 1) {
            mTvHintContent.text = getString(R.string.need_real_name_to_hint)
        } else {
            mTvHintContent.text = getString(R.string.need_real_name_hint)
        }
        mTvRight.text = intent.getStringExtra(PARAM_TRA_RIGHT_TEXT).toString()
        mTvRight.setOnClickListener {
            // 1000ms内重复点击不响应
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mTvRight.getLastClickTime() > 1000L || mTvRight is Checkable) {
                mTvRight.setLastClickTime(currentTimeMillis)
                // The type is read from the intent on each accepted click; values other than 0, 1
                // and 2 do nothing and the screen stays open.
                when (intent.getIntExtra(PARAM_TRA_CONFIRM_TYPE, 0)) {
                    0 -> {
                        killMySelf()//关闭当前Activity
                    }
                    1 -> {
                        // Any exception from the user lookup or the navigation is swallowed, and
                        // the finally block closes the screen in every case.
                        try {
                            // A flag of "R" or "C" opens the state page; any other value,
                            // including null, opens the verification page.
                            if (HnUserControl.getInstance().userInfo.user_certification_flg == "R" || HnUserControl.getInstance().userInfo.user_certification_flg == "C") {//已认证
                                ARouter.getInstance().build("/main/HnRealNameStateActivity", "app")
                                        .navigation()
                            } else {
                                ARouter.getInstance().build("/main/HnRealNameActivity", "app")//跳转实人认证页面
                                        .navigation()
                            }
                        } catch (e: Exception) {
                        } finally {
                            killMySelf()//关闭当前Activity
                        }
                    }
                    2 -> {//开始实名认证
                        startRealName()
                    }
                }
            }
        }
    }

    /**
     * 调用实名认证
     */
    private fun startRealName() {
        // aliFaceInitStatus lives on HnApplication, so it is shared by the whole process; install
        // runs once, and the flag is set only after install returns without throwing.
        if (!HnApplication.aliFaceInitStatus) {
            ZIMFacade.install(this)//初始化
            HnApplication.aliFaceInitStatus = true
        }
        // The meta info is passed as the last argument of realNameInit, so the server receives it
        // before any verification starts.
        val response = ZIMFacade.getMetaInfos(this)//获取设备参数，随初始化请求一起提交
        mRealNameBiz.realNameInit(object : BaseRequestStateListener {
            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                // Callbacks that arrive after finish, or that carry no parsed model, are dropped;
                // a null d payload is skipped by the safe call below.
                if (isFinishing || obj == null) return
                (obj as HnAliMetaInfoModel).d?.apply {
                    val activity = this@HnTransparentHintActivity
                    // Both the subscription and the observer run on IO schedulers, so
                    // ZIMFacadeBuilder.create and verify run off the caller's thread.
                    Observable.just(this)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe {
                                val verifyActivity = ZIMFacadeBuilder.create(activity)
                                // The callback ignores its response and always reports this
                                // payload's certify id and order id, leaving the pass or fail
                                // decision to realNameResult; the lambda returns true.
                                verifyActivity.verify(certify_id, true) { response -> setAliResultSuccess(certify_id, order_id);true }

                            }
                }
            }

            // On failure the server message is toasted when present and the screen stays open, so
            // the button can be pressed again after the debounce.
            override fun requestFail(type: String?, code: Int, msg: String?) {
                if (isFinishing) return
                msg?.apply {
                    toast(this)
                }
            }

            override fun requesting() {
            }
        }, response)
    }

    /**
     * 实名认证结果
     */
    private fun setAliResultSuccess(certifyId: String, orderId: String) {
        mRealNameBiz.realNameResult(object : BaseRequestStateListener {
            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                if (isFinishing || obj == null) return
                (obj as HnAliResultModel).run {
                    let {
                        val m = this.m
                        d?.run {
                            // Only a check flag of "Y" closes the screen, after toasting m when it
                            // is non-null; any other flag shows a fixed failure toast and keeps
                            // the screen open. A null d does nothing.
                            if ("Y" == check_flg) {//Y  认证通过
                                m?.apply {
                                    toast(this)
                                }
                                killMySelf()
                            } else {
                                toast("认证未通过~")
                            }
                        }
                    }
                }
            }

            override fun requestFail(type: String?, code: Int, msg: String?) {
                if (isFinishing) return
                msg?.apply {
                    toast(this)
                }
            }

            override fun requesting() {
            }

        }, certifyId, orderId)
    }

    /**
     * 关闭页面
     */
    private fun killMySelf() {
        finish()//关闭当前Activity
    }

}

/**
 * These extra keys are shared by both transparent activities; this activity reads RIGHT_TEXT and
 * CONFIRM_TYPE.
 */
const val PARAM_TRA_TITLE_SHOW = "PARAM_TRA_TITLE_SHOW"
const val PARAM_TRA_CONTENT = "PARAM_TRA_CONTENT"
const val PARAM_TRA_RIGHT_TEXT = "PARAM_TRA_RIGHT_TEXT"
const val PARAM_TRA_CONFIRM_TYPE = "PARAM_TRA_CONFIRM_TYPE"

/**
 * 去认证之透明弹窗Activity
 */
fun startTransparentActivity(activity: BaseActivity, content: String, rightText: String = "确定", type: Int = 0) {
    // The defaults give type 0, so a plain call opens a hint whose confirm button just closes;
    // pass 1 or 2 for routing or in-place verification.
    activity.startActivity(Intent(activity, HnTransparentHintActivity::class.java).putExtras(PARAM_TRA_CONTENT to content, PARAM_TRA_RIGHT_TEXT to rightText, PARAM_TRA_CONFIRM_TYPE to type))
}

/*
 * A bottom dialog collects an SMS code and posts it to bind the phone number passed to
 * getinstance. initView shows the number and starts a 60-second countdown at once. It also wires a
 * completed code entry to doLogin and a tap on the countdown label to HnLoginBiz.sendSMS. Send
 * results come back through requestSuccess and requestFail. The shared time field gates resends,
 * and the countdown subscription is disposed in onDestroy.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.config.NetConstant
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.okgocallback.HnHashMap
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.edit.SplitEditText
import com.lzy.okgo.OkGo
import com.seldarel.event.EventBusBean
import com.seldarel.model.BaseResponseModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class HnBindPhoneCodeDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        // Keeping the phone in arguments lets the no-argument constructor recreate the dialog with
        // it; the lazy phone property reads it back.
        fun getinstance(phone: String?): HnBindPhoneCodeDialog {
            val dialogBuilder = DialogBuilder()
                .setHeight(268)
                .setShowBottomEnable(true)
                .setResId(R.layout.activitu_bind_phone_code)

            return HnBindPhoneCodeDialog(dialogBuilder).apply {
                arguments = Bundle().apply {
                    putString(PHOE, phone)
                }
            }
        }

        private const val PHOE: String = "PHOE"
    }

    /**
     * Read once, on first use. A missing argument falls back to a fixed 11-character string, which
     * still takes the spaced branch in initView.
     */
    val phone: String by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PHOE) ?: "***********" }
    /**
     * Works as a gate, not a live counter. countDown sets it to 60 and only completion sets it to
     * 0, so resend taps do nothing while a countdown runs.
     */
    var time = 60
    private val mHnLoginBiz by lazy {
        // Registering this dialog as listener routes sendSMS results to requestSuccess and
        // requestFail.
        HnLoginBiz().apply { setLoginListener(this@HnBindPhoneCodeDialog) }
    }

    override fun initView(rootView: View?) {
        rootView?.let {
            // Numbers of 11 or more characters are grouped as 3, 4 and the rest: 12345678901
            // becomes 123 4567 8901, because the insert at 8 counts the first space.
            if (phone.isNotEmpty() && phone.length >= 11) {
                rootView.findViewById<TextView>(com.daliwangluo.voiceapp.R.id.tvVerifyHint).text = StringBuilder(phone).apply { insert(3, " ").insert(8, " ") }.insert(0, "短信已发送到 ")
            } else {
                rootView.findViewById<TextView>(com.daliwangluo.voiceapp.R.id.tvVerifyHint).text = StringBuilder(phone).insert(0, "短信已发送到 ")
            }
            splitEditText = rootView.findViewById(com.daliwangluo.voiceapp.R.id.splitEditText)
            splitEditText.setOnTextInputListener(object : SplitEditText.OnSimpleTextInputListener() {
                override fun onTextInputCompleted(text: String) {
                    doLogin(text)
                }
            })
            tvTimeCount = rootView.findViewById(com.daliwangluo.voiceapp.R.id.tvTimeCount)
            val timeCountView = tvTimeCount
            timeCountView.setOnClickListener {
                // Ignore clicks repeated within one second
                val currentTimeMillis = System.currentTimeMillis()
                // Checkable views skip the one-second guard.
                if (currentTimeMillis - timeCountView.lastClickTime > 1000L || timeCountView is Checkable) {
                    timeCountView.lastClickTime = currentTimeMillis
                    if (time > 0) {
                        return@setOnClickListener
                    }

                    if (!HnUiUtils.isSurePhoneLogin(phone.trim())) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.phone_account_true))
                        return@setOnClickListener
                    }
                    showDoing(HnUiUtils.getString(R.string.loading), null)
                    mHnLoginBiz.sendSMS(phone)
                }
            }
            // Starts the lockout as soon as the view is built, so the label first reads 59s.
            countDown()
        }
    }

    private lateinit var splitEditText: SplitEditText

    private fun doLogin(text: String) {
        if (phone.isEmpty()) {
            HnToastUtils.showCenterToast("手机号异常")
            return
        }
        if (text.isEmpty()) {
            HnToastUtils.showCenterToast("验证码异常")
            return
        }
        if (!HnUiUtils.isSurePhoneLogin(phone.trim())) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.phone_account_true))
            return
        }
        // Progress is shown and the code is posted only while the host activity is alive;
        // otherwise the entered code is dropped.
        if (mActivity != null && !mActivity.isFinishing) {
            showDoing("", null)
            bindPhone(phone, text)
        }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing) {
            done()
            when (type) {
                // Only the SMS-send result is handled here. A new send restarts the lockout and
                // moves focus and the keyboard to the code input.
                mHnLoginBiz.LoginSendSms -> {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.send_sms_success_notice_receive))
                    countDown()
                    splitEditText.requestFocus()
                    HnSystemUtils.showKeyBoard(splitEditText)
                }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity != null && !mActivity.isFinishing) {
            // A failure only hides progress and shows the message; the countdown is left as it
            // was.
            done()
            msg?.toast()
        }
    }

    override fun requesting() {
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private lateinit var tvTimeCount: TextView
    private var disposable: Disposable? = null

    private fun countDown() {
        time = 60
        // Disposing the earlier subscription first keeps two timers from writing to the label at
        // once.
        disposable?.dispose()
        // Emits 1 through 60, the first at once and then one per second. The label shows time
        // minus the value, so it reads 59s, 58s and so on down to 0s.
        disposable = Observable.intervalRange(
            1,
            time.toLong(),
            0,
            1,
            TimeUnit.SECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { tvTimeCount.text = "${time - it}s" }
            .doOnComplete {
                time = 0
                tvTimeCount.text = "重新获取"
                disposable?.dispose()
            }.subscribe()
    }


    private fun bindPhone(phone: String, code: String) {
        val params = HnHashMap<String, Any?>()
        params["phone"] = phone
        params["code"] = code

        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/user/bind/phone"))
            .params(params)
            .isMultipart(true)
            .execute(object : JsonCallback<BaseResponseModel>() {
                override fun onRequestSuccess(model: BaseResponseModel, response: String) {
                    if (mActivity.isFinishing) return
                    // The cached user is updated before the event is posted, so subscribers
                    // already see the new phone and the non-tourist flag.
                    HnUserControl.getInstance().isTouristUser = false
                    HnUserControl.getInstance().userInfo.user_phone = phone
                    HnUiUtils.getString(R.string.bind_phone_success).toast()
                    // Other subscribers learn of the bind through an EventBusBean with code 998.
                    EventBus.getDefault().post(EventBusBean(998, "998", null))
                    dismissAllowingStateLoss()
                }

                override fun onRequestFailure(errCode: Int, msg: String?) {
                    if (mActivity.isFinishing) return
                    // A failed bind closes the dialog before the toast, so retrying needs the
                    // dialog to be opened again.
                    dismissAllowingStateLoss()
                    if (msg != null) msg.toast()
                }
            })
    }
}

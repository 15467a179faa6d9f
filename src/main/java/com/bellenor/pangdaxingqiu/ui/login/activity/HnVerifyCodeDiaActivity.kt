/*
 * Runs a dialog-style screen where the user types an SMS code to bind a phone number or to change
 * it, with a 60-second resend countdown. Launch goes through actionStart, which puts the phone
 * number and mode flags into the intent; the lazy properties read them back the first time they
 * are used. When the split input is full, the code and phone are posted to a bind or change
 * endpoint depending on isFirst. The countdown stores its seconds in time and its subscription in
 * disposable; the resend label only reacts once time has been reset to 0. Each network callback
 * does nothing if the activity is finishing, so late responses never touch views or open dialogs.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.hn.library.base.BaseActivity
import com.hn.library.config.NetConstant
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.dialog.HnLoadingDialog
import com.hn.library.dialog.HnTipDialog
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.manager.HnAppManager
import com.hn.library.okgocallback.HnHashMap
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.utils.HnUtils
import com.hn.library.view.edit.SplitEditText
import com.lzy.okgo.OkGo
import com.seldarel.model.BaseResponseModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.HnMainActivity
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnHavePhoneActivity
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnVerifyBindPhoneActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class HnVerifyCodeDiaActivity: AppCompatActivity() {


    // 手机号
    private val phoneNum by lazy { intent?.getStringExtra(PARAM_PHONE_NUM) ?: "" }
    protected lateinit var mLoadingDialog: HnLoadingDialog
    private var disposable: Disposable? = null

    /**
     * Defaults to true, so a launch without this extra takes the bind path instead of the change
     * path.
     */
    private val mIsFirst: Boolean by lazy {
        intent.getBooleanExtra("isFirst",true)
    }

    //修改手机号标记
    private val changeFlg by lazy {
        intent?.getStringExtra("changeFlg")
    }

    private val isLogin: Boolean by lazy {
        intent.getBooleanExtra("isLogin",false)
    }


    private val isFromMainAct: Boolean by lazy {

        intent.getBooleanExtra("isFromMainAct",false)

    }


    companion object {
        const val PARAM_PHONE_NUM = "param_phone_num"
         const val REQUEST_CODE_LAST_PHONE = 1000

        fun actionStart(
            activity: Activity,
            phone_num: String,
            isFirst: Boolean,
            changeFlg: String?,
            isLogin: Boolean,
            isFromMainAct: Boolean
        ) {
            // Turns null and empty into "", so the extra is always a plain String.
            val flg = if(changeFlg.isNullOrEmpty()) "" else changeFlg
            val intent = Intent(activity, HnVerifyCodeDiaActivity::class.java).putExtras(
                PARAM_PHONE_NUM to phone_num,
                "isFirst" to isFirst,
                "changeFlg" to flg,
                "isLogin" to isLogin,
                "isFromMainAct" to  isFromMainAct)
            activity.startActivity(intent)
        }

        /**
         * 隐藏手机号中间4位
         */
        fun strMobileMask(mobile: String): String {
            // Needs at least 7 characters, or substring throws. Example: "12345678901" keeps "123"
            // and "8901" and gives "123****8901".
            val quHeadNumber = mobile.substring(0, 3)
            val quNumberBack = mobile.substring(7)

            return "$quHeadNumber****$quNumberBack"

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dia_hs_verify_code)
        initParam()
        initListener()

        if (phoneNum.isNotEmpty()) {
            // The mask is only applied when a number is present, so an empty number leaves the
            // layout's default hint text.
            findViewById<TextView>(R.id.tvVerifyHint).text = "短信验证码已发送到 ${strMobileMask(phoneNum)}"
        }

        // Focuses the code input and opens the keyboard so the user can type right away.
        findViewById<SplitEditText>(R.id.splitEditText)?.run {
            requestFocus()
            HnSystemUtils.showKeyBoard(this)
        }

    }

    private fun initParam() {
        // Every full countdown is 60 seconds. sendSMS also calls this method after a successful
        // resend to restart the timer.
        time = 60
        countDown()
    }

    private fun initListener() {

        findViewById<ImageView>(R.id.ivBack)?.let { view ->
            view.setOnClickListener {
                // 防止 1 秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Drops clicks that come within 1000 ms of the last accepted click, unless the
                // view implements Checkable. Example: a click at t=0 is accepted, one at t=600 is
                // dropped, one at t=1200 is accepted.
                if (currentTimeMillis - view.lastClickTime > 1000 || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    finish()
                }
            }
        }

        findViewById<SplitEditText>(R.id.splitEditText)?.apply {
            setOnTextInputListener(object : SplitEditText.OnSimpleTextInputListener() {
                override fun onTextInputCompleted(text: String) {
                    // Shows the loading state over the screen while the request runs. Both request
                    // methods switch it back on success and on failure.
                    this@HnVerifyCodeDiaActivity.findViewById<HnLoadingLayout>(R.id.mLoading).setLoadViewState(
                        HnLoadingLayout.Loading,
                        this@HnVerifyCodeDiaActivity.findViewById<HnLoadingLayout>(R.id.mLoading)
                    )
                    // Only fires once the input is full. The text passed in is the typed code, and
                    // the phone always comes from the intent.
                    if(mIsFirst){
                        bindPhone(phoneNum, text)
                    }else{
                        changePhone(phoneNum, text)
                    }
                }
            })
        }

        findViewById<TextView>(R.id.tvTimeCount)?.let { view ->
            view.setOnClickListener {
                // 防止 1 秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000 || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    // The countdown holds time at its start value and only sets it to 0 on
                    // completion, so taps during the countdown are ignored.
                    if(time <= 0){
                        sendSMS(phoneNum)
                    }
                }
            }
        }

    }

    /**
     * Creates the loading dialog on the first call. Later calls cancel it if it is showing, then
     * reuse it with the new tag and cancel listener. The dialog stays cancelable, and nothing
     * happens once the activity is finishing.
     */
    fun showDoing(TAG: String, listener: DialogInterface.OnCancelListener?) {
        if (isFinishing) {
            return
        }
        if (!::mLoadingDialog.isInitialized) {
            mLoadingDialog = HnUtils.progressLoading(this, TAG, listener)
        } else {
            run {
                if (mLoadingDialog.isShowing) {
                    run {
                        mLoadingDialog.cancel()
                    }
                }

                mLoadingDialog.setTag(TAG)
                mLoadingDialog.setOnCancelListener(listener)
            }
        }

        mLoadingDialog.setCancelable(true)
        mLoadingDialog.show()
    }

    /**
     * 开始验证码发送间隔读秒
     */
    internal var time: Long = 0

    private fun sendSMS(phone: String) {

        // Uses setStatus here, while the bind and change calls use setLoadViewState. Both paths
        // end in the Success state, which hides the loading view.
        findViewById<HnLoadingLayout>(R.id.mLoading).setStatus(HnLoadingLayout.Loading)
        val map: HashMap<String, String> = HnHashMap()
        map["phone"] = phone
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/account/verifycode/bindPhone"))
            .params(map).isMultipart(true)
            .execute(object : JsonCallback<BaseResponseModel>() {
                override fun onRequestSuccess(model: BaseResponseModel?, response: String) {
                    if (isFinishing) {
                        return
                    }
                    findViewById<HnLoadingLayout>(R.id.mLoading).setStatus(HnLoadingLayout.Success)

                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.send_sms_success_notice_receive))
                    // Restarts the full 60-second countdown only after the server accepts the
                    // send. A failed send leaves time at 0, so the label can be tapped again.
                    initParam()
                }

                override fun onRequestFailure(errCode: Int, msg: String) {
                    if (isFinishing) {
                        return
                    }
                    findViewById<HnLoadingLayout>(R.id.mLoading).setStatus(HnLoadingLayout.Success)
                    HnToastUtils.showCenterToast(msg)
                }

            })
    }

    /**
     * 修改手机号
     */
    private fun changePhone(phone: String,code: String){

        val map: HashMap<String, String?> = HnHashMap()
        map["phone"] = phone
        map["code"] = code
        // Passes the flag given at launch, which may be "" when none was supplied.
        map["check_flg"] = changeFlg
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/user/bind/changePhone"))
            .params(map)
            .isMultipart(true)
            .execute(object : JsonCallback<BaseResponseModel>() {
                override fun onRequestSuccess(model: BaseResponseModel?, response: String?) {
                    if (isFinishing) {
                        return
                    }

                    findViewById<HnLoadingLayout>(R.id.mLoading).setLoadViewState(
                        HnLoadingLayout.Success,
                        findViewById<HnLoadingLayout>(R.id.mLoading)
                    )
                    // 用户绑定手机号后,不再是游客用户
                    HnUserControl.getInstance().setTouristUser(false)
                    // The tourist flag and the stored phone are updated before the tip dialog
                    // shows, so other screens see the new state right away.
                    HnUserControl.getInstance().userInfo.setUser_phone(phone)

                    // 显示绑定成功提示框
                    val tipDialog = HnTipDialog.Builder(this@HnVerifyCodeDiaActivity)
                        .setIconType(2)
                        .setTipWord(HnUiUtils.getString(R.string.bind_phone_success))
                        .create()


                    showAndDismissTipDialog(tipDialog) {
                        if (isFinishing) {
                            return@showAndDismissTipDialog
                        }

                        // Closes the bind-phone screen before opening HnHavePhoneActivity. It then
                        // calls HnAppManager's finishActivity with no class argument.
                        HnAppManager.getInstance().finishActivity(HnVerifyBindPhoneActivity::class.java)
                        openActivity(HnHavePhoneActivity::class.java)
                        HnAppManager.getInstance().finishActivity()

                    }
                }

                override fun onRequestFailure(errCode: Int, msg: String?) {
                    if (isFinishing) {
                        return
                    }

                    // 设置加载框隐藏
                    findViewById<HnLoadingLayout>(R.id.mLoading).setLoadViewState(
                        HnLoadingLayout.Success,
                        findViewById<HnLoadingLayout>(R.id.mLoading)
                    )

                    // Clears the input so the user can type a new code; a full entry fires the
                    // request again.
                    findViewById<SplitEditText>(R.id.splitEditText)?.let {
                        it.setText("")
                    }

                    CommDialog.newInstance(this@HnVerifyCodeDiaActivity)
                        .setClickListen{

                        }
                        .setContent(msg)
                        .show()
                }

            })
    }

    fun openActivity(pClass: Class<*>?) {
        val intent = Intent()
        // Throws on a null class because of the non-null assertion.
        intent.setClass(this, pClass!!)
        startActivity(intent)
    }

    /**
     * 功能描述：	显示并延迟关闭特定对话框
     */
    @Synchronized
    protected fun showAndDismissTipDialog(
        mTipDialog: HnTipDialog?,
        tipDismissListener: BaseActivity.OnTipDismissListener?
    ) {
        mTipDialog?.run {
            show()
        }

        // The delay is posted on ivBack, so the dialog is only dismissed and the listener only run
        // if that view exists. At 1500 ms the callback checks again that the activity is not
        // finishing and the view is still found.
        findViewById<ImageView>(R.id.ivBack)?.let {
            it.postDelayed({
                if (!this@HnVerifyCodeDiaActivity.isFinishing
                    && mTipDialog != null && null != findViewById<ImageView>(
                        R.id.ivBack
                    )
                ) {
                    // Dismisses first, then calls the listener. Both listeners in this class
                    // finish or leave the screen.
                    mTipDialog.dismiss()
                    tipDismissListener?.onTipDisMiss()
                }
            }, 1500)
        }
    }



    override fun onPause() {
        super.onPause()
        // Stops the timer and hides the keyboard only when the screen is closing. A plain pause,
        // such as another app coming to the front, keeps the countdown running.
        if (isFinishing) {
            disposable?.dispose()
            HnUtils.hideSoftInputFrom( findViewById<SplitEditText>(R.id.splitEditText), this)
        }
    }

    /**
     * 进入系统
     */
    private fun startMainActivity() {
        // Closes the login screen, opens the main screen, hides the keyboard, then finishes this
        // one.
        HnAppManager.getInstance().finishActivity(HnLoginActivity::class.java)
        openActivity(HnMainActivity::class.java)
        HnSystemUtils.hideInput(this)
        finish()
    }

    /**
     * 网络请求绑定手机号
     */
    private fun bindPhone(phone: String,code: String){
        val map: HashMap<String, String> = HnHashMap()
        map["phone"] = phone
        map["code"] = code
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/user/bind/phone"))
            .params(map)
            .isMultipart(true)
            .execute(object : JsonCallback<BaseResponseModel>() {
                override fun onRequestSuccess(model: BaseResponseModel?, response: String?) {
                    if (isFinishing) {
                        return
                    }
                    findViewById<HnLoadingLayout>(R.id.mLoading).setLoadViewState(
                        HnLoadingLayout.Success,
                        findViewById<HnLoadingLayout>(R.id.mLoading)
                    )

                    // 用户绑定手机号后,不再是游客用户
                    HnUserControl.getInstance().setTouristUser(false)
                    HnUserControl.getInstance().userInfo.setUser_phone(phone)

                    // 显示绑定成功提示框
                    val tipDialog = HnTipDialog.Builder(this@HnVerifyCodeDiaActivity)
                        .setIconType(2)
                        .setTipWord(HnUiUtils.getString(R.string.bind_phone_success))
                        .create()
                    // Waits the 1.5 seconds the tip dialog stays open before reporting RESULT_OK
                    // with this activity's own intent and finishing.
                    showAndDismissTipDialog(tipDialog) {
                        if (isFinishing) {
                            return@showAndDismissTipDialog
                        }

                        // 返回绑定成功结果
                        setResult(Activity.RESULT_OK, intent)

                        finish()
                    }
                }

                override fun onRequestFailure(errCode: Int, msg: String?) {
                    if (isFinishing) {
                        return
                    }

                    // 设置加载框隐藏
                    findViewById<HnLoadingLayout>(R.id.mLoading).setLoadViewState(
                        HnLoadingLayout.Success,
                        findViewById<HnLoadingLayout>(R.id.mLoading)
                    )

                    findViewById<SplitEditText>(R.id.splitEditText)?.let {
                        it.setText("")
                    }

                    CommDialog.newInstance(this@HnVerifyCodeDiaActivity)
                        .setClickListen{

                        }
                        .setContent(msg)
                        .show()

                }
            }
            )
    }

    /**
     * 开始每秒读秒
     */
    private fun countDown() {
        // Cancels any running countdown first, so a resend never leaves two timers writing to the
        // label.
        disposable?.dispose()

        // Emits the values 0 through time-1: the first at once, then one per second. With time=60
        // that is 60 ticks, shown as 60s down to 1s.
        disposable =  Flowable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext{ second ->
                    HnLogUtils.e("", "startCountDown：$second")
                    // Shows the seconds left as time minus the tick. Example: tick 0 shows "60s"
                    // and tick 59 shows "1s".
                    findViewById<TextView>(R.id.tvTimeCount).text =  (time - second).toString() + "s"
            }
            .doOnComplete {
                HnLogUtils.e("", "startCountDown：finish:$time")
                // Setting time to 0 is what unlocks the resend click handler. The label then goes
                // back to the "get code" text.
                time = 0
                findViewById<TextView>(R.id.tvTimeCount).text = "获取验证码"
                disposable?.dispose()
            }
            .subscribe()
    }
}

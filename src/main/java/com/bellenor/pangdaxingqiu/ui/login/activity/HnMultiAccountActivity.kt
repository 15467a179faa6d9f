/*
 * Lets the user pick one of several accounts returned by an earlier login, then logs in again with
 * that account's token. `start` puts the account list, the credentials and the login type into
 * intent extras, and lazy fields read them back on first use. `initRv` fills the adapter, and
 * tapping a row stores that row in the adapter's `selectPos`. The login button sends the login
 * through `HnLoginBiz`, with this activity registered as its listener. When a success response
 * carries no further account list and the user has a non-empty tim sign, `loginTcIm` moves on to
 * profile editing or the main screen.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.getValue
import com.hn.library.ext.makeParams
import com.hn.library.ext.onClick
import com.hn.library.ext.viewId
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnUiUtils
import com.seldarel.model.HnLoginModel
import com.bellenor.pangdaxingqiu.HnMainActivity
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnLoginBiz
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnMultiAccountAdapter
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity

import kotlin.LazyThreadSafetyMode

/**
 * 多账号登录界面
 */
class HnMultiAccountActivity : BaseActivity() ,BaseRequestStateListener{

    private val ivBack by viewId<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
    private val tvLogin by viewId<TextView>(com.daliwangluo.voiceapp.R.id.tvLogin)
    private val rvAccountList by viewId<RecyclerView>(R.id.rvAccountList)

    override fun getContentViewId(): Int {
        return R.layout.activity_multi_account
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(true)
        setSwipeBackEnable(false)
        setShowBack(true)
        initRv()
        tvLogin?.onClick {
            // Ignores the tap when no valid row is chosen, such as a negative `selectPos` or one
            // equal to the list size, so `data[selectPos]` below cannot go out of range.
            if (mAdapter.selectPos<0||mAdapter.selectPos>=mAdapter.data.size){
                return@onClick
            }
            // The progress shown here is closed by `done()` in both `requestSuccess` and
            // `requestFail`.
            showDoing("", null)
           // Only "by_pwd" uses `loginByAccount`, which takes no type. Any other value, including
           // the empty default, goes to `executeLogin` together with the type.
           if (mLoginType == "by_pwd"){
               mBiz.loginByAccount(mUserAccount, mUserPwd,mAdapter.data[mAdapter.selectPos].token)
           }else{
               mBiz.executeLogin(mUserAccount, mUserPwd, mLoginType,mAdapter.data[mAdapter.selectPos].token)
           }
        }
    }

    /**
     * Unchecked cast of the extra. If the extra is missing or is not an `ArrayList`, the list is
     * empty, no rows are shown and the login button does nothing.
     */
    private val mAccountList:ArrayList<HnLoginModel.DBean.AccountListBean> by lazy(LazyThreadSafetyMode.NONE){
        intent?.extras?.get(PARAM_ACCOUNT_LIST) as? ArrayList<HnLoginModel.DBean.AccountListBean> ?: ArrayList<HnLoginModel.DBean.AccountListBean>()
    }

    /**
     * Missing credential extras become empty strings and are still sent to the login call as they
     * are.
     */
    private val mUserAccount:String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get(PARAM_USER_ACCOUNT) as? String ?: ""
    }

    private val mUserPwd:String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get(PARAM_USER_PWD) as? String ?: ""
    }

    private val mLoginType:String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get(PARAM_TYPE) as? String ?: ""
    }

    override fun getInitData() {

    }

    private fun initRv() {
        // If the view is not found, the adapter is never filled or attached.
        rvAccountList?.let {
            it.layoutManager = HnLinearLayoutManager(this)
            mAdapter.addData(mAccountList)
            it.adapter = mAdapter
        }
    }

    private val mAdapter:HnMultiAccountAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnMultiAccountAdapter().apply {
            // Redraws every row so the selected mark moves to the tapped row. Positions outside
            // the data are ignored.
            setOnItemClickListener { adapter, view, position ->
                if (position <0||position>=data.size){
                    return@setOnItemClickListener
                }
                this.selectPos = position
                this.notifyDataSetChanged()
            }
        }
    }

    private val mBiz:HnLoginBiz by lazy(LazyThreadSafetyMode.NONE) {
        // Registers this activity so that login results come back through `requestSuccess` and
        // `requestFail`.
        HnLoginBiz(this).apply {
            setLoginListener(this@HnMultiAccountActivity)
        }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Stops before any dialog or navigation once the activity is closing.
        if (isFinishing?:false){
            return
        }
        done()
        // Both login types are handled the same way. A null model, or a response that still
        // contains an `account_list`, leaves the screen as it is with no message.
        if (type == mBiz.LoginByAccount){
            val model: HnLoginModel? = obj as HnLoginModel?
            val d = model?.d
            if (d != null && d.account_list.isNullOrEmpty()) {
                if (HnUserControl.getInstance().userInfo != null
                    &&HnUserControl.getInstance().userInfo.tim != null
                    &&!TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().tim.sign)) {
                    // A response string of "phoneId" marks the user as a tourist before the login
                    // continues.
                    if ("phoneId" == response) {
                        HnUserControl.getInstance().setTouristUser(true)
                    }
                    loginTcIm()
                } else {
                    // Without a tim sign the login cannot go on, so only a dialog with the retry
                    // message is shown.
                    CommDialog.newInstance(this)
                        .setClickListen { }
                        .setContent(HnUiUtils.getString(R.string.im_login_error_again))
                        .show()
                }
            }
        }else if (type == mBiz.LoginApp){
            val model: HnLoginModel? = obj as HnLoginModel?
            if (model!=null&&model.d != null&&model.d.account_list.isNullOrEmpty()) {
                if (HnUserControl.getInstance().userInfo != null
                    &&HnUserControl.getInstance().userInfo.tim != null
                    &&!TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().tim.sign)) {
                    if ("phoneId" == response) {
                        HnUserControl.getInstance().setTouristUser(true)
                    }
                    loginTcIm()
                } else {
                    CommDialog.newInstance(this)
                        .setClickListen { }
                        .setContent(HnUiUtils.getString(R.string.im_login_error_again))
                        .show()
                }
            }
        }
    }

    private fun loginTcIm() {
        if (isFinishing) {
            return
        }
        // Saves the tim sign under "userSig" before either navigation path.
        HnPrefUtils.setString("userSig", HnUserControl.getInstance().getUserInfo().tim.sign)
        // A sex value of 0 sends the user to the first-edit screen. Otherwise the main screen
        // opens, the login activity is finished and the two stored login keys are removed.
        if (HnUserControl.getInstance().getUserSex() == 0) {
            HnFirstEditMessageActivity.luncher(this, true)
        } else {
            HnLocalPhoneUtil.getInstance().removeLocalPhoneListener()
            openActivity(HnMainActivity::class.java)
            finishLoginActivity()
            HnPrefUtils.removeValue("TIME_COUNT_STAMP")
            HnPrefUtils.removeValue("LOGIN_LAST_PHONE")
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing?:false){
            return
        }
        done()
        // Code 10008 shows a two-button dialog whose left button opens the customer-service web
        // page from `HnAppConfigUtil`. Every other code shows a single-button dialog with the
        // server message.
        if (code == 10008) {
            CommDialog.newInstance(this)
                .setClickTwoListener(object : CommDialog.TwoSelDialog {
                    override fun leftClick() {
                        HnWebServiceActivity.luncher(
                            this@HnMultiAccountActivity,
                            "在线客服",
                            HnAppConfigUtil.getCustomerServiceUrl(),
                            "help"
                        )
                    }
                    override fun rightClick() {
                    }
                })
                .setContent(msg)
                .setLeftText(R.string.link_service)
                .setRightText(R.string.i_know)
                .show()
        } else {
            CommDialog.newInstance(this).setClickListen(object : CommDialog.OneSelDialog {
                override fun sureClick() {

                }
            }).setContent(msg).show()
        }
    }

    override fun requesting() {

    }

    companion object{
        private const val PARAM_ACCOUNT_LIST: String = "PARAM_ACCOUNT_LIST"
        private const val PARAM_USER_ACCOUNT: String = "PARAM_USER_ACCOUNT"
        private const val PARAM_USER_PWD: String = "PARAM_USER_PWD"
        private const val PARAM_TYPE: String = "PARAM_TYPE"

        /**
         * Each key/value pair is written to the intent with `makeParams`. The keys must match the
         * ones the lazy fields read back, or those fields fall back to their defaults.
         */
        fun start(
            context: Activity,
            account_list:ArrayList<HnLoginModel.DBean.AccountListBean>,
            accoynt: String,
            pwd: String, type: String
        ) {
            val intent = Intent(context, HnMultiAccountActivity::class.java)
            arrayOf(
                PARAM_ACCOUNT_LIST to account_list,
                PARAM_USER_ACCOUNT to accoynt,
                PARAM_USER_PWD to pwd,
                PARAM_TYPE to type
            ).forEach { intent.makeParams(it) }
            context.startActivity(intent)
        }

    }
}

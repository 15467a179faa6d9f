/*
 * Changes the password. The user enters the old password and then the new one twice. The confirm
 * button checks these inputs locally and then calls HnUserBiz.updatePassword with the old and new
 * values. The result comes back through the listener callbacks, and success closes the screen. A
 * forget-password link leads to HnUserSettingPwdForgetActivity.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.utils.HnToastUtils
import com.hn.library.view.edit.HnEditText
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnUserBiz

/**
 * 修改密码
 */
 class HnUserSettingPwdUpdateActivity : BaseActivity(),BaseRequestStateListener {

    override fun getContentViewId(): Int {

        return R.layout.activity_hn_user_setting_pwd_update

    }

    companion object{

       /**
        * Opens the screen directly, with no phone-binding check.
        */
       fun actionStart(activity: BaseActivity){
           activity.startActivity(Intent(activity, HnUserSettingPwdUpdateActivity::class.java))
       }


   }


    override fun onCreateNew(savedInstanceState: Bundle?) {

        setMainColorTitleBar()
        setShowBack(true)
        setTitle("修改密码")

        initEvent()

    }

    /**
     * Created lazily and registers this activity as its listener, so updatePassword results reach
     * requestSuccess and requestFail.
     */
    private val mUserBiz by lazy {
        HnUserBiz(this).apply { setListener(this@HnUserSettingPwdUpdateActivity) }
    }


    override fun getInitData() {


    }

    private fun initEvent(){

        val tvForgetPwd = findViewById<TextView>(R.id.tvForgetPwd)
        tvForgetPwd?.setOnClickListener {
            // 1 秒内的重复点击忽略，Checkable 控件除外
            val currentTimeMillis = System.currentTimeMillis()
            // Taps less than 1000 ms after the last accepted tap are ignored unless the view is
            // Checkable.
            if(currentTimeMillis - tvForgetPwd.lastClickTime > 1000L || tvForgetPwd is Checkable){
                tvForgetPwd.lastClickTime = currentTimeMillis

                HnUserSettingPwdForgetActivity.actionStart(this@HnUserSettingPwdUpdateActivity)
            }

        }

        val tvSure = findViewById<TextView>(R.id.tvSure)
        tvSure?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if(currentTimeMillis - tvSure.lastClickTime > 1000L || tvSure is Checkable){
                tvSure.lastClickTime = currentTimeMillis

                val pwd1 = findViewById<HnEditText>(R.id.etPwd1)?.text.toString()
                val pwd2 = findViewById<HnEditText>(R.id.etPwd2)?.text.toString()
                // etPwd1 holds the old password, etPwd2 the new one and etPwd3 its repeat.
                val pwd3 = findViewById<HnEditText>(R.id.etPwd3)?.text.toString()
                if(TextUtils.isEmpty(pwd1)){
                    HnToastUtils.showBottomToast("请输入原密码")

                }else if(pwd1.length<6 ||pwd2.length<6 ||pwd3.length<6 ){
                    HnToastUtils.showBottomToast("密码最少输入6位")
                }else if(TextUtils.isEmpty(pwd2)){
                    HnToastUtils.showBottomToast("请输入新密码")
                }else if(TextUtils.isEmpty(pwd3)){
                    HnToastUtils.showBottomToast("请再次输入新密码")

                }else if(pwd2!=pwd3){
                    HnToastUtils.showBottomToast("密码不一致")
                }else{
                    showDoing("", null)
                    // Only the old and new passwords are sent; the repeat is used only for the
                    // match check above.
                    mUserBiz.updatePassword(pwd1,pwd2)
                }

            }

        }

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {

       // Results are ignored once the activity is finishing; done() closes the progress dialog
       // opened before the request.
       if(isFinishing)return

       done()
       if(mUserBiz.UserUpdatePwd==type){
           HnToastUtils.showBottomToast("密码修改成功")
           finish()
       }

    }

    override fun requestFail(type: String?, code: Int, msg: String?) {

       if(isFinishing)return

       done()
       // A failure only shows the message, if there is one, and leaves the inputs in place for
       // another try.
       if(!TextUtils.isEmpty(msg))HnToastUtils.showBottomToast(msg)
    }

    override fun requesting() {


    }

}

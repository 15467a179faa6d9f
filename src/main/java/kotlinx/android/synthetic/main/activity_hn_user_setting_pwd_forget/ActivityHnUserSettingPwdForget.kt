// kotlinx.android.synthetic for activity_hn_user_setting_pwd_forget (no compiler plugin on
// Kotlin 2): the views HnUserSettingPwdForgetActivity reads, looked up by id.
package kotlinx.android.synthetic.main.activity_hn_user_setting_pwd_forget

import android.app.Activity
import android.widget.TextView
import com.hn.library.view.HnSendVerifyCodeButton
import com.hn.library.view.edit.HnEditText
import com.bellenor.pangdaxingqiu.R

val Activity.etPhone: HnEditText get() = findViewById(R.id.etPhone)
val Activity.etAuthCode: HnEditText get() = findViewById(R.id.etAuthCode)
val Activity.etNewPwd1: HnEditText get() = findViewById(R.id.etNewPwd1)
val Activity.etNewPwd2: HnEditText get() = findViewById(R.id.etNewPwd2)
val Activity.mBtnSendCode: HnSendVerifyCodeButton get() = findViewById(R.id.mBtnSendCode)
val Activity.tvSure: TextView get() = findViewById(R.id.tvSure)

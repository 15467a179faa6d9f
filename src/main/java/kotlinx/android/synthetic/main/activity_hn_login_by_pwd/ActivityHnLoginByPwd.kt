// kotlinx.android.synthetic for activity_hn_login_by_pwd (no compiler plugin on Kotlin 2): the views
// HnLoginByPwdActivity reads, looked up by id.
package kotlinx.android.synthetic.main.activity_hn_login_by_pwd

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bellenor.pangdaxingqiu.R

val Activity.etAccount: EditText get() = findViewById(R.id.etAccount)
val Activity.etPwd: EditText get() = findViewById(R.id.etPwd)
val Activity.ivEyes: ImageView get() = findViewById(R.id.ivEyes)
val Activity.tvLogin: TextView get() = findViewById(R.id.tvLogin)
val Activity.tvLoginByVerify: TextView get() = findViewById(R.id.tvLoginByVerify)

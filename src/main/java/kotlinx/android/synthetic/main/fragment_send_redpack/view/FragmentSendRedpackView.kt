// kotlinx.android.synthetic for fragment_send_redpack (no compiler plugin on Kotlin 2): the views
// LyRedpackSendFragment reads from its root view, looked up by id.
package kotlinx.android.synthetic.main.fragment_send_redpack.view

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.example.redpacketlibrary.R

/**
 * These extend any View and search that view and its descendants, so call them on the fragment's
 * root or on an ancestor of these widgets. Ids come from the redpacket library's R, so they must
 * match that library's fragment_send_redpack layout.
 */
val View.mCbSelectMic: CheckBox get() = findViewById(R.id.mCbSelectMic)
val View.mEtCoin: EditText get() = findViewById(R.id.mEtCoin)
val View.mEtNum: EditText get() = findViewById(R.id.mEtNum)
val View.mEtRemark: EditText get() = findViewById(R.id.mEtRemark)
val View.mLlClick: LinearLayout get() = findViewById(R.id.mLlClick)
val View.mTvCoinName1: TextView get() = findViewById(R.id.mTvCoinName1)
val View.mTvCoinName2: TextView get() = findViewById(R.id.mTvCoinName2)
val View.mTvCoinName3: TextView get() = findViewById(R.id.mTvCoinName3)
val View.mTvHaveCoin: TextView get() = findViewById(R.id.mTvHaveCoin)
val View.mTvNeedCoin: TextView get() = findViewById(R.id.mTvNeedCoin)
val View.mTvNeedServe: TextView get() = findViewById(R.id.mTvNeedServe)
val View.mTvRecharge: TextView get() = findViewById(R.id.mTvRecharge)
/**
 * The layout must declare mTvSend as a SuperTextView, not a plain TextView, for this typed read to
 * succeed.
 */
val View.mTvSend: SuperTextView get() = findViewById(R.id.mTvSend)
val View.mTvSendTime: TextView get() = findViewById(R.id.mTvSendTime)
val View.mTvTopHint: TextView get() = findViewById(R.id.mTvTopHint)
val View.mTvUserNum: TextView get() = findViewById(R.id.mTvUserNum)

/*
 * Runs the screen for sending a coin red packet to one other user, from entering an amount to
 * posting it to the server. luncher puts the recipient into the Intent extras, and onCreateNew
 * reads them back. getInitData then wires the input: each edit of mEtCoin runs setTopHint, which
 * grey-outs or enables mTvSend, and setServeCoin, which shows the fee and total. A click on
 * mTvSend checks the same rules again before send posts the request, and the request callbacks
 * re-enable the button. mMinCoin and mMaxCoin are the bounds used by the hint, the live check and
 * the click check.
 */
package com.example.redpacketlibrary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.coorchice.library.SuperTextView
import com.example.redpacketlibrary.R
import com.hn.library.base.BaseActivity
import com.hn.library.config.NetConstant
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.okgocallback.HnHashMap
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.utils.HnUtils
import com.lzy.okgo.OkGo
import com.calnotix.chatui.util.ChatUiUtils
import com.seldarel.model.BaseResponseModel

class LyRedpackSendPriActivity : BaseActivity() {

    /**
     * Filled from the Intent extras in onCreateNew; mOtherUserId is sent as to_user_id in send.
     */
    var mOtherUserId: String? = null
    var mOtherUserName: String? = null
    var mOtherUserAvatar: String? = null

    /**
     * Inclusive bounds for the amount: 100 and 500000 pass, 99 and 500001 are rejected both by
     * setTopHint and by the click handler.
     */
    var mMaxCoin = 500000
    var mMinCoin = 100


    override fun getContentViewId(): Int {
        return R.layout.activity_send_pri_redpack
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(true)
        setTitle(R.string.send_redpacket)
        setShowBack(true)
        setToolbarColor(R.color.comm_text_color_order_price)
        mBack.setImageResource(R.drawable.icon_white_back)
        setColorStatue(R.color.comm_text_color_order_price, false)
        mTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
        // Extras are read under the same keys that luncher writes; a missing extra leaves the
        // field null.
        mOtherUserId = intent.getStringExtra("otherUserId")
        mOtherUserName = intent.getStringExtra("otherUserName")
        mOtherUserAvatar = intent.getStringExtra("otherUserAvatar")
    }

    /**
     * Re-reads the balance each time the screen returns to the foreground, such as after the
     * recharge screen opened from mTvRecharge, instead of only once at setup.
     */
    override fun onResume() {
        super.onResume()
        // The null check means the label is only written when the layout has the view.
        if (null != findViewById<TextView>(R.id.mTvHaveCoin)) {
            findViewById<TextView>(R.id.mTvHaveCoin).setText(HnAppConfigUtil.getCoinName() + "余额" + HnUserControl.getInstance().userCoin)
        }
    }

    /**
     * Sets up the static labels and every listener; the TextWatcher and the send click both depend
     * on mMinCoin and mMaxCoin set above.
     */
    override fun getInitData() {
        findViewById<EditText>(R.id.mEtCoin).setHint("$mMinCoin-$mMaxCoin")
        // Starts the fee and total labels at zero before anything is typed.
        setServeCoin(0)
        findViewById<TextView>(R.id.mTvTopHint).setVisibility(View.INVISIBLE)
        findViewById<TextView>(R.id.mTvCoinName1).setText(HnAppConfigUtil.getCoinName() + "金额")

        findViewById<TextView>(R.id.mTvCoinName2).setText(HnAppConfigUtil.getCoinName())
        findViewById<TextView>(R.id.mTvCoinName3).setText(HnAppConfigUtil.getCoinName())

        // Opens the recharge screen by route path through ARouter.
        findViewById<TextView>(R.id.mTvRecharge).setOnClickListener {
            ARouter.getInstance().build(
                "/main/HnRechargeCoinActivity", "app"
            ).navigation()
        }
        // Tapping the mLlClick area hides the soft keyboard for both input fields.
        findViewById<LinearLayout>(R.id.mLlClick).setOnClickListener {
            HnUtils.hideSoftInputFrom(
                this, findViewById<EditText>(R.id.mEtCoin), findViewById<EditText>(R.id.mEtRemark)
            )
        }
        // Each edit re-runs both the button state check and the fee calculation, so the labels
        // follow the typed amount.
        findViewById<EditText>(R.id.mEtCoin).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // setTopHint catches its own parse errors, so non-numeric input only greys out the
                // button.
                setTopHint(s.toString())
                if (TextUtils.isEmpty(s)) {
                    setServeCoin(0)
                } else {
                    // An empty field maps to a fee of 0 rather than being parsed.
                    setServeCoin(Integer.parseInt(s.toString()))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Checks run in the order empty, minimum, maximum, balance, and the first failing check
        // ends the click.
        findViewById<SuperTextView>(R.id.mTvSend).setOnClickListener(object : View.OnClickListener {
            // Clicks within 1000 ms of the previous one are ignored
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 1000L) return
                lastClickTime = now
                // The button is disabled before validation; each failing check re-enables it, and
                // on the send path it stays disabled until a request callback re-enables it.
                findViewById<SuperTextView>(R.id.mTvSend).setEnabled(false)
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.mEtCoin).text.toString())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.red_send_coin_hint))
                    findViewById<SuperTextView>(R.id.mTvSend).setEnabled(true)
                    return
                } else {
                    // Repeats the limits from setTopHint because the click can arrive before a
                    // hint update has disabled the button.
                    if (Integer.parseInt(findViewById<EditText>(R.id.mEtCoin).text.toString()) < mMinCoin) {
                        HnToastUtils.showToastShort("钻石金额最小为${mMinCoin}")
                        findViewById<SuperTextView>(R.id.mTvSend).setEnabled(true)
                        return
                    }
                    if (Integer.parseInt(findViewById<EditText>(R.id.mEtCoin).text.toString()) > mMaxCoin) {
                        HnToastUtils.showToastShort("钻石金额最大为${mMaxCoin}")
                        findViewById<SuperTextView>(R.id.mTvSend).setEnabled(true)
                        return
                    }
                    // The balance check is passed the amount as text, the same way setTopHint
                    // does.
                    if (!HnUserControl.getInstance()
                            .userCoinEnough(findViewById<EditText>(R.id.mEtCoin).text.toString())
                    ) {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.user_coin_not_enough))
                        findViewById<SuperTextView>(R.id.mTvSend).setEnabled(true)
                        return
                    }
                }

                // Reached only when every check has passed; the button is still disabled at this
                // point.
                send(
                    findViewById<EditText>(R.id.mEtCoin).text.toString(),
                    findViewById<EditText>(R.id.mEtRemark).text.toString()
                )
            }
        })
        ChatUiUtils.saveKeyboardHeight(this)
    }

    /**
     * Shows the service fee and the total the sender pays; the total is the fee plus the entered
     * amount.
     */
    fun setServeCoin(num: Int) {
        // Example: num 1000 with a rate of 5 gives 1000 * 5 / 100 = 50 as the fee, so mTvNeedCoin
        // shows 1050.
        val serviceCoin = num * HnAppConfigUtil.getPrivateRedpacketRate() / 100
        findViewById<TextView>(R.id.mTvNeedServe).setText(
            String.format(
                getString(R.string.redpacker_serve_num),
                serviceCoin.toString(),
                HnAppConfigUtil.getCoinName()
            )
        )
        // The displayed total includes the fee, while send posts only the entered amount as money.
        findViewById<TextView>(R.id.mTvNeedCoin).setText(
            (serviceCoin + num).toString()
        )
    }


    /**
     * Posts the red packet and shows a progress indicator until either callback runs.
     */
    fun send(coin: String?, content: String?) {
        // Pairs with done() in both callbacks, which closes the progress indicator.
        showDoing("", null)

        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/live/redenvelopet/sendChat"))
            .params(HnHashMap<String, Any?>().apply {
                // An empty remark is replaced with a fixed greeting, so content is never sent
                // empty.
                if (TextUtils.isEmpty(content)) {
                    put("content", "大吉大利，财源滚滚！")
                } else {
                    put("content", content)
                }
                // coin is sent as the raw text from mEtCoin.
                put("money", coin)
                put("to_user_id", mOtherUserId)
            }).execute(object : JsonCallback<BaseResponseModel>() {

                override fun onRequestSuccess(model: BaseResponseModel?, response: String) {
                    // Stops here if the activity is already finishing, so no views are touched
                    // after it closes.
                    if (isFinishing) return
                    // On success the screen shows a toast and closes itself.
                    findViewById<SuperTextView>(R.id.mTvSend).setEnabled(true)
                    done()
                    HnToastUtils.showCenterToast("发送成功")
                    finish()
                }

                // Re-enables the button so the user can retry, and shows the server message for
                // any code other than 10054.
                override fun onRequestFailure(errCode: Int, msg: String) {
                    if (isFinishing) return
                    done()
                    findViewById<SuperTextView>(R.id.mTvSend).setEnabled(true)
                    // 10054: the sender has to pass real-name verification first
                    if (10054 == errCode) {
                        CommDialog.newInstance(this@LyRedpackSendPriActivity)
                            .setClickTwoListener(object : CommDialog.TwoSelDialog {
                                override fun leftClick() {
                                }

                                override fun rightClick() {
                                }
                            })
                            .setContent("发送红包需要实名认证哦~")
                            .setRightText(
                                HnUiUtils.getString(
                                    R.string.to_realname
                                )
                            ).showDialog()
                    } else {
                        HnToastUtils.showCenterToast(msg)
                    }
                }
            })
    }


    /**
     * Drives the hint text and the look and enabled state of mTvSend from the typed text; the
     * branches are checked in order and only the first match applies.
     */
    fun setTopHint(trim: String) {
        try {
            // Empty input hides the hint but still disables the button.
            if (TextUtils.isEmpty(trim)) {
                findViewById<TextView>(R.id.mTvTopHint).setVisibility(View.INVISIBLE)
                findViewById<SuperTextView>(R.id.mTvSend).setSolid(
                    ContextCompat.getColor(
                        this,
                        R.color.comm_bg_ddd
                    )
                )
                findViewById<SuperTextView>(R.id.mTvSend).setEnabled(false)
            } else if (Integer.parseInt(trim) < mMinCoin) {
                findViewById<TextView>(R.id.mTvTopHint).setText("钻石金额最小为${mMinCoin}")
                findViewById<TextView>(R.id.mTvTopHint).setVisibility(View.VISIBLE)
                findViewById<SuperTextView>(R.id.mTvSend).setSolid(
                    ContextCompat.getColor(
                        this,
                        R.color.comm_bg_ddd
                    )
                )
                findViewById<SuperTextView>(R.id.mTvSend).setEnabled(false)
            } else if (Integer.parseInt(trim) > mMaxCoin) {
                findViewById<TextView>(R.id.mTvTopHint).setText("钻石金额最大为${mMaxCoin}")
                findViewById<TextView>(R.id.mTvTopHint).setVisibility(View.VISIBLE)
                findViewById<SuperTextView>(R.id.mTvSend).setSolid(
                    ContextCompat.getColor(
                        this,
                        R.color.comm_bg_ddd
                    )
                )
                findViewById<SuperTextView>(R.id.mTvSend).setEnabled(false)
            } else if (!HnUserControl.getInstance().userCoinEnough(trim)) {
                findViewById<TextView>(R.id.mTvTopHint).setText(R.string.user_coin_not_enough)
                findViewById<TextView>(R.id.mTvTopHint).setVisibility(View.VISIBLE)
                findViewById<SuperTextView>(R.id.mTvSend).setSolid(
                    ContextCompat.getColor(
                        this,
                        R.color.comm_bg_ddd
                    )
                )
                findViewById<SuperTextView>(R.id.mTvSend).setEnabled(false)
            } else if (!TextUtils.isEmpty(trim)) {
                findViewById<TextView>(R.id.mTvTopHint).setVisibility(View.INVISIBLE)
                findViewById<SuperTextView>(R.id.mTvSend).setEnabled(true)
                findViewById<SuperTextView>(R.id.mTvSend).setSolid(
                    ContextCompat.getColor(
                        this,
                        R.color.comm_color_follow
                    )
                )
            }
        } catch (e: Exception) {
            // Text that Integer.parseInt rejects, for example a value beyond Int range, ends up
            // here and disables the button.
            findViewById<SuperTextView>(R.id.mTvSend).setSolid(
                ContextCompat.getColor(
                    this,
                    R.color.comm_bg_ddd
                )
            )
            findViewById<SuperTextView>(R.id.mTvSend).setEnabled(false)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        val mEtCoin = findViewById<EditText>(R.id.mEtCoin)
        mEtCoin?.addTextChangedListener(null)
    }

    /**
     * Back key events are not passed to super.onKeyDown; returning false reports the event as not
     * handled here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) return false
        return super.onKeyDown(keyCode, event)
    }


    companion object {
        /**
         * Starts this screen with the recipient's id, name and avatar under the extra keys that
         * onCreateNew reads.
         */
        fun luncher(
            activity: Activity,
            otherUserId: String,
            otherUserName: String,
            otherUserAvatar: String
        ) {
            activity.startActivity(
                Intent(
                    activity,
                    LyRedpackSendPriActivity::class.java
                )
                    .putExtra("otherUserId", otherUserId)
                    .putExtra("otherUserName", otherUserName)
                    .putExtra("otherUserAvatar", otherUserAvatar)
            )
        }
    }

}

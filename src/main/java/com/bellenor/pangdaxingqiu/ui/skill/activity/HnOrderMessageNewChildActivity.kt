/*
 * Shows one order passed in as a Parcelable extra and keeps its countdown live. bindViewData fills
 * the avatar, name, skill and price fields. It sets the grab button from accept_status and then
 * calls startTimeCount. That method re-evaluates the deadline once a second on the main thread
 * until it passes or the activity is destroyed. The grab button throttles taps and shows a
 * progress state. The HnSkillBiz listener callbacks clear that state with done() and show failure
 * messages as a toast.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getResColor
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.ext.visible
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.DateUtils
import com.seldarel.model.HnSkillOrderCenterModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HnOrderMessageNewChildActivity : BaseActivity(), BaseRequestStateListener {
    companion object {
        const val PARAM_BEAN = "PARAM_BEAN"
        fun actionStart(activity: BaseActivity, param: HnSkillOrderCenterModel.DBean.ListBean) {
            activity.startActivity(
                Intent(activity, HnOrderMessageNewChildActivity::class.java).putExtras(
                    PARAM_BEAN to param
                )
            )
        }
    }

    /**
     * Created on first access; registering this activity as listener routes the biz results to
     * requestSuccess and requestFail.
     */
    private val mSkillBiz by lazy {
        HnSkillBiz(this).apply {
            setListener(this@HnOrderMessageNewChildActivity)
        }
    }

    /**
     * Null if the extra is missing, in which case no fields are bound and each timer tick does
     * nothing.
     */
    private var bean: HnSkillOrderCenterModel.DBean.ListBean? = null

    /**
     * Holds the running one-second ticker so it can be cancelled on restart, on expiry or in
     * onDestroy.
     */
    private var disposable: Disposable? = null

    override fun getContentViewId(): Int {
        return R.layout.adapter_order_message_new
    }

    override fun getInitData() {

    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        title = "派单中心"
        bean = intent.getParcelableExtra(PARAM_BEAN)
        bindViewData()

        findViewById<TextView>(R.id.tvGetOrder)?.run {
            setOnClickListener {
                // ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // Taps less than 1000 ms after the previous accepted tap are dropped, unless the
                // view is Checkable.
                if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    showDoing("", null)
                }
            }
        }
    }

    private fun bindViewData() {
        bean?.run {
            findViewById<TextView>(R.id.tvCountDown).run {
                // countdown is compared with the current time in seconds. Example: if countdown is
                // 120 seconds ahead of now, countDown is 120 and the remaining-time text is shown;
                // at or past it, the order's status text is shown instead.
                val countDown = countdown - System.currentTimeMillis() / 1000
                text = if (countDown <= 0) {
                    setTextColor(getResColor(this@HnOrderMessageNewChildActivity, R.color.comm_text_color_black_s))
                    status
                } else {
                    setTextColor(getResColor(this@HnOrderMessageNewChildActivity, R.color.comm_text_color_black))
                    "用户确认中 ${DateUtils.secondToTime(countDown)}"
                }
            }

            findViewById<FrescoImageView>(R.id.ivHeader).setControllerDefUrl(user_avatar)
            findViewById<TextView>(R.id.tvName).setText(user_nickname)
            findViewById<TextView>(R.id.tvSkillProject).setText(skill_name)
            findViewById<TextView>(R.id.tvSkillType).setText(accompany_type)
            findViewById<TextView>(R.id.tvSkillTime).setText(skill_unit)
            findViewById<TextView>(R.id.tvSkillPrice).setText(order_coin)
            findViewById<TextView>(R.id.tvSkillExpect).setText(wish_desc)

            findViewById<TextView>(R.id.tvGetOrder).run {
                // The button is shown only while the deadline is still ahead, using the same
                // seconds arithmetic as the countdown text.
                visible(countdown - System.currentTimeMillis() / 1000 > 0)
                // Only "acceptable" makes the button selected; "accepted" and any other value
                // leave it unselected, and unknown values blank the text.
                when (accept_status) {
                    "acceptable" -> {
                        text = "抢单"
                        isSelected = true
                    }
                    "accepted" -> {
                        text = "已抢单"
                        isSelected = false
                    }
                    else -> {
                        text = ""
                        isSelected = false
                    }
                }
            }
        }
        //开始
        startTimeCount()
    }

    private fun startTimeCount() {
        // Cancels any earlier ticker so repeated calls never leave two timers updating the same
        // views.
        disposable?.dispose()
        disposable =
            Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
                val actFinish = this@HnOrderMessageNewChildActivity.isFinishing
                // Skips view updates once the activity is finishing.
                if (actFinish == true) return@doOnNext
                bean?.run {
                    findViewById<TextView>(R.id.tvCountDown).run {
                        val countDown = countdown - System.currentTimeMillis() / 1000
                        text = if (countDown <= 0) {
                            // Once the deadline passes, the ticker disposes itself, so the status
                            // text set on this tick stays final.
                            disposable?.dispose()
                            setTextColor(getResColor(this@HnOrderMessageNewChildActivity, R.color.comm_text_color_black_s))
                            status
                        } else {
                            setTextColor(getResColor(this@HnOrderMessageNewChildActivity, R.color.comm_text_color_black))
                            "用户确认中 ${DateUtils.secondToTime(countDown)}"
                        }
                    }

                    findViewById<TextView>(R.id.tvGetOrder).run {
                        // Only visibility is refreshed here; the button's text and selection stay
                        // as bindViewData set them.
                        visible(countdown - System.currentTimeMillis() / 1000 > 0)
                    }
                }

            }.subscribe()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticker so it no longer holds the activity and its views after destruction.
        disposable?.dispose()
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, info: String?, data: Any?) {
        // Ignores results that arrive after the activity has started finishing.
        if (this@HnOrderMessageNewChildActivity.isFinishing) return
        done()
        when (type) {
            mSkillBiz.SkillAcceptOrder -> {

            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (this@HnOrderMessageNewChildActivity.isFinishing) return
        done()
        // Clears the progress state first, then shows the server message if there is one.
        msg?.toast()
    }

}

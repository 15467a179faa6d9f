/*
 * A dialog fragment for buying turntable tools: the user picks a count from 0 to 1000, and the
 * price shown is that count times the unit price passed in the arguments. Holding the plus or
 * minus button starts a single-thread scheduler that posts a message every 100 ms to a weakly
 * referencing main-thread handler, which steps the count by 10 and clamps it. Typing is clamped by
 * a text watcher. Buying checks the count and the local coin balance, calls the biz, and gets the
 * result back through requestSuccess or requestFail. Create it with getInstance and call
 * setListener before a purchase can succeed.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableBuyResultModel
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Implements BaseRequestStateListener so that mBiz reports its request results back to this
 * dialog.
 */
class HnTurntableBuyToolDialog : BaseDialogFragment, BaseRequestStateListener {

    private lateinit var llRootView: LinearLayout
    private lateinit var rlNum: RelativeLayout
    private lateinit var ivSub: ImageView
    private lateinit var ivAdd: ImageView
    private lateinit var tvNumText: TextView
    lateinit var etInputNum: EditText
    private lateinit var tvPriceHint: TextView
    lateinit var tvPriceCoin: TextView
    private lateinit var tvBuy: TextView
    private lateinit var tvHaveCoin: TextView
    private lateinit var tvRecharge: TextView

    /**
     * Price per item in coins. If the argument is missing it is 0, which makes every shown price
     * 0.
     */
    private val mUnit by lazy {
        arguments?.getInt(PARAM_UNIT, 0) ?: 0
    }

    /**
     * Room id sent with buyTools; an empty string if the argument is missing.
     */
    private val mRoomId by lazy {

        arguments?.getString(PARAM_ROOM_ID, "") ?: ""
    }

    /**
     * Created on first use and registers this dialog as its listener, so the callbacks are wired
     * before the first buyTools call.
     */
    val mBiz by lazy {
        HnTurntableBiz().apply {
            setListener(this@HnTurntableBuyToolDialog)
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the dialog, so handleMessage
     * runs there and can update the views.
     */
    private val myHandler = MyHandler(this)
    /**
     * Count shown when the dialog opens. The buy click reads the text field rather than this
     * value; the text watcher keeps the two in step.
     */
    private var currentNum = 10
    /**
     * Non-null only while a plus or minus button is held down.
     */
    private var scheduledExecutor: ScheduledExecutorService? = null
    /**
     * Must be assigned through setListener before a purchase succeeds, otherwise reading it in
     * requestSuccess throws.
     */
    lateinit var mListener: (HnTurntableBuyResultModel.DBean) -> Unit
    constructor()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * setNum runs before initListener, so the initial setText does not reach the text watcher.
     */
    override fun initView(rootView: View?) {
        rootView?.let {
            llRootView = it.findViewById(R.id.llRootView)
            rlNum = it.findViewById(R.id.rlNum)
            ivSub = it.findViewById(R.id.ivSub)
            ivAdd = it.findViewById(R.id.ivAdd)
            tvNumText = it.findViewById(R.id.tvNumText)
            etInputNum = it.findViewById(R.id.etInputNum)
            tvPriceHint = it.findViewById(R.id.tvPriceHint)
            tvPriceCoin = it.findViewById(R.id.tvPriceCoin)
            tvBuy = it.findViewById(R.id.tvBuy)
            tvHaveCoin = it.findViewById(R.id.tvHaveCoin)
            tvRecharge = it.findViewById(R.id.tvRecharge)

            setNum()

            initListener()
        }
    }

    private fun initListener() {

        tvRecharge.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within one second
            if (currentTimeMillis - tvRecharge.lastClickTime > 1000L || tvRecharge is Checkable) {
                tvRecharge.lastClickTime = currentTimeMillis
                //跳转充值
                mActivity?.let { HnRechargeCoinActivity.luncher(it) }
            }
        }

        // Consumes every touch event. A press starts the repeating step and a release stops it, so
        // a short tap still changes the count once because the first tick has no delay.
        ivSub.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_DOWN) {
                updateAddOrSubtract(v.id)
            } else if (event.action == MotionEvent.ACTION_UP) {
                stopAddOrSubtract()
            }
            true
        }

        ivAdd.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_DOWN) {
                updateAddOrSubtract(v.id)
            } else if (event.action == MotionEvent.ACTION_UP) {
                stopAddOrSubtract()
            }
            true
        }

        // onTextChanged keeps the latest text, and afterTextChanged parses and clamps it. Typing
        // "1500" sets the count to 1000, rewrites the field and puts the cursor after the 4
        // digits. The setText inside re-enters the watcher with an in-range value, which just
        // stores it. Empty text throws NumberFormatException and is swallowed, leaving the count
        // and price unchanged.
        etInputNum.addTextChangedListener(object : TextWatcher {

            var temp: CharSequence? = null
            override fun afterTextChanged(s: Editable?) {

                try {
                    temp?.let {
                        val num = it.toString().toInt()
                        if (num > 1000) {
                            currentNum = 1000
                            etInputNum.setText("1000")
                            etInputNum.setSelection(4)
                        } else {
                            if (num < 0) {
                                currentNum = 0
                                etInputNum.setText("0")
                                etInputNum.setSelection(1)
                            } else {
                                currentNum = num
                            }
                        }
                        // With a unit of 20 and a count of 35 this shows 700.
                        tvPriceCoin.text = (currentNum * mUnit).toString()

                    }
                } catch (e: Exception) {
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                temp = s
            }

        })

        tvBuy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within one second
            if (currentTimeMillis - tvBuy.lastClickTime <= 1000L && tvBuy !is Checkable)
                return@setOnClickListener
            tvBuy.lastClickTime = currentTimeMillis

            if (mActivity == null || mActivity.isFinishing)
                return@setOnClickListener

            // Turns empty input into 0 so parsing succeeds and the "at least 1" toast appears. The
            // setText also runs the watcher, which resets the price to 0.
            if (etInputNum.text.toString().isEmpty()) {
                etInputNum.setText("0")
            }
            // Parsing as BigInteger and clamping to the Int range keeps very long digit strings
            // from overflowing. For example, "99999999999" becomes Int.MAX_VALUE and is then
            // rejected by the over-1000 check.
            val num = etInputNum.text.toString().toBigInteger()
                .coerceIn(Int.MIN_VALUE.toBigInteger(), Int.MAX_VALUE.toBigInteger()).toInt()

            if (num <= 0) {
                "至少要购买1个哦~".toast()
                return@setOnClickListener
            }
            if (num > 1000) {
                "最多可购买1000个哦~".toast()
                return@setOnClickListener
            }
            // The price text compared here is the count times mUnit, as the watcher keeps it.
            val userCoin = HnUserControl.getInstance().userCoin.toInt()
            val coinConst = tvPriceCoin.text.toString().toInt()

            if (userCoin >= coinConst) {
                // The progress state is ended by done() in both requestSuccess and requestFail.
                showDoingAlchemical("", null)
                mBiz.buyTools(num, mRoomId)
            } else {
                CommDialog.newInstance(mActivity)
                    .setTitleHint("余额不足")
                    .setContent("当前钻石不足，是否充值？")
                    .setLeftText("取消")
                    .setRightText("充值")
                    .setClickTwoListener(object : CommDialog.TwoSelDialog {
                        override fun leftClick() {

                        }

                        override fun rightClick() {
                            mActivity?.startActivity(Intent(mActivity, HnRechargeCoinActivity::class.java))
                        }
                    })
                    .show()
            }
        }
    }

    /**
     * Refreshes the balance each time the dialog resumes, for example after returning from the
     * recharge screen.
     */
    override fun onResume() {

        super.onResume()
        tvHaveCoin.text = "钻石余额：" + HnUserControl.getInstance().userCoin
    }

    /**
     * Stops any running executor first so only one ticker exists. The first tick fires at once and
     * then every 100 ms; holding for 350 ms gives about 4 ticks, which is plus or minus 40. Ticks
     * go through the handler instead of touching the views from the executor thread.
     */
    private fun updateAddOrSubtract(viewId: Int) {
        stopAddOrSubtract()
        scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor()
        scheduledExecutor?.apply {

            scheduleWithFixedDelay(
                {
                    val message = Message.obtain()
                    message.what = viewId
                    myHandler.sendMessage(message)
                },
                0,
                100,
                TimeUnit.MILLISECONDS
            )
        }
    }

    /**
     * shutdownNow stops further ticks, but a message already posted to the handler is still
     * processed.
     */
    private fun stopAddOrSubtract() {

        scheduledExecutor?.let {
            it.shutdownNow()
            scheduledExecutor = null
        }
    }

    /**
     * After the listeners are attached, this setText also triggers the watcher, which re-parses
     * the same number and writes the same price.
     */
    private fun setNum() {
        etInputNum.setText(currentNum.toString())
        tvPriceCoin.text = (currentNum * mUnit).toString()
    }

    /**
     * The weak reference keeps queued messages from holding the dialog. If the dialog has been
     * collected, the messages are ignored.
     */
    private class MyHandler(dialog: HnTurntableBuyToolDialog) : Handler() {

        val dialogWeakReference = WeakReference<HnTurntableBuyToolDialog>(dialog)
        override fun handleMessage(msg: Message) {

            val hn = dialogWeakReference.get()
            when (msg.what) {
                // From 995, one tick gives 1005, which is clamped to 1000 with a toast and the
                // ticker stopped.
                R.id.ivAdd -> {
                    hn?.let {
                        it.currentNum += 10
                        if (it.currentNum > 1000) {
                            it.currentNum = 1000
                            "最多可购买1000个哦~".toast()
                            it.stopAddOrSubtract()
                        }
                        it.setNum()
                    }
                }
                // From 5, one tick gives -5, which is clamped to 0 and the ticker stopped. The buy
                // click still rejects 0.
                R.id.ivSub -> {
                    hn?.let {
                        it.currentNum -= 10
                        if (it.currentNum < 0) {
                            it.currentNum = 0
                            "至少要购买1个哦~".toast()
                            it.stopAddOrSubtract()
                        }
                        it.setNum()
                    }
                }
            }
        }
    }

    override fun requesting() {

    }

    /**
     * Results are ignored once the activity is gone, and only the TurntableBuy type is handled. A
     * null model or null d leaves the dialog open with no listener call.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing)
            return

        done()
        when (type) {
            mBiz.TurntableBuy -> {
                (obj as HnTurntableBuyResultModel?)?.d?.let {
                    mListener(it)
                    this@HnTurntableBuyToolDialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Code 10027 additionally offers the recharge prompt. Ending the progress state and toasting
     * the server message happen for every failure.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing)
            return
        if (10027 == code) {
            CommDialog.newInstance(mActivity)
                .setTitleHint("余额不足")
                .setContent("当前钻石不足，是否充值？")
                .setLeftText("取消")
                .setRightText("充值")
                .setClickTwoListener(object : CommDialog.TwoSelDialog {
                    override fun leftClick() {

                    }

                    override fun rightClick() {
                        mActivity?.startActivity(Intent(mActivity, HnRechargeCoinActivity::class.java))
                    }
                })
                .show()
        }
        done()

        msg?.toast()
    }

    companion object {

        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        const val PARAM_UNIT = "PARAM_UNIT"
        /**
         * Sizes the dialog and sets its layout through DialogBuilder. The unit and room id are
         * stored in the arguments and read lazily by mUnit and mRoomId.
         */
        fun getInstance(roomId: String, unit: Int): HnTurntableBuyToolDialog {
            val dialogBuilder = DialogBuilder()
                .setHeight(248)
                .setWidth(260)
                .setShowBottomEnable(false)
                .setResId(R.layout.dialog_turntable_buy_tool)

            return HnTurntableBuyToolDialog(dialogBuilder).apply {
                val arguments = Bundle().apply {
                    putInt(PARAM_UNIT, unit)
                    putString(PARAM_ROOM_ID, roomId)
                }
                setArguments(arguments)
            }
        }
    }

    /**
     * Receives the result bean after a successful purchase, just before the dialog dismisses.
     */
    fun setListener(listener: (HnTurntableBuyResultModel.DBean) -> Unit) {
        mListener = listener
    }
}

/*
 * Shows a purchase dialog for a room turntable: the user picks a quantity between 0 and 1000, sees
 * the cost in coins, and buys. The quantity lives in currentNum, which the text field, the
 * hold-to-repeat plus and minus buttons, and setNum all keep in step; the cost shown is always
 * currentNum times the per-unit price from the arguments. Holding a button starts a background
 * scheduler that posts messages to MyHandler, which changes the count on the handler's looper
 * thread. A buy request goes through mBiz, and its success result reaches the caller through the
 * callback that setListener installs.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.duobao

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.onClick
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

class DuoBaoBuyToolDialog : BaseDialogFragment, BaseRequestStateListener {
    companion object {
        const val PARAM_UNIT = "PARAM_UNIT"
        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        /**
         * Builds the dialog with a fixed 260 by 248 layout and puts the room id and unit price
         * into arguments, which mRoomId and mUnit read lazily.
         */
        fun getInstance(roomId: String, unit: Int): DuoBaoBuyToolDialog {
            val dialogBuilder = DialogBuilder().setHeight(248).setWidth(260).setShowBottomEnable(false).setResId(R.layout.duobao_dialog_turntable_buy_tool)
            val duoBaoBuyToolDialog = DuoBaoBuyToolDialog(dialogBuilder)
            val bundle = Bundle()
            bundle.putInt(PARAM_UNIT, unit)
            bundle.putString(PARAM_ROOM_ID, roomId)
            duoBaoBuyToolDialog.arguments = bundle
            return duoBaoBuyToolDialog
        }
    }

    /**
     * Holds the dialog only weakly, so repeating messages still queued after the dialog is gone do
     * nothing, because dialog is null.
     */
    private class MyHandler(dialog: DuoBaoBuyToolDialog):Handler() {
        val dialogWeakReference = WeakReference(dialog)
        override fun handleMessage(msg: Message) {
            val dialog=dialogWeakReference.get()
            when(msg.what){
                R.id.ivAdd->{
                    dialog?.run {
                        // Each tick moves the count by 10 and clamps it. For example, 995 becomes
                        // 1005, is clamped to 1000, and the repeat stops.
                        currentNum+=10
                        if (currentNum>1000){
                            currentNum=1000
                            "最多可购买1000个哦~".toast()
                            stopAddOrSubtract()
                        }
                        setNum()
                    }
                }
                R.id.ivSub->{
                    dialog?.run {
                        currentNum-=10
                        if (currentNum<0){
                            currentNum=0
                            "至少要购买1个哦~".toast()
                            stopAddOrSubtract()
                        }
                        setNum()
                    }
                }
            }
        }
    }

    /**
     * The coin price of one item; it falls back to 0 when no arguments were set, which makes every
     * cost 0.
     */
    private val mUnit: Int by lazy {
        arguments?.getInt(PARAM_UNIT, 0) ?: 0
    }

    private val mRoomId: String by lazy {
        arguments?.getString(PARAM_ROOM_ID, "") ?: ""
    }

    private lateinit var llRootView: LinearLayout
    private lateinit var rlNum: RelativeLayout
    private lateinit var ivSub: ImageView
    private lateinit var ivAdd: ImageView
    private lateinit var tvNumText: TextView
    private lateinit var etInputNum: EditText
    private lateinit var tvPriceHint:TextView
    private lateinit var tvPriceCoin: TextView
    private lateinit var tvBuy: TextView
    private lateinit var tvHaveCoin: TextView
    private lateinit var tvRecharge: TextView

    /**
     * The handler is created with the fragment, so messages sent from the scheduler thread are
     * handled on the looper of the thread that built it.
     */
    private val myHandler=MyHandler(this)
    private var scheduledExecutor: ScheduledExecutorService? = null
    /**
     * The single source of truth for the chosen quantity; the text field and the price view are
     * derived from it.
     */
    internal var currentNum = 10

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        rootView?.run {
            llRootView = findViewById(R.id.llRootView)
            rlNum = findViewById(R.id.rlNum)
            ivSub = findViewById(R.id.ivSub)
            ivAdd = findViewById(R.id.ivAdd)
            tvNumText = findViewById(R.id.tvNumText)
            etInputNum = findViewById(R.id.etInputNum)
            tvPriceHint=findViewById(R.id.tvPriceHint)
            tvPriceCoin = findViewById(R.id.tvPriceCoin)
            tvBuy = findViewById(R.id.tvBuy)
            tvHaveCoin=findViewById(R.id.tvHaveCoin)
            tvRecharge=findViewById(R.id.tvRecharge)
            // setNum runs before the text watcher is attached, so the first display sets the price
            // directly, not through the watcher.
            setNum()
            initListener()
        }
    }

    private fun initListener() {
        tvRecharge.onClick {
            mActivity?.let { activity ->
                HnRechargeCoinActivity.luncher(activity)//直接跳转到充值页
            }
        }

        // Returning true consumes the whole gesture, so this view also receives the ACTION_UP that
        // ends the repeat.
        ivSub.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {//如果是按下的动作
                updateAddOrSubtract(v.id)
            } else if (event.action == MotionEvent.ACTION_UP) {
                stopAddOrSubtract()
            }
            return@setOnTouchListener true
        }

        ivAdd.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {//如果是按下的动作
                updateAddOrSubtract(v.id)
            } else if (event.action == MotionEvent.ACTION_UP) {
                stopAddOrSubtract()
            }
            return@setOnTouchListener true
        }

        etInputNum.addTextChangedListener(object:TextWatcher{
            // onTextChanged stores the new text here, and afterTextChanged parses it.
            private var temp: CharSequence? = null
            override fun afterTextChanged(s: Editable?) {
                try {
                    temp?.run {
                        // Rewriting the field on a clamp fires this watcher again with 1000 or 0,
                        // which then passes without change. Empty or non-numeric text makes toInt
                        // throw; the exception is swallowed and currentNum and the price keep
                        // their last values.
                        if (temp.toString().toInt()>1000){
                            currentNum=1000
                            etInputNum.setText(currentNum.toString())
                            etInputNum.setSelection(currentNum.toString().length)
                        }else if (temp.toString().toInt()<0){
                            currentNum=0
                            etInputNum.setText(currentNum.toString())
                            etInputNum.setSelection(currentNum.toString().length)
                        }else{
                            currentNum=temp.toString().toInt()
                        }
                        // With a quantity of 10 and a unit of 5, this shows 50.
                        tvPriceCoin.text = "${currentNum * mUnit}"
                    }
                } catch (e: Exception) {
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
            }
        })

        tvBuy.onClick {
            mActivity?.run {
                if (!isFinishing) {
                    // Empty input becomes "0" so that the parse below cannot throw, and the zero
                    // case then shows the minimum-quantity toast.
                    if (TextUtils.isEmpty(etInputNum.text.toString())) { //判断一下是否为空
                        etInputNum.setText("0")
                    }
                    val num = etInputNum.text.toString().toInt()
                    if (num<=0){
                        "至少要购买1个哦~".toast()
                    }else if (num>1000){
                        "最多可购买1000个哦~".toast()
                    }else{
                        val coin = HnUserControl.getInstance().userCoin.toInt()
                        // Compares the balance with the displayed cost text, not with num times
                        // the unit; the watcher keeps both in step.
                        if (coin < tvPriceCoin.text.toString().toInt()) {
                            CommDialog.newInstance(this).setTitleHint("余额不足").setContent("当前钻石不足，是否充值？").setLeftText("取消").setRightText("充值").setClickTwoListener(object : CommDialog.TwoSelDialog {
                                override fun leftClick() {

                                }

                                override fun rightClick() {
                                    mActivity?.startActivity(Intent(mActivity, HnRechargeCoinActivity::class.java))
                                }
                            }).show()
                        } else {
                            // Starts the loading state that done() ends in requestSuccess or
                            // requestFail.
                            showDoingAlchemical("", null)
                            mBiz.shopDuoBaoTurntable(num,mRoomId)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the balance shown refreshes after the user returns from the
        // recharge page.
        tvHaveCoin.text = "钻石余额：" + HnUserControl.getInstance().userCoin
    }

    private fun updateAddOrSubtract(viewId: Int) {
        // Stopping first ensures that at most one scheduler is running, even if two presses
        // overlap.
        stopAddOrSubtract()
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
        // The initial delay is 0, so a single tap changes the count once right away, then repeats
        // every 100 ms while the button is held.
        scheduledExecutor?.scheduleWithFixedDelay({
            val msg = Message.obtain()
            msg.what = viewId
            myHandler.sendMessage(msg)
        }, 0, 100, TimeUnit.MILLISECONDS)
    }

    private fun stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            // shutdownNow interrupts the repeating task; the field is cleared so that a later call
            // is a no-op.
            scheduledExecutor?.shutdownNow()
            scheduledExecutor = null
        }
    }

    private fun setNum() {
        // setText also fires the text watcher, which parses the same value again and rewrites the
        // price.
        etInputNum.setText(currentNum.toString())
        tvPriceCoin.text="${currentNum*mUnit}"
    }
    /**
     * Must be set through setListener before a buy succeeds, because reading an unset lateinit
     * throws.
     */
    lateinit var mListener: ((HnTurntableBuyResultModel.DBean)->Unit)
    /**
     * Created on first use, and registers this dialog as the request callback, so the results come
     * back to requestSuccess and requestFail.
     */
    internal val mBiz: HnTurntableBiz by lazy {
        HnTurntableBiz().apply {
            setListener(this@DuoBaoBuyToolDialog)
        }
    }
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        mActivity?.run {
            if (!isFinishing) {
                done()
                // Only the buy response type is handled. The dialog closes only when the response
                // holds a non-null d, after passing it to mListener.
                if(mBiz.DuoBaoTurntableInfoLL == type) {
                    val resultModel: HnTurntableBuyResultModel? = obj as HnTurntableBuyResultModel?
                    resultModel?.d?.let {
                        mListener.invoke(it)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }
    override fun requestFail(type: String?, code: Int, msg: String?) {
        mActivity?.run {
            if (!isFinishing) {
                // For this code, the user is also offered the recharge choice. Every failure ends
                // the loading state and shows the server message when there is one.
                if (10027 == code) {//钻石不足
                    CommDialog.newInstance(this).setTitleHint("余额不足").setContent("当前钻石不足，是否充值？").setLeftText("取消").setRightText("充值").setClickTwoListener(object : CommDialog.TwoSelDialog {
                        override fun leftClick() {

                        }

                        override fun rightClick() {
                            mActivity?.startActivity(Intent(mActivity, HnRechargeCoinActivity::class.java))
                        }
                    }).show()
                }
                done()
                msg?.toast()
            }
        }
    }
    override fun requesting() {
    }

    fun setListener(listener: ((HnTurntableBuyResultModel.DBean)->Unit)) {
        mListener = listener
    }
}

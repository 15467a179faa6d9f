/*
 * Runs a dialog that exchanges gift or decoration fragments for a chosen quantity of items,
 * showing the cost as quantity times a per-item unit price. The quantity lives in currentNum and
 * is written three ways: typed input clamped by a TextWatcher, press-and-hold on the plus and
 * minus icons, and setNum. Press-and-hold repeats through a single-thread scheduler that posts
 * messages to MyHandler. The buy click re-checks the typed text and the balance, then hands the
 * request to HnTurntableBiz, whose callbacks arrive in requestSuccess or requestFail.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.annotation.SuppressLint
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
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.onClick
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableExchangeResultModel
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableExchangeShopModel
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Acts as its own request listener, so the biz object reports results straight back to this
 * dialog.
 */
class HnTurntableExchangeDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    private lateinit var rlNum: RelativeLayout
    private lateinit var ivSub: ImageView
    private lateinit var ivAdd: ImageView
    private lateinit var tvNumText: TextView
    private lateinit var etInputNum: EditText
    private lateinit var tvPriceHint: TextView
    private lateinit var tvPriceCoin: TextView
    private lateinit var tvBuy: TextView
    private lateinit var tvHaveCoin: TextView
    private lateinit var ivTitle: ImageView
    private lateinit var tvRecharge: TextView
    private var model: HnTurntableExchangeShopModel.DBean.GiftPatchDataBean? = null
    /**
     * Arguments are read lazily, so these only hold real values once getInstance has set the
     * bundle; a missing key falls back to 0, an empty string or false.
     */
    private val mUserResult by lazy { arguments?.getInt(PARAM_USER_RESULT, 0) ?: 0 }
    private val mUnit by lazy { arguments?.getInt(PARAM_UNIT, 0) ?: 0 }
    private val mRoomId by lazy { arguments?.getString(PARAM_ROOM_ID, "") ?: "" }
    private val mIsGift by lazy { arguments?.getBoolean(PARAM_IS_GIFT, false) ?: false }
    /**
     * Both lambdas are lateinit, so they throw if the matching event fires before
     * setAfterExchangeListener or setToOrnamentListener has run.
     */
    lateinit var mListener: (HnTurntableExchangeResultModel.DBean) -> Unit
    lateinit var mToOrnamentListener: () -> Unit
    private var scheduledExecutor: ScheduledExecutorService? = null
    /**
     * Created during field initialisation, so the no-argument Handler binds to the Looper of the
     * thread that builds the dialog, and repeat steps run there rather than on the scheduler
     * thread.
     */
    private val myHandler = MyHandler(this)
    /**
     * Shared by the text watcher, the press-and-hold handler and setNum; each path that writes it
     * keeps it between 0 and 1000.
     */
    private var currentNum = 1

    /**
     * Lazy, so the biz object and its listener registration are only created on the first purchase
     * request.
     */
    private val mBiz: HnTurntableBiz by lazy {
        HnTurntableBiz().apply {
            setListener(this@HnTurntableExchangeDialog)
        }
    }

    companion object {
        /**
         * Puts every value into the argument bundle rather than into fields, so the fragment can
         * restore them; model is read back as a Parcelable in initView.
         */
        fun getInstance(roomId: String, unit: Int, isGift: Boolean, model: HnTurntableExchangeShopModel.DBean.GiftPatchDataBean, userResult: Int): HnTurntableExchangeDialog {
            val builder = DialogBuilder().setHeight(248).setWidth(260)
                .setShowBottomEnable(false).setResId(R.layout.dialog_turntable_exchange)
            val dialog = HnTurntableExchangeDialog(builder)
            val args = Bundle().apply {
                putInt(PARAM_UNIT, unit)
                putString(PARAM_ROOM_ID, roomId)
                putBoolean(PARAM_IS_GIFT, isGift)
                putParcelable(PARAM_MODEL, model)
                putInt(PARAM_USER_RESULT, userResult)
            }
            dialog.arguments = args
            return dialog
        }

        private const val PARAM_UNIT = "PARAM_UNIT"
        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        private const val PARAM_IS_GIFT = "PARAM_IS_GIFT"
        private const val PARAM_MODEL = "PARAM_MODEL"
        private const val PARAM_USER_RESULT = "PARAM_USER_RESULT"
    }

    @SuppressLint("SetTextI18n")
    override fun initView(rootView: View?) {
        model = arguments?.getParcelable(PARAM_MODEL)
        rootView?.run {
            rlNum = findViewById(R.id.rlNum)
            ivSub = findViewById(R.id.ivSub)
            ivAdd = findViewById(R.id.ivAdd)
            tvNumText = findViewById(R.id.tvNumText)
            etInputNum = findViewById(R.id.etInputNum)
            tvPriceHint = findViewById(R.id.tvPriceHint)
            tvPriceCoin = findViewById(R.id.tvPriceCoin)
            tvBuy = findViewById(R.id.tvBuy)
            tvHaveCoin = findViewById(R.id.tvHaveCoin)
            tvRecharge = findViewById(R.id.tvRecharge)
            ivTitle = findViewById(R.id.ivTitle)
            // The gift flag only switches the title image, the price icon and the balance label;
            // the balance number is mUserResult for both kinds.
            if (mIsGift) {
                // 礼物
                ivTitle.setImageResource(R.drawable.icon_turntable_shop_title_gift)
                tvPriceCoin.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_turntable_exchange_small_gift, 0, 0, 0)
                tvHaveCoin.text = "礼物碎片余额：$mUserResult"
            } else {
                // 装饰
                ivTitle.setImageResource(R.drawable.icon_turntable_shop_title_coupon)
                tvPriceCoin.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_turntable_exchange_small_luxury, 0, 0, 0)
                tvHaveCoin.text = "装饰碎片余额：$mUserResult"
            }
            // Runs before the watcher is attached, so the initial "1" is written directly and the
            // price starts equal to mUnit.
            setNum()
            initListener()
        }
    }

    private fun initListener() {
        tvRecharge.onClick {
            dismissAllowingStateLoss()
            mToOrnamentListener.invoke()
        }
        // Holding the icon starts the repeating step on ACTION_DOWN and releasing it stops it;
        // returning true consumes the gesture.
        ivSub.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                updateAddOrSubtract(v.id)
            } else if (event.action == MotionEvent.ACTION_UP) {
                stopAddOrSubtract()
            }
            return@setOnTouchListener true
        }
        ivAdd.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                updateAddOrSubtract(v.id)
            } else if (event.action == MotionEvent.ACTION_UP) {
                stopAddOrSubtract()
            }
            return@setOnTouchListener true
        }
        etInputNum.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only records the new text; parsing happens in afterTextChanged.
                temp = s
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            private var temp: CharSequence? = null

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Text that is not a number, such as an empty field or a lone minus sign, or a
                // value past the Int range, makes parseInt throw, and the empty catch leaves
                // currentNum and the price unchanged.
                try {
                    if (temp != null) {
                        when {
                            // Writing "1000" back re-enters this watcher, but the second pass
                            // lands in the else branch, so it does not loop; typing 1500 with
                            // mUnit 5 sets the field to 1000 and the price to 5000.
                            Integer.parseInt(temp.toString()) > 1000 -> {
                                currentNum = 1000
                                etInputNum.setText("1000")
                                etInputNum.setSelection(4)
                            }
                            Integer.parseInt(temp.toString()) < 0 -> {
                                currentNum = 0
                                etInputNum.setText("0")
                                etInputNum.setSelection(1)
                            }
                            else -> {
                                currentNum = Integer.parseInt(temp.toString())
                            }
                        }
                        // The price is recomputed from currentNum, so with mUnit 3 and 12 typed it
                        // shows 36.
                        tvPriceCoin.text = "${currentNum * mUnit}"
                    }
                } catch (e: Exception) {
                }
            }
        })
        tvBuy.onClick {
            if (mActivity == null || mActivity.isFinishing) {
                return@onClick
            }
            // Treats an empty field as 0, so the check below reports the minimum.
            if (TextUtils.isEmpty(etInputNum.text.toString())) {
                etInputNum.setText("0")
            }
            // Text that toIntOrNull cannot read, including numbers beyond the Int range, becomes
            // Int.MAX_VALUE and is rejected by the upper-limit check.
            val num = etInputNum.text.toString().toIntOrNull() ?: Int.MAX_VALUE
            if (num <= 0) {
                "至少要兑换1个哦~".toast()
                return@onClick
            }
            if (num > 1000) {
                "最多可兑换1000个哦~".toast()
                return@onClick
            }
            // Compares against the displayed price text rather than recomputing it; a balance of
            // 10 with unit 4 and quantity 3 gives a price of 12 and is refused.
            if (mUserResult < Integer.parseInt(tvPriceCoin.text.toString())) {
                "碎片余额不足".toast()
                return@onClick
            }
            // With no model in the arguments, nothing is sent and no progress is shown.
            model?.let {
                showDoingAlchemical("", null)
                mBiz.turntableExchange(mIsGift, it.patch_id, num)
            }
        }
    }

    private fun updateAddOrSubtract(viewId: Int) {
        // Stops any earlier repeater first, so only one task posts steps. The initial delay of 0
        // makes a single tap change the count by one at once, and each further 100 ms of holding
        // adds another step.
        stopAddOrSubtract()
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
        scheduledExecutor?.scheduleWithFixedDelay({
            val message = Message.obtain()
            message.what = viewId
            myHandler.sendMessage(message)
        }, 0, 100, TimeUnit.MILLISECONDS)
    }

    /**
     * shutdownNow cancels further posts, though a message already queued on the handler can still
     * apply one more step.
     */
    private fun stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            scheduledExecutor?.shutdownNow()
            scheduledExecutor = null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setNum() {
        // Outside initView this setText also fires the watcher, which re-parses the same value and
        // sets the same price.
        etInputNum.setText("$currentNum")
        tvPriceCoin.text = "${currentNum * mUnit}"
    }

    override fun requestSuccess(type: String?, result: String?, model: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // done() runs before the type check, so it is called for every successful response,
        // whatever its type.
        done()
        when (type) {
            // Only the exchange result type is handled; a result with null data leaves the dialog
            // open and the listener uncalled.
            mBiz.TurntableExchangeResult -> {
                val data = model as HnTurntableExchangeResultModel?
                data?.d?.let {
                    mListener.invoke(it)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun requestFail(type: String?, errorCode: Int, errorMsg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        done()
        errorMsg?.toast()
    }

    override fun requesting() {
    }

    fun setAfterExchangeListener(listener: (HnTurntableExchangeResultModel.DBean) -> Unit) {
        mListener = listener
    }

    fun setToOrnamentListener(listener: () -> Unit) {
        mToOrnamentListener = listener
    }

    /**
     * Holds the dialog weakly, so messages still queued after the dialog is gone do nothing
     * instead of keeping it reachable.
     */
    private class MyHandler(dialog: HnTurntableExchangeDialog) : Handler() {

        val dialogWeakReference: WeakReference<HnTurntableExchangeDialog> = WeakReference(dialog)

        override fun handleMessage(msg: Message) {
            val dialog = dialogWeakReference.get()
            when (msg.what) {
                R.id.ivSub -> {
                    dialog?.apply {
                        // Clamps at 0 and stops the repeater; setNum still shows the clamped
                        // count.
                        currentNum--
                        if (currentNum < 0) {
                            currentNum = 0
                            "至少要兑换1个哦~".toast()
                            stopAddOrSubtract()
                        }
                        setNum()
                    }
                }
                R.id.ivAdd -> {
                    dialog?.apply {
                        // Clamps at 1000, shows the limit toast and stops the repeater before
                        // setNum shows the capped count.
                        currentNum++
                        if (currentNum > 1000) {
                            currentNum = 1000
                            "最多可兑换1000个哦~".toast()
                            stopAddOrSubtract()
                        }
                        setNum()
                    }
                }
            }
        }
    }
}

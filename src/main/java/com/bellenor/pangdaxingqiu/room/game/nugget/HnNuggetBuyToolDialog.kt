/*
 * Shows a dialog for picking how many of a gold or silver tool to buy and paying for it with the
 * user's coin balance. getInstance packs the options into the arguments bundle, and lazy fields
 * read them back. initView binds the views, shows the starting quantity, styles the dialog and
 * then attaches the listeners. The quantity is kept in currentNum and can be typed in, or changed
 * in steps of 10 by holding the add or subtract image, which drives a background scheduler that
 * posts messages to a handler. The buy button checks the quantity and the balance before calling
 * mBiz.buyTools, and the reply comes back through requestSuccess or requestFail.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.graphics.Color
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
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.getResColor
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.setResBackground
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetBuyModel
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class HnNuggetBuyToolDialog : BaseDialogFragment, BaseRequestStateListener {

    companion object {
        const val PARAM_TYPE_IS_LUCK = "PARAM_TYPE_IS_LUCK"
        const val PARAM_IS_BUY_GOLD = "PARAM_IS_BUY_GOLD"
        const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        const val PARAM_UNIT = "PARAM_UNIT"
        fun getInstance(isLuck: Boolean, isGold: Boolean, roomId: String, unit: Int): HnNuggetBuyToolDialog {
            // The dialog is built with this layout and size. The options travel in the arguments
            // bundle, so they are still there when the framework recreates the fragment through
            // the no-arg constructor.
            val dialog = DialogBuilder().setHeight(305).setWidth(312).setShowBottomEnable(false).setResId(R.layout.dialog_nugget_buy_tool)
            val hnNuggetBuyToolDialog = HnNuggetBuyToolDialog(dialog)
            val bundle = Bundle()
            bundle.putBoolean(PARAM_TYPE_IS_LUCK, isLuck)
            bundle.putBoolean(PARAM_IS_BUY_GOLD, isGold)
            bundle.putString(PARAM_ROOM_ID, roomId)
            bundle.putInt(PARAM_UNIT, unit)
            hnNuggetBuyToolDialog.arguments = bundle
            return hnNuggetBuyToolDialog
        }
    }

    private lateinit var rlNum: RelativeLayout
    private lateinit var ivSub: ImageView
    private lateinit var ivAdd: ImageView
    private lateinit var tvNumText: TextView
    private lateinit var etInputNum: EditText
    private lateinit var tvPriceHint: TextView
    private lateinit var tvPriceCoin: TextView
    private lateinit var rlBuyBtn: RelativeLayout
    private lateinit var ivTitle: ImageView
    private lateinit var ivBuyTool: ImageView
    private var tvHaveCoin: TextView? = null
    private lateinit var tvRecharge: TextView
    private lateinit var llRootView: LinearLayout

    /**
     * Each option is read once, on first use. A missing bundle gives false, "" or 0. With mUnit at
     * 0, every price shown is 0.
     */
    private val mIsLuck: Boolean by lazy { arguments?.getBoolean(PARAM_TYPE_IS_LUCK, false) ?: false }
    private val mIsGold: Boolean by lazy { arguments?.getBoolean(PARAM_IS_BUY_GOLD, false) ?: false }
    private val mRoomId: String by lazy { arguments?.getString(PARAM_ROOM_ID, "") ?: "" }
    private val mUnit: Int by lazy { arguments?.getInt(PARAM_UNIT, 0) ?: 0 }

    /**
     * This is a plain field and is not stored in the arguments, so only the instance it was set on
     * will report a purchase.
     */
    private var onBuySuccessListener: OnBuySuccessListener? = null

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(view: View?) {
        if (view == null) {
            return
        }
        llRootView = view.findViewById(R.id.llRootView)
        ivTitle = view.findViewById(R.id.ivTitle)
        rlNum = view.findViewById(R.id.rlNum)
        ivSub = view.findViewById(R.id.ivSub)
        ivAdd = view.findViewById(R.id.ivAdd)
        tvNumText = view.findViewById(R.id.tvNumText)
        etInputNum = view.findViewById(R.id.etInputNum)
        tvPriceHint = view.findViewById(R.id.tvPriceHint)
        tvPriceCoin = view.findViewById(R.id.tvPriceCoin)
        rlBuyBtn = view.findViewById(R.id.rlBuyBtn)
        ivBuyTool = view.findViewById(R.id.ivBuyTool)
        tvHaveCoin = view.findViewById(R.id.tvHaveCoin)
        tvRecharge = view.findViewById(R.id.tvRecharge)

        // setNum runs before initListener, so its setText does not yet reach the TextWatcher. Here
        // it only fills in the start value of 10 and its price.
        setNum()

        initUI()
        initListener()
    }

    private fun initListener() {
        tvRecharge.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                // A click within 1000 ms of the last one on this view is ignored, unless the view
                // is Checkable.
                if (currentTimeMillis - tvRecharge.getLastClickTime() > 1000 || tvRecharge is Checkable) {
                    tvRecharge.setLastClickTime(currentTimeMillis)
                    mActivity?.let { HnRechargeCoinActivity.luncher(it) }
                }
            }
        })

        // Returning true consumes the whole gesture, so pressing starts the repeating step and
        // lifting stops it. The view id tells the handler which direction to step.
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
        etInputNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // This holds the latest text from onTextChanged, and afterTextChanged parses it.
            private var temp: CharSequence? = null
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                temp = s
            }

            override fun afterTextChanged(s: Editable?) {
                // Any parse failure, for example an emptied field, is caught silently. currentNum
                // and the shown price then keep their previous values.
                try {
                    temp?.let {
                        val parseInt = it.toString().toInt()
                        currentNum = when {
                            // Typing 1500 replaces the text with "1000" and puts the cursor at its
                            // end (index 4). That setText re-enters this watcher, which now parses
                            // 1000 into the else branch. Below 0 is handled the same way,
                            // resetting the field to "0".
                            parseInt > 1000 -> {
                                etInputNum.setText("1000")
                                etInputNum.setSelection(4)
                                1000
                            }
                            parseInt < 0 -> {
                                etInputNum.setText("0")
                                etInputNum.setSelection(1)
                                0
                            }
                            else -> {
                                parseInt
                            }
                        }
                        // The price is the quantity times the unit from the arguments. For
                        // example, 25 tools at a unit of 4 gives 100.
                        tvPriceCoin.setText((currentNum * mUnit).toString())
                    }
                } catch (e: Exception) {
                }
            }

        })
        rlBuyBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - rlBuyBtn.getLastClickTime() > 1000 || rlBuyBtn is Checkable) {
                    rlBuyBtn.setLastClickTime(currentTimeMillis)
                    mActivity?.let {
                        if (it.isFinishing) {
                            return
                        }
                        // An empty field becomes "0", so it fails the check below with the "at
                        // least 1" toast instead of throwing on toInt.
                        if (etInputNum.text.toString().isEmpty()) {
                            etInputNum.setText("0")
                        }
                        val parseInt = etInputNum.text.toString().toInt()
                        if (parseInt <= 0) {
                            "至少要购买1个哦~".toast()
                        } else if (parseInt > 1000) {
                            "最多可购买1000个哦~".toast()
                        } else {
                            val userCoin = HnUserControl.getInstance().userCoin
                            // The balance is compared with the price text already on screen, which
                            // setNum and the watcher keep equal to currentNum * mUnit.
                            if (userCoin.toInt() < tvPriceCoin.text.toString().toInt()) {
                                // When the balance is too low, no request is sent; the not-enough
                                // dialog opens instead, styled by the same luck flag.
                                HnNuggetNotEnoughDialog.getInstance(mIsLuck).show(childFragmentManager)
                            } else {
                                // done() in both request callbacks follows this call, which is
                                // made just before the request goes out.
                                showDoingNugget("", null)
                                // The result arrives asynchronously through requestSuccess or
                                // requestFail, because mBiz registered this dialog as its
                                // listener.
                                mBiz.buyTools(mIsGold, mRoomId, parseInt.toString())
                            }
                        }
                    }

                }
            }
        })
    }

    private fun initUI() {
        if (mIsLuck) {
            llRootView.setResBackground(R.drawable.icon_nugget_buy_tool_dream)
            // 数量背景图片
            rlNum.setResBackground(R.drawable.icon_nugget_dream_num_bg)
            ivSub.setImageResource(R.drawable.icon_nugget_dream_sub)
            ivAdd.setImageResource(R.drawable.icon_nugget_dream_add)
            mActivity?.let {
                tvNumText.setTextColor(it.getResColor(R.color.color_nugget_dream_text))
                tvPriceHint.setTextColor(it.getResColor(R.color.color_nugget_dream_text))
                tvHaveCoin?.setTextColor(Color.parseColor("#7FAFDAF5"))
                etInputNum.setTextColor(it.getResColor(R.color.color_nugget_dream_text_input))
                tvPriceCoin.setTextColor(it.getResColor(R.color.color_nugget_dream_text_coin))
                tvRecharge.setTextColor(it.getResColor(R.color.color_nugget_dream_text_input))
            }
            // 购买按钮
            rlBuyBtn.setResBackground(R.drawable.icon_nugget_buy_btn_dream)
            if (mIsGold) {
                ivTitle.setImageResource(R.drawable.icon_nugget_buy_dream_title_gold)
                ivBuyTool.setImageResource(R.drawable.icon_nugget_luck_tool_gold)
            } else {
                ivTitle.setImageResource(R.drawable.icon_nugget_buy_dream_title_silver)
                ivBuyTool.setImageResource(R.drawable.icon_nugget_luck_tool_silver)
            }
        } else {
            llRootView.setResBackground(R.drawable.icon_nugget_buy_tool_dream)
            // 数量背景图片
            rlNum.setResBackground(R.drawable.icon_nugget_dream_num_bg)
            ivSub.setImageResource(R.drawable.icon_nugget_dream_sub)
            ivAdd.setImageResource(R.drawable.icon_nugget_dream_add)
            mActivity?.let {
                tvNumText.setTextColor(it.getResColor(R.color.color_nugget_dream_text))
                tvPriceHint.setTextColor(it.getResColor(R.color.color_nugget_dream_text))
                tvHaveCoin?.setTextColor(Color.parseColor("#7FAFDAF5"))
                etInputNum.setTextColor(it.getResColor(R.color.color_nugget_dream_text_input))
                tvPriceCoin.setTextColor(it.getResColor(R.color.color_nugget_dream_text_coin))
                tvRecharge.setTextColor(it.getResColor(R.color.color_nugget_dream_text_input))
            }
            // 购买按钮
            rlBuyBtn.setResBackground(R.drawable.icon_nugget_buy_btn_dream)
            if (mIsGold) {
                ivTitle.setImageResource(R.drawable.icon_nugget_buy_dream_title_gold)
                ivBuyTool.setImageResource(R.drawable.icon_nugget_luck_tool_gold)
            } else {
                ivTitle.setImageResource(R.drawable.icon_nugget_buy_dream_title_silver)
                ivBuyTool.setImageResource(R.drawable.icon_nugget_luck_tool_silver)
            }
        }
    }

    /**
     * This Handler() uses the looper of the thread that constructs the dialog, which is where the
     * number updates run.
     */
    private val myHandler: MyHandler = MyHandler(this)
    private fun updateAddOrSubtract(viewId: Int) {
        // Any running scheduler is stopped first, so only one stepping task exists at a time.
        stopAddOrSubtract()
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor()
        // The initial delay of 0 makes the first step happen as soon as the press begins, then one
        // step every 100 ms. Holding for about 350 ms from 10 fires at 0, 100, 200 and 300 ms,
        // giving 50.
        scheduledExecutor?.scheduleWithFixedDelay({
            val message = Message.obtain()
            message.what = viewId
            myHandler.sendMessage(message)
        }, 0, 100, TimeUnit.MILLISECONDS)
    }

    private fun stopAddOrSubtract() {
        scheduledExecutor?.let {
            // shutdownNow stops further runs, but a message already posted may still be handled
            // once. Clearing the field lets the next press create a new scheduler.
            it.shutdownNow()
            scheduledExecutor = null
        }
    }

    /**
     * The dialog is held only through a WeakReference, so pending messages do not keep it alive.
     * Once it is gone, the messages are dropped.
     */
    private class MyHandler(dialog: HnNuggetBuyToolDialog) : Handler() {
        val dialogWeakReference: WeakReference<HnNuggetBuyToolDialog> = WeakReference(dialog)
        override fun handleMessage(msg: Message) {
            val hnNuggetBuyToolDialog = dialogWeakReference.get()
            when (msg.what) {
                R.id.ivAdd -> {
                    hnNuggetBuyToolDialog?.let {
                        // Starting at 995, adding 10 gives 1005. That is clamped to 1000, the
                        // maximum toast is shown and the stepping stops.
                        it.currentNum += 10
                        if (it.currentNum > 1000) {
                            it.currentNum = 1000
                            "最多可购买1000个哦~".toast()
                            it.stopAddOrSubtract()
                        }
                        it.setNum()
                    }
                }
                R.id.ivSub -> {
                    hnNuggetBuyToolDialog?.let {
                        // Starting at 5, subtracting 10 gives -5. That is clamped to 0 and the
                        // stepping stops. Unlike the buy button, 0 itself is allowed here.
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

    private var scheduledExecutor: ScheduledExecutorService? = null
    /**
     * The starting quantity is 10, and it is shared by the text watcher, the handler and setNum.
     */
    private var currentNum = 10

    /**
     * Once the listeners are attached, the setText here also fires the TextWatcher, which parses
     * the same number and writes the same price again.
     */
    private fun setNum() {
        etInputNum.setText(currentNum.toString())
        tvPriceCoin.setText((currentNum * mUnit).toString())
    }

    /**
     * The instance is created on first use, normally the first buy request, and this dialog is
     * registered as its request listener before it is returned.
     */
    private val mBiz by lazy {
        HnNuggetBiz().apply {
            setListener(this@HnNuggetBuyToolDialog)
        }
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, data: String?, obj: Any?) {
        mActivity?.let {
            if (it.isFinishing) {
                return
            }
            done()
            // Only a reply of the buy type is acted on. If the model or its d part is null, the
            // listener is not called and the dialog stays open.
            if (mBiz.NuggetBuy == type) {
                (obj as HnNuggetBuyModel?)?.d?.let {
                    onBuySuccessListener?.afterBuy(it)
                    this@HnNuggetBuyToolDialog.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * On failure, done() runs and the server message, if any, is shown as a toast. The dialog
     * stays open for another attempt.
     */
    override fun requestFail(type: String?, errorCode: Int, errorMsg: String?) {
        mActivity?.let {
            if (it.isFinishing) {
                return
            }
            done()
            errorMsg?.toast()
        }
    }

    override fun onResume() {
        super.onResume()
        // The balance is re-read on every resume, so coming back from the recharge screen shows
        // the updated amount.
        tvHaveCoin?.text = "钻石余额：${HnUserControl.getInstance().userCoin}"
    }

    /**
     * Returning this lets the call be chained directly after getInstance.
     */
    fun setOnBuySuccessListener(onBuySuccessListener: OnBuySuccessListener): HnNuggetBuyToolDialog {
        this.onBuySuccessListener = onBuySuccessListener
        return this
    }

    interface OnBuySuccessListener {
        fun afterBuy(dBean: HnNuggetBuyModel.DBean)
    }
}

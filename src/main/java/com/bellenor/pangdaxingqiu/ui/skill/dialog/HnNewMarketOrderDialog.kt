/*
 * Shows a bottom dialog for ordering one skill and submits the order. getInstance puts the skill's
 * id, icon, name, type, unit and price into the arguments bundle and stores the success callback.
 * initView reads those values, fills the views, sets up a remark box capped at MAX_COUNT
 * characters with a live counter, and hooks up the close and confirm buttons. Confirming passes
 * the id and remark to HnNewMarketBiz, which reports back through the BaseRequestStateListener
 * methods. There, an answer to the order request runs the stored callback.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnNewMarketBiz

/**
 * 全部服务 下单弹窗
 */
class HnNewMarketOrderDialog : BaseDialogFragment, BaseRequestStateListener {
    private val MAX_COUNT = 50
    /**
     * Each value is read from arguments on first access; missing arguments or a missing key give
     * an empty string. The lazy mode has no locking, so these must only be read from one thread.
     */
    private val mSkillId by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_ID, "") ?: "" }
    private val mSkillIcon by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_ICON, "") ?: "" }
    private val mSkillName by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_NAME, "") ?: "" }
    private val mSkillType by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_TYPE, "") ?: "" }
    private val mSkillUnit by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_UNIT, "") ?: "" }
    private val mSkillPrice by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_PRICE, "") ?: "" }

    /**
     * Does nothing until set; getInstance always sets it.
     */
    var mOrderSuccess: () -> Unit = {}

    /**
     * No-argument constructor, which Android uses when it recreates a fragment; this path passes
     * no DialogBuilder to the base class.
     */
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Set in initView. initEditText and the confirm click both read it, so initView must have run
     * first.
     */
    lateinit var mEdSign: EditText

    override fun initView(rootView: View?) {
        rootView?.apply {
            //关闭
            val ivCancel = findViewById<ImageView>(R.id.ivCancel)
            ivCancel.setOnClickListener {
                // ignore repeated clicks within 1000 ms
                val currentTimeMillis = System.currentTimeMillis()
                // A view that is Checkable skips the 1000 ms check entirely.
                if (currentTimeMillis - ivCancel.lastClickTime > 1000L || ivCancel is Checkable) {
                    ivCancel.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
            //计算还能输入多少字
            mTvNum = findViewById(R.id.mTvNum)
            // Both mTvNum and mEdSign must be assigned here, before initEditText runs below,
            // because it reads both lateinit fields.
            mEdSign = findViewById(R.id.mEdSign)
            //加载图片
            if (mSkillIcon.isNotEmpty()) {
                findViewById<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(mSkillIcon)
            }
            //加载名字
            findViewById<TextView>(R.id.tvSkillName).text = mSkillName
            //加载标签
            findViewById<TextView>(com.daliwangluo.voiceapp.R.id.tvSkillType).text = mSkillType
            //加载单位
            findViewById<TextView>(R.id.tvSkillUnit).text = mSkillUnit
            //加载价格
            findViewById<TextView>(R.id.tvCoinNum).text = mSkillPrice
            //加载币种
            findViewById<TextView>(com.daliwangluo.voiceapp.R.id.tvCoinName).text = HnAppConfigUtil.getDiamondName()
            //备注
            initEditText()
            //点击
            val tvSure = findViewById<TextView>(com.hn.library.R.id.tvSure)
            tvSure.setOnClickListener {
                // ignore repeated clicks within 1000 ms
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvSure.lastClickTime > 1000L || tvSure is Checkable) {
                    tvSure.lastClickTime = currentTimeMillis
                    // The remark may be empty. The order is sent and the dialog dismissed at once,
                    // without waiting for the response.
                    mBiz.addNewMarketOrder(mSkillId, mEdSign.getText()?.toString())
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private lateinit var mTvNum: TextView

    private fun initEditText() {
        // Sets the starting counter, e.g. "0/50" for an empty box.
        mTvNum.text = "${mEdSign.getText().toString().length}/${MAX_COUNT}"
        mEdSign.addTextChangedListener(object : TextWatcher {
            private var temp: CharSequence? = null
            private var editStart = 0
            private var editEnd = 0
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Keeps the latest text so that afterTextChanged can measure its length.
                temp = s
            }

            override fun afterTextChanged(s: Editable) {
                // Cursor position after the edit, used to find the character just typed.
                editStart = mEdSign.getSelectionStart()
                editEnd = mEdSign.getSelectionEnd()

                // The counter only changes while the text is within the limit.
                if (temp != null && temp!!.length <= MAX_COUNT) {
                    mTvNum.text = "${temp!!.length}/${MAX_COUNT}"
                }
                if (temp != null && temp!!.length > MAX_COUNT) {
                    try {
                        // Removes the character before the cursor. Typing a 51st character at the
                        // end gives editStart 51, so delete(50, 51) brings the text back to 50.
                        // These edits re-enter this watcher, whose within-limit branch then
                        // updates the counter. Exceptions from the edits are printed and
                        // swallowed.
                        s.delete(editStart - 1, editEnd)
                        val tempSelection: Int = editStart
                        mEdSign.setText(s)
                        mEdSign.setSelection(tempSelection)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Created on the first confirm click. Registering this dialog as the listener sends the
     * request's outcome to requestSuccess and requestFail.
     */
    private val mBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnNewMarketBiz().apply {
            setListener(this@HnNewMarketOrderDialog)
        }
    }

    override fun requesting() {

    }

    override fun requestSuccess(
        type: String?,
        response: String?,
        obj: Any?
    ) {
        // Responses are ignored while mActivity is null or finishing.
        if (mActivity != null && !mActivity!!.isFinishing) {
            // Only the answer to the order request counts; other request types are ignored. The
            // dialog is dismissed again, even though the click already closed it, and then the
            // caller's callback runs.
            if (mBiz.NewMarketOrder == type) {
                dismissAllowingStateLoss()
                mOrderSuccess.invoke()
            }
        }
    }

    override fun requestFail(
        type: String?,
        code: Int,
        msg: String?
    ) {
        if (mActivity != null && !mActivity!!.isFinishing) {
            // Shows the server's message as a toast; a null message shows nothing.
            msg?.toast()
        }
    }
    companion object {
        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_ICON = "PARAM_ICON"
        private const val PARAM_NAME = "PARAM_NAME"
        private const val PARAM_TYPE = "PARAM_TYPE"
        private const val PARAM_UNIT = "PARAM_UNIT"
        private const val PARAM_PRICE = "PARAM_PRICE"

        /**
         * Builds a bottom dialog with height 480 that closes on an outside touch and uses
         * dialog_new_market_order as its layout. The arguments are set before the dialog is shown,
         * so the lazy fields can find them. block runs after a successful order.
         */
        fun getInstance(
            skillId: String,
            skill_icon: String,
            skill_name: String,
            skill_type: String,
            skill_unit: String,
            skill_price: String,
            block: () -> Unit
        ): HnNewMarketOrderDialog {
            val builder =
                DialogBuilder().setHeight(480).setShowBottomEnable(true)
                    .setOutCancel(true)
                    .setResId(R.layout.dialog_new_market_order)
            val dialog = HnNewMarketOrderDialog(builder)
            val bundle = Bundle()
            bundle.putString(PARAM_ICON, skill_icon)
            bundle.putString(PARAM_NAME, skill_name)
            bundle.putString(PARAM_TYPE, skill_type)
            bundle.putString(PARAM_UNIT, skill_unit)
            bundle.putString(PARAM_PRICE, skill_price)
            bundle.putString(PARAM_ID, skillId)
            dialog.arguments = bundle
            //下单成功回调
            dialog.mOrderSuccess = block
            return dialog
        }
    }
}

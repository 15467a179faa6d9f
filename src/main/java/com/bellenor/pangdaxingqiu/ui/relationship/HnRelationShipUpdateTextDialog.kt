/*
 * Shows a dialog for editing the declaration text that describes the current user's relationship
 * with another user. It shows both avatars, a 12-character input with a live counter and a confirm
 * button. The confirm button sends the text through mBiz. Results return through the
 * BaseRequestStateListener callbacks, which pass the new text to the listener set with setListener
 * and refresh the host activity. getInstance puts the inputs into the arguments Bundle, and the
 * lazy properties read them back when the view is built.
 */
package com.bellenor.pangdaxingqiu.ui.relationship

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

/**
 * 类描述：关系宣言修改弹窗
 *
 */
class HnRelationShipUpdateTextDialog : BaseDialogFragment, BaseRequestStateListener {

    /**
     * Limit on the declaration length, enforced by the text watcher and shown as the denominator
     * of the counter.
     */
    internal val MAX_COUNT = 12

    /**
     * Only the first 6 characters are kept, so a 9-character name shows as its first 6 in the hint
     * text; a missing argument gives an empty string.
     */
    private val mUserName: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_NAME, "")?.run {
            if (this.length > 6) this.substring(0, 6) else this
        } ?: ""
    }

    private val mUserHeader: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_HEADER, "") ?: ""
    }

    /**
     * The declaration at the time the dialog opened; it prefills the input and is compared on
     * confirm to skip a request when nothing changed.
     */
    internal val mText: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_TEXT, "") ?: ""
    }

    /**
     * Registers this dialog as the request listener, so the result of updateRelationShipText
     * reaches requestSuccess or requestFail below.
     */
    internal val mBiz: HnRelationShipBiz by lazy {
        val biz = HnRelationShipBiz()
        biz.setListener(this)
        biz
    }

    internal val mId: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_ID, "") ?: ""
    }

    constructor()


    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        rootView?.run {
            val mEdSign = findViewById<EditText>(R.id.mEdSign)
            val mTvNum = findViewById<TextView>(R.id.mTvNum)
            val ivBack = findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
            ivBack?.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within one second
                if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                    ivBack.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
            val fivHeader1 = findViewById<FrescoImageView>(R.id.fivHeader1)
            fivHeader1.setControllerDefStatic(HnUserControl.getInstance().getUserAvatar())
            val fivHeader2 = findViewById<FrescoImageView>(R.id.fivHeader2)
            fivHeader2.setControllerDefStatic(mUserHeader)
            val tvHint = findViewById<TextView>(R.id.tvHint)
            tvHint.text = "修改与${mUserName}的关系宣言"
            // An empty original leaves the input blank instead of setting empty text.
            if (mText.count() > 0) {
                mEdSign.setText(mText)
            }
            // Sets the counter's starting value, because the watcher only updates it after the
            // first edit; a 5-character prefill shows "5/12".
            mTvNum.text = "${mEdSign.text.toString().count()}/${MAX_COUNT}"
            initEditListener(mEdSign, mTvNum)
            val tvSure = findViewById<TextView>(com.hn.library.R.id.tvSure)
            tvSure?.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within one second
                if (currentTimeMillis - tvSure.lastClickTime > 1000L || tvSure is Checkable) {
                    tvSure.lastClickTime = currentTimeMillis
                    try {
                        // Whitespace-only input counts as empty and only shows a toast, so the
                        // dialog stays open.
                        if (null == mEdSign.text || mEdSign.text.toString().trim().isEmpty()) {
                            "请输入关系宣言~".toast()
                            return@setOnClickListener
                        }
                        // When the original was non-empty and the input still matches it exactly,
                        // the dialog closes without sending a request.
                        if (!TextUtils.isEmpty(mText) && mText == mEdSign.text.toString()) {
                            dismissAllowingStateLoss()
                            return@setOnClickListener
                        }

                        // showDoing is called before the request and done() in both result
                        // callbacks.
                        showDoing("", null)
                        mBiz.updateRelationShipText(mId, mEdSign.text.toString())
                    } catch (e: Exception) {
                        dismissAllowingStateLoss()
                    }
                }
            }


        }
    }

    /**
     * Attaches a watcher that keeps the counter in step with the input and cuts input past
     * MAX_COUNT; it does nothing if either view is null.
     */
    private fun initEditListener(mEdSign: EditText?, mTvNum: TextView?) {
        mEdSign?.run {
            mTvNum?.run {
                // Shared between the watcher's callbacks: onTextChanged stores the current text,
                // and afterTextChanged reads it along with the cursor range.
                var temp: CharSequence? = null
                var editStart = 0
                var editEnd = 0
                mEdSign.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        editStart = mEdSign.selectionStart
                        editEnd = mEdSign.selectionEnd
                        temp?.run {
                            // The counter only changes while the text is within the limit, so it
                            // never shows a value above 12.
                            if (temp!!.count() <= MAX_COUNT) {
                                mTvNum.text = "${temp!!.count()}/${MAX_COUNT}"
                            }

                            if (temp!!.count() > MAX_COUNT) {
                                try {
                                    // Deletes the character just before the cursor. Example:
                                    // typing a 13th character at the end leaves the cursor at 13,
                                    // so range 12..13 is removed, the text drops to 12 and the
                                    // cursor is put back at 13 as recorded before the delete.
                                    val tempSelection = editStart
                                    s.delete(tempSelection - 1, editEnd)
                                    mEdSign.text = s
                                    mEdSign.setSelection(tempSelection)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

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
                        // The latest full text, read by afterTextChanged.
                        temp = s
                    }
                })
            }
        }
    }

    companion object {

        private const val PARAM_TEXT = "PARAM_TEXT"
        private const val PARAM_HEADER = "PARAM_HEADER"
        private const val PARAM_NAME = "PARAM_NAME"
        private const val PARAM_ID = "PARAM_ID"

        /**
         * Builds a 295×236 dialog from the relationship layout, with showing at the bottom turned
         * off. It stores the four inputs as arguments so the lazy properties above can read them.
         */
        fun getInstance(
            user_intimacy_id: String,
            userHeader: String,
            userName: String,
            text: String
        ) = HnRelationShipUpdateTextDialog(
            DialogBuilder()
                .setWidth(295)
                .setHeight(236)
                .setShowBottomEnable(false)
                .setResId(R.layout.dialog_relationship_update_text)
        ).apply {
            val bundle = Bundle()
            bundle.putString(PARAM_TEXT, text)
            bundle.putString(PARAM_HEADER, userHeader)
            bundle.putString(PARAM_NAME, userName)
            bundle.putString(PARAM_ID, user_intimacy_id)
            arguments = bundle
        }
    }

    interface OnUpdateSuccess {
        fun success(declaration: String)
    }

    /**
     * Adapts a plain lambda to OnUpdateSuccess; successFun must be called before success runs,
     * because listenerVal is lateinit.
     */
    inner class Builder : OnUpdateSuccess {
        private lateinit var listenerVal: ((String) -> Unit)

        override fun success(declaration: String) {
            listenerVal(declaration)
        }

        fun successFun(listener: (String) -> Unit) {
            this.listenerVal = listener
        }
    }

    private lateinit var listener: OnUpdateSuccess

    /**
     * Runs the given block on a new Builder and keeps it as the success listener. It returns this
     * for chaining, as in setListener { successFun { text -> … } }.
     */
    fun setListener(listener: (Builder.() -> Unit)): HnRelationShipUpdateTextDialog {
        val builder = Builder()
        listener(builder)
        this.listener = builder
        return this
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Drops the result if the host activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing) return
        done()
        // Only the relationship-text request is handled; the response string is passed to the
        // listener as the new declaration before the home activity refreshes and the dialog
        // closes.
        if (mBiz.RelationShipText == type) {
            response?.let { listener.success(it) }
            (mActivity as HnUserHomeActivity?)?.updateRelationShipData()
            dismissAllowingStateLoss()
        }
    }

    /**
     * On failure the dialog stays open and shows the server message, if there is one.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        done()
        msg?.toast()
    }
}

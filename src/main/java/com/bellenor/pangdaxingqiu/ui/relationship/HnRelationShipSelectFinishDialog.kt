/*
 * A bottom dialog where the user confirms building a relationship of a chosen category with
 * another user. It shows both avatars with category borders, hearts and level labels, the price,
 * the user's coin balance and a declaration box capped at MAX_COUNT characters. getInstance packs
 * the category model and the target's id, avatar and name into the arguments, which the lazy
 * properties read back. Confirming sends the request through mBiz, and mBiz reports back to
 * requestSuccess or requestFail because the dialog registers itself as its listener. On success
 * the stored balance is updated, the chat with the target opens and the OnSuccessListener is told.
 */
package com.bellenor.pangdaxingqiu.ui.relationship

import android.annotation.SuppressLint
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
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.setBitmapSample
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.writelog.HnWriteLogSDCard
import com.seldarel.bean.HnChatFriendMsgBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipApplyBuildModel
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipTypeModel
import com.bellenor.pangdaxingqiu.ui.relationship.util.HnRelationShipUtil

import kotlin.LazyThreadSafetyMode
import kotlin.text.trim

class HnRelationShipSelectFinishDialog : BaseDialogFragment, BaseRequestStateListener {
    /**
     * Limit on the declaration length, used both by the counter label and by the watcher that
     * deletes excess input.
     */
    val MAX_COUNT = 12
    val TAG: String = HnRelationShipSelectFinishDialog::class.java.simpleName
    private var listener: OnSuccessListener? = null

    /**
     * Bundle.getString with a default also returns "" when the stored value is null, so a null
     * username from getInstance still reads as "".
     */
    private val userHeaderUrl by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_HEADER, "") ?: "" }
    internal val mUserId by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_USER_ID, "") ?: "" }
    private val username by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_USER_NAME, "") ?: "" }
    /**
     * Unsynchronized lazy creation; registering this dialog as listener is what routes results to
     * requestSuccess and requestFail.
     */
    internal val mBiz by lazy(LazyThreadSafetyMode.NONE) { HnRelationShipBiz().apply { setListener(this@HnRelationShipSelectFinishDialog) } }

    /**
     * Kept as a field so onResume can refresh the balance after the user returns from the recharge
     * screen.
     */
    private var tvUserHaveCoin: TextView? = null //用户拥有的金币

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        private const val PARAM_MODEL = "PARAM_MODEL"
        private const val PARAM_USER_ID = "PARAM_USER_ID"
        private const val PARAM_HEADER = "PARAM_HEADER"
        private const val PARAM_USER_NAME = "PARAM_USER_NAME"

        // Builds a dialog of height 430 shown from the bottom with the select-finish layout, and
        // stores all four values in arguments for the lazy readers.
        fun getInstance(
            listBean: HnRelationShipTypeModel.DBean.ListBean,
            userHeaderUrl: String,
            mUserId: String,
            username: String?
        ) =
            HnRelationShipSelectFinishDialog(
                DialogBuilder().setHeight(430).setShowBottomEnable(true)
                    .setResId(R.layout.dialog_relationship_select_finish)
            ).apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM_MODEL, listBean)
                    putString(PARAM_HEADER, userHeaderUrl)
                    putString(PARAM_USER_ID, mUserId)
                    putString(PARAM_USER_NAME, username)
                }
            }
    }

    //防止重复点击
    private inline fun View.onClickLimit(time: Long = 1000L, crossinline block: () -> Unit) {
        // Clicks closer than time ms to the previous accepted click are dropped, while Checkable
        // views are never throttled; with time 1000, a click at 5000 after one at 4500 is ignored
        // (500 is not greater than 1000).
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > time || this is Checkable) {
                lastClickTime = currentTimeMillis
                block()
            }
        }
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun initView(rootView: View?) {
        // Without the category model there is nothing to show, so the dialog dismisses itself and
        // initView stops here.
        val bean = arguments?.getParcelable<HnRelationShipTypeModel.DBean.ListBean>(PARAM_MODEL)
            ?: return dismissAllowingStateLoss()
        rootView?.let {
            it.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)?.onClickLimit {
                dismissAllowingStateLoss()
            }
            val mEdSign = it.findViewById<EditText>(R.id.mEdSign)
            val mTvNum = it.findViewById<TextView>(R.id.mTvNum)
            // Starts the counter from the current text, for example "0/12" for an empty box.
            mTvNum.text = "${mEdSign.text.toString().length}/$MAX_COUNT"
            initEditListener(mEdSign, mTvNum)
            // The left side shows the current user's own avatar, and the right side shows the
            // target's avatar from the arguments.
            it.findViewById<FrescoImageView>(R.id.fivHeaderLeft).let { header ->
                HnRelationShipUtil.setUserRelationHeader(
                    bean.intimacy_category_id,
                    bean.intimacy_category_num,
                    HnUserControl.getInstance().getUserAvatar(),
                    header,
                    it.findViewById(R.id.ivRelationBordeLeft),
                    it.findViewById(R.id.tvRelationLvLeft)
                )
            }
            setHeartImg(
                it.findViewById<ImageView>(R.id.ivHeartLeft),
                bean.intimacy_category_id
            )
            it.findViewById<FrescoImageView>(R.id.fivGiftLogo)?.setControllerDefUrl(bean.intimacy_category_icon_2,120f)
            setHeartImg(
                it.findViewById<ImageView>(R.id.ivHeartRight),
                bean.intimacy_category_id
            )
            it.findViewById<FrescoImageView>(R.id.fivHeaderRight).let { header ->
                HnRelationShipUtil.setUserRelationHeader(
                    bean.intimacy_category_id,
                    bean.intimacy_category_num,
                    userHeaderUrl,
                    header,
                    it.findViewById(R.id.ivRelationBorderRight),
                    it.findViewById(R.id.tvRelationLvRight)
                )
            }
            it.findViewById<TextView>(R.id.tvTtCoin)?.let { tvCoin ->
                tvCoin.text = bean.intimacy_category_price
            }
            // Both level labels were passed to setUserRelationHeader above and are then
            // overwritten here with the category name.
            it.findViewById<TextView>(R.id.tvRelationLvLeft).text =
                bean.intimacy_category_name
            it.findViewById<TextView>(R.id.tvRelationLvRight).text =
                bean.intimacy_category_name
            //初始化默认值
            if (!bean.intimacy_category_declaration.isNullOrEmpty()) {
                // The watcher is already attached at this point, so prefilling updates the counter
                // and trims a default longer than MAX_COUNT.
                mEdSign.setText(bean.intimacy_category_declaration)

            }
            it.findViewById<TextView>(com.hn.library.R.id.tvSure)?.onClickLimit {
                try {
                    // Trimming means a declaration of only spaces counts as empty and is rejected
                    // with a toast.
                    val remark = mEdSign.text.toString().trim()
                    if (TextUtils.isEmpty(remark)) {
                        "请填写你们的关系宣言~".toast()
                    } else {
                        //判断用户是否有这么多金币
                        try {
                            // Compares price and balance as integers; price "520" against balance
                            // "300" shows the recharge prompt, while a non-numeric value throws
                            // and is only logged, and in both cases the request below is still
                            // sent.
                            val targetCoin = bean.intimacy_category_price.toInt()
                            val userCoin = HnUserControl.getInstance().getUserCoin().toInt()
                            if (targetCoin > userCoin) showCommDialog()
                        } catch (e: Exception) {
                            HnWriteLogSDCard.writeLog(TAG, e.message)
                        }
                        // The progress shown here is cleared by done() in both requestSuccess and
                        // requestFail.
                        showDoing("", null)
                        mBiz.applyBuildRelationShip(mUserId, bean.intimacy_category_id, remark)
                    }
                } catch (e: Exception) {
                    // Any other exception in the handler closes the dialog.
                    dismissAllowingStateLoss()
                }
            }
            tvUserHaveCoin = it.findViewById(R.id.tvUserHaveCoin)
            // Shows the balance string directly followed by the configured coin name.
            tvUserHaveCoin?.text = HnUserControl.getInstance().getUserCoin() + HnAppConfigUtil.getCoinName()
            //去充值钻石
            it.findViewById<TextView>(R.id.tvRecharge)?.onClickLimit {
                // After returning from recharge, onResume refreshes the balance label.
                mActivity?.let { act -> HnRechargeCoinActivity.luncher(act) }
            }
        }
    }

    override fun requesting() {

    }

    override fun onResume() {
        super.onResume()
        // tvUserHaveCoin stays null until initView has found the view, so the safe call skips the
        // refresh before that.
        tvUserHaveCoin?.text = HnUserControl.getInstance().getUserCoin() + HnAppConfigUtil.getCoinName()
    }

    //设置心形
    private fun setHeartImg(iv: ImageView?, relationId: String) {
        // Maps the category id string to a heart drawable; any id not listed, for example "4",
        // gets the friend heart.
        val id = when (relationId) {
            "3" -> R.drawable.icon_relationship_heart_confidante
            "5" -> R.drawable.icon_relationship_heart_lovers
            "2" -> R.drawable.icon_relationship_heart_brother
            "1" -> R.drawable.icon_relationship_heart_attendant
            else -> R.drawable.icon_relationship_heart_friend
        }
        iv?.setBitmapSample(id, 1)
    }

    //初始化输入框事件
    private fun initEditListener(mEdSign: EditText?, mTvNum: TextView?) {
        // If either view is missing, no watcher is attached and the counter never updates.
        mEdSign ?: return
        mTvNum ?: return
        mEdSign.addTextChangedListener(object : TextWatcher {
            // temp holds the latest text from onTextChanged, which afterTextChanged reads to check
            // the length.
            private var temp: CharSequence? = null
            private var editStart = 0
            private var editEnd = 0

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                temp = s
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                //监听实时字数
                editStart = mEdSign.selectionStart
                editEnd = mEdSign.selectionEnd
                temp?.let {
                    // The counter only changes while the text is within the limit, so it never
                    // shows more than MAX_COUNT.
                    if (it.length <= MAX_COUNT) mTvNum.text = "${it.length}/$MAX_COUNT"
                    if (it.length > MAX_COUNT) {
                        try {
                            // Removes from one position before the cursor to the selection end;
                            // typing a 13th character with the cursor at 13 gives delete(12, 13),
                            // which drops that character, and any exception from these steps is
                            // only printed.
                            s.delete(editStart - 1, editEnd)
                            mEdSign.text = s
                            mEdSign.setSelection(editStart)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Results that arrive after the host activity is gone or finishing are ignored.
        if (mActivity == null || mActivity.isFinishing) return
        done()
        // Only the apply-build response is handled; a null model or null d leaves the dialog open
        // with the progress already cleared.
        if (mBiz.RelationShipApplyBuild == type) {
            (obj as HnRelationShipApplyBuildModel?)?.let {
                it.d?.let { data ->
                    dismissAllowingStateLoss()
                    // The balance returned by the server replaces the stored one only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(data.user_coin)) HnUserControl.getInstance().setUserCoin(data.user_coin)
                    mActivity?.let { act ->
                        //关系创建成功后进入聊天
                        HnChatActivity.luncher(act, HnChatFriendMsgBean(mUserId, userHeaderUrl, username), false)
                    }
                    listener?.success()
                }
            }
        }

    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        done()
        // Code 10027 brings up the recharge prompt; any other failure toasts the message when
        // there is one.
        if (10027 == code) showCommDialog() else msg?.toast()
    }

    //弹出充值对话框
    fun showCommDialog() {
        // Does nothing without an activity; only the right button adds an action, which opens
        // recharge.
        mActivity?.let {
            CommDialog.newInstance(it)
                .setTitleHint("余额不足")
                .setContent("钻石不足，是否前往充值？")
                .setRightText("去充值")
                .setLeftText("取消")
                .setClickTwoListener(object : CommDialog.TwoSelDialog {
                    override fun leftClick() {

                    }

                    override fun rightClick() {
                        HnRechargeCoinActivity.luncher(it)
                    }
                })
                .show()
        }
    }

    /**
     * Returns the dialog so it can be chained after getInstance.
     */
    fun setListener(listener: OnSuccessListener): HnRelationShipSelectFinishDialog {
        this.listener = listener
        return this
    }

    /**
     * success is called after the dialog is dismissed and the chat has been launched.
     */
    interface OnSuccessListener {
        fun success()
    }
}

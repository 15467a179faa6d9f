/*
 * Shows a rules card whose text is fetched from the server each time it opens. initView fixes the
 * card height from screen width, binds the close button and calls getRule on the lazily built biz
 * object. The biz object reports back through this dialog's listener methods: success fills the
 * rule text, and failure shows the message as a toast. Both callbacks do nothing once the activity
 * is gone or finishing.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia

import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnHuaLuoShuiJiaBiz
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaRuleModel

/**
 * 花落水家 游戏规则弹窗
 */
class HnHuaLuoShuiJiaRuleDialog : BaseDialogFragment, BaseRequestStateListener {

    companion object {
        fun getInstance(): HnHuaLuoShuiJiaRuleDialog {
            val builder = DialogBuilder()
                .setShowBottomEnable(true)
                .setResId(R.layout.dialog_hualuoshuijia_rule)
            return HnHuaLuoShuiJiaRuleDialog(builder)
        }
    }

    /**
     * Created on first use in initView, with this dialog registered as its result listener.
     */
    private val mBiz by lazy {
        HnHuaLuoShuiJiaBiz().apply { setListener(this@HnHuaLuoShuiJiaRuleDialog) }
    }
    private lateinit var tvRuleContent: TextView

    /** 弹窗固定高度，由屏幕宽度按比例算出 */
    private var cardHeightPx = 0

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
        // The height is 1.4133333 times the screen width, so 1080 px gives 1526 px; onStart
        // applies it.
        cardHeightPx = (resources.displayMetrics.widthPixels * 1.4133333f).toInt()
        rootView?.let {
            tvRuleContent = it.findViewById(R.id.tvRuleContent)
            // 关闭按钮（防重复点击：1 秒内只响应一次）
            val closeView = it.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivClose)
            closeView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - closeView.lastClickTime > 1000L || closeView is Checkable) {
                    closeView.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
        }
        // The request is sent after the views are bound, so the success callback can write to
        // tvRuleContent.
        mBiz.getRule()
    }

    override fun onStart() {
        super.onStart()
        if (cardHeightPx > 0) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, cardHeightPx)
        }
    }

    override fun requesting() {}

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing) return
        // Only responses whose type matches the rule request are handled; a null model or null d
        // leaves the text unchanged.
        if (mBiz.Rule == type) {
            val model = obj as HnHuaLuoShuiJiaRuleModel?
            model?.d?.let { tvRuleContent.text = it }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        msg?.toast()
    }
}

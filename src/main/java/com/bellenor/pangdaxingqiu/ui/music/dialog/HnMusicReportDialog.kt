/*
 * A dialog that takes a typed reason and reports one music item by id. getInstance builds the
 * dialog from a fixed-size builder with the report layout and stores the id in the arguments,
 * where mMusicId reads it lazily. Cancel only dismisses. Confirm trims the input, rejects empty
 * text with a toast, then calls HnMusicBiz.musicReport. Both the success and failure callbacks
 * show a toast and close the dialog, unless the host activity is gone.
 */
package com.bellenor.pangdaxingqiu.ui.music.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz

/**
 *    desc   : 音乐举报dialog
 */
class HnMusicReportDialog : BaseDialogFragment {

    /**
     * The no-argument form lets Android recreate the fragment without a builder.
     */
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    // 音乐相关业务
    private val mMusicBiz: HnMusicBiz by lazy(LazyThreadSafetyMode.NONE) { HnMusicBiz(mActivity) }
    // 音乐ID
    private val mMusicId: String by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(PARAM_ID, "") ?: "" }

    override fun initView(parent: View?) {
        parent?.let { view ->

            val et_content: EditText? = view.findViewById(R.id.etContent)
            // 取消
            val tvLeft = view.findViewById<TextView>(R.id.mTvLeft)
            tvLeft.setOnClickListener {
                // 防止1秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks under a second apart are dropped: a click at 5000 ms after one at 4500 ms
                // gives 500, so nothing happens. A view that is Checkable skips this check.
                if (currentTimeMillis - tvLeft.lastClickTime > 1000L || tvLeft is Checkable) {
                    // The time is stored only for accepted clicks, so the one-second window starts
                    // from the last click that ran.
                    tvLeft.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
            // 确认
            val tvRight = view.findViewById<TextView>(R.id.mTvRight)
            tvRight.setOnClickListener {
                // 防止1秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvRight.lastClickTime > 1000L || tvRight is Checkable) {
                    tvRight.lastClickTime = currentTimeMillis
                    if (null == mActivity || mActivity.isFinishing) return@setOnClickListener

                    // A missing EditText gives an empty string, which ends in the "enter a reason"
                    // toast below.
                    val content: String = et_content?.text?.toString()?.trim()?:""
                    if (TextUtils.isEmpty(content)) {
                        "请输入举报理由~".toast()
                        return@setOnClickListener
                    }

                    mMusicBiz.musicReport(mMusicId, content, object : BaseRequestStateListener {
                        override fun requesting() {}

                        override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                            // The reply can arrive after the activity has closed, so UI work is
                            // skipped then.
                            if (null == mActivity || mActivity.isFinishing) return

                            "举报成功~".toast()
                            dismissAllowingStateLoss()
                        }

                        override fun requestFail(type: String?, code: Int, msg: String?) {
                            if (null == mActivity || mActivity.isFinishing) return

                            msg?.toast()
                            // The dialog also closes on failure, so a retry needs a new dialog.
                            dismissAllowingStateLoss()
                        }
                    })
                }
            }
        }
    }

    companion object {
        private const val PARAM_ID: String = "PARAM_ID"

        fun getInstance(id: String) : HnMusicReportDialog {
            val builder = DialogBuilder().setWidth(280).setHeight(180).setShowBottomEnable(false).setResId(
                R.layout.dialog_music_report
            )
            val display = HnMusicReportDialog(builder)
            val bundle = Bundle().apply { putString(PARAM_ID, id) }
            // Passing the id through arguments lets mMusicId read it later. If the key is missing,
            // mMusicId becomes an empty string.
            display.arguments = bundle
            return display
        }
    }
}

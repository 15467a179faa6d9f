/*
 * Previews an entrance effect in a dialog by giving TtEnterRoomManager a single entry. getInstance
 * puts the effect url, the gift id and a cache flag into the fragment arguments. initView reads
 * them lazily and dismisses the dialog at once if the url or the id is empty. Otherwise it sets
 * tap-to-close on the root, creates the manager on that root, and adds a FuserBean built from the
 * current user in HnUserControl, with the effect url as its entrance source. onDismiss clears the
 * manager and drops it, so initView must run again before there is a manager to use.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.seldarel.bean.FuserBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.manager.TtEnterRoomManager

class HnMallPreviewEnterDialog : BaseDialogFragment {
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Read once, on first access. A missing arguments bundle or key gives an empty string, and
     * initView treats that as a reason to close.
     */
    private val mUrl by lazy { arguments?.getString(PARAM_URL, "") ?: "" }
    private val mId by lazy { arguments?.getString(PARAM_ID, "") ?: "" }

    private val mIsNeedCache by lazy { arguments?.getBoolean(PARAM_IS_NEED_CACHE, false) ?: false }
    private var mDecrypt: String = ""

    private var mEnterRoomManager: TtEnterRoomManager? = null

    override fun initView(rootView: View?) {
        // If either value is empty there is nothing to preview, so the dialog closes before any
        // view work. The state-loss variant still dismisses when the fragment state has already
        // been saved.
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mId)) {
            dismissAllowingStateLoss()
            return
        }
        mDecrypt = ""
        rootView?.let { view ->
            view.findViewById<FrameLayout?>(R.id.mRlRoot)?.let { layout ->
                layout.setOnClickListener {
                    // ignore repeated clicks within 1s
                    val currentTimeMillis = System.currentTimeMillis()
                    // A tap counts only if more than 1000 ms have passed since the last accepted
                    // tap. For example, if the last tap was accepted at 5000, a tap at 5800 is
                    // ignored and a tap at 6100 closes the dialog. A Checkable view would pass
                    // every time.
                    if (currentTimeMillis - layout.lastClickTime > 1000L || layout is Checkable) {
                        layout.lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
            val rlRoot = view.findViewById<FrameLayout>(R.id.mRlRoot)
            // An existing manager is reused. onDismiss sets the field back to null, so after a
            // dismiss a fresh manager is created here.
            if (mEnterRoomManager == null)
                mEnterRoomManager = TtEnterRoomManager(rlRoot, mActivity)
            mEnterRoomManager?.setLoop()
            rlRoot.visibility = View.INVISIBLE

            // Avatar, nickname, levels, nobility and title are copied from HnUserControl's current
            // user. Only user_entrance_effects_source comes from this dialog, set to mUrl.
            val fUserBean = FuserBean()
            fUserBean.user_avatar = HnUserControl.getInstance().userAvatar
            fUserBean.user_nickname = HnUserControl.getInstance().userName
            fUserBean.user_rich_level = HnUserControl.getInstance().userInfo.user_rich_level
            fUserBean.user_charm_level = HnUserControl.getInstance().userInfo.user_charm_level
            fUserBean.user_nobility_source = HnUserControl.getInstance().userInfo.user_nobility_source
            fUserBean.user_title_source = HnUserControl.getInstance().userInfo.user_title_source
            fUserBean.user_entrance_effects_source = mUrl
            mEnterRoomManager?.addEnterUser(fUserBean)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the manager's data first, then drops the reference, so the next initView builds a
        // new manager.
        mEnterRoomManager?.clearAllData()
        mEnterRoomManager = null
    }

    companion object {
        private const val PARAM_URL = "PARAM_URL"
        private const val PARAM_ID = "PARAM_ID"
        private const val PARAM_IS_NEED_CACHE = "PARAM_IS_NEED_CACHE"

        /**
         * Turns off bottom placement, sets the preview layout, and passes all three values through
         * arguments so the lazy fields can read them.
         */
        fun getInstance(giftId: String, url: String, isNeedCache: Boolean): HnMallPreviewEnterDialog {
            val dialogBuilder = DialogBuilder()
                    .setShowBottomEnable(false)
                    .setResId(R.layout.dialog_mall_preview_enter)
            val dialog = HnMallPreviewEnterDialog(dialogBuilder)
            val arguments = Bundle()
            arguments.putString(PARAM_URL, url)
            arguments.putString(PARAM_ID, giftId)
            arguments.putBoolean(PARAM_IS_NEED_CACHE, isNeedCache)
            dialog.arguments = arguments
            return dialog
        }
    }

}

/*
 * Shows a dialog listing the user's reward log, where a boolean flag picks which log the biz
 * requests and is passed to the adapter. getInstance stores the flag in the arguments bundle.
 * initView then binds the views, enters the loading state, attaches the adapter and sends the
 * request. The biz answers through requestSuccess or requestFail, and both end the loading state
 * and toggle the empty image from the adapter's current rows. Callbacks are dropped when the host
 * activity is finishing or null.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.ext.setResBackground
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz
import com.bellenor.pangdaxingqiu.room.game.nugget.adapter.HnNuggetMyRewardLogAdapter
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetMyRewardLogModel

class HnNuggetMyRewardDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() {}
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder) {}

    /**
     * Created on first access, which is the request at the end of initView. It registers this
     * dialog so the reply comes back through requestSuccess or requestFail.
     */
    private val mBiz: HnNuggetBiz by lazy {
        HnNuggetBiz().apply {
            setListener(this@HnNuggetMyRewardDialog)
        }
    }

    /**
     * Read lazily so the arguments set by getInstance after construction are visible. If there are
     * no arguments or no key, it is false. The first read fixes the value for the dialog's
     * lifetime.
     */
    private val mIsLuck by lazy {
        arguments?.getBoolean(PARAM_IS_LUCK, false) ?: false
    }

    /**
     * Built with the flag on first use, which happens when initView attaches it to the
     * RecyclerView.
     */
    private val mAdapter by lazy {
        HnNuggetMyRewardLogAdapter(mIsLuck)
    }

    /**
     * Assigned in initView. The request callbacks and showEmptyView use these views, so they
     * depend on initView having run first.
     */
    private lateinit var loadingLayout: HnLoadingLayout
    private lateinit var ivEmpty: ImageView


    override fun initView(rootView: View?) {
        rootView?.apply {
            ivEmpty = findViewById(R.id.ivEmpty)
            loadingLayout = findViewById(R.id.loadingLayout)
            loadingLayout.setLoadingImg(R.drawable.icon_gif_loading_nugget)
            // Set before the request is sent, so the loading view stays until a callback moves it
            // to Success.
            loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
            if (mIsLuck) {
                findViewById<LinearLayout>(R.id.llRootView).setResBackground(R.drawable.icon_dream_reward_bg)
                findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
                    .setImageResource(R.drawable.icon_nugget_reward_dream_back)
                findViewById<ImageView>(R.id.ivTitle)
                    .setImageResource(R.drawable.icon_nugget_reward_dream_title)
            } else {
                findViewById<LinearLayout>(R.id.llRootView).setResBackground(R.drawable.icon_dream_reward_bg)
                findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
                    .setImageResource(R.drawable.icon_nugget_reward_dream_back)
                findViewById<ImageView>(R.id.ivTitle)
                    .setImageResource(R.drawable.icon_nugget_reward_dream_title)
            }
            val ivBack = findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
            // Ignore repeated clicks within one second
            ivBack.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A click counts only when more than 1000 ms have passed since the last accepted
                // one. The time is stored only when a click is accepted, so rapid taps do not
                // extend the wait.
                if (currentTimeMillis - ivBack.getLastClickTime() > 1000L || ivBack is Checkable) {
                    ivBack.setLastClickTime(currentTimeMillis)
                    dismissAllowingStateLoss()
                }
            }
            findViewById<RecyclerView>(R.id.rvReward).apply {
                layoutManager = HnLinearLayoutManager(mActivity)
                adapter = mAdapter
            }
            // Sent last, after the adapter is attached, so any reply has a list to fill.
            mBiz.getMyHistoryLog(mIsLuck)
        }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // A null mActivity gives null, not false, so the callback is dropped just as it is for a
        // finishing activity.
        if (mActivity?.isFinishing == false) {
            when (type) {
                // Only the reward-log type is handled, and other types leave the view unchanged.
                mBiz.NuggetMyRewardLog -> {
                    loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
                    (obj as HnNuggetMyRewardLogModel?)?.apply {
                        d?.list?.apply {
                            mAdapter.setList(this)
                            showEmptyView()
                        } ?: showEmptyView()
                    } ?: showEmptyView()
                }
            }
        }
    }

    private fun showEmptyView() {
        // Decides from the adapter's rows, not from the response, so rows from earlier still count
        // after a failed or null reply.
        if (mAdapter.data.isEmpty()) {
            ivEmpty.setImageResource(R.drawable.icon_nugget_my_reward_log_empty_dream)
            ivEmpty.visible(true)
        } else {
            ivEmpty.visible(false)
        }
    }

    /**
     * A failure still moves the loading layout to Success, so the loading view does not stay. The
     * toast appears only when msg is non-null.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity?.isFinishing == false) {
            msg?.apply {
                toast()
            }
            loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
            showEmptyView()
        }
    }

    /**
     * Nothing happens here, because the loading state is already set in initView.
     */
    override fun requesting() {

    }

    companion object {

        private const val PARAM_IS_LUCK = "PARAM_IS_LUCK"

        /**
         * dialogHeight goes to the builder, and isLuck is carried in the arguments bundle so the
         * lazy mIsLuck can read it when the dialog initialises.
         */
        fun getInstance(isLuck: Boolean, dialogHeight: Int): HnNuggetMyRewardDialog {
            val builder = DialogBuilder().setHeight(dialogHeight)
                .setShowBottomEnable(true)
                .setResId(R.layout.dialog_nugget_my_reward)
            val instance = HnNuggetMyRewardDialog(builder)
            val bundle = Bundle()
            bundle.putBoolean(PARAM_IS_LUCK, isLuck)
            instance.arguments = bundle
            return instance
        }
    }
}

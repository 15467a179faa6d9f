/*
 * A bottom dialog that loads a reward list through HnHuaLuoShuiJiaBiz and shows it in a
 * three-column grid. initView works out the window height from the screen width, wires up the
 * close button and pull-to-refresh, and then sends the first request; each pull sends it again.
 * The biz reports back through requestSuccess or requestFail, and both end the refresh animation.
 * Only responses typed RewardList fill the adapter. onStart applies the stored height once it has
 * been set.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia

import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.R
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnHuaLuoShuiJiaBiz
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.adapter.HnHuaLuoShuiJiaPoolAdapter
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaInfoModel

/**
 * 奖池弹窗
 */
class HnHuaLuoShuiJiaPoolDialog : BaseDialogFragment , BaseRequestStateListener{
    /**
     * Created on first use and registered with this dialog as its listener, so results come back
     * to requestSuccess and requestFail.
     */
    private val mBiz: HnHuaLuoShuiJiaBiz by lazy {
        HnHuaLuoShuiJiaBiz().apply {
            setListener(this@HnHuaLuoShuiJiaPoolDialog)
        }
    }
    private val mAdapter: HnHuaLuoShuiJiaPoolAdapter by lazy { HnHuaLuoShuiJiaPoolAdapter() }
    private lateinit var mRefresh: PtrClassicFrameLayout

    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        fun getInstance(): HnHuaLuoShuiJiaPoolDialog {
            return HnHuaLuoShuiJiaPoolDialog(
                DialogBuilder().setShowBottomEnable(true)
                    .setResId(com.bellenor.pangdaxingqiu.R.layout.dialog_hualuoshuijia_pool)
            )
        }
    }

    override fun initView(rootView: View?) {
        // The height is 1.4133333 times the screen width, so a screen 1080 px wide gives 1526 px;
        // it is kept for onStart.
        cardHeightPx = (resources.displayMetrics.widthPixels * 1.4133333f).toInt()
        if (rootView != null) {
            mRefresh = rootView.findViewById(R.id.mRefresh)
            val ivClose = rootView.findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivClose)
            // 防止重复点击：间隔 1000ms 内的点击忽略
            ivClose.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A click is accepted when more than 1000 ms have passed since the last accepted
                // one; the timestamp is updated only when a click is accepted.
                if (currentTimeMillis - ivClose.lastClickTime > 1000L || ivClose is Checkable) {
                    ivClose.lastClickTime = currentTimeMillis
                    this.dismissAllowingStateLoss()
                }
            }
            val rv = rootView.findViewById<RecyclerView>(com.bellenor.pangdaxingqiu.R.id.rvPool)
            rv.layoutManager = GridLayoutManager(rv.context, 3)
            rv.adapter = mAdapter
        }
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH)
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
               getPoolData()
            }
        })
        // Loads the list once without waiting for a pull.
        getPoolData()
    }

    /**
     * 调用请求接口
     */
    private fun getPoolData() {
        mBiz.getRewardList()
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Ignores callbacks that arrive after the host activity is gone or finishing, before any
        // view is touched.
        if (mActivity == null || mActivity!!.isFinishing) return
        mRefresh.refreshComplete()
        // Responses of other types only end the refresh; a null model or list leaves the adapter
        // unchanged.
        if (mBiz.RewardList == type) {
            val model = obj as HnHuaLuoShuiJiaInfoModel?
            model?.d?.list?.let { mAdapter.setList(it) }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing) return
        mRefresh.refreshComplete()
        // A null message shows no toast.
        msg?.toast()
    }

    private var cardHeightPx = 0
    override fun onStart() {
        super.onStart()
        // Until initView has run, cardHeightPx is 0 and the default window size is kept.
        if (cardHeightPx > 0) {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cardHeightPx
            )
        }
    }

    override fun requesting() {
    }
}

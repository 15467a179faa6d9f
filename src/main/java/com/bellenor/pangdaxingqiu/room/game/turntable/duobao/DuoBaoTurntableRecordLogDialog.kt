/*
 * Shows a paged list of reward records in a bottom dialog, fetching pages through the biz object,
 * which reports back through this class's request-state callbacks. initView wires up the list,
 * pull-to-refresh and the two close buttons, then asks for the first page. mPage is shared state:
 * pull-to-refresh resets it to 1, load-more increments it before requesting, and requestSuccess
 * reads it to decide between replacing and appending rows. Callbacks that arrive once the activity
 * is gone or finishing are dropped.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.duobao

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.R
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomNoTextLoadMoreView
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.DuoBaoTurntableRewardRecordAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoJiLuBean

class DuoBaoTurntableRecordLogDialog : BaseDialogFragment, BaseRequestStateListener {
    companion object {
        fun getInstance(): DuoBaoTurntableRecordLogDialog {
            // The builder carries the fixed height, bottom placement and record layout into the
            // builder-taking constructor.
            val dialogBuilder = DialogBuilder()
                .setHeight(448)
                .setShowBottomEnable(true)
                .setResId(com.bellenor.pangdaxingqiu.R.layout.duobao_dialog_turntable_reward_record)
            return DuoBaoTurntableRecordLogDialog(dialogBuilder)
        }
    }

    /**
     * Created on first request, registering this dialog as the listener that receives
     * requestSuccess and requestFail.
     */
    private val mBiz by lazy {
        HnTurntableBiz().apply {
            setListener(this@DuoBaoTurntableRecordLogDialog)
        }
    }
    private val mAdapter by lazy {
        DuoBaoTurntableRewardRecordAdapter().apply {
            loadMoreModule.loadMoreView = CustomNoTextLoadMoreView()
            loadMoreModule.preLoadNumber = 0
            // The page is advanced before the request, so the reply is treated as a follow-on page
            // and appended rather than replacing the list.
            loadMoreModule.setOnLoadMoreListener {
                mPage++
                getRecordData()
            }
        }
    }

    /**
     * The no-argument constructor lets the framework recreate the fragment; getInstance uses the
     * builder one.
     */
    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)


    private lateinit var mRefresh: PtrClassicFrameLayout
    override fun initView(rootView: View?) {
        rootView?.apply {
            mRefresh = findViewById(R.id.mRefresh)
            val ivTitle = findViewById<ImageView>(com.bellenor.pangdaxingqiu.R.id.ivTitle)
            ivTitle.setOnClickListener {
                // ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // A click is acted on only if more than 1000 ms have passed since the last
                // accepted one, e.g. clicks at 0 ms and 600 ms dismiss once, while a third at 1200
                // ms is accepted again.
                if (currentTimeMillis - ivTitle.lastClickTime > 1000L || ivTitle is Checkable) {
                    ivTitle.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
            findViewById<RecyclerView>(com.bellenor.pangdaxingqiu.R.id.rvRecord).apply {
                layoutManager = HnLinearLayoutManager(mActivity)
                adapter = mAdapter
            }
            val ivBack = findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack)
            ivBack.setOnClickListener {
                // ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                    ivBack.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
        }
        mRefresh.mode = PtrFrameLayout.Mode.REFRESH
        mRefresh.ptrHandler = object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Resetting to page 1 makes requestSuccess replace the rows instead of appending.
                mPage = 1
                getRecordData()
            }
        }
        // Initial load runs with mPage still at 1.
        getRecordData()
    }

    var mPage = 1
    private fun getRecordData() {
        mBiz.duoBaoTurntableRewardRecordList(mPage)
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // Only replies tagged with the record-list type are handled here.
        if (mBiz.DuoBaoTurntableRewardRecordList == type) {
            // The refresh indicator is stopped first so it ends even when the bean or its data is
            // null.
            refreshComplete()
            val bean = obj as DuoBaoJiLuBean?
            bean?.d?.let { d ->
                d.list?.let {
                    // An empty page leaves the adapter untouched, so an empty first page keeps any
                    // earlier rows.
                    if (it.isNotEmpty()) {
                        if (mPage == 1) {
                            mAdapter.setList(it)
                        } else {
                            mAdapter.addData(it)
                        }

                    }
                }
                // Receives the page, a page size of 20 and the current row count; this runs even
                // for an empty or null list, but not when d is null.
                HnUiUtils.setRefreshMode(mAdapter,mPage,20,mAdapter.data.size)
            }
        }

    }

    private fun loadMoreFinish(hasMoreData: Boolean) {
        if (hasMoreData) {
            mAdapter.loadMoreModule.loadMoreComplete()
        } else {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    private fun refreshComplete() {
        mRefresh.refreshComplete()
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        if (mBiz.DuoBaoTurntableRewardRecordList == type) {
            refreshComplete()
            // On failure, load-more is marked complete rather than ended, so scrolling can trigger
            // it again.
            loadMoreFinish(true)
        }

        // The message is toasted for any failed request type, not only the record list.
        msg?.let {
            toast(it)
        }
    }

    override fun requesting() {
    }
}

/*
 * Shows a paged list of play records for one room, fetched through HnAlchemicalBiz, which reports
 * results back to this fragment as its request listener. onViewCreated binds the views, sets up
 * pull-to-refresh and the list, then requests page 1. Pull-to-refresh resets to page 1, and
 * scrolling to the end of the list requests the next page. Successful responses replace the list
 * on page 1 and append to it on later pages, while failures undo the page step. mPage is shared by
 * all these paths, so it must match the page in flight when a response arrives.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.invisible
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomNoTextLoadMoreView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.biz.HnAlchemicalBiz
import com.bellenor.pangdaxingqiu.room.game.alchemical.adapter.HnAlchemicalRecordAdapter
import com.bellenor.pangdaxingqiu.room.game.alchemical.model.HnAlchemicalRecordModel

/**
 * 玩法记录
 */
class HnAlchemicalRecordFragment : BaseScollFragment(), BaseRequestStateListener {

    private lateinit var rvAlchemicalRecord: RecyclerView
    private lateinit var mRefresh: PtrClassicFrameLayout
    private var mEmptyLayout: View? = null
    private var mLoadLayout: HnLoadingLayout? = null
    private lateinit var tvEmptyLayout: TextView
    /**
     * Created lazily on first use, which is also when this fragment registers as the listener that
     * gets requestSuccess and requestFail.
     */
    private val mBiz: HnAlchemicalBiz by lazy { HnAlchemicalBiz().apply { setListener(this@HnAlchemicalRecordFragment) } }
    /**
     * Falls back to an empty id when the fragment has no arguments or no "id" entry.
     */
    private val mRoomId: String by lazy { arguments?.getString("id", "") ?: "" }
    /**
     * 1-based number of the page last requested.
     */
    private var mPage = 1

    private val mAdapter: HnAlchemicalRecordAdapter by lazy {
        HnAlchemicalRecordAdapter().apply {
            loadMoreModule.loadMoreView = CustomNoTextLoadMoreView()
            loadMoreModule.preLoadNumber = 0
            // The page is advanced before the request, and requestFail steps it back if the
            // request fails.
            loadMoreModule.setOnLoadMoreListener { mPage++; getRecordData() }
        }
    }

    companion object {
        fun getInstance(): HnAlchemicalRecordFragment {
            return HnAlchemicalRecordFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvAlchemicalRecord = view.findViewById(R.id.rvAlchemicalRecord)
        mRefresh = view.findViewById(com.hn.library.R.id.mRefresh)
        tvEmptyLayout = view.findViewById(R.id.tvEmptyLayout)
        mRefresh.header?.hideLogo()
        initEmptyView()
        initRefresh()
        initRecordRv()
        getRecordData()
    }

    /**
     * Left empty because refreshing is driven by the PtrHandler set in initRefresh.
     */
    override fun pullToRefresh() {}

    private fun initEmptyView() {
        // Inflated with the list's parent for layout parameters, but not attached to it.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, rvAlchemicalRecord.parent as ViewGroup, false)
        mEmptyLayout?.let {
            mLoadLayout = it.findViewById(com.daliwangluo.voiceapp.R.id.mLoading)
            mLoadLayout?.setEmptyText("暂时没有记录~")
            mLoadLayout?.setStatus(HnLoadingLayout.Empty)
        }
    }

    private fun initRefresh() {
        mRefresh.mode = PtrFrameLayout.Mode.REFRESH
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Going back to page 1 makes the next success replace the list instead of
                // appending.
                mPage = 1
                getRecordData()
            }
        })
    }

    private fun getRecordData() {
        mBiz.getAlchemicalRecord(mRoomId, mPage)
    }

    /**
     * Passing true keeps loading more possible, and false ends it.
     */
    private fun loadMoreFinish(enable: Boolean) {
        if (enable) {
            mAdapter.loadMoreModule.loadMoreComplete()
        } else {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    private fun initRecordRv() {
        rvAlchemicalRecord.setHasFixedSize(true)
        rvAlchemicalRecord.layoutManager = HnLinearLayoutManager(rvAlchemicalRecord.context, RecyclerView.VERTICAL, false)
        rvAlchemicalRecord.adapter = mAdapter
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Ignores callbacks that arrive after the host activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing) return

        // Only responses whose type matches the biz's record key are handled here.
        if (mBiz.AlchemicalRecord == type) {
            refreshComplete()
            (obj as? HnAlchemicalRecordModel)?.d?.let {
                // Page 1 replaces the data, for both the first load and a refresh, while later
                // pages append to it.
                if (mPage == 1) {
                    mAdapter.setList(it.record)
                } else {
                    mAdapter.addData(it.record)
                }
                showEmptyView()
                // Passes the current page, a page size of 20 and the number of records loaded so
                // far.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            } ?: showEmptyView()
        }
    }

    //记录为空显示默认内容
    private fun showEmptyView() {
        // The two views get opposite flags from the same emptiness check.
        tvEmptyLayout.invisible(mAdapter.data.isEmpty())
        mRefresh.invisible(!mAdapter.data.isEmpty())
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return

        if (mBiz.AlchemicalRecord == type) {
            refreshComplete()
            // Undoes the increment from load-more so that a retry asks for the same page. Page 1
            // never goes below 1.
            if (mPage > 1) mPage--
            loadMoreFinish(true)
        }

        // The message is shown for any failed request type, not only record requests.
        msg?.toast()
    }

    override fun getScrollableView(): View {
        return rvAlchemicalRecord
    }

    /**
     * Stops the pull-to-refresh header once a response arrives.
     */
    override fun refreshComplete() {
        mRefresh.refreshComplete()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    override fun fetchData() {}

    override fun requesting() {}

    override fun getContentViewId(): Int {
        return R.layout.fragment_alchemical_record
    }
}

/*
 * Shows a paged list of activity-center entries with pull-to-refresh, load-more and an empty-state
 * view. Refresh, reload and load-more all end in getInitData, which asks the lazily built mHomeBiz
 * for data. The reply comes back through requestSuccess or requestFail, and both check the type
 * against Home_My_Activity_Center. mPage is the shared state: 1 replaces the list and larger
 * values append to it. Every reply closes the refresh header and updates the empty view.
 */
package com.bellenor.pangdaxingqiu.ui.mine.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.refresh.PtrHandler
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz
import com.bellenor.pangdaxingqiu.model.HnMyActivityCenterModel
import com.bellenor.pangdaxingqiu.ui.mine.adapter.HnMyActivityCenterAdapter
import kotlinx.android.synthetic.main.activity_hn_my_center.*

/**
 * 活动中心
 */
class HnMyActivityCenterActivity : BaseActivity(), BaseRequestStateListener {
    override fun getContentViewId(): Int {
        return R.layout.activity_hn_my_center
    }

    private var mPage = 1
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setTitle("活动中心")
        setShowBack(true)
        setSwipeBackEnable(true)
        initRefresh()
        initRv()
    }

    private fun initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.NONE)
        mRefresh.setPtrHandler(object : PtrHandler {
            // A refresh always restarts from page 1, so the next successful reply clears the old
            // rows.
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mPage = 1
                getInitData()
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                // Refresh is allowed whatever the list's scroll position.
                return true
            }
        })

        // The loading state stays until the first reply calls showEmptyView. The reload button
        // restarts from page 1, like a refresh.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout)
        mLoadLayout.setOnReloadListener {
            mPage = 1
            getInitData()
        }
    }

    // Created on first use and registered with this activity as its listener, so replies reach
    // requestSuccess and requestFail.
    private val mHomeBiz: HnHomeBiz by lazy { HnHomeBiz(this).apply { setListener(this@HnMyActivityCenterActivity) } }


    private fun initRv() {
        mRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color))
        mRecycler.layoutManager = HnLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecycler.setHasFixedSize(true)
        mRecycler.adapter = mAdapter
    }

    private val mAdapter: HnMyActivityCenterAdapter by lazy {
        HnMyActivityCenterAdapter().apply {
            loadMoreModule.loadMoreView = CustomLoadMoreView()
            // Load-more fires when the list is within 6 items of its end. Each trigger increments
            // mPage before fetching, so page 2 and later are appended.
            loadMoreModule.preLoadNumber = 6
            loadMoreModule.setOnLoadMoreListener {
                mPage++
                getInitData()
            }
        }
    }

    override fun requesting() {
    }

    override fun getInitData() {
        mHomeBiz.getActivityCenterData()
    }


    /**
     * 显示空视图
     */
    @Synchronized
    fun showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        // The empty view is attached only when the adapter holds no rows. It is first detached
        // from any current parent, because a view with a parent cannot be added again.
        if (mAdapter.data.size < 1) {
            (mEmptyLayout.parent as ViewGroup?)?.removeView(mEmptyLayout)
            mAdapter.setEmptyView(mEmptyLayout)
        }
        setNetwork(mLoadLayout)
    }


    private fun refreshFinish() {
        if (null != mRefresh) {
            mRefresh.refreshComplete()
        }
    }

    private val mEmptyLayout: View by lazy {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.empty_data_layout, mRecycler.parent as ViewGroup, false)
        val emptyLayout: HnLoadingLayout = view.findViewById(com.daliwangluo.voiceapp.R.id.mLoading)
        emptyLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        emptyLayout.status = 1
        view
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        // Replies that arrive after the activity starts finishing are dropped, so no views are
        // touched.
        if (isFinishing) {
            return
        }

        if (mHomeBiz.Home_My_Activity_Center == type) {
            refreshFinish()
            showEmptyView()
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
        }
        // The toast shows for failures of any request type, not only this one.
        HnToastUtils.showToastShort(msg)
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) {
            return
        }

        if (mHomeBiz.Home_My_Activity_Center == type) {
            refreshFinish()
            val model: HnMyActivityCenterModel = obj as HnMyActivityCenterModel
            // A null or empty list leaves the current rows as they are. For example, an empty
            // page-2 reply keeps the page-1 rows.
            if (model.d != null && model.d.list != null && model.d.list.size > 0) {
                val data = mAdapter.data
                if (mPage == 1) {
                    //清除老数据
                    data.clear()
                }
                data.addAll(model.d.list)
                mAdapter.notifyDataSetChanged()
                showEmptyView()
            } else {
                showEmptyView()
            }

            // Called after every successful reply, whatever its size, so load-more is marked
            // finished each time.
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnMyActivityCenterActivity::class.java))
        }
    }
}

/*
 * Shows a paged list of guild exit-log entries, pulling each page through HnGuildBiz and receiving
 * results through the BaseRequestStateListener callbacks. mPage is the shared state:
 * pull-to-refresh and the reload button reset it to 1, and load-more increments it before the next
 * request is sent. requestSuccess clears the adapter only when page 1 arrives, so older rows stay
 * in place while later pages are appended. onViewCreated must bind the three views before
 * initRefresh and initRv, because both use the lateinit fields.
 */
package com.bellenor.pangdaxingqiu.ui.guild.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.model.HnGuildJoinLogModel
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

class HnGuildMessageExitFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    private lateinit var mLoadLayout: HnLoadingLayout
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var recyclerview: RecyclerView
    private var mPage = 1
    /**
     * Created on first access and only touched from the UI thread, so no locking is used.
     * preLoadNumber 6 makes the next page load while six items are still left to scroll, before
     * the user reaches the end.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildMessageExitAdapter().apply {
            loadMoreModule.loadMoreView = CustomLoadMoreView()
            loadMoreModule.preLoadNumber = 6
            loadMoreModule.setOnLoadMoreListener {
                // The page is raised before the request, so after the first page the call asks for
                // page 2.
                mPage += 1
                getData()
            }

            // A tap on a registered child view opens the home page for that row's user_id. A
            // negative position is ignored, and nothing opens once the fragment has no activity.
            setOnItemChildClickListener { adapter, view, position ->
                if (position < 0 || position > data.size) return@setOnItemChildClickListener
                mActivity?.let {
                    HnUserHomeActivity.luncher(
                        it,
                        data[position].user_id
                    )
                }
            }
        }
    }
    /**
     * Registers this fragment as the listener, so each exitLog reply comes back to requestSuccess
     * or requestFail.
     */
    private val mBiz by lazy {
        HnGuildBiz().apply { setListener(this@HnGuildMessageExitFragment) }
    }

    override fun getContentViewId() = com.bellenor.pangdaxingqiu.R.layout.fragment_guild_msg_exit

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        mLoadLayout = view.findViewById<HnLoadingLayout>(com.hn.library.R.id.loading)
        mRefresh = view.findViewById<PtrClassicFrameLayout>(com.daliwangluo.voiceapp.R.id.ptr_refresh)
        recyclerview = view.findViewById<RecyclerView>(com.daliwangluo.voiceapp.R.id.recyclerview)

        // The loading state stays up until the first reply switches it to Empty or Success.
        mLoadLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout)

        initRefresh()
        initRv()
    }


    override fun fetchData() {
        getData()
    }

    private fun initRv() {
        recyclerview.layoutManager = HnLinearLayoutManager(mActivity)
        recyclerview.adapter = mAdapter
    }


    private fun initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH)
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Resetting to page 1 is what makes requestSuccess clear the old rows instead of
                // appending to them.
                mPage = 1
                getData()
            }
        })
        mLoadLayout.setOnReloadListener {
            mPage = 1
            getData()
        }
    }


    private fun getData() {
        // Sends the current mPage. The reply arrives later through the listener callbacks, not as
        // a return value.
        mBiz.exitLog(mPage)
    }


    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {

    }

    override fun requesting() {

    }

    override fun requestSuccess(
        type: String?,
        response: String?,
        obj: Any?
    ) {
        // Replies that arrive after the activity is gone or finishing are dropped before they
        // touch any views.
        if (mActivity == null || mActivity.isFinishing) return
        HnUiUtils.closeRefresh(mRefresh)

        when (type) {
            mBiz.GuildExitLog -> {
                (obj as? HnGuildJoinLogModel)?.d?.let {
                    if (mPage == 1) {
                        mAdapter.data.clear()
                    }
                    val list = it.list

                    mAdapter.addData(list)
                    // Uses a page size of 20 and the total item count to set the refresh and
                    // load-more mode for the current page.
                    HnUiUtils.setRefreshMode(
                        mAdapter,
                        mPage,
                        20,
                        mAdapter.data.size
                    )
                    if (mAdapter.data.isEmpty()) {
                        mLoadLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout)
                    } else {
                        mLoadLayout.setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
                    }
                }

            }

        }
    }

    override fun requestFail(
        type: String?,
        code: Int,
        msg: String?
    ) {
        if (mActivity == null || mActivity.isFinishing) return
        HnUiUtils.closeRefresh(mRefresh)
        // The mode is still updated on failure, so a failed load-more does not leave the adapter
        // stuck in its loading footer.
        HnUiUtils.setRefreshMode(
            mAdapter,
            mPage,
            20,
            mAdapter.data.size
        )

        msg?.let {
            it.toast()
        }

        // The state is chosen from the rows already held, so a failed later page keeps the earlier
        // rows visible.
        if (mAdapter.data.isEmpty()) {
            mLoadLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout)
        } else {
            mLoadLayout.setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        }
    }

}

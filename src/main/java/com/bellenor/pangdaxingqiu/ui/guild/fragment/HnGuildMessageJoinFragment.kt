/*
 * Shows a paged list of guild join requests with pull-to-refresh, load-more and reload, and lets
 * the user accept or reject requests that are still pending. The fragment is registered as mBiz's
 * listener, so list pages come back through its own requestSuccess and requestFail. Accept and
 * reject calls use their own listeners and update a single row. mPage is the shared paging state:
 * refresh and reload set it to 1, load-more raises it, and a failed later page lowers it again.
 * onViewCreated must bind the lateinit views before initRefresh and initRv use them.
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
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

import kotlin.LazyThreadSafetyMode

class HnGuildMessageJoinFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {
    private var mPage: Int = 1

    /*数据请求*/
    private val mBiz: HnGuildBiz by lazy {
        // Registering here means any joinLog result reaches this fragment's requestSuccess or
        // requestFail.
        HnGuildBiz().apply {
            setListener(this@HnGuildMessageJoinFragment)
        }
    }

    private val mAdapter: HnGuildMessageJoinAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildMessageJoinAdapter().apply {
            loadMoreModule.run {
                loadMoreView = CustomLoadMoreView()
                preLoadNumber = 6
                // Because mPage is no longer 1 here, requestSuccess appends the next page instead
                // of replacing the list.
                setOnLoadMoreListener {
                    mPage++
                    getData()
                }
            }
            /*子控件item点击监听*/
            setOnItemChildClickListener { adapter, view, position ->
                if (position < 0 || position >= this.data.size) return@setOnItemChildClickListener
                val bean = data[position]
                // An avatar tap opens the user's home page whatever the request status. It is
                // ignored when mActivity is null.
                if (view.id == R.id.mIvHead) {
                    HnUserHomeActivity.luncher(mActivity ?: return@setOnItemChildClickListener, data[position].user_id)
                    return@setOnItemChildClickListener
                }

                // Only "checking" requests can be decided. Once a row becomes "pass" or
                // "not_pass", further taps on its buttons do nothing.
                if (bean.status != "checking") {
                    return@setOnItemChildClickListener
                }
                when (view.id) {
                    //通过
                    R.id.tvPass -> {
                        // A separate listener keeps this result out of the fragment's list
                        // handling, so only this row changes.
                        mBiz.agree(bean.log_id, object : BaseRequestStateListener {
                            override fun requesting() {
                            }

                            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                                // The reply can arrive after the screen has closed, so the row is
                                // not touched then.
                                if (mActivity == null || mActivity!!.isFinishing) return
                                // Updates the row in place without reloading the list.
                                data[position].status = "pass"
                                notifyItemChanged(position)
                            }

                            override fun requestFail(type: String?, code: Int, msg: String?) {
                                if (mActivity == null || mActivity!!.isFinishing) return
                                msg?.toast()
                            }
                        })
                    }
                    //拒绝
                    R.id.tvRefruse -> {
                        mBiz.refuse(bean.log_id, object : BaseRequestStateListener {
                            override fun requesting() {
                            }

                            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                                if (mActivity == null || mActivity!!.isFinishing) return
                                // Same as for accepting, but the row is marked "not_pass".
                                data[position].status = "not_pass"
                                notifyItemChanged(position)

                            }

                            override fun requestFail(type: String?, code: Int, msg: String?) {
                                if (mActivity == null || mActivity!!.isFinishing) return
                                msg?.toast()
                            }

                        })
                    }
                }

            }

        }

    }

    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var mLoadLayout: HnLoadingLayout
    private lateinit var recyclerview: RecyclerView

    override fun getContentViewId(): Int {
        return R.layout.fragment_guild_msg_join
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoadLayout = view.findViewById(com.hn.library.R.id.loading)
        mRefresh = view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh)
        recyclerview = view.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview)
        // The view stays in Loading until the first page answers. The request itself is started by
        // fetchData.
        mLoadLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout)
        initRefresh()
        initRv()
    }

    private fun initRv() {
        recyclerview.run {
            layoutManager = HnLinearLayoutManager(mActivity)
            adapter = mAdapter
        }
    }


    private fun initRefresh() {
        mRefresh.run {
            setMode(PtrFrameLayout.Mode.REFRESH)
            setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Restarting at page 1 makes requestSuccess clear the old rows.
                    mPage = 1
                    getData()
                }
            })
        }
        mLoadLayout.setOnReloadListener {
            // Reload after an error also restarts from page 1.
            mPage = 1
            getData()
        }
    }

    private fun getData() {
        mBiz.joinLog(mPage)
    }

    override fun fetchData() {
        getData()
    }

    /**
     * 请求接口成功
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Stops here if the activity has gone, so no views are touched after it finishes.
        if (mActivity == null || mActivity!!.isFinishing) return
        when (type) {
            // Only the join-log request is handled here.
            mBiz.GuildjOinLog -> {
                // Stops the pull-to-refresh indicator for any page.
                mRefresh.refreshComplete()
                if (obj is HnGuildJoinLogModel) {
                    obj.d?.run {
                        // Page 1 replaces the list and later pages append. For example, refreshing
                        // with 25 rows shown and 20 returned leaves 20 rows.
                        if (mPage == 1) mAdapter.data.clear()
                        mAdapter.addData(list)
                        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
                        // The empty view is shown only when no rows remain after merging.
                        if (mAdapter.data.isEmpty()) mLoadLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadLayout)
                        else mLoadLayout.setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
                    }
                }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing) return
        msg?.toast()
        mRefresh.refreshComplete()
        // When a later page fails, mPage steps back so the next load-more asks for the same page
        // again. For example, if page 3 fails, mPage becomes 2 and load-more requests 3 again,
        // while the rows already shown stay.
        if (mPage > 1) {
            mPage--
            mAdapter.loadMoreModule.loadMoreFail()
            return
        }
        // A failed first page shows the error view, whose reload listener starts again from page
        // 1.
        mLoadLayout.setLoadViewState(HnLoadingLayout.Error, mLoadLayout)
    }

    override fun requesting() {
    }


}

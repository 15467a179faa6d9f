/*
 * Shows a paged list of the fans groups the current user has joined, with pull-down refresh and
 * scroll-triggered load-more. onViewCreated binds the views, installs the refresh handler and
 * adapter, then calls getData, which asks HnFansGroupBiz for page mPage; results come back through
 * requestSuccess or requestFail because the fragment registers itself as the biz listener. mPage
 * is the shared paging state: pull-down resets it to 1, load-more increments it before the
 * request, and a failed load-more rolls it back. Page 1 replaces the adapter contents while later
 * pages append.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.refresh.PtrHandler
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.model.HnFansGroupUserJoinModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz
import com.bellenor.pangdaxingqiu.ui.fansgroup.adapter.HnJoinFansGroupAdapter
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

class HnJoinFansGroupFragment : BaseScollFragment() , BaseRequestStateListener {
    private lateinit var rvFansList: RecyclerView
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var mHnLoadingLayout: HnLoadingLayout
    //数据类
    private val mFansBiz by lazy {
        // The listener is attached when the lazy biz is first created, so every request made
        // through getData reports back to this fragment's callbacks.
        HnFansGroupBiz(mActivity).apply { setListener(this@HnJoinFansGroupFragment) }
    }

    private lateinit var mEmptyLayout: View
    private var mPage = 1
    private val mAdapter: HnJoinFansGroupAdapter by lazy {
        HnJoinFansGroupAdapter().apply {
            setOnItemClickListener { _, _, position ->
                // 页面可用且位置有效时跳转到用户主页
                if (mActivity != null && position < data.size) {
                    HnUserHomeActivity.luncher(mActivity, data[position].user_id)
                }
            }
            loadMoreModule.run {
                loadMoreView = CustomLoadMoreView()
                // Starts loading the next page while six items still remain before the end of the
                // list.
                preLoadNumber = 6
                setOnLoadMoreListener {
                    // The page is advanced before the request is made. requestFail undoes this if
                    // the request fails.
                    mPage++
                    getData()
                }
            }

        }
    }

    override fun getScrollableView(): View? {
        return mRefresh
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_join_fans_group
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvFansList = view.findViewById<RecyclerView>(R.id.rvFansList)
        mRefresh = view.findViewById<PtrClassicFrameLayout>(com.hn.library.R.id.mRefresh)
        mHnLoadingLayout = view.findViewById<HnLoadingLayout>(com.hn.library.R.id.loading)
        mHnLoadingLayout.status = 4
        mRefresh.mode = PtrFrameLayout.Mode.REFRESH

        // 下拉刷新
        mRefresh.ptrHandler = object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return true
            }

            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Resetting to page 1 makes requestSuccess replace the list instead of appending
                // to it.
                mPage = 1
                getData()
            }
        }

        val mLayoutManager = HnLinearLayoutManager(rvFansList.context)
        rvFansList.layoutManager = mLayoutManager
        rvFansList.adapter = mAdapter
        initEmptyView()
        getData()
    }
    private fun initEmptyView() {
        // The view is inflated against the RecyclerView's parent for its layout params but is not
        // attached. HnUiUtils.showEmptyView receives it later.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, rvFansList.parent as ViewGroup, false)
        mEmptyLayout.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading).apply {
            setEmptyText("这片荒土什么也没有~")
            status = 1
        }
    }

    private fun getData(){
        mFansBiz.getUserJoinFansGroup(HnUserControl.getInstance().userId, mPage)
    }
    /**
     * Reloads the current mPage without resetting it, unlike the pull-down handler.
     */
    override fun pullToRefresh() {
        getData()
    }

    override fun fetchData() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing) {
            // Responses for other biz request types are ignored, although the refresh indicator is
            // only stopped here.
            if (TextUtils.equals(mFansBiz.UserJoinFansGroup, type)) {
                mRefresh.refreshComplete()
                //获取信息
                val result = obj as HnFansGroupUserJoinModel?
                result?.d?.let {
                    mAdapter.run {
                        //更新信息
                        if (mPage == 1) {
                            setList(it.list)
                        } else {
                            addData(it.list)
                        }
                        // Receives the current page, the page size 20 and the item count after the
                        // update.
                        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, data.size)
                    }
                }
                // Runs even when the model or its d field is null, so the empty view matches
                // whatever the adapter now holds.
                HnUiUtils.showEmptyView(mHnLoadingLayout, mAdapter.data.size, mAdapter, mEmptyLayout)
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity != null && !mActivity.isFinishing) {
            mRefresh.refreshComplete()
            if (!TextUtils.isEmpty(msg)) {
                HnToastUtils.showBottomToast(msg)
            }
            // Only load-more failures roll the page back. For example, a failed page 3 returns
            // mPage to 2, so the next load-more requests page 3 again, while a failed page 1 stays
            // at 1.
            if (mPage > 1) {
                mPage--
                mAdapter.loadMoreModule.loadMoreFail()
            }
            HnUiUtils.showEmptyView(mHnLoadingLayout, mAdapter.data.size, mAdapter, mEmptyLayout)
        }
    }

    override fun requesting() {
    }

    override fun refreshComplete() {
    }

}

/*
 * Shows a paged, pull-to-refresh list of skill users for one category. The category id comes from
 * the fragment arguments. `getData` sends the request through `HnSkillBiz`, using the current
 * `mPage` and the level, sex and other filters held by the host activity. Results come back to
 * `requestSuccess` or `requestFail`, because this fragment registers itself as the biz listener.
 * Pull-to-refresh sets `mPage` to 1, load-more increments it, and a failed page beyond 1 rolls it
 * back, so `mPage` tracks the last page that loaded.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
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
import com.seldarel.model.HnSkillUserListModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.skill.activity.SkillCateAllAndListActivity
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillCateUserAdapter
import kotlin.LazyThreadSafetyMode

/**
 * 类描述：技能
 */

class HnSkillCateAllAndListFragment : HnViewPagerBaseFragment(),
    BaseRequestStateListener {

    /**
     * This falls back to an empty string when the fragment has no "id" argument.
     */
    private val mCateId: String by lazy(LazyThreadSafetyMode.NONE) { arguments?.getString("id") ?: "" }
    var mRefreshFlg = false

    /**
     * Registering this fragment as the listener is what sends request results to `requestSuccess`
     * and `requestFail`.
     */
    private val mSkillBiz: HnSkillBiz by lazy {
        HnSkillBiz().apply {
            setListener(this@HnSkillCateAllAndListFragment)
        }
    }
    private var mEmptyLayout: View? = null
    var mPage = 1
    /**
     * Load-more fires when the list scrolls within 3 items of the end. It advances `mPage` before
     * requesting, and `requestFail` undoes that on error.
     */
    private val mSkillAdapter: HnSkillCateUserAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val adapter = HnSkillCateUserAdapter(arrayListOf(), false)

        adapter.loadMoreModule.apply {
            this.preLoadNumber = 3
            this.loadMoreView = CustomLoadMoreView()

            this.setOnLoadMoreListener {
                mPage++
                getData()
            }
        }

        adapter
    }


    /**
     * A request is sent only when the host is `SkillCateAllAndListActivity`, since the filter
     * values are read from it; under any other host this does nothing.
     */
    private fun getData() {
        (mActivity as? SkillCateAllAndListActivity)?.apply {
            mSkillBiz.getSkillUserList(
                mCateId,
                mPage,
                mSelectLv,
                mSelectSex,
                mSelectOther, false
            )
        }
    }

    /**
     * This requests the current `mPage` without resetting it. After page 3 has loaded, for
     * example, it fetches page 3 again and appends the result.
     */
    fun refreshPage(){
        getData()
    }

    /**
     * These views must be found before `initRv` and `getData` run. The empty layout uses the
     * recycler's parent only for layout params and is not attached here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loading = view.findViewById(com.hn.library.R.id.loading)
        ptr_refresh = view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh)
        recyclerview = view.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview)

        mEmptyLayout =
            LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, recyclerview.parent as ViewGroup, false)
        val emptyLoadLayout = mEmptyLayout?.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading)

        mEmptyLayout?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg))
        emptyLoadLayout?.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        emptyLoadLayout?.setStatus(HnLoadingLayout.Empty)
        loading.setLoadViewState(HnLoadingLayout.Loading, loading)

        ptr_refresh.apply {
            setMode(PtrFrameLayout.Mode.REFRESH)
            setPtrHandler(object : PtrDefaultHandler() {

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Setting the page back to 1 makes `requestSuccess` clear the old rows before
                    // adding the fresh ones.
                    mPage = 1
                    getData()
                }
            })
        }

        initRv()
        getData()
    }


    private fun initRv() {
        recyclerview.apply {
            layoutManager = HnLinearLayoutManager(mActivity)
            adapter = mSkillAdapter
        }
    }


    /**
     * Results that arrive after the activity is gone or finishing are dropped.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        if (type == mSkillBiz.SkillUserList) {
            HnUiUtils.closeRefresh(ptr_refresh)
            val homeData = obj as? HnSkillUserListModel
            homeData?.apply {
                d?.apply {
                    // Only page 1 replaces the list; later pages are appended.
                    if (mPage == 1) {
                        mSkillAdapter.data.clear()
                        mSkillAdapter.notifyDataSetChanged()
                    }
                    if (list.isEmpty()) {
                        loadSuccess(false)
                        mSkillAdapter.notifyDataSetChanged()

                    } else {
                        mSkillAdapter.addData(list)
                        // Any `next_page` other than "N" keeps load-more open. For example, 10
                        // rows with "Y" are added and load-more is marked complete, while rows
                        // with "N" end paging.
                        loadSuccess("N" != next_page)

                    }
                }
            }

            // This switches between the list, the loading view and `mEmptyLayout` according to the
            // current row count.
            HnUiUtils.showEmptyView(loading, mSkillAdapter.data.size, mSkillAdapter, mEmptyLayout)
            // 第一页刷新成功后滑动到顶部
            if (mPage == 1 && mSkillAdapter.data.size > 0) recyclerview.smoothScrollToPosition(0)
        }
    }

    /**
     * `loadMoreEnd(false)` stops further load-more calls, while `loadMoreComplete` allows the next
     * one.
     */
    private fun loadSuccess(canLoadMore: Boolean) {
        try {
            if (mSkillAdapter == null) {
                return
            }
            if (!canLoadMore) {
                mSkillAdapter.loadMoreModule.loadMoreEnd(false)
            } else {
                mSkillAdapter.loadMoreModule.loadMoreComplete()
            }
        } catch (e: Exception) {
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        when {
            // Hiding the fragment stops any playback the adapter started.
            hidden -> mSkillAdapter.setPlayingStop()
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        HnUiUtils.closeRefresh(ptr_refresh)
        // For example, if loading page 3 fails, `mPage` returns to 2, so the next load-more
        // requests page 3 again. A failed first page leaves `mPage` at 1.
        if (mPage > 1) {
            mPage--
            mSkillAdapter.loadMoreModule.loadMoreFail()
        }
        msg?.toast()
        // The loading view is set to its empty state on every failure, including load-more
        // failures.
        loading.setLoadViewState(HnLoadingLayout.Empty, loading)
    }

    override fun fetchData() {

    }

    override fun requesting() {
    }

    override fun getContentViewId(): Int {
        // This layout must contain the loading, `ptr_refresh` and `recyclerview` ids looked up in
        // `onViewCreated`.
        return R.layout.common_layout
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }


    /**
     * These are assigned in `onViewCreated`, so a request callback that arrives before then would
     * throw when reading them.
     */
    private lateinit var loading: HnLoadingLayout
    private lateinit var ptr_refresh: PtrClassicFrameLayout
    private lateinit var recyclerview: RecyclerView

}

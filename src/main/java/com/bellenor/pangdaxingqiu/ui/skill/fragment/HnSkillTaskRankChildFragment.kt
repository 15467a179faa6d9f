/*
 * Shows one ranking list inside a pager. A lazily created HnSkillBiz requests the skill dot
 * ranking for the period chosen by isDay and reports back through this fragment's
 * BaseRequestStateListener callbacks. onViewCreated sets up the loading layout, the refresh
 * handler and the RecyclerView before any result arrives. requestSuccess then fills the shared
 * adapter and passes the user's own rank entry to the host HnSkillTaskActivity, while a scroll
 * listener switches nested scrolling depending on whether the list rests at its first or last row.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnToastUtils
import com.seldarel.model.HnSkillDotRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillTaskActivity
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillTaskRankChildAdapter

import java.util.ArrayList

class HnSkillTaskRankChildFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {
    companion object {
        fun newInstance(requestType: Boolean): HnSkillTaskRankChildFragment {
            val fragment = HnSkillTaskRankChildFragment()

            return fragment
        }
    }

    /**
     * Created on first use, the first fetchData call; registering this fragment as listener routes
     * results to requestSuccess and requestFail.
     */
    private val mSkillBiz: HnSkillBiz by lazy {
        val biz =HnSkillBiz(mActivity)
        biz.setListener(this)
        biz
    }
    /**
     * getInt falls back to 0 when the key is absent, so a bundle without "position" counts as day;
     * with no arguments bundle at all the comparison is null == 0, which is false. The value is
     * computed once and then cached.
     */
    private val isDay: Boolean by lazy {
        arguments?.getInt("position", 0) == 0
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_skill_task_rank_child
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefresh()
        view.findViewById<RecyclerView>(R.id.mRecycler)?.run {
            layoutManager = HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            adapter = mAdapter
            // Leave nested scrolling to the parent only while the list sits at its top or bottom edge
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Each onScrolled call sets this from the last vertical delta: dy = 12 gives true,
                // while dy = -8 or 0 gives false.
                private var isScrollToTop: Boolean = false

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    isScrollToTop = dy > 0
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        val linearLayoutManager = layoutManager as HnLinearLayoutManager
                        var isReady = false
                        // Example with ten rows: resting with row 0 fully visible after dy = -8
                        // keeps nested scrolling enabled, but after dy = 12 it is disabled. The
                        // top check runs first, so a short list with both ends visible never
                        // reaches the bottom check.
                        isReady = if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            setNestedScrollingEnabled(!isScrollToTop)
                            true
                        } else {
                            false
                        }
                        if (!isReady) {
                            // The bottom edge mirrors the top: with row 9 of 10 fully visible, dy
                            // = 12 enables nested scrolling and dy = -8 disables it.
                            isReady = if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.itemCount - 1) {
                                setNestedScrollingEnabled(isScrollToTop)
                                true
                            } else {
                                false
                            }
                            if (!isReady) {
                                // Anywhere between the two edges, nested scrolling is turned back
                                // on.
                                setNestedScrollingEnabled(true)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            })
        }

    }

    /**
     * Runs from onViewCreated after super, so view is already set for the non-null assertions.
     * Reloading from the error state shows Loading again before requesting.
     */
    private fun initRefresh() {
        view!!.findViewById<HnLoadingLayout>(R.id.mLoadingLayout)?.apply {
            setStatus(HnLoadingLayout.Loading)
            setOnReloadListener {
                setStatus(HnLoadingLayout.Loading)
                fetchData()
            }
        }
        view!!.findViewById<PtrClassicFrameLayout>(R.id.mSpring)?.apply {
            mode =PtrFrameLayout.Mode.NONE
            // Any refresh that begins simply repeats the rank request.
            ptrHandler = object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    fetchData()
                }
            }
        }
    }

    override fun fetchData() {
        mSkillBiz.getSkillDotRank(isDay)
    }

    override fun requestSuccess(requestType: String?, hintMessage: String?, returnData: Any?) {
        // Results that arrive while the host is finishing or gone are dropped.
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // Other request types reported by the biz are ignored here.
        if (requestType == mSkillBiz.SkillDotRank) {
            view!!.findViewById<HnLoadingLayout>(R.id.mLoadingLayout).setStatus(HnLoadingLayout.Success)
            val model = returnData as HnSkillDotRankModel
            val rankData = model.d
            val rankList = rankData?.list
            if (rankData != null && rankList != null) {
                mAdapter.apply {
                    // setList replaces the rows rather than appending, so each load shows only the
                    // latest ranking.
                    setList(rankList)
                    if (data.size <= 0) {
                        setEmptyView(layoutInflater.inflate(R.layout.layout_empty_page, null))
                    }
                }
                mActivity?.run {
                    // Only the task activity receives the user's own entry; each successful load
                    // appends user_info to its mMyRankInfo and displays it.
                    if (this is HnSkillTaskActivity) {
                        mMyRankInfo.add(rankData.user_info)
                        updateMyRank(rankData.user_info)
                    }
                }
            } else {
                // When d or its list is missing, rows from an earlier load stay; the empty page
                // appears only if nothing was shown yet.
                if (mAdapter.data.size <= 0) {
                    mAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_empty_page, null))
                }
            }
        }
    }

    /**
     * Starts empty and is attached in onViewCreated before any data arrives.
     */
    internal val mAdapter: HnSkillTaskRankChildAdapter by lazy {
        HnSkillTaskRankChildAdapter(ArrayList())
    }

    override fun requestFail(requestType: String?, code: Int, errorMessage: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // The error status lets the user retry through the reload listener set in initRefresh.
        view?.findViewById<HnLoadingLayout>(R.id.mLoadingLayout)?.setStatus(HnLoadingLayout.Error)
        // An empty message shows no toast; null differs from "" and is still passed to the toast.
        if (errorMessage != "") {
            HnToastUtils.showBottomToast(errorMessage)
        }
    }

    override fun requesting() {

    }
}

/*
 * Shows a list of lucky-rate entries in a three-column grid whose data is pushed in by the caller
 * through updateData instead of being fetched here. onViewCreated must run first: it binds the
 * three views, forces the loading layout straight to its success state, turns pull-to-refresh off
 * and attaches the adapter. The adapter is created lazily on first use, and its single flag comes
 * from the "id" argument.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daliwangluo.voiceapp.R
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrFrameLayout
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.room.game.nugget.adapter.HnNuggetLuckAdapter
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRuleConfigModel

class HnRoomNuggetRewardLuckFragment : BaseScollFragment() {
    private lateinit var loadingLayout: HnLoadingLayout
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var recyclerview: RecyclerView

    /**
     * Defaults to "0" both when there are no arguments and when "id" is missing, so getInstance(),
     * which sets no arguments, always yields "0".
     */
    private val mPos: String by lazy {
        arguments?.getString("id", "0") ?: "0"
    }

    /**
     * Receives true only when mPos is "0". For an instance from getInstance() this is always the
     * case.
     */
    private val mAdapter: HnNuggetLuckAdapter by lazy {
        HnNuggetLuckAdapter("0" == mPos)
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun getContentViewId(): Int {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout
    }

    /**
     * Reads a lateinit field, so it must only be called after onViewCreated has run initViewId.
     */
    override fun getScrollableView(): View {
        return recyclerview
    }

    override fun refreshComplete() {

    }

    override fun pullToRefresh() {

    }

    override fun fetchData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewId(view)
        // Nothing is loaded here, so the loading layout is marked successful at once rather than
        // showing a spinner.
        loadingLayout.setStatus(HnLoadingLayout.Success)
        mRefresh.mode = PtrFrameLayout.Mode.NONE
        initRv()
    }

    /**
     * Replaces the whole list. It can run before or after initRv, because both use the same lazily
     * created adapter.
     */
    fun updateData(mutableList: MutableList<HnNuggetRuleConfigModel.DBean.MiningLuckyRateBean>) {
        mAdapter.setList(mutableList)
    }

    private fun initRv() {
        // Disabling horizontal scrolling keeps the three-column grid to vertical movement only.
        recyclerview.layoutManager = object : GridLayoutManager(recyclerview.context, 3) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        recyclerview.adapter = mAdapter
    }

    private fun initViewId(view: View) {
        loadingLayout = view.findViewById(com.hn.library.R.id.loading)
        mRefresh = view.findViewById(R.id.ptr_refresh)
        recyclerview = view.findViewById(R.id.recyclerview)
    }


    companion object {
        fun getInstance(): HnRoomNuggetRewardLuckFragment {
            return HnRoomNuggetRewardLuckFragment()
        }
    }
}

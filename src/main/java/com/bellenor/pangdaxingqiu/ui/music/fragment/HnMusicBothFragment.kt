/*
 * Shows a paged music list whose data comes from HnMusicBiz and returns through this fragment's
 * BaseRequestStateListener callbacks, which branch on the request type. The shared mPage counter
 * drives paging: a refresh, a reload or getData without a keyword resets it to 1, and load-more
 * increments it before requesting. A page-1 result replaces the list and later pages append to it.
 * Tapping the add button on a row sends a request keyed by the row position; on success that row
 * is marked as added and handed to a parent HnMusicHomeDialog.
 */
package com.bellenor.pangdaxingqiu.ui.music.fragment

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
import com.seldarel.model.HnMusicListUserModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicSheetBothAdapter
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicReportDialog

class HnMusicBothFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {
    /**
     * Built lazily on first access, which happens in initRv. Its callbacks use mMusicBiz, which is
     * itself lazy and registers this fragment as its listener when first created.
     */
    private val mAdapter: HnMusicSheetBothAdapter by lazy {
        HnMusicSheetBothAdapter().apply {
            loadMoreModule.loadMoreView = CustomLoadMoreView()
            loadMoreModule.preLoadNumber = 6
            // With preLoadNumber at 6, load-more starts six items before the end. It bumps mPage
            // first, so the request asks for the next page, and it always sends an empty keyword.
            loadMoreModule.setOnLoadMoreListener {
                mPage++
                mMusicBiz.getMusicCommonList(mPage, "")
            }
            setOnChildClickListener {
                // The row position travels with the add request and comes back as the response
                // string in requestSuccess.
                onAddClickFun { position, item ->
                    mMusicBiz.musicAddOrDelete(position, item.music_source_id, mMusicBiz.MUSIC_ADD)
                }
                onReportClickFun { position, item ->
                    mActivity?.let {
                        // Skips the report dialog while the activity is finishing, because showing
                        // a fragment dialog at that point can fail.
                        if (!it.isFinishing) {
                            HnMusicReportDialog.getInstance(item.music_source_id).show(childFragmentManager)
                        }
                    }
                }
            }

        }
    }

    internal val mMusicBiz by lazy {
        HnMusicBiz(mActivity).apply {
            setListener(this@HnMusicBothFragment)
        }
    }


    private lateinit var loadingLayout: HnLoadingLayout
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var rv: RecyclerView

    /**
     * Starts at 1. A value of 1 makes the next list result replace the adapter data; any higher
     * value makes it append.
     */
    private var mPage = 1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        mRefresh = view.findViewById(R.id.mRefresh)
        rv = view.findViewById(R.id.rv)
        // Views must be bound before initRefresh and initRv use them, and the adapter must be
        // attached before getData's result arrives.
        initRefresh()
        initRv()
        getData()
    }

    private fun initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH) //设置刷新模式，分为上拉和下拉
        mRefresh.ptrHandler = object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Clearing the parent's search text keeps the reloaded, unfiltered page 1
                // consistent with what that dialog shows.
                val parentFragment = parentFragment
                if (parentFragment is HnMusicHomeDialog) {
                    parentFragment.clearSearchText()
                }
                mPage = 1
                getData()
            }
        }
        // The loading state stays until the first list response calls showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
        loadingLayout.setOnReloadListener {
            mPage = 1
            getData()
        }
    }

    /**
     * 获取数据
     */
    fun getData(keyword: String = "") {
        // A search keeps the current page number, while an empty keyword always restarts at page
        // 1.
        if(keyword.isEmpty()) mPage = 1
        mMusicBiz.getMusicCommonList(mPage, keyword)
    }

    /**
     * 初始化列表
     */
    private fun initRv() {
        rv.layoutManager = HnLinearLayoutManager(rv.context)
        rv.adapter = mAdapter
    }

    private fun refreshFinish() {
        mRefresh.refreshComplete()
    }

    @Synchronized
    fun showEmptyView() {
        // An empty adapter shows the Empty state; any data shows Success, even when the latest
        // request brought nothing.
        if (mAdapter.data.isEmpty()) {
            loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
        } else {
            loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
        }
        setNetwork(loadingLayout)
    }






    override fun getContentViewId(): Int {
        return R.layout.fragment_music_my
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun fetchData() {

    }
    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        mActivity?.let {
            if (it.isFinishing) return
            if (mMusicBiz.MusicListCommon == type) {
                refreshFinish()
                // A null model skips showEmptyView, but the refresh mode below is still updated.
                val model = obj as HnMusicListUserModel?
                if (model != null) {
                    // An empty or missing page leaves the adapter untouched, so earlier pages stay
                    // visible.
                    if (null != model.d && null != model.d.list && model.d.list.isNotEmpty()) {
                        if (mPage == 1) {
                            mAdapter.setList(model.d.list)
                        } else {
                            mAdapter.addData(model.d.list)
                        }
                    }
                    showEmptyView()
                }
                // 20 is the page size passed along with the current page and the total item count.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            } else if (mMusicBiz.MusicAdd == type) {
               response?.let {
                   val position = it.toInt()
                   val adapter=mAdapter
                   // The range check guards against the list being shorter than the saved
                   // position, for example after a refresh replaced it.
                   if(position in 0 until adapter.data.size){
                       adapter.data[position].added="Y"
                       adapter.notifyItemChanged(position)
                       val parentFragment = parentFragment
                       if(parentFragment is HnMusicHomeDialog){
                            parentFragment.musicAddToMySheet(adapter.data[position])
                       }
                   }
               }

            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        mActivity?.let {
            if (it.isFinishing) return
            if (mMusicBiz.MusicListCommon == type) {
                refreshFinish()
                showEmptyView()
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            } else{
                msg?.toast()
            }
        }
    }

}

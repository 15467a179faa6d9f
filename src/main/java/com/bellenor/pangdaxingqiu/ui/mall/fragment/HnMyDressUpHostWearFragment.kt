/*
 * Shows a two-column, paged grid of the user's dress-up items of the kind named by the "type"
 * argument, and lets the user pick one to wear. onViewCreated binds the views, sets up
 * pull-to-refresh and the adapter, then asks mBiz for page 1. Load-more raises mPage and requests
 * the next page. Every reply comes back through requestSuccess or requestFail, which branch on the
 * request type: list replies replace or append rows depending on mPage, and edit replies store the
 * returned id as the adapter's worn item. mPage is the shared paging state and is reset to 1 on
 * refresh or reload.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.model.HnMallListModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnMallBiz
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMyDressUpHostWearAdapter

class HnMyDressUpHostWearFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {
    private lateinit var mLoadLayout: HnLoadingLayout
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var mEmptyLayout: View
    private var mPage: Int = 1
    /**
     * Read once, on first use. A missing bundle or key gives an empty string, which falls through
     * to the branches that only call done().
     */
    private val mType by lazy {
        arguments?.getString("type", "") ?: ""
    }
    /**
     * Registers this fragment as the listener, so replies to every mBiz call arrive in
     * requestSuccess or requestFail.
     */
    private val mBiz by lazy {
        val biz = HnMallBiz(mActivity)
        biz.setListener(this)
        biz
    }


    companion object {
        fun getInstance(): HnMyDressUpHostWearFragment {
            return HnMyDressUpHostWearFragment()
        }
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_my_dress_up_host_wear
    }

    override fun fetchData() {
    }

    override fun requesting() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoadLayout = view.findViewById(com.hn.library.R.id.loading)
        mRefresh = view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh)
        recyclerView = view.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview)
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout)
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, recyclerView.parent as ViewGroup, false)
        val mEmptyView = mEmptyLayout.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading)
        mEmptyView.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        mEmptyView.status = 1
        initRefresh()
        initRv()
        getData()
    }

    /**
     * Sends the literal "0" to the edit call that matches mType. It returns early when the
     * fragment is not added or is detached, so no request goes out from a dead fragment.
     */
    fun clearDress() {
        if (!isAdded || isDetached) return
        if (mType == "host_seat") {
            mBiz.editHostFrame("0")
        } else if (mType == "entrance_effects") {
            mBiz.editUserEntranceEffects("0")
        } else {
            mActivity.done()
        }
    }

    private fun initRv() {
        recyclerView.run {
            try {
                // With change animations off, rows do not flash when notifyDataSetChanged runs
                // after an edit. Any exception here is printed and setup continues.
                itemAnimator?.changeDuration = 0
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            } catch (th: Throwable) {
                th.printStackTrace()
            }

            layoutManager = GridLayoutManager(mActivity, 2)
            adapter = mAdapter
        }
    }

    /**
     * Built lazily, so the load-more and use listeners are attached once, the first time the
     * adapter is touched.
     */
    private val mAdapter by lazy {
        val adapter = HnMyDressUpHostWearAdapter()
        adapter.loadMoreModule.run {
            loadMoreView = CustomLoadMoreView()
            preLoadNumber = 6
            setOnLoadMoreListener {
                // mPage is raised before the request, so the reply sees a page above 1 and appends
                // rather than replaces.
                mPage++
                getData()
            }
        }
        adapter.setUseListener {
            // Tapping the item already worn, or one whose expire_flg is "Y", does nothing: no
            // progress dialog and no request.
            if (adapter.useage_id == it.ornament_id || it.expire_flg == "Y") {
                return@setUseListener
            }
            if (mActivity != null && !mActivity.isFinishing) {
                // The progress state opened here is closed by done() in both reply handlers. For
                // an unknown mType it is closed immediately.
                mActivity.showDoing("", null)
                if (mType == "host_seat") {
                    mBiz.editHostFrame(it.ornament_id)
                } else if (mType == "entrance_effects") {
                    mBiz.editUserEntranceEffects(it.ornament_id)
                } else {
                    mActivity.done()
                }
            }
        }

        adapter
    }


    private fun getData() {
        mBiz.getMyMallList(mType, mPage)
    }

    private fun initRefresh() {

        mLoadLayout.setOnReloadListener {
            // Reloading from the loading layout restarts at page 1, so the reply replaces the
            // whole list.
            mPage = 1
            getData()
        }

        mRefresh.run {
            mode = PtrFrameLayout.Mode.REFRESH
            ptrHandler = object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Pull-to-refresh also restarts at page 1.
                    mPage = 1
                    getData()
                }
            }
        }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing) {
            if (mBiz.MallMyDressUpList == type) {
                mRefresh.refreshComplete()
                val data = obj as HnMallListModel?
                data?.d?.run {
                    if (mType == "host_seat") {
                        // The worn id comes from the model field that matches mType, and is set
                        // before the rows are bound.
                        user_host_seat?.run {
                            mAdapter.useage_id = ornament_id
                        }
                    } else if (mType == "entrance_effects") {
                        user_entrance_effects?.run {
                            mAdapter.useage_id = ornament_id
                        }
                    }
                }
                if (data != null && data.d != null && data.d.list != null) {
                    // Example: after a refresh mPage is 1, so setList replaces the rows. After two
                    // load-mores mPage is 3, so the new rows are appended.
                    if (mPage == 1) {
                        mAdapter.setList(data.d.list)
                    } else {
                        mAdapter.addData(data.d.list)
                    }
                }
                showEmptyView()
                // Passes the current page, a page size of 20 and the loaded row count.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            } else if (mBiz.MallEditHostFrame == type || mBiz.MallEditUserEntranceEffects == type) {
                mActivity.done()
                if (response != null) {
                    // The response body becomes the new worn id. A full redraw updates both the
                    // old and the new worn marks.
                    mAdapter.useage_id = response
                    mAdapter.notifyDataSetChanged()
                }

            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity != null && !mActivity.isFinishing) {
            if (mBiz.MallMyDressUpList == type) {
                // A failed list request stops the spinner and recomputes the empty or content
                // state. mPage is not rolled back.
                mRefresh.refreshComplete()
                showEmptyView()
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            } else if (mBiz.MallEditHostFrame == type || mBiz.MallEditUserEntranceEffects == type) {
                mActivity.done()
            }
            // The toast is shown for failures of any request type.
            if (msg != null)
                msg.toast()
        }
    }

    @Synchronized
    fun showEmptyView() {
        // state 1 shows the empty view, state 0 the content
        if (mAdapter.data.size < 1) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadLayout)
        } else {
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        }
    }

}

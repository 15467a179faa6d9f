/*
 * Shows a paged, pull-to-refresh list of a user's fans, where the viewer can follow or unfollow
 * each fan or open the fan's home page. onViewCreated binds the views, builds the empty view, sets
 * up refresh and the recycler, and then requests page 1 through HnUserBiz. HnUserBiz reports back
 * through requestSuccess and requestFail, because the fragment registers itself as its listener.
 * Refresh, reload and load-more all share mPage: refresh and reload reset it to 1, and load-more
 * increments it before calling getData. A page-1 result replaces mData, and a result for any later
 * page is appended to it.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.control.HnUserControl
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.model.HnFollowModel
import com.seldarel.model.HnUserListModel
import com.seldarel.model.HnUserListModel.DBean.ListBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnUserBiz
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnFollowAdapter
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

class HnFansFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    private lateinit var mRefresh:PtrClassicFrameLayout
    private lateinit var mRecycler: RecyclerView
    private lateinit var mLoadLayout : HnLoadingLayout
    /**
     * Created on first use in getData, and at that moment the fragment is set as its listener so
     * user-list results reach requestSuccess or requestFail.
     */
    private val mUserBiz: HnUserBiz by lazy { HnUserBiz(mActivity).apply { setListener(this@HnFansFragment) } }
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun getContentViewId(): Int {
        return R.layout.common_layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViewId must run first, because initEmptyView reads mRecycler's parent and the later
        // steps use the other lateinit views.
        initViewId(view)
        initEmptyView()
        initRefresh()
        initRv()
        getData()
    }

    /**
     * 设置空view
     */
    private fun initEmptyView(){
        // Inflated with the recycler's parent for layout params but not attached to it;
        // showEmptyView hands it to the adapter only when the list is empty.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, mRecycler.parent as ViewGroup, false)
        val emptyLoad = mEmptyLayout!!.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading)
        emptyLoad.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        emptyLoad.status = 1
    }

    private fun initRefresh(){
        mRefresh.mode = PtrFrameLayout.Mode.REFRESH
        mRefresh.ptrHandler = object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Restarting at page 1 makes requestSuccess clear mData before adding the new
                // results.
                mPage = 1
                getData()
            }
        }

        // The loading state stays until the first response, and reloading repeats the first-page
        // request.
        mLoadLayout.setLoadViewState(HnLoadingLayout.Loading,mLoadLayout)
        mLoadLayout.setOnReloadListener {
            mPage = 1
            getData()
        }
    }

    private fun initRv(){
        mRecycler.layoutManager = HnLinearLayoutManager(mActivity,RecyclerView.VERTICAL,false)
        mRecycler.setHasFixedSize(true)
        mRecycler.adapter = mAdapter
    }

    private var mPage = 1
    private fun getData(){
        // Requests the "fans" list for mUserId at the current page; the result arrives later
        // through the listener callbacks.
        mUserBiz.getUserList("fans",null,mPage,null,mUserId)
    }

    private fun initViewId(view:View){
        mLoadLayout = view.findViewById(com.hn.library.R.id.loading)
        mRefresh = view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh)
        mRecycler = view.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview)
        mLoadLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.main_line_bg))
    }

    private var mEmptyLayout: View? = null
    private val mUserId by lazy {
        // Read from the "id" argument, falling back to an empty string when there are no arguments
        // or the key is missing.
        arguments?.getString("id") ?: ""
    }

    private val mAdapter by lazy {
        val mAdapter = HnFollowAdapter(mData)
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is advanced before fetching, so requestSuccess appends this page instead of
            // replacing the list.
            mPage++
            getData()
        }
        mAdapter.loadMoreModule.preLoadNumber = 6
        mAdapter.loadMoreModule.loadMoreView = CustomLoadMoreView()

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (mActivity != null && !(position >= adapter.data.size || adapter.data.size <= 0)) {
                // The guard above drops clicks whose position is outside the current data, so the
                // cast below only reads a valid index.
                val bean = adapter.data[position] as ListBean
                when (view.id) {
                    R.id.mTvFollow -> {
                        HnUserControl.getInstance().setFollowState(bean.user_id, bean.user_follow_flg, object : HnUserControl.OnUserFollowListener {
                            override fun onSuccess(uid: String, state: String, obj: Any) {
                                // The callback can return after the activity starts finishing, and
                                // in that case the UI is left alone.
                                if (mActivity != null && !mActivity.isFinishing) {
                                    // A result for a user other than the tapped row's is ignored.
                                    if (bean.user_id == uid) {
                                        // A state of "Y" sets the flag to "N", and any other state
                                        // sets it to "Y"; only this row is rebound.
                                        bean.user_follow_flg = if ("Y" == state) "N" else "Y"
                                        adapter.notifyItemChanged(position)
                                        if ("N" == state) {
                                            // When state is "N", the response is read as
                                            // HnFollowModel, and its room collect flag and room id
                                            // are passed to setCollectRoom.
                                            val followModel = obj as HnFollowModel
                                            HnUserControl.getInstance().setCollectRoom(mActivity,followModel.d.room_collect_flg,followModel.d.room_id)
                                        }
                                    }
                                }
                            }

                            override fun onError(errCode: Int, msg: String) {
                                if (mActivity != null && !mActivity.isFinishing) {
                                    HnToastUtils.showCenterToast(msg)
                                }
                            }
                        })
                    }
                    R.id.mIvHead -> HnUserHomeActivity.luncher(mActivity,bean.user_id)
                }
            }
        }
        mAdapter
    }

    private val mData = ArrayList<ListBean>()
    override fun fetchData() {
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing){
            mActivity.done()

            // Only responses of the user-list type are handled here.
            if (mUserBiz.UserList == type){
                refreshFinish()
                val listModel = obj as HnUserListModel?
                if (null != listModel && null != listModel.d && null != listModel.d.list){
                    // Page 1 replaces the list; every later page appends to it.
                    if (mPage == 1){
                        mData.clear()
                    }
                    mData.addAll(listModel.d.list)
                    mAdapter.notifyDataSetChanged()
                    showEmptyView()
                }else{
                    showEmptyView()
                }
                // Runs on every user-list response, with or without data, passing the adapter,
                // mPage, 20 and the current item count.
                HnUiUtils.setRefreshMode(mAdapter,mPage, 20,mData.size)
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity != null && !mActivity.isFinishing){
            mActivity.done()
            // A failed load still ends the refresh animation and updates the empty view, so the
            // pull indicator does not stay up.
            if (mUserBiz.UserList ==type){
                HnToastUtils.showCenterToast(msg)
                refreshFinish()
                showEmptyView()
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size)
            }
        }
    }

    @Synchronized
    fun showEmptyView() {
        // The loading layout switches to Success first, and the empty layout is attached only when
        // mData holds no items.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout)

        if (mData.size < 1 && mAdapter != null && mEmptyLayout != null) {
            // A view can have only one parent, so the empty layout is detached from any previous
            // parent before it is set again.
            if (mEmptyLayout!!.parent != null) {
                (mEmptyLayout!!.parent as ViewGroup).removeView(mEmptyLayout)
            }
            mAdapter.setEmptyView(mEmptyLayout!!)
        }
        setNetwork(mLoadLayout)
    }


    private fun refreshFinish() {
        mRefresh.refreshComplete()
    }
}

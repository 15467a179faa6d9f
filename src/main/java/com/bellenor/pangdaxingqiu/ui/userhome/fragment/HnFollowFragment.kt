/*
 * Shows a paged list of the users a given user follows, with pull-to-refresh, load-more and
 * per-row follow toggling. onViewCreated binds the views, builds the empty view, wires refresh and
 * reload, attaches the adapter and requests page 1 through HnUserBiz with type "follow". Results
 * come back through the BaseRequestStateListener callbacks, which end the refresh, replace or
 * append rows, show the empty view and update load-more. mPage is shared state: refresh and reload
 * reset it to 1, and load-more increments it before each getData call.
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

/**
 * Bundle key under which getFollowInstance stores the user id.
 */
const val PARAM_FANS_FOLLOW_USER_ID = "PARAM_FANS_FOLLOW_USER_ID"

fun getFollowInstance(userId: String): HnFollowFragment {
    val fragment = HnFollowFragment()
    val bundle = Bundle()
    bundle.putString(PARAM_FANS_FOLLOW_USER_ID, userId)
    fragment.arguments = bundle
    return fragment
}

class HnFollowFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {
    /**
     * Created on first use in getData. Registering this fragment as listener routes every response
     * to requestSuccess or requestFail.
     */
    private val mUserBiz by lazy {
        val biz = HnUserBiz(mActivity)
        biz.setListener(this)
        biz
    }

    private val mData = ArrayList<ListBean>()
    private val mUserId by lazy { arguments?.getString("id") ?: "" }

    private lateinit var mLoadLayout: HnLoadingLayout
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var mRecycler: RecyclerView

    private var mPage = 1
    /**
     * Built lazily on first access, which happens in initRv. Load-more raises mPage before
     * fetching, so the next response is appended rather than replacing rows.
     */
    private val mAdapter by lazy {
        val fragment = this
        val adapter = HnFollowAdapter(mData)
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        adapter.loadMoreModule.preLoadNumber = 6
        adapter.loadMoreModule.setOnLoadMoreListener {
            fragment.mPage += 1
            fragment.getData()
        }
        // The lambda's mAdapter parameter shadows the property and is the adapter that raised the
        // click. The position check guards against stale positions after the list changed.
        adapter.setOnItemChildClickListener { mAdapter, view, position ->
            if (fragment.mActivity != null && position < mAdapter.data.size && mAdapter.data.size > 0) {
                val bean: ListBean = mAdapter.data[position] as ListBean
                when (view.id) {
                    R.id.mIvHead -> {
                        HnUserHomeActivity.luncher(fragment.mActivity!!, bean.user_id)
                    }
                    R.id.mTvFollow -> {
                        HnUserControl.getInstance().setFollowState(bean.user_id, bean.user_follow_flg, object : HnUserControl.OnUserFollowListener {
                            override fun onSuccess(uid: String, state: String, obj: Any) {
                                if (fragment.mActivity != null && !fragment.mActivity!!.isFinishing && bean.user_id == uid) {
                                    // Flips the local flag from the reported state: "Y" becomes
                                    // "N" and anything else becomes "Y". Only that row is redrawn.
                                    bean.user_follow_flg = if ("Y" == state) "N" else "Y"
                                    mAdapter.notifyItemChanged(position)
                                    // Only when the reported state was "N" is obj read as an
                                    // HnFollowModel and its room collect flag and room id passed
                                    // on.
                                    if ("N" == state){
                                        val followModel = obj as HnFollowModel
                                        HnUserControl.getInstance().setCollectRoom(fragment.mActivity!!, followModel.d.room_collect_flg, followModel.d.room_id)
                                    }
                                }
                            }

                            override fun onError(code: Int, msg: String) {
                                if (fragment.mActivity != null && !fragment.mActivity!!.isFinishing){
                                    HnToastUtils.showCenterToast(msg)
                                }
                            }

                        })
                    }
                }
            }
        }
        adapter
    }

    override fun getContentViewId(): Int = R.layout.common_layout

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    /**
     * Order matters. initViewId must run first, because initEmptyView reads mRecycler.parent and
     * the lateinit views throw if read before assignment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewId(view)
        initEmptyView()
        initRefresh()
        initRv()
        getData()
    }

    private fun initEmptyView(){
        // Inflated against the recycler's parent without attaching it, so showEmptyView can later
        // hand it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, mRecycler.parent as ViewGroup, false)
        val layout = mEmptyLayout!!.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading)
        layout.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        layout.setStatus(HnLoadingLayout.Empty)

    }

    private fun initRefresh(){
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH)
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mPage = 1
                getData()
            }
        })

        // Starts in the Loading state until the first response arrives. Reload restarts from page
        // 1.
        mLoadLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout)
        mLoadLayout.setOnReloadListener {
            mPage = 1
            getData()
        }
    }

    private fun initRv(){
        mRecycler.layoutManager = HnLinearLayoutManager(mActivity, 1, false)
        mRecycler.setHasFixedSize(true)
        mRecycler.adapter = mAdapter
    }

    private fun getData(){
        mUserBiz.getUserList("follow", null, mPage, null, mUserId)
    }

    private fun initViewId(view: View) {
        mLoadLayout = view.findViewById(com.hn.library.R.id.loading)
        mRefresh = view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh)
        mRecycler = view.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview)

        mLoadLayout.setBackgroundColor(ContextCompat.getColor(mActivity!!, R.color.main_line_bg))
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity!!.isFinishing){
            return
        }

        mActivity!!.done()
        // Only results of the user-list request are handled. Any other type is ignored apart from
        // done().
        if (mUserBiz.UserList == type){
            refreshFinish()
            val data = obj as HnUserListModel?
            if (data != null && data.d != null && data.d.list != null){
                // Page 1 replaces the list, and later pages append. For example, 20 rows plus a
                // page-2 response of 20 gives 40.
                if (mPage == 1){
                    mData.clear()
                }
                mData.addAll(data.d.list)
                mAdapter.notifyDataSetChanged()

                showEmptyView()
            }else{
                showEmptyView()
            }

            // Passes the current page, 20 and the row count to HnUiUtils.setRefreshMode after each
            // result.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size)
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing){
            return
        }

        mActivity!!.done()
        // On failure the rows already loaded are kept and only the refresh and loading states are
        // closed.
        if (mUserBiz.UserList == type){
            HnToastUtils.showCenterToast(msg)

            refreshFinish()
            showEmptyView()

            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size)
        }
    }

    /**
     * Synchronized on the fragment instance. Both success and failure call it.
     */
    @Synchronized
    fun showEmptyView(){
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        // The empty view is given to the adapter only when no rows are loaded.
        if (mData.size < 1 && mAdapter != null && mEmptyLayout != null) {
            // A View can have only one parent. Detaching it first avoids the IllegalStateException
            // that re-adding an attached view throws.
            if (mEmptyLayout!!.parent != null) {
                val parent = mEmptyLayout!!.parent as ViewGroup
                parent.removeView(mEmptyLayout)
            }
            mAdapter.setEmptyView(mEmptyLayout!!)
        }
        setNetwork(mLoadLayout)
    }

    /**
     * Null until initEmptyView runs, so showEmptyView skips the empty view before then.
     */
    private var mEmptyLayout: View? = null

    private fun refreshFinish(){
        mRefresh.refreshComplete()
    }

    /**
     * Does nothing here, because the first load starts from onViewCreated.
     */
    override fun fetchData() {

    }
}

/*
 * Shows a paged list of the user's owned ornaments of one kind and lets the user wear one or clear
 * the worn one. onViewCreated binds the views, sets up refresh and the list, then asks mBiz for
 * page 1. Results come back through the BaseRequestStateListener callbacks, which branch on the
 * request type string. mPage is shared state: refresh and reload reset it to 1, load-more
 * increments it, and requestSuccess uses it to choose between replacing and appending.
 * mAdapter.useage_id marks the worn item and is set both from the list response and from edit
 * responses.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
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
import com.seldarel.model.HnMallListModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnMallBiz
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMyDressUpWearAdapter

class HnMyDressUpWearFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    /**
     * Ornament kind for this page, read from the "type" argument; with no bundle or no key it is
     * "", which matches no named branch of the when blocks below.
     */
    private val mType by lazy {
        arguments?.getString("type", "") ?: ""
    }
    private lateinit var mLoadLayout: HnLoadingLayout
    private var mPage = 1
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var mEmptyLayout: View
    /**
     * Lazy, so it is built only after mActivity is available; it registers this fragment as the
     * listener, so its results arrive in requestSuccess or requestFail.
     */
    private val mBiz: HnMallBiz by lazy {
        val mallBiz = HnMallBiz(mActivity)
        mallBiz.setListener(this)
        mallBiz
    }
    private val mAdapter: HnMyDressUpWearAdapter by lazy {
        val adapter = HnMyDressUpWearAdapter(mType)
        // Load-more asks for the next page before the end of the list is reached; incrementing
        // mPage first makes requestSuccess append rather than replace.
        adapter.loadMoreModule.run {
            loadMoreView = CustomLoadMoreView()
            preLoadNumber=6
            setOnLoadMoreListener {
                mPage++
                getData()
            }
        }
        adapter.setUseListener {
            // Only an item that is not already worn and whose expire_flg is not "Y" sends a
            // request; tapping the worn item or an expired one does nothing.
            if (adapter.useage_id != it.ornament_id && "Y" != it.expire_flg) {
                if ((mActivity == null || mActivity.isFinishing).not()) {
                    // Opens a progress state that requestSuccess or requestFail closes with
                    // done(); the else branch closes it at once because no request is sent.
                    mActivity.showDoing("", null)
                    when (mType) {
                        "bubble" -> {
                            mBiz.editUserBubble(it.ornament_id)
                        }
                        "avatar_frame" -> {
                            mBiz.editUserAvatarFrame(it.ornament_id)
                        }
                        "sound_wave" -> {
                            mBiz.editUserSoundWave(it.ornament_id)
                        }
                        "mount" -> {
                            mBiz.editUserMount(it.ornament_id)
                        }
                        "title" -> {
                            mBiz.editUserHeadTitle(it.ornament_id)
                        }
                        "profile_effects" -> {
                            mBiz.editUserHomeEff(it.ornament_id)
                        }
                        else -> mActivity.done()
                    }
                }
            }
        }
        adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoadLayout = view.findViewById(com.hn.library.R.id.loading)
        mRefresh = view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh)
        recyclerView = view.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview)
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout)
        // Inflated with the list's parent for layout params but not attached to it.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, recyclerView.parent as ViewGroup, false)
        val emptyLoadLayout = mEmptyLayout.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading)
        emptyLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        emptyLoadLayout.status = 1
        initRefresh()
        initRv()
        getData()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_my_dress_up_host_wear
    }

    override fun fetchData() {

    }

    private fun initRv() {
        try {
            // Disables change animations so rows redraw without a crossfade when
            // notifyDataSetChanged runs after a wear change; any exception is printed and setup
            // continues.
            recyclerView.itemAnimator?.changeDuration = 0
            if (recyclerView.itemAnimator is SimpleItemAnimator) {
                (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        recyclerView.layoutManager = HnLinearLayoutManager(mActivity)
        recyclerView.adapter= mAdapter
    }

    /**
     * Sends the current mPage, so callers must set mPage before calling.
     */
    private fun getData() {
        mBiz.getMyMallList(mType, mPage)
    }

    private fun initRefresh() {
        // Reload and pull-to-refresh both reset to page 1, so the next success replaces the list
        // instead of appending.
        mLoadLayout.setOnReloadListener {
            mPage = 1
            getData()
        }
        mRefresh.run {
            mode = PtrFrameLayout.Mode.REFRESH
            ptrHandler = object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    mPage = 1
                    getData()
                }
            }
        }

    }

    @Synchronized
    fun showEmptyView() {
        // Chooses Empty when the adapter holds no items, otherwise Success.
        if (mAdapter.data.size < 1) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadLayout)
        } else {
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        }
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Drops results that arrive after the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        when (type) {
            mBiz.MallMyDressUpList -> {
                mRefresh.refreshComplete()
                // A null model skips the worn-id and list updates, but the loading state and
                // refresh mode are still updated below.
                val data = obj as HnMallListModel?
                data?.d?.let {
                    // The worn id changes only when the response carries the field matching this
                    // page's kind; otherwise the previous value stays.
                    when (mType) {
                        "bubble" -> {
                            it.user_bubble?.let { v ->
                                mAdapter.useage_id = v.ornament_id
                            }
                        }

                        "avatar_frame" -> {
                            it.user_avatar_frame?.let { v ->
                                mAdapter.useage_id = v.ornament_id
                            }
                        }

                        "sound_wave" -> {
                            it.user_sound_wave?.let { v ->
                                mAdapter.useage_id = v.ornament_id
                            }
                        }

                        "mount" -> {
                            it.user_mount?.let { v ->
                                mAdapter.useage_id = v.ornament_id
                            }
                        }

                        "title" -> {
                            it.user_title_id?.let { v ->
                                mAdapter.useage_id = v.ornament_id
                            }
                        }

                        "profile_effects" -> {
                            it.user_profile_effects?.let { v ->
                                mAdapter.useage_id = v.ornament_id
                            }
                        }
                    }
                }
                if (obj?.d?.list != null) {
                    // Page 1 replaces the items and later pages append; for example, after two
                    // load-more calls mPage is 3 and the new items go after the existing ones.
                    if (mPage == 1) {
                        mAdapter.setList(obj.d.list)
                    } else {
                        mAdapter.addData(obj.d.list)
                    }
                }
                showEmptyView()
                // Passes the page, the fixed 20 and the current item count so the adapter's
                // load-more state can be set.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            }
            // For any successful edit, the response string is taken as the new worn ornament id
            // and every row is redrawn to show it.
            mBiz.MallEditAvatarFrame, mBiz.MallEditUserMount, mBiz.MallEditUserHomeEff, mBiz.MallEditUserSoundWave, mBiz.MallEditUserHeadTitle, mBiz.MallEditUserBubble -> {
                mActivity.done()
                response?.let {
                    mAdapter.useage_id = it
                    mAdapter.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * Sends "0" as the ornament id for this page's kind; unlike the wear listener it does not open
     * a progress state, though the success branch still calls done(). Returns early when the
     * fragment is not added or is detached.
     */
    fun clearDress() {
        if (isAdded.not() || isDetached) {
            return
        }
        when (mType) {
            "bubble" -> {
                mBiz.editUserBubble("0")
            }
            "avatar_frame" -> {
                mBiz.editUserAvatarFrame("0")
            }
            "sound_wave" -> {
                mBiz.editUserSoundWave("0")
            }
            "mount" -> {
                mBiz.editUserMount("0")
            }
            "title" -> {
                mBiz.editUserHeadTitle("0")
            }
            "profile_effects" -> {
                mBiz.editUserHomeEff("0")
            }
            else -> mActivity.done()
        }
    }

    /**
     * Closes the progress state for any failed request; for the list request it also ends the
     * refresh and sets empty or success from the items already held, then shows the message if
     * there is one.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        mActivity.done()
        when (type) {
            mBiz.MallMyDressUpList -> {
                mRefresh.refreshComplete()
                showEmptyView()
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            }
        }
        msg?.toast()
    }

    companion object {
        /**
         * Creates the fragment without arguments, so mType is "" unless arguments are set
         * afterwards.
         */
        fun getInstance(): HnMyDressUpWearFragment = HnMyDressUpWearFragment()
    }

}

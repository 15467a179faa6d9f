/*
 * Shows a paged list of users fetched through HnSkillBiz, with pull-to-refresh, load-more paging
 * and a shared empty view. The refresh handler, the reload listener and load-more all set mPage
 * and then call getInitData; the response comes back through requestSuccess or requestFail, which
 * use mPage to decide whether to replace or append the list. Tapping a row's image opens that
 * user's home page, and its chat button opens a chat with that user. onCreateNew must build the
 * empty view before any response arrives, because both result callbacks read it.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.bean.HnChatFriendMsgBean
import com.seldarel.model.HnSkillMyBossModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillMyBossAdapter
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import kotlinx.android.synthetic.main.activity_hn_skill_my_boss.*

/**
 * 我的老板
 */
class HnSkillMyBossActivity : BaseActivity(), BaseRequestStateListener {

    // Load-more raises mPage before requesting, so the next successful response is appended rather
    // than replacing the list.
    private val mAdapter: HnSkillMyBossAdapter by lazy {
        HnSkillMyBossAdapter().apply {
            loadMoreModule.loadMoreView = CustomLoadMoreView()
            loadMoreModule.preLoadNumber = 6
            loadMoreModule.setOnLoadMoreListener { mPage++;getInitData() }
            setOnItemChildClickListener { adapter, view, position ->
                if (position < 0 || (position >= adapter.data.size)) return@setOnItemChildClickListener
                val item: HnSkillMyBossModel.DBean.ListBean = adapter.data[position] as HnSkillMyBossModel.DBean.ListBean?
                        ?: return@setOnItemChildClickListener
                when (view.id) {
                    R.id.mIvImg -> {
                        HnUserHomeActivity.luncher(this@HnSkillMyBossActivity, item.user_id)
                    }
                    R.id.tvChat -> {
                        HnChatActivity.luncher(
                                this@HnSkillMyBossActivity,
                                HnChatFriendMsgBean(item.user_id, item.user_avatar, item.user_nickname),
                                false)
                    }
                }
            }
        }
    }
    // Registering this activity as listener routes every request result to requestSuccess or
    // requestFail.
    private val mBiz: HnSkillBiz by lazy {
        HnSkillBiz(this@HnSkillMyBossActivity).apply {
            setListener(this@HnSkillMyBossActivity)
        }
    }
    // 1 marks the first page; refresh and reload reset it to 1, and load-more increments it.
    private var mPage = 1
    // Assigned in initEmptyView; showEmptyView and requestSuccess read it, so it must be set
    // before the first response.
    private lateinit var mEmptyLayout: View

    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnSkillMyBossActivity::class.java))
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_skill_my_boss
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowBack(true)
        title = "我的老板"
        initEmptyView()
        initRefresh()
        initRv()
    }

    private fun initEmptyView() {
        val inflater = LayoutInflater.from(this@HnSkillMyBossActivity)
        // Inflating against the recycler's parent gives the view layout params, and attachToRoot
        // false keeps it out of the hierarchy until the adapter adopts it.
        val container = mRecycler.parent as ViewGroup
        mEmptyLayout = inflater.inflate(R.layout.empty_data_layout, container, false)
        var loadLayout = mEmptyLayout.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading);
        loadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        loadLayout.setStatus(HnLoadingLayout.Empty)
    }

    private fun initRv() {
        mRecycler?.apply {
            setHasFixedSize(true)
            layoutManager = HnLinearLayoutManager(this@HnSkillMyBossActivity)
            adapter = mAdapter
        }
    }

    private fun initRefresh() {
        mRefresh?.apply {
            setMode(PtrFrameLayout.Mode.REFRESH)
            setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    mPage = 1
                    getInitData()
                }
            })
        }

        // The loading layout starts in the success state; its reload action restarts from page 1.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        mLoadLayout?.setOnReloadListener { mPage = 1;getInitData() }
    }

    // Requests whatever page mPage currently holds, so callers set mPage first.
    override fun getInitData() {
        mBiz.getMyBossList(mPage)
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) return
        // Ignores results of other request types that share this listener.
        if (mBiz.SkillOrderBossList==type){
            refreshFinish()
            var bossModel:HnSkillMyBossModel=obj as HnSkillMyBossModel? ?:return
            var listBean: HnSkillMyBossModel.DBean = bossModel.d?:return
            // Example: a non-empty page 1 replaces the list, and a non-empty page 3 is appended.
            // An empty page 1 clears the list, while an empty later page keeps the current rows.
            // In both empty cases load-more is marked as ended.
            if (listBean.list.isNotEmpty()) {
                if (mPage == 1) {
                    mAdapter.setList(listBean.list)
                } else {
                    mAdapter.addData(listBean.list)
                }
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                if (mPage == 1) mAdapter.setList(listBean.list)
                mAdapter.loadMoreModule.loadMoreEnd(false)
            }
            mLoadLayout?.let { HnUiUtils.showEmptyView(it, mAdapter.data.size, mAdapter, mEmptyLayout) }
            showEmptyView()
            showEmptyView()
        }

    }

    // On failure the load-more and refresh indicators are stopped so neither stays spinning, and
    // any message is shown as a toast.
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) return
        if (mBiz.SkillOrderBossList==type){
            mAdapter.loadMoreModule.loadMoreComplete()
            refreshFinish()
            showEmptyView()
            // Passes the current page, 20 and the row count so the helper can set the adapter's
            // refresh mode.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
        }
        msg?.toast()
    }


    // When the adapter holds no rows, the shared empty layout is first detached from any earlier
    // parent, because a view can have only one parent, and then handed to the adapter.
    @Synchronized
    fun showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        if (mAdapter.data.size < 1) {
            (mEmptyLayout.parent as ViewGroup?)?.removeView(mEmptyLayout)
            mAdapter.setEmptyView(mEmptyLayout)
        }
        setNetwork(mLoadLayout)
    }

    private fun refreshFinish() {
        mRefresh?.refreshComplete()
    }


}

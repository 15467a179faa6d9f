/*
 * Shows every community topic tag as a two-column grid of tiles with pull-to-refresh. getInitData
 * asks HnHomeBiz for the tag list. This activity is the biz listener, so answers come back through
 * requestSuccess or requestFail. A success replaces mTipData completely, switches the loading
 * layout to Empty or Success and redraws the grid. A failure only ends the refresh and restates
 * the loading layout from the data already held. Tapping a tile opens HnCommunityTipActivity with
 * that tag's id and text.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.adapter.BaseViewHolder
import com.hn.library.base.adapter.CommRecyclerAdapter
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnGridLayoutManager
import com.hn.library.recycler.HnSpacesItemDecoration
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnDimenUtil
import com.seldarel.model.HnCommunityTagsModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz

/** 全部话题*/
class HnCommunityTipAllActivity : BaseActivity(), BaseRequestStateListener {

    /**
     * Built on first use, when the first request is made. Registering this activity as the
     * listener is what routes results into requestSuccess and requestFail.
     */
    private val mHomeBiz: HnHomeBiz by lazy {
        HnHomeBiz(this).apply {
            setListener(this@HnCommunityTipAllActivity)
        }
    }

    /**
     * These getters call findViewById on every access rather than caching. They only resolve after
     * the content view from getContentViewId is in place.
     */
    private val mRecyclerview: RecyclerView
        get() = findViewById(R.id.recyclerview)

    private val mPtrRefresh: PtrClassicFrameLayout
        get() = findViewById(R.id.ptr_refresh)

    private val mLoading: HnLoadingLayout
        get() = findViewById(R.id.loading)

    override fun getContentViewId(): Int {
        return R.layout.common_layout
    }

    companion object {
        fun actionStart(activity: Activity) {
            val intent = Intent(activity, HnCommunityTipAllActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setTitle("全部话题")
        setShowBack(true)
        setSwipeBackEnable(true)
        initRefresh()
        initRv()
    }

    private fun initRv() {
        mRecyclerview.layoutManager = HnGridLayoutManager(this, 2)
        mRecyclerview.adapter = mTipAdapter
        mRecyclerview.addItemDecoration(HnSpacesItemDecoration(HnDimenUtil.dp2px(this@HnCommunityTipAllActivity, 5f), HnDimenUtil.dp2px(this@HnCommunityTipAllActivity, 6f), false))
    }

    private fun initRefresh() {
        mPtrRefresh.mode = PtrFrameLayout.Mode.REFRESH
        // A pull re-runs the same full request. There is no paging, so each response replaces the
        // whole list.
        mPtrRefresh.ptrHandler = object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getInitData()
            }
        }

        // The loading view stays in the Loading state until a response arrives and showEmptyView
        // changes it.
        setLoadViewState(HnLoadingLayout.Loading, mLoading)

        mLoading.setOnReloadListener {
            getInitData()
        }
    }

    override fun getInitData() {
        mHomeBiz.getCommunityTags("","")
    }

    private val mTipAdapter by lazy {
        object : CommRecyclerAdapter() {
            override fun onBindView(holder: BaseViewHolder, position: Int) {

                // The position is checked against mTipData so a bind never indexes past the list,
                // for example when the list was just cleared.
                if (position >= mTipData.size)
                    return
                holder.setTextViewText(R.id.mTvTip, mTipData[position].short_posts_tag_text)
                // The count is followed by a fixed suffix, so a tag with 12 posts reads "12条动态".
                holder.setTextViewText(R.id.tvCommunityNum, "${mTipData[position].short_posts_num}条动态")

                val mIvImg = holder.getView<FrescoImageView>(R.id.mIvImg)
                setControllerDefUrl(mIvImg, mTipData[position].short_posts_tag_bg_image)
            }

            override fun getItemCount(): Int {
                return mTipData.size
            }

            override fun getLayoutID(pop: Int): Int {
                return R.layout.adapter_community_tip_all
            }
        }.apply {
            setOnItemClickListener {
                // The same bounds check applies to the clicked index before the tag is read.
                if (it >= mTipData.size)
                    return@setOnItemClickListener

                val item = mTipData[it]

                HnCommunityTipActivity.luncher(this@HnCommunityTipAllActivity,
                        item.short_posts_tag_id,item.short_posts_tag_text)
            }
        }
    }

    /**
     * This is the adapter's only data source. It is filled only in requestSuccess, and always
     * after a clear.
     */
    val mTipData = ArrayList<HnCommunityTagsModel.DBean.ListBean>()

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {

        // A response that lands while the activity is closing is ignored, so no views are touched.
        if (isFinishing) return

        refreshFinish()

        // The refresh is ended for any request type, but only the tag-list response changes the
        // data.
        if (mHomeBiz.V3_Commnunity_Tag_List == type) {
            val model = obj as HnCommunityTagsModel

            mTipData.clear()
            // If d or its list is null or empty, mTipData stays empty and showEmptyView then shows
            // the Empty state.
            if (model.d != null && model.d.list != null && model.d.list.size > 0)
                mTipData.addAll(model.d.list)

            showEmptyView()

            mTipAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The old list is kept on failure. If an earlier load returned, say, 5 tags, the view stays in
     * Success; otherwise it shows Empty.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        refreshFinish()
        showEmptyView()
    }

    private fun refreshFinish() {
        mPtrRefresh.refreshComplete()
    }

    /**
     * 显示没数据的提示
     */
    @Synchronized
    fun showEmptyView() {
        // The Empty state shows only when the list has zero items; one or more items means
        // Success.
        if (mTipData.size < 1)
            setLoadViewState(HnLoadingLayout.Empty, mLoading)
        else
            setLoadViewState(HnLoadingLayout.Success, mLoading)

        setNetwork(mLoading)
    }

    /**
     * 请求中
     */
    override fun requesting() {

    }
}

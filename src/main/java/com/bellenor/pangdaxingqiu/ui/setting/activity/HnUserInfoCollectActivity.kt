/*
 * Screen listing the categories of personal information the app collects. It asks HnCollectInfoBiz
 * for the list, and results come back through the BaseRequestStateListener callbacks: requesting
 * shows the loading state, requestSuccess fills mDatas (which the adapter reads) and stores the
 * content URL and time range, and requestFail shows the error state. A row click opens the child
 * screen for that category only after a time range has been received.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnToastUtils
import com.seldarel.model.HnCollectInfoCategoryModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnCollectInfoBiz

import kotlin.jvm.JvmStatic

class HnUserInfoCollectActivity : BaseActivity(), BaseRequestStateListener {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // No extras are passed, because the screen loads all of its data itself.
            context.startActivity(Intent(context, HnUserInfoCollectActivity::class.java))
        }
    }

    //请求Biz
    private val mCollectInfoBiz by lazy { HnCollectInfoBiz(this).apply { setListener(this@HnUserInfoCollectActivity) } }

    /**
     * Stays null until a response with a non-empty list arrives, and row clicks do nothing while
     * it is null.
     */
    private var mTimeRange: ArrayList<String>? = null

    //加载状态视图
    private val mLoadLayout: HnLoadingLayout by lazy {
        // The id comes from the library's R, so the layout must include the library's loading
        // view. Reload runs getInitData again.
        findViewById<HnLoadingLayout>(com.hn.library.R.id.loading)
                .apply { setOnReloadListener { getInitData() } }
    }

    /**
     * Public because HnUserInfoCollectAdapter reads it directly for its item count and titles, so
     * any change to it must be followed by a notify on the adapter.
     */
    val mDatas = ArrayList<HnCollectInfoCategoryModel.CollectInfo>()

    private val mAdapter: HnUserInfoCollectAdapter by lazy { HnUserInfoCollectAdapter(this) }

    /**
     * Stays empty until a response with data arrives, and is passed unchanged to the child screen.
     */
    private var mContentUrl = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_user_info_collect
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setColorStatue(R.color.main_color, true)
        setToolbarColor(R.color.main_color)
        setContentLayoutColor(R.color.main_color)
        setShowTitleBar(true)
        setShowBack(true)
        setTitle("APP收集个人信息清单")
        findViewById<RecyclerView>(R.id.rvList).apply {
            //默认布局
            layoutManager = HnLinearLayoutManager(this@HnUserInfoCollectActivity)
            setHasFixedSize(true)
            itemAnimator = null
            //设置适配器
            adapter = mAdapter
        }
    }

    /**
     * The click listener is registered here rather than in onCreateNew, so it is set again on each
     * reload.
     */
    override fun getInitData() {
        mCollectInfoBiz.getCollectInfoCategory()
        //列表位置点击
        mAdapter.setOnItemClickListener {
            // it is the clicked position, used as an index into mDatas.
            mTimeRange?.let { timeRange ->
                HnUserInfoCollectChildActivity.launch(this@HnUserInfoCollectActivity, mDatas[it].collect_info_id, timeRange, mContentUrl)
            }
        }
    }

    override fun requesting() {
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout)
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Responses can arrive after the screen starts closing, and returning early keeps the code
        // from touching views that are being torn down.
        if (isFinishing || isDestroyed) return
        // Success is shown before the type is checked, so any successful response clears the
        // loading view, and an empty list then switches it to Empty.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout)
        if ("collect_info_category" == type) {
            val listModel = obj as HnCollectInfoCategoryModel
            mDatas.clear()
            // The content URL is taken whenever d exists, even if the list is empty.
            listModel.d?.apply { mContentUrl=content_url }
            //成功返回数据
            if (null != listModel.d?.list && listModel.d!!.list!!.size > 0) {
                mDatas.addAll(listModel.d!!.list!!)
                mAdapter.notifyDataSetChanged()
                // The time range is stored only in this non-empty branch, so clicks are enabled
                // only once rows exist.
                mTimeRange= listModel.d?.time_range as ArrayList<String>?
            } else {
                setLoadViewState(HnLoadingLayout.Empty, mLoadLayout)
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing || isDestroyed) return
        setLoadViewState(HnLoadingLayout.Error, mLoadLayout)
        // The server message is shown as a toast, and the error view's reload calls getInitData
        // again.
        HnToastUtils.showCenterToast(msg)
    }
}

/*
 * Shows the signed-in user's fans group: its name, total fan count, a show/hide toggle and a paged
 * fan list, plus a dialog for setting the group name. onViewCreated binds the views, sets up
 * pull-to-refresh and the adapter's load-more, then calls getData. HnFansGroupBiz reports back
 * through requestSuccess or requestFail, and the type string picks the branch. mPage is the shared
 * paging state: pull-to-refresh resets it to 1 and load-more increments it, and the response
 * handler uses it to decide whether to replace the list or append to it.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.visible
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.model.HnFansGroupInfoModel
import com.seldarel.model.HnFansGroupStateModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz
import com.bellenor.pangdaxingqiu.ui.fansgroup.adapter.HnMyFansGroupAdapter
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupCreateDialog
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

/**
 * Describe:setting粉丝团名称
 */
class HnCreateFansGroupFragment : BaseScollFragment(), BaseRequestStateListener {
    /**
     * Created lazily with this fragment as its listener, so every request it makes is answered in
     * requestSuccess or requestFail.
     */
    private val mFansBiz by lazy {
        HnFansGroupBiz(mActivity).apply {
            setListener(this@HnCreateFansGroupFragment)
        }
    }
    private var mPage = 1
    lateinit var tvSettingName: TextView
    private lateinit var tvFansNum: TextView
    private lateinit var ivOpenOrClose: ImageView
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var rvFansList: RecyclerView
    private lateinit var tvNoFansGroup: TextView
    /**
     * Set to false when the response allows editing the name. Set to true otherwise, or after the
     * dialog sets a name; a later response can set it back to false.
     */
    var hasFansGroup = true
    private lateinit var mHnLoadingLayout: HnLoadingLayout
    private val mAdapter: HnMyFansGroupAdapter by lazy {
        HnMyFansGroupAdapter().apply {
            //点击进用户主页
            setOnItemClickListener { _, _, position ->
                if (mActivity == null) return@setOnItemClickListener

                // Bounds check, so a click on a row index outside the adapter's data does nothing.
                if (position < data.size) {
                    HnUserHomeActivity.luncher(mActivity, data[position].user_id)
                }

            }
            loadMoreModule.apply {
                loadMoreView = CustomLoadMoreView()
                // Load-more starts when the list scrolls to within six items of its end.
                preLoadNumber = 6
                setOnLoadMoreListener {
                    // The page is incremented before the request, so the response sees mPage > 1
                    // and appends instead of replacing.
                    mPage++
                    getData()
                }
            }}

    }

    private lateinit var mEmptyLayout: View
    override fun getContentViewId() = R.layout.fragment_creat_fans_group

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun fetchData() {}

    /**
     * The refresh layout is the view the base fragment treats as scrollable.
     */
    override fun getScrollableView() = mRefresh

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvSettingName = view.findViewById<TextView>(R.id.tvSettingName)
        tvFansNum = view.findViewById(R.id.tvFansNum)
        ivOpenOrClose = view.findViewById(R.id.ivOpenOrClose)
        mRefresh = view.findViewById(com.hn.library.R.id.mRefresh)
        rvFansList = view.findViewById(R.id.rvFansList)
        tvNoFansGroup = view.findViewById(R.id.tvNoFansGroup)

        mHnLoadingLayout = view.findViewById<HnLoadingLayout>(com.hn.library.R.id.loading).apply {
            setStatus(HnLoadingLayout.Loading)
        }
        val rlHead = view.findViewById<RelativeLayout>(R.id.rlHead)
        val rlFoot = view.findViewById<RelativeLayout>(R.id.rlFoot)
        val llMiddle = view.findViewById<LinearLayout>(R.id.llMiddle)
        // These four visibilities are set only here, from the cached user state, and later
        // responses do not change them.
        tvNoFansGroup visible !HnUserControl.getInstance().haveFansGroup()
        rlHead visible HnUserControl.getInstance().haveFansGroup()
        rlFoot visible HnUserControl.getInstance().haveFansGroup()
        llMiddle visible HnUserControl.getInstance().haveFansGroup()

        mRefresh.apply {
            mode = PtrFrameLayout.Mode.REFRESH
            ptrHandler = object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Pull-to-refresh goes back to the first page, so the response replaces the
                    // whole list.
                    mPage = 1
                    getData()
                }
            }
        }

        rvFansList.apply {
            layoutManager = HnLinearLayoutManager(context)
            adapter = mAdapter
        }
        // Placeholder text, which the first successful info response overwrites.
        tvSettingName.text = "点击输出粉丝团名称"
        tvSettingName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_s))
        initEmptyView()
        initEvent()
        getData()
    }


    //设置空布局
    private fun initEmptyView() {

        // Inflated against the list's parent for layout params but not attached; it is handed to
        // showEmptyView later.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, rvFansList.parent as ViewGroup, false)
        mEmptyLayout.findViewById<HnLoadingLayout>(com.daliwangluo.voiceapp.R.id.mLoading).apply {
            setEmptyText("这片荒土什么也没有~")
            setStatus(HnLoadingLayout.Empty)
        }

    }

    private fun initEvent() {
        //防止1秒内重复点击
        tvSettingName.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Debounce: a click at 5000 ms after one at 4500 ms gives a 500 ms gap and is ignored,
            // while a gap above 1000 ms passes. A Checkable view skips the gate.
            if (currentTimeMillis - tvSettingName.lastClickTime > 1000L || tvSettingName is Checkable) {
                tvSettingName.lastClickTime = currentTimeMillis
                HnFansGroupCreateDialog.newInstance()
                        .setOnFansNameSetListener(object : HnFansGroupCreateDialog.OnFansNameSetListener {
                            override fun onSet(fansName: String?) {
                                tvSettingName.text = fansName
                                tvSettingName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_hs))
                                hasFansGroup = true
                                // Reloads so that the header and list reflect the name that was
                                // just set.
                                getData()
                            }

                        }).show(childFragmentManager, "")
            }
        }
        //开启或关闭粉丝显示状态
        ivOpenOrClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivOpenOrClose.lastClickTime > 1000L || ivOpenOrClose is Checkable) {
                ivOpenOrClose.lastClickTime = currentTimeMillis
                // The new show/hide state is not set here; it comes from the FansGroupRankHide
                // response.
                mFansBiz.openOrCloseFansGroup(HnUserControl.getInstance().userId)
            }
        }



    }

    override fun pullToRefresh() {
        // Loads whatever page mPage currently holds.
        getData()
    }

    fun getData() {
        // Asks for page mPage with a page size of 20. The size must match the 20 passed to
        // setRefreshMode so that the end of the list is detected.
        mFansBiz.getFansGroupInfo(HnUserControl.getInstance().userId, mPage, false, 20)

    }

    override fun requesting() {}

    override fun refreshComplete() {}

    @SuppressLint("SetTextI18n")
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Responses can arrive after the activity is gone, so views are not touched once it is
        // finishing.
        if (mActivity == null || mActivity.isFinishing) return

        when (type) {
            //获取粉丝信息
            mFansBiz.FansGroupInfo -> {
                // Ends the pull-to-refresh animation before the data is applied.
                mRefresh.refreshComplete()


                //获取列表
                (obj as HnFansGroupInfoModel?)?.d?.let {
                    //粉丝未设置是可以设置粉丝名称的（can_edit_name==Y时）
                    when {
                        // "Y" means the name may still be edited, so the prompt is shown; any
                        // other value shows the stored group name.
                        it.group_info.can_edit_name == "Y" -> {

                            hasFansGroup = false
                            tvSettingName.text = "设置粉丝团名称"

                        }
                        else -> {
                            hasFansGroup = true
                            it.group_info?.let { group ->
                                tvSettingName.text = group.group_name
                            }
                        }
                    }

                    //头部粉丝信息
                    if (it.group_info != null) {
                        it.group_info.let { group ->
                            tvFansNum.text = "粉丝列表（${group.fans_total_number}人）"
                            //粉丝展示状态( N-否，Y-是)
                            ivOpenOrClose.isSelected = "N" != group.fans_group_show

                        }
                    }


                    // 更新或刷新粉丝列表
                    mAdapter.apply {
                        // Page 1 replaces the adapter data and any later page appends to it.
                        when (mPage == 1) {
                            true -> setList(it.list)
                            else -> addData(it.list)
                        }.also {
                            // Receives the current page, the page size of 20 and the total rows
                            // now loaded.
                            HnUiUtils.setRefreshMode(this, mPage, 20, data.size)
                        }
                    }
                }
                // Runs even when the model or its d is null, so the loading layout is still
                // resolved after an empty reply.
                HnUiUtils.showEmptyView(mHnLoadingLayout, mAdapter.data.size, mAdapter, mEmptyLayout)
            }
            //开启或关闭粉丝显示状态
            mFansBiz.FansGroupRankHide -> {
                (obj as HnFansGroupStateModel?)?.d?.apply {
                    // Uses the same "N" rule as the info response, so the icon matches the
                    // server's reply.
                    ivOpenOrClose.isSelected ="N" != flg
                }


            }
        }

    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        mRefresh.refreshComplete()
        // Shows a toast only for a non-null, non-empty message.
        msg.takeIf { !it.isNullOrEmpty() }?.also { HnToastUtils.showBottomToast(it) }
        // Clears the loading state on failure, using whatever rows are already loaded.
        HnUiUtils.showEmptyView(mHnLoadingLayout, mAdapter.data.size, mAdapter, mEmptyLayout)
    }
}

/*
 * Shows a fan-group ranking for one user as a pull-to-refresh list whose header is a three-place
 * podium. Loading starts in onViewCreated and on refresh or load-more; each asks mFansBiz for page
 * mPage. Results return through requestSuccess and requestFail, because the lazy biz registers
 * this fragment as its listener. On page 1 the top three entries go to loadHeaderData and the rest
 * go to mAdapter. Later pages append rows, and mPage is shared by the refresh handler, the
 * load-more listener and both callbacks.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnLevelUtil
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.model.HnFansGroupRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz
import com.bellenor.pangdaxingqiu.ui.fansgroup.HnFansGroupRankActivity
import com.bellenor.pangdaxingqiu.ui.fansgroup.adapter.HnFansGroupRoomRankChildAdapter
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

/**
 * 粉丝团排行榜
 */
class HnFansGroupRankChildFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    /**
     * Bound in onViewCreated, so these must not be read before that point; the podium views below
     * live in the header inflated by initHeaderView.
     */
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var rvFansList: RecyclerView
    private lateinit var tvFansGroupHide: TextView
    /**
     * The empty view sits inside the header layout, not the fragment layout, so it scrolls with
     * the podium and is null until initHeaderView runs.
     */
    private var llEmptyView: LinearLayout? = null
    private var mHeaderView: View? = null

    /**
     * Created on first use with this fragment as listener; every request it makes reports back
     * through requestSuccess or requestFail.
     */
    private val mFansBiz: HnFansGroupBiz by lazy { HnFansGroupBiz(mActivity).also { it.setListener(this) } }
    /**
     * Slots 1 to 3 of the podium, all found in the header view; loadHeaderData writes each slot
     * from the entry at the same index, or a placeholder.
     */
    private var rlRank1: RelativeLayout? = null
    private var rlRank2: RelativeLayout? = null
    private var rlRank3: RelativeLayout? = null
    private var ivHead1: FrescoImageView? = null
    private var ivHead2: FrescoImageView? = null
    private var ivHead3: FrescoImageView? = null
    private var tvName1: TextView? = null
    private var tvName2: TextView? = null
    private var tvName3: TextView? = null
    private var tvHeart1: TextView? = null
    private var tvHeart2: TextView? = null
    private var tvHeart3: TextView? = null
    private var rlFans1: RelativeLayout? = null
    private var rlFans2: RelativeLayout? = null
    private var rlFans3: RelativeLayout? = null
    private var tvFansName1: TextView? = null
    private var tvFansName2: TextView? = null
    private var tvFansName3: TextView? = null
    private var tvFansLevel1: TextView? = null
    private var tvFansLevel2: TextView? = null
    private var tvFansLevel3: TextView? = null
    /**
     * One-based page number: reset to 1 by pull-to-refresh, raised by load-more, and lowered again
     * when a later page fails.
     */
    private var mPage = 1

    companion object {
        const val USER_ID = "user_id"

        /**
         * Passes the user id through the fragment arguments, so the id is still there when the
         * fragment is recreated.
         */
        fun getInstance(userId: String): HnFansGroupRankChildFragment {
            val fragment = HnFansGroupRankChildFragment()
            val bundle = Bundle()
            bundle.putString(USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Falls back to "0" when no argument was given.
     */
    private val mUserId by lazy {
        arguments?.getString(USER_ID) ?: "0"
    }

    /**
     * The item click checks position against data.size before indexing, so a click during a list
     * change cannot read past the end.
     */
    private val mAdapter: HnFansGroupRoomRankChildAdapter by lazy {
        HnFansGroupRoomRankChildAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (mActivity != null && position < data.size) {
                    HnUserHomeActivity.luncher(mActivity, data[position].user_id)
                }
            }
            loadMoreModule.loadMoreView = CustomLoadMoreView()
            loadMoreModule.setOnLoadMoreListener {
                // The next page is requested before any result arrives; requestFail rolls mPage
                // back if that page fails.
                mPage += 1
                getData()
            }
            // Load-more fires while six rows are still left, so the next page starts before the
            // user reaches the bottom.
            loadMoreModule.preLoadNumber = 6
        }
    }

    override fun getContentViewId() = R.layout.fragment_fans_group_rank

    /**
     * Left empty: views are bound in onViewCreated, where the inflated root is available.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    /**
     * Order matters: initHeaderView must run before initRv, which attaches mHeaderView only if it
     * is set, and getData comes last so the views its results fill already exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefresh = view.findViewById(com.hn.library.R.id.mRefresh)
        rvFansList = view.findViewById(R.id.rvFansList)
        tvFansGroupHide = view.findViewById(R.id.tvFansGroupHide)

        initRefresh()
        initHeaderView()
        initRv()
        getData()
    }

    /**
     * Left empty, so loading is not deferred until the page is visible; the first request is sent
     * from onViewCreated.
     */
    override fun fetchData() {
    }

    private fun initRv() {
        rvFansList.layoutManager = HnLinearLayoutManager(rvFansList.context, RecyclerView.VERTICAL, false)
        mAdapter.apply {
            // The podium goes in as the adapter header, so it scrolls with the rows and stays when
            // setList replaces the data.
            mHeaderView?.let { addHeaderView(it) }
            rvFansList.adapter = this
        }
    }

    private fun initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH)
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A refresh always restarts from page 1, so requestSuccess rebuilds the podium and
                // replaces the rows.
                mPage = 1
                getData()
            }
        })
    }

    /**
     * Uses "all" and the current mPage; nothing is returned here, and the data arrives later in
     * requestSuccess.
     */
    fun getData() {
        mFansBiz.getFansGroupRankList(mUserId, "all", mPage)
    }

    override fun requesting() {

    }

    /**
     * Ignores results once the activity is gone or finishing, so views are not touched after
     * teardown.
     */
    override fun requestSuccess(type: String, response: String, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing) {
            when (type) {
                mFansBiz.FansGroupRank -> {
                    // Ends the pull animation first, even when the body below is null and nothing
                    // else changes.
                    mRefresh.refreshComplete()
                    val result = obj as HnFansGroupRankModel?
                    result?.d?.apply {
                        HnLogUtils.e("", "粉丝团排行 --- 返回结果：${list.size}")
                        // Only "Y" shows the list; any other value, including null, hides the list
                        // and shows tvFansGroupHide.
                        tvFansGroupHide.visible("Y" != fans_group_show)
                        mRefresh.visible("Y" == fans_group_show)

                        // On page 1 the first three entries go to the podium header and the rest
                        // go to the list. For example, 20 entries give 3 in the header and 17 in
                        // rows. Later pages only append all their entries to the list.
                        if (list.size > 3) {
                            llEmptyView?.visible(false)
                            // Both are views over the response list, not copies; the header and
                            // the adapter each keep their part.
                            val headersList = list.subList(0, 3)
                            val tailsList = list.subList(3, list.size)
                            // Page 1 fills the podium and replaces the rows. Later pages append
                            // what was returned.
                            if (mPage == 1) {
                                loadHeaderData(headersList, group_name)
                                mAdapter.setList(tailsList)
                            } else {
                                // Appends the whole page, since only page 1 gives its first three
                                // entries to the podium.
                                mAdapter.addData(list)
                            }
                        } else if (mPage == 1) {
                            // With three or fewer entries, everything goes to the header and the
                            // rows are cleared. The empty view is shown only when nothing came back.
                            llEmptyView?.visible(list.size <= 0)
                            loadHeaderData(list, group_name)
                            mAdapter.setList(null)
                        } else {
                            mAdapter.addData(list)
                        }

                        HnLogUtils.e("", "粉丝团排行 --- mPage：$mPage")
                        // Page 1 passes 17, the row count a 20-entry page leaves once three
                        // entries move to the podium; later pages pass 20, with the adapter's
                        // current size.
                        if (mPage == 1) HnUiUtils.setRefreshMode(mAdapter, mPage, 17, mAdapter.data.size)
                        else HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
                        HnLogUtils.e("", "粉丝团排行 --- mAdapter.size：${mAdapter.data.size}")
                        (mActivity as HnFansGroupRankActivity).updateMineData(this)
                    }
                }
            }
        }
    }

    /**
     * The refresh is always ended. hideEyes runs only for the rank request, where a failed later
     * page is also taken back and marked failed; the toast appears only when there is a message.
     */
    override fun requestFail(type: String, code: Int, msg: String) {
        if (mActivity != null && !mActivity.isFinishing) {
            // Ended for every request type, so a failed refresh never leaves the spinner running.
            mRefresh.refreshComplete()
            if (mFansBiz.FansGroupRank == type) {
                (mActivity as HnFansGroupRankActivity).hideEyes()
                if (mPage > 1) {
                    // Lowering the page makes the retry from loadMoreFail request the same page
                    // again; page 1 needs no rollback.
                    mPage--
                    mAdapter.loadMoreModule.loadMoreFail()
                }
            }
            if (!TextUtils.isEmpty(msg)) {
                HnToastUtils.showBottomToast(msg)
            }
        }
    }

    /**
     * Click listener that ignores repeated clicks within [time] milliseconds.
     */
    private fun View.setOnSafeClickListener(time: Long = 1000L, block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is a library extension kept per view, so each view has its own
            // throttle. Checkable views skip the throttle so each toggle is handled; for example,
            // a second click 400 ms after the first is dropped with the default 1000 ms.
            if (currentTimeMillis - lastClickTime > time || this is Checkable) {
                lastClickTime = currentTimeMillis
                block()
            }
        }
    }

    /**
     * Fills the three podium slots by list size. Slots with an entry get avatar, name, fans_value,
     * group name and level badge; empty slots get the rank drawable, a placeholder name, "-" and a
     * hidden badge. Example: two entries fill slots 1 and 2 and put a placeholder in slot 3.
     */
    private fun loadHeaderData(list: List<HnFansGroupRankModel.DBean.ListBean>, group_name: String) {
        if (mActivity != null) {
            when {
                // No entries, as when page 1 comes back empty, so all three slots show
                // placeholders.
                list.isEmpty() -> {
                    ivHead1?.setControllerDefRes(R.drawable.icon_fans_group_rank_no_1)
                    tvName1?.text = "虚位以待"
                    tvHeart1?.text = "-"
                    rlFans1?.visible(false)

                    ivHead2?.setControllerDefRes(R.drawable.icon_fans_group_rank_no_2)
                    tvName2?.text = "虚位以待"
                    tvHeart2?.text = "-"
                    rlFans2?.visible(false)

                    ivHead3?.setControllerDefRes(R.drawable.icon_fans_group_rank_no_3)
                    tvName3?.text = "虚位以待"
                    tvHeart3?.text = "-"
                    rlFans3?.visible(false)
                }
                list.size == 1 -> {
                    ivHead1?.apply {
                        // Clicking a filled avatar opens that user's home page, with repeat clicks
                        // within one second ignored.
                        setControllerDefStatic(list[0].user_avatar)
                        setOnSafeClickListener { HnUserHomeActivity.luncher(mActivity, list[0].user_id) }
                    }
                    tvName1?.text = list[0].user_nickname
                    tvHeart1?.text = list[0].fans_value
                    tvFansName1?.text = group_name
                    // setFansGroupBg gets both the badge container and the level text, so the
                    // level may style both.
                    rlFans1?.let { HnLevelUtil.setFansGroupBg(it, tvFansLevel1, list[0].user_group_level) }
                    tvFansLevel1?.text = "${list[0].user_group_level}"

                    ivHead2?.setControllerDefRes(R.drawable.icon_fans_group_rank_no_2)
                    tvName2?.text = "虚位以待"
                    tvHeart2?.text = "-"
                    rlFans2?.visible(false)

                    ivHead3?.setControllerDefRes(R.drawable.icon_fans_group_rank_no_3)
                    tvName3?.text = "虚位以待"
                    tvHeart3?.text = "-"
                    rlFans3?.visible(false)
                }
                list.size == 2 -> {
                    ivHead1?.apply {
                        setControllerDefStatic(list[0].user_avatar)
                        setOnSafeClickListener { HnUserHomeActivity.luncher(mActivity, list[0].user_id) }
                    }
                    tvName1?.text = list[0].user_nickname
                    tvHeart1?.text = list[0].fans_value
                    tvFansName1?.text = group_name
                    rlFans1?.let { HnLevelUtil.setFansGroupBg(it, tvFansLevel1, list[0].user_group_level) }
                    tvFansLevel1?.text = "${list[0].user_group_level}"

                    ivHead2?.apply {
                        setControllerDefStatic(list[1].user_avatar)
                        setOnSafeClickListener { HnUserHomeActivity.luncher(mActivity, list[1].user_id) }
                    }
                    tvName2?.text = list[1].user_nickname
                    tvHeart2?.text = list[1].fans_value
                    tvFansName2?.text = group_name
                    rlFans2?.let { HnLevelUtil.setFansGroupBg(it, tvFansLevel2, list[1].user_group_level) }
                    tvFansLevel2?.text = "${list[1].user_group_level}"

                    ivHead3?.setControllerDefRes(R.drawable.icon_fans_group_rank_no_3)
                    tvName3?.text = "虚位以待"
                    tvHeart3?.text = "-"
                    rlFans3?.visible(false)
                }
                // Callers pass at most three entries, because requestSuccess cuts longer lists to
                // subList(0, 3) first.
                list.size == 3 -> {
                    ivHead1?.apply {
                        setControllerDefStatic(list[0].user_avatar)
                        setOnSafeClickListener { HnUserHomeActivity.luncher(mActivity, list[0].user_id) }
                    }
                    tvName1?.text = list[0].user_nickname
                    tvHeart1?.text = list[0].fans_value
                    tvFansName1?.text = group_name
                    rlFans1?.let { HnLevelUtil.setFansGroupBg(it, tvFansLevel1, list[0].user_group_level) }
                    tvFansLevel1?.text = "${list[0].user_group_level}"

                    ivHead2?.apply {
                        setControllerDefStatic(list[1].user_avatar)
                        setOnSafeClickListener { HnUserHomeActivity.luncher(mActivity, list[1].user_id) }
                    }
                    tvName2?.text = list[1].user_nickname
                    tvHeart2?.text = list[1].fans_value
                    tvFansName2?.text = group_name
                    rlFans2?.let { HnLevelUtil.setFansGroupBg(it, tvFansLevel2, list[1].user_group_level) }
                    tvFansLevel2?.text = "${list[1].user_group_level}"

                    ivHead3?.apply {
                        setControllerDefStatic(list[2].user_avatar)
                        setOnSafeClickListener { HnUserHomeActivity.luncher(mActivity, list[2].user_id) }
                    }
                    tvName3?.text = list[2].user_nickname
                    tvHeart3?.text = list[2].fans_value
                    tvFansName3?.text = group_name
                    rlFans3?.let { HnLevelUtil.setFansGroupBg(it, tvFansLevel3, list[2].user_group_level) }
                    tvFansLevel3?.text = "${list[2].user_group_level}"
                }
                else -> {
                    llEmptyView?.visible(false)
                }
            }
        }

    }

    private fun initHeaderView() {
        // Inflated with no parent, so the root's layout params come from the adapter when it is
        // added as a header.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_fans_group_header_3_item, null)
        rlRank1 = view.findViewById(R.id.rlRank1)
        ivHead1 = view.findViewById(R.id.ivHead1)
        tvName1 = view.findViewById(R.id.tvName1)
        tvHeart1 = view.findViewById(R.id.tvHeart1)
        rlFans1 = view.findViewById(R.id.rlFans1)
        tvFansName1 = view.findViewById(R.id.tvFansName1)
        tvFansLevel1 = view.findViewById(R.id.tvFansLevel1)

        rlRank2 = view.findViewById(R.id.rlRank2)
        ivHead2 = view.findViewById(R.id.ivHead2)
        tvName2 = view.findViewById(R.id.tvName2)
        tvHeart2 = view.findViewById(R.id.tvHeart2)
        rlFans2 = view.findViewById(R.id.rlFans2)
        tvFansName2 = view.findViewById(R.id.tvFansName2)
        tvFansLevel2 = view.findViewById(R.id.tvFansLevel2)

        rlRank3 = view.findViewById(R.id.rlRank3)
        ivHead3 = view.findViewById(R.id.ivHead3)
        tvName3 = view.findViewById(R.id.tvName3)
        tvHeart3 = view.findViewById(R.id.tvHeart3)
        rlFans3 = view.findViewById(R.id.rlFans3)
        tvFansName3 = view.findViewById(R.id.tvFansName3)
        tvFansLevel3 = view.findViewById(R.id.tvFansLevel3)

        // Found here rather than in the fragment layout because the empty view belongs to the
        // header.
        llEmptyView = view.findViewById(R.id.llEmptyView)

        // Each call loads the font from assets again; the bold DIN face is applied only to the
        // three level badges.
        tvFansLevel1?.typeface = Typeface.createFromAsset(mActivity.assets, "fonts/DIN_Alternate_Bold.ttf")
        tvFansLevel2?.typeface = Typeface.createFromAsset(mActivity.assets, "fonts/DIN_Alternate_Bold.ttf")
        tvFansLevel3?.typeface = Typeface.createFromAsset(mActivity.assets, "fonts/DIN_Alternate_Bold.ttf")

        mHeaderView = view
    }
}

/*
 * Shows a paged, filterable list of users offering skills, with a header that scrolls away above
 * the list and pull-to-refresh. Startup loads the skill filter options through mBiz. Every list
 * request goes through getSkillData, which sends the shared mSkillId, mGender and mPage; the
 * filter popups, pull-to-refresh, reload and load-more change these fields first. Results come
 * back through requestSuccess or requestFail, keyed by the request type string. Page 1 replaces
 * the adapter data and later pages append to it.
 */
package com.bellenor.pangdaxingqiu.ui.newuser.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.BaseParseModel
import com.hn.library.ext.fadeIn
import com.hn.library.ext.fadeOut
import com.hn.library.ext.onClick
import com.hn.library.ext.toast
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnDimenUtil
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.bean.HnChatFriendMsgBean
import com.seldarel.model.HnNewMarketUserModel
import com.seldarel.model.HnRoomSkillModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnNewMarketBiz
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity
import com.bellenor.pangdaxingqiu.ui.newuser.adapter.HnNewUserMarketAdapter
import com.bellenor.pangdaxingqiu.ui.skill.adapter.filter.HnNewUserMarketFilterModel
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnNewMarketOrderDialog
import com.bellenor.pangdaxingqiu.ui.skill.dialog.filter.HnNewUserMarketSingleFilterPop
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableHelper
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableRecyclerLayout

import org.greenrobot.eventbus.EventBus

import razerdp.basepopup.BasePopupWindow

//new user market
class HnNewUserMarketActivity : BaseActivity(), ScrollableHelper.ScrollableContainer, BaseRequestStateListener {
    private val mIvToolbarBack by viewId<AppCompatImageButton>(R.id.mIvToolbarBack)
    private val llScrollTop by viewId<LinearLayout>(R.id.llScrollTop)
    private val mHnLoadingLayout by viewId<HnLoadingLayout>(R.id.mHnLoadingLayout)
    private val mRecycler by viewId<RecyclerView>(com.hn.library.R.id.mRecycler)
    private val mScrollableLayout by viewId<ScrollableRecyclerLayout>(R.id.scrollable_layout)
    private val mTvAccompanyProject by viewId<TextView>(R.id.mTvAccompanyProject)
    private val mTvAccompanySex by viewId<TextView>(com.daliwangluo.voiceapp.R.id.mTvAccompanySex)
    private val mTvToolbarTitle by viewId<AppCompatTextView>(R.id.mTvToolbarTitle)
    private val mRefresh by viewId<PtrClassicFrameLayout>(com.hn.library.R.id.mRefresh)

    /**
     * Built on first access from initRv; load-more fires when 6 items remain, moving to the next
     * page before fetching, so requestSuccess appends rather than clears.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnNewUserMarketAdapter().apply {
            this.loadMoreModule.apply {
                loadMoreView = CustomLoadMoreView()
                preLoadNumber = 6
                setOnLoadMoreListener {
                    mPage++
                    getSkillData()
                }
            }
            // The labeled lambda lets the finishing check return early without leaving the outer
            // apply block.
            mSkillOrderClickListener = setMSkillOrderClickListener@{ userId, userName, userHead, skillId, skill_icon, skill_name, skill_type, skill_unit, skill_price ->
                if (this@HnNewUserMarketActivity.isFinishing) {
                    return@setMSkillOrderClickListener
                }
                // Confirming the order dialog opens a chat with the listed user, posts an EventBus
                // event and closes this screen, in that order.
                HnNewMarketOrderDialog.getInstance(
                    skillId,
                    skill_icon,
                    skill_name,
                    skill_type,
                    skill_unit,
                    skill_price
                ) {
                    HnChatActivity.luncher(
                        this@HnNewUserMarketActivity,
                        HnChatFriendMsgBean(userId, userHead, userName), false
                    )
                    EventBus.getDefault().post(BaseParseModel(22, ""))
                    this@HnNewUserMarketActivity.finish()
                }.show(this@HnNewUserMarketActivity.supportFragmentManager, "")
            }
        }
    }
    /**
     * Options for the project filter; it starts with one selected entry, and requestSuccess
     * appends one unselected entry per skill returned by getNewMarketAllSkill.
     */
    internal val mFilterDataProject by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf(
            HnNewUserMarketFilterModel(
                "",
                "全部陪伴", true
            )
        )
    }
    /**
     * Built once on first click; dismissing it clears the header text's selected state that
     * initListener set when showing it.
     */
    internal val mFilterProject by lazy(LazyThreadSafetyMode.NONE) {
        HnNewUserMarketSingleFilterPop(this@HnNewUserMarketActivity).apply {
            init()
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    mTvAccompanyProject.isSelected = false
                }
            })
            // Marks only the clicked position as selected, then restarts at page 1 with the chosen
            // skill id.
            mOnItemClickListener = { item, position ->
                this@HnNewUserMarketActivity.mFilterDataProject.forEachIndexed { index, bean ->
                    bean.status = index == position
                }
                this@HnNewUserMarketActivity.mTvAccompanyProject.text = item.name
                mPage = 1
                mSkillId = item.id
                getSkillData()
            }
        }
    }
    /**
     * Options for the gender filter; "all" starts selected, matching the initial mGender.
     */
    internal val mFilterDataSex by lazy(LazyThreadSafetyMode.NONE) {
        arrayListOf<HnNewUserMarketFilterModel>().apply {
            add(HnNewUserMarketFilterModel("male", "只看男生", false))
            add(HnNewUserMarketFilterModel("female", "只看女生", false))
            add(HnNewUserMarketFilterModel("all", "不限", true))
        }
    }
    internal val mFilterSex by lazy(LazyThreadSafetyMode.NONE) {
        HnNewUserMarketSingleFilterPop(this@HnNewUserMarketActivity).apply {
            init()
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    mTvAccompanySex.isSelected = false
                }
            })
            // Clicking position 1 sets male false, female true and all false, shows that entry's
            // name and fetches page 1 with mGender "female".
            mOnItemClickListener = { data, position ->
                this@HnNewUserMarketActivity.mFilterDataSex.forEachIndexed { index, bean ->
                    bean.status = index == position
                }
                this@HnNewUserMarketActivity.mTvAccompanySex.text = data.name
                mPage = 1
                mGender = data.id
                getSkillData()
            }
        }
    }
    /**
     * Reports results back to this activity through the BaseRequestStateListener callbacks.
     */
    private val mBiz by lazy(LazyThreadSafetyMode.NONE) { HnNewMarketBiz().apply { listener = this@HnNewUserMarketActivity } }
    /**
     * Page counter shared by all list requests; every filter, refresh or reload sets it back to 1,
     * and only load-more raises it.
     */
    internal var mPage = 1
    internal var mSkillId = ""
    internal var mGender = "all"

    /**
     * Views are bound, scrolling and the list are set up before the first request, so callbacks
     * find the adapter ready.
     */
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setImmersionStatue()
        setShowTitleBar(false)
        mTvToolbarTitle.apply {
            visible(false)
            text = "萌新集市"
        }
        mHnLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mHnLoadingLayout)
        initScroll()
        initRv()
        initListener()
        mBiz.getNewMarketAllSkill()
    }

    private fun initRv() {
        mRecycler.apply {
            layoutManager = HnLinearLayoutManager(this@HnNewUserMarketActivity)
            adapter = mAdapter
        }
        // Shows the loading state until the first list response calls showEmptyView; reloading
        // from that layout fetches page 1 again.
        setLoadViewState(HnLoadingLayout.Loading, mHnLoadingLayout)
        mHnLoadingLayout.setOnReloadListener {
            mPage = 1
            getSkillData()
        }
    }

    private fun initScroll() {
        // Pull-to-refresh is enabled only within 10 px of the top, so pulling cannot start while
        // the header is partly scrolled away.
        mScrollableLayout.setOnScrollListener { currentY, maxY ->
            mRefresh.setMode(if (currentY < 10) PtrFrameLayout.Mode.REFRESH else PtrFrameLayout.Mode.NONE)
            // The title fades in once the header has scrolled more than 54 dp and fades out again
            // above that, each fade running only when its visibility has to change.
            if (currentY <= HnDimenUtil.dp2px(this, 54f)) {
                if (mTvToolbarTitle.visibility == View.VISIBLE) {
                    mTvToolbarTitle.fadeOut(duration = 200L)
                }
            } else {
                if (mTvToolbarTitle.visibility != View.VISIBLE) {
                    mTvToolbarTitle.fadeIn(duration = 200L)
                }
            }
        }
        // Refreshing resets to page 1 and goes through getInitData, which here just fetches the
        // list.
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mPage = 1
                getInitData()
            }
        })
        // Registers this activity so the layout takes the inner scrolling view from
        // getScrollableView.
        mScrollableLayout.helper.setCurrentScrollableContainer(this)
        // The header height is known only after layout, so the maximum scroll is set on the first
        // global layout and the listener is then removed so it does not run on every later layout.
        llScrollTop.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mScrollableLayout.setScrollMaxY(llScrollTop.height)
                llScrollTop.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }


    private fun initListener() {
        mIvToolbarBack.onClick {
            finish()
        }
        // Both filters refresh the popup's data from their list before showing, and mark their
        // text as selected while the popup is open.
        mTvAccompanyProject.onClick {
            val pop = mFilterProject
            pop.setData(mFilterDataProject)
            if (!pop.isShowing) {
                mTvAccompanyProject.isSelected = true
                pop.showPopupWindow(mTvAccompanyProject)
            }
        }
        mTvAccompanySex.onClick {
            val pop = mFilterSex
            pop.setData(mFilterDataSex)
            if (!pop.isShowing) {
                mTvAccompanySex.isSelected = true
                pop.showPopupWindow(mTvAccompanySex)
            }
        }
    }

    override fun getInitData() {
        getSkillData()
    }

    /**
     * The single entry point for list requests, so all of them use the current skill, gender and
     * page together.
     */
    internal fun getSkillData() {
        mBiz.getNewMarketSkillList(mSkillId, mGender, mPage)
    }

    /**
     * Returns the list that the scrollable layout hands scrolling over to once the header has
     * scrolled away.
     */
    override fun getScrollableView(): View {
        return mRecycler
    }

    override fun getContentViewId(): Int = R.layout.activity_hn_new_user_market

    override fun requesting() {

    }

    /**
     * Results arriving after finish() has begun are ignored so no views are updated on a closing
     * screen.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (this.isFinishing) {
            return
        }
        // The skill-list response only grows the project filter options and does not touch the
        // user list.
        if (type == mBiz.hnRoomSkillModel) {
            val bean = obj as? HnRoomSkillModel
            bean?.d?.list?.apply {
                forEach {
                    mFilterDataProject.add(HnNewUserMarketFilterModel(it.skill_id, it.skill_name, false))
                }
            }
        } else if (type == mBiz.NewMarketUserList) {
            // The refresh indicator is stopped before the data is parsed, so it stops even when
            // the cast fails.
            mRefresh.refreshComplete()
            (obj as? HnNewMarketUserModel)?.let {
                // Page 1 clears the old rows first; an empty or missing list leaves the adapter
                // unchanged, so later pages can come back empty without losing rows.
                if (mPage == 1) {
                    mAdapter.data.clear()
                    mAdapter.notifyDataSetChanged()
                }
                if (it.d != null && it.d.list != null && it.d.list.isNotEmpty()) {
                    mAdapter.addData(it.d.list)
                }
            }
            showEmptyView()
            // Sets the adapter's load-more state from the current page, the number 20 and how many
            // rows are now loaded.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
        }
    }

    /**
     * A failed list request stops the refresh and updates the empty state from the rows already
     * loaded, without a toast; any other failure only shows its message.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (this.isFinishing) {
            return
        }
        if (type == mBiz.NewMarketUserList) {
            mRefresh.refreshComplete()
            showEmptyView()
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
        } else {
            msg?.let {
                it.toast()
            }
        }
    }

    /**
     * Chooses the empty or success state from the adapter's rows, so a failure on a later page
     * still shows the rows already loaded.
     */
    private fun showEmptyView() {
        if (mAdapter.data.isEmpty()) {
            mHnLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mHnLoadingLayout)
        } else {
            mHnLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mHnLoadingLayout)
        }
        setNetwork(mHnLoadingLayout)
    }

    companion object {

        /**
         * Starts this screen from any activity; it takes no extras and starts with no filter
         * selected and on page 1.
         */
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnNewUserMarketActivity::class.java))
        }
    }

}

/*
 * Shows a paged list of users fetched through HnSkillBiz and filtered by a gender choice and an
 * "other" choice picked from a shared popup, and lets the user say hi to an entry or open that
 * user's home page. Every load goes through fetchData, which reads the page counter mPage and the
 * two chosen filters in mSelectData. Results come back to requestSuccess or requestFail, because
 * this fragment is registered as the biz listener. mPage is shared state: filter changes,
 * pull-to-refresh and the recommend tab reset it to 1, load-more raises it, and a failed load-more
 * lowers it again.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.seldarel.model.HnSkillGoldModel
import com.seldarel.model.HnSkillSayHiToGoldModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomePlayWithFragment
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnEditSayHelloActivity
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillGoldChildAdapter
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillGoldPop
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillToAddSayHiDialog
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSkillSimpleTextFilterModel
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import kotlinx.android.synthetic.main.fragment_skill_gold_child.*
import razerdp.basepopup.BasePopupWindow

class HnSkillGoldChildFragment : BaseScollFragment(), BaseRequestStateListener {

    /**
     * Lazy, so the biz object and its listener registration are created on the first fetch or
     * say-hi call, once mActivity is available.
     */
    private val mSkillBiz by lazy {
        HnSkillBiz(mActivity).apply { setListener(this@HnSkillGoldChildFragment) }
    }

    /**
     * Index passed through newInstance; a missing argument gives 0. It selects the adapter variant
     * and decides in initRefresh whether pull-to-refresh is enabled.
     */
    private val pos by lazy {
        arguments?.getInt(POS, 0) ?: 0
    }

    private val mAdapter by lazy {
        HnSkillGoldChildAdapter(pos).apply {
            loadMoreModule.run {
                loadMoreView = CustomLoadMoreView()
                // Loading starts when the list is within 2 items of its end, so the next page is
                // requested before the user reaches the bottom.
                preLoadNumber = 2
                // The page number is raised before the request, and a failed load-more lowers it
                // again.
                setOnLoadMoreListener {
                    mPage++
                    fetchData()
                }
            }
            // The index is checked against data.size because a click can arrive after the list has
            // been cleared or shrunk. The say-hi result later comes back through requestSuccess
            // under SkillSayHiToGold.
            setOnItemChildClickListener { adapter, view, position ->
                if (position < 0 || position >= data.size) return@setOnItemChildClickListener
                if (!showCanClickTouch()) return@setOnItemChildClickListener
                when (view.id) {
                    R.id.tvSayHello -> {
                        this.data[position].run {
                            // The row position is passed along with the user fields so the result
                            // can be matched to a row. Repeat taps within one second are dropped
                            // by showCanClickTouch.
                            mSkillBiz.skillUserSayHi(user_id, user_avatar, user_nickname, position)
                        }
                    }
                }
            }
            setOnItemClickListener { _, _, position ->
                if (position < 0 || position >= data.size) return@setOnItemClickListener
                HnUserHomeActivity.luncher(mActivity, data[position].user_id)
            }
        }

    }
    private lateinit var mRecycler: RecyclerView

    /**
     * 1-based page index, read by fetchData and by requestSuccess to decide whether to replace or
     * append rows.
     */
    private var mPage = 1
    private var mClickTime = 0L

    /**
     * One popup is shared by both filter tabs. Inside apply, mAdapter and mCurrentType resolve to
     * the popup's own members, not to this fragment's list adapter.
     */
    private val mFilterPop by lazy {
        HnSkillGoldPop(mActivity).apply {
            setAlignBackground(true)
            setAlignBackgroundGravity(Gravity.TOP)
            setOutSideDismiss(true)
            mAdapter.setOnItemClickListener { _, view, position ->
                if (position >= this.mAdapter.data.size) return@setOnItemClickListener
                // Makes the tapped option the only checked one in the popup list.
                this.mAdapter.data.forEachIndexed { index, any ->
                    any.isCheck = position == index
                }
                this.mAdapter.notifyDataSetChanged()
                dismiss()
                val bean = this.mAdapter.data[position]
                // The option's type decides which filter slot it fills: 0 is the gender slot, 1 is
                // the other slot. The tab label changes to the option text, and the list reloads
                // from page 1.
                when (bean.type) {
                    0 -> {
                        mSelectData[0] = bean
                        mTvAccompanySex?.text = bean.text
                    }
                    1 -> {
                        mSelectData[1] = bean
                        mTvAccompanyOther?.text = bean.text
                    }
                }
                mPage = 1
                fetchData()
            }
            // Whichever way the popup closes, all three tabs lose their highlight. The popup's
            // current list, including the checked flag, is copied back into the matching source
            // list, so the same option shows as checked next time.
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    mTvAccompanyRecommend?.isSelected = false
                    mTvAccompanySex?.isSelected = false
                    mTvAccompanyOther?.isSelected = false
                    when (mCurrentType) {
                        0 -> {
                            mSexData.clear()
                            mSexData.addAll(this@apply.mAdapter.data)
                        }
                        1 -> {
                            mOtherData.clear()
                            mOtherData.addAll(this@apply.mAdapter.data)
                        }
                    }
                }
            })
        }
    }

    /**
     * Gender options whose flg values are male, female and all. The popup works on this list and
     * writes it back on dismiss.
     */
    internal val mSexData by lazy {
        arrayListOf<HnSkillSimpleTextFilterModel>().apply {
            add(HnSkillSimpleTextFilterModel(0, "只看男生", false, 0, "male"))
            add(HnSkillSimpleTextFilterModel(1, "只看女生", false, 0, "female"))
            add(HnSkillSimpleTextFilterModel(2, "不限", false, 0, "all"))
        }
    }

    /**
     * Other-filter options whose flg values are online and all.
     */
    internal val mOtherData by lazy {
        arrayListOf<HnSkillSimpleTextFilterModel>().apply {
            add(HnSkillSimpleTextFilterModel(0, "只看在线", false, 1, "online"))
            add(HnSkillSimpleTextFilterModel(1, "不限", false, 1, "all"))
        }
    }

    /**
     * Current selection. Index 0 holds the gender filter and index 1 holds the other filter, and
     * both start as all. fetchData reads both slots, so the list must always hold exactly two
     * entries.
     */
    internal val mSelectData = arrayListOf<HnSkillSimpleTextFilterModel>().apply {
        add(HnSkillSimpleTextFilterModel(0, "不限", false, 0, "all"))
        add(HnSkillSimpleTextFilterModel(1, "不限", false, 1, "all"))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The recycler is looked up from the library's resource id. getScrollableView depends on
        // it, so it must not be called before this point.
        mRecycler = view.findViewById(com.hn.library.R.id.mRecycler)
        mTvAccompanyRecommend?.isSelected = true

        // initRefresh runs before the first fetchData so the loading state is already showing when
        // the request starts.
        initListener()
        initRefresh()

        mRecycler.run {
            layoutManager =
                HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = mAdapter
        }

        fetchData()

    }


    private fun initListener() {
        mTvAccompanyRecommend?.setOnClickListener {
            val current = System.currentTimeMillis()
            val last = it.lastClickTime
            // A click is ignored if it comes within 1000 ms of the last accepted click on the same
            // view, unless the view is Checkable.
            if (current - last > 1000 || it is Checkable) {
                it.lastClickTime = current
                mTvAccompanyRecommend?.isSelected = true
                mTvAccompanySex?.isSelected = false
                mTvAccompanyOther?.isSelected = false
                mTvAccompanySex?.text = "性别"
                mTvAccompanyOther?.text = "其他"
                // Puts both slots back to all and reloads page 1, so the list returns to its
                // unfiltered state.
                mSelectData.clear()
                mSelectData.add(HnSkillSimpleTextFilterModel(0, "不限", false, 0, "all"))
                mSelectData.add(HnSkillSimpleTextFilterModel(1, "不限", false, 1, "all"))
                mPage = 1
                fetchData()
            }
        }
        mTvAccompanySex?.setOnClickListener {
            val current = System.currentTimeMillis()
            val last = it.lastClickTime
            if (current - last > 1000 || it is Checkable) {
                it.lastClickTime = current
                mTvAccompanySex?.isSelected = true
                mTvAccompanyRecommend?.isSelected = false
                mTvAccompanyOther?.isSelected = false
                when {
                    // A tap while the popup is already open only changes the tab highlight and
                    // does not open it a second time.
                    mFilterPop.isShowing -> {
                    }
                    else -> {
                        // The second argument is the type the popup receives; on dismiss, the
                        // popup list is copied back into mSexData when mCurrentType is 0.
                        mFilterPop.show(mTvAccompanySex, 0, mSexData)
                    }
                }
            }
        }
        mTvAccompanyOther?.setOnClickListener {
            val current = System.currentTimeMillis()
            val last = it.lastClickTime
            if (current - last > 1000 || it is Checkable) {
                it.lastClickTime = current
                mTvAccompanyOther?.isSelected = true
                mTvAccompanyRecommend?.isSelected = false
                mTvAccompanySex?.isSelected = false
                when {
                    mFilterPop.isShowing -> {
                    }
                    else -> {
                        mFilterPop.show(mTvAccompanyOther, 1, mOtherData)
                    }
                }
            }
        }
    }

    private fun initRefresh() {
        mLoadingLayout?.run {
            setStatus(HnLoadingLayout.Loading)
            // The reload button on an error view shows loading again and retries the current page
            // without resetting mPage.
            setOnReloadListener {
                this.setStatus(HnLoadingLayout.Loading)
                fetchData()
            }
        }
        mRefresh?.run {
            // 仅位置 0、1、2 支持下拉刷新
            when (pos != 0 && pos != 1 && pos != 2) {
                true -> mode = PtrFrameLayout.Mode.NONE
                false -> mode = PtrFrameLayout.Mode.REFRESH
            }
            ptrHandler = object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    mPage = 1
                    fetchData()
                }
            }
        }
    }

    override fun fetchData() {
        HnLogUtils.e("", "当前筛选条件：${mSelectData[0].flg},${mSelectData[1].flg}")
        val keyTag = "home"
        // The arguments are in a fixed order: page, then the other filter's flg, then the gender
        // filter's flg, with "home" as the key tag.
        mSkillBiz.getSkillGoldList(mPage, mSelectData[1].flg, mSelectData[0].flg, keyTag)
    }

    override fun requestSuccess(type: String?, response: String?, data: Any?) {
        // Responses that arrive after the activity is gone or finishing are dropped so no detached
        // views are touched.
        if (mActivity == null || mActivity.isFinishing) return
        when (type) {
            mSkillBiz.SkillGoldList -> {
                mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout)
                mRefresh?.refreshComplete()

                (data as HnSkillGoldModel)?.run {
                    d?.list?.let { list ->
                        mAdapter.run {
                            // Page 1 replaces the list and later pages append to it. For example,
                            // a refresh clears 40 rows and shows the 20 new ones, while page 3
                            // adds to what is already there.
                            if (mPage == 1) {
                                this.data.clear()
                                notifyDataSetChanged()
                            }
                            addData(list)
                            // The empty page is only set when nothing is shown after the update,
                            // both when a list arrives and when it is missing.
                            if (this.data.size <= 0) {
                                val emptyView =
                                    layoutInflater.inflate(R.layout.layout_empty_page, null)
                                setEmptyView(emptyView)
                            }
                        }
                    } ?: mAdapter.run {
                        if (this.data.size <= 0) {
                            val emptyView =
                                layoutInflater.inflate(R.layout.layout_empty_page, null)
                            setEmptyView(emptyView)
                        }
                    }
                    // Passes the page size of 20 and the current row count so load-more can be
                    // enabled or ended for the next page.
                    HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
                }
            }
            mSkillBiz.SkillSayHiToGold -> {
                (data as HnSkillSayHiToGoldModel)?.run {
                    // Nothing is sent when the response has no payload or is addressed to the
                    // current user.
                    d ?: return
                    d.run { if (HnUserControl.getInstance().isMe(toUserId)) return }
                    mAdapter.sendSayHiMessage(d)
                }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        // Only a failed list load stops the loading and refresh indicators. A failed page 1 leaves
        // mPage at 1, and a failed later page steps back so the next load-more asks for the same
        // page again.
        if (mSkillBiz.SkillGoldList == type) {
            if (msg != "") HnToastUtils.showBottomToast(msg)
            mLoadingLayout?.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout)
            mRefresh?.refreshComplete()
            if (mPage > 1) {
                mPage--
                mAdapter.loadMoreModule.loadMoreFail()
            }
        }
        // This check applies to any request type, including a failed say-hi. It offers a dialog
        // that opens the greeting editor.
        if (code == 10079) {
            HnSkillToAddSayHiDialog(mActivity, msg) {
                if (mActivity != null) {
                    HnEditSayHelloActivity.actionStart(mActivity)
                }
            }.show()
        }
    }

    override fun getScrollableView(): View {
        return mRecycler
    }

    override fun pullToRefresh() {
        mPage = 1
        fetchData()
    }

    override fun refreshComplete() {
        if (mActivity == null) return
        // Finished refreshes are only reported upward when this fragment is hosted inside
        // HnHomePlayWithFragment; any other parent is ignored.
        if (parentFragment != null) {
            if (parentFragment is HnHomePlayWithFragment) {
                (parentFragment as HnHomePlayWithFragment).refreshComplete()
            }
        }
    }

    // 1 秒内只响应一次点击
    private fun showCanClickTouch(): Boolean {
        // Uses one timestamp for all row-button clicks, so a tap on any row is blocked for a
        // second after an accepted tap on another.
        val current = System.currentTimeMillis()
        val last = mClickTime
        return when {
            current - last < 1000 -> false
            else -> {
                mClickTime = System.currentTimeMillis()
                true
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_skill_gold_child

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun requesting() {
    }

    companion object {
        const val POS = "POS"

        /**
         * The position is stored in the arguments Bundle so the pos property can read it back
         * after the fragment is recreated.
         */
        fun newInstance(pos: Int) = HnSkillGoldChildFragment().apply {
            Bundle().run {
                putInt(POS, pos)
                arguments = this
            }
        }
    }
}

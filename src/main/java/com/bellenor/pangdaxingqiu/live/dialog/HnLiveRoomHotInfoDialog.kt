/*
 * Shows a bottom dialog with a paged hot-ranking list for one live room, loaded from the server.
 * onCreateDialog binds the views, shows the loading state, attaches the adapter, sends the first
 * request and wires the clicks, in that order. getHotRank posts the page number, a cursor and a
 * time range. A success goes to setMessage, which fills the header and replaces or appends adapter
 * data. A failure rolls the page back and may show the empty view. Scrolling near the end bumps
 * mPage and requests the next page. All requests are tagged with the dialog and cancelled when it
 * is dismissed.
 */
package com.bellenor.pangdaxingqiu.live.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.config.NetConstant
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.okgocallback.HnHashMap
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomLoadMoreView
import com.lzy.okgo.OkGo
import com.seldarel.model.HnLiveRoomHotRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomFreeGiftRankAdapter

/**
 * Description :   直播间热度排名弹窗
 */
class HnLiveRoomHotInfoDialog : DialogFragment() {
    private lateinit var mTvTitle: TextView
    private lateinit var mTvRule: TextView
    private lateinit var mTvTime: TextView
    private lateinit var mRecycler: RecyclerView
    private lateinit var tvLastRank: TextView
    private lateinit var loading: HnLoadingLayout

    /**
     * Replaced on each successful response and null before the first one, so tapping the rule text
     * does nothing until data arrives.
     */
    internal var mRule: List<HnLiveRoomHotRankModel.DBean.RuleBean>? = null
    //当前页码
    private var mPage = 1
    //true当前排名 false上期排名
    private var mNowRank: Boolean = true

    /**
     * Read once from the arguments that newInstance sets; it becomes an empty string if the
     * arguments or the key are missing.
     */
    private val mRoomId: String by lazy {
        arguments?.getString(PARAM_ROOMID, "") ?: ""
    }

    private var mListener: OnEnterOtherRoomListener? = null

    /**
     * Built on first access, which is in initRv, so mRoomId is resolved by then.
     */
    private val mAdapter by lazy {
        HnLiveRoomFreeGiftRankAdapter(mRoomId).apply {
            this.nowRank = mNowRank
            setOnItemClickListener { adapter, _, position ->
                if (position >= adapter.data.size) return@setOnItemClickListener
                val bean = adapter.data[position] as HnLiveRoomHotRankModel.DBean.ListBean
                // Tapping the current room's own entry does nothing; other rooms go to the
                // listener only if one was set.
                if (bean.room_id != mRoomId)
                    mListener?.onEnter(bean.room_id)
            }
            loadMoreModule.apply {
                loadMoreView = CustomLoadMoreView()
                // The load-more callback fires while this many items are still left to scroll,
                // ahead of the real end.
                preLoadNumber = 6
                setOnLoadMoreListener {
                    val adapter = mRecycler.adapter as HnLiveRoomFreeGiftRankAdapter

                    // With no data there is no cursor, so no request is sent and mPage stays as it
                    // is.
                    if (adapter.data.size > 0) {
                        // The page is advanced before the request; onRequestFailure decrements it
                        // again, so a failed page 2 goes back to 1.
                        mPage++
                        val id = adapter.data[adapter.data.size - 1].id
                        getHotRank(id, mNowRank)
                    }
                }
            }
        }
    }

    /**
     * Inflated once, sized against the recycler's parent but not attached to it, and reused each
     * time showEmptyView runs.
     */
    private val mEmptyLayout by lazy {
        val inflater = LayoutInflater.from(activity)
        val view = mRecycler.parent as ViewGroup
        inflater.inflate(R.layout.empty_data_layout, view, false).apply {
            findViewById<HnLoadingLayout>(R.id.mLoading).let {
                it.setEmptyText(HnUiUtils.getString(R.string.now_no_rank))
                // 1：空数据状态
                it.setStatus(HnLoadingLayout.Empty)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(activity, R.layout.dialog_live_room_free_gift_rank, null)

        // Must run first: every later step reads the lateinit view fields it assigns.
        initViewId(view)
        // 4：加载中状态
        loading.setStatus(HnLoadingLayout.Loading)

        initRv()
        getHotRank()
        initClickEvent()

        return initDialog(view)
    }

    private fun initDialog(view: View): Dialog {
        // Throws if the fragment is not attached to an activity.
        val dialog = Dialog(activity!!, R.style.PXBottomDialog)
        dialog.setContentView(view)

        dialog.window!!.run {
            setGravity(Gravity.BOTTOM)

            val lp = attributes

            activity?.let {
                lp.width = it.windowManager.defaultDisplay.width
                // Height is 73.16% of the screen, e.g. a 1920 px display gives (1920 ×
                // 0.7316).toInt() = 1404 px.
                lp.height = (it.windowManager.defaultDisplay.height * 0.7316).toInt()
                attributes = lp
            }
        }

        return dialog
    }

    /** 初始化点击事件 **/
    private fun initClickEvent() {
        // 1秒内防止重复点击
        mTvRule.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Throttles clicks: a tap counts only if more than 1000 ms have passed since the last
            // accepted one, so taps at 0 ms and 800 ms yield just one action.
            if (currentTimeMillis - mTvRule.getLastClickTime() > 1000L || mTvRule is Checkable) {
                mTvRule.setLastClickTime(currentTimeMillis)
                mRule?.let {
                    fragmentManager?.let { fm ->
                        HnLiveRoomHotRuleDialog.getInstance(it as ArrayList<HnLiveRoomHotRankModel.DBean.RuleBean>)
                                .show(fm, "")
                    }
                }
            }
        }

        //切换当前排名/上期排名
        tvLastRank.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvLastRank.getLastClickTime() > 1000L || tvLastRank is Checkable) {
                tvLastRank.setLastClickTime(currentTimeMillis)
                fragmentManager?.let {
                    HnLiveRoomHotInfoLastDialog
                            .newInstance(mRoomId)
                            .show(it, "liveRoomHotLastTag")
                    // Switching to the previous-period ranking opens a separate dialog and closes
                    // this one, instead of reloading in place.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 获取排行榜数据
     *
     * @param last_log_id 列表最后一条数据id
     * @param nowRank true 当前排名 false 上期排名
     */
    private fun getHotRank(last_log_id: String = "", nowRank: Boolean = true) {
        OkGo.post<String>(NetConstant.setHttpUrl("/room/live/liveRoomHotRanking"))
                .params(HnHashMap<String, String>().apply {
                    // Page size is fixed at 20, the same value passed to setRefreshMode when
                    // deciding whether more pages remain.
                    put("page", mPage.toString())
                    put("pagesize", "20")

                    if (last_log_id.isNotEmpty())
                        // The first page is sent without a cursor; later pages send the id of the
                        // last loaded item.
                        put("last_log_id", last_log_id)

                    // The nowRank flag picks the server's time window: the current half hour or
                    // the previous one.
                    put("range", if (nowRank) "half_hour" else "last_half_hour")
                    put("room_id", mRoomId)
                })
                .isMultipart(true)
                .tag(this)
                .execute(object : JsonCallback<HnLiveRoomHotRankModel>() {
                    override fun onRequestSuccess(model: HnLiveRoomHotRankModel?, response: String) {
                        // Drops the response once the fragment has no activity or is detached, so
                        // views are not touched after teardown.
                        if (activity == null || isDetached) return

                        loading.setStatus(HnLoadingLayout.Success)
                        model?.d?.let { setMessage(it, nowRank) }
                    }

                    override fun onRequestFailure(errCode: Int, msg: String?) {
                        if (activity == null || isDetached) return

                        loading.setStatus(HnLoadingLayout.Success)
                        // Only pages after the first are rolled back and marked as a failed
                        // load-more; a first-page failure just leaves the list empty.
                        if (mPage > 1) {
                            mPage--
                            mAdapter.loadMoreModule.loadMoreFail()
                        }
                        msg?.toast()
                        // Shows the empty layout only when the adapter holds no items, so a failed
                        // later page keeps what is already listed.
                        showEmptyView()
                    }
                })
    }

    private fun setMessage(bean: HnLiveRoomHotRankModel.DBean, nowRank: Boolean) {
        mRule = bean.rule
        mTvTitle.text = if (nowRank) "实时热度排名" else "上期排名"
        tvLastRank.text = if (!nowRank) "实时热度排名" else "上期排名"
        mTvTime.text = bean.range

        // Parsed as (size ?: 0) > 0, so a null or empty list goes to the else branch.
        if (bean.list?.size ?: 0 > 0) {
            val item = if (bean.list?.size ?: 0 > 0) bean else null
            item?.let {
                mAdapter.run {
                    // Page 1 replaces the list; later pages append to it.
                    if (mPage == 1) data.clear()
                    data.addAll(it.list)
                    this.nowRank = mNowRank
                    notifyDataSetChanged()
                }
            }

            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
            showEmptyView()
        } else if (mPage == 1) {
            mAdapter.run {
                data.clear()
                notifyDataSetChanged()
                showEmptyView()
            }
        }
    }

    /** 初始化排行榜列表 **/
    private fun initRv() {
        mRecycler.run {
            layoutManager = HnLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = mAdapter
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes any earlier instance of this fragment before showing; any exception is
            // printed, not rethrown, so the dialog may just not appear.
            manager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()

            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels every request tagged with this dialog, so no callback runs after dismissal.
        OkGo.getInstance().cancelTag(this)
    }

    interface OnEnterOtherRoomListener {
        fun onEnter(roomId: String)
    }

    fun setOnEnterOtherRoomListener(mListener: OnEnterOtherRoomListener): HnLiveRoomHotInfoDialog {
        this.mListener = mListener
        return this
    }

    /** 缺省页 **/
    @Synchronized
    fun showEmptyView() {
        // Sets the empty view only when no rows are loaded; the method is synchronized on the
        // dialog instance.
        if (mAdapter.data.size < 1) mAdapter.setEmptyView(mEmptyLayout)
    }

    private fun initViewId(view: View) {
        mTvTitle = view.findViewById(R.id.mTvTitle)
        mTvRule = view.findViewById(R.id.mTvRule)
        mTvTime = view.findViewById(R.id.mTvTime)
        mRecycler = view.findViewById(R.id.mRecycler)
        tvLastRank = view.findViewById(R.id.tvLastRank)
        loading = view.findViewById(R.id.loading)
    }

    /** 悬浮框 **/
    private val pop by lazy {
        HnLiveRoomHotFloatPop(activity).apply { init() }
    }

    companion object {
        const val PARAM_ROOMID = "PARAM_ROOMID"
        const val TAG = "liveRoomHotTag"

        /**
         * The room id is stored in the arguments, where the lazy mRoomId reads it after creation.
         */
        fun newInstance(roomId: String): HnLiveRoomHotInfoDialog = HnLiveRoomHotInfoDialog().apply {
            val bundle = Bundle()
            bundle.putString(PARAM_ROOMID, roomId)
            arguments = bundle
        }
    }
}

/*
 * Shows a live room's hot ranking as a paged list in a bottom dialog, loading pages from the
 * server and letting the user open another room from a row. onCreateDialog binds the views and
 * shows the loading state. It then attaches the adapter and requests page one for the previous
 * range, and only then builds the window. Each response goes through setMessage, which swaps the
 * titles, stores the rules and fills or extends the list. mPage is shared by the load-more
 * listener, the request and setMessage, and the request is cancelled by tag when the dialog is
 * dismissed.
 */
package com.bellenor.pangdaxingqiu.live.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.config.NetConstant
import com.hn.library.ext.onClick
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
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomFreeGiftRankLastAdapter

/**
 * mRoomId is read lazily from the arguments set by newInstance. It falls back to an empty string
 * when there are no arguments or the key is absent.
 */
class HnLiveRoomHotInfoLastDialog : DialogFragment() {
    private var mListener: OnEnterOtherRoomListener? = null
    /**
     * Picks the range sent with load-more requests, where false means last_half_hour. It is also
     * copied onto the adapter's nowRank.
     */
    private var mNowRank = false
    /**
     * A 1-based page counter. It is raised before a load-more request and lowered again if that
     * request fails. setMessage treats 1 as a fresh list.
     */
    private var mPage = 1
    private val mRoomId: String by lazy {
        arguments?.getString(PARAM_ROOMID, "") ?: ""
    }

    private val mAdapter by lazy {
        HnLiveRoomFreeGiftRankLastAdapter(mRoomId, false).apply {
            this.nowRank = mNowRank
            setOnItemClickListener { adapter, _, position ->
                if (position >= adapter.data.size) {
                    return@setOnItemClickListener
                }
                // The row's room_id is compared with this dialog's room, but the listener receives
                // room_user_id.
                val userListBean = adapter.data[position] as HnLiveRoomHotRankModel.DBean.ListBean
                // Only rooms other than the current one can be entered
                if (userListBean.room_id != mRoomId) {
                    mListener?.onEnter(userListBean.room_user_id)
                }
            }
            loadMoreModule.apply {
                loadMoreView = CustomLoadMoreView()
                // The next page is requested once the last few rows come into view, not only at
                // the very end.
                preLoadNumber = 6
                setOnLoadMoreListener {
                    (mRecycler.adapter as HnLiveRoomFreeGiftRankLastAdapter).let {
                        // The cursor is the id of the last loaded row, so an empty list cannot
                        // page. For example, with 20 rows the page becomes 2 and last_log_id is
                        // row 20's id.
                        if (it.data.size > 0) {
                            mPage++
                            getHotRank(it.data[it.data.size - 1].id, mNowRank)
                        }
                    }
                }
            }
        }
    }
    private val mEmptyLayout by lazy {
        // The view is inflated against the recycler's parent for layout params but not attached.
        // It needs mRecycler, so it must only be used after initViewId.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.empty_data_layout, mRecycler.parent as ViewGroup, false)
        view.findViewById<HnLoadingLayout>(R.id.mLoading).apply {
            setEmptyText(HnUiUtils.getString(R.string.now_no_rank))
            setStatus(HnLoadingLayout.Empty)
        }
        view
    }

    private val pop by lazy {
        HnLiveRoomHotFloatPop(activity).apply {
            init()
        }
    }

    /**
     * 规则
     */
    internal var mRule: List<HnLiveRoomHotRankModel.DBean.RuleBean>? = null

    private lateinit var mTvTitle: TextView
    private lateinit var mTvRule: TextView
    private lateinit var tvLastRank: TextView
    private lateinit var mTvTime: TextView
    private lateinit var mRecycler: RecyclerView
    private lateinit var loading: HnLoadingLayout
    /**
     * The views must be bound before the loading status and the adapter are set. The request runs
     * before the window exists, which is why its callbacks check the host before touching views.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(activity, R.layout.dialog_live_room_free_gift_rank_last, null)
        initViewId(view)
        loading.setStatus(HnLoadingLayout.Loading)
        initRv()
        getHotRank(nowRank = false)
        initClickEvent()
        return initDialog(view)
    }

    private fun initDialog(view: View): Dialog {
        // A host activity is required, and the double-bang throws when there is none.
        val dialog = activity?.let { Dialog(it, R.style.PXBottomDialog) }!!
        dialog.setContentView(view)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.getAttributes()
        activity?.apply {
            lp.width = windowManager.defaultDisplay.width
            // The height is 73.16% of the display height. On a 2000px screen that gives 1463px.
            lp.height = (windowManager.defaultDisplay.height * 0.7316).toInt()
            window.setAttributes(lp)
        }
        return dialog
    }

    private fun initClickEvent() {
        mTvRule.onClick {
            // Does nothing until a successful response has filled mRule.
            mRule?.apply {
                fragmentManager?.let {
                    HnLiveRoomHotRuleDialog.getInstance(this as ArrayList<HnLiveRoomHotRankModel.DBean.RuleBean>)
                        .show(it, "")
                }
            }
        }
        tvLastRank.onClick {
            fragmentManager?.let {
                // Replaces this dialog with the real-time ranking dialog for the same room. The
                // state-loss dismiss still works after state is saved.
                HnLiveRoomHotInfoDialog.newInstance(mRoomId).show(it, "liveRoomHotTag")
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Sends page, a page size of 20 and the room. last_log_id is sent only when non-empty, so page
     * one has no cursor. range is half_hour for nowRank and last_half_hour otherwise.
     */
    private fun getHotRank(last_log_id: String = "", nowRank: Boolean = true) {
        OkGo.post<HnLiveRoomHotRankModel>(NetConstant.setHttpUrl("/room/live/liveRoomHotRanking"))
            .params(HnHashMap<String, String>().apply {
                put("page", mPage.toString())
                put("pagesize", "20")
                if (last_log_id.isNotEmpty()) {
                    put("last_log_id", last_log_id)
                }
                put("range", if (nowRank) "half_hour" else "last_half_hour")
                put("room_id", mRoomId)
            }).isMultipart(true)
            .tag(this)
            .execute(object : JsonCallback<HnLiveRoomHotRankModel>() {

                override fun onRequestSuccess(response: HnLiveRoomHotRankModel?, msg: String) {
                    // A late response after the dialog is gone returns early, leaving views
                    // untouched.
                    activity ?: return
                    if (isDetached) {
                        return
                    }
                    loading.setStatus(HnLoadingLayout.Success)
                    response?.run {
                        d?.let { data -> setMessage(data, nowRank) }
                    }
                }

                override fun onRequestFailure(code: Int, msg: String) {
                    activity ?: return
                    if (isDetached) {
                        return
                    }
                    msg.toast()
                    loading.setStatus(HnLoadingLayout.Success)
                    // A page above 1 means a load-more failed. Stepping back lets a retry request
                    // the same page again. A failed first page only ends in the empty view.
                    if (mPage > 1) {
                        mPage--
                        mAdapter.loadMoreModule.loadMoreFail()
                    }
                    showEmptyView()
                }

            })
    }

    private fun setMessage(bean: HnLiveRoomHotRankModel.DBean, nowRank: Boolean) {
        mRule = bean.rule
        // The title names the range just loaded, and the other button offers the opposite range.
        mTvTitle.text = if (nowRank) "实时热度排名" else "上期排名"
        tvLastRank.text = if (!nowRank) "实时热度排名" else "上期排名"
        mTvTime.text = bean.range
        if (bean.list != null && bean.list.size > 0) {
            mAdapter.apply {
                // Page one replaces the rows, and later pages append to them.
                if (mPage == 1) {
                    data.clear()
                }
                data.addAll(bean.list)
                this.nowRank = mNowRank
                notifyDataSetChanged()
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, data.size)
            }
            showEmptyView()
        } else {
            // An empty later page leaves the loaded rows and the footer state as they are.
            if (mPage == 1) {
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
                showEmptyView()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removing first lets show be called again on the same instance without failing as
            // already added. Any exception is only printed, and the dialog then stays hidden.
            manager.beginTransaction().remove(this).commitAllowingStateLoss()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops any pending ranking request tagged with this fragment, so no callback runs against
        // a closed dialog.
        OkGo.getInstance().cancelTag(this)
    }


    @Synchronized
    fun showEmptyView() {
        // The empty layout is set only when there are no rows. It is not removed here once rows
        // exist.
        if (mAdapter.data.size < 1) {
            mAdapter.setEmptyView(mEmptyLayout)
        }
    }

    private fun initRv() {
        mRecycler.apply {
            layoutManager = HnLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            adapter = mAdapter
        }
    }

    fun setOnEnterOtherRoomListener(listener: OnEnterOtherRoomListener): HnLiveRoomHotInfoLastDialog {
        mListener = listener
        return this
    }

    private fun initViewId(view: View) {
        mTvTitle = view.findViewById(R.id.mTvTitle)
        mTvRule = view.findViewById(R.id.mTvRule)
        mTvTime = view.findViewById(R.id.mTvTime)
        mRecycler = view.findViewById(R.id.mRecycler)
        tvLastRank = view.findViewById(R.id.tvLastRank)
        loading = view.findViewById(R.id.loading)
    }

    interface OnEnterOtherRoomListener {
        /**
         * The click handler passes room_user_id as this argument.
         */
        fun onEnter(roomId: String)
    }

    companion object {
        const val PARAM_ROOMID = "PARAM_ROOMID"
        const val TAG = "liveRoomHotLastTag"

        /**
         * Stores the room id in the arguments Bundle, which keeps it available to mRoomId when the
         * fragment is recreated.
         */
        fun newInstance(roomId: String): HnLiveRoomHotInfoLastDialog {
            val fragment = HnLiveRoomHotInfoLastDialog()
            val bundle = Bundle()
            bundle.putString(PARAM_ROOMID, roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}

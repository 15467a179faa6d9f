/*
 * Fragment that shows an anchor ranking: once the view exists it reads the ranking type from its
 * arguments, binds its views, attaches the list adapter and asks the rank biz for data. The biz
 * reports back through this fragment's requestSuccess and requestFail, since the fragment
 * registers itself as the biz listener. On success the first entry fills the header (avatar,
 * nickname, score, click target) and the remaining entries fill the list. The loading dialog
 * opened in getData is closed by done() in both callbacks, and resetData repeats the request with
 * a new type.
 */
package com.bellenor.pangdaxingqiu.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseFragment
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.invisible
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.recycler.HnLinearLayoutManager
import com.seldarel.model.HnLiveAnchorRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveAnchorAdapter
import com.bellenor.pangdaxingqiu.live.biz.HnLiveRankBiz
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

/**
 * 主播排行
 */

class HnLiveAnchorLastFragment : BaseFragment(), BaseRequestStateListener {
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    /**
     * Creating the biz lazily also registers this fragment as its listener, so the first getData
     * call wires up the callbacks.
     */
    private val mRankBiz: HnLiveRankBiz by lazy {
        val biz = HnLiveRankBiz(mActivity)
        biz.setListener(this)
        biz
    }
    private val mAdapter: HnLiveAnchorAdapter by lazy {
        val adapter = HnLiveAnchorAdapter()
        // Tapping a row opens the user's home page when room_id is "0" and enters the room
        // otherwise; a position past the end of the data is ignored.
        adapter.setOnItemClickListener { adapter1, _, position ->
            if (position >= adapter1.data.size){
                return@setOnItemClickListener
            }
            mActivity?.let {
                val item = (adapter1.data[position] as HnLiveAnchorRankModel.DBean.ListBean)
                if ("0" == item.room_id) {
                    HnUserHomeActivity.luncher(it, item.user_id)
                } else {
                    HnRoomEnterActivity.luncher(it, item.room_id, false, "", "")
                }
            }
        }
        adapter
    }

    override fun requesting() {
    }

    /**
     * Only the LiveAnchorRank response type is handled. A finishing activity skips all view
     * updates, and done() closes the dialog from getData.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        mActivity?.let {
            if (it.isFinishing) {
                return
            }
            it.done()
            if (mRankBiz.LiveAnchorRank == type) {
                try {
                    val model = obj as HnLiveAnchorRankModel
                    if (model.d != null) {
                        ruleUrl = model.d.rule_url
                        if (model.d.list.size > 0) {
                            // 第一名
                            val first = (model.d.list[0] as HnLiveAnchorRankModel.DBean.ListBean)
                            mActivity?.let { act ->
                                ivHeader.setControllerDefStatic(first.user_avatar)
                                ivHeader.setOnClickListener {
                                    var fastClick = false
                                    val nowTime = System.currentTimeMillis()
                                    val lastTime = ivHeader.getLastClickTime()
                                    // Clicks are throttled: a tap is accepted only if more than
                                    // 1000 ms have passed since the last recorded tap, unless the
                                    // view is Checkable. For example, a tap 600 ms after an
                                    // accepted one does nothing.
                                    if (nowTime - lastTime > 1000L || ivHeader is Checkable) {
                                        ivHeader.setLastClickTime(nowTime)
                                        fastClick = true
                                    }
                                    if (fastClick) {
                                        if ("0" == first.room_id) {
                                            HnUserHomeActivity.luncher(act, first.user_id)
                                        } else {
                                            HnRoomEnterActivity.luncher(act, first.room_id, false, "", "")
                                        }
                                    }
                                }
                            }
                            tvName.invisible(true)
                            tvName.text = first.user_nickname
                            tvNum.text = first.total_score
                        } else {
                            // With an empty list the header falls back to the default large avatar
                            // and the score is cleared.
                            mActivity?.let { ivHeader.setControllerDefRes(R.drawable.icon_def_head_max) }
                            tvName.invisible(false)
                            tvNum.text = ""
                        }
                        // Old rows are cleared first so that a reload from resetData replaces the
                        // list instead of appending to it.
                        mAdapter.data.clear()
                        if (model.d.list.size > 1) {
                            // 移除第一个
                            model.d.list.removeAt(0)
                            mAdapter.addData(model.d.list)
                        } else {
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }catch (e: Exception) {
                    // Any exception, such as a failed cast of obj, leaves an empty list rather
                    // than stale rows.
                    mAdapter.data.clear()
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        mActivity?.let {
            if (it.isFinishing) {
                return
            }
            it.done()
            // The message is toasted only when it is non-null.
            msg?.toast()
        }
    }

    private lateinit var ivHeaderWear: ImageView
    private lateinit var ivHeader: FrescoImageView
    private lateinit var tvName: TextView
    private lateinit var tvNum: TextView
    private lateinit var rvRank: RecyclerView

    var ruleUrl: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInstance sets no arguments, so an instance created that way uses "this_week".
        mType = arguments?.getString(PARAM_TYPE, "this_week") ?: "this_week"

        initViewId(view)
        initRv()
        getData()
    }

    private fun initViewId(view: View) {
        ivHeaderWear = view.findViewById(R.id.ivHeaderWear)
        // These two ids come from the chatui module's R class, not from this app's R.
        ivHeader = view.findViewById(com.calnotix.chatui.R.id.ivHeader)
        tvName = view.findViewById(com.calnotix.chatui.R.id.tvName)
        tvNum = view.findViewById(R.id.tvNum)
        rvRank = view.findViewById(R.id.rvRank)
    }

    private fun initRv() {
        // Horizontal scrolling is switched off so the list scrolls only vertically.
        rvRank.layoutManager = object : HnLinearLayoutManager(mActivity) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        rvRank.adapter = mAdapter
    }

    /**
     * The callbacks write to the lateinit views, so this request must follow initViewId, as it
     * does in onViewCreated.
     */
    private fun getData() {
        mActivity?.showDoing("", false, null)
        mRankBiz.getAnchorRankList(mType)
    }

    /**
     * Stores the new type and reloads; a successful response overwrites both the header and the
     * list.
     */
    fun resetData(type: String) {
        this.mType = type
        getData()
    }


    override fun getContentViewId(): Int = R.layout.fragment_live_anchor_last

    override fun initData() {
    }

    companion object {
        const val PARAM_TYPE = "PARAM_TYPE"
        fun getInstance(): HnLiveAnchorLastFragment {
            return HnLiveAnchorLastFragment()
        }
    }

    var mType = "this_week"

}

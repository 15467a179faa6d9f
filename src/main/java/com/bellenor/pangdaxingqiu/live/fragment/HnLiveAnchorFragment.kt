/*
 * Shows an anchor ranking for one period type: the request goes through HnLiveRankBiz, the top
 * entry fills the header (avatar, nickname, score), and the rest fill the RecyclerView. A
 * countdown to the period's end ticks once a second and requests the list again when it runs out.
 * The fragment is the biz listener, so results arrive in requestSuccess or requestFail, and both
 * close the progress dialog that getData opens. mDisposable holds the one running countdown; it is
 * disposed before any new one starts and in onDestroy.
 */
package com.bellenor.pangdaxingqiu.live.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseFragment
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.invisible
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.DateUtils
import com.seldarel.model.HnLiveAnchorRankModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveAnchorAdapter
import com.bellenor.pangdaxingqiu.live.biz.HnLiveRankBiz
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HnLiveAnchorFragment : BaseFragment(), BaseRequestStateListener {
    companion object {
        const val PARAM_TYPE = "PARAM_TYPE"
        fun getInstance() = HnLiveAnchorFragment()
    }

    override fun requesting() {
    }

    private lateinit var ivHeaderWear: ImageView
    private lateinit var ivHeader: FrescoImageView
    private lateinit var tvName: TextView
    private lateinit var tvNum: TextView
    private lateinit var tvCountDown: TextView
    private lateinit var rvRank: RecyclerView

    private var mDisposable: Disposable? = null

    /**
     * Created on first use and registers this fragment as the listener, so every response comes
     * back through requestSuccess or requestFail below.
     */
    private val mRankBiz by lazy { HnLiveRankBiz(mActivity).apply { setListener(this@HnLiveAnchorFragment) } }

    @SuppressLint("FragmentLiveDataObserve", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to "this_week" both when there are no arguments and when the key is missing.
        mType = arguments?.getString(PARAM_TYPE, "this_week") ?: "this_week"

        initViewId(view)
        // Runs on the first layout pass and then unregisters itself, so the countdown's on-screen
        // Y position is posted only once; it is posted as sticky data, so observers that subscribe
        // later still receive it.
        tvCountDown.viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                var location = IntArray(2)
                tvCountDown.getLocationOnScreen(location)
                LiveDataBus.with("LIVE_ANCHOR_RANK_BG_HEIGHT").postStickData(location[1])
                tvCountDown.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        initRv()
        getData()
    }

    private fun initRv() {

        // Turns off horizontal scrolling so the list only scrolls vertically.
        rvRank.layoutManager = object : HnLinearLayoutManager(mActivity) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        rvRank.adapter = mAdapter

    }

    private val mAdapter by lazy {
        HnLiveAnchorAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                if (position >= adapter.data.size){
                    return@setOnItemClickListener
                }
                mActivity?.let { act ->
                    (adapter.data[position] as HnLiveAnchorRankModel.DBean.ListBean).let {
                        // A room_id of "0" opens the user's home page; any other value enters that
                        // room.
                        if ("0" == it.room_id) {
                            HnUserHomeActivity.luncher(act, it.user_id)
                        } else {
                            HnRoomEnterActivity.luncher(act, it.room_id, false, "", "")
                        }

                    }

                }

            }
        }
    }

    private fun getData(){
        // The dialog shown here is closed by done() in requestSuccess or requestFail.
        mActivity?.showDoing("", false, null)
        mRankBiz.getAnchorRankList(mType)

    }
    /**
     * Read by getData, so both resetData and the countdown's completion request this period type.
     */
    var mType = "this_week"

    /**
     * 重置数据
     */
    fun resetData(type: String) {
        // Stores the new period type before requesting, so the reload and any later countdown
        // refresh use it.
        this.mType = type
        getData()
    }

    override fun initData() {
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    var ruleUrl :String? = null
    @SuppressLint("SetTextI18n")
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Drops results that arrive after the host activity is gone or finishing.
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        mActivity?.done()
        // Only the anchor-rank response updates the views; other types just close the dialog.
        if (mRankBiz.LiveAnchorRank == type) {
            // Stops the previous countdown before the views are rebuilt, so an old timer cannot
            // trigger an extra reload.
            mDisposable?.dispose()
            try {
                val model = obj as HnLiveAnchorRankModel
                val bean = model.d
                bean?.let {
                    ruleUrl = it.rule_url
                    val size = it.list.size
                    if (size > 0) {
                        val anchor = it.list[0]
                        mActivity?.let { act ->
                            ivHeader.setControllerDefStatic(anchor.user_avatar)
                            ivHeader.setOnClickListener { view ->
                                // ignore repeated clicks within one second
                                val currentTimeMillis = System.currentTimeMillis()
                                // Clicks within 1000 ms of the last recorded click are ignored,
                                // except on Checkable views.
                                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                                    view.lastClickTime = currentTimeMillis
                                    if ("0" == anchor.room_id) {
                                        HnUserHomeActivity.luncher(act, anchor.user_id)
                                    } else {
                                        HnRoomEnterActivity.luncher(act, anchor.room_id, false, "", "")
                                    }
                                }
                            }
                        }

                        tvName.invisible(true)
                        tvName.text = anchor.user_nickname
                        tvNum.text = anchor.total_score

                        val time = bean.end_timestamp
                        // end_timestamp and t are used as seconds, because the interval ticks in
                        // seconds.
                        val curTime = model.t.toLong()
                        // A period whose end is not after the current server time gets no
                        // countdown and shows zeros instead.
                        var span = if (time > curTime) {
                            bean
                        } else {
                            null
                        }

                        if (span != null) {
                            mDisposable?.dispose()

                            // Emits 0 up to count-1, one per second, starting at once. For
                            // example, with end 1000 and t 940 the text shows 60 down to 1, then
                            // the stream completes and getData reloads the list. The ticks are
                            // moved to the main thread because they update a TextView.
                            mDisposable = Observable.intervalRange(0, span.end_timestamp - model.t.toLong(), 0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext {
                                    tvCountDown.text = DateUtils.secondToTimeDay(span.end_timestamp - model.t.toLong() - it)
                                }
                                .doOnComplete {
                                    getData()
                                }
                                .subscribe()
                        } else {
                            tvCountDown.text = "00天00时00分00秒"
                        }

                    } else {
                        // An empty list resets the header to the default avatar, blank score and
                        // zeroed countdown.
                        mActivity?.let {
                            ivHeader.setControllerDefRes(R.drawable.icon_def_head_max)
                        }
                        tvName.invisible(false)
                        tvNum.text = ""
                        tvCountDown.text = "00天00时00分00秒"
                    }

                    // The first entry is already in the header, so it is removed from the model's
                    // list before the rest go to the adapter; with one or zero entries the adapter
                    // is simply cleared and refreshed.
                    mAdapter.data.clear()
                    if (it.list.size > 1) {
                        it.list.removeAt(0)
                        mAdapter.addData(it.list)
                    } else {
                        mAdapter.notifyDataSetChanged()
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading the model, such as a failed cast, leaves an empty list
                // rather than stale rows.
                mAdapter.data.clear()
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    /**
     * Closes the dialog and shows the message as a toast when there is one.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing) {
            return
        }
        mActivity?.done()
        msg?.let {
            msg.toast()
        }

    }

    private fun initViewId(view: View) {
        ivHeaderWear = view.findViewById(R.id.ivHeaderWear)
        ivHeader = view.findViewById(R.id.ivHeader)
        tvName = view.findViewById(R.id.tvName)
        tvNum = view.findViewById(R.id.tvNum)
        tvCountDown = view.findViewById(R.id.tvCountDown)
        rvRank = view.findViewById(R.id.rvRank)

    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_live_anchor
    }

    /**
     * Stops the countdown so it cannot update views or request data after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDisposable?.dispose()
    }
}

/*
 * Shows a paged, pull-to-refresh list of dispatched orders and lets the user accept them. Rows
 * come from HnSkillBiz page requests and from EventBus pushes, which insert new rows at the top.
 * An accept tap stores the tapped row in mAcceptingItems, keyed by its position. When HnSkillBiz
 * replies through requestSuccess or requestFail, acceptedIndex finds that same object's current
 * index before the row is changed. A one-second RxJava ticker updates the countdown text of
 * visible non-heartbeat rows; page loads and pushes start it, and onDestroy disposes it. Heartbeat
 * orders first check for an active call or room, and once accepted they open the call screen and
 * close this one.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseParseModel
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.getResColor
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.DateUtils
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.view.CustomLoadMoreView
import com.orhanobut.hawk.Hawk
import com.seldarel.bean.HnImMessageBean
import com.seldarel.event.EventBusBean
import com.seldarel.model.HnAcceptOrderModel
import com.seldarel.model.HnHeartbeatConfigModel
import com.seldarel.model.HnSkillOrderCenterModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnOrderMessageNewAdapter
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 派单中心
 */
class HnOrderMessageNewActivity : BaseActivity(), BaseRequestStateListener {
    companion object {
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnOrderMessageNewActivity::class.java))
        }
    }

    /**
     * The running countdown ticker. It stays null until startTimeCount first runs with rows, and
     * each restart disposes the old one before replacing it.
     */
    private var disposable: Disposable? = null
    /**
     * Value of order_category that sends an accept through the heartbeat path and keeps the ticker
     * off the row. Pushed voice-call matches are tagged with the same literal in eventBusData.
     */
    private val ORDER_CATEGORY_HEARTBEAT = "heartbeat_order"
    /**
     * Built lazily on first access from initRv, so the click and load-more listeners are wired
     * exactly once.
     */
    private val mAdapter: HnOrderMessageNewAdapter by lazy {
        HnOrderMessageNewAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                data.getOrNull(position)?.let { item ->
                    mAcceptingItems[position] = item
                    when (view.id) {
                        com.daliwangluo.voiceapp.R.id.tvGetOrder -> {
                            when (item.order_category) {
                                //心跳订单
                                ORDER_CATEGORY_HEARTBEAT -> {
                                    // Rows whose accept_status is not "acceptable" ignore the tap,
                                    // so no request is sent.
                                    if ("acceptable" == item.accept_status) {
                                        //如果正在通话中,则不可以接单
                                        if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                                            HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧")
                                        } else if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                                            // A stored ROOM_FLOAT_SERVICE_BEAN entry makes the
                                            // user confirm first. The left button does nothing, so
                                            // the request is skipped and the row stays acceptable.
                                            CommDialog.newInstance(context)
                                                .setClickListen(object : CommDialog.TwoSelDialog {
                                                    // leave_room is posted before the accept request, so
                                                    // the room is told to leave before the order is
                                                    // taken.
                                                    override fun rightClick() {
                                                        //告知房间处理离开房间操作
                                                        EventBus.getDefault().post(EventBusBean(0, "leave_room", null))
                                                        //真正发送接单请求
                                                        mSkillBiz.acceptHeartbeatOrder(item.release_order_id, position)
                                                    }

                                                    override fun leftClick() {
                                                    }

                                                })
                                                .setCanceledOnOutside(false)
                                                .setContent("是否离开房间")
                                                .setLeftText("否")
                                                .setRightText("是")
                                                .showDialog()
                                        } else {
                                            //直接接单
                                            mSkillBiz.acceptHeartbeatOrder(item.release_order_id, position)
                                        }
                                    }
                                }
                                else -> {
                                    //点击非心跳订单的接单
                                    if ("acceptable" == item.accept_status) {
                                        // The position goes with the request so that the reply can
                                        // find the row again through acceptedIndex.
                                        mSkillBiz.acceptReleaseOrder(item.release_order_id, position)
                                    }
                                }
                            }

                        }
                    }
                }
            }
            // A null or empty room_id opens the user's home page. A room_id of "0" does nothing,
            // and any other value enters that room.
            setOnItemClickListener { _, _, position ->
                data.getOrNull(position)?.let { item ->
                    //无房间时跳转用户个人主页，否则进入房间
                    if (item.room_id.isNullOrEmpty()) {
                        HnUserHomeActivity.luncher(this@HnOrderMessageNewActivity, item.user_id)
                    } else {
                        if ("0" != item.room_id) {
                            HnRoomEnterActivity.luncher(this@HnOrderMessageNewActivity, item.room_id, false, "", "")
                        }
                    }
                }
            }
            loadMoreModule.apply {
                loadMoreView = CustomLoadMoreView()
                // Advances the page before loading. If the load fails, requestFail moves it back,
                // so the next load-more asks for the same page again.
                setOnLoadMoreListener {
                    mPage++
                    getInitData()
                }
            }
        }
    }
    /**
     * Page number starting at 1. Pull-to-refresh and reload reset it to 1, and a page-1 reply
     * replaces the whole list.
     */
    private var mPage = 1
    /**
     * Sent unchanged with every page request; this class never reassigns it.
     */
    private var last_log_id = ""
    /**
     * This activity is the listener, so every reply from this biz object arrives in requestSuccess
     * or requestFail.
     */
    private val mSkillBiz by lazy {
        HnSkillBiz(this).apply {
            setListener(this@HnOrderMessageNewActivity)
        }
    }
    /**
     * Shared with the ticker, which reads the first and last visible positions from it.
     */
    private val manager = HnLinearLayoutManager(this)
    private val mGson by lazy {
        Gson()
    }
    /**
     * Maps the position sent with a pending accept request to the row object tapped at that
     * moment.
     */
    private val mAcceptingItems = HashMap<Int, HnSkillOrderCenterModel.DBean.ListBean>()

    /**
     * Removes the stored item and returns its current index, found by identity. Example: item A is
     * tapped at row 2 and a push then inserts a row at 0. A reply carrying "2" removes key 2, gets
     * A, and returns 3. A null position, or an item no longer in the list after a page-1 refresh,
     * gives -1.
     */
    private fun acceptedIndex(position: Int?): Int {
        val item = position?.let { mAcceptingItems.remove(it) } ?: return -1
        return mAdapter.data.indexOfFirst { it === item }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun eventBusData(msg: EventBusBean?) {
        // Handles three push types, each of which inserts one row at index 0. The JSON cases throw
        // JSONException when msg.obj has no "data" object.
        if (msg == null) return
        //接收用户端派单
        when (msg.type) {
            "user_release_order" -> {
                // msg.obj's string form is parsed, and its "data" object is mapped by Gson to a
                // list row.
                JSONObject(msg.obj.toString()).let {
                    val jsonObject = it.getJSONObject("data")
                    mGson.fromJson(jsonObject.toString(), HnSkillOrderCenterModel.DBean.ListBean::class.java)?.let { item ->
                        mAdapter.addData(0, item)
                        // Scrolls to the top so the new row is visible, and switches the loading
                        // layout to Success whenever its status is not 0.
                        findViewById<RecyclerView>(R.id.recyclerview)?.smoothScrollToPosition(0)
                        findViewById<HnLoadingLayout>(R.id.loading)?.apply {
                            if (status != 0) {
                                setLoadViewState(HnLoadingLayout.Success, findViewById(R.id.loading))
                            }
                        }
                    }
                }
            }
            "match_technician_voice_calls" -> {
                JSONObject(msg.obj.toString()).let {
                    val jsonObject = it.getJSONObject("data")
                    mGson.fromJson(jsonObject.toString(), HnSkillOrderCenterModel.DBean.ListBean::class.java)?.let { item ->
                        item.order_category = "heartbeat_order"
                        mAdapter.addData(0, item)
                        findViewById<RecyclerView>(R.id.recyclerview)?.smoothScrollToPosition(0)
                        findViewById<HnLoadingLayout>(R.id.loading)?.apply {
                            if (status != 0) {
                                setLoadViewState(HnLoadingLayout.Success, findViewById(R.id.loading))
                            }
                        }
                    }
                }
            }
            "order_demand" -> {
                (msg.obj as HnImMessageBean?)?.data?.order_center?.let { item ->
                    mAdapter.addData(0, item)
                    findViewById<RecyclerView>(R.id.recyclerview)?.smoothScrollToPosition(0)
                    findViewById<HnLoadingLayout>(R.id.loading)?.apply {
                        if (status != 0) {
                            setLoadViewState(HnLoadingLayout.Success, findViewById(R.id.loading))
                        }
                    }
                }
            }
        }
        // Starts the ticker only when none is running (null or already disposed), so frequent
        // pushes do not restart it. Unmatched push types reach this check too.
        if (disposable?.isDisposed != false) startTimeCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventToDestroy(model: BaseParseModel?) {
        // Any BaseParseModel whose type is 18 closes this screen.
        model?.let {
            //销毁
            if (18 == it.type) {
                finish()
            }
        }
    }

    override fun getContentViewId() = R.layout.activity_hn_order_message_new

    override fun onCreateNew(savedInstanceState: Bundle?) {
        //eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        /*设置标题栏*/
        setMainColorTitleBar()
        setTitle("派单中心")
        setShowBack(true)
        setShowSubTitle(true)
        setSubLeftDrawable(R.drawable.icon_order_message_setting)
        mSubtitle?.apply {
            setOnClickListener {
                //防止重复点击
                val currentTime = System.currentTimeMillis()
                // Clicks within 1000 ms of the recorded time are ignored unless the subtitle view
                // is Checkable, and only accepted clicks update the recorded time.
                if (currentTime - lastClickTime > 1000L || this is Checkable) {
                    lastClickTime = currentTime
                    //跳转设置
                    openActivity(HnOrderMessageSetActivity::class.java)
                }
            }
        }
        // Starts in the Loading state. Reload goes back to page 1.
        findViewById<HnLoadingLayout>(R.id.loading)?.apply {
            setLoadViewState(HnLoadingLayout.Loading, this)
            setOnReloadListener {
                mPage = 1
                getInitData()
            }
        }
        initRefresh()
        initRv()
    }

    private fun refreshFinish() {
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)?.refreshComplete()
    }

    //处理刷新
    private fun initRefresh() {
        findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh)?.apply {
            mode = PtrFrameLayout.Mode.REFRESH
            // Pull-to-refresh always reloads page 1. refreshFinish closes the indicator on either
            // reply.
            setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout?) {
                    mPage = 1
                    getInitData()
                }
            })
        }
    }

    private fun initRv() {
        findViewById<RecyclerView>(R.id.recyclerview)?.apply {
            layoutManager = manager
            adapter = mAdapter
        }
    }

    override fun getInitData() {
        // One request for the current mPage. Its reply arrives with type SkillOrderReleaseCenter.
        mSkillBiz.getReleaseOrderCenterData(mPage, last_log_id)
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Replies that arrive while the screen is finishing are dropped. done() runs before any
        // type is handled.
        if (isFinishing) return
        done()
        if (mSkillBiz.SkillOrderReleaseCenter == type) {
            //派单中心
            refreshFinish()
            (obj as HnSkillOrderCenterModel).d?.apply {
                // Page 1 clears the old rows first, so a refresh replaces the list; later pages
                // append.
                if (mPage == 1) {
                    mAdapter.data.clear()
                    mAdapter.notifyDataSetChanged()
                }
                // An empty page ends load-more, and a non-empty one is appended.
                if (list.size <= 0) {
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    mAdapter.addData(list)
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
                // Empty or Success is chosen from the size of the whole list, not just this page.
                if (mAdapter.data.size <= 0) {
                    setLoadViewState(HnLoadingLayout.Empty, findViewById(R.id.loading))
                } else {
                    setLoadViewState(HnLoadingLayout.Success, findViewById(R.id.loading))
                }
                //开始倒计时
                startTimeCount()
            } ?: setLoadViewState(HnLoadingLayout.Empty, findViewById(R.id.loading))
        } else if (mSkillBiz.SkillAcceptOrder == type) {
            //派单接单
            (obj as HnAcceptOrderModel?)?.d?.apply {
                // response carries the row position sent with the accept request. The row is
                // looked up again because pushed rows or a page-1 refresh may have moved or
                // cleared it meanwhile.
                val row = acceptedIndex(response?.toIntOrNull())
                if (row >= 0) {
                    mAdapter.data[row].status = status
                    // countdown is read by the ticker as an end time in epoch seconds. For
                    // example, a countdown of 1000 at time 940 shows 60 seconds left.
                    mAdapter.data[row].countdown = countdown.toLong()
                    mAdapter.data[row].accept_status = "accepted"
                    mAdapter.notifyItemChanged(row)
                }
            }
        } else if (mSkillBiz.SkillHeartbeatAcceptOrder == type) {
            //服务端反馈心跳接单
            (obj as HnHeartbeatConfigModel?)?.d?.apply {
                val row = acceptedIndex(response?.toIntOrNull())
                if (row >= 0) {
                    mAdapter.data[row].accept_status = "accepted"
                    mAdapter.notifyItemChanged(row)
                    //跳转呼叫页面
                    HnHeartbeatCallVoiceActivity.launch(this@HnOrderMessageNewActivity, this, mAdapter.data[row])
                    finish()
                }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) return
        done()
        if (mSkillBiz.SkillOrderReleaseCenter == type) {
            //派单中心
            refreshFinish()
            // A failed load-more rolls the page back. Example: page 3 fails, so mPage becomes 2
            // and the next load-more asks for page 3 again.
            if (mPage > 1) {
                mPage--
                mAdapter.loadMoreModule.loadMoreFail()
            } else {
                // A page-1 failure shows Error only when there are no rows; otherwise the existing
                // rows stay visible.
                setLoadViewState(if (mAdapter.data.size <= 0) HnLoadingLayout.Error else HnLoadingLayout.Success, findViewById(R.id.loading))
            }
        } else if (mSkillBiz.SkillAcceptOrder == type) {
            //派单接单
            val row = acceptedIndex(code)
            // The failed row gets countdown 0 and accept_status "unacceptable". The ticker then
            // hides its accept button and shows "已过期".
            mAdapter.data.getOrNull(row)?.apply {
                status = "已失效"
                countdown = 0
                accept_status = "unacceptable"
                mAdapter.notifyItemChanged(row)
            }
        } else if (mSkillBiz.SkillHeartbeatAcceptOrder == type) {
            //心跳接单
            val row = acceptedIndex(code)
            mAdapter.data.getOrNull(row)?.apply {
                status = "已失效"
                countdown = 0
                accept_status = "unacceptable"
                mAdapter.notifyItemChanged(row)
            }
        }
        // The server message is shown for every type of failed request.
        msg?.toast()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticker and event delivery so neither one touches the list after destroy.
        disposable?.dispose()
        EventBus.getDefault().unregister(this)
    }

    private fun startTimeCount() {
        // With an empty list nothing changes, including any ticker that is already running.
        if (mAdapter.data.size > 0) {
            disposable?.dispose()
            // The first tick comes at once and then one every second, each handled on the main
            // thread.
            disposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    if (isFinishing) return@subscribe
                    val currentTime = System.currentTimeMillis() / 1000

                    mAdapter.apply {
                        // Positions are -1 when nothing is laid out. Only the visible rows, and
                        // only those with a bound view holder, are updated.
                        if (manager.findFirstVisibleItemPosition() != -1 && manager.findLastVisibleItemPosition() != -1) {
                            for (i in manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition()) {
                                data.getOrNull(i)?.let { item ->
                                    //心跳不用计时
                                    if (ORDER_CATEGORY_HEARTBEAT != item.order_category) {
                                        findViewById<RecyclerView>(R.id.recyclerview)?.findViewHolderForAdapterPosition(i)?.apply {
                                            (this as BaseViewHolder?)?.let { v ->
                                                if (!TextUtils.isEmpty(item.room_id) && "0" != item.room_id) {
                                                    //说明已经创建房间了，显示房间状态
                                                    v.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvCountDown).setTextColor(getResColor(R.color.comm_text_color_black_s))
                                                    // A row with a room (room_id not empty and not "0")
                                                    // shows its status text without a countdown, and its
                                                    // accept button is hidden.
                                                    v.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvCountDown).text = item.status
                                                    v.getView<View>(com.daliwangluo.voiceapp.R.id.tvGetOrder).visible(false)
                                                } else {
                                                    // Seconds left. Example: a countdown of 1000 at time
                                                    // 1005 gives -5, which takes the expired branch.
                                                    val timeCount = item.countdown.minus(currentTime)
                                                    v.getView<TextView>(com.daliwangluo.voiceapp.R.id.tvCountDown).apply {
                                                        val countDown: String? = if (timeCount <= 0) {
                                                            setTextColor(getResColor(R.color.comm_text_color_black_s))
                                                            // Zeroing countdown keeps the row expired on later
                                                            // ticks. The text is "已过期" for unacceptable rows and
                                                            // "已失效" otherwise.
                                                            item.countdown = 0
                                                            v.getView<View>(com.daliwangluo.voiceapp.R.id.tvGetOrder).visible(false)
                                                            if ("unacceptable" == item.accept_status) {
                                                                "已过期"
                                                            } else {
                                                                "已失效"
                                                            }
                                                        } else {
                                                            setTextColor(getResColor(R.color.comm_text_color_black))
                                                            v.getView<View>(com.daliwangluo.voiceapp.R.id.tvGetOrder).visible(true)
                                                            // The status text is followed by the remaining
                                                            // seconds as formatted by DateUtils.secondToTime.
                                                            item.status + DateUtils.secondToTime(timeCount)
                                                        }
                                                        text = countDown
                                                    }
                                                    // Final button visibility follows countdown > 0, so
                                                    // an expired row, whose countdown is now 0, stays
                                                    // hidden.
                                                    v.getView<View>(com.daliwangluo.voiceapp.R.id.tvGetOrder).visible(item.countdown > 0)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }
}

/*
 * Shows the turntable reward records as a paged list inside a bottom dialog. initView wires the
 * views, then loads page 1. Pull-to-refresh sets mPage to 1 and load-more raises it; both paths
 * call getRecordData, which asks mBiz for that page. Because the dialog registers itself as mBiz's
 * listener, results come back through requestSuccess and requestFail. mPage is the state these
 * paths share: page 1 replaces the adapter's rows, later pages append, and a failed load-more
 * rolls the page back.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.view.View
import android.widget.Checkable

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.R
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomNoTextLoadMoreView
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableRewardRecordAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableRewardRecordModel

/**
 *    desc   :转盘抽中记录dialog
 */
class HnTurntableRecordLogDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object{
        // Builds the dialog through DialogBuilder with a height of 448, bottom showing enabled and
        // the reward record layout.
        fun getInstance():HnTurntableRecordLogDialog{
            return HnTurntableRecordLogDialog(
                DialogBuilder()
                    .setHeight(448)
                    .setShowBottomEnable(true)
                    .setResId(com.bellenor.pangdaxingqiu.R.layout.dialog_turntable_reward_record)
            )
        }
    }

    /**
     * Created on first use, and it sets this dialog as its listener, so every request made through
     * it reports back to requestSuccess or requestFail.
     */
    private val mBiz:HnTurntableBiz by lazy { HnTurntableBiz().apply { setListener(this@HnTurntableRecordLogDialog) } }
    /**
     * Assigned in initView before this class sends its first request; refreshComplete uses it from
     * the callbacks.
     */
    private lateinit var mRefresh: PtrClassicFrameLayout
    /**
     * Page to request next; requestSuccess reads it to choose between replacing and appending the
     * rows.
     */
    var mPage = 1
    private val mAdapter:HnTurntableRewardRecordAdapter by lazy {
        HnTurntableRewardRecordAdapter().apply {
            loadMoreModule.loadMoreView = CustomNoTextLoadMoreView()
            loadMoreModule.preLoadNumber = 0
            loadMoreModule.setOnLoadMoreListener {
                // The page is raised before the request is sent, so the response sees mPage > 1
                // and appends; requestFail undoes this step.
                mPage++
                getRecordData()
            }
        }
    }

    override fun initView(rootView: View?) {
        rootView?.run {
            mRefresh = findViewById(R.id.mRefresh)
            findViewById<View>(com.bellenor.pangdaxingqiu.R.id.ivTitle).run {
                setOnClickListener {
                    // 1秒内重复点击不响应
                    val currentTimeMillis = System.currentTimeMillis()
                    // Ignores a tap made within 1000 ms of lastClickTime unless the view is
                    // Checkable; for example, a second tap 600 ms after the first does nothing.
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
            findViewById<RecyclerView>(com.bellenor.pangdaxingqiu.R.id.rvRecord).run {
                layoutManager = HnLinearLayoutManager(mActivity)
                adapter = mAdapter
            }
            // The back view closes the dialog with the same 1000 ms tap guard as the title.
            findViewById<View>(com.daliwangluo.voiceapp.R.id.ivBack).run {
                setOnClickListener {
                    // 1秒内重复点击不响应
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                        lastClickTime = currentTimeMillis
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        mRefresh.run {
            // Only pull-down refresh is turned on here; further pages come from the adapter's
            // load-more.
            setMode(PtrFrameLayout.Mode.REFRESH)
            setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Going back to page 1 makes the response replace the list instead of
                    // appending to it.
                    mPage = 1
                    getRecordData()
                }
            })
        }

        // Requests the first page as soon as the views are wired.
        getRecordData()
    }


    fun getRecordData(){
        mBiz.turntableRewardRecord(mPage)
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Ignores responses that arrive after the host activity is null or finishing, so no views
        // are touched then.
        if(mActivity == null || mActivity.isFinishing)return
        if(mBiz.TurntableRewardRecord == type){
            // Stops the pull-to-refresh indicator for both refresh and load-more responses.
            refreshComplete()
            (obj as HnTurntableRewardRecordModel?)?.run {
                d?.run {
                    list?.run {
                        // An empty list leaves the adapter unchanged, even for page 1.
                        if(isNotEmpty()){
                            if(mPage == 1){
                                mAdapter.setList(this)
                            }else{
                                mAdapter.addData(this)
                            }
                        }
                    }
                    // Runs whether or not the list was empty, passing mPage, 20 and the adapter's
                    // current item count.
                    HnUiUtils.setRefreshMode(mAdapter,mPage,20,mAdapter.data.size)
                }
            }

        }
    }

    /**
     * True completes the current load-more so it can fire again; false ends it through
     * loadMoreEnd(true).
     */
    private fun loadMoreFinish(hasMoreData:Boolean) {
        if(hasMoreData){
            mAdapter.loadMoreModule.loadMoreComplete()
        }else{
            mAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    private fun refreshComplete() {
        mRefresh.refreshComplete()
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if(mActivity == null || mActivity.isFinishing)return
        if(mBiz.TurntableRewardRecord == type){
            refreshComplete()
            // Undoes the load-more step; for example, a failed page 3 sets mPage back to 2, so the
            // next load-more asks for page 3 again. Load-more is then completed, so the user can
            // retry.
            if(mPage > 1) mPage--
            loadMoreFinish(true)
        }
        // Shows the message as a toast for a failure of any request type, not only the record
        // request.
        msg?.toast()
    }
}

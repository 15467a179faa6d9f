/*
 * Shows a paged grid of records, three per row, in a bottom dialog whose height scales with screen
 * width. initView sets up closing, the grid and pull-to-refresh, then requests page 1.
 * Pull-to-refresh and load-more both go through getRecordData, which passes mPage to
 * HnHuaLuoShuiJiaBiz. The biz reports back to this dialog as its listener, through requestSuccess
 * or requestFail. The first page replaces the grid's data, and each later page is added after it.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.R
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.CustomNoTextLoadMoreView
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnHuaLuoShuiJiaBiz
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.adapter.HnHuaLuoShuiJiaRecordAdapter
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaRecordModel

class HnHuaLuoShuiJiaRecordDialog : BaseDialogFragment, BaseRequestStateListener {
    private lateinit var mRefresh: PtrClassicFrameLayout
    /**
     * Built lazily by the first getRecordData call, and it registers this dialog as the listener
     * for its responses.
     */
    private val mBiz by lazy { HnHuaLuoShuiJiaBiz().apply { setListener(this@HnHuaLuoShuiJiaRecordDialog) } }
    /**
     * Shared by the refresh and load-more paths. requestSuccess reads it to choose between setList
     * and addData.
     */
    internal var mPage = 1
    private var cardHeightPx = 0

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        fun getInstance(): HnHuaLuoShuiJiaRecordDialog {
            var dialogBuilder: DialogBuilder =
                DialogBuilder().setShowBottomEnable(true)
                    .setResId(com.bellenor.pangdaxingqiu.R.layout.dialog_hualuoshuijia_record)
            return HnHuaLuoShuiJiaRecordDialog(dialogBuilder)
        }
    }

    private val mAdapter: HnHuaLuoShuiJiaRecordAdapter by lazy {
        HnHuaLuoShuiJiaRecordAdapter().apply {
            loadMoreModule.apply {
                loadMoreView = CustomNoTextLoadMoreView()
                // With 0, load-more starts only at the grid's last item and not before it.
                preLoadNumber = 0
                // The page is advanced before the request, so the response handler sees the new
                // page number.
                setOnLoadMoreListener {
                    mPage++
                    getRecordData()
                }
            }
        }
    }

    override fun initView(rootView: View?) {
        // 等比例高度
        cardHeightPx = (resources.displayMetrics.widthPixels * 1.4133333f).toInt()
        rootView?.apply {
            mRefresh = findViewById(R.id.mRefresh)
            val ivClose = findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivClose)
            // 防止 1 秒内重复点击
            ivClose.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks closer than 1000 ms to the last accepted click are ignored, so the dialog
                // is dismissed once.
                if (currentTimeMillis - ivClose.getLastClickTime() > 1000L || ivClose is Checkable) {
                    ivClose.setLastClickTime(currentTimeMillis)
                    dismissAllowingStateLoss()
                }
            }
            val recordList = findViewById<RecyclerView>(com.bellenor.pangdaxingqiu.R.id.rvRecord)
            // Three columns. Every item takes one cell.
            recordList.layoutManager = GridLayoutManager(recordList.context, 3)
            recordList.adapter = mAdapter
        }
        mRefresh.run {
            setMode(PtrFrameLayout.Mode.REFRESH)
            setPtrHandler(object : PtrDefaultHandler() {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // Back to the first page, so the response replaces the grid's data instead of
                    // appending.
                    mPage = 1
                    getRecordData()
                }
            })
        }
        getRecordData()
    }

    internal fun getRecordData() {
        mBiz.getRecord(mPage)
    }

    override fun onStart() {
        super.onStart()
        // Zero means initView has not set the height yet, and the window size is left alone.
        if (cardHeightPx > 0) {
            dialog?.window?.setLayout(-1, cardHeightPx)
        }
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Drops callbacks that arrive once the activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        // Ends the refresh indicator for any response, before the type is checked.
        mRefresh.refreshComplete()
        when (type) {
            mBiz.Record -> {
                // A null model or null d returns silently with the grid unchanged.
                val model = obj as HnHuaLuoShuiJiaRecordModel? ?: return
                val d = model.d ?: return
                if (mPage == 1) {
                    mAdapter.setList(d)
                } else {
                    mAdapter.addData(d)
                }
                // Receives page, 30 and the size after merging, so it must follow setList or
                // addData.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 30, mAdapter.data.size)
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        mRefresh.refreshComplete()
        // Any failure, including a failed first-page load, ends load-more for the grid.
        mAdapter.loadMoreModule.loadMoreEnd(true)
        // The message is shown as a toast only when the biz supplied one.
        if (msg != null) {
            toast(msg)
        }
    }
}

/*
 * Shows a list of collected personal information for one time range at a time, which the user can
 * switch. launch passes an id, the list of time ranges and a content URL as extras, and the lazy
 * fields read them back. getInitData requests the first range, and the time dialog requests
 * whichever range is picked. HnCollectInfoBiz reports back through requesting, requestSuccess and
 * requestFail. On success the list is turned into expandable nodes off the main thread and handed
 * to the adapter on the main thread, and onDestroy disposes that subscription.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.putExtras
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnToastUtils
import com.seldarel.model.HnCollectInfoListModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnCollectInfoBiz
import com.bellenor.pangdaxingqiu.ui.setting.adapter.ChildNode
import com.bellenor.pangdaxingqiu.ui.setting.adapter.HnExpandInfoListAdapter
import com.bellenor.pangdaxingqiu.ui.setting.adapter.RootNode
import com.bellenor.pangdaxingqiu.ui.setting.dialog.TimeSelectorDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * app 收集个人详情信息
 */
class HnUserInfoCollectChildActivity : BaseActivity(), BaseRequestStateListener {

    companion object {

        const val FIELD_ID: String = "id"
        const val FIELD_TIME_RANGE: String = "time_range"
        const val CONTENT_URL: String = "contentUrl"

        @JvmStatic
        fun launch(context: Context, id: String, list: ArrayList<String>, contentUrl: String) {
            context.startActivity(
                Intent(context, HnUserInfoCollectChildActivity::class.java)
                    .putExtras(
                        FIELD_ID to id,
                        FIELD_TIME_RANGE to list,
                        CONTENT_URL to contentUrl
                    )
            )
        }
    }

    /**
     * Lazy, so the intent is read the first time getInitData or the time dialog touches it.
     */
    private val mTimeRange by lazy { intent.getSerializableExtra(FIELD_TIME_RANGE) as ArrayList<String> }
    private val mId by lazy { intent.getStringExtra(FIELD_ID) }
    private val mContentUrl by lazy { intent.getStringExtra(CONTENT_URL) }
    /**
     * Built lazily with this activity as its listener, so every result of getCollectInfoList comes
     * back through requestSuccess or requestFail.
     */
    private val mCollectInfoBiz by lazy {
        HnCollectInfoBiz(this).apply {
            setListener(this@HnUserInfoCollectChildActivity)
        }
    }
    /**
     * Holds the subscription of the most recent node conversion so onDestroy can dispose it.
     */
    private var mDisposable: Disposable? = null
    /**
     * Null when no content URL extra was given; the RecyclerView then gets no adapter and setList
     * calls are skipped.
     */
    private val mAdapter by lazy {
        mContentUrl?.let { HnExpandInfoListAdapter(it) }
    }

    override fun getContentViewId(): Int = R.layout.activity_user_info_collect_child

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setColorStatue(R.color.main_color, true)
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color)
        setShowTitleBar(true)
        setShowBack(true)
        setTitle("APP收集个人信息清单")
        // The dialog is seeded with all time ranges; a pick updates the label and re-requests the
        // list for that range.
        findViewById<TextView>(R.id.tvTime).setOnClickListener {
            // 选择时间
            TimeSelectorDialog.newInstance(mTimeRange)
                .setOnSelectedListener {
                    findViewById<TextView>(R.id.tvSelectedTime).text = it.toString()
                    requestCollectInfoList(it)
                }
                .show(supportFragmentManager, "TimeSelectorDialog")
        }
        findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = HnLinearLayoutManager(this@HnUserInfoCollectChildActivity)
            // With no animator, expanding or collapsing nodes updates rows without item
            // animations.
            itemAnimator = null
            adapter = mAdapter
        }
    }

    /**
     * With an empty range list nothing is requested and the selected-time label is left as laid
     * out.
     */
    override fun getInitData() {
        // 取第一个时间段的数据渲染
        if (mTimeRange.size > 0) {
            findViewById<TextView>(R.id.tvSelectedTime).text = mTimeRange[0].toString()
            requestCollectInfoList(mTimeRange[0])
        }
    }


    /**
     * 请求收集个人信息的列表
     */
    fun requestCollectInfoList(timeRangeStr: String) {
        mCollectInfoBiz.getCollectInfoList(mId, timeRangeStr)
    }

    override fun requesting() {
        // Paired with done() in requestSuccess and requestFail, which close what this opens.
        showDoing("", null)
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Skips results that arrive after the activity is finishing or destroyed, so no views or
        // adapter are touched.
        if (isFinishing || isDestroyed || mCollectInfoBiz == null) {
            return
        }
        // Only this request type is handled; results of any other type do not reach done().
        if ("collect_info_list" == type) {
            // 收集信息列表
            val model: HnCollectInfoListModel? = obj as HnCollectInfoListModel?
            if (model != null && model.d != null) {
                // 将数据转化为adapter所需要的数据结构
                mDisposable = Observable.just(model.d.list)
                    .observeOn(Schedulers.io())
                    .map {
                        // Each entry becomes one collapsed RootNode holding a single ChildNode;
                        // the child's flag is true only for the last entry, e.g. three entries
                        // give false, false, true.
                        val result = arrayListOf<BaseExpandNode>()
                        it.forEachIndexed { index, node ->
                            RootNode(
                                arrayListOf<BaseNode>(
                                    ChildNode(
                                        node,
                                        index == it.size - 1
                                    )
                                ),
                                node
                            ).apply {
                                isExpanded = false
                            }.let {
                                result.add(it)
                            }
                        }
                        result
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ nodes ->
                        mAdapter?.setList(nodes)
                    }, {
                        it.printStackTrace()
                    })
            }
            // Runs right after subscribing, before the conversion finishes, and also when the
            // model or its d is null.
            done()
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing || isDestroyed || mCollectInfoBiz == null) {
            return
        }
        done()
        // The server message is shown after done(), so a failure still ends the request state.
        HnToastUtils.showCenterToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending conversion from delivering nodes to the adapter after the activity is
        // gone.
        mDisposable?.dispose()
    }

}

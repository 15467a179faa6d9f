/*
 * Shows a music search screen, started through actionStart with a top-height value passed as an
 * Intent extra. A lazily built HnMusicBiz takes the activity as its request-state listener, so its
 * results come back through requestSuccess, requestFail and requesting. A lazily built adapter
 * holds the list and raises the page counter on load-more. It also routes add clicks to the biz
 * object and report clicks to a report dialog.
 */
package com.bellenor.pangdaxingqiu.ui.music

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.getValue
import com.hn.library.ext.viewId
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.view.CustomLoadMoreView
import com.hn.library.view.edit.HnEditText
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicSheetBothAdapter
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicReportDialog

class HnMusicSearchActivity : AppCompatActivity(), BaseRequestStateListener {

    companion object {
        /**
         * Stores topHeight under the "topHeight" key, which the topHeight property reads back.
         */
        fun actionStart(activity: Activity, topHeight: Int) {
            activity.startActivity(Intent(activity, HnMusicSearchActivity::class.java).apply {
                putExtra("topHeight", topHeight)
            })
        }
    }

    private val rlPkDialogTop: RelativeLayout by viewId(com.daliwangluo.voiceapp.R.id.rlPkDialogTop)

    private val ivBack: ImageView by viewId(com.daliwangluo.voiceapp.R.id.ivBack)

    private val mEtSearch: HnEditText by viewId(com.daliwangluo.voiceapp.R.id.mEtSearch)

    private val loading: HnLoadingLayout by viewId(com.hn.library.R.id.loading)

    private val ptr_refresh: PtrClassicFrameLayout by viewId(com.daliwangluo.voiceapp.R.id.ptr_refresh)

    private val recyclerview: RecyclerView by viewId(com.daliwangluo.voiceapp.R.id.recyclerview)

    /**
     * Falls back to 0 when the extra is missing or not an Int; for example, a Long extra still
     * yields 0.
     */
    private val topHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        when(val data = intent?.extras?.get("topHeight")){
            is Int -> data
            else -> 0
        }
    }

    /**
     * Because the activity is registered as the listener, HnMusicBiz's request states arrive in
     * the callbacks below.
     */
    internal val mMusicBiz: HnMusicBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnMusicBiz(this).apply {
            setListener(this@HnMusicSearchActivity)
        }
    }

    /**
     * Starts at 1 and only grows, rising by one on each load-more trigger.
     */
    private var mPage: Int = 1

    private val mAdapter: HnMusicSheetBothAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnMusicSheetBothAdapter().apply {
            loadMoreModule.apply {
                loadMoreView = CustomLoadMoreView()
                preLoadNumber = 6
                setOnLoadMoreListener {
                    this@HnMusicSearchActivity.mPage +=1
                }
                setOnChildClickListener {
                    // Passes the row position, the item's music_source_id and the MUSIC_ADD mode
                    // to musicAddOrDelete.
                    onAddClickFun { position, item ->
                        mMusicBiz.musicAddOrDelete(position, item.music_source_id, mMusicBiz.MUSIC_ADD)
                    }

                    onReportClickFun { _, item ->
                        if(isFinishing) return@onReportClickFun
                        HnMusicReportDialog.getInstance(item.music_source_id).show(supportFragmentManager)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_search)
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Returns at once while the activity is finishing, so late responses are dropped.
        if(isFinishing) return
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if(isFinishing) return
    }

    override fun requesting() {

    }

}

/*
 * Shows a bottom dialog listing the user's own music tracks and hands a chosen, already downloaded
 * track back to the caller before closing. initView binds the views, sets up pull-to-refresh and
 * the list, then requests audio-read permission; a grant triggers the first load through
 * HnMusicBiz. Results come back through requestSuccess and requestFail, because this dialog
 * registers itself as the biz listener. Each track is marked downloaded or not from a Hawk-cached
 * map of local paths. The shared mPage decides whether a result replaces or extends the list.
 * setListener must be called before any item is clicked, since the listener is lateinit and read
 * on click.
 */
package com.bellenor.pangdaxingqiu.ui.music.dialog

import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUiUtils
import com.hn.library.writelog.HnWriteLogSDCard
import com.orhanobut.hawk.Hawk
import com.seldarel.model.HnMusicListUserModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicSheetMyChooseAdapter
import java.util.HashMap

class HnMusicChooseFromMyDialog : BaseDialogFragment, BaseRequestStateListener {
    companion object {
        fun getInstance(): HnMusicChooseFromMyDialog {
            val builder = DialogBuilder().setShowBottomEnable(true)
                .setHeight(400)
                .setResId(R.layout.dialog_music_choose_from_my)
            return HnMusicChooseFromMyDialog(builder)
        }
    }

    /**
     * The no-argument form is what the fragment framework uses when it recreates the dialog.
     */
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    private val TAG: String = "HnMusicChooseFromMyDialog"

    private val mAdapter: HnMusicSheetMyChooseAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnMusicSheetMyChooseAdapter().apply {
            setOnItemClickListener { _, _, i ->
                if (i in 0..<data.size) {
                    val bean = data[i]
                    // local_path is only filled in requestSuccess from the cache map, so tracks
                    // missing from that map are refused with a toast.
                    if (TextUtils.isEmpty(bean.local_path)) {
                        toast("当前歌曲还没有下载哦~")
                    } else {
                        listener.onSelect(bean, i)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    private lateinit var loadingLayout: HnLoadingLayout
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var rv: RecyclerView

    /**
     * Creating the biz also registers this dialog as its listener, so results reach requestSuccess
     * and requestFail tagged by request type.
     */
    private val mMusicBiz: HnMusicBiz by lazy {
        HnMusicBiz(mActivity).apply {
            setListener(this@HnMusicChooseFromMyDialog)
        }
    }

    //当前页
    private var mPage = 1

    private val MUSIC_PREFIX: String = "music_"
    /**
     * Read once per dialog, so later writes to "music_data_new" are not seen. Keys are
     * MUSIC_PREFIX plus music_source_id (id 42 gives "music_42") and values are local file paths.
     */
    private val mCacheMap by lazy(LazyThreadSafetyMode.NONE) {
        if (Hawk.contains("music_data_new"))
            Hawk.get<Any>("music_data_new") as HashMap<String, String>
        else
            hashMapOf()
    }


    override fun initView(rootView: View?) {
        rootView?.let {
            loadingLayout = it.findViewById(R.id.loadingLayout)
            mRefresh = it.findViewById(com.hn.library.R.id.mRefresh)
            rv = it.findViewById(R.id.rv)

            initRefresh()
            initRv()
            initLocalMusic()
        }
    }

    /**
     * 初始化本地音乐
     */
    private fun initLocalMusic() {
        if (mActivity == null || mActivity.isFinishing) return
        // Android 13 (TIRAMISU) and later use READ_MEDIA_AUDIO; older versions use
        // READ_EXTERNAL_STORAGE.
        val perms =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) android.Manifest.permission.READ_MEDIA_AUDIO else android.Manifest.permission.READ_EXTERNAL_STORAGE
        RxPermissions(this).request(perms).subscribe { aBoolean: Boolean? ->
            if (mActivity == null || mActivity.isFinishing) return@subscribe
            if (aBoolean!!) {
                getData()
            } else {
                toast("需要获取权限才能使用该功能哦~")
                // With nothing loaded yet, the adapter is empty, so this shows the Empty state.
                showEmptyView()
            }
        }
    }

    private fun initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH)
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Resetting to page 1 makes the next result replace the list through setList
                // instead of appending.
                mPage = 1
                getData()
            }
        })

        // The dialog starts in Loading until the first result or a permission denial changes the
        // state.
        loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
        loadingLayout.setOnReloadListener {
            mPage = 1
            getData()
        }
    }

    private fun getData() {
        mMusicBiz.getMusicUserList(mPage)
    }

    //初始化列表
    private fun initRv() {
        rv.layoutManager = HnLinearLayoutManager(rv.context)
        rv.adapter = mAdapter
    }

    override fun requesting() {}

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing) return
        // Successes for other request types are ignored here.
        if (mMusicBiz.MusicListUser == type) {
            refreshFinish()

            (obj as HnMusicListUserModel?)?.let { model ->
                val list = model.d?.list
                if (list == null || list.isEmpty()) {
                    showEmptyView()
                } else {
                    try {
                        // i counts from 0 within this response and is compared with the adapter's
                        // currentPlayPos to choose the pause status.
                        for ((i, bean) in list.withIndex()) {
                            bean.playGifStatus = mAdapter.PLAY_STATUS_STOP
                            if (mCacheMap.containsKey(MUSIC_PREFIX + bean.music_source_id)) {
                                bean.local_path = mCacheMap[MUSIC_PREFIX + bean.music_source_id]
                                if (mAdapter.currentPlayPos == i)
                                    bean.tag = mAdapter.STATUS_PAUSE
                                else
                                    bean.tag = mAdapter.STATUS_DOWNLOAD_FINISH
                            } else {
                                bean.tag = ""
                            }
                        }
                    } catch (e: Exception) {
                        HnWriteLogSDCard.writeLog(TAG, "MusicListUser：" + e.message)
                    }
                    mAdapter.apply {
                        // Page 1 replaces the adapter data; any other page appends to it.
                        if (mPage == 1) {
                            setList(list)
                        } else {
                            addData(list)
                        }
                    }

                    // The list is non-empty here, so this switches the layout to Success.
                    showEmptyView()
                }
            }

            // This runs for every result of this type, including a null model, with 20 passed as
            // the page size.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        if (mMusicBiz.MusicListUser == type) {
            refreshFinish()

            showEmptyView()
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
        } else {
            // Failures of other request types only show their message.
            msg?.let { toast(it) }
        }
    }


    private fun refreshFinish() {
        mRefresh.refreshComplete()
    }

    /**
     * 显示空视图
     */
    @Synchronized
    fun showEmptyView() {
        // The state follows the adapter contents rather than the last response, so a failed
        // refresh still shows data that was already loaded.
        if (mAdapter.data.isEmpty()) {
            loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
        } else {
            loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
        }
    }

    interface OnItemSelectListener {
        fun onSelect(model: HnMusicListUserModel.DBean.ListBean, pos: Int)
    }

    internal lateinit var listener: OnItemSelectListener

    fun setListener(listener: (Builder.() -> Unit)): HnMusicChooseFromMyDialog {
        // The block must call onSelectFun, because onSelectVal is lateinit and is read each time a
        // track is selected.
        this.listener = Builder().apply(listener)
        return this
    }

    /**
     * Builder adapts a lambda given to onSelectFun into an OnItemSelectListener for the
     * setListener block.
     */
    inner class Builder : OnItemSelectListener {
        private lateinit var onSelectVal: ((HnMusicListUserModel.DBean.ListBean, Int) -> Unit)
        override fun onSelect(model: HnMusicListUserModel.DBean.ListBean, pos: Int) {
            onSelectVal.invoke(model, pos)
        }

        fun onSelectFun(listener: (HnMusicListUserModel.DBean.ListBean, Int) -> Unit) {
            this.onSelectVal = listener
        }
    }
}

package com.bellenor.pangdaxingqiu.ui.music.fragment

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.onClick
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.pop.SmartPopupWindow
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnDimenUtil
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.writelog.HnWriteLogSDCard
import com.orhanobut.hawk.Hawk
import com.seldarel.bean.HnMediaFileInfo
import com.seldarel.model.HnMusicListUserModel
import com.tbruyelle.rxpermissions2.RxPermissions
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer
import com.bellenor.pangdaxingqiu.room.music.util.ZegoResultCode
import com.bellenor.pangdaxingqiu.ui.music.HnMusicUploadManager
import com.bellenor.pangdaxingqiu.ui.music.adapter.HnMusicSheetMyAdapter
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicReportDialog
import java.io.File
import java.util.Random

/**
 * Shows the user's music list, loaded page by page through HnMusicBiz, and drives the shared
 * ZegoMusicPlayer from it. Items without a local file must be downloaded before they can play.
 * Downloaded paths are kept in mCacheMap under MUSIC_PREFIX plus the source id and written to Hawk
 * in onDestroy. Player events come back through the listeners installed when mMusicPlayer is first
 * used.
 */
class HnMusicMyFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    private val TAG = "HnMusicMyFragment"
    private val mRootDownloadPath = "${HnUiUtils.getContext().getExternalFilesDir(null)}/download/"
    /**
     * Built on first access. The download button goes through the permission check before
     * downloading, the more button opens mMoreWindow, and a row click plays the item or offers to
     * download it.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnMusicSheetMyAdapter().apply {
            setOnMusicItemClickListener {
                onDownloadClickFun { position, item ->
                    checkUserPermissions(position, item)
                }
                // Stores the item and position first, so the popup's delete and report actions
                // know which entry they act on. The popup is then placed: when the row is the last
                // partly or fully visible one, it gets the reversed background and a different
                // anchor argument (1 instead of 2).
                onMoreClickFun { view, position, item ->
                    if (mActivity != null && !mActivity.isFinishing) {
                        mCurrentItem = item
                        mCurrentPos = position
                        val list = rv
                        val menu = mMoreWindow
                        if (menu != null) {
                            val layoutManager: RecyclerView.LayoutManager? = list.layoutManager
                            if (layoutManager != null && layoutManager is LinearLayoutManager &&
                                (layoutManager.findLastVisibleItemPosition() == position ||
                                        layoutManager.findLastCompletelyVisibleItemPosition() == position)
                            ) {
                                menu.contentView?.findViewById<LinearLayout>(R.id.llRoot)?.background =
                                    mActivity.getResDrawable(R.drawable.icon_third_bg_reserve)
                                menu.showAtAnchorView(view, 1, 0)
                            } else {
                                menu.contentView?.findViewById<LinearLayout>(R.id.llRoot)?.background =
                                    mActivity.getResDrawable(R.drawable.icon_third_bg)
                                menu.showAtAnchorView(view, 2, 0)
                            }
                        }
                    }
                }
            }
            // The bounds check keeps a stale position from indexing past the current data after
            // the list has changed.
            setOnItemClickListener { _, _, position ->
                if (position in 0 until data.size)
                    onMusicItemClick(position, data[position])
            }
        }
    }
    /**
     * Created on first request. The fragment registers itself as listener, so requestSuccess and
     * requestFail receive every result from it.
     */
    private val mMusicBiz by lazy {
        HnMusicBiz(mActivity).also {
            it.setListener(this)
        }
    }
    /**
     * Page number sent with each list request. Refresh and reload reset it to 1, and
     * requestSuccess replaces the list on page 1 and appends to it otherwise.
     */
    private var mPage = 1
    /**
     * ZegoMusicPlayer is a singleton reached through getInstance. The first access here installs
     * the finish listener and adds mPlayCallback, which onDestroy removes again.
     */
    private val mMusicPlayer by lazy {
        ZegoMusicPlayer.getInstance().apply {
            // Start, finish and pause events are forwarded to musicStart, musicFinish and
            // musicPause, which update this fragment's list and the parent dialog.
            setOnPlayFinishListener(object : ZegoMusicPlayer.OnPlayFinishListener {
                override fun onPlayStart(pos: Int, resId: String?) {
                    musicStart(pos)
                }

                override fun onPlayFinish(pos: Int, resId: String?) {
                    musicFinish(pos, resId)
                }

                override fun onPlayPause(pos: Int, resId: String?) {
                    musicPause()
                }
            })
            // Kept in the fragment's field so that the same instance can be removed from the
            // player in onDestroy.
            mPlayCallback = object : ZegoMusicPlayCallback {
                override fun onSoundEffectStart(fileInfo: HnMediaFileInfo?) {
                }

                override fun onMusicSeekTo(position: Long) {
                }

                override fun onMusicPlayStateChange(fileInfo: HnMediaFileInfo?, state: Int, resultCode: ZegoResultCode?) {
                }

                // Progress arrives in milliseconds and is passed on in whole seconds, so 125400 ms
                // becomes 125. It is only forwarded when the parent fragment is HnMusicHomeDialog.
                override fun onMusicPlayProgress(pos: Int, currentPosition: Long, totalDuration: Long) {
                    parentFragment?.let {
                        if (it is HnMusicHomeDialog) {
                            it.setMusicProgress(currentPosition.div(1000).toInt(), totalDuration.div(1000).toInt())
                        }
                    }
                }
            }
            addMusicPlayCallback(mPlayCallback)
        }
    }
    /**
     * Stays null until mMusicPlayer is first accessed, so onDestroy skips the removal when the
     * player was never used from here.
     */
    private var mPlayCallback: ZegoMusicPlayCallback? = null

    /**
     * Prefix on every key of mCacheMap. The rest of the key is the item's music_source_id.
     */
    private val MUSIC_PREFIX = "music_"

    /**
     * Maps MUSIC_PREFIX + music_source_id to a downloaded file path. It is loaded from Hawk on
     * first use, or starts empty when nothing is stored. Downloads add entries, deletions remove
     * them, and onDestroy writes the whole map back under the same key.
     */
    private val mCacheMap by lazy(LazyThreadSafetyMode.NONE) {
        if (Hawk.contains("music_data_new")) {
            Hawk.get<Any>("music_data_new") as HashMap<String, String>
        } else {
            HashMap<String, String>()
        }
    }
    /**
     * Item whose more button was pressed last. The delete and report actions in the popup read it.
     */
    var mCurrentItem: HnMusicListUserModel.DBean.ListBean? = null
    /**
     * Position paired with mCurrentItem. It is -99 until the more menu is first opened.
     */
    var mCurrentPos = -99
    /**
     * Popup for the more button, built once. Delete goes through showCommDeleteDialog, and report
     * opens HnMusicReportDialog for the item's source id. Both actions dismiss the popup
     * afterwards, and the size is 96 by 110 dp converted to pixels.
     */
    private val mMoreWindow: SmartPopupWindow? by lazy(LazyThreadSafetyMode.NONE) {
        SmartPopupWindow.Builder.build(
            mActivity,
            View.inflate(context, R.layout.pop_music_private, null)?.apply {
                findViewById<TextView>(R.id.tvDelete)?.let {
                    it.onClick {
                        mCurrentItem?.let {
                            showCommDeleteDialog(it, mCurrentPos)
                        }
                        dismissMoreWindow()
                    }
                }
                findViewById<TextView>(R.id.tvReport)?.let {
                    it.onClick {
                        mCurrentItem?.let {
                            HnMusicReportDialog.getInstance(it.music_source_id).show(childFragmentManager)
                        }
                        dismissMoreWindow()
                    }
                }
            }
        )
            .setAlpha(1f)
            .setSize(
                HnDimenUtil.dp2px(HnUiUtils.getContext(), 96f),
                HnDimenUtil.dp2px(HnUiUtils.getContext(), 110f)
            )
            .setOutsideTouchDismiss(true)
            .createPopupWindow()
    }
    /**
     * Source of the index drawn by playRandom.
     */
    private val mRandom by lazy(LazyThreadSafetyMode.NONE) {
        Random()
    }

    /**
     * The lateinit views are bound in onViewCreated. Reading any of them before that throws.
     */
    private lateinit var mRefresh: PtrClassicFrameLayout
    private lateinit var loadingLayout: HnLoadingLayout
    lateinit var rv: RecyclerView

    override fun getContentViewId(): Int {
        return R.layout.fragment_music_my
    }

    fun dismissMoreWindow() {
        mMoreWindow?.dismiss()
    }

    /**
     * Left empty because the views are bound in onViewCreated instead.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    /**
     * The three views must be bound before initRefresh, initRv and initLocalMusic use them.
     * initLocalMusic then starts the first load once permission is granted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingLayout = view.findViewById(R.id.loadingLayout)
        mRefresh = view.findViewById(com.hn.library.R.id.mRefresh)
        rv = view.findViewById(R.id.rv)
        initRefresh()
        initRv()
        initLocalMusic()
    }

    /**
     * Called from the player's pause event. Errors are only written to the log file, so a failure
     * here never reaches the player.
     */
    fun musicPause() {
        try {
            mAdapter.musicPause()
            updatePlayStatus(false)
        } catch (e: Exception) {
            HnWriteLogSDCard.writeLog(TAG, "mMusicPlayer onPlayPause：" + e.message)

        }
    }

    /**
     * Called from the player's start event with the playing position. The row is marked in the
     * adapter, the parent dialog is told, and the list scrolls so the row is visible.
     */
    fun musicStart(pos: Int) {
        try {
            mAdapter.playMusicByPosition(pos)
            updatePlayStatus(true)
            rv.scrollToPosition(pos)
        } catch (e: Exception) {
            HnWriteLogSDCard.writeLog(TAG, "mMusicPlayer onPlayStart：" + e.message)
        }
    }

    /**
     * Chooses what follows a finished track by the player's playMode. 0 plays the next item and
     * stops at the end, 1 picks a random item, 2 replays the adapter's current item, and 3 plays
     * the next item and wraps to the first. Any other value does nothing.
     */
    fun musicFinish(pos: Int, resId: String?) {
        try {
            HnLogUtils.e(TAG, "播放完成，当前播放模式：" + mMusicPlayer.playMode)
            when (mMusicPlayer.playMode) {
                0 -> {
                    playNextMusicLoop(false)
                }
                1 -> {
                    playRandom(pos)
                }
                2 -> {
                    if (mAdapter.currentPlayPos in 0 until mAdapter.data.size)
                        checkLocalFileExit(mAdapter.currentPlayPos, mAdapter.data[mAdapter.currentPlayPos])
                }
                3 -> {
                    playNextMusicLoop(true)
                }
            }
        } catch (e: Exception) {
            HnWriteLogSDCard.writeLog(TAG, "mMusicPlayer onPlayFinish：" + e.message)
        }
    }

    /**
     * Used by the next and previous actions. An item with no local path brings up the download
     * prompt; otherwise its file is checked and played.
     */
    private fun playMusicCheckExit(position: Int, listBean: HnMusicListUserModel.DBean.ListBean) {
        if (TextUtils.isEmpty(listBean.local_path)) {
            showDownloadConfirmDialog(position, listBean, "该歌曲还未下载，是否立即下载？")
        } else {
            checkLocalFileExit(position, listBean)
        }
    }

    //顺序和列表循环
    private fun playNextMusicLoop(loop: Boolean) {
        //loop=true 列表循环  false顺序播放
        mAdapter.let {
            // There is nothing to advance from when the list is empty or no valid item is current,
            // so the let block returns early.
            if (it.data.isEmpty())
                return@let
            if (it.currentPlayPos !in 0 until it.data.size)
                return@let
            try {
                // With 5 items and current 4, next becomes 5. That stops the player when loop is
                // false, or becomes 0 when loop is true.
                var next = it.currentPlayPos + 1
                if (next >= it.data.size) {
                    if (!loop) {
                        mMusicPlayer.stop()
                        return@let
                    } else {
                        next = 0
                    }
                }
                // Automatic advance never starts a download; an item that is not downloaded stops
                // the player instead.
                if (TextUtils.isEmpty(it.data[next].local_path)) {
                    mMusicPlayer.stop()
                } else {
                    checkLocalFileExit(next, it.data[next])
                }
            } catch (e: Exception) {
                HnWriteLogSDCard.writeLog(TAG, "playNextMusic：" + e.message)
            }
        }
    }

    //随机播放
    private fun playRandom(pos: Int) {
        mAdapter.let {
            // Draws an index in 0 until size and moves it up by one if it equals the current or
            // the finished position. A result past the end wraps to 0: with 3 items, current 2 and
            // a draw of 2, next becomes 3 and then 0.
            var next = mRandom.nextInt(it.data.size)
            if (next == it.currentPlayPos || next == pos) {
                ++next
            }
            if (next !in 0 until it.data.size)
                next = 0
            // As in sequential play, an item without a local path stops playback instead of being
            // downloaded.
            if (TextUtils.isEmpty(it.data[next].local_path)) {
                mMusicPlayer.stop()
            } else {
                checkLocalFileExit(next, it.data[next])
            }
        }
    }

    private fun initLocalMusic() {
        if (mActivity != null && !mActivity.isFinishing) {
            // Requests READ_MEDIA_AUDIO on Android 13 and later, and READ_EXTERNAL_STORAGE before
            // that. The list is loaded only when permission is granted; otherwise a toast and the
            // empty view are shown.
            val permission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    android.Manifest.permission.READ_MEDIA_AUDIO
                else Manifest.permission.READ_EXTERNAL_STORAGE
            RxPermissions(this)
                .request(permission)
                .subscribe { granted ->
                    if (mActivity != null && !mActivity.isFinishing)
                        if (granted) {
                            scanMusic()
                        } else {
                            "需要获取权限才能使用该功能哦~".toast()
                            showEmptyView()
                        }
                }
        }
    }

    /**
     * Only loads the list from the server through getData; no files on the device are scanned.
     */
    private fun scanMusic() {
        getData()
    }

    private fun initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH)
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Pull-to-refresh and the reload button both restart at page 1, so the response
                // replaces the list.
                mPage = 1
                getData()
            }
        })
        // Starts in the loading state, which stays until the first list response or failure calls
        // showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
        loadingLayout.setOnReloadListener {
            mPage = 1
            getData()
        }
    }

    override fun requesting() {
    }

    /**
     * Results arrive asynchronously in requestSuccess or requestFail under the MusicListUser type.
     */
    private fun getData() {
        mMusicBiz.getMusicUserList(mPage)
    }

    private fun initRv() {
        rv.layoutManager = HnLinearLayoutManager(rv.context)
        rv.adapter = mAdapter
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity != null && !mActivity.isFinishing) {
            when (type) {
                mMusicBiz.MusicListUser -> {
                    refreshFinish()
                    // The result object is cast to the list model; a null result skips all list
                    // handling but still updates the refresh mode below.
                    val model: HnMusicListUserModel? = obj as HnMusicListUserModel?
                    model?.let {
                        if (it.d != null && it.d.list != null && !it.d.list.isEmpty()) {
                            try {
                                // For each item, its play state is derived from the shared player.
                                // The item whose source id equals the player's currentResId
                                // becomes the adapter's and the player's current position and
                                // shows the playing animation. All other items are stopped.
                                it.d.list.forEachIndexed { index, item ->
                                    mMusicPlayer?.let {
                                        if (it.currentResId.isNullOrEmpty()) {
                                            item.playGifStatus =
                                                mAdapter.PLAY_STATUS_STOP
                                        } else if (item.music_source_id == it.currentResId) {
                                            mAdapter.currentPlayPos = index
                                            it.currentPos = index
                                            item.playGifStatus =
                                                mAdapter.PLAY_STATUS_PLAYING
                                        } else {
                                            item.playGifStatus =
                                                mAdapter.PLAY_STATUS_STOP
                                        }

                                        // A cached path marks the item as downloaded. For the
                                        // current item, the tag follows the player: playing,
                                        // paused with the paused animation, or paused when idle.
                                        // Items without a cache entry get an empty tag, which the
                                        // download code also uses for "not downloaded".
                                        if (mCacheMap.containsKey(MUSIC_PREFIX + item.music_source_id)) {
                                            item.local_path = mCacheMap.get(MUSIC_PREFIX + item.music_source_id)
                                            if (mAdapter.currentPlayPos == index) {
                                                if (it.isPlaying)
                                                    item.tag = mAdapter.STATUS_PLAYING
                                                else if (it.isPaused) {
                                                    item.tag = mAdapter.STATUS_PAUSE
                                                    item.playGifStatus = mAdapter.PLAY_STATUS_PAUSE
                                                } else
                                                    item.tag = mAdapter.STATUS_PAUSE
                                            } else
                                                item.tag = mAdapter.STATUS_DOWNLOAD_FINISH
                                        } else {
                                            item.tag = ""
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                HnWriteLogSDCard.writeLog(TAG, "MusicListUser：" + e.message)
                            }
                            // Page 1 replaces the list and later pages append to it.
                            mAdapter.apply {
                                if (mPage == 1)
                                    setList(it.d.list)
                                else
                                    addData(it.d.list)
                            }
                            showEmptyView()
                        } else {
                            showEmptyView()
                        }
                    }
                    // Called with a page size of 20 and the current item count, after both filled
                    // and empty responses.
                    HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
                }
                // MusicAdd is the response type handled after musicAddOrDelete. The response text
                // is parsed as the position of the removed row, which showDeleteDialog passed in.
                mMusicBiz.MusicAdd -> {
                    response?.let {
                        try {
                            val deletePos = it.toInt()
                            mAdapter.apply {
                                if (deletePos in 0 until data.size) {
                                    // The cache entry is dropped first. When a row before the
                                    // current one is removed, currentPlayPos shifts down (current
                                    // 5, delete 2 gives 4). Then the local file is deleted and the
                                    // row removed.
                                    mCacheMap.remove(MUSIC_PREFIX + mAdapter.data[deletePos].music_source_id)
                                    mMusicPlayer?.let {
                                        if (currentPlayPos != deletePos) {
                                            if (currentPlayPos >= 0 && currentPlayPos > deletePos) {
                                                currentPlayPos -= 1
                                            }
                                        }
                                    }
                                    if (!mAdapter.data[deletePos].local_path.isNullOrEmpty()) {
                                        val file = File(mAdapter.data[deletePos].local_path!!)
                                        if (file.exists())
                                            file.delete()
                                    }
                                    mAdapter.removeAt(deletePos)
                                    showEmptyView()
                                    mMusicPlayer?.let {
                                        // Deleting the last remaining item stops the player and
                                        // tells the parent dialog that nothing is playing.
                                        if (mAdapter.data.isEmpty()) {
                                            it.stop()
                                            updatePlayStatus(false)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            HnWriteLogSDCard.writeLog(TAG, "MusicDelete：" + e.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * List failures end the refresh and fall back to the empty or content view. Other request
     * types only show the message, when there is one.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity != null && !mActivity.isFinishing) {
            when (type) {
                mMusicBiz.MusicListUser -> {
                    refreshFinish()
                    showEmptyView()
                    HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.data.size)
                }
                else -> {
                    msg?.let {
                        msg.toast()
                    }
                }
            }
        }
    }

    override fun fetchData() {
    }

    private fun refreshFinish() {
        mRefresh.refreshComplete()
    }

    /**
     * Shows the empty state for an empty list and the content otherwise. It is synchronized on the
     * fragment, the same lock addMusicToTop uses.
     */
    @Synchronized
    fun showEmptyView() {
        if (mAdapter.data.isEmpty()) {
            loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
        } else {
            loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
        }
        setNetwork(loadingLayout)
    }

    /**
     * Inserts an item at position 0, with its cached path and a paused tag if it was downloaded
     * before. Every row shifts down, so currentPlayPos is raised while the player is playing or
     * paused, for example from 3 to 4, and still names the same item.
     */
    @Synchronized
    fun addMusicToTop(listBean: HnMusicListUserModel.DBean.ListBean) {
        mAdapter.let {
            if (mCacheMap.containsKey(MUSIC_PREFIX + listBean.music_source_id)) {
                listBean.local_path = mCacheMap.get(MUSIC_PREFIX + listBean.music_source_id)
                listBean.tag = mAdapter.STATUS_PAUSE
            } else {
                listBean.tag = ""
            }
            listBean.playGifStatus = mAdapter.PLAY_STATUS_STOP
            it.addData(0, listBean)
            showEmptyView()
            mMusicPlayer?.let {
                if (it.isPlaying || it.isPaused) {
                    if (mAdapter.currentPlayPos >= 0) {
                        mAdapter.currentPlayPos += 1
                    }
                }
            }
        }
    }

    //权限检查
    private fun checkUserPermissions(
        pos: Int,
        item: HnMusicListUserModel.DBean.ListBean?,
        isPlay: Boolean = false
    ) {
        // Only items whose source URL starts with http are handled. An existing local file plays
        // at once. Otherwise the item downloads, directly on Android 10 and later and after
        // WRITE_EXTERNAL_STORAGE is granted before that. isPlay is passed on so the download can
        // start playback.
        if (mActivity != null && !mActivity.isFinishing && !TextUtils.isEmpty(item?.music_source_url) && item!!.music_source_url.startsWith(
                "http"
            )
        ) {
            if (!TextUtils.isEmpty(item.local_path) && File(item.local_path).exists()) {
                onMusicItemClick(pos, item!!)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    downLoadMusic(pos, item!!, isPlay)
                } else {
                    RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe { granted ->
                            if (mActivity != null && !mActivity.isFinishing)
                                if (granted) {
                                    downLoadMusic(pos, item!!, isPlay)
                                } else {
                                    "需要同意权限才能下载歌曲哦~".toast()
                                }
                        }
                }
            }
        }
    }

    //下载音乐
    private fun downLoadMusic(pos: Int, item: HnMusicListUserModel.DBean.ListBean?, isPlay: Boolean = false) {
        // The three callbacks given to the download manager act as start, failure and success.
        // Start marks the row as downloading, failure clears the tag and shows the message, and
        // success stores the path on the row and in mCacheMap, then plays it when isPlay is set.
        if (mActivity != null && !mActivity.isFinishing && !TextUtils.isEmpty(item?.music_source_url) && item!!.music_source_url.startsWith(
                "http"
            )
        ) {
            HnMusicUploadManager.downloadMusic(item!!, {
                mAdapter.apply {
                    // Rows are addressed by the position captured when the download began, so each
                    // callback checks that the position is still in range.
                    if (pos in 0 until data.size) {
                        data[pos].tag = STATUS_DOWNLOADING
                        notifyItemChanged(pos)
                    }
                }
            }, {
                mAdapter.apply {
                    if (pos in 0 until data.size) {
                        data[pos].tag = ""
                        notifyItemChanged(pos)
                    }
                }
                it.toast()
            }, {
                mAdapter.apply {
                    if (pos in 0 until data.size) {
                        data[pos].tag = STATUS_DOWNLOAD_FINISH
                        data[pos].local_path = it
                        notifyItemChanged(pos)
                    }
                    if (isPlay) {
                        mMusicPlayer?.playMusicFromPath(pos, it, data[pos].music_source_id)
                    }
                }
                // The cache is updated even when the row is out of range, so the path is still
                // found on the next list load.
                mCacheMap[MUSIC_PREFIX + item.music_source_id] = it
                "下载成功".toast()
            })
        }
    }

    /**
     * Any running download is stopped and the play callback is removed from the shared player
     * when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPlayCallback?.let { ZegoMusicPlayer.getInstance().removeMusicPlayCallback(it) }
        //停止下载
        HnMusicUploadManager.stopDownload()
        // This is the only place the cache map is written to Hawk. Downloads from this session are
        // kept only once the fragment is destroyed.
        Hawk.put("music_data_new", mCacheMap)
    }

    /**
     * Plays an item from its local path after confirming the file is still on disk. The adapter is
     * updated before the player starts, and the player's start event then calls musicStart. A
     * missing file clears the row's tag and offers a new download; an empty path only shows a
     * toast.
     */
    private fun checkLocalFileExit(position: Int, listBean: HnMusicListUserModel.DBean.ListBean) {
        try {
            if (listBean.local_path.isNullOrEmpty()) {
                "资源不存在~".toast()
            } else {
                if (File(listBean.local_path).exists()) {
                    mAdapter.playMusicByPosition(position)
                    mMusicPlayer?.playMusicFromPath(position, listBean.local_path, listBean.music_source_id)
                } else {
                    mAdapter.apply {
                        if (position in 0 until data.size) {
                            data[position].tag = ""
                            notifyItemChanged(position)
                        }
                    }
                    showDownloadConfirmDialog(position, listBean, "该歌曲已被删除，是否重新下载？")
                }
            }
        } catch (e: Exception) {
            HnWriteLogSDCard.writeLog(TAG, "checkLocalFileExit：" + e.message)
        }
    }

    private fun showDownloadConfirmDialog(
        position: Int,
        listBean: HnMusicListUserModel.DBean.ListBean,
        content: String
    ) {
        val activity = mActivity
        if (activity != null && !activity.isFinishing) {
            // Confirming goes through checkUserPermissions without isPlay, so a confirmed download
            // does not start playback by itself.
            CommDialog.newInstance(activity)
                .setTitleHint("提示")
                .setRightText("下载")
                .setLeftText("取消")
                .setContent(content)
                .setClickTwoListener(object : CommDialog.TwoSelDialog {
                    override fun rightClick() {
                        checkUserPermissions(position, listBean)
                    }

                    override fun leftClick() {

                    }
                })
                .showDialog()
        }
    }

    /**
     * Deletion is refused for the row at currentPlayPos unless it is the only row. The request
     * itself is sent by showDeleteDialog and completed in requestSuccess.
     */
    fun showCommDeleteDialog(obj: HnMusicListUserModel.DBean.ListBean, pos: Int) {
        if (mActivity != null && !mActivity.isFinishing) {
            if (mAdapter.data.size == 1 || mAdapter.currentPlayPos != pos) {
                showDeleteDialog(obj, pos)
            } else {
                "该歌曲正在播放中不能删除哦~".toast()
            }
        }
    }

    /**
     * Forwards the playing state only when the parent fragment is HnMusicHomeDialog; otherwise
     * nothing happens.
     */
    private fun updatePlayStatus(status: Boolean) {
        parentFragment?.let {
            if (it is HnMusicHomeDialog) {
                it.updatePlayStatus(status)
            }
        }
    }

    private fun showDeleteDialog(obj: HnMusicListUserModel.DBean.ListBean, pos: Int) {
        if (mActivity != null && !mActivity.isFinishing)
            CommDialog.newInstance(mActivity)
                .setTitleHint("提示")
                .setRightText("删除")
                .setLeftText("取消")
                .setContent("确认删除？")
                .setClickTwoListener(object : CommDialog.TwoSelDialog {
                    override fun rightClick() {
                        // The range is checked again because the list may have changed while the
                        // dialog was open.
                        if (mActivity != null && !mActivity.isFinishing && obj != null && pos in 0 until mAdapter.data.size) {
                            mMusicBiz.musicAddOrDelete(pos, obj.music_source_id, mMusicBiz.MUSIC_DEL)
                        }
                    }

                    override fun leftClick() {
                    }
                })
                .showDialog()
    }

    //下一首
    fun playNextMusic() {
        // Public next-track action. Unlike playNextMusicLoop, it always wraps to the first item
        // and offers a download for an item without a local file. Nothing happens when no item is
        // current.
        mAdapter.let {
            if (it.data.isEmpty())
                return@let
            if (it.currentPlayPos !in 0 until it.data.size)
                return@let
            try {
                var next = it.currentPlayPos + 1
                if (next >= it.data.size) {
                    next = 0
                }
                playMusicCheckExit(next, it.data[next])
            } catch (e: Exception) {
                HnWriteLogSDCard.writeLog(TAG, "playNextMusic：" + e.message)
            }
        }
    }

    //播放上一首
    fun playLastMusic() {
        // Steps back one item and wraps from the first to the last: with 4 items and current 0,
        // the previous item is 3.
        mAdapter.let {
            if (it.data.isEmpty())
                return@let
            if (it.currentPlayPos !in 0 until it.data.size)
                return@let
            try {
                var next = it.currentPlayPos - 1
                if (next < 0) {
                    next = it.data.size - 1
                }
                playMusicCheckExit(next, it.data[next])
            } catch (e: Exception) {
                HnWriteLogSDCard.writeLog(TAG, "playLastMusic：" + e.message)
            }
        }
    }

    //播放/暂停
    fun playOrPause() {
        // Pauses when playing and resumes when paused. Otherwise it starts the first item of the
        // list, if there is one.
        mMusicPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            } else {
                if (it.isPaused) {
                    it.resume()
                } else {
                    if (!mAdapter.data.isEmpty()) {
                        checkLocalFileExit(0, mAdapter.data[0])
                    }
                }
            }
        }
    }

    /**
     * Time of the last accepted row click, in milliseconds.
     */
    private var mClickTime: Long = 0

    //是否可以点击
    private fun showCanClickTouch(): Boolean {
        // Clicks within 1000 ms of the last accepted one are ignored. A rejected click does not
        // restart the timer.
        return if (System.currentTimeMillis() - mClickTime < 1000) {
            false
        } else {
            mClickTime = System.currentTimeMillis()
            true
        }
    }

    //列表点击播放
    private fun onMusicItemClick(position: Int, listBean: HnMusicListUserModel.DBean.ListBean) {
        // A row that is already current toggles between pause and resume, or plays again when the
        // player is idle. Any other row is played from its file. Rows without a local path bring
        // up the download prompt first.
        if (!showCanClickTouch())
            return
        if (TextUtils.isEmpty(listBean.local_path)) {
            showDownloadConfirmDialog(position, listBean, "该歌曲还未下载，是否立即下载？")
        } else {
            mMusicPlayer?.let {
                mAdapter.apply {
                    if (currentPlayPos == position) {
                        if (it.isPlaying) {
                            it.pause()
                        } else {
                            if (it.isPaused) {
                                it.resume()
                            } else {
                                checkLocalFileExit(position, listBean)
                            }
                        }
                    } else {
                        if (currentPlayPos >= 0) {
                            checkLocalFileExit(position, listBean)
                        } else {
                            checkLocalFileExit(position, listBean)
                        }
                    }
                }
            }
        }
    }

}

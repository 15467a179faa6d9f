/*
 * Hosts a music panel with two pages in a ViewPager under a sliding tab strip, plus playback,
 * volume, play-mode and search controls. Previous, next, play/pause and "add to my sheet" go to
 * the fragment at index 0, and search text goes to the fragment at index 1. Volume and play mode
 * are read from and written to the ZegoMusicPlayer instance, and volume is also persisted under
 * the pref key "music_sound_index". onCreateView must bind every lateinit view before it runs
 * initBaseConfig, initVp and initListener in that order, because each of these touches the bound
 * views. The three popups are built lazily on first use.
 */
package com.bellenor.pangdaxingqiu.ui.music.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.visible
import com.hn.library.pop.SmartPopupWindow
import com.hn.library.tab.SlidingTabLayout
import com.hn.library.utils.HnDimenUtil
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnUiUtils
import com.hn.library.view.edit.HnEditText
import com.hn.library.view.seekbar.OnRangeChangedListener
import com.hn.library.view.seekbar.RangeSeekBar
import com.hn.library.view.seekbar.VerticalRangeSeekBar
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.HnMusicListUserModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayContans
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer
import com.bellenor.pangdaxingqiu.ui.music.HnMusicContainerActivity
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicBothFragment
import com.bellenor.pangdaxingqiu.ui.music.fragment.HnMusicMyFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter

class HnMusicHomeDialog : BaseDialogFragment {

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; this
     * one passes no DialogBuilder.
     */
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)
    
    companion object {
        // Builds the dialog config with height 440, bottom display enabled and the
        // dialog_music_home layout, then wraps it in a new dialog.
        fun getInstance(): HnMusicHomeDialog {
            // init dialog
            val builder = DialogBuilder()
                .setHeight(440)
                .setShowBottomEnable(true)
                .setResId(R.layout.dialog_music_home)

            return HnMusicHomeDialog(builder)
        }
    }

    private lateinit var mSlidTab: SlidingTabLayout
    private lateinit var ivAdd: ImageView
    private lateinit var mViewPager: ViewPager
    private lateinit var ivLast: ImageView
    private lateinit var ivNext: ImageView
    private lateinit var ivPlay: ImageView
    internal lateinit var ivVoice: ImageView
    private lateinit var tvSearch: HnEditText
    internal lateinit var ivMusicMode: ImageView
    private lateinit var mMusicProgress: ProgressBar


    /**
     * Index order is relied on elsewhere: index 0 must stay HnMusicMyFragment for the player
     * buttons and musicAddToMySheet, and index 1 must stay HnMusicBothFragment for search. If
     * either is moved, the type checks quietly turn those actions into no-ops.
     * LazyThreadSafetyMode.NONE assumes first access happens on the main thread.
     */
    internal val mFragments by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<HnViewPagerBaseFragment>()
            .apply {
                add(HnMusicMyFragment())
                add(HnMusicBothFragment())
            }
    }

    /**
     * Tab titles kept parallel to mFragments: the same count and the same order. setCheckTitle
     * loops over this list's size.
     */
    private val mTitles by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<HnTabCateBean>()
            .apply {
                add(HnTabCateBean("111", "我的歌单", "1"))
                add(HnTabCateBean("222", "一起听", "1"))
            }
    }

    /**
     * Created on the first debounced tap of ivAdd. Each option opens HnMusicContainerActivity with
     * a title and a type string, but only while the host activity exists and is not finishing.
     */
    internal val mPop by lazy(LazyThreadSafetyMode.NONE) {
        HnAddMusicPop(mActivity).apply {
            setOnPopClickListener(object: HnAddMusicPop.OnPopClickListener {
                override fun onMyListClick() { // 我的歌单
                    if (mActivity != null && !mActivity.isFinishing) {
                        HnMusicContainerActivity.actionStart(mActivity, "私人歌单", "TYPE_MUSIC_MY")
                    }
                }

                override fun onUploadMusicClick() {
                    if (mActivity != null && !mActivity.isFinishing) {
                        HnMusicContainerActivity.actionStart(mActivity, "上传歌曲", "TYPE_MUSIC_UPLOAD")
                    }

                }
            })
        }
    }

    /**
     * Built on the first tap of ivVoice. The seek bar starts at the saved progress, or 50 if none
     * is saved. Volume is applied only when the user releases the thumb, not on every range
     * change.
     */
    internal val mVoicePop by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = View.inflate(context, R.layout.pop_music_progress, null)
        contentView?.let {
            val mVrsb = it.findViewById<VerticalRangeSeekBar>(R.id.vrsb)
            mVrsb?.let {
                // 设置默认进度
                it.setProgress(HnPrefUtils.getInt("music_sound_index", 50))

                // 赋值
                it.setOnRangeChangedListener(object: OnRangeChangedListener {
                    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

                    }

                    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
                        view?.let {
                            try {
                                it.leftSeekBar?.let { leftThumb ->
                                    val soundIndex = leftThumb.progress
                                    // The player gets twice the thumb progress. A thumb at 30 sets
                                    // the music volume to 60, and a thumb at 0 sets it to 0.
                                    mMusicPlayer?.setMusicVolume(soundIndex.toInt() * 2)

                                    // 保存
                                    HnPrefUtils.setInt("music_sound_index", soundIndex.toInt())
                                    ivVoice.setImageResource(
                                        if (soundIndex > 0) R.drawable.icon_music_new_voice
                                        else R.drawable.icon_music_new_voice_close
                                    )
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }

                    override fun onRangeChanged(
                        view: RangeSeekBar?,
                        leftValue: Float,
                        rightValue: Float,
                        isFromUser: Boolean
                    ) {

                    }

                })
            }
        }

        // The popup is 52 by 132 dp, converted to pixels, and closes on an outside touch.
        SmartPopupWindow.Builder
            .build(mActivity, contentView)
            .setAlpha(1.0f)
            .setSize(HnDimenUtil.dp2px(HnUiUtils.getContext(), 52f),
                HnDimenUtil.dp2px(HnUiUtils.getContext(), 132f))
            .setOutsideTouchDismiss(true)
            .createPopupWindow()
    }

    /**
     * Built on the first tap of ivMusicMode. The four option views are wired through onModeEvent
     * before the popup wraps them.
     */
    internal val mModePop by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = View.inflate(context, R.layout.pop_music_mode, null)
        contentView?.let {
            // These ids must match the branches in onModeEvent's when. A view with any other id
            // would only dismiss the popup.
            val mTvModeRandom = it.findViewById<View>(R.id.tvModeRandom)
            val mTvModeOrder = it.findViewById<View>(R.id.tvModeOrder)
            val mTvModeSingleLoop = it.findViewById<View>(R.id.tvModeSingleLoop)
            val mTvModeListLoop = it.findViewById<View>(R.id.tvModeListLoop)

            // 事件
            onModeEvent(mTvModeRandom, mTvModeOrder, mTvModeSingleLoop, mTvModeListLoop)
        }

        SmartPopupWindow.Builder
            .build(mActivity, contentView)
            .setAlpha(1.0f)
            .setSize(HnDimenUtil.dp2px(HnUiUtils.getContext(), 120f),
                HnDimenUtil.dp2px(HnUiUtils.getContext(), 148f))
            .setOutsideTouchDismiss(true)
            .createPopupWindow()
    }

    /**
     * Lazy handle to the player singleton. The play-mode and volume changes made here go to that
     * shared instance.
     */
    internal val mMusicPlayer by lazy(LazyThreadSafetyMode.NONE) {
        ZegoMusicPlayer.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_music_home, container)
        
        // Every lateinit view is assigned here. If one is accessed before this point, the accessor
        // throws UninitializedPropertyAccessException.
        view?.let {
            mSlidTab = it.findViewById(R.id.mSlidTab)
            ivAdd = it.findViewById(R.id.ivAdd)
            mViewPager = it.findViewById(R.id.mViewPager)
            ivLast = it.findViewById(R.id.ivLast)
            ivNext = it.findViewById(R.id.ivNext)
            ivPlay = it.findViewById(R.id.ivPlay)
            ivVoice = it.findViewById(R.id.ivVoice)
            tvSearch = it.findViewById(R.id.tvSearch)
            ivMusicMode = it.findViewById(R.id.ivMusicMode)
            mMusicProgress = it.findViewById(R.id.mMusicProgress)
        }

        // 初始化数据
        initBaseConfig()
        initVp()
        initListener()

        return view
    }

    /**
     * Max is set before progress because ProgressBar clamps progress to the current max. For
     * example, if the old max is 100 and the new values are 200 of 300, setting progress first
     * would clamp it to 100.
     */
    fun setMusicProgress(mCurProgress: Int, mMaxProgress: Int) {
        mMusicProgress.max = mMaxProgress
        mMusicProgress.progress = mCurProgress
    }

    /**
     * Reflects the saved and player state in the icons each time the view is created, so reopening
     * the dialog shows the current volume, play state and mode.
     */
    private fun initBaseConfig() {
        // 音量数值
        val mySelfVolume = HnPrefUtils.getInt("music_sound_index", 50)
        ivVoice.setImageResource(
            if (mySelfVolume > 0) R.drawable.icon_music_new_voice
            else R.drawable.icon_music_new_voice_close
        )

        // 播放图片
        updatePlayStatus(mMusicPlayer.isPlaying)

        // 当前播放模式
        when (mMusicPlayer.playMode) {
            ZegoMusicPlayContans.LOOP -> ivMusicMode.setImageResource(R.drawable.icon_order_cycle_b)
            ZegoMusicPlayContans.RANDOM -> ivMusicMode.setImageResource(R.drawable.icon_random_b)
            ZegoMusicPlayContans.REPEAT -> ivMusicMode.setImageResource(R.drawable.icon_single_cycle_b)
            ZegoMusicPlayContans.LIST_LOOP -> ivMusicMode.setImageResource(R.drawable.icon_list_cycle1)
        }
    }

    fun hideSoftBar() {
        HnSystemUtils.hideSoftInput(tvSearch)
    }

    @Synchronized
    fun clearSearchText() {
        tvSearch.setText("")
    }

    @Synchronized
    fun updatePlayStatus(isPlay: Boolean) {
        // true shows the "play" drawable and false shows the "pause" drawable.
        ivPlay.setImageResource(
            if (isPlay) {
                R.drawable.icon_music_new_play
            } else {
                R.drawable.icon_music_new_pause
            }
        )
    }

    /**
     * Every button uses the same debounce. A click acts only if the view implements Checkable, or
     * if more than 1000 ms have passed since the last time stored through setLastClickTime. The
     * new time is stored before the action runs.
     */
    private fun initListener() {
        ivAdd.setOnClickListener {
            if (Checkable::class.java.isInstance(ivAdd) ||
                System.currentTimeMillis() - ivAdd.getLastClickTime() > 1000L
            ) {
                ivAdd.setLastClickTime(System.currentTimeMillis())

                mPop.showUp(ivAdd)
            }
        }

        ivVoice.setOnClickListener {
            if (Checkable::class.java.isInstance(ivVoice) ||
                System.currentTimeMillis() - ivVoice.getLastClickTime() > 1000L
            ) {
                ivVoice.setLastClickTime(System.currentTimeMillis())

                mVoicePop?.showAtAnchorView(ivVoice, 1, 0)
            }
        }

        ivMusicMode.setOnClickListener {
            if (Checkable::class.java.isInstance(ivMusicMode) ||
                System.currentTimeMillis() - ivMusicMode.getLastClickTime() > 1000L
            ) {
                ivMusicMode.setLastClickTime(System.currentTimeMillis())

                mModePop?.showAtAnchorView(ivMusicMode, 1, 0)
            }
        }

        // Previous, next and play/pause all delegate to the index-0 fragment. If that slot is
        // empty or holds another type, the tap does nothing.
        ivLast.setOnClickListener {
            if (Checkable::class.java.isInstance(ivLast) ||
                System.currentTimeMillis() - ivLast.getLastClickTime() > 1000L
            ) {
                ivLast.setLastClickTime(System.currentTimeMillis())

                if (mFragments.isNotEmpty() && mFragments[0] is HnMusicMyFragment) {
                    (mFragments[0] as HnMusicMyFragment).playLastMusic()
                }
            }
        }

        ivNext.setOnClickListener {
            if (Checkable::class.java.isInstance(ivNext) ||
                System.currentTimeMillis() - ivNext.getLastClickTime() > 1000L
            ) {
                ivNext.setLastClickTime(System.currentTimeMillis())

                if (mFragments.isNotEmpty() && mFragments[0] is HnMusicMyFragment) {
                    (mFragments[0] as HnMusicMyFragment).playNextMusic()
                }
            }
        }

        ivPlay.setOnClickListener {
            if (Checkable::class.java.isInstance(ivPlay) ||
                System.currentTimeMillis() - ivPlay.getLastClickTime() > 1000L
            ) {
                ivPlay.setLastClickTime(System.currentTimeMillis())

                if (mFragments.isNotEmpty() && mFragments[0] is HnMusicMyFragment) {
                    (mFragments[0] as HnMusicMyFragment).playOrPause()
                }
            }
        }

        // Reacts only to the keyboard's search action and returns true to consume it. Other
        // actions return false and fall through to the default handling.
        tvSearch.setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                HnSystemUtils.hideSoftInput(tvSearch)
                // The query is trimmed of leading and trailing characters at or below a space,
                // then handed to the index-1 fragment. An empty string is still passed on.
                if (mFragments.size > 1 && mFragments[1] is HnMusicBothFragment) {
                    hideSoftBar()
                    (mFragments[1] as HnMusicBothFragment).getData(tvSearch.text.toString().trim { it <= ' ' })
                }

                true
            } else {
                false
            }
        }
    }

    private fun initVp() {
        // A limit equal to the page count (2) keeps both pages alive while the user swipes between
        // them.
        mViewPager.offscreenPageLimit = mFragments.size
        mViewPager.adapter = HnTabPagerLazyAdapter(childFragmentManager, mFragments, mTitles)
        mViewPager.currentItem = 0
        mViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The search box is visible on every page except index 0.
                tvSearch.visible(position != 0)

                setCheckTitle(position)
            }
        })

        // slid tab
        mSlidTab.setViewPager(mViewPager)
        setCheckTitle(0)

    }

    /**
     * Bolds the selected tab and resets the rest. For position 1, tab 0 becomes 14f normal and tab
     * 1 becomes 16f bold. It is skipped once the activity is finishing, and exceptions are
     * swallowed.
     */
    private fun setCheckTitle(position: Int) {
        if (mActivity != null && !mActivity.isFinishing) {
            try {
                val count = mTitles.size
                for (i in 0 until count) {
                    if (i == position) {
                        setTabTextStateTitle(position, true)
                    } else {
                        setTabTextStateTitle(i, false)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    private fun setTabTextStateTitle(position: Int, select: Boolean) {
        // Title views come from the tab strip after setViewPager. A null view is skipped.
        val tabTextView = mSlidTab.getTitleView(position)
        tabTextView?.let {
            tabTextView.textSize = if (select) 16f else 14f
            tabTextView.typeface = Typeface.defaultFromStyle(if (select) Typeface.BOLD else Typeface.NORMAL)
        }
    }


    /**
     * 添加音乐到我的歌单
     */
    fun musicAddToMySheet(model: HnMusicListUserModel.DBean.ListBean) {
        // Delegates to addMusicToTop on the index-0 fragment. Nothing happens if that fragment is
        // missing or of another type.
        if (mFragments.isNotEmpty() && mFragments[0] is HnMusicMyFragment) {
            (mFragments[0] as HnMusicMyFragment).addMusicToTop(model)
        }
    }

    /**
     * 去掉自己
     */
    fun killMySelf() {
        // Unlike dismiss, this also works after the host's state has been saved.
        dismissAllowingStateLoss()
    }

    // 随机 顺序 单曲 列表
    internal fun onModeEvent(vararg viewIds: View) {
        for (view in viewIds) {
            view.setOnClickListener {
                if (Checkable::class.java.isInstance(view) ||
                    System.currentTimeMillis() - view.getLastClickTime() > 1000L
                ) {
                    view.setLastClickTime(System.currentTimeMillis())

                    // The popup closes before the mode changes, so it also closes for a view whose
                    // id matches no branch.
                    mModePop.dismiss()

                    // Keep this id-to-mode mapping in step with initBaseConfig. The pairs are
                    // Order to LOOP, Random to RANDOM, SingleLoop to REPEAT and ListLoop to
                    // LIST_LOOP, and each is shown with the same icon in both places.
                    when (view.id) {
                        R.id.tvModeRandom -> { // 随机
                            ivMusicMode.setImageResource(R.drawable.icon_random_b)
                            mMusicPlayer.playMode = ZegoMusicPlayContans.RANDOM
                        }
                        R.id.tvModeOrder -> { // 顺序
                            ivMusicMode.setImageResource(R.drawable.icon_order_cycle_b)
                            mMusicPlayer.playMode = ZegoMusicPlayContans.LOOP
                        }
                        R.id.tvModeSingleLoop -> { // 单曲循环
                            ivMusicMode.setImageResource(R.drawable.icon_single_cycle_b)
                            mMusicPlayer.playMode = ZegoMusicPlayContans.REPEAT
                        }
                        R.id.tvModeListLoop -> { // 列表循环
                            ivMusicMode.setImageResource(R.drawable.icon_list_cycle1)
                            mMusicPlayer.playMode = ZegoMusicPlayContans.LIST_LOOP
                        }
                    }
                }
            }
        }
    }
}

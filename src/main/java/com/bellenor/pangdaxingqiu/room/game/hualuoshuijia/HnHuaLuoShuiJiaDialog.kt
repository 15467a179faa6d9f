/*
 * A lottery-wheel dialog fragment: it loads a 12-slot prize ring and the user's coin balance, lets
 * the user choose 1, 10 or 30 draws, and asks the biz layer to open the box. Control runs from
 * initView (bind views, size the wheel, build the ring, request the reward list) to the
 * BaseRequestStateListener callbacks: requestSuccess fills giftList, singleCoin and the coin
 * labels, or plays the spin animation and then the result dialog. isDrawing gates startDraw from
 * the click until a response or failure arrives. Sound and skip-animation choices persist in
 * HnPrefUtils and are read back on each initView.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia

import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.utils.HnPrefUtils
import com.hn.library.utils.HnUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnHuaLuoShuiJiaBiz
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaInfoModel
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.model.HnHuaLuoShuiJiaResultModel
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * 转盘抽奖主弹窗
 */
class HnHuaLuoShuiJiaDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Read lazily from the arguments bundle set in getInstance; falls back to an empty string when
     * there are no arguments or no key.
     */
    private val mRoomId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString(PARAM_ROOM_ID, "") ?: ""
    }
    /**
     * The biz object reports results back to this dialog through requestSuccess and requestFail,
     * which it gets as its listener here.
     */
    private val mBiz by lazy {
        HnHuaLuoShuiJiaBiz().apply { setListener(this@HnHuaLuoShuiJiaDialog) }
    }
    /**
     * Main-looper handler for the delayed result dialog and the mock response; onDestroyView
     * clears all of its pending callbacks.
     */
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var tvCoin: TextView
    private lateinit var llCoin: LinearLayout
    private lateinit var tvSinglePrice: TextView
    private lateinit var rlWheel: RelativeLayout
    private lateinit var glRing: RelativeLayout
    private lateinit var ivStart: ImageView
    private lateinit var ivDraw1: RelativeLayout
    private lateinit var tvDraw1Price: TextView
    private lateinit var ivDraw10: RelativeLayout
    private lateinit var tvDraw10Price: TextView
    private lateinit var ivDraw30: RelativeLayout
    private lateinit var tvDraw30Price: TextView
    internal lateinit var ivVoice: ImageView
    private lateinit var ivSwitchTrack: ImageView
    private lateinit var ivSwitchThumb: View
    private lateinit var llSkipAnimate: LinearLayout
    private lateinit var btnMenuMore: LinearLayout

    /**
     * Set by initWheelSize and read by initRingViews, so initView must call them in that order or
     * every slot gets size 0.
     */
    private var wheelSizePx = 0

    internal var selectedDrawTimes = 1 /** 当前选中的抽奖次数，默认 1 */
    private var giftList: List<HnHuaLuoShuiJiaInfoModel.DBean.GiftBean> = emptyList() /** 转盘 12 个奖品 */
    private var singleCoin = 0 /** 单次价格（从接口获取） */
    private var ringViews: List<View> = emptyList() /** 12 个格子对应的 View */
    private val ringCount = 12 /** 奖品池槽位数（固定 12 个格子） */
    private var isDrawing = false /** 是否正在抽奖（防重复点击） */
    /**
     * Accumulated rotation of glRing in degrees across draws, never reduced modulo 360; each spin
     * starts here and saves its end value back.
     */
    private var discRotation = 0f
    private var wheelAnimator: ValueAnimator? = null

    /** 音效（持有引用便于停止/切换） */
    private var soundPlayer: MediaPlayer? = null
    /**
     * Mirrors PREF_VOICE_CLOSE; while true, playSound returns at once.
     */
    internal var voiceClosed = false
    /**
     * Mirrors PREF_SKIP_ANIMATE; when true, a draw result goes straight to the result dialog with
     * no spin.
     */
    internal var skipAnimate = false

    /**
     * rootView may be null, in which case no views or listeners are bound, yet initWheelSize and
     * initRingViews still run and use the lateinit views.
     */
    override fun initView(rootView: View?) {
        if (rootView != null) {
            /** 金币与单价 */
            tvCoin = rootView.findViewById(R.id.tvCoin)
            llCoin = rootView.findViewById(R.id.llCoin)
            tvSinglePrice = rootView.findViewById(R.id.tvSinglePrice)

            /** 转盘、起彩、抽奖按钮 */
            rlWheel = rootView.findViewById(R.id.rlWheel)
            glRing = rootView.findViewById(R.id.glRing)
            ivStart = rootView.findViewById(R.id.ivStart)
            tvDraw1Price = rootView.findViewById(R.id.tvDraw1Price)
            tvDraw10Price = rootView.findViewById(R.id.tvDraw10Price)
            tvDraw30Price = rootView.findViewById(R.id.tvDraw30Price)

            /** 音效开关 */
            ivVoice = rootView.findViewById(R.id.ivVoice)
            ivSwitchTrack = rootView.findViewById(R.id.ivSwitchTrack)
            ivSwitchThumb = rootView.findViewById(R.id.ivSwitchThumb)

            /** 关闭 */
            rootView.findViewById<View>(com.daliwangluo.voiceapp.R.id.ivClose).setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    dismissAllowingStateLoss()
                }
            }

            /** 音效按钮 */
            voiceClosed = HnPrefUtils.getBoolean(PREF_VOICE_CLOSE, false)
            ivVoice.alpha = if (voiceClosed) 0.4f else 1f
            ivVoice.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    voiceClosed = !voiceClosed
                    ivVoice.alpha = if (voiceClosed) 0.4f else 1f
                    HnPrefUtils.setBoolean(PREF_VOICE_CLOSE, voiceClosed)
                    if (voiceClosed) stopSound()
                }
            }

            /** 跳过动画 */
            skipAnimate = HnPrefUtils.getBoolean(PREF_SKIP_ANIMATE, false)
            updateSkipSwitchUi(false)
            llSkipAnimate = rootView.findViewById(R.id.llSkipAnimate)
            llSkipAnimate.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    skipAnimate = !skipAnimate
                    HnPrefUtils.setBoolean(PREF_SKIP_ANIMATE, skipAnimate)
                    updateSkipSwitchUi(true)
                }
            }

            /** 更多 ... 下拉菜单 */
            val llMenuDropdown = rootView.findViewById<LinearLayout>(R.id.llMenuDropdown)
            btnMenuMore = rootView.findViewById(R.id.btnMenuMore)
            btnMenuMore.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    llMenuDropdown.visibility = if (llMenuDropdown.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
            }
            rootView.findViewById<View>(R.id.ivRule).setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    llMenuDropdown.visibility = View.GONE
                    HnHuaLuoShuiJiaRuleDialog.getInstance().show(childFragmentManager)
                }
            }
            rootView.findViewById<View>(R.id.ivPool).setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    llMenuDropdown.visibility = View.GONE
                    HnHuaLuoShuiJiaPoolDialog.getInstance().show(childFragmentManager)
                }
            }
            rootView.findViewById<View>(com.daliwangluo.voiceapp.R.id.ivRecord).setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    llMenuDropdown.visibility = View.GONE
                    HnHuaLuoShuiJiaRecordDialog.getInstance().show(childFragmentManager)
                }
            }
            rootView.findViewById<View>(R.id.ivRank).setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    llMenuDropdown.visibility = View.GONE
                    HnHuaLuoShuiJiaRankDialog.getInstance().show(childFragmentManager)
                }
            }

            /** 1 / 10 / 30 抽 按钮 */
            ivDraw1 = rootView.findViewById(R.id.ivDraw1)
            ivDraw10 = rootView.findViewById(R.id.ivDraw10)
            ivDraw30 = rootView.findViewById(R.id.ivDraw30)
            ivDraw1.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    selectDrawTimes(1)
                }
            }
            ivDraw10.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    selectDrawTimes(10)
                }
            }
            ivDraw30.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    selectDrawTimes(30)
                }
            }
            // Applies the button backgrounds for the default selection of 1 before the user taps
            // anything.
            selectDrawTimes(selectedDrawTimes)

            // Only the start button begins a draw; the 1/10/30 buttons just change
            // selectedDrawTimes.
            ivStart.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - getLastClickTime(it) > 1000 || it is Checkable) {
                    setLastClickTime(it, now)
                    startDraw(selectedDrawTimes)
                }
            }
        }

        initWheelSize()
        initRingViews()
        getRewardList()
    }

    /** 根据屏幕宽度计算转盘尺寸、起彩大小和顶部偏移 */
    private fun initWheelSize() {
        val screenWidthPx = resources.displayMetrics.widthPixels.toFloat()
        val wheelTopMarginPx = (screenWidthPx * 0.44f).toInt()
        wheelSizePx = (screenWidthPx * 0.7866667f).toInt()

        val wheelLp = rlWheel.layoutParams as RelativeLayout.LayoutParams
        wheelLp.width = wheelSizePx
        wheelLp.height = wheelSizePx
        wheelLp.topMargin = wheelTopMarginPx
        rlWheel.requestLayout()

        /** 起彩按钮大小 = 转盘宽度 * 50% */
        val startSizePx = (wheelSizePx * 0.5f).toInt()
        ivStart.layoutParams.apply {
            width = startSizePx
            height = startSizePx
        }.also { ivStart.layoutParams = it }
        ivStart.requestLayout()

        /** 金额标签位置上移一点 */
        llCoin.translationY = -wheelSizePx * 0.14f

        /** 三个图标垂直间距 8dp */
        val btnSizePx = HnUtils.dp2px(resources, 22f).toInt()
        val volumeSizePx = HnUtils.dp2px(resources, 36f).toInt()
        val topPaddingPx = HnUtils.dp2px(resources, 12f).toInt()
        val gapPx = HnUtils.dp2px(resources, 8f).toInt()
        // The menu and skip-animation buttons end 12dp above the wheel's top edge, and the voice
        // button sits 8dp above them, so both tops are worked back from wheelTopMarginPx.
        val btnTop = wheelTopMarginPx - topPaddingPx - btnSizePx
        val volumeTop = btnTop - gapPx - volumeSizePx
        (btnMenuMore.layoutParams as RelativeLayout.LayoutParams).topMargin = btnTop
        (llSkipAnimate.layoutParams as RelativeLayout.LayoutParams).topMargin = btnTop
        (ivVoice.layoutParams as RelativeLayout.LayoutParams).topMargin = volumeTop
        btnMenuMore.requestLayout()
        llSkipAnimate.requestLayout()
        ivVoice.requestLayout()
    }

    /** 更新跳过动画开关 UI */
    internal fun updateSkipSwitchUi(animate: Boolean) {
        ivSwitchTrack.isSelected = skipAnimate
        val trackW = HnUtils.dp2px(resources, 40f)
        val thumbSize = HnUtils.dp2px(resources, 18f)
        val padding = HnUtils.dp2px(resources, 2f)
        val targetX = if (skipAnimate) (trackW - thumbSize - padding * 2).toFloat() else 0f
        if (animate) {
            ivSwitchThumb.animate().translationX(targetX).setDuration(150).start()
        } else {
            ivSwitchThumb.translationX = targetX
        }
    }

    /** 播放音效（若开启音效，播完自动释放） */
    private fun playSound(rawResId: Int) {
        if (voiceClosed || mActivity == null) return
        stopSound()
        soundPlayer = MediaPlayer.create(mActivity, rawResId)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    /**
     * Stopping is wrapped in try because the player may be in a state where isPlaying throws;
     * release and nulling happen either way.
     */
    internal fun stopSound() {
        soundPlayer?.apply {
            try {
                if (isPlaying) stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            release()
        }
        soundPlayer = null
    }

    /** 初始化转盘 12 个奖品槽位 */
    private fun initRingViews() {
        val ringItemSize = (wheelSizePx * 0.24285714f).toInt()
        val bubbleSize = (ringItemSize * 0.6764706f).toInt()
        val bubbleTopMargin = (ringItemSize * 0.029411765f).toInt()
        ringViews = (0 until ringCount).map { i ->
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.adapter_hualuoshuijia_ring_item, glRing, false)
            val itemLp = RelativeLayout.LayoutParams(ringItemSize, ringItemSize)
            view.layoutParams = itemLp

            val orbLp = RelativeLayout.LayoutParams(bubbleSize, bubbleSize).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                topMargin = bubbleTopMargin
            }
            view.findViewById<ImageView>(R.id.ivBubble).layoutParams = orbLp

            glRing.addView(view)
            view
        }
        // Circle placement needs glRing's real width, so it waits for a layout pass with nonzero
        // width and removes the listener so it runs once.
        glRing.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (glRing.width <= 0) return
                glRing.viewTreeObserver.removeOnGlobalLayoutListener(this)
                layoutRingViewsOnCircle(ringItemSize)
            }
        })
    }

    /** 按环形坐标放置格子，并让 12 个格子等角度旋转 */
    private fun layoutRingViewsOnCircle(ringItemSize: Int) {
        val discCx = glRing.width / 2f
        val discCy = glRing.height / 2f
        val itemHalf = ringItemSize / 2f
        val radius = discCx - itemHalf - HnUtils.dp2px(resources, 2f)
        ringViews.forEachIndexed { index, view ->
            val angle = 2.0 * PI * index / ringCount - PI / 2
            val cx = discCx + radius * cos(angle)
            val cy = discCy + radius * sin(angle)
            (view.layoutParams as RelativeLayout.LayoutParams).apply {
                leftMargin = (cx - itemHalf).toInt()
                topMargin = (cy - itemHalf).toInt()
            }
            view.rotation = 360f * index / ringCount
            view.requestLayout()
        }
    }

    /** 将 giftList 奖品数据绑定到格子 View */
    private fun bindRingViews() {
        // Slots with no matching gift have their image and name cleared. Gifts past the 12th have
        // no slot and are not shown.
        ringViews.forEachIndexed { index, view ->
            val gift = giftList.getOrNull(index)
            if (gift == null) {
                view.findViewById<FrescoImageView>(R.id.fivGift).setControllerOriginal(null)
                view.findViewById<TextView>(R.id.tvGiftName).text = ""
                return@forEachIndexed
            }
            view.findViewById<FrescoImageView>(R.id.fivGift).setControllerOriginal(gift.treasure_detail_extra_icon)
            view.findViewById<TextView>(R.id.tvGiftName).text = gift.treasure_detail_extra_name
        }
    }

    /** 获取礼物列表（用于渲染转盘） */
    private fun getRewardList() {
        mBiz.getRewardList()
    }

    /** 选中抽奖次数，点击反馈 */
    internal fun selectDrawTimes(times: Int) {
        // The selected button gets its plain drawable and the other two get the _s variant.
        selectedDrawTimes = times
        ivDraw1.setBackgroundResource(if (times == 1) R.drawable.icon_hualuoshuijia_btn1 else R.drawable.icon_hualuoshuijia_btn1_s)
        ivDraw10.setBackgroundResource(if (times == 10) R.drawable.icon_hualuoshuijia_btn10 else R.drawable.icon_hualuoshuijia_btn10_s)
        ivDraw30.setBackgroundResource(if (times == 30) R.drawable.icon_hualuoshuijia_btn30 else R.drawable.icon_hualuoshuijia_btn30_s)
    }

    /** 开始抽奖 */
    internal fun startDraw(times: Int) {
        if (isDrawing) return
        if (giftList.isEmpty()) return
        val needCoin = singleCoin * times
        if (!HnUserControl.getInstance().userCoinEnough(needCoin.toString())) {
            "钻石不足，请先充值".toast()
            return
        }
        // Set before the request so repeated taps, or the result dialog's try-again, cannot start
        // a second draw; only the OpenBox success or failure callbacks clear it.
        isDrawing = true
        playSound(R.raw.hualuoshuijia_sound_small)
        showDoing("", null)
        // In mock mode a locally built result is posted back through requestSuccess after 800 ms,
        // following the same path as a real response.
        if (MOCK_NETWORK) {
            mHandler.postDelayed({ requestSuccess(mBiz.OpenBox, null, buildMockResultModel(times)) }, 800)
        } else {
            mBiz.openBox(times)
        }
    }

    /** 模拟的奖池数据 */
    private fun buildMockInfoModel(): HnHuaLuoShuiJiaInfoModel {
        val profile = HnHuaLuoShuiJiaInfoModel.DBean.OUserStatProfileBean()
        profile.setUser_coin("999999")
        profile.setoHCoin("300")
        val gifts = (0 until ringCount).map { index ->
            HnHuaLuoShuiJiaInfoModel.DBean.GiftBean().apply {
                setTreasure_detail_gift_id("mock_$index")
                setTreasure_detail_extra_icon("")
                setTreasure_detail_extra_name("礼物${index + 1}")
                setTreasure_detail_gift_coin(((index + 1) * 10).toString())
            }
        }
        val data = HnHuaLuoShuiJiaInfoModel.DBean()
        data.setoUserStatProfile(profile)
        data.setList(gifts)
        val model = HnHuaLuoShuiJiaInfoModel()
        model.setD(data)
        return model
    }

    /** 模拟的开奖结果，从当前奖池随机取 times 个 */
    private fun buildMockResultModel(times: Int): HnHuaLuoShuiJiaResultModel {
        val awards = (0 until times).map {
            val gift = giftList.random(Random)
            HnHuaLuoShuiJiaResultModel.DBean.AwardBean().apply {
                setGift_id(gift.treasure_detail_gift_id)
                setGift_logo(gift.treasure_detail_extra_icon)
                setGift_name(gift.treasure_detail_extra_name)
                setGift_number("1")
                setGift_coin(gift.treasure_detail_gift_coin)
            }
        }
        val data = HnHuaLuoShuiJiaResultModel.DBean()
        data.setUser_coin("999999")
        data.setWin_gift_list(awards)
        data.setUser_user_gift_total_value(awards.sumOf { it.gift_coin.toDoubleOrNull() ?: 0.0 }.toInt().toString())
        val model = HnHuaLuoShuiJiaResultModel()
        model.setD(data)
        return model
    }

    /** 成功处理 */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        done()
        when (type) {
            mBiz.RewardList -> {
                // A null model or null d leaves all state unchanged. The price is only updated
                // when the profile is present, and a non-numeric price becomes 0.
                val infoModel = obj as HnHuaLuoShuiJiaInfoModel? ?: return
                infoModel.d?.let { info ->
                    info.getoUserStatProfile()?.let {
                        HnUserControl.getInstance().userCoin = it.user_coin
                        singleCoin = it.getoHCoin().toIntOrNull() ?: 0
                        updateCoin()
                        updateDrawPrice()
                    }
                    giftList = info.list ?: emptyList()
                    bindRingViews()
                }
            }
            mBiz.OpenBox -> {
                // Cleared as soon as the response arrives, before any animation, so the draw
                // buttons work again at once.
                isDrawing = false
                val resultModel = obj as HnHuaLuoShuiJiaResultModel? ?: return
                val resultData = resultModel.d ?: return
                HnUserControl.getInstance().userCoin = resultData.user_coin
                updateCoin()

                val winGifts = resultData.win_gift_list
                // An empty win list ends the draw silently apart from stopping the sound.
                if (winGifts.isNullOrEmpty()) {
                    stopSound()
                    return
                }

                if (skipAnimate) {
                    stopSound()
                    showResultDialog(resultData)
                } else {
                    /** 取价格最高的第一条作为指针停留目标 */
                    val highest = winGifts.maxByOrNull { it.gift_coin.toDoubleOrNull() ?: 0.0 }
                    val stopIndex = giftList.indexOfFirst { it.treasure_detail_gift_id == highest?.gift_id }
                    startTurntableAnim(if (stopIndex >= 0) stopIndex else 0, resultData)
                }
            }
        }
    }

    /** 失败处理 */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        done()
        if (mBiz.OpenBox == type) {
            isDrawing = false
        }
        msg?.let { it.toast() }
    }

    /** 刷新持有金额 */
    private fun updateCoin() {
        tvCoin.text = HnUserControl.getInstance().userCoin
    }

    /** 刷新 1/10/30 抽 对应的价格 */
    private fun updateDrawPrice() {
        tvSinglePrice.text = "${singleCoin}钻石/次，连开几率更高"
        tvDraw1Price.text = "$singleCoin"
        tvDraw10Price.text = "${singleCoin * 10}"
        tvDraw30Price.text = "${singleCoin * 30}"
    }

    /** 转盘旋转动画 —— 4 圈 + 停到命中格子 */
    private fun startTurntableAnim(targetIndex: Int, resultData: HnHuaLuoShuiJiaResultModel.DBean) {
        val sliceAngle = 360f / ringViews.size
        val targetBase = -targetIndex * sliceAngle
        val fullCircles = 4 * 360f
        val endRotation = fullCircles + discRotation + (((((targetBase % 360f) + 360f) % 360f) - (((discRotation % 360f) + 360f) % 360f)) % 360f + 360f) % 360f
        wheelAnimator = ValueAnimator.ofFloat(discRotation, endRotation).apply {
            duration = 3000
            interpolator = DecelerateInterpolator(1.6f)
            // Rotates the whole ring container; the slots keep their own outward rotation inside
            // it.
            addUpdateListener { glRing.rotation = it.animatedValue as Float }
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                // Saves the end angle so the next spin continues from here, then shows the result
                // 300 ms later only if the activity is still alive.
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    discRotation = endRotation
                    stopSound()
                    mHandler.postDelayed({
                        if (mActivity != null && !mActivity.isFinishing) {
                            showResultDialog(resultData)
                        }
                    }, 300)
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            start()
        }
    }

    /** 展示中奖结果弹框 */
    private fun showResultDialog(resultData: HnHuaLuoShuiJiaResultModel.DBean) {
        HnHuaLuoShuiJiaResultDialog.getInstance(resultData).setOnTryAgainListener {
            startDraw(selectedDrawTimes)
        }.show(childFragmentManager)
    }

    override fun requesting() {
        /**
         * 不需要实现
         */
    }

    /**
     * Cancels the spin, drops pending handler posts such as the delayed result dialog, and frees
     * the player before the views are torn down.
     */
    override fun onDestroyView() {
        wheelAnimator?.cancel()
        mHandler.removeCallbacksAndMessages(null)
        stopSound()
        super.onDestroyView()
    }

    companion object {
        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        const val PREF_VOICE_CLOSE = "hualuoshuijia_voice_close"
        const val PREF_SKIP_ANIMATE = "hualuoshuijia_skip_animate"
        private const val MOCK_NETWORK = false /** 网络模拟开关 */

        /**
         * Builds the dialog with no bottom alignment, 0.7 dim and the wheel layout, and passes
         * roomId through the arguments so that mRoomId can read it.
         */
        fun getInstance(roomId: String): HnHuaLuoShuiJiaDialog {
            val dialogBuilder = DialogBuilder().setShowBottomEnable(false).setDimAbout(0.7f).setResId(R.layout.dialog_hualuoshuijia)
            return HnHuaLuoShuiJiaDialog(dialogBuilder).also { dialog ->
                val bundle = Bundle()
                bundle.putString(PARAM_ROOM_ID, roomId)
                dialog.arguments = bundle
            }
        }
    }
}

/*
 * Runs one page of a mining game shown inside a parent HnNuggetDialog, which holds the shared
 * state this page reads and writes: goldNum, rewardLogList, model and noticeFlg. A tap on a 1, 10
 * or 50 button checks the parent's balance, sets isNugget, shows the parent's busy dialog and
 * sends a request through mBiz. The reply arrives in requestSuccess, which corrects the balance
 * and starts the looping SVGA mining animation. At the end of its first pass the animation shows
 * the rewards, updates the progress bar and forwards push data through the parent. Separately, a
 * Handler and two shared translate animations scroll the parent's reward log through tvNotify, one
 * entry at a time.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.svga.loadSVGAFromAssets
import com.hn.library.utils.HnDimenUtil
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnUtils
import com.hn.library.view.spantext.QMUISpanTouchFixTextView
import com.hn.library.view.spantext.QMUITouchableSpan
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetConfigDialog
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetDialog
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetMyRewardDialog
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetRewardDialog
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetRewardOnlyOneDialog
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetRuleDialog
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetSettingDialog
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetResultModel
import com.bellenor.pangdaxingqiu.widget.VerticalProgress
import java.lang.ref.WeakReference

/**
 * Registers itself as the request listener of mBiz, so every mining reply comes back to
 * requestSuccess or requestFail.
 */
class HnRoomNuggetDreamFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {
    /**
     * 开启挖矿动画中
     */
    internal var isNugget = false
    /**
     * An instance field, so MyHandler can only compare against it through a live fragment; once
     * the fragment is collected, no message matches.
     */
    private val MSG_ANIM = 18

    private lateinit var ivAdd1: ImageView
    private lateinit var ivAdd10: ImageView
    private lateinit var ivAdd50: ImageView
    private lateinit var mIvUnStart: ImageView
    private lateinit var vpProgress: VerticalProgress
    private lateinit var ivReward: ImageView
    private lateinit var ivLuckSetting: ImageView
    private lateinit var ivLuckQuestion: ImageView
    private lateinit var tvNotify: QMUISpanTouchFixTextView
    private lateinit var ivRewardLog: ImageView
    private lateinit var mSVGAImageBg: SVGAImageView
    private lateinit var mSVGAImage: SVGAImageView
    private lateinit var mSVGAProgress: SVGAImageView//进度条

    private val shakeAnim: Animation by lazy {
        AnimationUtils.loadAnimation(
            mActivity,
            R.anim.shake_nugget_reward
        )
    }
    /**
     * Created on first use, so the listener is set before the first request goes out.
     */
    internal val mBiz: HnNuggetBiz by lazy { HnNuggetBiz().also { it.setListener(this) } }
    /**
     * Falls back to an empty string when there is no arguments bundle or no "id" entry.
     */
    internal val mRoomId: String by lazy { arguments?.getString("id", "") ?: "" }

    companion object {
        /**
         * Returns a fragment with no arguments bundle.
         */
        fun getInstance(): HnRoomNuggetDreamFragment {
            return HnRoomNuggetDreamFragment()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_room_nugget_dream
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every later init step touches the lateinit views it assigns.
        initViewId(view)
        initBg()
        // Called with the default false, so the page opens on the static mIvUnStart image with the
        // SVGA view hidden.
        initSvgaImageView()
        initListener()
        initData()
    }

    private fun initBg() {
        // The video arrives in a callback, and the player then starts it from frame 0.
        loadSVGAFromAssets("game/svga_nugget_progress_down.svga", { videoItem ->
            mSVGAProgress.setVideoItem(videoItem)
            mSVGAProgress.stepToFrame(0, true)
        })
    }

    private fun initSvgaImageView(isStart: Boolean = false) {
        // Both branches stop playback and set loops to 0, which the SVGA player treats as endless
        // looping; startNuggetAnimation relies on this, because onRepeat only fires when a pass
        // ends.
        if (isStart) {
            mSVGAImage.stopAnimation(false)
            mSVGAImage.loops = 0
        } else {
            mSVGAImage.stopAnimation(false)
            mSVGAImage.loops = 0
        }
        if (isStart) {
            mIvUnStart.visibility = View.INVISIBLE
            mSVGAImage.visibility = View.VISIBLE
            val svgaName = "svga_nugget_dream_start"
            loadSVGAFromAssets("game/" + svgaName + ".svga", { videoItem ->
                mSVGAImage.setVideoItem(videoItem)
                // Playback starts halfway through the clip, so the first onRepeat, which ends the
                // mining step, comes after only the second half.
                mSVGAImage.stepToPercentage(0.5, true)
            })
        } else {
            mIvUnStart.visibility = View.VISIBLE
            mSVGAImage.visibility = View.INVISIBLE
        }
    }

    /**
     * 执行挖矿动画
     */
    private fun startNuggetAnimation(dBean: HnNuggetResultModel.DBean) {
        // The callback is attached right after the load is requested, so it is in place for the
        // first repeat.
        initSvgaImageView(true)
        mSVGAImage.callback = object : SVGACallback {
            override fun onPause() {
            }

            override fun onFinished() {
            }

            override fun onRepeat() {
                // Detached first, so later passes cannot show the rewards or forward the push data
                // a second time.
                mSVGAImage.callback = null
                //去掉挖矿动画
                initSvgaImageView(false)
                // Re-enables the spend buttons only now, once the animation has run its course.
                isNugget = false
                //显示挖矿奖励
                dBean.gift?.let {
                    if (it.isNotEmpty()) {
                        // One gift gets the single-reward dialog, and several get the list dialog;
                        // a null or empty gift list shows nothing.
                        if (it.size == 1) {
                            HnNuggetRewardOnlyOneDialog
                                .getInstance(false, it[0])
                                .show(childFragmentManager)
                        } else {
                            HnNuggetRewardDialog
                                .getInstance(false, it) {
                                }.show(childFragmentManager)
                        }
                    }
                }

                //推送进度数据
                dBean.progress_push_data?.let {
                    // Only when mining_change is "Y" does the parent switch tab and update its own
                    // progress with these values.
                    it.data?.let { data ->
                        if ("Y" == data.mining_change) {
                            ((parentFragment as HnNuggetDialog?)?.let { dialog ->
                                dialog.changeTabAndUpdateProgress(data.mining_progress, data.mining_value_config)
                            })
                        }
                    }
                }

                //推送数据
                (parentFragment as HnNuggetDialog?)?.let { dialog ->
                    dBean.progress_push_data?.let {
                        // The same progress push also moves this page's bar, and then both pushes
                        // are sent out through the parent's sendGroupMsg.
                        it.data?.let { data ->
                            setProgress(data.mining_progress, data.mining_value_config)
                        }
                        dialog.sendGroupMsg(it)
                    }
                    dBean.gift_push_data?.let {
                        dialog.sendGroupMsg(it)
                    }
                }
            }

            override fun onStep(frame: Int, percentage: Double) {
            }
        }
    }

    /**
     * 中奖消息列表下标
     */
    private var pos: Int = 0

    /**
     * 更新抽中 的礼物滚动
     */
    fun updateMarqueeTv() {
        (parentFragment as HnNuggetDialog?)?.let {
            // Wraps pos back to 0 once it passes the end; with 3 entries, pos 3 shows entry 0. A
            // negative pos or an empty list stops the cycle.
            it.rewardLogList?.let {
                if (it != null && it.isNotEmpty() && pos >= 0) {
                    if (pos >= it.size) {
                        pos = 0
                    }
                    // Clears any pending MSG_ANIM, so only one 2000 ms timer drives the marquee at
                    // a time.
                    mHandler.removeCallbacksAndMessages(null)

                    updateRewardLogTv(
                        it[pos].user_nickname,
                        "获得 ${it[pos].gift_name}x${it[pos].gift_number}"
                    )
                    // Each shown entry schedules the next slide-out. startRewardLogAnim calls back
                    // into this method, which keeps the cycle going.
                    mHandler.sendEmptyMessageDelayed(MSG_ANIM, 2000)
                }
            }
        }
    }

    /**
     * Slides the current text up and out, then slides new text in from below. pos advances and the
     * text changes when the slide-in starts, so the new entry is what enters. One entry lasts
     * about 300 ms out plus 2000 ms shown.
     */
    private fun startRewardLogAnim() {
        (parentFragment as HnNuggetDialog?)?.let {
            it.rewardLogList?.let {
                if (it != null && it.isNotEmpty()) {
                    tvNotify.clearAnimation()
                    tvNotify.startAnimation(getTranslateAnimationTopOut {
                        tvNotify.clearAnimation()
                        tvNotify.startAnimation(getTranslateAnimationBottomIn {
                            pos++
                            updateMarqueeTv()
                        })
                    })
                }
            }
        }
    }

    /**
     * 向上滚动消失动画
     */
    private val mAnimationTopOut: TranslateAnimation by lazy {
        // Moves the view from its place to 1.6 of its own height upward in 300 ms. Without
        // fill-after it snaps back at the end, which is why the slide-in starts at once.
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            -1.6f
        ).apply {
            duration = 300
            repeatCount = 0
            interpolator = LinearInterpolator()
            setFillAfter(false)
        }
    }

    /**
     * 从下往上滚动滚动动画
     */
    private val mAnimationBottomIn: TranslateAnimation by lazy {
        // Starts 1.6 of the view's height below its place and moves up to rest in 300 ms.
        TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f,
            Animation.RELATIVE_TO_SELF,
            1.6f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            duration = 300
            repeatCount = 0
            interpolator = LinearInterpolator()
            setFillAfter(false)
        }
    }

    /**
     * Returns the same lazy instance every time; each call replaces the previous listener, so only
     * the latest onEnd runs.
     */
    private fun getTranslateAnimationTopOut(onEnd: () -> Unit): Animation {
        mAnimationTopOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                onEnd.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        return mAnimationTopOut
    }

    /**
     * The callback runs at the start of the slide-in, not at its end.
     */
    private fun getTranslateAnimationBottomIn(onStart: () -> Unit): Animation {
        mAnimationBottomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                onStart.invoke()
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        return mAnimationBottomIn
    }

    /**
     * 更新抽奖信息（中奖消息滚动栏）
     */
    private fun updateRewardLogTv(userName: String, endText: String) {
        // Builds "恭喜<name> <endText>". With name "Tom", the name span covers indices 2 to 5, after
        // the two-character prefix.
        val ss = SpannableString(
            "恭喜$userName ${endText}"
        )
        try {
            val colorBg = Color.parseColor("#FFE954")
            // The click handlers are empty, so the spans only color the text. indexOf picks the
            // first occurrence of each part.
            ss.setSpan(object : QMUITouchableSpan(colorBg, colorBg, 0, 0) {
                override fun onSpanClick(widget: View) {
                }
            }, ss.indexOf(userName), ss.indexOf(userName) + userName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val end = Color.parseColor("#96F5FF")
            ss.setSpan(object : QMUITouchableSpan(end, end, 0, 0) {
                override fun onSpanClick(widget: View) {
                }
            }, ss.indexOf(endText), ss.indexOf(endText) + endText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {

        }
        // Set even if span setup threw, in which case the text shows without colors.
        tvNotify.text = ss
    }

    /**
     * Holds the fragment weakly, so queued marquee messages do not keep a destroyed fragment
     * alive. The no-argument Handler binds to the looper of the thread that builds the fragment.
     */
    private class MyHandler(fragment: HnRoomNuggetDreamFragment) : Handler() {
        val dialogWeakReference: WeakReference<HnRoomNuggetDreamFragment> = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            val dialog = dialogWeakReference.get()
            when (msg.what) {
                dialog?.MSG_ANIM -> {
                    dialog?.startRewardLogAnim()
                }
            }
        }
    }

    /**
     * Built while the fragment is constructed, and used only for MSG_ANIM.
     */
    private val mHandler: Handler = MyHandler(this)


    private fun initData() {
        (parentFragment as HnNuggetDialog?)?.let {
            // Without the parent's model, neither the rule button listener nor the initial
            // progress is set.
            it.model?.let {
                if (mActivity != null) {
                    val activity = mActivity
                    ivLuckQuestion.setOnClickListener {
                        // Taps within 1000 ms of the last accepted one are ignored, unless the
                        // view is Checkable.
                        if (System.currentTimeMillis() - ivLuckQuestion.lastClickTime > 1000//防抖动
                            || ivLuckQuestion is Checkable
                        ) {
                            ivLuckQuestion.lastClickTime = System.currentTimeMillis()
                            // The first argument is 1.34 times the screen width, converted to dp.
                            // A 1080 px screen gives 1447.2 px, which is about 482 dp at density
                            // 3.
                            HnNuggetRuleDialog
                                .getInstance(
                                    HnDimenUtil.px2dip(
                                        activity,
                                        (HnSystemUtils.getScreenW(activity) * 1.34).toFloat()
                                    ),
                                    false
                                ).show(
                                    childFragmentManager
                                )
                        }
                    }
                }

                // Seeds the bar from the parent's stored mining state before any push arrives.
                it.mining_dream?.let {
                    // 总挖矿进度
                    setProgress(it.progress, it.mining_value_config)
                }
            }
        }
    }

    private fun initListener() {
        // The three spend buttons differ only in the threshold and the count string sent.
        ivAdd1.setOnClickListener {
            if (System.currentTimeMillis() - ivAdd1.lastClickTime > 1000//防抖动
                || ivAdd1 is Checkable
            ) {
                ivAdd1.lastClickTime = System.currentTimeMillis()
                //开启挖矿
                mActivity?.let {
                    (parentFragment as HnNuggetDialog?)?.let {
                        // A balance below the count opens the parent's purchase flow instead. For
                        // example, a goldNum of 9 on the 10 button buys, and sends nothing.
                        if (it.goldNum < 1) {
                            //币不足
                            it.performBuyClick(false)
                        } else {
                            // The isNugget check stops a second request while one is pending or
                            // its animation is still running.
                            if (!isNugget) {
                                isNugget = true
                                showParentDoing()
                                mBiz.nuggetLuck(false, mRoomId, "1")
                            }
                        }
                    }
                }

            }
        }
        ivAdd10.setOnClickListener {
            if (System.currentTimeMillis() - ivAdd10.lastClickTime > 1000//防抖动
                || ivAdd10 is Checkable
            ) {
                ivAdd10.lastClickTime = System.currentTimeMillis()
                //开启挖矿
                mActivity?.let {
                    (parentFragment as HnNuggetDialog?)?.let {
                        if (it.goldNum < 10) {
                            //币不足
                            it.performBuyClick(false)
                        } else {
                            if (!isNugget) {
                                isNugget = true
                                showParentDoing()
                                mBiz.nuggetLuck(false, mRoomId, "10")
                            }
                        }
                    }
                }
            }
        }
        ivAdd50.setOnClickListener {
            if (System.currentTimeMillis() - ivAdd50.lastClickTime > 1000//防抖动
                || ivAdd50 is Checkable
            ) {
                ivAdd50.lastClickTime = System.currentTimeMillis()
                //开启挖矿
                mActivity?.let {
                    (parentFragment as HnNuggetDialog?)?.let {
                        if (it.goldNum < 50) {
                            //币不足
                            it.performBuyClick(false)
                        } else {
                            if (!isNugget) {
                                isNugget = true
                                showParentDoing()
                                mBiz.nuggetLuck(false, mRoomId, "50")
                            }
                        }
                    }
                }
            }
        }

        ivReward.setOnClickListener {
            if (System.currentTimeMillis() - ivReward.lastClickTime > 1000//防抖动
                || ivReward is Checkable
            ) {
                ivReward.lastClickTime = System.currentTimeMillis()
                // Opens the config dialog with its flag argument set to false.
                HnNuggetConfigDialog.getInstance(false).show(childFragmentManager)
            }
        }

        ivLuckSetting.setOnClickListener {
            if (System.currentTimeMillis() - ivLuckSetting.lastClickTime > 1000//防抖动
                || ivLuckSetting is Checkable
            ) {
                ivLuckSetting.lastClickTime = System.currentTimeMillis()

                //播报设置
                (parentFragment as HnNuggetDialog?)?.let {
                    HnNuggetSettingDialog
                        .getInstance(it.noticeFlg).setListener(object : HnNuggetSettingDialog.OnNuggetSettingListener {
                            override fun onDismiss(flg: String) {
                                it.noticeFlg = flg
                            }

                        }).show(it.childFragmentManager)
                }
            }
        }
        ivRewardLog.setOnClickListener {
            if (System.currentTimeMillis() - ivRewardLog.lastClickTime > 1000//防抖动
                || ivRewardLog is Checkable
            ) {
                // Uses the same 1.34 screen-width height as the rule dialog, and is skipped when
                // mActivity is null.
                ivRewardLog.lastClickTime = System.currentTimeMillis()
                //获奖记录
                mActivity?.let { activity ->
                    HnNuggetMyRewardDialog
                        .getInstance(
                            false,
                            HnDimenUtil.px2dip(
                                activity,
                                (HnSystemUtils.getScreenW(activity) * 1.34).toFloat()
                            )
                        )
                        .show(
                            childFragmentManager
                        )
                }
            }
        }
    }


    private fun initViewId(view: View) {
        // Binds every lateinit view. Reading any of them before this runs throws.
        ivAdd1 = view.findViewById(R.id.ivAdd1)
        ivAdd10 = view.findViewById(R.id.ivAdd10)
        ivAdd50 = view.findViewById(R.id.ivAdd50)
        mIvUnStart = view.findViewById(R.id.mIvUnStart)
        vpProgress = view.findViewById(R.id.vp_progress)
        ivReward = view.findViewById(R.id.ivReward)
        ivLuckSetting = view.findViewById(R.id.ivLuckSetting)
        ivLuckQuestion = view.findViewById(R.id.ivLuckQuestion)
        tvNotify = view.findViewById(R.id.tvNotify)
        mSVGAImage = view.findViewById(R.id.mSVGAImage)
        ivRewardLog = view.findViewById(R.id.ivRewardLog)
        mSVGAImageBg = view.findViewById(R.id.mSVGAImageBg)
        mSVGAProgress = view.findViewById(R.id.mSVGAProgress)
    }

    /**
     * 设置进度
     * @param progress Int
     * @param max Int
     */
    fun setProgress(progress: Int, max: Int) {
        // Sets the maximum only when it is positive. A share below 10% still shows a bar at 10% of
        // max, so progress 5 of 100 shows 10, and 40 of 100 shows 40. With max 0 the float
        // division gives NaN or Infinity, neither of which is below 0.1, so the raw progress is
        // used.
        HnLogUtils.e("消息分配","更新矿池进度（当前梦幻矿池）："+progress + "," + max)
        if (max > 0) {
            vpProgress.setMaxProgress(max)
        }
        val percent = progress.toFloat() / max.toFloat()
        vpProgress.setProgress(if (percent < 0.1f) {
            (max * 0.1).toFloat()
        } else {
            progress.toFloat()
        })

        //更新底座漂浮
        vpProgress.postDelayed({
            if (mSVGAProgress.visibility != View.VISIBLE) {
                mSVGAProgress.visible(true)
            }
            mActivity?.let {
                // The params are assigned back to the view so that the new margin causes a
                // relayout.
                mSVGAProgress.layoutParams = mSVGAProgress.layoutParams.apply {
                    this as RelativeLayout.LayoutParams
                    topMargin = HnUtils.dip2px(it,
                            if (percent < 0.1f) {
                                136f
                            } else (Math.abs(1 - percent) * 166.0 - 14).toFloat())
                }
            }
        }, 100)
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Replies that arrive after the activity has started finishing are dropped entirely, and
        // the busy dialog is left untouched.
        if (mActivity != null && !mActivity.isFinishing) {
            done()
            // Only the mining result type is handled; any other type just clears the busy state.
            if (mBiz.NuggetResult == type) {
                //挖矿返回
                (obj as HnNuggetResultModel?)?.let {
                    it.d?.let { dBean ->
                        (parentFragment as HnNuggetDialog?)?.let { dialog ->
                            dBean.progress_push_data?.let {
                                // The local balance is replaced with the server's shovel_number,
                                // but only when the reply carries progress push data.
                                it.data?.let {
                                    //本地纠正剩余铲子数量
                                    dialog.goldNum = dBean.shovel_number
                                }
                            }
                            dialog.updateToolsNum()
                        }
                        // Rewards and pushes are shown later, from the animation's first repeat,
                        // not here.
                        startNuggetAnimation(dBean)
                    }
                }
            }
        }
    }

    /**
     * Shows the server message, if there is one, and releases the isNugget lock so the user can
     * retry.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity != null && !mActivity.isFinishing) {
            done()
            msg?.toast()
            isNugget = false
        }
    }


    /**
     * Shows the parent's busy dialog with an empty callback; done() later hides it through the
     * parent.
     */
    fun showParentDoing() {
        (parentFragment as HnNuggetDialog?)?.let {
            it.showDoingDialog {
            }
        }
    }

    private fun done() {
        (parentFragment as HnNuggetDialog?)?.let {
            it.done()
        }
    }

    /**
     * Removes queued marquee messages so that no callback touches tvNotify after the view is gone,
     * then stops and clears the SVGA player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
        mSVGAImage.stopAnimation(true)
        mSVGAImage.clearAnimation()
        mSVGAImage.clear()
    }

    override fun fetchData() {

    }
}

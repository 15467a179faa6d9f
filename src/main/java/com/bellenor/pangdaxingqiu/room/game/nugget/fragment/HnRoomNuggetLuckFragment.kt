/*
 * Runs the "lucky" digging tab shown inside a parent HnNuggetDialog. Three buttons each spend 1,
 * 10 or 50 shovels by calling HnNuggetBiz.nuggetLuck, and the result comes back through
 * requestSuccess or requestFail. On success the fragment refreshes the parent's shovel count and
 * plays an SVGA animation. The animation's first repeat ends the dig, shows the reward dialogs,
 * moves the progress bar and forwards push data through the parent's sendGroupMsg. A ticker cycles
 * through the parent's rewardLogList using a Handler message and two slide animations, and the
 * shovel count, log list, notice flag and model all live on the parent.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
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
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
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
import kotlin.math.abs

/**
 * Every lookup casts parentFragment to HnNuggetDialog?, so a missing parent gives null and a
 * parent of another type throws ClassCastException.
 */
class HnRoomNuggetLuckFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    /**
     * Set true just before each nuggetLuck request, and set back to false by requestFail or by the
     * animation's first repeat. While it is true, taps on the dig buttons send nothing.
     */
    var isNugget = false   // 是否正在挖矿
    /**
     * This is the only message MyHandler acts on, and receiving it starts the ticker's slide-out
     * and slide-in.
     */
    private val MSG_ANIM = 19
    private val mHandler = MyHandler(this)

    /**
     * Index into the parent's rewardLogList for the ticker. It is increased as each slide-in
     * starts and wrapped to 0 in updateMarqueeTv once it reaches the list size.
     */
    var pos = 0
    private lateinit var ivAdd1: ImageView
    private lateinit var ivAdd10: ImageView
    private lateinit var ivAdd50: ImageView

    // 等待播放
    private lateinit var mIvUnStart: ImageView

    // 第一次播放的时候静态动画
    private lateinit var mSVGAImage: SVGAImageView

    // 动态动画背景
    private lateinit var mSVGAImageBg: SVGAImageView

    // 挖矿进度
    private lateinit var mSVGAProgress: SVGAImageView
    private lateinit var vpProgress: VerticalProgress

    // 盲盒奖品设置
    private lateinit var ivReward: ImageView

    // 幸运盲盒设置
    private lateinit var ivLuckSetting: ImageView

    // 规则
    private lateinit var ivLuckQuestion: ImageView

    // 奖品
    private lateinit var tvNotify: QMUISpanTouchFixTextView
    private lateinit var ivRewardLog: ImageView

    private val shakeAnim: Animation by lazy {
        AnimationUtils.loadAnimation(mActivity, R.anim.shake_nugget_reward)
    }
    /**
     * Falls back to an empty string when there is no arguments bundle or no "id" key, and
     * getInstance sets no arguments.
     */
    val mRoomId: String by lazy {
        arguments?.getString("id", "") ?: ""
    }
    /**
     * Created on first use and registered with this fragment as listener, so requestSuccess and
     * requestFail receive its results.
     */
    val mBiz: HnNuggetBiz by lazy {
        val biz = HnNuggetBiz()
        biz.setListener(this)
        biz
    }

    companion object {
        fun getInstance(): HnRoomNuggetLuckFragment {
            return HnRoomNuggetLuckFragment()
        }
    }

    /**
     * Left empty because views are bound in onViewCreated from the layout named by
     * getContentViewId.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because every later init step reads the lateinit views it assigns.
        initViewId(view)
        initBg()
        initSvgaImageView()
        initListener()
        initData()
    }

    private fun initBg() {
        // Loading finishes asynchronously, so the indicator only gets its video and steps to frame
        // 0 once the complete callback fires.
        loadSVGAFromAssets("game/svga_nugget_progress_up.svga", complete = {
            mSVGAProgress.videoItem = it
            mSVGAProgress.stepToFrame(0, true)
        })
    }

    /**
     * @param isStart true开始动画 false 是没有动画（真正展示）
     */
    private fun initSvgaImageView(isStart: Boolean = false) {
        // Stops any running playback before switching between the idle and playing states. Both
        // branches set loops to 0.
        mSVGAImage.stopAnimation(false)
        if (isStart) {
            mSVGAImage.loops = 0
        } else {
            mSVGAImage.loops = 0
        }
        if (isStart) { // 播放
            mIvUnStart.visibility = View.INVISIBLE
            mSVGAImage.visibility = View.VISIBLE
            // The start animation loads asynchronously and then plays from its midpoint, because
            // stepToPercentage receives 0.5.
            loadSVGAFromAssets("game/svga_nugget_luck_start.svga", complete = {
                mSVGAImage.videoItem = it
                mSVGAImage.stepToPercentage(0.5, true)
            })
        } else { // 等待播放
            // Idle state: the static waiting image is shown and the SVGA view is hidden.
            mIvUnStart.visibility = View.VISIBLE
            mSVGAImage.visibility = View.INVISIBLE
        }
    }

    /**
     * Called once for each successful dig result. The callback set here does the whole post-dig
     * handling, so nothing is shown until the animation reaches its first repeat.
     */
    private fun startNuggetAnimation(dBean: HnNuggetResultModel.DBean) {
        initSvgaImageView(true)
        mSVGAImage.setCallback(object : SVGACallback {
            override fun onFinished() {
            }

            override fun onPause() {

            }

            override fun onRepeat() {
                if (this@HnRoomNuggetLuckFragment.isDetached) return
                // Clearing the callback first means later repeats cannot show the rewards or
                // resend the push data again.
                mSVGAImage.callback = null
                // 停止挖矿
                initSvgaImageView()
                isNugget = false
                // 开始显示奖品
                if (dBean.gift != null && dBean.gift.isNotEmpty()) {
                    // A single gift uses the one-item dialog, and several gifts use the list
                    // dialog. A null or empty gift list shows no dialog.
                    if (dBean.gift.size == 1) {
                        HnNuggetRewardOnlyOneDialog.getInstance(true, dBean.gift[0]).show(childFragmentManager)
                    } else {
                        HnNuggetRewardDialog.getInstance(true, dBean.gift) {
                        }.show(childFragmentManager)
                    }
                }
                if (dBean.progress_push_data != null && dBean.progress_push_data.data != null) {
                    // Only a mining_change of exactly "Y" asks the parent to switch tabs with the
                    // new progress and config.
                    if ("Y" == dBean.progress_push_data.data.mining_change) {
                        (this@HnRoomNuggetLuckFragment.parentFragment as HnNuggetDialog?)?.changeTabAndUpdateProgress(dBean.progress_push_data.data.mining_progress, dBean.progress_push_data.data.mining_value_config)
                    }
                }
                (this@HnRoomNuggetLuckFragment.parentFragment as HnNuggetDialog?)?.let {
                    dBean.progress_push_data?.let { progressPushData ->
                        progressPushData.data?.let { progressData -> this@HnRoomNuggetLuckFragment.setProgress(progressData.mining_progress, progressData.mining_value_config) }
                        it.sendGroupMsg(progressPushData)
                    }
                    dBean.gift_push_data?.let { giftPushData ->
                        it.sendGroupMsg(giftPushData)
                    }
                }
            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        })
    }

    /**
     * 开始滚动公告
     */
    fun updateMarqueeTv() {
        // Shows the log entry at pos and schedules MSG_ANIM after 2000 ms. For example, with 3
        // entries and pos 3, pos wraps to 0 and entry 0 is shown. The ticker stops when the parent
        // is missing or its list is null or empty.
        var dialog: HnNuggetDialog? = this@HnRoomNuggetLuckFragment.parentFragment as HnNuggetDialog?
        if (dialog != null) {
            val rewardLogList = dialog.rewardLogList
            if (rewardLogList != null && rewardLogList.isNotEmpty()) {
                if (pos >= 0) {
                    if (pos >= rewardLogList.size) {
                        pos = 0
                    }
                    // Dropping all pending messages first keeps a single pending tick, so repeated
                    // calls cannot start parallel tickers.
                    mHandler.removeCallbacksAndMessages(null)
                    updateRewardLogTv(rewardLogList[pos].user_nickname, "获得 ${rewardLogList[pos].gift_name}x${rewardLogList[pos].gift_number}")
                    mHandler.sendEmptyMessageDelayed(MSG_ANIM, 2000L)
                }
            }
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment's fields.
     * Holding the fragment only through a WeakReference means a delayed message does not keep it
     * in memory, and messages that arrive after it is collected are ignored.
     */
    private class MyHandler(fragment: HnRoomNuggetLuckFragment) : Handler() {
        val dialogWeakReference: WeakReference<HnRoomNuggetLuckFragment>

        init {
            dialogWeakReference = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message) {
            val activity = dialogWeakReference.get()
            if (activity != null) {
                when (msg.what) {
                    activity.MSG_ANIM -> {
                        activity.startRewardLogAnim()
                    }
                }
            }
        }
    }

    /**
     * Runs the ticker's chain of steps. The current line slides out over 300 ms, and when that
     * ends the next line starts sliding in. At that start pos is increased and updateMarqueeTv
     * sets the new text and schedules the next tick. One cycle is about 2.3 seconds.
     */
    private fun startRewardLogAnim() {
        var dialog: HnNuggetDialog? = this@HnRoomNuggetLuckFragment.parentFragment as HnNuggetDialog?
        if (dialog != null) {
            val rewardLogList = dialog.rewardLogList
            if (rewardLogList != null && rewardLogList.isNotEmpty()) {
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

    /**
     * Moves the view from its place up by 1.6 times its own height. Because fillAfter is false,
     * the view returns to its place afterwards, which the slide-in that follows relies on.
     */
    private val mAnimationTopOut: TranslateAnimation by lazy {
        val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.6f)
        //设置动画持续时长
        translateAnimation.duration = 300
        //设置动画播放次数
        translateAnimation.repeatCount = 0
        //动画播放完毕后，View是否保持动画之后的状态
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.fillAfter = false
        translateAnimation
    }

    private fun getTranslateAnimationTopOut(onEnd: () -> Unit): Animation {
        // The animation is a single shared instance, so each call replaces its listener and only
        // the latest onEnd runs.
        mAnimationTopOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                onEnd.invoke()
            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        return mAnimationTopOut
    }

    /**
     * Starts 1.6 times the view's height below its place and slides up to rest over 300 ms.
     */
    private val mAnimationBottomIn: TranslateAnimation by lazy {
        val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.6f, Animation.RELATIVE_TO_SELF, 0.0f)
        //设置动画持续时长
        translateAnimation.duration = 300
        //设置动画播放次数
        translateAnimation.repeatCount = 0
        //动画播放完毕后，View是否保持动画之后的状态
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.fillAfter = false
        translateAnimation
    }

    private fun getTranslateAnimationBottomIn(onStart: () -> Unit): Animation {
        // The callback runs when the animation starts, so the new text is set while the line is
        // entering rather than after it arrives.
        mAnimationBottomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {
                onStart.invoke()
            }
        })
        return mAnimationBottomIn
    }

    private fun updateRewardLogTv(userName: String, endText: String) {
        // Builds "恭喜<name> <endText>". For example, the name "A" with the text "获得 B x2" puts the
        // name span at [2,3) and the text span at [4,11).
        val span = "恭喜${userName} $endText"
        val sp = SpannableString(span)
        // Each span starts at the first occurrence of its text found by indexOf. If setSpan
        // throws, the error is ignored and the text is still set with any spans applied before the
        // failure.
        try {
            sp.setSpan(object : QMUITouchableSpan(Color.parseColor("#FFE954"), Color.parseColor("#FFE954"), 0, 0) {
                override fun onSpanClick(widget: View) {

                }
            }, sp.indexOf(userName), sp.indexOf(userName) + userName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sp.setSpan(object : QMUITouchableSpan(Color.parseColor("#96F5FF"), Color.parseColor("#96F5FF"), 0, 0) {
                override fun onSpanClick(widget: View) {

                }
            }, sp.indexOf(endText), sp.indexOf(endText) + endText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
        }
        tvNotify.text = sp
    }

    override fun fetchData() {
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_room_nugget_luck
    }

    /**
     * Does nothing without the parent's model. The rules dialog's width is the screen width times
     * 1.34, converted from px to dp, so 1080 px gives 1447.2 px before conversion.
     */
    private fun initData() {
        val model = (this.parentFragment as HnNuggetDialog?)?.model
        if (model != null) {
            mActivity?.let { activity ->
                ivLuckQuestion.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Taps less than 1000 ms after the last accepted tap are ignored. The
                    // Checkable check skips the delay only for checkable views, and ImageView does
                    // not implement Checkable.
                    if (currentTimeMillis - ivLuckQuestion.getLastClickTime() > 1000L || ivLuckQuestion is Checkable) {
                        ivLuckQuestion.setLastClickTime(currentTimeMillis)
                        // 规则说明
                        HnNuggetRuleDialog.getInstance(HnDimenUtil.px2dip(activity, (HnSystemUtils.getScreenW(activity) * 1.34).toFloat()), true).show(childFragmentManager)
                    }
                }
            }
            // The first bar position comes from the model's mining_lucky progress and
            // mining_value_config.
            model.mining_lucky?.let {
                // 进度
                setProgress(it.progress, it.mining_value_config)
            }
        }
    }

    private fun initListener() {
        // 铲子
        ivAdd1.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivAdd1.getLastClickTime() > 1000L || ivAdd1 is Checkable) {
                ivAdd1.setLastClickTime(currentTimeMillis)
                mActivity?.let { activity ->
                    val dialog: HnNuggetDialog? = this.parentFragment as HnNuggetDialog?
                    if (dialog != null) {
                        // The shovel check runs before the busy check, so with a silverNum of 0 a
                        // tap opens the parent's buy flow even while a dig is running.
                        if (dialog.silverNum < 1) {
                            dialog.performBuyClick(true)
                        } else if (isNugget) {
                            // 挖矿中
                        } else {
                            // The flag and the parent's busy dialog are set before the request,
                            // and done() in either result callback dismisses the dialog.
                            isNugget = true
                            showParentDoing()
                            // 开始挖矿
                            mBiz.nuggetLuck(true, mRoomId, "1")
                        }
                    }
                }
            }
        }
        ivAdd10.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivAdd10.getLastClickTime() > 1000L || ivAdd10 is Checkable) {
                ivAdd10.setLastClickTime(currentTimeMillis)
                mActivity?.let { activity ->
                    val dialog: HnNuggetDialog? = this.parentFragment as HnNuggetDialog?
                    if (dialog != null) {
                        // Same flow as the single-shovel button, but with 10. For example, a
                        // silverNum of 8 opens the buy flow instead of digging.
                        if (dialog.silverNum < 10) {
                            dialog.performBuyClick(true)
                        } else if (isNugget) {
                            // 挖矿中
                        } else {
                            isNugget = true
                            showParentDoing()
                            // 开始挖矿
                            mBiz.nuggetLuck(true, mRoomId, "10")
                        }
                    }
                }
            }
        }
        ivAdd50.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivAdd50.getLastClickTime() > 1000L || ivAdd50 is Checkable) {
                ivAdd50.setLastClickTime(currentTimeMillis)
                mActivity?.let { activity ->
                    val dialog: HnNuggetDialog? = this.parentFragment as HnNuggetDialog?
                    if (dialog != null) {
                        // Same flow again, with a cost of 50 shovels and the count "50" sent to
                        // the request.
                        if (dialog.silverNum < 50) {
                            dialog.performBuyClick(true)
                        } else if (isNugget) {
                            // 挖矿中
                        } else {
                            isNugget = true
                            showParentDoing()
                            // 开始挖矿
                            mBiz.nuggetLuck(true, mRoomId, "50")
                        }
                    }
                }
            }
        }
        // 盲盒奖品设置
        ivReward.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivReward.getLastClickTime() > 1000L || ivReward is Checkable) {
                ivReward.setLastClickTime(currentTimeMillis)
                // Shown on this fragment's childFragmentManager, behind the same 1000 ms tap
                // delay.
                HnNuggetConfigDialog.getInstance(true).show(this.childFragmentManager)
            }
        }
        // 盲盒设置
        ivLuckSetting.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivLuckSetting.getLastClickTime() > 1000L || ivLuckSetting is Checkable) {
                ivLuckSetting.setLastClickTime(currentTimeMillis)
                // 关闭或展示中奖信息
                val dialog: HnNuggetDialog? = this.parentFragment as HnNuggetDialog?
                if (dialog != null) {
                    // The dialog gets the parent's current noticeFlg and writes the chosen value
                    // back to the parent when it is dismissed. It is shown on the parent's
                    // childFragmentManager, not on this fragment's.
                    HnNuggetSettingDialog.getInstance(dialog.noticeFlg).setListener(object : HnNuggetSettingDialog.OnNuggetSettingListener {
                        override fun onDismiss(flg: String) {
                            dialog.noticeFlg = flg
                        }
                    }).show(dialog.childFragmentManager)
                }
            }
        }
        // 我的获奖记录
        ivRewardLog.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivRewardLog.getLastClickTime() > 1000L || ivRewardLog is Checkable) {
                ivRewardLog.setLastClickTime(currentTimeMillis)
                // Uses the same width rule as the rules dialog: screen width times 1.34, converted
                // to dp.
                mActivity?.let { activity ->
                    HnNuggetMyRewardDialog.getInstance(true, HnDimenUtil.px2dip(activity, (HnSystemUtils.getScreenW(activity) * 1.34).toFloat())).show(childFragmentManager)
                }
            }
        }

    }

    /**
     * 初始化控件id
     */
    private fun initViewId(view: View) {
        // Each id must exist in fragment_room_nugget_luck, because a missing view fails the
        // lateinit assignment at runtime.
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
        mSVGAImageBg = view.findViewById(R.id.mSVGAImageBg)
        ivRewardLog = view.findViewById(R.id.ivRewardLog)
        mSVGAProgress = view.findViewById(R.id.mSVGAProgress)
    }

    /**
     * When max is 200, a progress of 30 gives p 0.15, the bar shows 30 and the indicator's top
     * margin is 0.85*166-16, about 125 dp. A progress of 10 gives p 0.05, under 0.1, so the bar
     * shows 20, which is 10% of max, and the margin is fixed at 136 dp.
     */
    fun setProgress(progress: Int, max: Int = -1) {
        HnLogUtils.e("消息分配", "更新矿池进度（当前幸运矿池）：$progress,$max")
        // A max of zero or less leaves the bar's existing maxProgress unchanged.
        if (max > 0) {
            vpProgress.maxProgress = max
        }
        val progressF = progress.toFloat()
        val p = progressF / max
        vpProgress.progress = if (p < 0.1f) (max * 0.1).toFloat() else progressF
        // The indicator is made visible and placed 100 ms later on the bar's own queue, and only
        // while the fragment has an activity.
        vpProgress.postDelayed({
            if (mSVGAProgress.visibility != View.VISIBLE) {
                mSVGAProgress.visible(true)
            }
            mActivity?.let { activity ->
                val lp = mSVGAProgress.layoutParams as RelativeLayout.LayoutParams
                lp.topMargin = HnUtils.dip2px(activity, if (p < 0.1f) 136f else (abs(1 - p) * 166.0 - 16.0).toFloat())
                mSVGAProgress.layoutParams = lp
            }
        }, 100L)
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String, response: String?, obj: Any?) {
        // Results that arrive after the activity is gone or finishing are dropped, and in that
        // case the busy dialog is not dismissed.
        if (mActivity == null || mActivity!!.isFinishing) return
        done()
        // Only NuggetResult responses are handled, but done() has already dismissed the busy
        // dialog for any type.
        if (mBiz.NuggetResult == type) {
            val model: HnNuggetResultModel? = obj as HnNuggetResultModel?
            model?.d?.let { dBean ->
                val dialog: HnNuggetDialog? = this.parentFragment as HnNuggetDialog?
                if (dialog != null) {
                    // 刷新铲子
                    if (model.d.progress_push_data != null && model.d.progress_push_data.data != null) {
                        // The parent's shovel count takes shovel_number only when progress push
                        // data is present, while updateToolsNum runs in every case.
                        dialog.silverNum = dBean.shovel_number
                    }
                    dialog.updateToolsNum()
                }
                startNuggetAnimation(dBean)
            }

        }
    }

    /**
     * Shows the error message and clears isNugget so that the dig buttons work again.
     */
    override fun requestFail(type: String, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing) return
        done()
        msg?.toast()
        isNugget = false
    }

    /**
     * Shows the parent's busy dialog with an empty callback. Nothing happens when there is no
     * parent.
     */
    fun showParentDoing() {
        val dialog: HnNuggetDialog? = this.parentFragment as HnNuggetDialog?
        dialog?.showDoingDialog { }
    }

    /**
     * Dismisses the parent's busy dialog, and this is called by both result callbacks.
     */
    private fun done() {
        val dialog: HnNuggetDialog? = this.parentFragment as HnNuggetDialog?
        dialog?.done()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears pending ticker messages so that MyHandler does not touch views after they are
        // destroyed. The SVGA view is then stopped and cleared.
        mHandler.removeCallbacksAndMessages(null)
        mSVGAImage.stopAnimation(true)
        mSVGAImage.clearAnimation()
        mSVGAImage.clear()
    }
}

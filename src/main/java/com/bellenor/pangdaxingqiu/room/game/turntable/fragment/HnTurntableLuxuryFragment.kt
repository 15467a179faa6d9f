/*
 * Runs the luxury ("M") turntable page inside a parent HnTurntableDialog: it fills an 11-cell
 * reward grid and a matching light grid, loads turntable info, and spends coupons on 1, 10 or 30
 * draws. Every server reply comes back through mBiz to requestSuccess or requestFail, keyed by
 * request type, and each reply first calls done() on the parent to clear the busy state raised by
 * showParentDoing. A draw sets isDrawing, and the spin animation walks a highlight around the ten
 * outer cells in the order held by arr; if the highlight ends off the won cell, MyHandler keeps
 * stepping it every 200 ms. The reward dialog and the release of isDrawing come only from
 * showRewardDialogAndReset, which also records where the ring stopped for the next spin's step
 * count.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.control.HnUserControl
import com.hn.library.ext.onClick
import com.hn.library.ext.toast
import com.hn.library.utils.HnLogUtils
import com.hn.library.writelog.HnWriteLogSDCard
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableBuyToolDialog
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableDialog
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableEnergyIntroDialog
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableRewardDialog
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableRewardOnlyOneDialog
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableLightAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableLuxuryAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableInfoModel
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableIntroModel
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableResultModel
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class HnTurntableLuxuryFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    /**
     * Guards the three draw buttons against a second draw; set before startTurntable and cleared
     * on a failed draw, on an unusable reward list, or when the reward dialog step runs.
     */
    var isDrawing = false

    /**
     * Starts with eleven placeholder cells, five normal, one wide (item_type 1) and five normal,
     * so the grid has its shape before info arrives; requestSuccess clears and refills this data.
     */
    private val mAdapter by lazy {
        HnTurntableLuxuryAdapter(false).apply {
            repeat(5) {
                addData(HnTurntableInfoModel.DBean.RewardListBean().apply {
                    item_type = 0
                    turntable_detail_id = "-999"
                })
            }
            addData(HnTurntableInfoModel.DBean.RewardListBean().apply {
                item_type = 1
                turntable_detail_id = "-999"
            })

            repeat(5) {
                addData(HnTurntableInfoModel.DBean.RewardListBean().apply {
                    item_type = 0
                    turntable_detail_id = "-999"
                })
            }
        }
    }

    /**
     * Holds the numbers 0 to 10, one per reward cell, so this grid lines up with rvEnergy; tapping
     * an item child requests the luxury turntable intro, whose reply opens
     * HnTurntableEnergyIntroDialog.
     */
    private val mLightAdapter by lazy {
        HnTurntableLightAdapter().apply {
            repeat(11) {
                addData(it)
            }

            setOnItemChildClickListener {
                onGiftLogoClickFun {
                    showParentDoing()
                    mBiz.turntableIntro("M")
                }
            }
        }
    }

    /**
     * Every request here passes "M" to select the luxury turntable, and the fragment registers
     * itself so replies land in requestSuccess and requestFail.
     */
    internal val mBiz by lazy {
        HnTurntableBiz().apply {
            setListener(this@HnTurntableLuxuryFragment)
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_turntable_luxury

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    /**
     * Order matters: views must be bound before initRv and initListener touch them, and getData
     * goes last so its reply finds the adapters and tvGotoBuy in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewId(view)

        initRv()

        initListener()

        getData()
    }

    /**
     * Last integer animator value that moved the highlight; it starts at -1 so the first frame at
     * 0 already moves, and is set to 0 after each spin.
     */
    private var lastProgress = -1

    private val mHandler by lazy {
        MyHandler(this)
    }

    private val mMutableList = arrayListOf<HnTurntableResultModel.DBean.RewardBean>()

    /**
     * Adapter positions of the ten outer cells in ring order: in a 4-column grid where position 5
     * spans two columns, the rows are 0-3, then 4, 5, 6, then 7-10, so this walks the top row,
     * down the right side, back along the bottom and up the left, never touching the center cell
     * 5.
     */
    private val arr = arrayOf(0, 1, 2, 3, 6, 10, 9, 8, 7, 4)

    /**
     * Index into arr of the next cell the highlight moves to; shared by the animator and MyHandler
     * and wrapped to 0 after the last entry.
     */
    private var mLastArrPosition = 0

    /**
     * Index into arr where the previous spin stopped, used to offset the next spin's step count.
     */
    private var lastStopPosition = 0

    private val MSG_UPDATE_POS = 18

    internal fun showParentDoing() {
        (parentFragment as HnTurntableDialog?)?.showParentDoing {

        }
    }

    private fun done() {
        (parentFragment as HnTurntableDialog?)?.done()
    }

    var ruleModel: HnTurntableInfoModel.DBean.RuleTextBean? = null

    internal val mRoomId by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("id", "") ?: ""
    }

    private fun initListener() {
        // Each spin costs five coupons, so 1, 10 and 30 draws need 5, 50 and 150; when short, the
        // click is forwarded to tvGotoBuy, which has no listener until turntable info has loaded.
        ivDraw1.onClick {
            if (!isDrawing) {
                val parent = parentFragment as HnTurntableDialog?
                if (parent != null) {
                    if (parent.mCouponNum < 5) {
                        tvGotoBuy.performClick()
                    } else {
                        // isDrawing is raised before the request so further taps are ignored while
                        // the server answers.
                        isDrawing = true
                        showParentDoing()
                        mBiz.startTurntable(1, "M")
                    }
                }
            }
        }

        ivDraw10.onClick {
            if (!isDrawing) {
                val parent = parentFragment as HnTurntableDialog?
                if (parent != null) {
                    if (parent.mCouponNum < 50) {
                        tvGotoBuy.performClick()
                    } else {
                        isDrawing = true
                        showParentDoing()
                        mBiz.startTurntable(10, "M")
                    }
                }
            }
        }

        ivDraw30.onClick {
            if (!isDrawing) {
                val parent = parentFragment as HnTurntableDialog?
                if (parent != null) {
                    if (parent.mCouponNum < 150) {
                        tvGotoBuy.performClick()
                    } else {
                        isDrawing = true
                        showParentDoing()
                        mBiz.startTurntable(30, "M")
                    }
                }
            }
        }
    }

    private fun getData() {
        mBiz.getTurntableInfo("M")
    }

    private fun initRv() {
        // Change animations are turned off so item updates during a spin redraw in place instead
        // of cross-fading.
        rvEnergy.itemAnimator?.apply {
            changeDuration = 0
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        rvEnergy.layoutManager = GridLayoutManager(mActivity, 4).apply {
            // Cells whose itemType is 1, the center progress cell, take two of the four columns;
            // all others take one.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position <= mAdapter.data.size &&
                        1 == mAdapter.data.get(position).itemType
                    ) {
                        return 2
                    }
                    return 1
                }
            }
        }
        rvEnergy.adapter = mAdapter

        rvLight.itemAnimator?.apply {
            changeDuration = 0
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        rvLight.layoutManager = GridLayoutManager(mActivity, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position 5 spans two columns to match the wide center cell in rvEnergy.
                    return if (position == 5) {
                        2
                    } else 1
                }
            }
        }
        rvLight.adapter = mLightAdapter
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Replies arriving after the host activity is gone or finishing are dropped, so no views
        // or dialogs are touched.
        if (mActivity == null || mActivity.isFinishing) {
            return
        }

        done()

        when (type) {
            // Rebuilds the grid from the server list and inserts a wide center cell at position 5
            // carrying the global reward progress; if rewardList is null the grid stays cleared.
            mBiz.TurntableInfo -> {
                val model = obj as HnTurntableInfoModel?
                model?.let {
                    it.d?.let { data ->
                        mAdapter.data.clear()

                        data.rewardList?.let { list ->
                            mAdapter.addData(list)

                            mAdapter.addData(
                                5, HnTurntableInfoModel.DBean.RewardListBean(
                                    1
                                ).apply {
                                    currentProgress = data.globalRewardCurrentTimes
                                    maxProgress = data.globalRewardMaxTimes.toInt()
                                }
                            )

                            // Stores the coin balance and the coupon count on the parent, then
                            // refreshes the labels.
                            data.oUserStatProfile?.let { oUserStatProfile ->
                                HnUserControl.getInstance().userCoin =
                                    oUserStatProfile.user_coin
                                (parentFragment as HnTurntableDialog?)?.mCouponNum =
                                    oUserStatProfile.user_turntable_coupon_number.toInt()

                                updateUserCouponNum()
                            }

                            data.rule_text?.let { rule_text ->
                                ruleModel = rule_text
                            }

                            (parentFragment as HnTurntableDialog?)?.flg = data.notify

                            // The buy listener is attached only here, so it opens the buy dialog
                            // only when singleCouponCoin is positive; after a purchase the
                            // dialog's callback writes the new coin and coupon totals back.
                            tvGotoBuy.onClick {
                                val mBean = list

                                if (data.singleCouponCoin.toInt() > 0 && mBean != null) {
                                    HnTurntableBuyToolDialog.getInstance(mRoomId, data.singleCouponCoin.toInt())
                                        .apply {
                                            setListener {
                                                HnUserControl.getInstance().userCoin = it.user_coin
                                                (this@HnTurntableLuxuryFragment.parentFragment as HnTurntableDialog?)?.mCouponNum =
                                                    it.turntable_coupon_number.toInt()

                                                updateUserCouponNum()
                                            }
                                        }.show(childFragmentManager)
                                }
                            }
                        }
                    }
                }
            }
            // Coupon count and global progress are refreshed before the spin starts, so the labels
            // change while the ring is still turning.
            mBiz.TurntableStart -> {
                val model = obj as HnTurntableResultModel?
                model?.let {
                    it.d?.let { data ->

                        (parentFragment as HnTurntableDialog?)?.mCouponNum =
                            data.user_turntable_coupon_number.toInt()

                        updateUserCouponNum()

                        mAdapter.updateProgress(data.newGlobalTimes.toInt())

                        data.reward?.let { reward ->
                            startTurntableAnim(reward)

                        }
                    }
                }
            }
            mBiz.TurntableIntro -> {
                val model = obj as HnTurntableIntroModel?
                model?.let {
                    it.d?.let { data ->

                        HnTurntableEnergyIntroDialog.getInstance("M", data.text, data.list)
                            .show(childFragmentManager)
                    }
                }
            }
        }

    }

    /**
     * Turns a draw result into a spin; each check that fails logs the reason and clears isDrawing
     * so the user can draw again, with no dialog shown.
     */
    private fun startTurntableAnim(mutableList: ArrayList<HnTurntableResultModel.DBean.RewardBean>) {
        if (mutableList.isEmpty()) {
            isDrawing = false

            HnWriteLogSDCard.writeLog(
                "豪华转盘",
                "开始转盘 奖励列表为空：${mutableList.size}"
            )

            return
        }

        // Only the last reward decides where the ring stops; the whole list is still shown in the
        // dialog afterwards.
        val rewardBean = mutableList[mutableList.size - 1]

        if (rewardBean.index < 0) {
            isDrawing = false

            HnWriteLogSDCard.writeLog(
                "豪华转盘",
                "开始转盘 index不能小于0：${rewardBean.index}"
            )

            return
        }

        // The server index counts only the ten reward cells, so indices from 5 up skip the center
        // cell: index 4 maps to adapter 4, index 5 to 6, index 9 to 10. The mapping runs only when
        // the grid holds at least 11 items and user_turntable_extra_id is non-empty; otherwise
        // adapterPosition stays -1 and the spin is abandoned below.
        var adapterPosition = -1

        //匹配adapter的位置，根据服务器返回的index找到
        this.takeIf { mAdapter.data.size >= 11 && !rewardBean.user_turntable_extra_id.isNullOrEmpty() }
            ?.let { activityStar ->
                activityStar.mAdapter.data.forEach { bean ->
                    adapterPosition =
                        if (rewardBean.index < 5)
                            rewardBean.index
                        else
                            rewardBean.index + 1
                }
            }

        if (adapterPosition < 0) {
            isDrawing = false

            HnWriteLogSDCard.writeLog(
                "豪华转盘",
                "开始转盘 没有匹配到列表中的奖励：index=${rewardBean.index}"
            )

            return
        }

        // Converts the grid position to its place on the ring; the center cell 5 is not in arr and
        // is rejected here.
        val realPosition = arr.indexOf(adapterPosition)

        if (realPosition < 0) {
            isDrawing = false

            HnWriteLogSDCard.writeLog(
                "豪华转盘",
                "开始转盘 无法匹配到真实的arr位置：adapterPosition=$adapterPosition"
            )

            return
        }

        if (lastStopPosition < 0) {
            lastStopPosition = 0
        }

        // Steps to take: three laps of ten cells plus the distance from the last stop. Example:
        // last stop at ring index 7 and target at ring index 3 give 3 + 30 - 7 = 26, and 7 + 26
        // wraps to 3. The value always lies between 21 and 39.
        val result = (realPosition + 30 - lastStopPosition).toFloat()

        HnLogUtils.e(
            "",
            "豪华转盘 realPosition=$realPosition,lastStopPosition=$lastStopPosition,result=$result"
        )

        val anim = ValueAnimator.ofFloat(0f, result).apply {
            //设置重复的次数
            repeatCount = 0
            //设置动画时长
            duration = 3000
            //选择插值器
            interpolator = AccelerateDecelerateInterpolator()

            //监听动画过程
            addUpdateListener {
                // Only a change in the integer part moves the highlight, and by one cell even when
                // a frame jumps several integers, so the cells moved can be fewer than result;
                // onAnimationEnd checks for that.
                val progress = (it.animatedValue as Float).toInt()
                if (lastProgress == progress) {
                    return@addUpdateListener
                }

                // Passes the current ring cell to the adapter, then advances the ring index,
                // wrapping after the tenth entry.
                mAdapter.updatePressState(arr[mLastArrPosition])

                mLastArrPosition += 1

                if (mLastArrPosition < arr.size) {

                } else {
                    mLastArrPosition = 0
                }

                lastProgress = progress
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                // Keeps a copy of the rewards because the dialog may be shown later from MyHandler
                // rather than here.
                override fun onAnimationEnd(animation: Animator) {
                    mMutableList.apply {
                        clear()
                        addAll(mutableList)
                    }

                    var isMiss = false

                    // A pressed cell other than the target means the highlight stopped elsewhere;
                    // a delayed MSG_UPDATE_POS carries the target adapter position in arg1 and its
                    // ring index in arg2 so MyHandler can keep stepping.
                    mAdapter.data.forEachIndexed { u, luckBagBean ->
                        if (
                            luckBagBean.isPress
                            && adapterPosition != u
                        ) {

                            HnWriteLogSDCard.writeLog(
                                "豪华转盘",
                                "结束 位置不匹配：adapterPosition=$adapterPosition，index=$u，rewardBean = $rewardBean"
                            )

                            mHandler.sendMessageDelayed(Message.obtain().apply {
                                arg1 = adapterPosition
                                arg2 = realPosition
                                what = MSG_UPDATE_POS
                            }, 200)

                            isMiss = true
                        }
                    }

                    // The dialog is shown at once only when no other cell is pressed.
                    if (!isMiss) {
                        showRewardDialogAndReset(realPosition)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
        }

        anim.start()
    }

    private fun showRewardDialogAndReset(realPosition: Int) {
        // Skipped when the fragment is no longer attached, in which case isDrawing also stays set.
        if (isAdded && !isDetached) {
            lastProgress = 0

            // Remembering the ring index makes the next spin's step count start from here.
            lastStopPosition = realPosition

            //释放转盘，播放出奖动画
            isDrawing = false

            // One reward uses the single-reward dialog; several use the list dialog.
            if (mMutableList.isNotEmpty()) {
                if (mMutableList.size == 1) {
                    HnTurntableRewardOnlyOneDialog.getInstance(mMutableList[0])
                        .show(childFragmentManager)
                } else {
                    HnTurntableRewardDialog.getInstance(mMutableList)
                        .show(childFragmentManager)
                }
            }
        }

    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }

        done()

        // Only a failed draw releases isDrawing; info and intro failures just clear the parent's
        // busy state and show the message.
        if (mBiz.TurntableStart == type) {
            isDrawing = false
        }

        msg?.toast()
    }

    /**
     * Holds the fragment weakly so pending delayed messages do not keep a destroyed fragment
     * alive; the no-argument Handler binds to the looper of the thread that first touches
     * mHandler, here the animator's end callback.
     */
    private class MyHandler(fragment: HnTurntableLuxuryFragment) : Handler() {

        private val mReference = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = mReference.get()

            activity?.let {
                if (it.MSG_UPDATE_POS == msg.what) {

                    HnWriteLogSDCard.writeLog(
                        "活力转盘",
                        "MSG_UPDATE_POS：arg1 adapterPosition=${msg.arg1},arg2 当前奖励应该停留arr的位置=${msg.arg2}"
                    )

                    // Moves the highlight to the current ring cell, then either schedules another
                    // step in 200 ms when that cell is not the target, or shows the reward dialog
                    // with the target's ring index.
                    it.mAdapter.updatePressState(it.arr[it.mLastArrPosition])

                    if (msg.arg1 != it.arr[it.mLastArrPosition]) {
                        it.mHandler.sendMessageDelayed(Message.obtain().apply {
                            arg1 = msg.arg1
                            arg2 = msg.arg2
                            what = it.MSG_UPDATE_POS
                        }, 200)

                        it.mLastArrPosition += 1

                        // Wraps the ring index back to 0 after the tenth cell, as the animator
                        // does.
                        if (it.mLastArrPosition < 0 ||
                            it.mLastArrPosition >= it.arr.size
                        ) {
                            it.mLastArrPosition = 0
                        }
                    } else {
                        it.showRewardDialogAndReset(msg.arg2)
                    }
                }
            }
        }
    }

    private fun initViewId(view: View) {
        rvEnergy = view.findViewById(R.id.rvEnergy)
        rvLight = view.findViewById(R.id.rvLight)
        tvEnergyCoin = view.findViewById(R.id.tvEnergyCoin)
        tvGotoBuy = view.findViewById(R.id.tvGotoBuy)
        ivDraw1 = view.findViewById(R.id.ivDraw1)
        ivDraw10 = view.findViewById(R.id.ivDraw10)
        ivDraw30 = view.findViewById(R.id.ivDraw30)
    }

    internal lateinit var tvGotoBuy: ImageView
    private lateinit var rvLight: RecyclerView
    private lateinit var rvEnergy: RecyclerView

    private lateinit var tvEnergyCoin: TextView

    private lateinit var ivDraw30: RelativeLayout

    private lateinit var ivDraw10: RelativeLayout

    private lateinit var ivDraw1: RelativeLayout

    /**
     * Refreshes this page's coupon label and asks the parent to refresh its own count;
     * updateLuxuryNum below only updates the label.
     */
    internal fun updateUserCouponNum() {
        (parentFragment as HnTurntableDialog?)?.let {
            tvEnergyCoin.text = "抽奖券：${it.mCouponNum}张"
            it.updateEnergyNum()
        }
    }

    fun updateLuxuryNum() {
        (parentFragment as HnTurntableDialog?)?.let {
            tvEnergyCoin.text = "抽奖券：${it.mCouponNum}张"
        }
    }

    override fun fetchData() {

    }

    /**
     * Creates the fragment without arguments, so mRoomId finds no "id" unless arguments are set
     * afterwards.
     */
    companion object {
        fun getInstance(): HnTurntableLuxuryFragment {
            return HnTurntableLuxuryFragment()
        }

    }
}

/*
 * Runs one turntable draw page inside a parent HnTurntableDialog. It loads the wheel's rewards
 * through HnTurntableBiz, starts 1-, 10- or 30-ticket draws, and moves a highlight around a
 * 4-column grid before showing what was won. Every request goes out through mBiz, and every answer
 * returns to requestSuccess or requestFail, which branch on the request type. The ticket count
 * lives on the parent dialog and is read and written through parentFragment casts. The spin
 * animation and the MyHandler correction step share mLastArrPosition, the highlight's current slot
 * in arr.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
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
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableEnergyAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.adapter.HnTurntableLightAdapter
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableInfoModel
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableIntroModel
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableResultModel

import java.lang.ref.WeakReference

class HnTurntableEnergyFragment : HnViewPagerBaseFragment(), BaseRequestStateListener {

    companion object {
        /**
         * Sets no arguments, so mRoomId stays empty unless the caller supplies a bundle with an
         * "id" key.
         */
        fun getInstance() : HnTurntableEnergyFragment {
            return HnTurntableEnergyFragment()
        }
    }

    /**
     * Both helpers do nothing when parentFragment is null.
     */
    private fun showParentDoing() {
        (parentFragment as HnTurntableDialog?)?.showParentDoing {}
    }

    private fun done(){
        (parentFragment as HnTurntableDialog?)?.done()
    }

    /**
     * Read once on first use; falls back to an empty string when there are no arguments or no "id"
     * key.
     */
    private val mRoomId: String by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("id", "") ?: ""
    }

    /**
     * Starts with 11 placeholder cells so the grid has its shape before data arrives: five normal
     * cells, the wide type-1 progress cell at position 5, then five more. All carry the "-999" id,
     * and requestSuccess replaces them.
     */
    private val mAdapter : HnTurntableEnergyAdapter by lazy {
        HnTurntableEnergyAdapter(true).apply {
            for(i in 0..4){
                val rewardListBean = HnTurntableInfoModel.DBean.RewardListBean().apply {
                    item_type = 0
                    turntable_detail_id = "-999"
                }
                addData(rewardListBean)
            }
            val rewardListBean = HnTurntableInfoModel.DBean.RewardListBean().apply {
                item_type = 1
                turntable_detail_id = "-999"
            }
            addData(rewardListBean)
            for(i in 0..4){
                val rewardListBean = HnTurntableInfoModel.DBean.RewardListBean().apply {
                    item_type = 0
                    turntable_detail_id = "-999"
                }
                addData(rewardListBean)
            }
        }
    }

    // Adapter positions visited in order around the board (5 is the progress item)
    private val arr = arrayOf(0,1,2,3,6,10,9,8,7,4)

    /**
     * Eleven cells laid out like rvEnergy, with position 5 two columns wide. A child click on the
     * gift logo marks the parent busy and requests the intro, which requestSuccess shows in
     * HnTurntableEnergyIntroDialog.
     */
    private val mLightAdapter : HnTurntableLightAdapter by lazy {
        HnTurntableLightAdapter().apply {
            for(i in 0 until 11){
                addData(i)
            }
            setOnItemChildClickListener {
                onGiftLogoClickFun {
                    showParentDoing()
                    mBiz.turntableIntro("S")
                }
            }
        }
    }

    var ruleModel : HnTurntableInfoModel.DBean.RuleTextBean?  = null

    private fun initRv() {
        // Change animations are turned off because updatePressState rebinds cells many times
        // during one spin.
        rvEnergy.itemAnimator?.let {
            it.changeDuration = 0
            (it as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        val layoutManager = GridLayoutManager(mActivity, 4)
        // With 4 columns and the type-1 cell two columns wide, the 11 cells form three rows: 0-3,
        // then 4, 5 and 6, then 7-10. Their outer edge is the ring that arr walks.
        layoutManager.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                return if(position <= mAdapter.data.size && 1 == mAdapter.data[position].itemType){
                    2
                }else{
                    1
                }
            }
        }
        rvEnergy.layoutManager = layoutManager
        rvEnergy.adapter = mAdapter

        rvLight.itemAnimator?.let {
            it.changeDuration = 0
            (it as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
        val layoutManager1 = GridLayoutManager(mActivity, 4)
        layoutManager1.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // Uses the same fixed layout as rvEnergy, so the light layer lines up cell for
                // cell with the reward cells.
                return if(position == 5){
                    2
                }else{
                    1
                }
            }
        }
        rvLight.layoutManager = layoutManager1
        rvLight.adapter = mLightAdapter
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_turntable_energy
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
    }

    /**
     * Views must be bound before initRv and initListener touch them. getData comes last because
     * its answer fills the adapter and gives tvGotoBuy its listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewId(view)
        initRv()
        initListener()
        getData()
    }

    /**
     * Created on first use; it reports every request result back to this fragment.
     */
    internal val mBiz : HnTurntableBiz by lazy {
        HnTurntableBiz().apply {
            setListener(this@HnTurntableEnergyFragment)
        }
    }

    // Ignores clicks that follow the previous one within [time] ms; checkable views always pass
    private inline fun <T : View> T.clickNoRepeat(time: Long = 1000L, crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > time || this is Checkable) {
                lastClickTime = currentTimeMillis
                block(this)
            }
        }
    }

    private fun initListener() {
        // The three draw buttons differ only in ticket count. Without enough tickets the click
        // goes to tvGotoBuy, which gets a listener from this class only after turntable info has
        // loaded.
        ivDraw1.clickNoRepeat {
            if(!isDrawing){
                val parentFragment = (parentFragment as HnTurntableDialog?)
                if(parentFragment != null){
                    if(parentFragment.mCouponNum < 1){
                        tvGotoBuy.performClick()
                    }else{
                        // isDrawing is set before the request goes out, so another tap during the
                        // request or the spin is ignored.
                        isDrawing = true
                        showParentDoing()
                        mBiz.startTurntable(1, "S")
                    }
                }
            }
        }
        ivDraw10.clickNoRepeat {
            if(!isDrawing){
                val parentFragment = (parentFragment as HnTurntableDialog?)
                if(parentFragment != null){
                    if(parentFragment.mCouponNum < 10){
                        tvGotoBuy.performClick()
                    }else{
                        isDrawing = true
                        showParentDoing()
                        mBiz.startTurntable(10, "S")
                    }
                }
            }
        }
        ivDraw30.clickNoRepeat {
            if(!isDrawing){
                val parentFragment = (parentFragment as HnTurntableDialog?)
                if(parentFragment != null){
                    if(parentFragment.mCouponNum < 30){
                        tvGotoBuy.performClick()
                    }else{
                        isDrawing = true
                        showParentDoing()
                        mBiz.startTurntable(30, "S")
                    }
                }
            }
        }
    }

    private fun getData() {
        mBiz.getTurntableInfo("S")
    }

    override fun fetchData() {

    }

    /**
     * Assigned in initViewId; requestSuccess gives it the buy-dialog listener.
     */
    internal lateinit var tvGotoBuy : ImageView

    /**
     * Every response that arrives while the activity lives calls done, ending the busy state that
     * showParentDoing started.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Responses that arrive after the activity is gone are dropped without calling done.
        if(mActivity == null || mActivity.isFinishing) return
        done()
        if(mBiz.TurntableInfo == type){
            val info = obj as HnTurntableInfoModel?
            if(info != null){
                val dBean = info.d
                if(dBean != null){
                    // The placeholders are removed before the null check, so a null rewardList
                    // leaves the grid empty.
                    mAdapter.data.clear()
                    val rewardList = dBean.rewardList
                    if(rewardList != null) {
                        mAdapter.addData(rewardList)
                        // The progress cell is inserted at 5, which shifts list rewards 5 and up
                        // to adapter positions 6 and up; startTurntableAnim relies on this shift.
                        val rewardListBean = HnTurntableInfoModel.DBean.RewardListBean(1).apply {
                            currentProgress = dBean.globalRewardCurrentTimes
                            maxProgress = dBean.globalRewardMaxTimes.toInt()
                        }
                        mAdapter.addData(5, rewardListBean)
                        val userInfo = dBean.oUserStatProfile
                        if(userInfo != null){
                            HnUserControl.getInstance()
                                .setUserCoin(userInfo.user_coin)
                            (parentFragment as HnTurntableDialog?)?.mCouponNum = userInfo.user_turntable_coupon_number.toInt()
                            updateUserCouponNum()
                        }
                        val ruleText = dBean.rule_text
                        if(ruleText != null){
                            this.ruleModel = ruleText
                        }

                        (parentFragment as HnTurntableDialog?)?.flg = dBean.notify

                        // The listener is rebuilt on each info load and captures that response's
                        // singleCouponCoin. No dialog opens when the price is 0 or less.
                        tvGotoBuy.clickNoRepeat {
                            if(dBean.singleCouponCoin.toInt() > 0){
                                val instance = HnTurntableBuyToolDialog.getInstance(
                                    mRoomId,
                                    dBean.singleCouponCoin.toInt()
                                )
                                // After a purchase, the new coin balance and ticket count go into
                                // the shared state and the label.
                                instance.setListener {
                                    HnUserControl.getInstance().setUserCoin(it.user_coin)
                                    (parentFragment as HnTurntableDialog?)?.mCouponNum = it.turntable_coupon_number.toInt()
                                    updateUserCouponNum()
                                }
                                instance.show(childFragmentManager)
                            }
                        }
                    }
                }
            }
        }else if(mBiz.TurntableStart == type){
            val info = obj as HnTurntableResultModel?
            if(info != null){
                val dBean = info.d
                if(dBean != null){
                    (parentFragment as HnTurntableDialog?)?.mCouponNum = dBean.user_turntable_coupon_number.toInt()
                    updateUserCouponNum()

                    // Global progress updates at once from the server value, before the spin ends.
                    mAdapter.updateProgress(dBean.newGlobalTimes.toInt())
                    val rewardList = dBean.reward
                    if(rewardList != null){
                        // If the result has no reward list, isDrawing stays set.
                        startTurntableAnim(rewardList)
                    }
                }
            }
        }else if(mBiz.TurntableIntro == type){
            val info = obj as HnTurntableIntroModel?
            val dBean = info?.d
            if(dBean != null){
                HnTurntableEnergyIntroDialog.getInstance("S", dBean.text, dBean.list).show(childFragmentManager)
            }
        }
    }

    private var lastProgress = -1

    /**
     * Holds the latest spin's rewards until showRewardDialogAndReset reads them, which may happen
     * after several Handler delays.
     */
    private var mMutableList = ArrayList<HnTurntableResultModel.DBean.RewardBean>()

    /**
     * Only the last reward in the list decides where the highlight stops; afterwards the dialog
     * shows all the rewards. Each early exit clears isDrawing and writes a log line.
     */
    private fun startTurntableAnim(rewardList: MutableList<HnTurntableResultModel.DBean.RewardBean>) {
        if(rewardList.isEmpty()){
            isDrawing = false
            HnWriteLogSDCard.writeLog("活力转盘", "开始转盘 奖励列表为空：" + rewardList.size)
            return
        }
        val rewardBean = rewardList[rewardList.size - 1]
        if(rewardBean.index < 0){
            isDrawing = false
            HnWriteLogSDCard.writeLog("活力转盘", "开始转盘 index不能小于0：" + rewardBean.index)
            return
        }
        //0-4,6-10
        val adapterPosition = if(mAdapter.data.size < 11){
            -1
        }else{
            // A reward without user_turntable_extra_id counts as not on the board.
            if(TextUtils.isEmpty(rewardBean.user_turntable_extra_id)){
                -1
            }else{
                // The server index skips the progress cell: indexes 0-4 map to positions 0-4, and
                // 5-9 map to 6-10. For example, index 7 gives adapter position 8, which sits at
                // arr slot 7.
                if(rewardBean.index < 5) rewardBean.index else
                    rewardBean.index + 1
            }
        }
        if(adapterPosition < 0){
            isDrawing = false
            HnWriteLogSDCard.writeLog("活力转盘", "开始转盘 没有匹配到列表中的奖励：index=" + rewardBean.index)
            return
        }
        //真实的动画位置
        val realPosition = arr.indexOf(adapterPosition)
        if(realPosition < 0) {
            isDrawing = false
            HnWriteLogSDCard.writeLog("活力转盘", "开始转盘 无法匹配到真实的arr位置：adapterPosition=" + adapterPosition)
            return
        }
        if(lastStopPosition < 0){
            lastStopPosition = 0
        }
        // Three full laps of the 10-cell ring plus the distance from the last stop. For example,
        // last stop 2 and target slot 7 give 35 steps; last stop 8 and target slot 1 give 23.
        val result = (realPosition + 3 * 10 - lastStopPosition).toFloat()
        HnLogUtils.e("", "活力转盘 realPosition=" + realPosition + ",lastStopPosition=" + lastStopPosition + ",result=" + result)

        // Runs for 3 s with AccelerateDecelerate, so whole-number steps come fast mid-spin and
        // slowly at both ends.
        val animator = ValueAnimator.ofFloat(0f, result)
        animator.repeatCount = 0
        animator.duration = 3*1000L
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener {
            val animatedValue = it.animatedValue
            val progress = (animatedValue as Float).toInt()
            // The highlight moves one cell only when the integer part changes. lastProgress starts
            // at -1, so the first spin also steps on value 0. Later spins begin after it has been
            // reset to 0, so they skip that value.
            if(lastProgress == progress){
                return@addUpdateListener
            }
            // Highlights the cell at mLastArrPosition, then advances the slot and wraps from 9
            // back to 0. The slot carries over between spins and is shared with MyHandler.
            mAdapter.updatePressState(arr[mLastArrPosition])
            HnLogUtils.e("","活力转盘 updatePressState mLastArrPosition=" + mLastArrPosition)
            mLastArrPosition ++
            if(mLastArrPosition >= arr.size){
                mLastArrPosition = 0
            }
            lastProgress = progress
        }
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            // If the pressed cell is not the won cell when the animator ends, MyHandler keeps
            // moving the highlight every 200 ms until it lands there. Otherwise the reward dialog
            // shows at once.
            override fun onAnimationEnd(animation: Animator) {
                mMutableList.clear()
                mMutableList.addAll(rewardList)

                var needDelay = false
                var index = 0
                mAdapter.data.forEach {
                    if(it.isPress){
                        if(adapterPosition != index){
                            HnWriteLogSDCard.writeLog("活力转盘", "结束 位置不匹配：adapterPosition=" + adapterPosition + "，index=" + index + "，rewardBean = " + rewardBean)
                            needDelay = true
                            // One message is posted for each pressed cell that does not match.
                            mHandler.apply {
                                val obtain = Message.obtain()
                                obtain.arg1 = adapterPosition
                                obtain.arg2 = realPosition
                                obtain.what = MSG_UPDATE_POS
                                sendMessageDelayed(obtain,200)
                            }
                        }
                    }
                    index ++
                }
                if(!needDelay){
                    showRewardDialogAndReset(realPosition)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * The arr slot where the last spin stopped; the next spin counts its steps from here.
     */
    private var lastStopPosition = 0
    var isDrawing = false
    /**
     * The only message type MyHandler acts on.
     */
    private val MSG_UPDATE_POS = 0x12

    /**
     * Returns without clearing isDrawing when the fragment is no longer attached.
     */
    private fun showRewardDialogAndReset(realPosition: Int) {
        if (!isAdded || isDetached) {
            return
        }
        // Setting 0 here matches the first value of the next animator.
        lastProgress = 0
        lastStopPosition = realPosition
        isDrawing = false
        if(!mMutableList.isEmpty()){
            // A single reward gets its own dialog; several rewards go to the list dialog.
            if(mMutableList.size == 1){
                HnTurntableRewardOnlyOneDialog.getInstance(mMutableList[0]).show(childFragmentManager)
            } else {
                HnTurntableRewardDialog.getInstance(mMutableList).show(childFragmentManager)
            }
        }
    }

    /**
     * Also asks the parent to refresh its luxury count, which updateEnergyNum does not do.
     */
    private fun updateUserCouponNum() {
        (parentFragment as HnTurntableDialog?)?.let {
            tvEnergyCoin.text = "抽奖券：" + it.mCouponNum + "张"
            it.updateLuxuryNum()
        }
    }

    fun updateEnergyNum(){
        (parentFragment as HnTurntableDialog?)?.let {
            tvEnergyCoin.text = "抽奖券：" + it.mCouponNum + "张"
        }
    }

    override fun requesting() {

    }

    /**
     * Only a failed draw request clears isDrawing; other failures just end the busy state and show
     * the message.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if(mActivity == null || mActivity.isFinishing) return
        done()
        if(mBiz.TurntableStart == type){
            isDrawing = false
        }
        msg?.toast()
    }


    private var mLastArrPosition = 0
    private val mHandler by lazy { MyHandler(this) }

    /**
     * Holds the fragment weakly and ignores messages once the fragment is gone.
     */
    private inner class MyHandler(fragment: HnTurntableEnergyFragment) : Handler(){
        private val mReference = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val ehFragment = mReference.get() ?: return
            if(ehFragment.MSG_UPDATE_POS == msg.what){
                HnWriteLogSDCard.writeLog("活力转盘", "MSG_UPDATE_POS：arg1 adapterPosition=" + msg.arg1 + ",arg2 当前奖励应该停留arr的位置=" + msg.arg2)

                // Highlights the current slot, then compares it with the target. On a match, the
                // reward dialog opens with arg2 as the new stop slot. Otherwise the message
                // reposts itself after 200 ms and the slot advances by one, wrapping past 9 to 0.
                ehFragment.mAdapter.updatePressState(ehFragment.arr[ehFragment.mLastArrPosition])
                if(msg.arg1 == ehFragment.arr[ehFragment.mLastArrPosition]){
                    ehFragment.showRewardDialogAndReset(msg.arg2)
                }else{
                    ehFragment.mHandler.apply {
                        val obtain = Message.obtain()
                        obtain.arg1 = msg.arg1
                        obtain.arg2 = msg.arg2
                        obtain.what = ehFragment.MSG_UPDATE_POS
                        sendMessageDelayed(obtain, 200)
                    }
                    ehFragment.mLastArrPosition = ehFragment.mLastArrPosition + 1
                    if(ehFragment.mLastArrPosition !in ehFragment.arr.indices){
                        ehFragment.mLastArrPosition = 0
                    }
                }
            }
        }
    }


    private lateinit var ivDraw1 : RelativeLayout
    private lateinit var ivDraw10 : RelativeLayout
    private lateinit var ivDraw30 : RelativeLayout
    private lateinit var tvEnergyCoin : TextView
    private lateinit var rvEnergy : RecyclerView
    private lateinit var rvLight : RecyclerView

    /**
     * Must run before initRv, initListener or any other code that touches these lateinit views.
     */
    private fun initViewId(view : View){
        rvEnergy = view.findViewById(R.id.rvEnergy)
        rvLight = view.findViewById(R.id.rvLight)
        tvEnergyCoin = view.findViewById(R.id.tvEnergyCoin)
        tvGotoBuy = view.findViewById(R.id.tvGotoBuy)
        ivDraw1 = view.findViewById(R.id.ivDraw1)
        ivDraw10 = view.findViewById(R.id.ivDraw10)
        ivDraw30 = view.findViewById(R.id.ivDraw30)
    }
}

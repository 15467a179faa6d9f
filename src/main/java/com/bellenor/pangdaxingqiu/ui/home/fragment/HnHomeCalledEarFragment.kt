/*
 * Shows a stack of swipeable user cards and lets the user pick one, which sends an accept request
 * and, on success, opens a chat with that user. The host activity adds cards through addRvData,
 * sets the countdown text and starts the confirm countdown. The card listener calls stopVoicePlay
 * when a card is swiped out. Request results come back to requestSuccess or requestFail. Several
 * paths cast mActivity to HnHomeNowCallEarActivity, so the fragment works only inside that
 * activity.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseFragment
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.svga.loadSVGAFromAssets
import com.hn.library.utils.DateUtils
import com.hn.library.utils.HnLogUtils
import com.hn.library.view.swipecards.CardLayoutManager
import com.hn.library.view.swipecards.CardSetting
import com.hn.library.view.swipecards.CardTouchHelperCallback
import com.hn.library.view.swipecards.utils.ReItemTouchHelper
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.calnotix.chatui.util.MediaManager
import com.seldarel.bean.HnChatFriendMsgBean
import com.seldarel.model.HnNowCallEarUserGetModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity
import com.bellenor.pangdaxingqiu.ui.home.EarCallUtil
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeNowCallEarUserCardAdapter
import com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall.HnSkillNowCallTimeOutDialog

class HnHomeCalledEarFragment:
    BaseFragment()
    ,BaseRequestStateListener
{

    private lateinit var tvTimeCount: TextView
    private lateinit var tvHeadText: TextView
    private lateinit var rvUserCard: RecyclerView
    private var mReItemTouchHelper: ReItemTouchHelper? = null
    private var mHelperCallback: CardTouchHelperCallback<HnNowCallEarUserGetModel>? = null
    private lateinit var mSVGAAnim: SVGAImageView

    // The same CardSetting instance is shared by the touch callback and the layout manager in
    // initRv. addRvData changes its swipe-out flag later, and both of them see the change.
    private val mCardSetting: CardSetting by lazy {
        CardSetting(true).apply {
            this.setBothDistance(18)
            this.setSwipeListener(HnHomeCalledEarCardListener(this@HnHomeCalledEarFragment))
        }
    }

    private val mCardAdapter: HnHomeNowCallEarUserCardAdapter by lazy {
        HnHomeNowCallEarUserCardAdapter().apply {
            // The position check guards against a click that arrives after the list has shrunk.
            setOnItemChildClickListener { adapter, view, position ->

                if (position < adapter.data.size && mActivity != null) {
                    if (view.id == R.id.tvPick) {
                        val model = adapter.data[position] as HnNowCallEarUserGetModel
                        // Only confirm when the released order id is known
                        if ((mActivity as HnHomeNowCallEarActivity).releaseOrderId != null &&
                            (mActivity as HnHomeNowCallEarActivity).releaseOrderId.isNotEmpty()){
                            // Passing the model along lets requestSuccess get it back as obj and
                            // open the chat without another lookup.
                            mSkillBiz.confirmAcceptOrderUser((mActivity as HnHomeNowCallEarActivity).releaseOrderId,model.user_id,model)
                        }
                    }
                }
            }

        }
    }

    // Because this is lazy, the HnSkillBiz is built on the first pick. mActivity must be non-null
    // at that point, or the cast throws.
    private val mSkillBiz: HnSkillBiz by lazy {
        HnSkillBiz(mActivity as Activity).apply {
            setListener(this@HnHomeCalledEarFragment)
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_home_called_ear

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {

    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity == null || mActivity!!.isFinishing){
            return
        }
        // Called before the type check, so the activity's done() runs for every successful
        // response, not only the accept request.
        mActivity!!.done()

        if (mSkillBiz.SkillAcceptOrderUser == type){
            val joinUserModel = obj as HnNowCallEarUserGetModel?
            mActivity?.let {
                if (joinUserModel != null){
                    // The chat is opened with the picked user's id, avatar and nickname. The
                    // activity then closes itself, so the user cannot pick a second card.
                    HnChatActivity.luncher(mActivity!!, HnChatFriendMsgBean(joinUserModel.user_id,joinUserModel.user_avatar,joinUserModel.user_nickname),false)
                    (mActivity as HnHomeNowCallEarActivity).killMySelf(true)
                }
            }
        }


    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity == null || mActivity!!.isFinishing){
            return
        }
        mActivity!!.done()
        // A null message skips the toast but still calls done().
        msg?.toast()

    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTimeCount = view.findViewById(com.daliwangluo.voiceapp.R.id.tvTimeCount)
        tvHeadText = view.findViewById(R.id.tvHeadText)

        rvUserCard = view.findViewById(R.id.rvUserCard)
        mSVGAAnim = view.findViewById(R.id.mSVGAAnim)

        // The animation is made visible and parked on frame 0 only after the asset finishes
        // loading.
        loadSVGAFromAssets("svga_ear_call_star.svga",{ it: SVGAVideoEntity ->
            mSVGAAnim.visible(true)
            mSVGAAnim.stepToFrame(0, true)
        })

        initRv()

    }


    // Order matters here: the callback needs the adapter's live data list, the touch helper wraps
    // the callback, and the layout manager needs the helper. This must run after rvUserCard is
    // bound in onViewCreated.
    private fun initRv() {
        mHelperCallback = CardTouchHelperCallback(rvUserCard,mCardAdapter.data,mCardSetting)
        mReItemTouchHelper = ReItemTouchHelper(mHelperCallback!!)
        rvUserCard.layoutManager = CardLayoutManager(mReItemTouchHelper!!,mCardSetting)
        rvUserCard.adapter = mCardAdapter

    }

    // This stops the adapter's playing state and also pauses and releases the shared MediaManager
    // player.
    internal fun stopVoicePlay(){
        mCardAdapter.setPlayingStop()
        MediaManager.pause()
        HnLogUtils.logMediaPlayRelease(javaClass.simpleName)
        MediaManager.release()
    }

    // tvHeadText must already be bound, so this can only be called after onViewCreated.
    fun addRvData(model: HnNowCallEarUserGetModel,should_time_count:Boolean = false,time:Long = 0){
        mCardAdapter.addData(model)
        // Swiping out is allowed only when more than one card is present. With 1 card the flag is
        // false; with 2 it is true, so the last card stays in place.
        mCardSetting.setIsCanSwipeOutDirection(mCardAdapter.data.size > 1)
        tvHeadText.text = "已召唤到" + mCardAdapter.data.size + "个达人"
        // The external listener receives the new card count, for example 3 after the third add.
        EarCallUtil.listener?.onCallingHaveOrder(mCardAdapter.data.size)

    }

    fun havePigOrderReceiving(): Boolean {
        return !mCardAdapter.data.isEmpty()
    }

    // This empties the list behind the adapter in place. The touch callback was built around that
    // same list and sees the change. It does not touch the header text or the swipe flag.
    fun clearAllData(){
        mCardAdapter.data.clear()
        mCardAdapter.notifyDataSetChanged()
    }

    fun updateTimeCountText(str:String){
        // Skips the update while the fragment is detached or hidden, so the text view is never
        // written outside those states.
        if (!isAdded || isDetached || isHidden){
            return
        }
        tvTimeCount.text = str
    }

    fun startUserConfirmTime(time:Long){
        if (mActivity == null){
            return
        }
        EarCallUtil.startCountDown(time,
                {
                    // The remaining time shown is time minus it. For example, time 60 and it 15
                    // are formatted by DateUtils.secondToTime(45).
                    tvTimeCount.text = "倒计时" + DateUtils.secondToTime(time - it)
                    EarCallUtil.listener?.onCalledCountDown(time,it)
                }
                ,{
            tvTimeCount.text = "已结束"
                    HnLogUtils.e("一键召唤达人：HnHomeCalledEarFragment" + "状态：isAdded=${isAdded}，isDetached=${isDetached}")
                    EarCallUtil.listener?.onCalledComplete()
        })

    }

    // Does nothing unless the fragment is attached, since the dialog needs childFragmentManager.
    fun showTimeEndDialog() {
        if (!isAdded || isDetached){
            return
        }
        HnSkillNowCallTimeOutDialog.newInstance("达人已经等很久啦，下次别放鸽子了哦~").setOnTimeOutListener {
            (mActivity as HnHomeNowCallEarActivity).killMySelf(true)
        }.show(childFragmentManager,"")


    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears the adapter's playing state when the fragment is destroyed, even if no swipe-out
        // happened.
        mCardAdapter.setPlayingStop()
    }
}

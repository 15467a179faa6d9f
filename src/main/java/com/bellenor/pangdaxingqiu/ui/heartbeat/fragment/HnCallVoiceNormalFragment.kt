/*
 * Drives the voice-call screen for a normal order. It runs a one-second countdown of the remaining
 * call seconds, and when that runs out it shows a finished state with a second countdown that
 * closes the activity. initData seeds both counters from inherited timing values, then either
 * shows the dropped state or starts the heartbeat and the call countdown. callEnd sets the model
 * status to 3; while it stays 3, a reconnection from the same user accepts the new order, and the
 * accept reply in requestSuccess stops the leave countdown and rebuilds the call engine. Every
 * stop method disposes its Disposable and nulls the field, so a repeated stop does nothing.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.fragment

import android.view.View

import com.hn.library.utils.DateUtils
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnUiUtils
import com.seldarel.model.HnSkillOrderCenterModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnHeartBeatCallBiz

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import kotlinx.android.synthetic.main.fragment_call_voice_normal.*

/**
 * 普通通话页面
 */
class HnCallVoiceNormalFragment : com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceFragment() {
    var mAlertDialog: com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog? = null

    /**
     * 离开页面倒计时
     */
    private var mLeaveCountDown: Disposable? = null
    // Seconds to wait on the finished state before the activity closes itself; set in initData and
    // read by callEnd.
    private var mLeaveCountDownTime: Long = 0
    /**
     * 通话时间倒计时
     */
    private var mCallCountDown: Disposable? = null
    // Remaining call seconds; decremented once per tick and extended by onRenewalSuccess.
    private var mCallVoiceCountDownTime: Long = 0
    /**
     * 续费弹窗
     */
    private var mRenewalDialog: com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatRenewalDialog? = null

    private val mDataBiz by lazy(LazyThreadSafetyMode.NONE) { HnHeartBeatCallBiz(mActivity) }

    override fun getCallStatusContentViewId(): Int {
        return R.layout.fragment_call_voice_normal
    }

    override fun initCallViews(callContentView: View) {
    }

    override fun initData() {
        // Both counters come from the base class here, so they hold zero until initData runs.
        mCallVoiceCountDownTime = mCallingTime.toLong()
        mLeaveCountDownTime = mAutoEndWaitingTime.toLong()
        skin(mReplaceLeaveBtn,mFinishLeaveBtn ,mFlPrivateIv)

        if(isSuperOrder){
            mLeaveText.setImageResource(R.drawable.icon_heartbeat_leave_text_super)
            mLeaveText2.setImageResource(R.drawable.icon_heartbeat_leave_text_super)
            mPrivateIv.setImageResource(R.drawable.icon_heartbeat_private_chat_text_super)
        }else{
            mLeaveText.setImageResource(R.drawable.icon_heartbeat_leave_text)
            mLeaveText2.setImageResource(R.drawable.icon_heartbeat_leave_text)
            mPrivateIv.setImageResource(R.drawable.icon_heartbeat_private_chat_text)
        }


        initListener()
        // Status 2 opens straight into the dropped state, without starting the heartbeat or any
        // countdown.
        if (mPlayWithModel != null && mPlayWithModel.callVoiceStatus == 2) {
            onCallDropped()
        } else {
            calling()
        }
    }

    private fun calling() {
        startHeartBeat()
        startCallCountDown()
    }

    /**
     * 停止通话倒计时
     */
    private fun stopCallCountDownObservable() {
        mCallCountDown?.dispose()
        mCallCountDown = null
    }

    /**
     * 通话倒计时
     */
    private fun startCallCountDown() {
        // Disposing first keeps only one ticker alive when this is called again after a renewal.
        mCallCountDown?.dispose()
        mCallCountDown =
            Observable.interval(
                1,
                TimeUnit.SECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The zero check runs before the decrement, so a start of 3 shows 2, 1 and 0
                    // on the first three ticks and ends the call on the fourth tick, about four
                    // seconds in.
                    if (mCallVoiceCountDownTime == 0L) {
                        callEnd()
                    }
                    mCallVoiceCountDownTime -= 1
                    mTvCallTime.text = String.format(
                        HnUiUtils.getString(R.string.normal_call_voice_count_down),
                        DateUtils.secondToTimeDayWithoutText(mCallVoiceCountDownTime)
                    )
                }
    }

    /**
     * 停止倒计时
     */
    private fun stopLeaveCountDownObservable() {
        mLeaveCountDown?.dispose()
        mLeaveCountDown = null
    }

    private fun startLeaveCountDown(total: Long, next: (Long) -> Unit, complete: () -> Unit) {
        stopLeaveCountDownObservable()
        // intervalRange emits 1 through total, the first value at once and then one per second. A
        // total of 5 hands next the values 1 to 5, so the label reads 4s down to 0s before
        // complete runs. A total of 0 emits nothing and completes at once.
        mLeaveCountDown =
            Observable
                .intervalRange(1, total, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    next(it)
                }
                .doOnComplete {
                    complete()


                }.subscribe()
    }

    private fun initListener() {
        mReplaceLeaveBtn.setOnClickListener {
            if (mActivity != null && !mActivity.isFinishing) {
                mActivity.finish()
            }
        }
        // Asks for confirmation instead of leaving at once, unlike the other two leave buttons.
        mFinishLeaveBtn.setOnClickListener {
            val descriptionText = HnUiUtils.getString(R.string.normal_leave_hint)
            val cancelText = HnUiUtils.getString(R.string.normal_determine_hint)
            val confirmText = HnUiUtils.getString(R.string.normal_cancel_hint)
            showHintDialog(descriptionText, cancelText, confirmText)
        }
        mLeaveBtn.setOnClickListener {
            if (mActivity != null && !mActivity.isFinishing) {
                mActivity.finish()
            }
        }


        mFlPrivateBtn.setOnClickListener {
            if (mActivity != null && !mActivity.isFinishing) {
                goToChatPage()
            }
        }
    }

    // The determine string fills the cancel slot, and onCancel is the callback that finishes the
    // activity; onConfirm does nothing here.
    private fun showHintDialog(descriptionText: String?, cancelText: String?, confirmText: String?) {
        mAlertDialog = com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog.getInstance(descriptionText, cancelText, confirmText)?.apply {
            setOnConfirmListener(object : com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog.OnConfirmListener {
                override fun onCancel() {
                    mActivity.finish()
                }

                override fun onConfirm() {

                }
            })
        }
        if (mAlertDialog != null) {
            mAlertDialog!!.show(childFragmentManager, "hintDialog")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        closeAlertDialog()
        closeAllCountDown()
    }

    // Runs the same cleanup as onDestroy. Because the stop methods null their fields and
    // closeAlertDialog checks isShowing, a second run does nothing.
    override fun onDestroyView() {
        super.onDestroyView()
        closeAlertDialog()
        closeAllCountDown()
    }

    /**
     * 结束通话
     */
    override fun callEnd() {
        closeCallingDialog()
        // Status 3 marks the call as ended, and onAgainConnectionSuccess only acts while it holds.
        mPlayWithModel.callVoiceStatus = 3


        mGroupServiceFinishView.visibility = View.VISIBLE
        mGroupCallReplaceView.visibility = View.GONE
        mGroupErrorView.visibility = View.GONE

        showCallVoiceControlContainer(false)

        mTvCallTime.visibility = View.GONE
        // The label shows the leave time minus the tick value. On completion the hint dialog is
        // dismissed before the activity finishes.
        startLeaveCountDown(mLeaveCountDownTime, next = {
            mTvLeaveCountDown.text = String.format("%ss", mLeaveCountDownTime - it)
        }, complete = {
            closeAlertDialog()
            mActivity.finish()
        })
        // Stopping the call countdown also disposes the ticker that invoked this method, so
        // callEnd runs once per countdown.
        stopHeartBeatObservable()
        stopCallCountDownObservable()
    }

    override fun onAgainConnectionSuccess(callBean: HnSkillOrderCenterModel.DBean.ListBean?) {
        super.onAgainConnectionSuccess(callBean)
        HnLogUtils.e("onConnectionSuccess$callBean")
        // Only a reconnection for the same user, after the call has ended, is accepted. The new
        // order id is stored on both the fragment and the model before acceptOrder, because
        // requestSuccess reads it from the model.
        if (callBean != null && mPlayWithModel.callVoiceStatus == 3) {
            if (callBean.user_id == mPlayWithModel.user_id) {
                mOrderId = callBean.release_order_id
                mPlayWithModel.release_order_id = mOrderId
                mCallBiz.acceptOrder(mOrderId)
            }
        }
    }

    override fun onCallDropped() {
        closeCallingDialog()

        mGroupErrorView.visibility = View.VISIBLE
        mGroupServiceFinishView.visibility = View.GONE
        mGroupCallReplaceView.visibility = View.GONE

        showCallVoiceControlContainer(false)

        mTvCallTime.visibility = View.GONE
        // Unlike callEnd, this starts no leave countdown, so nothing in this class closes the page
        // by itself from this state.
        closeAllCountDown()
    }

    override fun onCallReplace() {
        closeCallingDialog()
        // The room and engine are torn down here, which onCallDropped does not do.
        logoutRoomAndDestroyZGEngine()

        mGroupCallReplaceView.visibility = View.VISIBLE
        mGroupServiceFinishView.visibility = View.GONE
        mGroupErrorView.visibility = View.GONE

        showCallVoiceControlContainer(false)


        mTvCallTime.visibility = View.GONE
        closeAllCountDown()
    }

    /**
     * 关闭续费弹窗
     */
    override fun closeCallingDialog() {
        super.closeCallingDialog()
        // Adds the renewal dialog to whatever the base class already closes.
        closeDialogFragment(mRenewalDialog)
    }

    override fun onRenewalSuccess() {
        // The dialog text is built from calculateMinute's result, for example "5分钟" for 5, or
        // blank when the result is 0 or less.
        var freeTimeMinute = calculateMinute(mCallingTime.toLong())
        mRenewalDialog = com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatRenewalDialog.getInstance(
            false,
            "",
            if (freeTimeMinute > 0) "${freeTimeMinute}分钟" else ""
        )
        mRenewalDialog!!.show(childFragmentManager)
        // call_countdown is added to the seconds left, so 30 left plus 300 gives 330. The ticker
        // then restarts from a fresh one-second phase.
        mCallVoiceCountDownTime += mConfig.call_countdown
        startCallCountDown()
    }

    override fun onHangUpSuccess() {
        super.onHangUpSuccess()
        closeAllCountDown()
        mActivity.finish()
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        super.requestSuccess(type, response, obj)
        // Skips the reply if the activity is gone or finishing, because the engine rebuild and the
        // fragment switch need a live activity.
        if (activity != null && !requireActivity().isFinishing && mCallBiz != null) {
            if (mCallBiz.HEARTBEAT_ACCEPT_ORDER == type) {
                // Cancelling the leave countdown here keeps its completion from finishing the
                // activity after the call has been reconnected.
                stopLeaveCountDownObservable()
                mCallVoiceController.destroyEngineAndCreate(mPlayWithModel.release_order_id)
                mCallVoiceController.showCallFragment()
            }
        }
    }

    private fun closeAlertDialog() {
        // Dismisses only a dialog that is showing. dismissAllowingStateLoss lets this run from
        // onDestroy after the state has been saved.
        if (mAlertDialog != null && mAlertDialog?.dialog != null && mAlertDialog?.dialog!!.isShowing) {
            mAlertDialog!!.dismissAllowingStateLoss()
        }
    }

    private fun closeAllCountDown() {
        // Stops the heartbeat as well, so no ticker or heartbeat outlives a terminal state or the
        // view.
        stopCallCountDownObservable()
        stopHeartBeatObservable()
        stopLeaveCountDownObservable()
    }
}

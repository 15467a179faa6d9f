/*
 * Runs the caller side of a paid voice call, from the live call through to its end. When the call
 * starts, a per-second countdown of remaining time is shown. A renewal offer appears when the
 * remaining time reaches the renewal mark, and a timed button lets the caller swap the other party
 * for a new one. When time runs out, an end screen shows the price and finishes the activity after
 * an automatic wait unless the caller chooses to continue. A dropped call shows its own screen
 * instead. Order, price, timings, config and the business object come from the parent class, and
 * server replies arrive in requestSuccess, which changes that shared state.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.seldarel.model.HnHeartbeatAgainOrderModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeHearBeatDialog;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatRenewalDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Describe: 语音聊天通话页
 */
public class HnCallVoiceBossFragment extends HnCallVoiceFragment {

    /**
     * Each countdown is kept so it can be disposed. A null value means that countdown is not
     * running.
     */
    private Disposable mCallReplaceCountdown = null;
    private Disposable mCallingCountdown = null;
    private Disposable mCallEndServiceCountdown = null;
    private HnHeartbeatRenewalDialog mRenewalDialog = null;
    private HnHeartbeatAlertDialog mReplaceDialog = null;
    /**
     * Set from mCallingTime when the call starts, lowered by one each tick, and raised by another
     * mCallingTime after each successful renewal.
     */
    private int mCallingCountdownDuration; //通话中倒计时秒数
    /**
     * Length of the swap window shown on the right button. For example, at 90 the button reads 90s
     * and is hidden once the count reaches 0.
     */
    private static final int CALL_REPLACE_MAX_DURATION = 90; //可以更换技师秒数
    TextView mTvCallingTime;
    TextView mTvCallEndTitle;
    TextView mTvCallEndTips;
    ImageView mIvLeave;
    ConstraintLayout mContainerCallEndStatus;
    ConstraintLayout mClCallEndBtn;
    ConstraintLayout mClContinueWaitingBtn;
    TextView mTvCallEndTime;
    TextView mTvCoin;
    ConstraintLayout mContainerCallDroppedStatus;
    ImageView mIvChat;
    ImageView mIvChatText;
    ImageView mIvContinueWaitingText;

    @Override
    protected int getCallStatusContentViewId() {
        return R.layout.fragment_call_voice_boss;
    }

    /**
     * Starts the heartbeat and the remaining-time countdown. The swap countdown starts only when
     * the controller exists and this call is not already the result of a swap or a continued
     * order, so each order gets the swap window once.
     */
    public void calling() {
        HnLogUtils.e("onCalling....");
        startHeartBeat();
        startCallingCountdown();
        if(mCallVoiceController != null && !mCallVoiceController.isReplaceTechnician()) startCallReplaceCountdown();
    }

    private void startCallingCountdown() {
        // Copies the call length so a renewal can extend this counter without touching
        // mCallingTime. For example, with mCallingTime 600 and mRenewalTime 60, the renewal dialog
        // opens on tick 540, when 60 seconds are left.
        mCallingCountdownDuration = mCallingTime;
        mCallingCountdown = createCountdown()
                .subscribe(aLong -> {
                    mCallingCountdownDuration--;
                    HnLogUtils.d("mCallingCountdownDuration=" + mCallingCountdownDuration + ",mRenewalTime=" + mRenewalTime);
                    setCallingTime(mCallingCountdownDuration);
                    // The test is exact equality, so the dialog opens once per pass through that
                    // value. A renewal that lifts the count back above it lets the dialog open
                    // again on the next pass.
                    if(mCallingCountdownDuration == mRenewalTime) {
                        HnLogUtils.d("续费弹窗显示");
                        showRenewalDialog(mOrderPrice,mRenewalTime);
                    }
                    // At zero the countdown disposes itself before switching the screen to the
                    // ended state.
                    if (mCallingCountdownDuration <= 0) {
                        stopCallingCountdown();
                        callEnd();
                    }
                });
    }

    private void showRenewalDialog(String price,long lastTime) {
        // The minute label is left empty when calculateMinute gives zero or less.
        mRenewalDialog = HnHeartbeatRenewalDialog.getInstance(true, price,calculateMinute(lastTime) <= 0 ? "" : calculateMinute(lastTime) + "分钟");
        mRenewalDialog.setOnConfirmListener(new HnHeartbeatRenewalDialog.OnConfirmListener() {
            @Override
            public void onConfirm(boolean isRenewal) {
                // When the balance is below the order price, the renewal request is sent only
                // after a recharge succeeds. The cached balance is refreshed first, so later
                // comparisons use the new amount.
                if(isRechargeCoin()) {
                    rechargeCoin(new HnRechargeHearBeatDialog.OnRechargeListener() {
                        @Override
                        public void onRechargeSuccess(String result) {
                            if(mConfig != null) {
                                mConfig.setUser_technician_coin(HnUserControl.getInstance().getUserDiamond());
                                HnLogUtils.d("recharge success = user_technician_coin：" + mConfig.getUser_technician_coin());
                            }
                            mCallBiz.renewalVoiceCall(mOrderId);
                        }
                    });
                } else {
                    mCallBiz.renewalVoiceCall(mOrderId);
                }
            }
        });
        mRenewalDialog.show(getChildFragmentManager(),"HnHeartbeatRenewalDialog");
    }

    public void closeRenewalDialog() {
        closeDialogFragment(mRenewalDialog);
    }

    public void closeReplaceDialog() {
        closeDialogFragment(mReplaceDialog);
    }

    /**
     * Also closes this fragment's renewal and swap dialogs, so no dialog outlives the state change
     * that called this.
     */
    @Override
    protected void closeCallingDialog() {
        super.closeCallingDialog();
        closeRenewalDialog();
        closeReplaceDialog();
    }

    private void stopCallingCountdown() {
        if (mCallingCountdown != null) {
            mCallingCountdown.dispose();
            mCallingCountdown = null;
        }
    }


    /**
     * Shows the right button and binds it to a confirm dialog. Confirming asks the server to
     * change the other party, and the result arrives as changeTechnician in requestSuccess.
     */
    private void startCallReplaceCountdown() {
        mTvRightButton.setVisibility(View.VISIBLE);
        RxView.clicks(mTvRightButton).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mReplaceDialog = HnHeartbeatAlertDialog.getInstance(HnUiUtils.getString(R.string.change_technician_hint),
                        HnUiUtils.getString(R.string.change_technician_cancel_hint),
                        HnUiUtils.getString(R.string.change_technician_confirm_hint));
                mReplaceDialog.setOnConfirmListener(new HnHeartbeatAlertDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mCallBiz.changeTechnician(mOrderId);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                mReplaceDialog.show(getChildFragmentManager(), "replaceDialog");

            }
        });
        mTvRightButton.setText("换一位\n" + CALL_REPLACE_MAX_DURATION + "s");
        mCallReplaceCountdown = createCountdown()
                .subscribe(aLong -> {
                    // interval emits 0, 1, 2… one second apart. The first tick shows 90 again, and
                    // the tick with value 90 gives 0, which hides the button and stops this
                    // countdown.
                    int count = (int) (CALL_REPLACE_MAX_DURATION - aLong);
                    if (mTvRightButton != null) {
                        mTvRightButton.setText("换一位\n" + count + "s");
                    }
                    if (count <= 0) {
                        stopCallReplaceCountdown();
                    }
                });
    }

    private void stopCallReplaceCountdown() {
        if (mTvRightButton != null) {
            mTvRightButton.setVisibility(View.GONE);
        }
        if (mCallReplaceCountdown != null) {
            mCallReplaceCountdown.dispose();
            mCallReplaceCountdown = null;
        }
    }

    /***************************心动通话自动结束*********************************/

    private void startCallEndServiceCountdown() {
        // Stops any earlier end-of-call countdown first, so at most one is ever running.
        stopCallEndServiceCountdown();
        //倒计时
        mTvCallEndTime.setText(String.format("（%1$ss后自动结束）", mAutoEndWaitingTime));
        mCallEndServiceCountdown = createCountdown()
                .subscribe(aLong -> {
                    // Counts down from mAutoEndWaitingTime. For example, with 10 the label steps
                    // from 10 to 0, and at 0 endService closes the screen.
                    int count = (int) (mAutoEndWaitingTime - aLong);
                    mTvCallEndTime.setText(String.format("（%1$ss后自动结束）", count));
                    if (count <= 0) endService();
                });
    }

    private void stopCallEndServiceCountdown() {
        if (mCallEndServiceCountdown != null) {
            mCallEndServiceCountdown.dispose();
            mCallEndServiceCountdown = null;
        }
    }

    @Override
    public void callEnd() {
        closeCallingDialog();
        mPlayWithModel.setCallVoiceStatus(HnHeartbeatCallVoiceActivity.CALL_END_STATUS);
        stopHeartBeatObservable();
        showCallVoiceControlContainer(false);
        HnLogUtils.e("onCallEnd....");
        mTvCallingTime.setText("");
        setCallEndTitle(false);
        mContainerCallEndStatus.setVisibility(View.VISIBLE);
        mTvCoin.setText(String.format("（%1$s%2$s）", mOrderPrice, HnAppConfigUtil.getDiamondName()));
        startCallEndServiceCountdown();
    }

    /**
     * Finishes the host activity. When the fragment is no longer attached, only the countdown is
     * stopped.
     */
    private void endService() {
        stopCallEndServiceCountdown();
        if(getActivity() != null) getActivity().finish();
    }

    @Override
    public void onCallDropped() {
        closeCallingDialog();
        stopCallEndServiceCountdown();
        HnLogUtils.e("onCallDropped....");
        showCallVoiceControlContainer(false);
        stopAllCountdown();
        mTvCallingTime.setText("");
        setCallEndTitle(false);
        mTvCallEndTitle.setText(HnUiUtils.getString(R.string.call_dropped));
        mTvCallEndTips.setText(HnUiUtils.getString(R.string.call_dropped_tips));
        mContainerCallDroppedStatus.setVisibility(View.VISIBLE);
        mTvRightButton.setVisibility(View.VISIBLE);
        mTvRightButton.setText("投诉");
        //常见问题
        RxView.clicks(mTvRightButton).subscribe(aVoid -> HnWebActivity.luncher(mActivity, "常见问题",
                HnUserControl.getInstance().getUserInfo().getCustomer_service_url(),"help"));
    }

    /**
     * Shared one-second ticker. Values start at 0 after the first second, and each is delivered on
     * the main thread so the subscribers can update views directly.
     */
    private Observable<Long> createCountdown() {
        return Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void initCallViews(View mRootView) {
        mTvCallingTime = mRootView.findViewById(R.id.tv_calling_time);
        mTvCallEndTitle = mRootView.findViewById(R.id.tv_call_end_title);
        mTvCallEndTips = mRootView.findViewById(R.id.tv_call_end_tips);

        mContainerCallEndStatus = mRootView.findViewById(R.id.container_call_end_status);
        mClCallEndBtn = mRootView.findViewById(R.id.cl_call_end_btn);
        mTvCallEndTime = mRootView.findViewById(R.id.tv_call_end_time);
        mClContinueWaitingBtn = mRootView.findViewById(R.id.cl_continue_waiting_btn);

        mTvCoin = mRootView.findViewById(R.id.tv_coin);

        mContainerCallDroppedStatus = mRootView.findViewById(R.id.container_call_dropped_status);

        mIvLeave = mRootView.findViewById(R.id.iv_leave);
        mIvChat = mRootView.findViewById(R.id.iv_chat);
        mIvChatText = mRootView.findViewById(R.id.iv_chat_text);
        mIvContinueWaitingText = mRootView.findViewById(R.id.iv_continue_waiting_text);
        initListener();
    }

    /**
     * Both the end button and the leave icon close the screen through endService.
     */
    private void initListener() {
        //点击结束按钮
        RxView.clicks(mClCallEndBtn).subscribe(aVoid -> endService());

        //继续等待按钮
        RxView.clicks(mClContinueWaitingBtn).subscribe(aVoid -> {
            // Continuing cancels the automatic close first. The same balance check as renewal
            // decides whether a recharge must succeed before the new order is requested.
            stopCallEndServiceCountdown();
            if(isRechargeCoin()) {
                rechargeCoin(new HnRechargeHearBeatDialog.OnRechargeListener() {
                    @Override
                    public void onRechargeSuccess(String result) {
                        if(mConfig != null) {
                            mConfig.setUser_technician_coin(HnUserControl.getInstance().getUserDiamond());
                            HnLogUtils.d("recharge success = user_technician_coin：" + mConfig.getUser_technician_coin());
                        }
                        mCallBiz.againOrder(mOrderId);
                    }
                });
            } else {
                mCallBiz.againOrder(mOrderId);
            }
        });

        //点击离开按钮
        RxView.clicks(mIvLeave).subscribe(aVoid -> endService());

        //点击聊天
        RxView.clicks(mIvChat).subscribe(aVoid -> goToChatPage());
    }

    @Override
    protected void initData() {
        skin(mClContinueWaitingBtn,mIvChat);
        mIvChatText.setImageResource(isSuperOrder ? R.drawable.icon_heartbeat_private_chat_text_super : R.drawable.icon_heartbeat_private_chat_text);
        mIvContinueWaitingText.setImageResource(isSuperOrder ? R.drawable.icon_heartbeat_continue_call_text_super : R.drawable.icon_heartbeat_continue_call_text);
        if(mPlayWithModel != null && mPlayWithModel.getCallVoiceStatus() == HnHeartbeatCallVoiceActivity.CALL_DROPPED_STATUS) {
            onCallDropped();
        } else {
            calling();
        }
    }

    @Override
    public void requestSuccess(String method, String message, Object data) {
        super.requestSuccess(method, message, data);
        // Replies that arrive after the activity is gone or finishing, or with no business object,
        // are ignored.
        if (getActivity() == null || getActivity().isFinishing() || mCallBiz == null) return;
        if ("againOrder".equals(method)) {//继续等待成功
            // Continuing creates a new order. Its id replaces mOrderId and goes into the model,
            // the peer data is cleared, and the controller rebuilds the engine for that order
            // before showing the call page again.
            mOrderId = ((HnHeartbeatAgainOrderModel) data).getD().getUser_release_order_id();
            mPlayWithModel.setRelease_order_id(mOrderId);
            clearPlayWith();
            if(mCallVoiceController != null){
                // Marking the call as replaced keeps the next calling() from starting another swap
                // window.
                mCallVoiceController.setReplaceTechnician(true);
                mCallVoiceController.destroyEngineAndCreate(mOrderId);
                mCallVoiceController.showCallFragment();
            }
        } else if ("changeTechnician".equals(method)) {//更换技师成功
            // A swap keeps the same order id and engine. It only stops the heartbeat, clears the
            // peer data and returns to the call page.
            stopHeartBeatObservable();
            if(mCallVoiceController != null) {
                mCallVoiceController.setReplaceTechnician(true);
                clearPlayWith();
                mCallVoiceController.showCallFragment();
            }
        } else if("renewalVoiceCall".equals(method)) {
            // A renewal adds one full call length to whatever remains. For example, 45 seconds
            // left with a 600-second length gives 645.
            mCallingCountdownDuration += mCallingTime;
        }
    }

    /**
     * Resets the peer's id, avatar and number to empty and sets the status back to waiting, so the
     * call page treats the next peer as new.
     */
    private void clearPlayWith() {
        mPlayWithModel.setUser_id("");
        mPlayWithModel.setUser_avatar("");
        mPlayWithModel.setUser_number("");
        mPlayWithModel.setCallVoiceStatus(HnHeartbeatCallVoiceActivity.WAITING_CONNECTION_STATUS);
    }

    /**************充值*********************/
    private boolean isRechargeCoin() {
        // Returns true when there is no config. Otherwise it compares the cached balance with the
        // order price as BigDecimal values, so decimal amounts compare exactly.
        if(mConfig == null) return true;
        BigDecimal money = new BigDecimal(mOrderPrice);
        BigDecimal coin = new BigDecimal(mConfig.getUser_technician_coin());
        return coin.compareTo(money) < 0;
    }

    private void rechargeCoin(HnRechargeHearBeatDialog.OnRechargeListener listener) {
        // Returns without showing anything when mConfig is null.
        if(mConfig == null) return;
        HnLogUtils.d("user_technician_coin：" + mConfig.getUser_technician_coin());
        BigDecimal money = new BigDecimal(mOrderPrice);
        BigDecimal coin = new BigDecimal(mConfig.getUser_technician_coin());
        BigDecimal moneyToCoin = new BigDecimal(mConfig.getMoney_to_coin());
        // The amount to pay is the shortfall times money_to_coin. For example, a price of 30, a
        // balance of 12 and a rate of 0.1 give 18 × 0.1 = 1.8, and toPlainString keeps the result
        // out of exponent form.
        BigDecimal finalPay = money.subtract(coin).multiply(moneyToCoin);
        HnRechargeHearBeatDialog dialog = HnRechargeHearBeatDialog.getInstance(finalPay.toPlainString(),mConfig.getMoney_to_coin());
        dialog.setOnRechargeListener(listener);
        dialog.show(getChildFragmentManager(),"HnRechargeHearBeatDialog");
    }

    private void setCallingTime(int duration) {
        String time = DateUtils.secondToTimeDayWithoutText(duration);
        mTvCallingTime.setText("剩余通话时长 " + time);
    }


    /**
     * With false, both the title and the tips are shown. With true, both are hidden.
     */
    private void setCallEndTitle(boolean isShow) {
        mTvCallEndTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mTvCallEndTips.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops the swap, remaining-time and automatic-close countdowns. The swap stop also hides the
     * right button.
     */
    private void stopAllCountdown() {
        stopCallReplaceCountdown();
        stopCallingCountdown();
        stopCallEndServiceCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAllCountdown();
        stopHeartBeatObservable();
    }
}

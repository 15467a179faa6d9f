/*
 * Shows the caller's waiting screen for an outgoing voice call. It offers cancel, mic, hands-free
 * and gift buttons, and ends the call on its own if nobody answers. initView reads the call bean
 * and creates HnCallBiz with this fragment as its result listener. initData then starts two
 * timers: a Handler chain that hints at 30 s and cancels at 60 s, and an Rx heartbeat that fires
 * every 10 s. Request results come back through requestSuccess/requestFail, which report to the
 * HnCallVoiceController if one is set. Both timers are stopped when the view or the fragment is
 * destroyed.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.bean.HnCallVoiceBean;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCallBiz;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnCallVoiceSendGiftEventBusBean;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftWallDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 拨号等待状态
 */
public class HnCallVoiceDialFragment extends BaseFragment implements BaseRequestStateListener, HnOnSendGiftListener {

    @BindView(R.id.mTvCloseMic)
    HnSkinTextView mTvCloseMic;

    @BindView(R.id.mTvHandsFree)
    HnSkinTextView mTvHandsFree;

    @BindView(R.id.mTvSendGift)
    ImageView mTvSendGift;

    private HnCallVoiceBean mRoomBean;
    /**
     * Message codes used only by mHandler below: WAIT_HINT is posted from initData, and
     * WAIT_CANCEL is posted by the hint case.
     */
    private final int CALL_USER_WAIT_CANCEL = 10014;
    private final int CALL_USER_WAIT_HINT = 10015;
    /**
     * Runs the no-answer timeout in two steps on the thread that created the fragment. If neither
     * message is removed, the hint toast shows 30 s after initData and the automatic cancel
     * follows 30 s later, at 60 s in total.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case CALL_USER_WAIT_CANCEL: {
                    // Passes true, where the cancel button passes false. Either way the reply
                    // arrives in requestSuccess as "CallVideoCancel".
                    mCallBiz.callVideoCancelAnswer(mRoomBean.getCall_id(), true);
                }
                break;
                case CALL_USER_WAIT_HINT:
                    HnToastUtils.showCenterToast(R.string.other_phone_not_hand_please_wait_try);
                    // Chains the second 30 s wait, so the cancel is only ever queued after the
                    // hint has been shown.
                    mHandler.sendEmptyMessageDelayed(CALL_USER_WAIT_CANCEL, 30 * 1000);
                    break;
                default:

                    break;
            }
        }
    };
    private HnCallBiz mCallBiz;
    protected HnCallVoiceController mCallController;
    /**
     * One timestamp shared by every button, so a tap on any button blocks taps on all the others
     * for the next second.
     */
    protected long mClickTime = 0;
    /**
     * The mic starts on and hands-free starts off; initData paints the icons from these two flags
     * before any tap.
     */
    private boolean mOpenMic = true;
    private boolean mOpenSpeak = false;
    /**
     * Non-null only while a heartbeat subscription is live; closeHeartBeatObservable disposes it
     * and resets it.
     */
    private Disposable mObservable;//聊天心跳

    public static HnCallVoiceDialFragment getInstance(HnCallVoiceBean bean) {
        HnCallVoiceDialFragment listenFragment = new HnCallVoiceDialFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        listenFragment.setArguments(bundle);
        return listenFragment;
    }

    /**
     * 1秒点击
     *
     * @return
     */
    protected boolean showCanClickTouch() {
        // With mClickTime = 1000, a tap at 1500 gives 500 < 1000 and is rejected without moving
        // mClickTime, so a tap at 2000 passes (1000 is not < 1000).
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 设置主播/观众连线操作监听
     *
     * @param userController
     */
    public void setCallUserController(HnCallVoiceController userController) {
        // May stay null. Every callback into it below is null-checked, so toggles still change the
        // local icons without a controller.
        this.mCallController = userController;
    }

    /**
     * 移除主播/观众连线操作监听
     */
    public void removeCallUserController() {
        this.mCallController = null;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRoomBean and mCallBiz are used by every later click, timer and callback in this class.
        mRoomBean = getArguments().getParcelable("bean");
        mCallBiz = new HnCallBiz(mActivity);
        // Routes HnCallBiz results for this fragment into requestSuccess/requestFail below.
        mCallBiz.setListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_call_voice_dial;
    }

    @Override
    protected void initData() {
        setMicOpenState();
        setSpeakOpenState();
        // Starts the two-step no-answer timeout described at mHandler.
        mHandler.sendEmptyMessageDelayed(CALL_USER_WAIT_HINT, 30 * 1000);
        startHeartBeat();
    }

    private void setSpeakOpenState() {
        // Only repaints the button; the controller is told about the change in onViewClicked.
        if (mOpenSpeak) {
            mTvHandsFree.setTopDrawable(R.drawable.tx_icon_call_voice_mic_open);
        } else {
            mTvHandsFree.setTopDrawable(R.drawable.tx_icon_call_voice_mic_close);
        }
    }

    private void setMicOpenState() {
        if (mOpenMic) {
            mTvCloseMic.setTopDrawable(R.drawable.tx_icon_call_voice_speak_open);
        } else {
            mTvCloseMic.setTopDrawable(R.drawable.tx_icon_call_voice_speak_close);
        }
    }

    @OnClick({R.id.mTvCancel, R.id.mTvCloseMic, R.id.mTvHandsFree, R.id.mTvSendGift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCancel:
                if (!showCanClickTouch()) {
                    return;
                }
                //取消
                mCallBiz.callVideoCancelAnswer(mRoomBean.getCall_id(), false);
                break;
            case R.id.mTvCloseMic:
                if (!showCanClickTouch()) {
                    return;
                }
                // Flips the flag, repaints the icon, then passes the new value to the controller,
                // so the icon and the controller always get the same state.
                mOpenMic = !mOpenMic;
                setMicOpenState();
                if (mCallController != null) {
                    mCallController.onCallOpenMic(mOpenMic);
                }
                break;
            case R.id.mTvHandsFree:
                if (!showCanClickTouch()) {
                    return;
                }
                mOpenSpeak = !mOpenSpeak;
                setSpeakOpenState();
                if (mCallController != null) {
                    mCallController.onCallOpenSpeak(mOpenSpeak);
                }
                break;
            case R.id.mTvSendGift:
                // Checked before the throttle, so a tap with no attached activity does not use up
                // the one-second window.
                if (getActivity() == null) {
                    return;
                }
                if (!showCanClickTouch()) {
                    return;
                }
                showGiftDialog();
                break;
        }
    }

    public void showGiftDialog() {
        // Gifts always go to the other party: to the recipient when the current user placed the
        // call, and to the sender otherwise.
        if (HnUserControl.getInstance().isMe(mRoomBean.getSender_match_user().getUser_id())) {
            HnGiftDialog.newInstance(null, mRoomBean.getRecipient_match_user().getUser_id(), mRoomBean.getRecipient_match_user().getUser_name(),
                    mRoomBean.getRecipient_match_user().getUser_avatar(),
                    null, "SendUser", false)
                    .setOnSendGiftListener(this)
                    .show(getChildFragmentManager(), "gift");
        } else {
            HnGiftDialog.newInstance(null, mRoomBean.getSender_match_user().getUser_id(), mRoomBean.getSender_match_user().getUser_name(),
                    mRoomBean.getSender_match_user().getUser_avatar(),
                    null, "SendUser", false)
                    .setOnSendGiftListener(this)
                    .show(getChildFragmentManager(), "gift");
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String apiName, String flag, Object data) {
        if (mActivity == null || mCallBiz == null) return;
        // Only cancel replies are acted on. A "Y" flag shows the no-answer toast; any other flag
        // shows the caller-cancelled toast.
        if ("CallVideoCancel".equals(apiName)) {
            if ("Y".equals(flag)) {
                HnToastUtils.showCenterToast(R.string.other_no_answer);
            } else {
                HnToastUtils.showCenterToast(R.string.you_have_cancel_voice_call);
            }
            if (mCallController != null) {
                // Both kinds of cancel end with the same controller callback.
                mCallController.onCallDialUserCancel();
            }
        }
    }

    @Override
    public void requestFail(String apiName, int code, String errorMsg) {
        if (mActivity == null || mCallBiz == null) return;
        // Any failed request, whether cancel or otherwise, just shows the error text it came back
        // with.
        HnToastUtils.showCenterToast(errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both codes stops a pending hint or auto-cancel from firing once the view is
        // gone. The same cleanup repeats in onDestroyView, and it is harmless to run twice.
        if (mHandler != null) {
            mHandler.removeMessages(CALL_USER_WAIT_HINT);
            mHandler.removeMessages(CALL_USER_WAIT_CANCEL);
        }
        closeHeartBeatObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            mHandler.removeMessages(CALL_USER_WAIT_HINT);
            mHandler.removeMessages(CALL_USER_WAIT_CANCEL);
        }
        closeHeartBeatObservable();
    }

    /**
     * 开启聊天心跳
     */
    public void startHeartBeat() {
        //开启聊天心跳
        if (mRoomBean == null || TextUtils.isEmpty(mRoomBean.getCall_id())) {
            return;
        }
        // Disposes any earlier subscription first, so calling this twice never leaves two timers
        // sending heartbeats.
        closeHeartBeatObservable();
        // The first tick comes at once (delay 0), then one every 10 s until it is disposed.
        mObservable = Observable.interval(0, 10, TimeUnit.SECONDS)
                //1.指定被观察者 生产事件的线程
                .subscribeOn(Schedulers.io())
                //2.指定观察者 接收 & 响应 事件的线程
                .observeOn(AndroidSchedulers.mainThread())
                //3.观察者订阅被观察者
                .subscribe(aLong -> {
                    //处理任务
                    if (mActivity == null) return;
                    // Uses the static HnCallBiz method, not the mCallBiz instance.
                    HnCallBiz.callVoiceWaitAnswerHeart(mRoomBean.getCall_id());
                });
    }

    /**
     * 关闭聊天心跳
     */
    public void closeHeartBeatObservable() {
        if (mObservable != null) {
            // Nulling the field makes later calls, from both onDestroyView and onDestroy, a no-op.
            mObservable.dispose();
            mObservable = null;
        }
    }

    @Override
    public void onSuccess(HnGiftSendSucceccBean noticeGiftBean) {
        // Forwards each successful gift send to EventBus subscribers, wrapped in a call-specific
        // event bean.
        EventBus.getDefault().post(new HnCallVoiceSendGiftEventBusBean(noticeGiftBean));
    }

    @Override
    public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {
        // Sets this fragment as the wall dialog's listener too, so gifts sent from the wall also
        // reach onSuccess.
        HnGiftWallDialog.newInstance(roomOrPostId, userId, userName, userAvatar,
                micData, sendType, publicChat, inRoom, selectGift)
                .setOnSendGiftListener(this)
                .show(getChildFragmentManager(), "");
    }
}

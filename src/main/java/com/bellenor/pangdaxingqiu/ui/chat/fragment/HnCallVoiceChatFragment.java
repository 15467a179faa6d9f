/*
 * Runs the controls screen of a voice call: a connected banner, mic and hands-free toggles, a
 * hangup button and a gift button. initView reads the call's HnCallVoiceBean from the arguments,
 * and when the current user is the sender starts a one-second timer. The timer sends a heartbeat
 * every ten ticks and pushes the formatted elapsed time to an optional HnCallVoiceController.
 * Toggles and a successful hangup are reported to that same controller. The hangup request goes
 * through HnCallBiz, which calls back into requesting, requestSuccess and requestFail here, and
 * the timer is disposed when the view or the fragment is destroyed.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class HnCallVoiceChatFragment extends BaseFragment implements BaseRequestStateListener, HnOnSendGiftListener {

    @BindView(R.id.mTvConnectSuccess)
    TextView mTvConnectSuccess;
    @BindView(R.id.mTvCloseMic)
    HnSkinTextView mTvCloseMic;
    @BindView(R.id.mTvHandsFree)
    HnSkinTextView mTvHandsFree;

    private HnCallBiz mCallBiz;
    /**
     * May be null at any time, because removeCallUserController clears it, so every use below
     * checks it first.
     */
    protected HnCallVoiceController mCallController;
    protected long mClickTime = 0;
    /**
     * The mic starts open and hands-free starts off. The icons are drawn from these flags in
     * initData and after each toggle.
     */
    private boolean mOpenMic = true;
    private boolean mOpenSpeak = false;
    private HnCallVoiceBean mRoomBean;
    /**
     * Holds the heartbeat timer subscription while it runs, and is null otherwise.
     */
    private Disposable mObservable;

    /**
     * The bean is stored under "bean", which is the key initView reads back. initView calls
     * methods on the bean and its sender match user without a null check, so both must be
     * non-null.
     */
    public static HnCallVoiceChatFragment getInstance(HnCallVoiceBean roomBean) {
        HnCallVoiceChatFragment fragment = new HnCallVoiceChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", roomBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets at most one click through per 1000 ms, and only accepted clicks reset the clock. For
     * example, an accepted click at 5000 ms means one at 5800 ms is dropped (800 < 1000) and one
     * at 6000 ms is accepted.
     */
    protected boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    public void setCallUserController(HnCallVoiceController controller) {
        this.mCallController = controller;
    }

    public void removeCallUserController() {
        this.mCallController = null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_call_voice_chat;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is the request listener, so the biz's progress, success and failure for the
        // hangup come back to the overrides below.
        mCallBiz = new HnCallBiz(mActivity);
        mCallBiz.setListener(this);
        mRoomBean = getArguments().getParcelable("bean");
        // Only the sending side starts the timer here, with a zero offset. On the other side it
        // starts only when startHeartBeat is called on this fragment.
        if (HnUserControl.getInstance().isMe(mRoomBean.getSender_match_user().getUser_id())) {
            startHeartBeat(0L);
        }
    }

    @Override
    protected void initData() {
        setMicOpenState();
        setSpeakOpenState();
    }

    @OnClick({R.id.mTvHangup, R.id.mTvSendGift, R.id.mTvCloseMic, R.id.mTvHandsFree})
    public void onViewClicked(View view) {
        // This time throttle covers all four buttons, on top of the debouncing listeners that the
        // view binding installs.
        if (!showCanClickTouch()) {
            return;
        }
        switch (view.getId()) {
            case R.id.mTvCloseMic:
                // The flag is flipped first, so the icon and the controller both receive the same
                // new value.
                mOpenMic = !mOpenMic;
                setMicOpenState();
                if (mCallController != null) {
                    mCallController.onCallOpenMic(mOpenMic);
                }
                break;
            case R.id.mTvHandsFree:
                mOpenSpeak = !mOpenSpeak;
                setSpeakOpenState();
                if (mCallController != null) {
                    mCallController.onCallOpenSpeak(mOpenSpeak);
                }
                break;
            case R.id.mTvHangup:
                hangUp();
                break;
            case R.id.mTvSendGift:
                // The gift dialog is shown on the child fragment manager, so it is skipped once
                // the fragment has no activity.
                if (getActivity() == null) {
                    return;
                }
                showGiftDialog();
                break;
            default:
                break;
        }
    }

    public void showGiftDialog() {
        // The gift always goes to the other party. The sender gets the recipient's id, name and
        // avatar, and anyone else gets the sender's. Results come back through onSuccess and
        // onWall.
        if (HnUserControl.getInstance().isMe(mRoomBean.getSender_match_user().getUser_id())) {
            HnGiftDialog.newInstance(null, mRoomBean.getRecipient_match_user().getUser_id(), mRoomBean.getRecipient_match_user().getUser_name(), mRoomBean.getRecipient_match_user().getUser_avatar(), null
                    , "SendUser", false)
                    .setOnSendGiftListener(this)
                    .show(getChildFragmentManager(), "gift");
        } else {
            HnGiftDialog.newInstance(null, mRoomBean.getSender_match_user().getUser_id(), mRoomBean.getSender_match_user().getUser_name(), mRoomBean.getSender_match_user().getUser_avatar(), null
                    , "SendUser", false)
                    .setOnSendGiftListener(this)
                    .show(getChildFragmentManager(), "gift");
        }
    }

    /**
     * This only sends the hangup request. The controller is told in requestSuccess, and on failure
     * a toast is shown and the call screen stays.
     */
    public void hangUp() {
        if (mRoomBean == null) {
            return;
        }

        mCallBiz.callVideoHangup(mRoomBean.getCall_id());
    }

    /**
     * Changes the flag only. The icon is not redrawn and the controller is not told until the next
     * initData or toggle.
     */
    public void setMicOpenState(boolean micOpenState) {
        mOpenMic = micOpenState;
    }

    public void setSpeakerOpenState(boolean speakerOpenState) {
        mOpenSpeak = speakerOpenState;
    }

    private void setMicOpenState() {
        // The view is null after unbind, so redrawing after onDestroyView does nothing.
        if (mTvCloseMic == null) {
            return;
        }
        if (mOpenMic) {
            mTvCloseMic.setTopDrawable(R.drawable.tx_icon_call_voice_speak_open);
        } else {
            mTvCloseMic.setTopDrawable(R.drawable.tx_icon_call_voice_speak_close);
        }
    }

    private void setSpeakOpenState() {
        if (mTvHandsFree == null) {
            return;
        }
        if (mOpenSpeak) {
            mTvHandsFree.setTopDrawable(R.drawable.tx_icon_call_voice_mic_open);
        } else {
            mTvHandsFree.setTopDrawable(R.drawable.tx_icon_call_voice_mic_close);
        }
    }

    /**
     * Disposing in both onDestroy and onDestroyView is harmless, because closeHeartBeatObservable
     * nulls the field after the first call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        closeHeartBeatObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeHeartBeatObservable();
    }

    @Override
    public void requesting() {
        if (mActivity == null) {
            return;
        }
        // A progress indicator covers the screen while a request runs, and done() dismisses it
        // whether the request succeeds or fails.
        mActivity.showDoing("", true, null);
    }

    @Override
    public void requestSuccess(String requestTag, String successMessage, Object successData) {
        if (mActivity == null || mCallBiz == null) {
            return;
        }
        mActivity.done();
        if ("CallVideoHangup".equals(requestTag)) {
            if (mCallController != null) {
                mCallController.onCallChatHangup();
            }
        }
    }

    @Override
    public void requestFail(String requestTag, int errorCode, String errorMessage) {
        if (mActivity == null || mCallBiz == null) {
            return;
        }
        mActivity.done();
        if ("CallVideoHangup".equals(requestTag)) {
            HnToastUtils.showCenterToast(errorMessage);
        }
    }

    /**
     * chatTime is the number of seconds already elapsed, and it offsets the displayed time. Any
     * running timer is disposed first, so only one ticks at a time.
     */
    public void startHeartBeat(long chatTime) {
        if (mRoomBean == null || TextUtils.isEmpty(mRoomBean.getCall_id())) {
            return;
        }
        if (mTvConnectSuccess != null) {
            mTvConnectSuccess.setVisibility(View.VISIBLE);
            mTvConnectSuccess.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The banner is hidden three seconds later. The check covers the case where
                    // the view was unbound or the activity was lost in the meantime.
                    if (mTvConnectSuccess == null || mActivity == null) {
                        return;
                    }
                    mTvConnectSuccess.setVisibility(View.GONE);
                }
            }, 3000);
        }
        closeHeartBeatObservable();
        // interval emits 0, 1, 2 and so on, starting immediately on subscribe. Ticks 0, 10, 20 and
        // so on send a heartbeat, one every ten seconds. The displayed time is tick + 1 +
        // chatTime, so with chatTime 65, tick 0 shows 66 seconds, which is "01:06".
        mObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    if (mActivity == null) {
                        return;
                    }
                    if (second % 10 == 0) {
                        HnCallBiz.callVoiceHeart(mRoomBean.getCall_id());
                    }
                    if (mCallController != null) {
                        mCallController.onUpdateChatTime(getChatTime(second + 1 + chatTime));
                    }
                });
    }

    public void closeHeartBeatObservable() {
        if (mObservable != null) {
            mObservable.dispose();
            mObservable = null;
        }
    }

    /**
     * Formats a second count as mm:ss, or as hh:mm:ss from one hour up. For example, 3725 gives
     * hour 1 with 125 left over, then min 2 and second 5, which is "01:02:05". A value of 59 gives
     * "00:59".
     */
    public static String getChatTime(long second) {
        if (second == 0) {
            return "00:00";
        }
        long hour = second / 60 / 60;
        second -= hour * 60 * 60;
        long min = second / 60;
        second -= min * 60;
        if (hour == 0) {
            return (min < 10 ? "0" + min : min) + ":" + (second < 10 ? "0" + second : second);
        }
        return (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min) + ":" + (second < 10 ? "0" + second : second);
    }

    @Override
    public void onSuccess(HnGiftSendSucceccBean giftSendSucceccBean) {
        // A successful send is only rebroadcast on the default EventBus, wrapped in
        // HnCallVoiceSendGiftEventBusBean, for whichever subscriber displays it.
        EventBus.getDefault().post(new HnCallVoiceSendGiftEventBusBean(giftSendSucceccBean));
    }

    @Override
    public void onWall(String roomOrPostId, String userId, String userName, String userAvatar, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData, String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {
        // The gift wall gets this fragment as its listener, so gifts sent from it also reach
        // onSuccess.
        HnGiftWallDialog.newInstance(roomOrPostId, userId, userName, userAvatar, micData, sendType, publicChat, inRoom, selectGift)
                .setOnSendGiftListener(this)
                .show(getChildFragmentManager(), "");
    }
}

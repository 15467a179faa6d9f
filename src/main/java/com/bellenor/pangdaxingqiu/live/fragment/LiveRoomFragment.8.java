package com.bellenor.pangdaxingqiu.live.fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.event.HnRoomPushConst;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomNotifyFansModel;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomBgDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomSetTopicDialog;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveRoomPkNowFragment;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomVolDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicEmojiDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomNotifyManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The live room screen. It handles chat room messages, mic seat callbacks, request states and
 * music playback callbacks for a single room.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    /**
     * This is the current user's mic state, applied again in onStop.
     */
    private boolean MINE_MIC_OPEN;
    private boolean mRoomAnimOpen;

    private HnLiveBiz mLiveBiz;

    private HnRoomPublicChatAdapter mPublicChatAdapter;

    private TCChatRoomMgr mTcChatRoomListener;

    private HnInputTextDialog mInputDialog;

    private TtRoomNotifyManager mNotifyManager;
    private TtRoomGiftManager mGiftRoomManager;

    private GiftAnimationControl mGiftAnimationControl;

    /**
     * The time of the last accepted click, used by showCanClickTouch. It is 0 until the first
     * click.
     */
    private long mClickTime;

    private HnLiveRoomPkNowFragment mPkFragment;

    private HnBaseMicSeatFragment mSeatFragment;

    private HnSpeakHaloAnimator mPortraitAnimator;

    private boolean isOnLive;
    
    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;

    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;

    private ZegoMusicPlayer mMusicManager;
    
    /**
     * A reused buffer that getMicSeatUser refills on every call.
     */
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    // 显示房间信息
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;

    /**
     * The more-functions dialog needs room data, so nothing opens until mRoomBean has been loaded.
     */
    private void showMoreDialog(boolean roomFlag) {
        if (mRoomBean == null)
            return;

        // The PK step falls back to 0 when there is no PK fragment. This cast assumes the host
        // activity is always a LiveRoomActivity.
        HnLiveRoomMoreFunDialog.
                newInstance(mRoomId,
                        ((LiveRoomActivity) getActivity()).getIsMeOnSeat(),
                        MINE_MIC_OPEN,
                        meIsHost(), isOnLive,
                        roomFlag, mRoomBean.getRoom_welcome_word(), mRoomBean.getRoom_heart_stat_open_flg(),
                        mRoomBean.getRoom_owner_info().getUser_id(), mRoomBean.getRoom_sign_flg(), getMineMicSeatPosition(), "Y".equals(mRoomBean.getRoom_game_flg()),
                        "Y".equals(mRoomBean.getCan_pk_flg()), mPkFragment == null ? 0 : mPkFragment.getStep(),
                        mRoomBean != null && "Y".equals(mRoomBean.getRoom_game_flg()),
                        mRoomBean.getUser_role_flg(),
                        mRoomBean.getRoom_background_url(),
                        mRoomBean.getRoom_background_source())
                .setOnSmallOrAnimListener(new HnLiveRoomMoreFunDialog.OnSmallOrAnimListener() {
                    @Override
                    public void onClick(boolean open) {
                        if (open) {
                            // 如果开启礼物动画
                            if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
                                mRoomAnimOpen = true;

                                if (getRoomGiftLayout() != null){
                                    getRoomGiftLayout().setVisibility(View.VISIBLE);
                                }
                                    
                                if (getActivity() != null)
                                    ((LiveRoomActivity) getActivity()).showBigGift(true);
                            } else {
                                // Turning animations off hides the gift layer and also clears the
                                // queued gift data and big-gift state, so stale gifts do not
                                // replay when they are turned back on.
                                mRoomAnimOpen = false;
                                // 移出动画帧
                                if (getRoomGiftLayout() != null)
                                    getRoomGiftLayout().setVisibility(View.GONE);
                                // 清除数据
                                if (mGiftRoomManager != null)
                                    mGiftRoomManager.clear();
                                if (getActivity() != null)
                                    ((LiveRoomActivity) getActivity()).showBigGift(false);
                                if (mGiftAnimationControl != null)
                                    mGiftAnimationControl.clearData();
                            }

                        } else {
                            // A false flag means minimising the room rather than toggling
                            // animations.
                            if (getActivity() == null)
                                return;
                            ((LiveRoomActivity) getActivity()).smallRoom();
                        }
                    }

                    @Override
                    public void onMicOpenClick(int micPosition) {
       
                    }

                    @Override
                    public void onClickNotify(boolean open) {
                        if (open) {
                            // The preference is read after the dialog has changed it. If
                            // notifications are now off, anything already queued is dropped.
                            if (!HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true)) {
                                if (mNotifyManager != null)
                                    mNotifyManager.clearAllData();
                            }
                        }
                    }

                    @Override
                    public void onClickType(String type) {
                        // Both getActivity() and mActivity are checked because the branches below
                        // use each of them.
                        if (getActivity() == null || mActivity == null)
                            return;
                        switch (type) {
                            case "notice":
                                CommDialog.newInstance(mActivity)
                                        .setContent("每2个小时可以通知1次\n粉丝来收听直播，确认通知？")
                                        .setLeftText("取消").setRightText("立即通知")
                                        .setClickTwoListener(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void leftClick() {
                                            }

                                            @Override
                                            public void rightClick() {
                                                if (mLiveBiz != null) {

                                                    // These guards come before showDoing, so no progress
                                                    // indicator is started on a finishing activity.
                                                    if (mActivity == null)
                                                        return;
                                                    if (mActivity.isFinishing())
                                                        return;
                                                    mActivity.showDoing("notifyFans", null);
                                                    mLiveBiz.notifyFans(mRoomId, new BaseRequestStateListener() {
                                                        @Override
                                                        public void requesting() {
                                                        }

                                                        @Override
                                                        public void requestSuccess(String requestCode, String requestMsg, Object object) {

                                                            if (mActivity == null)
                                                                return;
                                                            if (mActivity.isFinishing())
                                                                return;
                                                            // done() is called on both success and failure, so
                                                            // the progress started by showDoing("notifyFans") is
                                                            // always closed once the request returns.
                                                            mActivity.done();
                                                            HnLiveRoomNotifyFansModel model = (HnLiveRoomNotifyFansModel) object;
                                                            if (model == null || model.getD() == null)
                                                                return;
                                                            // A seconds value of 0 means the fans were notified,
                                                            // and only the server message is shown. Any other
                                                            // value is the remaining wait, formatted by
                                                            // DateUtils.secondToTime for the cooldown dialog.
                                                            if (model.getD().getSeconds() == 0) {
                                                                if (!TextUtils.isEmpty(model.getD().getMsg()))
                                                                    HnToastUtils.showCenterToast(model.getD().getMsg());
                                                            } else {
                                                                CommDialog.newInstance(mActivity).setContent("暂时不可通知哦\n"
                                                                        + DateUtils.secondToTime(model.getD().getSeconds())
                                                                        + "后可再次通知粉丝")
                                                                        .setRightText("我知道了").setClickTwoListener(new CommDialog.TwoSelDialog() {
                                                                    @Override
                                                                    public void leftClick() {
                                                                    }

                                                                    @Override
                                                                    public void rightClick() {

                                                                    }
                                                                })
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void requestFail(String errCode, int errType, String errorMsg) {
                                                            if (mActivity == null)
                                                                return;
                                                            if (mActivity.isFinishing())
                                                                return;
                                                            mActivity.done();
                                                        }
                                                    });
                                                }
                                            }
                                        }).show();
                                break;
                            case "bg":
                                if (mRoomBean == null)
                                    return;
                                if (mRoomBean.getRoom_category() == null)
                                    return;
                                // 背景
                                HnLiveRoomBgDialog.newInstance(mRoomBean.getRoom_category(),
                                        mRoomBean.getRoom_background() - 1, mRoomBean.getRoom_background_img())
                                        .setOnViewClickListener(new HnLiveRoomBgDialog.OnViewClickListener() {
                                            @Override
                                            public void onSureClick(String bgImg) {
                                                if (mActivity == null)
                                                    return;
                                                if (mActivity.isFinishing())
                                                    return;
                                                if (mLiveBiz != null)
                                                    mLiveBiz.setLiveRoomBg(mRoomId, bgImg, null);
                                            }
                                        })
                                        .show(getChildFragmentManager(), "liveRoomChangeBgDialog");
                                break;
                            case "pk":
                                // With no PK fragment the PK entry does nothing.
                                if (mPkFragment == null)
                                    return;
                                mPkFragment.showApplyDialog();
                                break;
                            case "roomMute":
                                setRoomSoundState();
                                break;
                            case "topic":
                                // 话题
                                HnLiveRoomSetTopicDialog.newInstance(mRoomBean.getRoom_notice_word())
                                        .setOnItemClickListener(topic -> {
                                            if (mActivity == null)
                                                return;
                                            if (mActivity.isFinishing())
                                                return;
                                            if (mLiveBiz != null)
                                                mLiveBiz.setLiveRoomTopic(mRoomId, topic, new BaseRequestStateListener() {
                                                    @Override
                                                    public void requesting() {

                                                    }

                                                    @Override
                                                    public void requestSuccess(String requestCode, String requestMsg, Object object) {
                                                        HnToastUtils.showCenterToast("保存成功");
                                                    }

                                                    @Override
                                                    public void requestFail(String errCode, int errType, String errorMsg) {
                                                        if (!TextUtils.isEmpty(errorMsg))
                                                            HnToastUtils.showCenterToast(errorMsg);
                                                    }
                                                });

                                        })
                                        .show(getChildFragmentManager(), "liveRoomTopicDialog");
                                break;
                            case "clearPublic":
                                // 清空消息
                                TtRoomSendMessageModel roomSendMessageModel = new TtRoomSendMessageModel();
                                roomSendMessageModel.setD(new TtRoomSendMessageModel.DBean());
                                HnRoomImMsgEntity addMicUserEntity = new HnRoomImMsgEntity();
                                addMicUserEntity.setType("room_clear_public");
                                HnRoomImMsgEntity.DataBean addMicUserDataBean = new HnRoomImMsgEntity.DataBean();
                                addMicUserDataBean.setRoom_id(mRoomId);
                                addMicUserEntity.setData(addMicUserDataBean);
                                roomSendMessageModel.getD().setMsg_push_data(addMicUserEntity);
                                EventBus.getDefault().post(new HnRoomPushConst("ROOM_CLEAR_PUBLIC", roomSendMessageModel));
                                break;
                            case "roomVol": {
                                showRoomVolDialog();

                                break;
                            }
                            case "roomMicEmoji":
                                // The login connection is checked before the emoji dialog opens.
                                judgeLoginReconnect();
                                HnRoomMicEmojiDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "micEmoji");
                                break;
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "moreFun");
    }

    private void showRoomVolDialog() {
        // The volume dialog is skipped when the activity is missing or finishing.
        if (mActivity == null) {
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }

        HnRoomVolDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    // Host and seated users other than the current user
    public ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> getMicSeatUser() {
        // This list is reused on every call and the same instance is returned, so a caller holding
        // an earlier result sees it overwritten by the next call.
        mAllMicUserData.clear();
        // A user id of "0" marks an empty seat. Empty seats and the current user are both left
        // out, and each entry is a fresh RoomSeatBean copied from the seat data.
        if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && !HnUserControl.getInstance().isMe(mHostMessage.getUser_id()))
            mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(mHostMessage.getUser_id(),
                    mHostMessage.getUser_avatar(),
                    mHostMessage.getUser_nickname(),
                    mHostMessage.getRoom_seat_number()));
        List<HnMicSeatVacancy> list = getMicSeatUserData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSeat() != null && !"0".equals(list.get(i).getSeat().getUser_id()) && !HnUserControl.getInstance().isMe(list.get(i).getSeat().getUser_id()))
                mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(list.get(i).getSeat().getUser_id(),
                        list.get(i).getSeat().getUser_avatar(),
                        list.get(i).getSeat().getUser_nickname(),
                        list.get(i).getSeat().getRoom_seat_number()));
        }
        return mAllMicUserData;
    }
    
    /**
     * Host-seat clicks are debounced first, so a rapid second tap is ignored even when the room
     * data is ready.
     */
    private void clickHostSeat() {
        if (!showCanClickTouch()) {
            return;
        }

        if (mRoomBean == null) {
            return;
        }

        if (getIvHost() == null)
            return;

        // The host entry is fetched lazily on the first click and then cached in mHostMessage.
        if (mHostMessage == null) {
            mHostMessage = getHostMessage();
        }

        if (mHostMessage == null) {
            return;
        }

        // Only the boolean differs between the two branches: false when the host is the current
        // user, true for anyone else.
        if (HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
            showUserDialog(mHostMessage.getUser_id(), false);
        } else {
            showUserDialog(mHostMessage.getUser_id(), true);
        }
    }



    private void showInputMsgDialog() {
        // The input dialog is created on first use and then reused. It gets the current chat list
        // and whether the user sits on a mic seat (position >= 0).
        if (mInputDialog == null) {
            initInputDiaolog();
        }
        if (mPublicChatAdapter != null && mPublicChatAdapter.getData() != null) {
            mInputDialog.setMsgChatData(mPublicChatAdapter.getData());
        }
        mInputDialog.setAllRoom(getMineMicSeatPosition() >= 0, mRoomId);
        mInputDialog.show(getActivity().getSupportFragmentManager(), "roomInput");
    }

    // Debounce: ignores clicks within one second of the last accepted one
    private boolean showCanClickTouch() {
        long mNowTime = System.currentTimeMillis();

        // mClickTime starts at 0, so the first click always passes. A click within 1000 ms of the
        // last accepted click is dropped without moving the window.
        if (mNowTime - mClickTime < 1000) {
            return false;
        } else {
            mClickTime = System.currentTimeMillis();
            return true;
        }
    }

    private void setRoomSoundState() {
        // This toggles the sound. When ROOM_SOUND_OPEN is set (the default is true), the others
        // are muted, otherwise they are unmuted.
        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
            setOtherMuteState(true);
        } else {
            setOtherMuteState(false);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
  
        FrescoExtKt.setControllerDefRes(mIvGift,R.drawable.gif_room_gift_nomarl);
        startEggAnimation();
        setSoundLevelUpdate(isOnLive);
         if (mBannerActivity!=null) {
                 // The banner only auto-scrolls when it has more than one item.
                 if (mBannerData != null && mBannerData.size() > 1)
                     mBannerActivity.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // Leaving the screen stops the banner and saves the current public chat into
        // HnRoomPublicChatUtils, so the messages can be restored later.
        if (mBannerActivity != null)
            mBannerActivity.stopTurning();
        
        dismissRecommendRoomTip();
        
        finishAddPublicChatData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Speaking-halo and seat animations are force-stopped while the fragment is not visible.
        if (mPortraitAnimator != null) {
            mPortraitAnimator.forceStop();
        }
        if (mSeatFragment != null) {
            mSeatFragment.forceStopAllAnimations();
        }
        // The locally tracked mic state is applied again when the fragment stops.
        setMineMicOpen(MINE_MIC_OPEN);
        stopEggAnimation();
        if (mBannerActivity != null)
            mBannerActivity.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Any exception while saving is swallowed, so a failed copy never breaks onPause.
     */
    public void finishAddPublicChatData() {
        try {
            if (mPublicChatAdapter != null && mPublicChatAdapter.getData() != null) {
                HnRoomPublicChatUtils.getInstance().setPublicData(mPublicChatAdapter.getData());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The fragment unregisters from EventBus first, so no further room events arrive while its
        // data is being cleared.
        EventBus.getDefault().unregister(this);

        // 清除所有数据
        clearData();
        if (getMusicPlayer().getCurrentResource() != null)
            getMusicPlayer().getCurrentResource().setMusicState(2);

        // The music callback is removed, so the shared player no longer calls back into this
        // destroyed fragment.
        if (mMusicManager != null) {
            mMusicManager.removeMusicPlayCallback(this);
        }

        // The chat room message listener is detached in the same teardown.
        if (mTcChatRoomListener != null) {
            mTcChatRoomListener.removeMsgListener();
        }

    }
}

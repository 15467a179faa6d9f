package com.bellenor.pangdaxingqiu.room.fragment;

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
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnRoomPushConst;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomCamptionDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSoundEffectDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomVolDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomHostMicOperateDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicEmojiDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicTimerDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnPkNowFragment;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// The room's more-functions menu, the volume, music, caption and input dialogs, the host seat
// actions, and the lifecycle callbacks that pause or resume banners, animations and
// the public chat cache.
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;

    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;//动态展示区

    @BindView(R.id.mRoomGiftLayout)
    RoomGiftLayout mRoomGiftLayout;//送礼物动画布局

    private HnRoomPublicChatAdapter mPublicChatAdapter;

    /**
     * Mic state reapplied in onStop, false until set.
     */
    private boolean MINE_MIC_OPEN = false; //记录我在麦上 麦克风关闭状态

    private boolean mRoomAnimOpen;//房间动画状态

    private String mRoomId;
    private HnRoomBiz mRoomBiz;
    private GiftAnimationControl mGiftAnimationControl;

    /**
     * Time of the last tap accepted by showCanClickTouch.
     */
    private long mClickTime;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;
    //点击麦上用户
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData;

    private ZegoMusicPlayer mMusicManager;//音乐播放器
    private HnInputTextDialog mInputDialog;//输入框
    private HnPkNowFragment mPkFragment;//pk

    private HnSpeakHaloAnimator mPortraitAnimator;//主持头像语言声波动画
    private HnSpeakHaloAnimator mPortraitBossAnimator;//老板位头像语言声波动画

    private HnBaseMicSeatFragment mSeatFragment;
    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;//房间动态图
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private TtRoomGiftManager mGiftRoomManager;

    /**
     * One-second debounce shared by every caller, so a tap on one button also blocks the others.
     * Only an accepted tap moves mClickTime: with a tap accepted at 0 ms, a call at 900 ms is
     * refused and one at 1000 ms is accepted.
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 房间功能弹框
     */
    private void showMoreFunDialog() {
        // Showing a dialog on a finishing activity would fail, so the menu is skipped.
        if (mActivity == null || mActivity.isFinishing()) return;
        // The PK step is 0 when no PK fragment exists, and PK and game are enabled only by the
        // flag "Y".
        HnRoomMoreFunDialog.newInstance(mRoomId,
                TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg()),
                mRoomBean.getRoom_welcome_word(), mRoomBean.getRoom_heart_stat_open_flg(),
                mRoomBean.getRoom_owner_info().getUser_id(), mRoomBean.getRoom_sign_flg(),
                getMineMicSeatPosition(), mRoomBean.getUser_role_flg(),
                mPkFragment == null ? 0 : mPkFragment.getStep(), "Y".equals(mRoomBean.getCan_pk_flg()), mRoomBean != null && "Y".equals(mRoomBean.getRoom_game_flg()),
                mRoomBean.getRoom_background_img(), mRoomBean.getRoom_background_source())
                .setOnSmallOrAnimListener(new HnRoomMoreFunDialog.OnSmallOrAnimListener() {
                    @Override
                    public void onClickNotify(boolean open) {
                        // Only an "open" event with ROOM_NOTIFY_OPEN stored as false (it defaults
                        // to true) clears the notify animations on the host activity.
                        if (open) {
                            if (!HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true)) {
                                if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
                                    ((HnRoomActivity) getActivity()).clearRoomNotifyAnim();
                                }
                            }
                        }
                    }

                    @Override
                    public void onClickType(String type) {
                        // Both activity references are checked, because the cases below use
                        // mActivity and getActivity interchangeably.
                        if (getActivity() == null || mActivity == null) return;
                        switch (type) {
                            case "roomMute"://房间静音
                                setRoomSoundState();
                                break;
                            case "roomMicEmoji"://表情
                                judgeLoginReconnect();
                                HnRoomMicEmojiDialog
                                        .newInstance(mRoomId)
                                        .show(mActivity.getSupportFragmentManager(), "micEmoji");
                                break;
                            case "roomVol"://音量
                                showRoomVolDialog();
                                break;
                            case "soundEff"://音效
                                // A refused tap returns from onClickType entirely, so no dialog is
                                // shown.
                                if (!showCanClickTouch()) {
                                    return;
                                }
                                HnRoomSoundEffectDialog
                                        .newInstance(mRoomId)
                                        .show(getFragmentManager(), "");
                                break;
                            case "clearHeart"://清空心动值
                                CommDialog
                                        .newInstance(mActivity)
                                        .setContent("是否一键清空心动值")
                                        .setRightText("确认")
                                        .setLeftText("取消")
                                        .setClickTwoListener(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void leftClick() {

                                            }

                                            @Override
                                            public void rightClick() {
                                                if (mRoomBiz != null) {
                                                    // "-1" is passed for the clear-all prompt, while the
                                                    // host seat menu at 367 passes "0".
                                                    mRoomBiz.resetMicHeartCoin(mRoomId, "-1");
                                                }
                                            }
                                        })
                                        .setTitleHint("清空心动值")
                                        .show();
                                break;
                            case "clearPublic"://清空公屏
                                // The clear request is wrapped in the same nesting as a pushed
                                // room message: model, d, msg_push_data, type room_clear_public,
                                // room id. It is then handed to HnRoomPushConst subscribers on
                                // EventBus instead of being acted on here. setD must run before
                                // getD at 184 so there is a DBean to fill.
                                TtRoomSendMessageModel sendMsgModel = new TtRoomSendMessageModel();
                                sendMsgModel.setD(new TtRoomSendMessageModel.DBean());

                                HnRoomImMsgEntity msgEntityBean = new HnRoomImMsgEntity();
                                msgEntityBean.setType("room_clear_public");

                                HnRoomImMsgEntity.DataBean dataBean = new HnRoomImMsgEntity.DataBean();
                                dataBean.setRoom_id(mRoomId);
                                msgEntityBean.setData(dataBean);

                                sendMsgModel.getD().setMsg_push_data(msgEntityBean);
                                EventBus.getDefault().post(new HnRoomPushConst("ROOM_CLEAR_PUBLIC", sendMsgModel));
                                break;
                            case "pk"://Pk
                                // Without a PK fragment the menu item does nothing.
                                if (mPkFragment == null) return;
                                mPkFragment.showApplyDialog();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onClick(boolean open) {
                        // open=true means the animation switch changed, and the stored
                        // ROOM_ANIM_OPEN flag decides which way. open=false means the room is
                        // being minimised.
                        if (open) {
                            if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
                                mRoomAnimOpen = true;
                                mRoomGiftLayout.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    ((HnRoomActivity) getActivity()).showBigGift(true);
                                }
                                if (mSeatFragment != null) {
                                    mSeatFragment.openHeadSvga(true);
                                }

                            } else {
                                // Turning animations off also drops queued gift animations in the
                                // gift manager and the animation control, so they do not play
                                // later.
                                mRoomAnimOpen = false;
                                mRoomGiftLayout.setVisibility(View.GONE);
                                if (mGiftRoomManager != null)
                                    mGiftRoomManager.clear();
                                if (getActivity() != null) {
                                    ((HnRoomActivity) getActivity()).showBigGift(false);
                                }
                                if (mGiftAnimationControl != null) {
                                    mGiftAnimationControl.clearData();
                                }
                                if (mSeatFragment != null) {
                                    mSeatFragment.openHeadSvga(false);
                                }

                            }
                        } else {
                            if (getActivity() == null) return;
                            ((HnRoomActivity) getActivity()).smallRoom();
                        }
                    }
                })
                .show(mActivity.getSupportFragmentManager(), "moreFun");
    }

    private void showRoomVolDialog() {
        if (mActivity == null || mActivity.isFinishing()) return;
        HnRoomVolDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    /**
     * Created once on first use and cached from then on.
     */
    private ZegoMusicPlayer getMusicPlayer() {
        if (mMusicManager == null) {
            mMusicManager = ZegoMusicPlayer.getInstance();
        }
        return mMusicManager;
    }

    //设置点歌
    private void showMusicPlayDialog() {
        if (!showCanClickTouch()) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        HnMusicHomeDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    private void showCamptionDialog() {
        HnRoomCamptionDialog.newInstance(mRoomId)
                .setOnCamptionListener(new HnRoomCamptionDialog.OnCamptionListener() {
                    @Override
                    public void onSureClick() {

                    }
                })
                .show(getChildFragmentManager(), "camptionDialog");
    }

    /**
     * Rebuilds mAllMicUserData in place and returns that same list, so a list a caller kept from
     * an earlier call changes under it. The method is synchronized so two rebuilds cannot
     * interleave their clear and add calls. The order is the host, then each occupied seat, then
     * the boss seat. Empty seats and the current user are skipped, and each entry is a new
     * RoomSeatBean holding only id, avatar, nickname and seat number.
     */
    public synchronized ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> getMicSeatUser() {
        mAllMicUserData.clear();
        if (mHostMessage != null && mHostMessage.haveUser()
                && !HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
            mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(mHostMessage.getUser_id(), mHostMessage.getUser_avatar(),
                    mHostMessage.getUser_nickname(), mHostMessage.getRoom_seat_number()));
        }
        List<HnMicSeatVacancy> micSeatUserData = getMicSeatUserData();
        for (int i = 0; i < micSeatUserData.size(); i++) {
            if (micSeatUserData.get(i).getSeat() != null && micSeatUserData.get(i).getSeat().haveUser()
                    && !HnUserControl.getInstance().isMe(micSeatUserData.get(i).getSeat().getUser_id())) {
                mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(micSeatUserData.get(i).getSeat().getUser_id(),
                        micSeatUserData.get(i).getSeat().getUser_avatar(), micSeatUserData.get(i).getSeat().getUser_nickname(),
                        micSeatUserData.get(i).getSeat().getRoom_seat_number()));
            }
        }
        // The boss seat is listed only when the room category is known and is not "order".
        if (mRoomBean != null && mRoomBean.getRoom_category() != null && !"order".equals(mRoomBean.getRoom_category())) {
            if (mBossMessage != null && mBossMessage.haveUser()
                    && !HnUserControl.getInstance().isMe(mBossMessage.getUser_id())) {
                mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(mBossMessage.getUser_id(), mBossMessage.getUser_avatar(),
                        mBossMessage.getUser_nickname(), mBossMessage.getRoom_seat_number()));
            }
        }
        return mAllMicUserData;
    }

    private void clickHostSeat() {
        if (mRoomBean == null) return;
        // A missing host record or a user_id of "0" both count as an empty host seat.
        if (mHostMessage == null || "0".equals(mHostMessage.getUser_id())) {
            if (!showCanClickTouch()) {
                return;
            }
            if (TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                CommDialog
                        .newInstance(mActivity)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                // -1 means the user is on no seat, so they go straight to the host
                                // seat. Otherwise they first leave their current seat with the
                                // flag set to true. The dialog text at 317 uses the same test, but
                                // that test runs when the dialog is built, while this one runs on
                                // confirm.
                                if (getMineSeatPosition() == -1) {
                                    mRoomBiz.setGoToHostSeat(mRoomId);
                                } else {
                                    mRoomBiz.setLeaveMicSeat(mRoomId, getMineSeatPosition(), true);
                                }
                            }
                        })
                        .setContent(HnUiUtils.getString(getMineSeatPosition() == -1 ?
                                R.string.if_you_sure_goto_host_seat :
                                R.string.if_you_sure_leave_to_host_seat))
                        .showDialog();
            } else {
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.you_is_user_not_have_host_permission));
            }
        } else {
            if (HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                showUserDialog(mHostMessage.getUser_id());
            } else if (TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
                showUserDialog(mHostMessage.getUser_id());
            } else {
                showUserDialog(mHostMessage.getUser_id());
            }
        }
    }

    /**
     * Needs mRoomBean and mHostMessage set and the activity attached, since all three are used
     * without a check.
     */
    private void clickMineHost() {
        HnRoomHostMicOperateDialog
                .newInstance(mRoomBean.getRoom_heart_stat_open_flg(), mHostMessage.getRoom_seat_count_down_duration())
                .setOnItemClickListener(new HnRoomHostMicOperateDialog.OnItemClickListener() {
                    @Override
                    public void onDownHostMic() {
                        CommDialog.newInstance(mActivity)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        // Seat 0 is the host seat here, the same number the
                                        // heartbeat reset at 367 and the timer calls pass.
                                        mRoomBiz.setLeaveMicSeat(mRoomId, 0);
                                    }
                                })
                                .setContent(HnUiUtils.getString(
                                        R.string.if_you_sure_leave_host_seat))
                                .showDialog();
                    }

                    @Override
                    public void onClearHeartbeat() {
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                mRoomBiz.resetMicHeartCoin(mRoomId, "0");
                            }
                        }).setContent(getString(R.string.sure_clear_mic_heartbeat))
                                .showDialog();
                    }

                    @Override
                    public void onTimer(boolean isSet) {
                        if (isSet) {
                            HnRoomMicTimerDialog.newInstance()
                                    .setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                        @Override
                                        public void onClick(int position, String content) {
                                            // Only the chosen text is sent as the duration, and
                                            // position is not used. Cancelling at 384 sends "0"
                                            // with "N".
                                            mRoomBiz.setMicTimerState(mRoomId, "0", content, "Y");
                                        }
                                    }).show(mActivity.getSupportFragmentManager(), "timer");
                        } else {
                            mRoomBiz.setMicTimerState(mRoomId, "0", "0", "N");
                        }
                    }
                })
                .show(mActivity.getSupportFragmentManager(), "hostMicOperate");
    }

    /**
     * other=true bypasses the shared tap debounce, and other=false is subject to it.
     */
    private void showInputMsgDialog(boolean other) {
        if (!other) {
            if (!showCanClickTouch()) {
                return;
            }
        }
        // The input dialog is built lazily once, but the chat list and seat state are handed to it
        // on every show.
        if (mInputDialog == null) {
            initInputDiaolog();
        }
        if (mPublicChatAdapter != null) {
            if (mPublicChatAdapter.getData() != null) {
                mInputDialog.setMsgChatData(mPublicChatAdapter.getData());
            }
        }
        // true when the user holds a mic seat, meaning a position of 0 or more.
        mInputDialog.setAllRoom(getMineMicSeatPosition() >= 0, mRoomId);
        // Needs the fragment attached, since getActivity is used unchecked.
        mInputDialog.show(getActivity().getSupportFragmentManager(), "roomInput");
    }

    /**
     * Passes true to setOtherMuteState when ROOM_SOUND_OPEN is on or unset, and false otherwise.
     */
    private void setRoomSoundState() {
        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
            setOtherMuteState(true);
        } else {
            setOtherMuteState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the gift icon to its default drawable and restarts the egg animation and sound
        // level updates that onStop and onPause halt.
        FrescoExtKt.setControllerDefRes(mIvGift, R.drawable.gif_room_gift_nomarl);
        startEggAnimation();
        setSoundLevelUpdate(true);
        // Rotation starts only with two or more banners, because a single banner has nothing to
        // turn to.
        if (mBannerActivity != null && mBannerData != null && mBannerData.size() > 1) {
            mBannerActivity.startTurning();
        }
    }

    @Override
    public void onPause() {
        // Saves the current public chat list to HnRoomPublicChatUtils each time the fragment
        // leaves the foreground.
        super.onPause();
        if (mBannerActivity != null) {
            mBannerActivity.stopTurning();
        }
        dismissRecommendRoomTip();
        finishAddPublicChatData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Halo and seat animations are force-stopped once the fragment is no longer visible.
        if (null != mPortraitAnimator) {
            mPortraitAnimator.forceStop();
        }
        if (null != mPortraitBossAnimator) {
            mPortraitBossAnimator.forceStop();
        }
        if (null != mSeatFragment) {
            mSeatFragment.forceStopAllAnimations();
        }

        // Reapplies the stored mic state MINE_MIC_OPEN, which starts out false.
        setMineMicOpen(MINE_MIC_OPEN);

        stopEggAnimation();
        if (mBannerActivity != null) {
            mBannerActivity.stopTurning();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Copies the adapter's chat list into the shared HnRoomPublicChatUtils holder. Any exception
     * is caught and dropped, so onPause always finishes.
     */
    public void finishAddPublicChatData() {
        try {
            if (mPublicChatAdapter != null && mPublicChatAdapter.getData() != null) {
                HnLogUtils.e("", "派对房：finishAddPublicChatData ：" + mPublicChatAdapter.getData().size());
                HnRoomPublicChatUtils.getInstance().setPublicData(mPublicChatAdapter.getData());
            }
        } catch (Exception e) {
        }
    }
}

package com.bellenor.pangdaxingqiu.room.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.seldarel.model.HnRoomIntimacyRelationModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankAdminDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankUserDialog;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderPlayUserApplyOrDownDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomGuardSuccessDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardBuyDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardMicDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamApplyMicDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.HnRoomRelationManager;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEnterInfoModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间界面
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener,
        HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;
    @BindView(R.id.mIvBossHead)
    FrescoImageView mIvBossHead;
    @BindView(R.id.mIvHost)
    FrescoImageView mIvHost;
    @BindView(R.id.mFrameMicSeat)
    FrameLayout mFrameMicSeat;
    @BindView(R.id.mFlRelationRoom)
    FrameLayout mFlRelationRoom;

    private HnRoomBiz mRoomBiz;
    private HnRoomRelationManager mRelationManager;
    private String mRoomId;
    private TtEnterRoomMessageModel.DBean mRoomBean;

    private HnBaseMicSeatFragment mSeatFragment;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;

    private HnRoomGuardSuccessDialog mGuardSuccessDialog;
    private Handler mHandler;

    //关系值
    private void startRelationAnim(HnRoomIntimacyRelationModel mRelationModel) {
        // Nothing is drawn unless the container, the model and the activity are all present.
        if (null == mFlRelationRoom || null == mRelationModel || null == mActivity) {
            return;
        }
        // The manager is created once on the first relation event and reused for all later ones.
        if (null == mRelationManager) {
            mRelationManager = new HnRoomRelationManager(mActivity, mFlRelationRoom);
        }
        mRelationManager.addAnim(mRelationModel);
    }

    //展示进入房间信息
    private void setRoomEnterInfo(HnRoomEnterInfoModel mRoomEnterInfoModel) {
        if (null != mRoomEnterInfoModel && null != mRoomEnterInfoModel.getD() && null != mRoomEnterInfoModel.getD().getMsg_push_dataX()) {
            // Any exception here is swallowed, so a failure only means the IM match and the invite
            // popup are skipped.
            try {
                // A missing "join" argument counts as joining.
                boolean isJoin = getArguments().getBoolean("join", true);
                if (isJoin) {
                    // The IM message is matched only when the host activity is a HnRoomActivity.
                    if (null != mActivity && mActivity instanceof HnRoomActivity) {
                        ((HnRoomActivity) mActivity).matchImMessage(mRoomEnterInfoModel.getD().getMsg_push_dataX());
                    }
                    if (!TextUtils.isEmpty(mRoomBean.getInviteUserId())) {
                        // The invite popup is shown 1500 ms after the enter info arrives. The
                        // runnable checks the activity again because the room may have been closed
                        // during the delay. The host head is matched first, then the boss head,
                        // then the mic seats.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null == getActivity() || getActivity().isFinishing()) {
                                    return;
                                }
                                if (mHostMessage != null && mHostMessage.haveUser() && mRoomBean.getInviteUserId().equals(mHostMessage.getUser_id())) {
                                    showInviteUserPop(mIvHost, 0);
                                } else if (mBossMessage != null && mBossMessage.haveUser() && mRoomBean.getInviteUserId().equals(mBossMessage.getUser_id())) {
                                    showInviteUserPop(mIvBossHead, 0);
                                } else {
                                    // Seat views are looked up by room id and user id joined with
                                    // an underscore, so room "12" and invited user "34" give the
                                    // key "12_34".
                                    HnRecomRoomViewEvent mView = mSeatFragment.getRoomUserMicId(mRoomId + "_" + mRoomBean.getInviteUserId());
                                    if (null != mView) {
                                        // The popup offset is -1 for a seat drawn on the left and
                                        // 1 otherwise; the host and boss heads always pass 0.
                                        showInviteUserPop(mView.getView(), mView.isLeft() ? -1 : 1);
                                    }
                                }
                            }
                        }, 1500);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void requestFail(String function, int retCode, String retMsg) {
        // Failures that arrive after the activity or biz object is gone are ignored.
        if (null == mActivity || null == mRoomBiz) {
            return;
        }
        mActivity.done();
        if ("RoomGotoHostSeat".equals(function)) {
            HnToastUtils.showCenterToast(retMsg);
        } else if ("RoomLeaveMicSeat".equals(function)) {//下麦
            HnToastUtils.showCenterToast(retMsg);
        } else if ("RoomGotoSeat".equals(function)) {
            // The server says the user is already queued, so the local state is marked as waiting
            // and the queue count is redrawn to match, before the toast is shown.
            if (10022 == retCode) { //已经在队列中
                mRoomBean.setWait_flg("Y");
                if (null != mSeatFragment) {
                    mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", 0, mRoomBean.getNew_wait_location());
                }
                setWaitMicNum();
            }
            HnToastUtils.showCenterToast(retMsg);
        } else if ("ActivityBanner".equals(function)) {
            // A failed banner request hides the banner instead of showing an error.
            if (null != mBannerActivity) {
                mBannerActivity.setVisibility(View.GONE);
            }
        } else if ("RoomSendRoomMsg".equals(function)) {
            HnToastUtils.showToastShort(retMsg);
        } else if ("RoomMicLock".equals(function)) {
            HnToastUtils.showToastShort(retMsg);
        } else if (!"RoomPKInfo".equals(function)) {
            HnToastUtils.showToastShort(retMsg);
        }
    }


    //等待麦的状态
    private void waitMicSeatButtonClick() {
        // In an order room whose wait location is the boss slot, or at seat position 9, the wait
        // button does nothing.
        if ("order".equals(mRoomBean.getRoom_category()) && TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
            return;
        } else if (9 == getMineSeatPosition()) {
            return;
        }
        // At position -1 the user can apply or view the queue, position 0 opens the admin queue
        // dialog, and any other position offers leaving the seat.
        if (-1 == getMineSeatPosition()) {
            if (mRoomBean.getWait_flg()) {
                HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category())
                        .setOnItemClickListener(bean -> {
                            if (null != bean && null != mRoomBean) {
                                mRoomBean.setWait_flg(bean.getMyWaitFlg());
                                // The wait location is "ordinary" while the user is still queued
                                // and null once they are not.
                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "ordinary" : null);
                                // The dialog's wait count must be a decimal integer string, or
                                // parseInt throws out of this listener.
                                mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                                setWaitMicNum();
                            }
                        }).show(mActivity.getSupportFragmentManager(), "micUserAdmin");
            } else {
                // Team battle rooms send the chosen team flag as the seat number. Radio and order
                // rooms use their own flows, and every other category requests seat "-1".
                if ("team_battles".equals(mRoomBean.getRoom_category())) {
                    HnRoomTeamApplyMicDialog.newInstance()
                            .setOnItemClickListener(new HnRoomTeamApplyMicDialog.OnItemClickListener() {
                                @Override
                                public void onClick(int teamFlg) {
                                    mRoomBiz.setGoToSeat(mRoomId, teamFlg + "");
                                }
                            }).show(mActivity.getSupportFragmentManager(), "roomTeamApply");
                } else if ("radio".equals(mRoomBean.getRoom_category())) {//电台房
                    radioGruadMic();
                } else if ("order".equals(mRoomBean.getRoom_category())) {
                    // An order room requires a skill before applying. Without one, the user is
                    // sent to certification instead.
                    if (!HnUserControl.getInstance().haveSkill()) {//未认证
                        showRealNameDialog();
                    } else {
                        HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true)
                                .setOnDismissListener(new HnOnDialogDismissListener() {
                                    @Override
                                    public void onDismiss(HnOnDialogDismissBean bean) {
                                        // Applying in an order room puts the user in the ordinary
                                        // queue with the count returned by the dialog, then
                                        // redraws the wait button.
                                        mRoomBean.setNew_wait_location("ordinary");
                                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                                        mRoomBean.setWait_flg("Y");
                                        if (null != mSeatFragment) {
                                            mSeatFragment.setWaitNumState(bean.getWaitCount() + "", 0, mRoomBean.getNew_wait_location());
                                        }
                                        setWaitMicNum();
                                    }
                                })
                                .show(mActivity.getSupportFragmentManager(), "");
                    }
                } else {
                    mRoomBiz.setGoToSeat(mRoomId, "-1");
                }
            }
        } else if (getMineSeatPosition() == 0) {
            HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).setOnItemClickListener(bean -> {
                if (null != bean && null != mRoomBean) {
                    mRoomBean.setWait_flg("N");
                    mRoomBean.setNew_wait_location(null);
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                    setWaitMicNum();
                }
            }).show(mActivity.getSupportFragmentManager(), "micRankAdmin");
        } else {
            if ("order".equals(mRoomBean.getRoom_category())) {
                HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, false)//true 申请陪玩
                        .setOnDismissListener(new HnOnDialogDismissListener() {
                            @Override
                            public void onDismiss(HnOnDialogDismissBean bean) {
                                // Leaving the order queue clears the wait location and flag and
                                // keeps the count returned by the dialog.
                                mRoomBean.setNew_wait_location("");
                                mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                                mRoomBean.setWait_flg("N");
                                if (null != mSeatFragment) {
                                    mSeatFragment.setWaitNumState(bean.getWaitCount() + "", 0, mRoomBean.getNew_wait_location());
                                }
                                setWaitMicNum();
                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "");
            } else { //普通用户
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Leaving by the confirm dialog passes -1 as the seat.
                        mRoomBiz.setLeaveMicSeat(mRoomId, -1);
                    }
                }).setContent(HnUiUtils.getString(R.string.if_you_sure_leave_seat)).showDialog();
            }
        }
    }

    //申请陪玩的时候实名
    private void showRealNameDialog() {
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // A passed certification leads to the skill choice. The states "R" and "C" open
                // the status page, and any other state opens the real-name form.
                if (HnUserControl.getInstance().isCertificationPass()) {
                    HnSkillAuthChooseSkillActivity.luncher(mActivity);
                } else if ("R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                        || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
            }
        }).setContent("达人资质才能上麦试音哦")
                .setRightText(HnUiUtils.getString(R.string.to_realname))
                .showDialog();
    }

    //电台上麦
    private void radioGruadMic() {
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        // Radio seats are tied to the current host's guard, so no dialog opens when the host seat
        // is empty.
        if (null == mHostMessage || !mHostMessage.haveUser()) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
            return;
        }
        HnRoomRadioGuardMicDialog.newInstance(mRoomId, mHostMessage.getUser_id(), "-1", false)
                .setOnRadioGuardMicClickListener(new HnRoomRadioGuardMicDialog.OnRadioGuardMicClickListener() {
                    @Override
                    public void onClick(int flg, String guardFlag) {
                        // The host is checked again because the host may have left while the guard
                        // dialog was open.
                        if (null == mHostMessage || !mHostMessage.haveUser()) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
                            return;
                        }
                        if ("Y".equals(guardFlag)) {
                            if (1 == flg) {
                                // Guard holders send the seat flag with 1 and 3 swapped, so a
                                // choice of 1 is requested as 3 and a choice of 3 as 1; any other
                                // flag is sent unchanged.
                                flg = 3;
                            } else if (3 == flg) {
                                flg = 1;
                            }
                            mRoomBiz.setGoToSeat(mRoomId, flg + "");
                        } else {
                            HnRoomRadioGuardBuyDialog.newInstance(mRoomId, flg, mHostMessage).setOnRadioGuardBuyClickListener(new HnRoomRadioGuardBuyDialog.OnRadioGuardBuyClickListener() {
                                @Override
                                public void onClick(int type, String gurdFlag) {
                                    if (null == mActivity || null == getActivity() || null == mFrameMicSeat) {
                                        return;
                                    }
                                    // One success dialog is created lazily and reused for every
                                    // later guard purchase.
                                    if (null == mGuardSuccessDialog) {
                                        mGuardSuccessDialog = HnRoomGuardSuccessDialog.newInstance();
                                    }
                                    mGuardSuccessDialog.setGuardLv(type);
                                    mGuardSuccessDialog.show(mActivity.getSupportFragmentManager(), "guardSuccess");
                                    // The success dialog closes itself after 3000 ms. The runnable
                                    // rechecks the activity and the dialog, since the screen may
                                    // be gone by then.
                                    mFrameMicSeat.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null == mActivity || null == getActivity() || null == mGuardSuccessDialog) {
                                                return;
                                            }
                                            mGuardSuccessDialog.dismiss();
                                        }
                                    }, 3000);
                                }
                            }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradBuy");

                        }
                    }
                })
                .show(mActivity.getSupportFragmentManager(), "roomRadioGuradMic");
    }

    @Override
    public void clickToWaitMicSeat(boolean isTop) {
        waitMicSeatButtonClick();
    }

    @Override
    public void onGotoMicSeat(String seatNo) {
        // Radio rooms go through the guard flow, and order rooms open the apply dialog; any other
        // room requests the seat number that was tapped.
        if (null != mRoomBean && "radio".equals(mRoomBean.getRoom_category())) {//电台房
            radioGruadMic();
        } else if ("order".equals(mRoomBean.getRoom_category())) {
            HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                @Override
                public void onDismiss(HnOnDialogDismissBean bean) {
                    mRoomBean.setNew_wait_location("ordinary");
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                    mRoomBean.setWait_flg("Y");
                    if (null != mSeatFragment) {
                        mSeatFragment.setWaitNumState(bean.getWaitCount() + "", 0, mRoomBean.getNew_wait_location());
                    }
                    setWaitMicNum();
                }
            }).show(mActivity.getSupportFragmentManager(), "");
        } else {
            mRoomBiz.setGoToSeat(mRoomId, seatNo);
        }
    }

    @Override
    public void onSetMicTimerState(String roomId, String reason, String seatFlg) {
        mRoomBiz.setMicTimerState(mRoomId, roomId, reason, seatFlg);
    }

    @Override
    public void onSetMicHeartCoin(String roomId, boolean isReset) {
        // Only a reset sends a request; when isReset is false nothing happens.
        if (isReset)
            mRoomBiz.resetMicHeartCoin(mRoomId, roomId);
    }

    @Override
    public void onSetRoomMicLock(String seatNum, String flg) {
        mRoomBiz.setRoomMicLock(mRoomId, seatNum, flg);
    }

    @Override
    public void onChangeMicSeatNumber(int seatFlg, int newNum) {
        // The user's own current seat position is sent as the seat being moved from.
        mRoomBiz.setChangeMicSeat(mRoomId, getMineSeatPosition(), newNum);
    }

    @Override
    public void onLeveaMicSeat(int roomId) {
        mRoomBiz.setLeaveMicSeat(mRoomId, roomId);
    }

    @Override
    public void onShowUserMessageDialig(String userId, boolean isAdmin) {
        showUserDialog(userId, isAdmin);
    }

    @Override
    public int getMineMicSeatPosition() {
        return getMineSeatPosition();
    }

    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        // Without a seat fragment, a new list of eight empty vacancies is returned on each call,
        // so callers always see eight seats.
        return mSeatFragment != null ? mSeatFragment.getMicSeatUserData() : new ArrayList<HnMicSeatVacancy>() {
            {
                for (int i = 0; i < 8; i++) add(new HnMicSeatVacancy());
            }
        };
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        // Returns null when no seat fragment is attached.
        return mSeatFragment != null ? mSeatFragment.getMicSeatUserLocationData() : null;
    }
}

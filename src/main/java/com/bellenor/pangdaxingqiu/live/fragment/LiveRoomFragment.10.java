package com.bellenor.pangdaxingqiu.live.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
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
import com.bellenor.pangdaxingqiu.room.model.HnRoomEnterInfoModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    @BindView(R.id.mFrameMicSeat)
    FrameLayout mFrameMicSeat;


    private String mRoomId;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;

    private HnRoomBiz mRoomBiz;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private HnRoomGuardSuccessDialog mGuardSuccessDialog;

    private HnBaseMicSeatFragment mSeatFragment;

    /*************************************************************************************************************************************************************************************
     *
     * 房间基础功能操作逻辑 start
     *
     ************************************************************************************************************************************************************************************/

    private boolean isFirstJoin;


    /**
     * @param roomEnterInfoModel 房间信息
     */
    private void setRoomEnterInfo(HnRoomEnterInfoModel roomEnterInfoModel) {
        if (roomEnterInfoModel != null && roomEnterInfoModel.getD() != null) {
            if (roomEnterInfoModel.getD().getMsg_push_dataX() != null) {
                try {
                    // Invite handling runs only when the "join" argument is true or absent. Any
                    // exception in this block, including missing arguments, is swallowed.
                    if (getArguments().getBoolean("join", true)) {
                        if (mActivity != null && mActivity instanceof LiveRoomActivity) {
                            ((LiveRoomActivity) mActivity).matchImMessage(roomEnterInfoModel.getD().getMsg_push_dataX());
                        }
                        if (!TextUtils.isEmpty(mRoomBean.getInviteUserId())) {
                            // The pop-up runs 1.5 s later, so the activity is checked again
                            // because it may be finishing or gone by then.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        // If the inviter is the host, the pop-up is anchored on
                                        // the host avatar with direction 0. It is skipped when the
                                        // host is the current user.
                                        if (mHostMessage != null && mHostMessage.haveUser()&&mRoomBean.getInviteUserId().equals(mHostMessage.getUser_id())) {
                                            if (getIvHost() != null && !HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                                                showInviteUserPop(getIvHost(), 0);
                                            }
                                        } else {
                                            // Seat views are found by the key roomId + "_" +
                                            // userId. For example, room "12" and user "34" give
                                            // "12_34". If no seat matches, no pop-up is shown.
                                            HnRecomRoomViewEvent event = mSeatFragment.getRoomUserMicId(mRoomId + "_" + mRoomBean.getInviteUserId());
												if(event != null){
													// The direction is -1 for a left-side seat and 1 for
													// a right-side seat.
													showInviteUserPop(event.getView(), event.isLeft() ? -1 : 1);
												}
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
    }

	private Handler mHandler;

	@Override
	public void requestFail(String requestCode, int code, String msg) {
		// If there is no activity or no biz, the failure is ignored. Otherwise done() runs for
		// every request code before the per-code handling.
		if (mActivity != null&&mRoomBiz!=null) {
			mActivity.done();
			if ("RoomHostInviteUserMic".equals(requestCode)) {
				HnToastUtils.showCenterToast(msg);
			} else if ("RoomGotoHostSeat".equals(requestCode)) {
				HnToastUtils.showCenterToast(msg);
			} else if ("RoomLeaveMicSeat".equals(requestCode)) {
				HnToastUtils.showCenterToast(msg);
			} else if ("RoomGotoSeat".equals(requestCode)) {
				// Code 10022 still counts as queued. The user is marked waiting and the ordinary
				// wait count is redrawn before the server message is toasted.
				if (10022 == code) {
					mRoomBean.setWait_flg("Y");
					if (mSeatFragment != null) {
						mSeatFragment.setWaitNumState(""+mRoomBean.getNew_room_seat_wait_count().getOrdinary(), 0, mRoomBean.getNew_wait_location());
					}
					setWaitMicNum();
				}
				HnToastUtils.showCenterToast(msg);
			} else if ("ActivityBanner".equals(requestCode)) {
				if (mBannerActivity != null) {
					mBannerActivity.setVisibility(View.GONE);
				}
			} else if ("RoomSendRoomMsg".equals(requestCode)) {
				// Code 10089 fails without a toast, and every other send-message failure is shown.
				if (code != 10089) {
					HnToastUtils.showToastShort(msg);
				}
			} else if ("RoomMicLock".equals(requestCode)) {
				HnToastUtils.showToastShort(msg);
			} else if ("RoomChatRecord".equals(requestCode)) {
				// Even if loading the history fails, the system entries are added and the list
				// scrolls to its last item. Errors from the adapter or the scroll are ignored.
				addPublicChatSysData(isFirstJoin);
				try {
					if (mRecyclerMsg != null && !mPublicChatAdapter.getData().isEmpty()) {
						mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
					}
				} catch (Exception e) {
				}
			} else {
				HnToastUtils.showToastShort(msg);
			}
		}
	}

	private void waitMicSeatButtonClick() {
		// In order rooms, a user whose wait location is the boss queue cannot act on the waiting
		// seat.
		if ("order".equals(mRoomBean.getRoom_category()) && TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
			//老板不能在等待麦上麦
			return;
		}
		// A value of -1 is treated as not seated and goes to the queue or seat request. Position 0
		// opens the admin queue list, position 9 does nothing, and any other seat goes to the
		// leave flow.
		if (9 == getMineSeatPosition()) {
			return;
		}
		if (-1 == getMineSeatPosition()) {
			//排麦逻辑
			if (mRoomBean.getWait_flg()) {
				HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).setOnItemClickListener(bean -> {
					if (bean != null) {
						if (null != mRoomBean) {
							mRoomBean.setWait_flg(bean.getMyWaitFlg());
							// The location stays "ordinary" only while the flag is on. Otherwise
							// it is cleared to null.
							mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "ordinary" : null);
							// The wait count is parsed from a string, so a non-numeric value
							// throws here.
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
							setWaitMicNum();
						}
					}
				}).show(mActivity.getSupportFragmentManager(), "micUserAdmin");
			} else if ("team_battles".equals(mRoomBean.getRoom_category())) {
				//点击等待麦,弹出队伍上麦弹窗
				HnRoomTeamApplyMicDialog.newInstance().setOnItemClickListener(new HnRoomTeamApplyMicDialog.OnItemClickListener() {
					@Override
					public void onClick(int position) {
						//队伍上麦接口请求
						mRoomBiz.setGoToSeat(mRoomId, "" + position);
					}
				}).show(mActivity.getSupportFragmentManager(), "roomTeamApply");
			} else if ("radio".equals(mRoomBean.getRoom_category())) {
				//电台等待麦的逻辑
				radioGruadMic();
			} else if ("order".equals(mRoomBean.getRoom_category())) {
				// Only users with a skill may apply for a seat in order rooms. Others are sent to
				// the real-name prompt.
				if (HnUserControl.getInstance().haveSkill()) {
					HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
						@Override
						public void onDismiss(HnOnDialogDismissBean seat) {
							// Closing the apply dialog marks the user as waiting in the ordinary
							// queue with the count returned by the dialog.
							mRoomBean.setNew_wait_location("ordinary");
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(seat.getWaitCount()));
							mRoomBean.setWait_flg("Y");
							if (mSeatFragment != null) {
								mSeatFragment.setWaitNumState(""+seat.getWaitCount(), 0, mRoomBean.getNew_wait_location());
							}
							setWaitMicNum();
						}
					}).show(mActivity.getSupportFragmentManager(), "");
				} else {
					showRealNameDialog();
				}
			} else {
				// Categories without their own flow request seat "-1".
				mRoomBiz.setGoToSeat(mRoomId, "-1");
			}
		} else {
			if (getMineSeatPosition() == 0) {
				//排麦列表
				HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).setOnItemClickListener(bean -> {
					if (bean != null) {
						if (null != mRoomBean) {
							mRoomBean.setWait_flg("N");
							mRoomBean.setNew_wait_location(null);
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
							setWaitMicNum();
						}
					}
				}).show(mActivity.getSupportFragmentManager(), "micRankAdmin");
			} else {
				if ("order".equals(mRoomBean.getRoom_category())) {
					//申请下麦逻辑
					HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, false).setOnDismissListener(new HnOnDialogDismissListener() {
						@Override
						public void onDismiss(HnOnDialogDismissBean seat) {
							// After asking to leave, the wait location is cleared to an empty
							// string, not to null as in the admin path.
							mRoomBean.setNew_wait_location("");
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(seat.getWaitCount()));
							mRoomBean.setWait_flg("N");
							if (mSeatFragment != null) {
								mSeatFragment.setWaitNumState(""+seat.getWaitCount(), 0, mRoomBean.getNew_wait_location());
							}
							setWaitMicNum();
						}
					}).show(mActivity.getSupportFragmentManager(), "");
				} else {
					CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
						@Override
						public void leftClick() {
						}

						@Override
						public void rightClick() {
							// Leaving from the confirmation passes -1 instead of a seat number.
							mRoomBiz.setLeaveMicSeat(mRoomId, -1);
						}
					}).setContent(HnUiUtils.getString(R.string.if_you_sure_leave_seat)).showDialog();
				}
			}
		}
	}

    /**
     * 去实名认证
     */
    private void showRealNameDialog() {
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // Users with flag "R" or "C" see their certification state. All others open the
                // real-name form.
                if ("R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
            }
        }).setContent("达人资质才能上麦试音哦").setRightText(HnUiUtils.getString(R.string.to_realname)).showDialog();
    }

    /**
     * 点击等待麦
     */
    private void radioGruadMic() {
        // Without a room id, no dialog is shown.
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        if (mHostMessage != null && mHostMessage.haveUser()) {
            HnRoomRadioGuardMicDialog.newInstance(mRoomId, mHostMessage.getUser_id(), "-1", false).setOnRadioGuardMicClickListener(new HnRoomRadioGuardMicDialog.OnRadioGuardMicClickListener() {
                @Override
                public void onClick(int position, String type) {
                    // The host is checked again on click because the host can leave while this
                    // dialog is open. With no host, a toast is shown instead of a seat request or
                    // a guard purchase.
                    if (mHostMessage != null && mHostMessage.haveUser()) {
                        if ("Y".equals(type)) {
                            // The seat index is sent with 1 and 3 swapped, and other values pass
                            // through unchanged. For example, clicking position 1 requests seat
                            // "3", and clicking 3 requests seat "1".
                            if (position == 1) {
                                position = 3;
                            } else if (position == 3) {
                                position = 1;
                            }
                            mRoomBiz.setGoToSeat(mRoomId, "" + position);
                        } else {
                            //守护购买
                            HnRoomRadioGuardBuyDialog.newInstance(mRoomId, position, mHostMessage).setOnRadioGuardBuyClickListener(new HnRoomRadioGuardBuyDialog.OnRadioGuardBuyClickListener() {
                                @Override
                                public void onClick(int lv, String code) {
                                    if (mActivity != null && getActivity() != null && mFrameMicSeat != null) {
                                        // One success dialog is reused for every purchase, and
                                        // only the guard level changes.
                                        if (mGuardSuccessDialog == null) {
                                            mGuardSuccessDialog = HnRoomGuardSuccessDialog.newInstance();
                                        }
                                        mGuardSuccessDialog.setGuardLv(lv);
                                        mGuardSuccessDialog.show(mActivity.getSupportFragmentManager(), "guardSuccess");
                                        // The success dialog closes itself after 3 s. The activity
                                        // is checked again because it may be gone by then.
                                        mFrameMicSeat.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mActivity != null && getActivity() != null && mGuardSuccessDialog != null) {
                                                    mGuardSuccessDialog.dismiss();
                                                }
                                            }
                                        }, 3000);
                                    }
                                }
                            }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradBuy");
                        }
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
                    }
                }
            }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradMic");
        } else {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
        }
    }

    /*************************************************************************************************************************************************************************************
     *
     * 房间基础功能操作逻辑 end
     *
     ************************************************************************************************************************************************************************************/


    /*************************************************************************************************************************************************************************************
     *
     * 麦位相关操作逻辑 start
     *
     ************************************************************************************************************************************************************************************/


    @Override
    public void clickToWaitMicSeat(boolean showHeartCoin) {
        waitMicSeatButtonClick();
    }

    @Override
    public void onGotoMicSeat(String location) {
        // Radio rooms ignore the requested location and always go through the guard dialog.
        if (null != mRoomBean && "radio".equals(mRoomBean.getRoom_category())) {
            radioGruadMic();
        } else {
            if ("order".equals(mRoomBean.getRoom_category())) {
                if (HnUserControl.getInstance().haveSkill()) {
                    //申请上麦
                    HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                        @Override
                        public void onDismiss(HnOnDialogDismissBean seat) {
                            mRoomBean.setNew_wait_location("ordinary");
                            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(seat.getWaitCount()));
                            mRoomBean.setWait_flg("Y");
                            if (mSeatFragment != null) {
                                mSeatFragment.setWaitNumState("" + seat.getWaitCount(), 0, mRoomBean.getNew_wait_location());
                            }
                            setWaitMicNum();
                        }
                    }).show(mActivity.getSupportFragmentManager(), "");
                } else {
                    showRealNameDialog();
                }
            } else {
                // Non-radio, non-order rooms request the tapped location directly.
                mRoomBiz.setGoToSeat(mRoomId, location);
            }
        }
    }

    @Override
    public void onSetMicTimerState(String micSeatTimerStatus, String userId, String micSeat) {
        mRoomBiz.setMicTimerState(mRoomId, micSeatTimerStatus, userId, micSeat);
    }

    @Override
    public void onSetMicHeartCoin(String location, boolean open) {
        // Only opening resets the seat's heart coin, and closing sends no request.
        if (open) {
            mRoomBiz.resetMicHeartCoin(mRoomId, location);
        }
    }

    @Override
    public void onSetRoomMicLock(String micSeatStatus, String userId) {
        mRoomBiz.setRoomMicLock(mRoomId, micSeatStatus, userId);
    }

    @Override
    public void onChangeMicSeatNumber(int micNumber, int moveMicNumber) {
        // The move always starts from the current user's own seat, and micNumber is not sent.
        mRoomBiz.setChangeMicSeat(mRoomId, getMineSeatPosition(), moveMicNumber);
    }

    @Override
    public void onLeveaMicSeat(int number) {
        mRoomBiz.setLeaveMicSeat(mRoomId, number);
    }

    @Override
    public void onShowUserMessageDialig(String userID, boolean micSeat) {
        showUserDialog(userID, micSeat);
    }

    @Override
    public int getMineMicSeatPosition() {
        return getMineSeatPosition();
    }

    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        if (mSeatFragment != null) {
            return mSeatFragment.getMicSeatUserData();
        }
        // Without a seat fragment, callers get 8 empty vacancies instead of null.
        List<HnMicSeatVacancy> vacancyList = new ArrayList<>();
        for (int i=0;i < 8; i ++) {
            vacancyList.add(new HnMicSeatVacancy());
        }
        return vacancyList;
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        if (mSeatFragment != null) {
            return mSeatFragment.getMicSeatUserLocationData();
        }
        // Unlike the vacancy list, this returns null when there is no seat fragment.
        return null;
    }
}

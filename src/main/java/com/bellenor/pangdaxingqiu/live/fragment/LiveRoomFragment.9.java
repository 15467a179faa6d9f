package com.bellenor.pangdaxingqiu.live.fragment;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnBroadCastCurrentModel;
import com.seldarel.model.HnFansGroupInfoModel;
import com.seldarel.model.HnFansGroupJoinModel;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.seldarel.model.HnRoomChatRecordModel;
import com.seldarel.model.HnRoomMicTimerModel;
import com.seldarel.model.HnRoomOrderSkillModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetDialog;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetInfoModel;
import com.bellenor.pangdaxingqiu.room.manager.HnRedpacketAllManager;
import com.bellenor.pangdaxingqiu.room.manager.HnRoomRelationManager;
import com.bellenor.pangdaxingqiu.room.manager.TtEnterRoomManager;
import com.bellenor.pangdaxingqiu.room.manager.TtKnighthoodUpgradManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomNotifyManager;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEnterInfoModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMicOperateModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupSignDialog;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupUserNotJoinDialog;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for a live voice room's main screen. It receives the room's request results through
 * requestSuccess by tag, implements the mic-seat controller and music callbacks, and owns the
 * effect managers that clearData tears down.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener,
        HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;
    
    private HnBaseMicSeatFragment mSeatFragment;
    
    
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    
    private HnFansGroupInfoModel mFansGroupInfoModel;
    
    private String mRoomId;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;//房主信息
    
    private TtEnterRoomManager mEnterRoomManager;//进场特效
    private TtRoomGiftManager mGiftRoomManager;//礼物特效
    private TtRoomNotifyManager mNotifyManager;//房间公告特效
    private TtKnighthoodUpgradManager mKnighthoodUpgradManager;//骑士升级特效
    private GiftAnimationControl mGiftAnimationControl;//礼物动画
    private HnRedpacketAllManager mRedpacketAllManager;//红包特效
    
    private HnFansGroupBiz mFansBiz;
    private CountDownTimer mHostCountDownTimer;
    private CountDownTimer mRedpacketCountDownTimer;
    
    private boolean isFirstJoin;
    
    private HnRoomMessageBuffer msgBuffer;
    
    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;
    
    private HnRoomRelationManager mRelationManager;
    
    
    private HnRoomBiz mRoomBiz;
    private HnBroadCastBiz mBroadCastBiz;
    private HnNuggetBiz mNuggetBiz;
    
    
    /**
     * Releases every effect manager, timer and the seat fragment, then nulls each field. Each
     * block checks for null first, so calling this twice is harmless, and anything used afterwards
     * has to be created again.
     */
    private void clearData() {
        if (getSVGASpeak() != null) {
            getSVGASpeak().stopAnimation(true);
            getSVGASpeak().clearAnimation();
        }
        if (null != mRedpacketAllManager) {
            mRedpacketAllManager.clearAllData();
            mRedpacketAllManager = null;
            
        }
        if (null != mEnterRoomManager) {
            mEnterRoomManager.clearAllData();
            mEnterRoomManager = null;
            
        }
        if (null != mRelationManager) {
            mRelationManager.clearAllData();
            mRelationManager = null;
        }
        if (null != mGiftRoomManager) {
            mGiftRoomManager.clearAllData();
            mGiftRoomManager = null;
        }
        if (null != mNotifyManager) {
            mNotifyManager.clearAllData();
            mNotifyManager = null;
        }
        
        if (null != mKnighthoodUpgradManager) {
            mKnighthoodUpgradManager.clearAllData();
            mKnighthoodUpgradManager = null;
            
        }
        
        if (null != mGiftAnimationControl) {
            mGiftAnimationControl.clearData();
            mGiftAnimationControl = null;
            
        }
        // Timers are cancelled so their tick and finish callbacks do not run after teardown.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
            mHostCountDownTimer = null;
            
        }
        if (mRedpacketCountDownTimer != null) {
            mRedpacketCountDownTimer.cancel();
            mRedpacketCountDownTimer = null;
            
        }
        
        // The seat fragment's timers are cancelled before it is removed, so none can fire against
        // a detached fragment. commitAllowingStateLoss lets the removal go through even after the
        // host has saved its state, where a plain commit would throw.
        if (null != mSeatFragment) {
            mSeatFragment.cancelAllTimers();
            getChildFragmentManager().beginTransaction().remove(mSeatFragment).commitAllowingStateLoss();
            mSeatFragment = null;
        }
        
    }
    
    @Override
    public void requesting() {
        mActivity.showDoing("", null);
    }
    
    @Override
    public void requestSuccess(String tag, String url, Object data) {
        // A null activity or room biz means the fragment has already been cleared, so late
        // responses are dropped. That includes skipping done(), which would otherwise touch a
        // missing activity.
        if (mActivity == null || mRoomBiz == null) {
            return;
        }
        // The progress indicator from requesting() is dismissed before any tag is handled,
        // including the early returns below.
        mActivity.done();
        if ("BroadCastCurrent".equals(tag)) {
            HnBroadCastCurrentModel model = (HnBroadCastCurrentModel) data;
            // Broadcast data is applied only when T is non-empty.
            if (model == null || model.getD() == null || TextUtils.isEmpty(model.getT())) {
                return;
            }
            updateBroadCastData(model.getD().getRow(), model.getT());
            
        } else if ("RoomChatRecord".equals(tag)) {
            HnRoomChatRecordModel model = (HnRoomChatRecordModel) data;
            if (model == null || model.getD() == null || model.getD().getList() == null || model.getD().getList().size() <= 0) {
                // An empty or missing history still adds the system entries, so the chat never
                // starts blank.
                addPublicChatSysData(isFirstJoin);
                return;
            }
            if (mPublicChatAdapter != null) {
                // The record list is reversed in place before it is buffered, so messages enter
                // the buffer in the opposite order from the server's list.
                Collections.reverse(model.getD().getList());
                // Only non-hosts have history replayed. The host still gets the system entries and
                // the scroll below.
                if (!meIsHost()) {
                    for (int i = 0; i < model.getD().getList().size(); i++) {
                        
                        HnRoomChatRecordModel.DBean.ListBean bean = model.getD().getList().get(i);
                        if (null != msgBuffer) {
                            // text message
                            if ("word".equals(bean.getChat_type())) {
                                msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                        .setItemType(4)
                                        .setContent(bean.getContent())
                                        .setUserId(bean.getUser_id())
                                        .setUserName(bean.getUser_nickname())
                                        .setUserAvater(bean.getUser_avatar())
                                        .setUserTitleSource(bean.getUser_title_source())
                                        .setUserSex(bean.getUser_gender())
                                        .setUserRichLv(bean.getUser_rich_level())
                                        .setUserType(bean.getUser_role_flg())
                                        .setUserShowNew("Y".equals(bean.getUser_show_new()))
                                        .setGuardType(bean.getUser_radio_guard_top_flg())
                                        .setUserNumber(bean.getUser_number())
                                        .setUserCharmLv(bean.getUser_charm_level())
                                        .setUserNobilitySource(bean.getUser_nobility_source())
                                        .setUser_agent_category(bean.getUser_agent_category())
                                        .setFans_group_name(bean.getFans_group_name())
                                        .setFans_group_user_level(bean.getFans_group_user_level())
                                        .setIs_last_month_super_user(bean.getIs_last_month_super_user())
                                        .build());
                            } else if ("expression".equals(bean.getChat_type())) {
                                // expression message
                                msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                        .setItemType(24)
                                        .setContent(bean.getContent())
                                        .setUserId(bean.getUser_id())
                                        .setUserName(bean.getUser_nickname())
                                        .setUserAvater(bean.getUser_avatar())
                                        .setUserTitleSource(bean.getUser_title_source())
                                        .setUserSex(bean.getUser_gender())
                                        .setUserRichLv(bean.getUser_rich_level())
                                        .setUserType(bean.getUser_role_flg())
                                        .setUserShowNew("Y".equals(bean.getUser_show_new()))
                                        .setGuardType(bean.getUser_radio_guard_top_flg())
                                        .setUserNumber(bean.getUser_number())
                                        .setUserCharmLv(bean.getUser_charm_level())
                                        .setUserNobilitySource(bean.getUser_nobility_source())
                                        .setUser_agent_category(bean.getUser_agent_category())
                                        .setFans_group_name(bean.getFans_group_name())
                                        .setFans_group_user_level(bean.getFans_group_user_level())
                                        .setIs_last_month_super_user(bean.getIs_last_month_super_user())
                                        .build());
                            }
                            
                        }
                    }
                    
                }
                addPublicChatSysData(isFirstJoin);
                try {
                    if (mRecyclerMsg != null) {
                        // Scrolls to the last item, index getDefItemCount() - 1. With 10 items
                        // that is position 9. Any exception from the scroll is swallowed.
                        if (!mPublicChatAdapter.getData().isEmpty()) {
                            mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                        }
                    }
                    
                } catch (Exception e) {
                    
                }
            }
        } else if ("FansGroupInfo".equals(tag)) {
            // The model is kept even when it lacks group info. The dialogs below read from it.
            mFansGroupInfoModel = (HnFansGroupInfoModel) data;
            if (mFansGroupInfoModel != null && mFansGroupInfoModel.getD() != null && mFansGroupInfoModel.getD().getGroup_info() != null) {
                // Without owner info neither dialog can be built, so the response is dropped. The
                // free fans-group gift visibility is then left as it was.
                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null) {
                    return;
                }
                // "Y" means the current user is already in the group and gets the sign dialog. Any
                // other value opens the join dialog.
                if ("Y".equals(mFansGroupInfoModel.getD().getGroup_info().getMy_exists_flg())) {
                    HnFansGroupSignDialog.newInstance(mRoomBean.getRoom_owner_info().getUser_id(), mFansGroupInfoModel.getD().getFans_group_desc_url(), mRoomBean.getRoom_owner_info().getUser_nickname(), meIsHost()).setListener(new HnFansGroupSignDialog.OnDismissEvent() {
                        @Override
                        public void dismiss() {
                            
                        }
                    }).show(getChildFragmentManager(), "");
                } else {
                    HnFansGroupUserNotJoinDialog
                            .newInstance(mFansGroupInfoModel.getD().getGroup_info(), meIsHost(), mFansGroupInfoModel.getD().getUser_coin(), mFansGroupInfoModel.getD().getFans_group_desc_url(), mRoomBean.getRoom_owner_info().getUser_nickname())
                            .setOnJoinFansGroupListener(new HnFansGroupUserNotJoinDialog.OnJoinFansGroupListener() {
                                @Override
                                public void joinSuccess(HnFansGroupJoinModel.DBean bean) {
                                    // A successful join shows the free fans-group gift and starts
                                    // its countdown from the returned gift duration.
                                    if (mActivity != null && bean != null) {
                                        ((LiveRoomActivity) mActivity).setFreeFansGroupGiftVisible(true);
                                        ((LiveRoomActivity) mActivity).startFansGroupCountDown(bean.getGift_duration());
                                    }
                                    
                                }
                                
                                @Override
                                public void onDismiss() {
                                
                                }
                            })
                            .show(getChildFragmentManager(), "");
                }
                
            } else {
                //不在创建粉丝团房间
                ((LiveRoomActivity) mActivity).setFreeFansGroupGiftVisible(false);
            }
        } else if ("RoomEnterInfo".equals(tag)) {
            HnRoomEnterInfoModel model = (HnRoomEnterInfoModel) data;
            // Enter info is applied only when send_flgX is exactly "Y". An empty or missing flag
            // ends handling here.
            if (model == null || model.getD() == null || TextUtils.isEmpty(model.getD().getSend_flgX())) {
                
                return;
            }
            if ("Y".equals(model.getD().getSend_flgX())) {
                setRoomEnterInfo(model);
            }
        } else if ("RoomHostInviteUserMic".equals(tag)) {
            // nothing to do
        } else if ("RoomRejectHostInvite".equals(tag)) {
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) data;
            if (model == null || model.getD() == null || model.getD().getMsg_push_data() == null) {
                return;
            }
            if (getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
            }
        } else if ("RoomOrderChangeState".equals(tag)) {
            if (mOrderBean == null) {
                mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
            }
            // The order id is reset to "0". A bean is created first if none exists, so later reads
            // of mOrderBean are not null.
            mOrderBean.setId("0");
        } else if ("RoomOrderSkill".equals(tag)) {
            HnRoomOrderSkillModel model = (HnRoomOrderSkillModel) data;
            if (model.getD() == null || model.getD().getList() == null || model.getD().getList().size() <= 0) {
                // An empty or missing skill list only shows a toast. Nothing else changes.
                HnToastUtils.showToastShort("暂无可派单技能");
            }
        } else if ("RoomLeaveMicSeat".equals(tag)) {
            // Here url carries the seat number, not a URL. The down-mic state is set before the
            // seat number is parsed.
            setDownMicSeat(true);
            int seat = Integer.parseInt(url);
            // Seat numbers are 1-based and -1 means no seat. Seat 3 updates fragment index 2.
            if (-1 != seat) {
                if (null != mSeatFragment) {
                    
                    mSeatFragment.roomMicSeatUpOrDown(null, seat - 1, false);
                }
            }
        } else if ("RoomGotoSeat".equals(tag)) {
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) data;
            if (getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
            }
        } else if ("RoomMicLock".equals(tag)) {
            TtRoomMicOperateModel model = (TtRoomMicOperateModel) data;
            if (model == null || model.getD() == null) {
                return;
            }
            if (null != mSeatFragment) {
                
                // Seat numbers are converted to the fragment's 0-based index, so seat 1 locks
                // index 0.
                mSeatFragment.roomMicSeatLock(model.getD().getSeat_number() - 1, model.getD().getOpen_flg());
            }
        } else if ("RoomMicHeartCoinReset".equals(tag)) {
            try {
                int seat = Integer.parseInt(url);
                // Seat 0 is the host, whose heart value is kept in mHostMessage. It is created if
                // absent so the reset still reaches setHostHeart.
                if (seat == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                } else if (seat > 0) {
                    int index = seat - 1;
                    // A seat beyond the current mic-seat user list is ignored. With 8 users, seat
                    // 9 gives index 8 and is skipped.
                    if (index < getMicSeatUserData().size()) {
                        
                        if (null != mSeatFragment) {
                            
                            mSeatFragment.roomMicSeatHeartCoin(null, index, "0");
                        }
                    }
                    
                }
            } catch (Exception e) {
            
            }
        } else if ("RoomMicTimer".equals(tag)) {
            HnRoomMicTimerModel model = (HnRoomMicTimerModel) data;
            try {
                Integer.parseInt(model.getD().getSeat_number());
            } catch (Exception e) {
            
            }
        } else if ("ActivityBanner".equals(tag)) {
            HnRoomActivityBannerModel model = (HnRoomActivityBannerModel) data;
            // A missing list hides the banner. An empty list still goes to setBanner.
            if (model.getD() == null || model.getD().getList() == null) {
                if (mBannerActivity != null) {
                    mBannerActivity.setVisibility(View.GONE);
                }
                return;
            }
            // One list is reused across responses. It is cleared before the refill, so earlier
            // banners never stay behind.
            if (mBannerData == null) {
                mBannerData = new ArrayList<>();
            }
            mBannerData.clear();
            mBannerData.addAll(model.getD().getList());
            setBanner();
        } else if ("RoomSendRoomMsg".equals(tag)) {
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) data;
            
            // The returned push payload is handed to the activity's IM matching only when that
            // activity is a LiveRoomActivity.
            if (model.getD() != null && model.getD().getMsg_push_data() != null && getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
            }
        } else if ("RoomPKInfo".equals(tag)) {
            HnAcceptPkInviteModel model = (HnAcceptPkInviteModel) data;
            if (model.getD() == null) {
                return;
            }
            startPkMessage(model.getD());
        } else if ("NuggetInfo".equals(tag)) {
            HnNuggetInfoModel model = (HnNuggetInfoModel) data;
            if (null != model && model.getD() != null) {
                // The size argument is 1.34 times the screen width, converted from px to dp. A
                // 1080 px wide screen gives 1447.2 px before conversion.
                HnNuggetDialog.Companion.getInstance(mRoomId, HnDimenUtil.px2dip(mActivity
                        , (float) (HnSystemUtils.getScreenW(mActivity) * 1.34)), model.getD())
                        .show(mActivity.getSupportFragmentManager());
            }
        }
        
    }
    
}

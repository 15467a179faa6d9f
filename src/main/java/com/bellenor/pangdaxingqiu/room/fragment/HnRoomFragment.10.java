package com.bellenor.pangdaxingqiu.room.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.seldarel.model.HnBroadCastCurrentModel;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.seldarel.model.HnRoomCamptionModel;
import com.seldarel.model.HnRoomChatRecordModel;
import com.seldarel.model.HnRoomMicTimerModel;
import com.seldarel.model.HnRoomOrderSkillModel;
import com.seldarel.model.HnRoomPubMsgModle;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderInputMessageDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnPkNowFragment;
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetDialog;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetInfoModel;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEnterInfoModel;
import com.bellenor.pangdaxingqiu.room.model.HnSeatOperationModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMicOperateModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 房间
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;
    @BindView(R.id.mRlGoMic)
    LinearLayout mRlGoMic;
    @BindView(R.id.mTvGoMic)
    TextView mTvGoMic;
    private HnRoomBiz mRoomBiz;
    private HnPkNowFragment mPkFragment;
    private HnBaseMicSeatFragment mSeatFragment;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;
    private HnBroadCastBiz mBroadCastBiz;
    private TransformersTip mBossOrderPop;


    //公屏
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    private HnRoomPublicChatAdapter mPublicChatAdapter;//公屏
    private HnRoomMessageBuffer msgBuffer;//公屏消息缓冲区

    private boolean isMeOnSeat; // 是否麦上
    private boolean MINE_MIC_OPEN; // 用户自己开关关麦
    private boolean MINE_MIC_SERVER_OPEN; // 服务返回的信息状态判断


    //订单+麦上
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    @BindView(R.id.mIvCloseHostMic)
    ImageView mIvCloseHostMic;//主持麦克风禁用遮罩
    @BindView(R.id.mIvBossCloseMic)
    ImageView mIvBossCloseMic;//老板麦克风禁用遮罩

    //订单麦上+派单
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage; //主持
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage; //老板麦

    //订单麦上房间
    private boolean isFirstJoin;//是否第一次加入
    private HnSpeakHaloAnimator mPortraitAnimator;
    private HnSpeakHaloAnimator mPortraitBossAnimator;
    private HnNuggetBiz mNuggetBiz;


    /**
     * Dispatches on the request type. Each branch casts object to the model for that type, and the
     * seat branches also read point.
     */
    @Override
    public void requestSuccess(String type, String point, Object object) {
        // Nothing runs without a host activity or a room biz.
        if (null == mActivity || null == mRoomBiz) {
            return;
        }
        // done() runs before dispatch, so the loading state ends for every type, including
        // branches that return early.
        mActivity.done();
        if ("BroadCastCurrent".equals(type)) {
            HnBroadCastCurrentModel mBackModle = (HnBroadCastCurrentModel) object;
            if (mBackModle == null || mBackModle.getD() == null) {
                return;
            }
            // Both D and a non-empty T are required, because T is passed on with the row.
            if (TextUtils.isEmpty(mBackModle.getT())) {
                return;
            }
            updateBroadCastData(mBackModle.getD().getRow(), mBackModle.getT());
        } else if ("RoomChatRecord".equals(type)) {  //房间-公屏记录
            HnRoomChatRecordModel chatRecordModel = (HnRoomChatRecordModel) object;
            // An absent or empty history still adds the system tip, so the public screen is not
            // left blank.
            if (chatRecordModel == null ||
                    chatRecordModel.getD() == null
                    || chatRecordModel.getD().getList() == null
                    || chatRecordModel.getD().getList().size() <= 0) { //服务器没有记录
                addPublicChatSysData(isFirstJoin);//添加系统提示
                return;
            }
            // History is dropped when the adapter does not exist yet.
            if (mPublicChatAdapter == null) {
                return;
            }
            //倒转记录顺序后加入缓冲区
            Collections.reverse(chatRecordModel.getD().getList());
            HnRoomChatRecordModel.DBean.ListBean listBean;
            for (int i = 0; i < chatRecordModel.getD().getList().size(); i++) {
                listBean = chatRecordModel.getD().getList().get(i);
                // Without a buffer every record is skipped. Only "word" (item type 4) and
                // "expression" (item type 24) records are kept, and any other chat type is
                // dropped. The two builders differ only in item type.
                if (msgBuffer != null) {
                    if ("word".equals(listBean.getChat_type())) {
                        msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                .setItemType(4)
                                .setContent(listBean.getContent())
                                .setUserId(listBean.getUser_id())
                                .setUserName(listBean.getUser_nickname())
                                .setUserAvater(listBean.getUser_avatar())
                                .setUserTitleSource(listBean.getUser_title_source())
                                .setUserSex(listBean.getUser_gender())
                                .setUserRichLv(listBean.getUser_rich_level())
                                .setUserType(listBean.getUser_role_flg())
                                .setUserShowNew("Y".equals(listBean.getUser_show_new()))
                                .setGuardType(listBean.getUser_radio_guard_top_flg())
                                .setUserNumber(listBean.getUser_number())
                                .setUserCharmLv(listBean.getUser_charm_level())
                                .setUserNobilitySource(listBean.getUser_nobility_source())
                                .setUser_agent_category(listBean.getUser_agent_category())
                                .setIs_last_month_super_user(listBean.getIs_last_month_super_user())
                                .build());
                    } else if ("expression".equals(listBean.getChat_type())) {
                        msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                .setItemType(24)
                                .setContent(listBean.getContent())
                                .setUserId(listBean.getUser_id())
                                .setUserName(listBean.getUser_nickname())
                                .setUserAvater(listBean.getUser_avatar())
                                .setUserTitleSource(listBean.getUser_title_source())
                                .setUserSex(listBean.getUser_gender())
                                .setUserRichLv(listBean.getUser_rich_level())
                                .setUserType(listBean.getUser_role_flg())
                                .setUserShowNew("Y".equals(listBean.getUser_show_new()))
                                .setGuardType(listBean.getUser_radio_guard_top_flg())
                                .setUserNumber(listBean.getUser_number())
                                .setUserCharmLv(listBean.getUser_charm_level())
                                .setUserNobilitySource(listBean.getUser_nobility_source())
                                .setUser_agent_category(listBean.getUser_agent_category())
                                .setIs_last_month_super_user(listBean.getIs_last_month_super_user())
                                .build());
                    }
                }
            }
            // The system tip is added after the history, so it follows the loaded records.
            addPublicChatSysData(isFirstJoin);//添加系统提示
            try {
                // The isEmpty check keeps the scroll target from being -1. Any scroll failure is
                // ignored.
                if (mRecyclerMsg != null && !mPublicChatAdapter.getData().isEmpty()) {
                    mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                }
            } catch (Exception ex) {
                // 滚动失败时忽略
            }
        } else if ("RoomPubMsg".equals(type)) { //房间内-公屏数据
            HnRoomPubMsgModle roomPubMsgModle = (HnRoomPubMsgModle) object;
            if (roomPubMsgModle == null || roomPubMsgModle.getD() == null) {
                return;
            }
            roomPubMsgModle.getD().getList();

        } else if ("RoomEnterInfo".equals(type)) { //进入房间信息
            HnRoomEnterInfoModel enterInfoModel = (HnRoomEnterInfoModel) object;
            if (enterInfoModel == null || enterInfoModel.getD() == null) {
                return;
            }
            // Only send_flgX equal to "Y" applies the enter info. Empty or any other value is
            // ignored.
            if (TextUtils.isEmpty(enterInfoModel.getD().getSend_flgX())) {
                return;
            }
            if ("Y".equals(enterInfoModel.getD().getSend_flgX())) {
                setRoomEnterInfo(enterInfoModel);
            }
        } else if ("RoomOrderChangeState".equals(type)) {
            // A missing order bean is created so setBossOrderShow always has one to read. The tip
            // popup is closed before the boss order view is redrawn.
            if (null == mOrderBean) {
                mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
            }
            mOrderBean.setId("0");
            if (null != mBossOrderPop) {
                mBossOrderPop.dismissTip();
            }
            setBossOrderShow();
        } else if ("RoomOrderSkill".equals(type)) {
            HnRoomOrderSkillModel orderSkillModel = (HnRoomOrderSkillModel) object;
            // With no dispatchable skills, only a toast is shown and no dialog opens.
            if (orderSkillModel.getD() == null || orderSkillModel.getD().getList() == null || orderSkillModel.getD().getList().isEmpty()) {
                HnToastUtils.showToastShort("暂无可派单技能");
                return;
            }
            // The dialog reads the boss seat's user id, so mBossMessage must already be set.
            HnRoomOrderInputMessageDialog
                    .newInstance(mBossMessage.getUser_id(), mRoomId, orderSkillModel.getD().getList(), mOrderBean)
                    .show(mActivity.getSupportFragmentManager(), "");
        } else if ("RoomGotoHostSeat".equals(type)) { //房间--主持上麦
            // The host seat is filled from the local user's profile instead of waiting for a push.
            // Seat "0" matches leave type 0 below, and the voice flag and the own mic start open.
            mRlGoMic.setVisibility(View.GONE);
            HnStringModel stringModel = (HnStringModel) object;
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(stringModel.getD().getNew_wait_count().getOrdinary());
            mRoomBean.setRoom_total_radio_guard(stringModel.getD().getRoom_total_radio_guard());
            if (mHostMessage == null) {
                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
            }
            mHostMessage.setRoom_seat_number("0");
            mHostMessage.setUser_id(HnUserControl.getInstance().getUserId());
            mHostMessage.setUser_avatar(HnUserControl.getInstance().getUserAvatar());
            mHostMessage.setUser_nickname(HnUserControl.getInstance().getUserName());
            mHostMessage.setRoom_seat_voice_flg("Y");
            mHostMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
            mHostMessage.setUser_avatar_frame_svga(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame_svga());
            mHostMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            mHostMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
            setMineMicOpen(true);
            setHostMessage(mHostMessage, true);

            // Only the order-room seat fragment has a boss header to refresh.
            if (mSeatFragment != null && mRoomBean != null && "order".equals(mRoomBean.getRoom_category())) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    HnOrderMicSeatFragment orderMicSeatFragment = (HnOrderMicSeatFragment) mSeatFragment;
                    orderMicSeatFragment.changeOrderBossHeader();
                }
            }
            // The PK view is told that the current user is now the host.
            if (null != mPkFragment) {
                mPkFragment.setHostId(HnUserControl.getInstance().getUserId(), true);
            }
            return;
        } else if ("RoomLeaveMicSeat".equals(type)) { //下麦
            // Leaving a seat shows the go-to-mic button again and stops the host background
            // animation.
            mRlGoMic.setVisibility(View.VISIBLE);
            if (mActivity != null) {//下麦停止背景动画
                updateHostBgSvga(null);
            }
            setDownMicSeat(true);

            // point carries the seat code. 0 is the host seat, 9 is the boss seat, and -1 skips
            // the seat-list update. Any other value is a 1-based seat number passed to the seat
            // fragment as a 0-based index, so 3 becomes index 2. A non-numeric point throws
            // NumberFormatException out of this method.
            int leaveType = Integer.parseInt(point);
            if (0 == leaveType) { //主持麦下麦
                if (null != mPkFragment) {
                    mPkFragment.setHostId("", true);
                }
                if (mHostMessage == null) {
                    mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                }
                mHostMessage.setRoom_seat_number("0");
                // The fields are reset rather than nulling the bean, so setHostMessage still
                // receives an object. The mute overlay is hidden and the speaking halo is stopped.
                mHostMessage.setUser_id("0");
                mHostMessage.setUser_avatar("");
                mHostMessage.setUser_nickname("");
                mHostMessage.setUser_avatar_frame("0");
                mHostMessage.setUser_frame_source(null);
                mHostMessage.setUser_sound_wave_source("");

                mIvCloseHostMic.setVisibility(View.GONE);
                mHostMessage.setIs_last_month_super_user("");
                setHostMessage(mHostMessage, true);
                if (null != mPortraitAnimator) {
                    mPortraitAnimator.forceStop();
                }
            } else if (9 == leaveType) { //老板麦下麦
                // The boss seat is reset the same way as the host seat, with seat number "9", and
                // its overlay and halo are cleared.
                if (mBossMessage == null) {
                    mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                }
                mBossMessage.setRoom_seat_number("9");
                mBossMessage.setUser_id("0");
                mBossMessage.setUser_avatar("");
                mBossMessage.setUser_nickname("");
                mBossMessage.setUser_avatar_frame("0");
                mBossMessage.setUser_frame_source(null);
                mBossMessage.setUser_sound_wave_source("");

                mIvBossCloseMic.setVisibility(View.GONE);
                mBossMessage.setIs_last_month_super_user("");
                setBossMessage(mBossMessage);

                if (null != mPortraitBossAnimator) {
                    mPortraitBossAnimator.forceStop();
                }
            } else if (-1 != leaveType) {
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatUpOrDown(null, leaveType - 1, false);
                }
            }
            // Only the "free" model resets the button text and isMeOnSeat. Other models keep both
            // as they were.
            if ("free".equals(mRoomBean.getRoom_live_model())) {
                mTvGoMic.setText("上麦");
                isMeOnSeat = false;
            }
            if (mSeatFragment != null && mRoomBean != null && "order".equals(mRoomBean.getRoom_category())) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    HnOrderMicSeatFragment orderMicSeatFragment = (HnOrderMicSeatFragment) mSeatFragment;
                    orderMicSeatFragment.changeOrderBossHeader();
                }
            }
            // object is unboxed as a boolean; true asks the server for the host seat right after
            // leaving. A null or non-Boolean object ends up in the catch block and is only logged.
            try {
                boolean isGoToHost = (boolean) object;
                if (isGoToHost) {
                    mRoomBiz.setGoToHostSeat(mRoomId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ("RoomGotoSeat".equals(type)) { //房间内-上麦
            TtRoomSendMessageModel roomSendMessageModel = (TtRoomSendMessageModel) object;
            // The push data is handed to the activity before the live-model check, so it is
            // matched even when the response carries no live model.
            if (getActivity() instanceof HnRoomActivity) {
                ((HnRoomActivity) getActivity()).matchImMessage(roomSendMessageModel.getD().getMsg_push_data());
            }
            if (TextUtils.isEmpty(roomSendMessageModel.getD().getLive_model())) {
                return;
            }
            mRoomBean.setRoom_live_model(roomSendMessageModel.getD().getLive_model());

            // The user may take a seat directly only in three cases: an admin in a "normal" room,
            // an "add_room_seat" push, or auth_can_enter_seat set to "Y". Otherwise, in any model
            // other than "free", the user is put in the ordinary wait queue and is not seated.
            boolean isAbleUpMic = TtRoomConstans.userIsAdmin(mRoomBean.getUser_role_flg())
                    && "normal".equals(mRoomBean.getRoom_category());
            if (null != roomSendMessageModel.getD().getMsg_push_data() &&
                    "add_room_seat".equals(roomSendMessageModel.getD().getMsg_push_data().getType())) {
                isAbleUpMic = true;
            }

            if ("Y".equals(roomSendMessageModel.getD().getAuth_can_enter_seat())) {
                isAbleUpMic = true;
            }

            //排麦
            if (!"free".equals(roomSendMessageModel.getD().getLive_model()) && !isAbleUpMic) {
                // The queue state is written to the room bean before the seat fragment and the
                // wait counter are redrawn from it.
                mRoomBean.setNew_wait_location("ordinary");
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(roomSendMessageModel.getD().getNew_wait_count().getOrdinary());
                mRoomBean.setWait_flg("Y");
                if (mSeatFragment != null) {
                    mSeatFragment.setWaitNumState(roomSendMessageModel.getD().getNew_wait_count().getOrdinary() + "",
                            0, mRoomBean.getNew_wait_location());
                }
                setWaitMicNum();
                return;
            }

            // The server's mic permission is kept apart from the user's own toggle. setUpMicSeat
            // below receives the user's toggle, MINE_MIC_OPEN.
            if ("Y".equals(roomSendMessageModel.getD().getSeat_voice_flg())) { //打开麦权限
                MINE_MIC_SERVER_OPEN = true;
            } else {
                MINE_MIC_SERVER_OPEN = false;
            }

            // A saved seat number from the response takes priority over point. Either value must
            // parse as an int.
            if (!TextUtils.isEmpty(roomSendMessageModel.getD().getSave_seat_number())) {
                setUpMicSeat(Integer.parseInt(roomSendMessageModel.getD().getSave_seat_number()), MINE_MIC_OPEN, false);
                mRoomBean.setRoom_live_model(roomSendMessageModel.getD().getLive_model());
            } else {
                setUpMicSeat(Integer.parseInt(point), MINE_MIC_OPEN, false);
            }
            mTvGoMic.setText("下麦");
            isMeOnSeat = true;
        } else if ("RoomChangeMicSeat".equals(type)) { //麦上换麦
            HnSeatOperationModel seatOperationModel = (HnSeatOperationModel) object;
            // Only the "free" model refreshes the server mic flag on a seat change; other models
            // keep the previous value.
            if ("free".equals(seatOperationModel.getD().getLive_model())) {
                if ("Y".equals(seatOperationModel.getD().getSeat_voice_flg())) { //打开麦权限
                    MINE_MIC_SERVER_OPEN = true;
                } else {
                    MINE_MIC_SERVER_OPEN = false;
                }
            }

            // The old seat comes from the response and the new one from point. The own position is
            // set to the old seat before the seat fragment moves the user. Afterwards the own mic
            // is switched off and the mute state is redrawn.
            int oldMicPosion = Integer.parseInt(seatOperationModel.getD().getSave_seat_number());
            int newMicPosion = Integer.parseInt(point);
            setMineSeatPostion(oldMicPosion);

            if (null != mSeatFragment) {
                mSeatFragment.userChangeMicSeat(oldMicPosion, newMicPosion);
            }
            setMineMicOpen(false);
            setMicMuteState(false, false); //更新开关麦状态
        } else if ("RoomMicLock".equals(type)) { //麦位加锁
            TtRoomMicOperateModel mMicOperateModel = (TtRoomMicOperateModel) object;
            if (null != mMicOperateModel && mMicOperateModel.getD() != null) {
                if (mSeatFragment != null) {
                    // seat_number is 1-based and the seat fragment takes a 0-based index, so seat
                    // 1 locks index 0.
                    mSeatFragment.roomMicSeatLock(mMicOperateModel.getD().getSeat_number() - 1, mMicOperateModel.getD().getOpen_flg());
                }
            }
        } else if ("RoomMicHeartCoinReset".equals(type)) {//麦位心动币清零
            TtRoomSendMessageModel roomSendMessageModel = (TtRoomSendMessageModel) object;
            if (getActivity() instanceof HnRoomActivity) {
                ((HnRoomActivity) getActivity()).matchImMessage(roomSendMessageModel.getD().getMsg_push_data());
            }
        } else if ("RoomMicTimer".equals(type)) {//麦位计时
            HnRoomMicTimerModel roomMicTimerModel = (HnRoomMicTimerModel) object;
            try {
                Integer.parseInt(roomMicTimerModel.getD().getSeat_number());
            } catch (Exception ex) {
            }
        } else if ("ActivityBanner".equals(type)) {//获取房间内活动banner
            HnRoomActivityBannerModel bannerModel = (HnRoomActivityBannerModel) object;
            // A missing list hides the banner. An empty list is not hidden and is passed on to
            // setBanner.
            if (bannerModel.getD() == null || bannerModel.getD().getList() == null) {
                if (mBannerActivity != null) {
                    mBannerActivity.setVisibility(View.GONE);
                }
                return;
            }
            if (null == mBannerData) {
                mBannerData = new ArrayList<>();
            }
            // The banner data is replaced, not appended, on each response.
            mBannerData.clear();
            mBannerData.addAll(bannerModel.getD().getList());
            setBanner();
        } else if ("PartyRoomCamption".equals(type)) {
            HnRoomCamptionModel camptionModel = (HnRoomCamptionModel) object;
            if (camptionModel == null) {
                return;
            }
            if (camptionModel.getD() == null) {
                return;
            }
        } else if ("RoomPKInfo".equals(type)) {
            HnAcceptPkInviteModel inviteModel = (HnAcceptPkInviteModel) object;
            if (inviteModel.getD() == null) {
                return;
            }
            startPkMessage(inviteModel.getD());

        } else if ("RoomSendRoomMsg".equals(type)) { //房间全服飘屏
            TtRoomSendMessageModel roomScreenMsgModel = (TtRoomSendMessageModel) object;
            if (getActivity() instanceof HnRoomActivity) {
                ((HnRoomActivity) getActivity()).matchImMessage(roomScreenMsgModel.getD().getMsg_push_data());
            }
        } else if ("NuggetInfo".equals(type)) { //金蛋信息
            HnNuggetInfoModel infoModel = (HnNuggetInfoModel) object;
            if (infoModel == null || infoModel.getD() == null) {
                return;
            }
            // The dialog height is 1.34 times the screen width, converted to dp. A width of 1080
            // px gives 1447.2 px before conversion.
            float height = (float) (HnSystemUtils.getScreenW(mActivity) * 1.34);
            HnNuggetDialog
                    .Companion
                    .getInstance(mRoomId, HnDimenUtil.px2dip(mActivity, height), infoModel.getD())
                    .show(mActivity.getSupportFragmentManager());
        }
    }

}

package com.bellenor.pangdaxingqiu.live.fragment;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.userguide.hightlight.HighLight;
import com.hn.library.userguide.hightlight.interfaces.HighLightInterface;
import com.hn.library.userguide.hightlight.position.OnBottomPosCallback;
import com.hn.library.userguide.hightlight.position.OnRightPosCallback;
import com.hn.library.userguide.hightlight.position.OnTopPosCallback;
import com.hn.library.userguide.hightlight.shape.RectLightShape;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.model.HnNewUserRewardModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.HnRedpacketAllManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoResultCode;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomJoinGroupUtil;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog;

/**
 * Room screen fragment that joins the IM chat room, drives the mic-seat views, follows
 * background-music playback and shows red packets from this room and from other rooms.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mFrameMicSeat)
    FrameLayout mFrameMicSeat;
    @BindView(R.id.mRlAllRedpacket)
    RelativeLayout mRlAllRedpacket;
    @BindView(R.id.mTvRedpacketNum)
    SuperTextView mTvRedpacketNum;
    @BindView(R.id.mTvRedracketTime)
    TextView mTvRedracketTime;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;

    @BindView(R.id.mHScrollRedpacket)
    HorizontalScrollView mHScrollRedpacket;
    @BindView(R.id.mViewChat)
    View mViewChat;

    private String mNowRedpacketAllRoomId;
    private HnEnterRoomRedpacketBean.DataBean mRedpacketBean; //红包数据
    private HnNewUserRewardModel hnNewUserRewardModel;

    private void stopEggAnimation() {
        if (mEggAnimation != null) {
            mEggAnimation.cancel();
        }
    }

    /** 设置引导 */
    public void showGuide() {
        // The guide is shown once per install. The "Guide_Room" flag is set here when it shows and
        // in removeGuide, and is never cleared in this class.
        if(!HnPrefUtils.getBoolean("Guide_Room", false)) {
            if (mViewChat != null) {
                // The chat area is made visible only so the guide can highlight it. Every other
                // path hides it again.
                mViewChat.setVisibility(View.VISIBLE);
            }
            mHightLight = new HighLight(mActivity)
                    .autoRemove(false)
                    .intercept(true)
                    .addHighLight(R.id.mIvNoticeTitle, R.layout.guide_room_notice, new OnBottomPosCallback(0, 0), new RectLightShape())
                    .addHighLight(R.id.mFrameMicSeat, R.layout.guide_room_micseat, new OnTopPosCallback(0, 0.6f), new RectLightShape())
                    .addHighLight(R.id.mViewChat, R.layout.guide_room_publich_chat, new OnRightPosCallback(0, 28), new RectLightShape())
                    .addHighLight(R.id.mIvGift, R.layout.guide_room_send_gift, new OnTopPosCallback(10,-6.5f), new RectLightShape())

                    .setOnRemoveCallback(new HighLightInterface.OnRemoveCallback() {
                        @Override
                        public void onRemove() {
                            // While the guide is up, the new-user reward dialog waits until the
                            // guide is removed, so the two never overlap.
                            if(hnNewUserRewardModel != null) {
                                showFirstEnterRoomDialog(hnNewUserRewardModel.getGift_logo(), hnNewUserRewardModel.getGift_name(), hnNewUserRewardModel.getGift_num());
                            }
                        }
                    });
            // The flag is written before show(), so leaving the room mid-guide still counts as
            // having seen it.
            HnPrefUtils.setBoolean("Guide_Room", true);
            mHightLight.show();
        }else{
            if (mViewChat != null) {
                mViewChat.setVisibility(View.GONE);
            }

            // Without a guide, the reward dialog shows at once. It is skipped when no reward model
            // is set.
            if(hnNewUserRewardModel != null) {
                showFirstEnterRoomDialog(hnNewUserRewardModel.getGift_logo(), hnNewUserRewardModel.getGift_name(), hnNewUserRewardModel.getGift_num());
            }
        }
    }

    /**
     * Marks the guide as seen and hides the chat area, even if the guide was never shown.
     */
    public void removeGuide(){
        HnPrefUtils.setBoolean("Guide_Room", true);
        if(mHightLight != null && mHightLight.isShowing()){
            mHightLight.remove();
        }
        if(mViewChat != null) {
            mViewChat.setVisibility(View.GONE);
        }
    }

    private ZegoMusicPlayer mMusicManager;

    private HnMediaFileInfo mPlayMusicInfo;
    private CountDownTimer mRedpacketCountDownTimer;
    private HnRedpacketAllManager mRedpacketAllManager;
    private ObjectAnimator mEggAnimation;
    private HighLight mHightLight;

    /**
     * Caches the shared player on first use. playMusic reads the field directly, so it does
     * nothing until this has run at least once.
     */
    private ZegoMusicPlayer getMusicPlayer(){
        if(mMusicManager == null){
            mMusicManager = ZegoMusicPlayer.getInstance();
        }
        return mMusicManager;
    }

    private void showMusicDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        HnMusicHomeDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    //音乐部分-------------------------------------------------------------------------------------
    public void playMusic(){
        if(mMusicManager == null){
            return;
        }
        // An empty playlist returns here, before the loop.
        if(mMusicManager.getPlayList().size() <= 0){
            return;
        }
        for (int i = 0; i < mMusicManager.getPlayList().size(); i++) {
            HnMediaFileInfo mediaFileInfo = mMusicManager.getPlayList().get(i);
            // Only the first selected entry matters. If the player is already playing, the loop
            // stops without switching tracks.
            if(mediaFileInfo == null || !mediaFileInfo.isSelected()){
                continue;
            }else{
                if(mMusicManager.isPlaying()){
                    break;
                }else{
                    mMusicManager.playMusicFromIndex(i);
                    // Adapter position and resource id are copied from the same entry, so the list
                    // highlight and the player stay on one track.
                    mMusicManager.setCurrentPos(mediaFileInfo.getAdapterPos());
                    mMusicManager.setCurrentResId(mediaFileInfo.getResId());
                    break;
                }
            }
        }
    }

    //----------------------音乐播放状态---------------------------------------------------------------
    @Override
    public void onMusicPlayStateChange(HnMediaFileInfo param, int lastResId, ZegoResultCode stateCode) {
        // A null state callback is ignored and keeps the last known track.
        if(param == null){
            return;
        }
        mPlayMusicInfo = param;
        // An empty or missing playlist drops the current track, even though a callback just
        // arrived.
        if (mMusicManager == null || mMusicManager.getPlayList().size() == 0  ) {
            mPlayMusicInfo = null;
        }
    }

    @Override
    public void onMusicPlayProgress(int resId, long param1, long param2) {
        if (mMusicManager == null || mMusicManager.getCurrentResource() == null) {
            return;
        }
        // Tracks are matched by file path. When progress reports a different file, the current
        // track is taken from the player again.
        if (mPlayMusicInfo == null || !mPlayMusicInfo.getFilePath().equals(mMusicManager.getCurrentResource().getFilePath())) {
            mPlayMusicInfo = mMusicManager.getCurrentResource();
            if (mMusicManager == null || mMusicManager.getPlayList().size() == 0 ) {
                mPlayMusicInfo = null;
            }
        }

    }
    //end 音乐播放状态----------------------------------------
    //end 音乐部分--------------------------------------------------------------------------------------------------------

    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    private int mImReconnectNum;
    //    IMEVENT   im掉线重连
    private synchronized void judgeLoginReconnect(){
        // Re-joins only when IM reports it is not logged in. Passing true also re-fetches the room
        // detail and seats.
        if(HnUserControl.getInstance().isImNotLogin()){
            joinRoomGroup(true);
        }
    }

    /** 加入房间群组 isEnterRoom = 是否是进入房间 */
    private synchronized void joinRoomGroup(final boolean isEnterRoom){

        TtRoomJoinGroupUtil.getInstence().loginAndJoinRoom(mRoomId, isEnterRoom, new TtRoomJoinGroupUtil.TtRoomJoinGroupCallback() {
            @Override
            public void onSuccess(String roomId, boolean isEnterRoom) {
                // Any success resets the failure counter, so the limit of five counts consecutive
                // failures only.
                mImReconnectNum = 0;
                if(isEnterRoom){
                    OkGo.<TtEnterRoomMessageModel>post(NetConstant.setHttpUrl("/live/room/detail")).params("room_id", mRoomId).isMultipart(true).execute(new JsonCallback<TtEnterRoomMessageModel>() {
                        @Override
                        public void onRequestSuccess(TtEnterRoomMessageModel model, String errmgs) {
                            // The request can return after the fragment has left its activity. In
                            // that case the reply is dropped.
                            if(getActivity() == null){
                                return;
                            }
                            if (model.getD()!=null  && model.getD().getRoom_seat()!=null) {
                                try{
                                        // The seat list is refilled in place rather than replaced,
                                        // so mRoomBean keeps the same list object.
                                        mRoomBean.getRoom_seat().clear();
                                        mRoomBean.getRoom_seat().addAll(model.getD().getRoom_seat());
                                        setSeatData();
                                }catch (Exception e){
                                    HnLogUtils.e("ss");
                                }
                            } else {
                                // A reply without seat data is treated as the room no longer
                                // existing.
                                HnToastUtils.showToastShort("房间不存在");
                            }
                        }

                        @Override
                        public void onRequestFailure(int errorCode, String msg) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The counter starts at 0 and grows by one per failure. Failures one to five show
                // state 2 (reconnecting) and the error toast. From the sixth failure on, state 1
                // (disconnected) is shown. The callback does not retry itself.
                if(mImReconnectNum >= 5) {
                    if(getActivity() != null) {
                        HnToastUtils.showToastShort("由于网络波动，房间消息服务已断开，请检测网络并重新进入房间");
                    }
                    if(getActivity() != null){
                        // 1：连接已断开
                        ((LiveRoomActivity)getActivity()).setImConnectState(1);
                    }
                }else {
                    if(getActivity() != null){
                        // 2：正在重连
                        ((LiveRoomActivity)getActivity()).setImConnectState(2);

                    }
                    mImReconnectNum++;
                    HnToastUtils.showToastShort(msg + "：" + code);
                }
            }
        });
    }

    //红包部分------------------------------------------------------------------------------------------
    private synchronized void setRedpacketData(HnEnterRoomRedpacketBean.DataBean data){
        // Red packets appear only when the room flag is exactly "Y". Any other value, including
        // null, hides the panel.
        if(!"Y".equals(mRoomBean.getRed_envelope_flg())){
            mRlAllRedpacket.setVisibility(View.GONE);
            return;
        }
        mRedpacketBean = data;
        // The panel is hidden when there is no packet data or the room's packet count is 0.
        if(mRedpacketBean == null || !mRedpacketBean.havaRedpacket() || mRoomBean.getRed_envelope().getDataCount()==0){
            mRlAllRedpacket.setVisibility(View.GONE);
        }else{
            mRlAllRedpacket.setVisibility(View.VISIBLE);
            mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
            // The duration must be a plain decimal string of seconds. Integer.parseInt throws
            // NumberFormatException on anything else, including null or an empty string.
            startRedpacketTimer(Integer.parseInt(mRedpacketBean.getDuraiont_time()));
        }
    }

    private synchronized void startRedpacketTimer(int timeLong){
        // Any running countdown is cancelled first, so only one timer ever updates the label.
        if(mRedpacketCountDownTimer != null){
            mRedpacketCountDownTimer.cancel();
        }
        if(timeLong > 0) {
            // Seconds become milliseconds with a one-second tick. For example, "180" gives 180000
            // ms and about 180 ticks.
            mRedpacketCountDownTimer = new CountDownTimer(timeLong * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks can arrive after the view is released, so the label is touched only
                    // while both activity and view exist.
                    if (mActivity != null && mTvRedracketTime != null) {
                        mTvRedracketTime.setText(HnDateUtils.getMinute(millisUntilFinished / 1000));
                        if (mRedpacketBean != null) {
                            // The remaining time is stored in whole seconds. At 179500 ms left it
                            // stores 179.
                            mRedpacketBean.setResidueTime((int) (millisUntilFinished / 1000));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mActivity != null && mTvRedracketTime != null) {
                        mTvRedracketTime.setText("");
                        if (mRedpacketBean != null) {
                            mRedpacketBean.setResidueTime((int) (0));
                        }
                    }
                }
            };
            mRedpacketCountDownTimer.start();
        }else{
            // A zero or negative duration starts no timer. It only clears the label and the
            // remaining time.
            if(mTvRedracketTime != null) {
                mTvRedracketTime.setText("");
            }

            if (mRedpacketBean != null) {
                mRedpacketBean.setResidueTime(0);
            }
        }
    }
    private synchronized void setAllRedpacketMsg(HnRoomImMsgEntity imMsgEntity){

        // "all" marks a room-wide red packet. Any other type is an open-box notice and is handled
        // below.
        if("all".equals(imMsgEntity.getData().getGet_type())){
            if(mRoomId.equals(imMsgEntity.getData().getRoom_id())){
                // Every room-wide packet for this room raises the count, including ones that
                // arrive while an earlier packet is still active.
                mRoomBean.getRed_envelope().setDataCount(mRoomBean.getRed_envelope().getDataCount()+1);
                if(mRedpacketBean == null){
                    mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                }
                // Only the first packet fills the shared bean and starts the countdown. Later ones
                // only refresh the count label, so the timer is not restarted.
                if(!mRedpacketBean.havaRedpacket()){
                    mRedpacketBean.setRoom_id(imMsgEntity.getData().getRoom_id());
                    mRedpacketBean.setContent(imMsgEntity.getData().getContent());
                    // Packets that arrive through IM always get a fixed 180-second countdown,
                    // since the message carries no duration.
                    mRedpacketBean.setDuraiont_time("180");
                    mRedpacketBean.setGet_type(imMsgEntity.getData().getGet_type());
                    mRedpacketBean.setUser_id(imMsgEntity.getData().getFuser().getUser_id());
                    mRedpacketBean.setUser_avatar(imMsgEntity.getData().getFuser().getUser_avatar());
                    mRedpacketBean.setUser_nickname(imMsgEntity.getData().getFuser().getUser_nickname());
                    mRedpacketBean.setT_id(imMsgEntity.getData().getT_id());
                    setRedpacketData(mRedpacketBean);
                }else{
                    mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
                }
                //房间公屏显示消息
                if(imMsgEntity.getData().getFuser()!=null && !TextUtils.isEmpty(imMsgEntity.getData().getFuser().getUser_agent_category())){
                    // Item type 15 is the public-chat row for a red packet in this room.
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(15)
                            .setContent(imMsgEntity.getData().getContent())
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setRoomId(imMsgEntity.getData().getRoom_id())
                            .setUser_agent_category(imMsgEntity.getData().getFuser().getUser_agent_category())
                            .build(),null);
                }else{
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(15)
                            .setContent(imMsgEntity.getData().getContent())
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setRoomId(imMsgEntity.getData().getRoom_id())
                            .setUser_agent_category(imMsgEntity.getData().getUser_agent_category())
                            .build(),null);
                }
            }else{//红包来自其他房间
                // For a packet from another room, its T_id is kept in mNowRedpacketAllRoomId, and
                // a type 16 row names that room.
                mNowRedpacketAllRoomId = imMsgEntity.getData().getT_id();
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(16)
                        .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                        .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                        .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                        .setRoomId(imMsgEntity.getData().getRoom_id())
                        .setRoomName(imMsgEntity.getData().getRoom_name())
                        .build(),null);
                // The cross-room banner manager is created on first use and reused for every later
                // packet.
                if(mRedpacketAllManager == null){
                    mRedpacketAllManager = new HnRedpacketAllManager(mHScrollRedpacket,mActivity);
                }
                mRedpacketAllManager.addData(imMsgEntity.getData());
            }
        }else {
            // Open-box notices from other rooms are dropped. Only this room's notices reach the
            // chat, as type 13 rows tagged "openCan".
            if(mRoomId.equals(imMsgEntity.getData().getRoom_id())) {
                //开宝箱通知，仅当前房间显示
                if(imMsgEntity.getData().getFuser()!=null && !TextUtils.isEmpty(imMsgEntity.getData().getFuser().getUser_agent_category())){
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(13)
                            .setContent(imMsgEntity.getData().getContent())
                            .setRepacketId(imMsgEntity.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(imMsgEntity.getData().getFuser().getUser_agent_category())
                            .build(),null);
                }else{
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(13)
                            .setContent(imMsgEntity.getData().getContent())
                            .setRepacketId(imMsgEntity.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(imMsgEntity.getData().getUser_agent_category())
                            .build(),null);
                }
            }
        }
    }
    //end 红包部分-----------------------------------------------------------------------------------
}

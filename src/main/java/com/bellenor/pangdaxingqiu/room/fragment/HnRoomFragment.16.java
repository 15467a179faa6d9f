package com.bellenor.pangdaxingqiu.room.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.HnHeadWearContainerView;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.entity.TtSmallRoomGiftBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.HnMusicPlayBus;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.utils.HnServiceGameFloatScreenMapper;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room screen fragment: it routes event-bus messages, seat mic states and gift animations. Seat 0
 * is the host, seat 9 the boss, and seats 1..8 map to mic seat index (seat - 1).
 */
public class HnRoomFragment extends BaseFragment implements
        BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback{

    @BindView(R.id.mIvMic)
    ImageView mIvMic;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;


    @BindView(R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;
    @BindView(R.id.mSVGABossSpeak)
    SVGAImageView mSVGABossSpeak;

    /**
     * Screen position of the boss seat as {x, y}, read as [0] and [1] when building gift flight
     * paths.
     */
    private int[] mBossLocation;
    /**
     * Screen position of the host seat as {x, y}, used the same way as mBossLocation.
     */
    private int[] mHostLocation;

    @BindView(R.id.mIvBossHeadWear)
    HnHeadWearContainerView mIvBossHeadWear;
    @BindView(R.id.mIvCloseHostMic)
    ImageView mIvCloseHostMic;
    @BindView(R.id.mIvBossCloseMic)
    ImageView mIvBossCloseMic;

    /**
     * Set to the current time whenever sound level monitoring starts.
     */
    private long mRecommendRoomTime;

    private boolean mIsPlayMusic;
    private HnMediaFileInfo mPlayMusicInfo;
    /**
     * Whether the user's own mic is open; only setMicMuteState with isServerMic=true changes it.
     */
    private boolean MINE_MIC_OPEN = false;
    private TtRoomGiftManager mGiftRoomManager;

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;

    private boolean mRoomAnimOpen;
    private HnBaseMicSeatFragment mSeatFragment;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(EventBusBean bean){
        if(HnConstants.EventBus.Network_Change_Hint.equals(bean.getType())){
            if(getActivity() != null){
                ((HnRoomActivity)getActivity()).setImConnectState(HnNetworkUtils.NetworkType.NETWORK_NO == HnNetworkUtils.getNetworkType() ? 2 : 0);
            }
        }else if("service_game_float_screen".equals(bean.getType())){
            // A missing payload is passed on as null.
            List<HnRoomNotifyBean> roomNotifyList = HnServiceGameFloatScreenMapper.map(bean.getObj() != null ? bean.getObj().toString() : null);
            for (HnRoomNotifyBean roomNotifyBean : roomNotifyList){
                addNotifyAnim(roomNotifyBean);
            }
        }else if("room_heart_reconnect_im".equals(bean.getType())) {
            judgeLoginReconnect();
        }else if("Change_HeadWear_Success".equals(bean.getType())) {
            if (getMineSeatPosition() == 0) {
                mHostMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mHostMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                mHostMessage.setUser_avatar_frame_svga(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame_svga());
                if (mIvHeadWear != null){
                    if (TextUtils.isEmpty(mHostMessage.getUser_frame_source()) && TextUtils.isEmpty(mHostMessage.getUser_avatar_frame_svga())) {
                        mIvHeadWear.setVisibility(View.GONE);
                        mIvHeadWear.clearFrescoCacheUrl();
                    }else {
                        mIvHeadWear.setVisibility(View.VISIBLE);
                        mIvHeadWear.loadUrl(mHostMessage.getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mHostMessage.getUser_avatar_frame_svga()));
                    }
                }
            }
            // This else branch also runs for seat 0 and for positions below 0. The > 0 check below
            // limits it to seats 1..8, which map to mic seat index seat - 1.
            if (getMineSeatPosition() == 9) {
                // No boss data ends the whole handler.
                if (mBossMessage == null){return;}
                mBossMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mBossMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                if (mIvBossHeadWear != null){
                    if (TextUtils.isEmpty(mBossMessage.getUser_frame_source()) && TextUtils.isEmpty(mBossMessage.getUser_avatar_frame_svga())) {
                        mIvBossHeadWear.setVisibility(View.GONE);
                        mIvBossHeadWear.clearFrescoCacheUrl();
                    }else {
                        mIvBossHeadWear.setVisibility(View.VISIBLE);
                        mIvBossHeadWear.loadUrl(mBossMessage.getUser_frame_source(),mBossMessage.getUser_avatar_frame_svga());
                    }
                }
            } else {
                if (getMineSeatPosition() > 0) {
                    if (mSeatFragment != null){
                        mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, HnUserControl.getInstance().getUserInfo().getUser_avatar_frame(), null);
                    }
                }
            }
        }else if("Change_SpeakHalo_Success".equals(bean.getType())) {
            if (getMineSeatPosition() == 0) {
                if (mHostMessage != null){
                    mHostMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                }
                // The halo is applied to the view even when mHostMessage is null.
                setSvgaSpeakHalo(mSVGASpeak, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source(), true);
            }
            if (getMineSeatPosition() == 9) {
                if (mBossMessage != null){
                    mBossMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                }
                setSvgaSpeakHalo(mSVGABossSpeak, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source(), true);
            } else {
                if (getMineSeatPosition() > 0) {
                    if (mSeatFragment != null){
                        mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, null, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                    }
                }
            }
        }else if("User_Not_InThisRoom".equals(bean.getType())) {
            // The toast is shown before the activity check, so it appears even while the activity
            // is finishing.
            HnToastUtils.showToastShort("房间服务断开，请重新进入！！");
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ((HnRoomActivity)getActivity()).setCompleteLeaveRoom(true);
            setUserLeaveChannel();
            getActivity().finish();
        }else if("rand_reward_start".equals(bean.getType())) {
            HnImMessageBean messageBean = (HnImMessageBean) bean.getObj();
            // An empty or "0" reward id means there is no red packet, so the activity is only told
            // about real ids.
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getRand_reward_id()) && !"0".equals(messageBean.getData().getRand_reward_id()) && getActivity() != null) {
                ((HnRoomActivity)getActivity()).setRoomRedpacketId(messageBean.getData().getRand_reward_id(), messageBean.getData().getEnd_duration());
            }
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMsg_show())) {
                HnRoomPublicChatBean entity = new HnRoomPublicChatBean.Builder()
                        .setItemType(1)
                        .setContent(messageBean.getData().getMsg_show())
                        .build();
                addPublicChatData(entity, null);
            }
        }else if("rand_reward_show".equals(bean.getType())) {
            HnImMessageBean messageBean = (HnImMessageBean) bean.getObj();
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMsg_show())) {
                HnRoomPublicChatBean entity = new HnRoomPublicChatBean.Builder()
                        .setItemType(1)
                        .setContent(messageBean.getData().getMsg_show())
                        .build();
                addPublicChatData(entity, null);
            }
        }else if("rand_reward_end".equals(bean.getType())) {
            HnImMessageBean messageBean = (HnImMessageBean) bean.getObj();
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMsg_show())) {
                HnRoomPublicChatBean entity = new HnRoomPublicChatBean.Builder()
                        .setItemType(1)
                        .setContent(messageBean.getData().getMsg_show())
                        .build();
                addPublicChatData(entity, null);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(HnRoomImGiftMsgEntity.DataBean bean){
        // Gifts without a magical source are ignored. Every listed receiver gets the same source.
        if(getActivity() == null || bean == null || TextUtils.isEmpty(bean.getGift_magical_source())){return;}
        // seat 0 is the host, seat 9 the boss, other seats map to mic seat index - 1
        for(HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : bean.getUser_list()){
            if(userListBean.getRoom_seat_number() == 0){
                if (mHostMessage != null) {
                    mHostMessage.getMagicalUrls().add(bean.getGift_magical_source());
                    showMagicalGif(true);
                }
            }else if (userListBean.getRoom_seat_number() == 9) {
                if (mBossMessage != null){
                    mBossMessage.getMagicalUrls().add(bean.getGift_magical_source());
                    showMagicalGif(false);
                }
            } else {
                if (userListBean.getRoom_seat_number() > 0) {
                    if (mSeatFragment != null){
                        mSeatFragment.roomMicSeatMagical(bean.getGift_magical_source(),userListBean.getRoom_seat_number() - 1);
                    }
                }
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMusic(HnMusicPlayBus bus){
        // The music state is set to 1 only on play. Stopping leaves it as it was and only clears
        // the selected flag.
        bus.getInfo().setSelected(bus.isPlay());
        mPlayMusicInfo = bus.getInfo();
        if ((mIsPlayMusic = bus.isPlay()))
            mPlayMusicInfo.setMusicState(1);
        //记录是否播放音乐
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", mIsPlayMusic);
        // While the host's own mic is closed, setMineMuteState follows the music flag: true when
        // music starts, false when it stops.
        if (getMineSeatPosition() == 0 && !MINE_MIC_OPEN) {
            setMineMuteState(mIsPlayMusic);
        }
    }
    
    /**
     * Sets the mute state and mic icon for the user's current seat. When isServerMic is true,
     * MINE_MIC_OPEN is updated first, so every branch below reads the new value.
     */
    private void setMicMuteState(boolean isOpen, boolean isServerMic) {
        if (isServerMic) {
            setMineMicOpen(isOpen);
        }
        if (getMineSeatPosition() == 0) {
            // Host table: server change with music gives isOpen. Music without a server change
            // gives isOpen, but the icon shows MINE_MIC_OPEN. Mic open without music gives isOpen.
            // Otherwise both are forced to false.
            if (isServerMic && mIsPlayMusic) {
                setHostMuteState(isOpen);
                mIvMic.setSelected(isOpen);
            } else if(mIsPlayMusic){
                setHostMuteState(isOpen);
                mIvMic.setSelected(MINE_MIC_OPEN);
            } else if (MINE_MIC_OPEN) {
                setHostMuteState(isOpen);
                mIvMic.setSelected(isOpen);
            } else {
                setHostMuteState(false);
                mIvMic.setSelected(false);
            }
        } else {
            // Off the host seat, an open mic sets host mute to true and own mute to isOpen. A
            // closed mic forces own mute to false.
            if (MINE_MIC_OPEN) {
                setHostMuteState(true);
                setMineMuteState(isOpen);
                mIvMic.setSelected(isOpen);
            } else {
                setMineMuteState(false);
                mIvMic.setSelected(false);
            }
        }

        // The close-mic badge is shown exactly when MINE_MIC_OPEN is false.
        if (getMineSeatPosition() == 0) {
            if (MINE_MIC_OPEN) {
                mIvCloseHostMic.setVisibility(View.GONE);
            } else {
                mIvCloseHostMic.setVisibility(View.VISIBLE);
            }
        } else if (getMineSeatPosition() == 9) {
            if (MINE_MIC_OPEN) {
                mIvBossCloseMic.setVisibility(View.GONE);
            } else {
                mIvBossCloseMic.setVisibility(View.VISIBLE);
            }
        } else {
            if (getMineSeatPosition() > 0) {
                // The seat must fall inside the mic seat list. For example, seat 5 uses index 4
                // and needs at least 5 entries, otherwise nothing is updated.
                if (getMineSeatPosition() - 1 >= getMicSeatUserData().size()) {
                    return;
                }
                if (mSeatFragment != null){
                    mSeatFragment.roomMicSeatVoiceChange(getMineSeatPosition() - 1, MINE_MIC_OPEN ? "Y" : "N", true);
                }
            }
        }
    }

    /**
     * The seat position is stored first because every later step reads getMineSeatPosition().
     */
    private synchronized void setUpMicSeat(int seat, boolean isOpen, boolean isServerMic) {
        setMineSeatPostion(seat);
        setRoomMineMicVisibility(true);
        setShareMusicVisibility(true);
        setMicMuteState(isOpen, isServerMic);
        upOrDownMicChangeTeamStepName();

        // For the host, setMineMuteState(true) is the final call, made after the mic state has
        // been applied.
        if (getMineSeatPosition() == 0) {
            setMineMuteState(true);
        }
    }
    
    /**
     * Only starts monitoring. Passing false does nothing here.
     */
    private void setSoundLevelUpdate(boolean isOpen){
        if(isOpen){
            try {
                mRecommendRoomTime = System.currentTimeMillis();
                TtZegoInit.getInstance().getZegoAudioRoom().startSoundLevelMonitor(400);
            }catch (Exception e){}
        }
    }

    // ==========动画效果跑起来==================
    private synchronized void showGiftAnim(HnRoomImGiftMsgEntity.DataBean giftImMsgBean, List<HnRoomImGiftMsgEntity.DataBean.UserListBean> userListBeans, HnRoomImGiftMsgEntity.DataBean.FuserBean mFUserBean, String giftMsg, String giftName, String localImage, String svgaUrl, String mp4Url, String giftUrlJson, int vipId) {
        // Paths are tried in order: mp4 big animation, then drawn gift from JSON, then a small
        // flying gift for any non-.svga url (including an empty one), then the .svga big
        // animation.
        try {
            // With room animations off, no gift animation of any kind is shown.
            if(!mRoomAnimOpen){return;}
            if(!TextUtils.isEmpty(mp4Url) && mp4Url.endsWith(".mp4") && getActivity() != null){
                HnBigGiftBean mHnBigGiftBean = new HnBigGiftBean((mFUserBean != null ? mFUserBean.getUser_id() : ""), giftMsg, "", svgaUrl,
                        localImage, (mFUserBean != null ? mFUserBean.getUser_nickname() : ""), "", vipId,giftImMsgBean);
                mHnBigGiftBean.setBigGiftUrlMp4(mp4Url);
                ((HnRoomActivity) getActivity()).addRoomBigAnim(mHnBigGiftBean);
            }else if (!TextUtils.isEmpty(giftUrlJson) && !HnPrefUtils.getBoolean("DEVICE_NOT_REAL", false)){
                 OkGo.get(giftUrlJson)
                         .execute(new JsonCallback<String>() {
                            @Override
                             public void onRequestSuccess(String s, String msg) {
                                // The response is dropped if the fragment has no activity or the
                                // body is empty.
                                if (mActivity == null || TextUtils.isEmpty(s)) {
                                    return;
                                }
                                setScrawlGift(s, mFUserBean.getUser_id(), giftImMsgBean);
                            }
                            @Override
                            public void onRequestFailure(int errCode, String msg) {}
                        });
            }else if (TextUtils.isEmpty(svgaUrl) || !svgaUrl.endsWith(".svga")){
                List<HnMicSeatVacancy> micSeatVacancyList = getMicSeatUserData();
                // (-1, -1) marks an unknown sender position. Later checks treat any x <= 0 as
                // unknown.
                TtSmallRoomGiftBean sendPosition = new TtSmallRoomGiftBean(-1, -1);
                // A seat whose user id is "0" is treated as empty and never matches a sender or
                // receiver.
                if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && mFUserBean.getUser_id().equals(mHostMessage.getUser_id())) {
                    sendPosition.setSendX(mHostLocation[0]);
                    sendPosition.setSendY(mHostLocation[1]);
                } else if (mBossMessage != null && !"0".equals(mBossMessage.getUser_id()) && mFUserBean.getUser_id().equals(mBossMessage.getUser_id())) {
                    sendPosition.setSendX(mBossLocation[0]);
                    sendPosition.setSendY(mBossLocation[1]);
                } else {
                    // Without seat locations, no small gift is shown at all.
                    if (getMicSeatUserLocationData() == null){return;}
                    // Seat i in micSeatVacancyList and in the location list are taken to be the
                    // same seat.
                    for(int i= 0;i <micSeatVacancyList.size();i++){
                        if(mFUserBean.getUser_id().equals(micSeatVacancyList.get(i).getSeat().getUser_id())){
                            sendPosition.setSendX(getMicSeatUserLocationData().get(i).getX());
                            sendPosition.setSendY(getMicSeatUserLocationData().get(i).getY());
                            break;
                        }
                    }
                }
                // Each receiver gets a path from its seat to the sender's seat. It gets a path
                // with no start point when the sender's seat is unknown.
                List<TtSmallRoomGiftBean> roomGiftBeen = new ArrayList<>();
                for(HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : userListBeans){
                    if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && userListBean.getUser_id().equals(mHostMessage.getUser_id())) {
                        if (sendPosition.getSendX() > 0) {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mHostLocation[0], mHostLocation[1], sendPosition.getSendX(), sendPosition.getSendY()));
                        } else {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mHostLocation[0], mHostLocation[1], -1, -1));
                        }
                    } else if (mBossMessage != null && !"0".equals(mBossMessage.getUser_id()) && userListBean.getUser_id().equals(mBossMessage.getUser_id())) {
                        if (sendPosition.getSendX() > 0) {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mBossLocation[0], mBossLocation[1], sendPosition.getSendX(), sendPosition.getSendY()));
                        } else {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mBossLocation[0], mBossLocation[1], -1, -1));
                        }
                    } else {
                        if (getMicSeatUserLocationData() == null){return;}
                        for (int i = 0; i < micSeatVacancyList.size(); i++) {
                            // There is no break here, so a user found on more than one seat gets
                            // one entry per seat.
                            if (userListBean.getUser_id().equals(micSeatVacancyList.get(i).getSeat().getUser_id())) {
                                if (sendPosition.getSendX() > 0) {
                                    roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), sendPosition.getSendX(), sendPosition.getSendY()));
                                } else {
                                    roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), -1, -1));
                                }
                            }
                        }
                    }
                }
                // Nothing is queued when no receiver was found on any seat.
                if(roomGiftBeen.size() > 0){
                    mGiftRoomManager.addGiftMsg(roomGiftBeen, mFUserBean.getUser_id());
                }
            }else if(svgaUrl.endsWith(".svga") && getActivity() != null){
                HnBigGiftBean mHnBigGiftBean = new HnBigGiftBean((mFUserBean != null ? mFUserBean.getUser_id() : ""), giftMsg, "", svgaUrl,
                        localImage, (mFUserBean != null ? mFUserBean.getUser_nickname() : ""), "", vipId,giftImMsgBean);
                mHnBigGiftBean.setBigGiftUrlMp4(mp4Url);
                ((HnRoomActivity) getActivity()).addRoomBigAnim(mHnBigGiftBean);
            }
        }catch (Exception e){
            HnLogUtils.e("");
        }
    }
}

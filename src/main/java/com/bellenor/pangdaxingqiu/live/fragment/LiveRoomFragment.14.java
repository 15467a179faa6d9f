package com.bellenor.pangdaxingqiu.live.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.entity.TtSmallRoomGiftBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomNotifyManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.HnMusicPlayBus;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.utils.HnServiceGameFloatScreenMapper;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomFragment extends BaseFragment
        implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener,
        HnMicSeatController, ZegoMusicPlayCallback {

    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    private boolean isOnLive, mRoomAnimOpen;
    private boolean MINE_MIC_OPEN;
    private long mRecommendRoomTime;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvMic) ImageView mIvMic;

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;


    private TtRoomGiftManager mGiftRoomManager;

    private TCChatRoomMgr mTcChatRoomListener;
    private ObjectAnimator mEggAnimation;


    /**
     * 麦位UI
     */
    private HnBaseMicSeatFragment mSeatFragment;

    private String mMyStreamId;

    private ZegoMusicPlayer mMusicManager;
    private HnMediaFileInfo mPlayMusicInfo;

    private boolean mIsPlayMusic; // 是否播放音乐


    private TtRoomNotifyManager mNotifyManager;


    /**
     * Gift display order: an mp4 big animation wins, then a scrawl gift, then an svga big
     * animation, and otherwise a small icon flies from the sender to each receiver. Nothing is
     * shown while mRoomAnimOpen is false, and any exception is logged and dropped.
     */
    private synchronized void showGiftAnim(HnRoomImGiftMsgEntity.DataBean data, List<HnRoomImGiftMsgEntity.DataBean.UserListBean> userListBeans, HnRoomImGiftMsgEntity.DataBean.FuserBean fuserBean, String giftName, String giftSmallImgUrl, String giftImgUrl, String giftAnimationUrl, String giftAnimationUrlMp4, String scrawlUrl, int giftUnitPrice) {
        try {
            if (mRoomAnimOpen) {
                // Only URLs ending in ".mp4" take this path. Any scrawl or svga URL in the same
                // message is then ignored.
                if (!TextUtils.isEmpty(giftAnimationUrlMp4) && giftAnimationUrlMp4.endsWith(".mp4") && getActivity() != null) {
                    HnBigGiftBean ttBigGiftBean = new HnBigGiftBean(fuserBean != null ? fuserBean.getUser_id() : "", giftName, "", giftAnimationUrl, giftImgUrl, fuserBean != null ? fuserBean.getUser_nickname() : "", "", giftUnitPrice, data);
                    ttBigGiftBean.setBigGiftUrlMp4(giftAnimationUrlMp4);
                    ((LiveRoomActivity) getActivity()).addRoomBigAnim(ttBigGiftBean);
                    return;
                }

                // This returns right after starting the request, so a failed or empty scrawl
                // response shows nothing and never falls back to svga or the small icon.
                if (!TextUtils.isEmpty(scrawlUrl) && !HnPrefUtils.getBoolean("DEVICE_NOT_REAL", false)) {
                    OkGo.get(scrawlUrl).execute(new JsonCallback<String>() {

                        @Override
                        public void onRequestSuccess(String json, String errorCode) {
                            // The response arrives later, so the fragment may have detached by
                            // then.
                            if (mActivity != null) {
                                if (!TextUtils.isEmpty(json)) {
                                    setScrawlGift(json, fuserBean.getUser_id(), data);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(int code, String msg) {

                        }
                    });
                    return;
                }
                // 非真实设备不播放svga
                if (!TextUtils.isEmpty(giftAnimationUrl) && giftAnimationUrl.endsWith(".svga") && !HnPrefUtils.getBoolean("DEVICE_NOT_REAL", false)) {

                    if (giftAnimationUrl.endsWith(".svga") && getActivity() != null) {
                        HnBigGiftBean ttBigGiftBean = new HnBigGiftBean(fuserBean != null ? fuserBean.getUser_id() : "", giftName, "", giftAnimationUrl, giftImgUrl, fuserBean != null ? fuserBean.getUser_nickname() : "", "", giftUnitPrice, data);
                        ttBigGiftBean.setBigGiftUrlMp4(giftAnimationUrlMp4);
                        ((LiveRoomActivity) getActivity()).addRoomBigAnim(ttBigGiftBean);
                    }
                } else {
                    // This branch is also reached when an svga URL exists but DEVICE_NOT_REAL is
                    // set, so such devices get the small flying icon instead.
                    List<HnMicSeatVacancy> micSeatVacancies = getMicSeatUserData();
                    // -1/-1 means the sender has no known position. Receivers then get a -1/-1
                    // start point.
                    TtSmallRoomGiftBean sendData = new TtSmallRoomGiftBean(-1, -1);
                    // A host user_id of "0" means the host seat is empty. The sender counts as the
                    // host only when the seat is filled and the ids match; otherwise the sender is
                    // looked up among the mic seats.
                    if (mHostMessage == null || "0".equals(mHostMessage.getUser_id()) || !fuserBean.getUser_id().equals(mHostMessage.getUser_id())) {
                        if (getMicSeatUserLocationData() == null) {
                            return;
                        }
                        // The seat list and the location list must be in the same order, because
                        // index i of one is used to read the other.
                        for (int i = 0; i < micSeatVacancies.size(); i++) {
                            if (fuserBean.getUser_id().equals(micSeatVacancies.get(i).getSeat().getUser_id())) {
                                sendData.setSendX(getMicSeatUserLocationData().get(i).getX());
                                sendData.setSendY(getMicSeatUserLocationData().get(i).getY());
                                break;
                            }
                        }
                    } else {
                        sendData.setSendX(((LiveRoomActivity) getActivity()).mHostLocation[0]);
                        sendData.setSendY(((LiveRoomActivity) getActivity()).mHostLocation[1]);
                    }
                    List<TtSmallRoomGiftBean> dataList = new ArrayList<>();
                    for (HnRoomImGiftMsgEntity.DataBean.UserListBean bean : userListBeans) {
                        if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && bean.getUser_id().equals(mHostMessage.getUser_id())) {
                            // When the sender was not found, sendX stays at -1, so the receiver
                            // gets a -1/-1 start point instead of the sender's position.
                            if (sendData.getSendX() > 0) {
                                dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, ((LiveRoomActivity) getActivity()).mHostLocation[0], ((LiveRoomActivity) getActivity()).mHostLocation[1], sendData.getSendX(), sendData.getSendY()));
                            } else {
                                dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, ((LiveRoomActivity) getActivity()).mHostLocation[0], ((LiveRoomActivity) getActivity()).mHostLocation[1], -1, -1));
                            }
                            // The host receiver is handled here and must not also be matched
                            // against the mic seats.
                            continue;
                        }
                        // A missing location list aborts the whole method, so receivers already
                        // collected are not animated either.
                        if (getMicSeatUserLocationData() == null) {
                            return;
                        }
                        for (int i = 0; i < micSeatVacancies.size(); i++) {
                            if (bean.getUser_id().equals(micSeatVacancies.get(i).getSeat().getUser_id())) {
                                if (sendData.getSendX() > 0) {
                                    dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), sendData.getSendX(), sendData.getSendY()));
                                } else {
                                    dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), -1, -1));
                                }
                            }
                        }
                    }
                    // If no receiver matched a seat, nothing is queued.
                    if (dataList.size() > 0) {
                        mGiftRoomManager.addGiftMsg(dataList, fuserBean.getUser_id());
                    }
                }
            }
        } catch (Exception e) {
            HnLogUtils.e("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(HnRoomImGiftMsgEntity.DataBean data) {
        if (getActivity() == null) {
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.getGift_magical_source())) {
            for (HnRoomImGiftMsgEntity.DataBean.UserListBean bean : data.getUser_list()) {
                // Seat number 0 is the host; mic seats are numbered from 1, and seat n maps to
                // index n-1. For a non-host the index is negated: seat 3 gives 2 for the host and
                // -2 otherwise, while seat 1 gives 0 in both cases.
                if (bean.getRoom_seat_number() == 0) {
                    if (mHostMessage != null) {
                        mHostMessage.getMagicalUrls().add(data.getGift_magical_source());
                        showMagicalGif(true);
                    }
                } else if (bean.getRoom_seat_number() > 0) {
                    if (mSeatFragment != null) {
                        if (meIsHost()) {
                            mSeatFragment.roomMicSeatMagical(data.getGift_magical_source(), bean.getRoom_seat_number() - 1);
                        } else {
                            mSeatFragment.roomMicSeatMagical(data.getGift_magical_source(), 0 - (bean.getRoom_seat_number() - 1));
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(EventBusBean data) {
        if (HnConstants.EventBus.Network_Change_Hint.equals(data.getType())) {
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).setImConnectState(HnNetworkUtils.NetworkType.NETWORK_NO == HnNetworkUtils.getNetworkType() ? 2 : 0);
            }
        } else if ("service_game_float_screen".equals(data.getType())) {
            // The manager must exist before notices are added to it in the loop below.
            initNotifyManager();
            List<HnRoomNotifyBean> list = HnServiceGameFloatScreenMapper.map(data.getObj() != null ? data.getObj().toString() : null);
            for (HnRoomNotifyBean bean : list) {
                mNotifyManager.addRoomNotify(bean);
            }
        } else if ("room_heart_reconnect_im".equals(data.getType())) {
            judgeLoginReconnect();
        } else if ("Change_HeadWear_Success".equals(data.getType())) {
            // Mine seat position 0 is the host seat, values above 0 are mic seats with index
            // position-1, and -1 means not on mic.
            if (getMineSeatPosition() == 0) {
                mHostMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mHostMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                if (getIvHeadWear() != null) {
                    if (!TextUtils.isEmpty(mHostMessage.getUser_frame_source())) {
                        getIvHeadWear().setVisibility(View.VISIBLE);
                        getIvHeadWear().loadUrl(mHostMessage.getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mHostMessage.getUser_avatar_frame_svga()));
                    } else {
                        getIvHeadWear().setVisibility(View.GONE);
                        getIvHeadWear().clearFrescoCacheUrl();
                    }
                }
            }
            if (getMineSeatPosition() > 0 && mSeatFragment != null) {
                mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, HnUserControl.getInstance().getUserInfo().getUser_avatar_frame(), null);
            }
        } else if ("Change_SpeakHalo_Success".equals(data.getType())) {
            if (getMineSeatPosition() == 0) {
                if (mHostMessage != null) {
                    mHostMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                }
                if (getSVGASpeak() != null) {
                    setSvgaSpeakHalo(getSVGASpeak(), HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source(), true);
                }
            }
            if (getMineSeatPosition() > 0 && mSeatFragment != null) {
                mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, null, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
            }

        } else if ("User_Not_InThisRoom".equals(data.getType())) {
            HnToastUtils.showToastShort("房间服务断开，请重新进入");
            // The room is marked as fully left before the audio channel is left and the activity
            // finishes.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                setUserLeaveChannel();
                getActivity().finish();
            }
        } else if ("rand_reward_start".equals(data.getType())) {
            HnImMessageBean dataBean = (HnImMessageBean) data.getObj();
            // A reward id of "0" is treated the same as no reward.
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getRand_reward_id()) && !"0".equals(dataBean.getData().getRand_reward_id())) {
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).setRoomRedpacketId(dataBean.getData().getRand_reward_id(), dataBean.getData().getEnd_duration());
                }
            }
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getMsg_show())) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(1).setContent(dataBean.getData().getMsg_show()).build(), null);
            }
        } else if ("rand_reward_show".equals(data.getType())) {
            HnImMessageBean dataBean = (HnImMessageBean) data.getObj();
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getMsg_show())) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(1).setContent(dataBean.getData().getMsg_show()).build(), null);
            }
        } else if ("rand_reward_end".equals(data.getType())) {
            HnImMessageBean dataBean = (HnImMessageBean) data.getObj();
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getMsg_show())) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(1).setContent(dataBean.getData().getMsg_show()).build(), null);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMusic(HnMusicPlayBus data) {
        // The music item's selected flag mirrors the play state. State 1 is set only when playing
        // starts and is not reset on stop.
        data.getInfo().setSelected(data.isPlay());
        mPlayMusicInfo = data.getInfo();
        mIsPlayMusic = data.isPlay();
        if (mIsPlayMusic) {
            mPlayMusicInfo.setMusicState(1);
        }
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", mIsPlayMusic);
        // A host with the mic closed still publishes while music plays and stops publishing when
        // it stops.
        if (getMineSeatPosition() == 0 && !MINE_MIC_OPEN) {
            setMineMuteState(mIsPlayMusic);
        }
    }


    //开启扬声器声音检测
    private void setSoundLevelUpdate(boolean openRoom) {
        if (openRoom) {
            try {
                mRecommendRoomTime = System.currentTimeMillis();
                // Volume levels are reported every 400 ms. The start time is recorded first, and a
                // failure to start is ignored.
                TtZegoInit.getInstance().getZegoAudioRoom().startSoundLevelMonitor(400);
            } catch (Exception e) {
            }
        }
    }

    private void setAudioVolumeItemState(String streamID) {
        List<HnMicSeatVacancy> array = getMicSeatUserData();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == null || array.get(i).getSeat() == null || "0".equals(array.get(i).getSeat().getUser_id())) {
                continue;
            }
            // A stream belongs to a seat when it starts with "<roomId>_<userId>" or equals the
            // user id. Only the first matching seat is animated; seats with user "0" are empty.
            if (streamID.startsWith(mRoomId + "_" + array.get(i).getSeat().getUser_id()) || streamID.equals(array.get(i).getSeat().getUser_id())) {
                // The speaking animation runs only while the activity is resumed.
                if (mSeatFragment != null && mActivity.mActivityOnResume) {
                    mSeatFragment.startAnimations(i);
                }
                break;
            }
        }
    }

    /**
     * Host: with music playing the mic hardware follows userMicOpen, but for another user's change
     * the icon keeps showing my own mic flag. Without music, a closed own mic forces both off.
     * Mic-seat user: an open mic enables the hardware and publishes by userMicOpen, and a closed
     * mic stops publishing.
     */
    private void setMicMuteState(boolean userMicOpen, boolean mine) {
        if (mine) {
            setMineMicOpen(userMicOpen);
        }
        if (getMineSeatPosition() == 0) {
            if (mine && mIsPlayMusic) {
                setHostMuteState(userMicOpen);
                mIvMic.setSelected(userMicOpen);
            } else if (mIsPlayMusic) {
                setHostMuteState(userMicOpen);
                mIvMic.setSelected(MINE_MIC_OPEN);
            } else if (MINE_MIC_OPEN) {
                setHostMuteState(userMicOpen);
                mIvMic.setSelected(userMicOpen);
            } else {
                setHostMuteState(false);
                mIvMic.setSelected(false);
            }
        } else {
            if (MINE_MIC_OPEN) {
                setHostMuteState(true);
                setMineMuteState(userMicOpen);
                mIvMic.setSelected(userMicOpen);
            } else {
                setMineMuteState(false);
                mIvMic.setSelected(false);
            }
        }

        // The host's closed-mic marker is shown only while live with the mic closed.
        if (getMineSeatPosition() == 0) {
            if (getIvCloseHostMic() != null) {
                if (isOnLive) {
                    if (MINE_MIC_OPEN) {
                        getIvCloseHostMic().setVisibility(View.GONE);
                    } else {
                        getIvCloseHostMic().setVisibility(View.VISIBLE);
                    }
                } else {
                    getIvCloseHostMic().setVisibility(View.GONE);
                }
            }
        } else if (getMineSeatPosition() > 0 && !getMicSeatUserData().isEmpty()) {
            for (int i = 0; i < getMicSeatUserData().size(); i++) {
                // The seat number is stored as a string, so the position is compared in text form.
                if (getMicSeatUserData().get(i) != null && getMicSeatUserData().get(i).getSeat() != null && (getMineSeatPosition() + "").equals(getMicSeatUserData().get(i).getSeat().getRoom_seat_number())) {
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatVoiceChange(i, MINE_MIC_OPEN ? "Y" : "N", true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Mute state is applied only while live. The host starts publishing only when live and stops
     * otherwise.
     */
    private synchronized void setUpMicSeat(int mPostion, boolean micOpen, boolean mine) {
        setMineSeatPostion(mPostion);
        setRoomMineMicVisibility(true);
        if (isOnLive) {
            setMicMuteState(micOpen, mine);
        }
        if (getMineSeatPosition() == 0) {
            setMineMuteState(isOnLive);
        }
    }

    /**
     * Publishing stops before the seat is cleared. The position becomes -1, the mic flag is reset
     * and music is stopped and forgotten.
     */
    private synchronized void setDownMicSeat(boolean shouldUpdate) {
        setMineMuteState(false);
        setRoomMineMicVisibility(false);
        mRoomBean.setWait_flg("N");
        setUserLeaveMicSeat();
        setMineSeatPostion(-1);
        setMineMicOpen(false);
        mPlayMusicInfo = null;
        mIsPlayMusic = false;
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        mMusicManager.stop();
    }

    private void setMineMicOpen(boolean isOpen) {
        MINE_MIC_OPEN = isOpen;
        // The mic flag is also saved in prefs so it can be read outside this fragment. Leaving the
        // channel clears it.
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", isOpen);
    }

    // 麦上用户[闭麦，开麦，下麦]
    public void setMineMuteState(boolean audioOpen) {
        if (audioOpen) {
            // The current mic flag is passed along, so the stream can be published while the mic
            // is closed.
            TtZegoInit.getInstance().startPublishingStream(mMyStreamId, MINE_MIC_OPEN, mRoomId);
        } else {
            TtZegoInit.getInstance().stopPublishingStream();
        }
    }

    // 房主[开麦，闭麦]
    private void setHostMuteState(boolean audioOpen) {
        TtZegoInit.getInstance().openMic(audioOpen);
    }

    // 听众[开麦，闭麦]
    private void setOtherMuteState(boolean audioOpen) {
        TtZegoInit.getInstance().openSpeaker(audioOpen);
    }

    // 下麦时停止推流
    public void setUserLeaveMicSeat() {
        TtZegoInit.getInstance().stopPublishingStream();
    }

    // 离开房间的所有音频流
    public void setUserLeaveChannel() {
        // Getting off the mic first stops publishing and music before the IM group and the audio
        // room are left.
        if (getMineSeatPosition() > -1) {
            setDownMicSeat(true);
        }
        if (mTcChatRoomListener != null) {
            mTcChatRoomListener.quitGroup(mRoomId);
        }
        TtZegoInit.getInstance().setUserLeaveChannel(mRoomId);
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
    }

    // 呼吸动画，可以通过调用ObjectAnimator.cancel()方法停止
    private void startShakeByPropertyAnim(View view) {
        if (view == null)
            return;
        // The scale goes 1 → 0.85 → 1 over 1800 ms and repeats forever. The reference is kept so
        // the animation can be cancelled or restarted.
        mEggAnimation = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1f, 0.85f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.85f, 1f));
        mEggAnimation.setDuration(1800);
        mEggAnimation.setRepeatCount(ValueAnimator.INFINITE);
        // 开始动画
        mEggAnimation.start();
    }

    private void startEggAnimation() {
        // Nothing happens until startShakeByPropertyAnim has created the animator.
        if (mEggAnimation != null) {
            mEggAnimation.start();
        }
    }

}

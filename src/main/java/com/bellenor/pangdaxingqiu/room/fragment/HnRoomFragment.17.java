package com.bellenor.pangdaxingqiu.room.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.userguide.newbieguide.NewbieGuide;
import com.hn.library.userguide.newbieguide.core.Controller;
import com.hn.library.userguide.newbieguide.listener.OnLayoutInflatedListener;
import com.hn.library.userguide.newbieguide.model.GuideHighLight;
import com.hn.library.userguide.newbieguide.model.GuidePage;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnMediaFileInfo;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomGuideDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoResultCode;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomJoinGroupUtil;

/**
 * Room screen fragment. It hosts the bottom bar, follows chat-room events, handles mic seats and
 * receives music player callbacks.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener
    , HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mIvHost)
    FrescoImageView mIvHost;//主持相关
    @BindView(R.id.mIvMic)
    ImageView mIvMic;//开麦闭麦相关
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift; //礼物相关
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion; //表情相关
    @BindView(R.id.mIvMore)
    ImageView mIvMore;//其他相关
    @BindView(R.id.mIvPublicChat)
    TextView mIvPublicChat;// 公屏聊天


    /**
     * Mirrored into "ROOM_SAVE_NOW_MIC_OPEN" by setMineMicOpen.
     */
    private boolean MINE_MIC_OPEN = false;
    private String mMyStreamId;

    private TCChatRoomMgr mTcChatRoomListener;
    private boolean mIsPlayMusic;
    private HnMediaFileInfo mPlayMusicInfo;
    private int mImReconnectNum;
    private Handler mHandler;
    private Controller mGuideController;
    private ZegoMusicPlayer mMusicManager;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    private boolean isFirstJoin;

    /**
     * Keeps the field and the saved "ROOM_SAVE_NOW_MIC_OPEN" value in step. Change MINE_MIC_OPEN
     * only through here.
     */
    private void setMineMicOpen(boolean isOpen) {
        MINE_MIC_OPEN = isOpen;
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN",MINE_MIC_OPEN);
    }

    /**
     * The views may already be unbound, so each one is checked before use.
     */
    private void setRoomMineMicVisibility(boolean isVisible){
        if(mIvMic!=null){
            mIvMic.setVisibility(isVisible? View.VISIBLE:View.GONE);
        }
        if(ivEmotion!=null){
            ivEmotion.setVisibility(isVisible? View.VISIBLE:View.GONE);
        }
    }
    /**
     * 设置麦上人的闭麦状态
     */
    public void setMineMuteState(boolean isOpen) {
        if(isOpen) {
            // The current MINE_MIC_OPEN value is passed, so the mic state at publish start follows
            // the last setMineMicOpen call.
            TtZegoInit.getInstance().startPublishingStream(mMyStreamId,MINE_MIC_OPEN,mRoomId);
        }else {
            TtZegoInit.getInstance().stopPublishingStream();
        }
    }

    /**
     * 设置自己是否开麦
     */
    private void setHostMuteState(boolean isOpen) {
       // true turns on the local microphone, false turns it off. This does not touch the published
       // stream.
       if(isOpen){
           TtZegoInit.getInstance().openMic(true);
       }else {
           TtZegoInit.getInstance().openMic(false);
       }
    }

    /**
     * 设置听众的声音
     */
    private void setOtherMuteState(boolean isOpen) {
        // Controls playback of other users' audio.
        TtZegoInit.getInstance().openSpeaker(isOpen);
    }

    /**
     * 下麦
     */
    public void setUserLeaveMicSeat() {
        TtZegoInit.getInstance().stopPublishingStream();
    }

    public void setUserLeaveChannel() {
        // A seat position of -1 means not on a seat. The seat is left first, so publishing and
        // music stop before the group is quit and the channel is left.
        if(getMineSeatPosition()>-1) {
            setDownMicSeat(true);
        }
        if(mTcChatRoomListener != null){
            mTcChatRoomListener.quitGroup(mRoomId);
        }
        ZegoMusicPlayer.getInstance().stop();
        TtZegoInit.getInstance().setUserLeaveChannel(mRoomId);
        // Leaving the room always clears the saved mic flag, whatever MINE_MIC_OPEN holds.
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
    }

    //彩蛋动画相关
    private ObjectAnimator mEggAnimation;
    private void startShakeByPropertyAnim(View view) {
        if(view==null){
            return;
        }
        // Scales from 1.0 down to 0.85 and back over 1800 ms. With INFINITE repeat it pulses until
        // stopEggAnimation cancels it.
        mEggAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX",1.0f,0.85f,1.0f),
                PropertyValuesHolder.ofFloat("scaleY",1.0f,0.85f,1.0f));
        mEggAnimation.setDuration(1800);
        // Each call builds a new animator and stores it, so start and stop act on the latest one.
        mEggAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mEggAnimation.start();
    }

    private void startEggAnimation(){
        if(mEggAnimation!=null){
            mEggAnimation.start();
        }
    }
    private void stopEggAnimation(){
        if(mEggAnimation!=null){
            mEggAnimation.cancel();
        }
    }

    public void showOrderGuide(){
        if(mIvHost==null){
            return;
        }
        // Both showOrderGuide and showNormalGuide check and write "Guide_Room_Normal", so
        // whichever shows first suppresses the other for good.
        if(Hawk.contains("Guide_Room_Normal")){
            return;
        }
        // Runs after 500 ms. The fragment may have lost its activity by then, hence the check
        // inside.
        mIvHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mActivity==null){
                    return;
                }
                // The flag is written inside the delayed task, before show(). If the activity is
                // gone after 500 ms, the guide is offered again next time. If show() throws, the
                // guide is not retried.
                Hawk.put("Guide_Room_Normal",true);
                try {
                    // Three pages: host, public chat, then gift. Each skip button removes the
                    // whole guide, not just the current page.
                    mGuideController = NewbieGuide.with(mActivity)
                            .setLabel("guideRoomNormal")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvHost, GuideHighLight.Shape.CIRCLE, HnUtils.dip2px(mActivity,6),0)
                                    .setLayoutRes(R.layout.layout_guide_room_order)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivSkip).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvPublicChat, GuideHighLight.Shape.ROUND_RECTANGLE
                                            , HnUtils.dip2px(mActivity, 1), HnUtils.dip2px(mActivity, 17))
                                    .setLayoutRes(R.layout.layout_guide_room_step_2)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivGuideRoomSkip2).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvGift, GuideHighLight.Shape.CIRCLE,HnUtils.dip2px(mActivity,2),0)
                                    .setLayoutRes(R.layout.layout_guide_room_step_3))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },500);
    }


    /**
     * Same pages as showOrderGuide, except the first page's layout. Skipping on page two may also
     * open the notice dialog.
     */
    public void showNormalGuide(){
        if(mIvHost==null){
            return;
        }
        if(Hawk.contains("Guide_Room_Normal")){
            return;
        }
        mIvHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mActivity==null){
                    return;
                }
                Hawk.put("Guide_Room_Normal",true);
                try {
                    mGuideController = NewbieGuide.with(mActivity)
                            .setLabel("guideRoomNormal")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvHost, GuideHighLight.Shape.CIRCLE,HnUtils.dip2px(mActivity,6),0)
                                    .setLayoutRes(R.layout.layout_guide_room_step_1)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivGuideRoomSkip1).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvPublicChat, GuideHighLight.Shape.ROUND_RECTANGLE
                                            , HnUtils.dip2px(mActivity, 1), HnUtils.dip2px(mActivity, 17))
                                    .setLayoutRes(R.layout.layout_guide_room_step_2)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivGuideRoomSkip2).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                    //未在本房间展示过通告时打开官方通告弹窗
                                                    if(isFirstJoin && !Hawk.contains("room_show_notice_room_id") || !mRoomId.equals(Hawk.get("room_show_notice_room_id"))) {
                                                        //如果是管理不需要判断打开官方通告弹窗
                                                        if (!TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                                                            mHandler.sendEmptyMessage(65574);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvGift, GuideHighLight.Shape.CIRCLE,HnUtils.dip2px(mActivity,2),0)
                                    .setLayoutRes(R.layout.layout_guide_room_step_3))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },500);
    }
    public void showPkGuide() {
        // Needs the room's PK flag to be exactly "Y" and "Guide_Room_Pk" to be unset. This method
        // never writes that flag itself.
        if (mRoomBean != null && "Y".equals(mRoomBean.getCan_pk_flg())
                && !HnPrefUtils.getBoolean("Guide_Room_Pk",false)) {
            mIvMore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                //测量控件位置与尺寸
                @Override
                public void onGlobalLayout() {
                    int[] location =new int[2];
                    mIvMore.getLocationOnScreen(location);
                    // The listener is removed on its first call, so one showPkGuide call opens at
                    // most one dialog. The screen position and size come from that measured layout
                    // pass.
                    mIvMore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    HnRoomGuideDialog.newInstance(location, mIvMore.getHeight(),mIvMore.getWidth())
                            .setOnClickListener(new HnRoomGuideDialog.OnClickListener() {
                                @Override
                                public void itemClick() {
                                    showMoreFunDialog();
                                }

                            }).show(getChildFragmentManager(),"roomGuideDialog");
                }
            });
        }
    }

    /**
     * 音乐操作回调监听
     */

    @Override
    public void onMusicPlayStateChange(HnMediaFileInfo file, int state, ZegoResultCode code) {
        if(file==null){
            return;
        }
        mPlayMusicInfo = file;
        // With no player or an empty playlist, mPlayMusicInfo is kept null, even right after a
        // state change.
        if(mMusicManager==null || mMusicManager.getPlayList().size() == 0) {
            mPlayMusicInfo=null;
        }
    }

    @Override
    public void onMusicPlayProgress(int totalTime, long progress, long currentTime) {
        if(mMusicManager!=null && mMusicManager.getCurrentResource()!=null){
            // The current track is only replaced when the file path differs, so a playing resource
            // needs a non-null path.
            if(mPlayMusicInfo==null || !mPlayMusicInfo.getFilePath().equals(mMusicManager.getCurrentResource().getFilePath())){
                mPlayMusicInfo = mMusicManager.getCurrentResource();
                if(mMusicManager!=null) {
                    // An empty playlist clears the info again, same as in onMusicPlayStateChange.
                    if (mMusicManager.getPlayList().size() == 0) {
                        mPlayMusicInfo=null;
                    }
                }
            }
        }
    }



    /**
     * 判断登录后重连IM房间群组
     */
    private synchronized void judgeLoginReconnect() {
        // Rejoins only while IM is logged out, and passes reconnect=true so a successful join
        // refreshes the seats.
        if (HnUserControl.getInstance().isImNotLogin()) {
            joinRoomGroup(true);
        }
    }

    //群组相关
    private synchronized void joinRoomGroup(boolean isReconnect) {
        // synchronized covers only starting the join. The callbacks below run later, outside that
        // lock.
        TtRoomJoinGroupUtil.getInstence().loginAndJoinRoom(mRoomId, isReconnect, new TtRoomJoinGroupUtil.TtRoomJoinGroupCallback() {

            @Override
            public void onSuccess(String isSameChat,boolean reconnect) {
                if (getActivity() != null) {
                    ((HnRoomActivity) getActivity()).setImConnectState(0);
                }
                // State 0 and a zero counter after any successful join.
                mImReconnectNum=0;
                //重连后刷新麦位信息
                if(reconnect) {
                    // After a reconnect, seat data is fetched again. The seat list is cleared and
                    // refilled in place, so anything holding mRoomBean's list sees the new seats.
                    // Then the seats and the waiting count are redrawn.
                    OkGo.<TtEnterRoomMessageModel>post(NetConstant.setHttpUrl("/live/room/detail"))
                            .params("room_id", mRoomId)
                            .isMultipart(true)
                            .execute(new JsonCallback<TtEnterRoomMessageModel>() {
                                @Override
                                public void onRequestSuccess(TtEnterRoomMessageModel model, String msg) {
                                    if(getActivity()==null){
                                        return;
                                    }
                                    // A missing d or room_seat is treated as the room no longer
                                    // existing. Errors while redrawing are only logged.
                                    if (model.getD() != null && model.getD().getRoom_seat()!=null){
                                        try{
                                            mRoomBean.getRoom_seat().clear();
                                            mRoomBean.getRoom_seat().addAll(model.getD().getRoom_seat());
                                            setSeatData();
                                            setWaitMicNum();
                                        }catch (Exception e){
                                            HnLogUtils.e("ss");
                                        }
                                    } else {
                                        HnToastUtils.showToastShort("房间不存在");
                                    }
                                }

                                @Override
                                public void onRequestFailure(int code, String msg) {

                                }
                            });
                }
            }

            @Override
            public void onFailure(int errorCode, String err) {
                // Failures are counted per callback. Counts 0 to 4 set state 2 and increment, so
                // the first five failures show the raw error. The sixth failure, with the count at
                // 5, sets state 1 and shows the disconnect toast. Only a successful join resets
                // the counter.
                if (mImReconnectNum >= 5) {
                    if (getActivity() != null) {
                        HnToastUtils.showToastShort("由于网络波动，房间消息服务已断开，请检测网络并重新进入房间");
                    }
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setImConnectState(1);
                    }
                } else {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setImConnectState(2);
                    }
                    mImReconnectNum++;
                    HnToastUtils.showToastShort(err + "：" + errorCode);
                }
            }
        });
    }

    /**
     * 抽取下麦与关闭语音聊天室代码
     */
    private synchronized void setDownMicSeat(boolean isQuit){
        // Publishing stops first, then the UI is hidden and the state reset. MINE_MIC_OPEN is
        // cleared only after the stream is stopped. mRoomBean and mMusicManager must already be
        // set, or this throws.
        setMineMuteState(false);
        setRoomMineMicVisibility(false);
        setShareMusicVisibility(false);
        mRoomBean.setWait_flg("N");
        setUserLeaveMicSeat();
        setMineSeatPostion(-1);
        setMineMicOpen(false);
        mPlayMusicInfo = null;
        mIsPlayMusic = false;
        //结束音乐播放
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY",false);
        mMusicManager.stop();
        upOrDownMicChangeTeamStepName();
    }

    private boolean isOrderOrCircle(){
        if(mRoomBean==null){
            return false;
        }
        // Only the categories "order" and "circle" count. With no room data this is false.
        return "order".equals(mRoomBean.getRoom_category()) || "circle".equals(mRoomBean.getRoom_category());
    }
}

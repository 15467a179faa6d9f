package com.bellenor.pangdaxingqiu.room.fragment;
import android.os.CountDownTimer;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.im.TCChatRoomMgr;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.HnRedpacketAllManager;
import com.bellenor.pangdaxingqiu.room.manager.HnRoomRelationManager;
import com.bellenor.pangdaxingqiu.room.manager.TtEnterRoomManager;
import com.bellenor.pangdaxingqiu.room.manager.TtKnighthoodUpgradManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;

import org.greenrobot.eventbus.EventBus;

public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController,
        ZegoMusicPlayCallback {


    private ZegoMusicPlayer mMusicManager;

    private CountDownTimer mHostCountDownTimer;
    private CountDownTimer mBossCountDownTimer;
    private HnBaseMicSeatFragment mSeatFragment;
    private TCChatRoomMgr mTcChatRoomListener;
    private GiftAnimationControl mGiftAnimationControl;

    private HnRedpacketAllManager mRedpacketAllManager;
    private CountDownTimer mRedpacketCountDownTimer;
    private HnRoomMessageBuffer msgBuffer;
    private TtEnterRoomManager mEnterRoomManager;
    private HnRoomRelationManager mRelationManager;
    private TtRoomGiftManager mGiftRoomManager;
    private TtKnighthoodUpgradManager mKnighthoodUpgradManager;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mSVGABossSpeak)
    SVGAImageView mSVGABossSpeak;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgBuffer != null)
            msgBuffer.release();
        // EventBus holds a reference to this fragment until it is unregistered, so the destroyed
        // fragment would otherwise keep receiving events.
        EventBus.getDefault().unregister(this);
        clearData();
        if (mMusicManager != null)
            mMusicManager.removeMusicPlayCallback(this);
        if (mTcChatRoomListener != null)
            mTcChatRoomListener.removeMsgListener();
    }

    // Stops animations and releases the room's managers, timers and seat fragment.
    private void clearData() {
        // The bound views can still be null here, so each one is checked before its animation is
        // stopped.
        if (mSVGABossSpeak != null) {
            mSVGABossSpeak.stopAnimation(true);
            mSVGABossSpeak.clearAnimation();
        }
        if (mSVGASpeak != null) {
            mSVGASpeak.stopAnimation(true);
            mSVGASpeak.clearAnimation();
        }
        if (mRedpacketAllManager != null) {
            mRedpacketAllManager.clearAllData();
            // Each reference is nulled after clearing, so a second call to clearData skips it
            // instead of clearing twice.
            mRedpacketAllManager = null;
        }
        if (mEnterRoomManager != null) {
            mEnterRoomManager.clearAllData();
            mEnterRoomManager = null;
        }
        if (mRelationManager != null) {
            mRelationManager.clearAllData();
            mRelationManager = null;
        }
        if (mGiftRoomManager != null) {
            mGiftRoomManager.clearAllData();
            mGiftRoomManager = null;
        }
        if (mKnighthoodUpgradManager != null) {
            mKnighthoodUpgradManager.clearAllData();
            mKnighthoodUpgradManager = null;
        }
        if (mGiftAnimationControl != null) {
            mGiftAnimationControl.clearData();
            mGiftAnimationControl = null;
        }
        // Cancelling stops further onTick/onFinish callbacks from reaching this fragment after
        // teardown.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
            mHostCountDownTimer = null;
        }
        if (mBossCountDownTimer != null) {
            mBossCountDownTimer.cancel();
            mBossCountDownTimer = null;
        }
        if (mRedpacketCountDownTimer != null) {
            mRedpacketCountDownTimer.cancel();
            mRedpacketCountDownTimer = null;
        }
        if (mSeatFragment != null) {
            // The seat fragment's timers are cancelled before it is removed and dropped.
            mSeatFragment.cancelAllTimers();
            // commitAllowingStateLoss is used because this runs during onDestroy, which can come
            // after onSaveInstanceState; a plain commit() would then throw IllegalStateException.
            getChildFragmentManager().beginTransaction().remove(mSeatFragment).commitAllowingStateLoss();
            mSeatFragment = null;
        }
    }

    private void upOrDownMicChangeTeamStepName() {
        // This is a no-op once clearData has run, because the seat fragment is null from then on.
        if (mSeatFragment != null) {
            mSeatFragment.teamBattlesSetStepName();
        }
    }

    @Override
    public void requesting() {
        mActivity.showDoing("",null);
    }
}

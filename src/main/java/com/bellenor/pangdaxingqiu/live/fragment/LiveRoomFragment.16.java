package com.bellenor.pangdaxingqiu.live.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoGifListener;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.seldarel.model.HnBroadCastModel;
import com.seldarel.model.HnRecommendRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkDialog;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveRoomPkNowFragment;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomBroadCastFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.widget.HnBannerRecomRoomHolderView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live room screen. It hosts the mic seat, PK or topic, and broadcast child fragments, and shows
 * the recommend-room, invite and free-gift tips.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.flBroadCast)
    FrameLayout flBroadCast;
    @BindView(R.id.mFrameMicSeat)
    FrameLayout mFrameMicSeat;
    @BindView(R.id.flPkAndTopic)
    FrameLayout flPkAndTopic;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    private HnLiveRoomPkNowFragment mPkFragment;

    private TtEnterRoomMessageModel.DBean mRoomBean;
    private boolean isOnLive;
    private HnRoomBroadCastFragment mRoomBroadCastFragment;
    private String mRoomId;
    private HnBaseMicSeatFragment mSeatFragment;
    private Handler mHandler;

    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;
    private boolean mFreeGiftPacketPopShow;

    private int mRoomPkInviteNum;
    private TransformersTip mFreeGiftPacketPop;

    /**
     * 显示推荐房间的tips
     */
    private synchronized void showRecommendRoomPop(View v, boolean isLeft) {
        if (v == null) {
            return;
        }
        // Any open tip is closed first, so at most one recommend tip exists at a time.
        dismissRecommendRoomTip();
        if (mBannerRecommRoomData.size() < 1) {
            return;
        }
        // Drops any pending 65573 message before a new tip is built, so only the delay scheduled
        // below is pending for the current tip.
        mHandler.removeMessages(65573);
        mRecommendRoomPop = new TransformersTip(v, R.layout.pop_recommend_room) {

            private ConvenientBanner mBannerRoom;

            @Override
            protected void initView(View inflate) {
                mBannerRoom = (ConvenientBanner) inflate.findViewById(R.id.mBannerRoom);
                setRecommendRoomBanner(mBannerRoom);
            }
        }
                .setBgColor(Color.parseColor("#ffffffff"))
                .setArrowHeightDp(6)
                .setRadiusDp(6)
                .setTipGravity(isLeft ? 80 : 272)
                .setTipOffsetXDp(isLeft ? -10 : 10)
                .setTipOffsetYDp(0)
                .setArrowOffsetXDp(isLeft ? 32 : -32)
                .setArrowOffsetYDp(0)
                .setArrowGravity(isLeft ? 65 : 257)
                .setShadowSizeDp(6)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();

        int delayMillis = 4000;
        //主要看推荐人数，如果只有一个推荐，展现4秒，两个及以上，每个推荐2秒（最多28秒）
        if (mBannerRecommRoomData.size() != 1) {
            // Worked example: 1 room stays 4000 ms (set above), 3 rooms give (3+1)*2000 = 8000 ms,
            // and 15 rooms give 15*2000 = 30000, which reaches the 30000 threshold, so 28000 ms.
            // The list is never empty here because of the size check above.
            delayMillis = ((mBannerRecommRoomData.size() * 2000 >= 30000) ? 28000 : ((mBannerRecommRoomData.size() + 1) * 2000));
        }
        mHandler.sendEmptyMessageDelayed(65573, delayMillis);
    }

    private TransformersTip mRecommendRoomPop;

    /**
     * 关闭tips
     */
    private void dismissRecommendRoomTip() {
        try {
            if (mRecommendRoomPop != null) {
                // The banner's auto-turn is stopped before the tip is dismissed. Any exception
                // during teardown is ignored and leaves the reference as it was.
                ConvenientBanner mBannerRoom = mRecommendRoomPop.getContentView().findViewById(R.id.mBannerRoom);
                mBannerRoom.stopTurning();
                mRecommendRoomPop.dismissTip();
                mRecommendRoomPop = null;
            }
        } catch (Exception e) {
        }
    }

    private synchronized void setRecommendRoomBanner(final ConvenientBanner mBanner) {
        // With fewer than 2 rooms there is nothing to rotate, so auto-turning is stopped.
        if (mBannerRecommRoomData.size() < 2) {
            mBanner.stopTurning();
        } else {
            mBanner.startTurning();
        }
        mBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public HnBannerRecomRoomHolderView createHolder(View itemView) {
                        return new HnBannerRecomRoomHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.banner_layout_recommend_room;
                    }
                }, mBannerRecommRoomData)
                .setOnItemClickListener(position -> {
                    if (getActivity() == null) {
                        return;
                    }
                    // A later response can refill the list while the tip is still open, so a stale
                    // position is ignored instead of indexing past the end.
                    if (position >= mBannerRecommRoomData.size()) {
                        return;
                    }
                    //和当前房间是同一房间
                    if (TextUtils.isEmpty(mRoomId) || mRoomId.equals(mBannerRecommRoomData.get(position).getRoom_id())) {
                        return;
                    }
                    // The host, or a user who is live, is not sent to another room.
                    if (meIsHost() || isOnLive) {
                        HnToastUtils.showCenterToast("您当前正在直播哦~");
                        return;
                    }
                    HnRoomEnterActivity.luncher(mActivity, mBannerRecommRoomData.get(position).getRoom_id(), false, "", "");
                });
    }

    private long mRecommendRoomTime;

    private void getRecommendRoomUserId(String clickUserId) {
        if (!isVisibleToUser) {
            return;
        }
        if (mRoomBean == null) {
            return;
        }
        if (!"Y".equals(mRoomBean.getTop_recommend_room_flg())) {
            return;
        }
        // Throttles lookups to one per 30 seconds. mRecommendRoomTime starts at 0, so the first
        // click always passes.
        if (System.currentTimeMillis() - mRecommendRoomTime <= 30000) {
            return;
        }
        if (mSeatFragment == null) {
            return;
        }
        // The timestamp is taken before the seat lookup, so a click that resolves to no seat still
        // uses up the 30-second window.
        mRecommendRoomTime = System.currentTimeMillis();
        HnRecomRoomViewEvent recomRoomViewEvent = mSeatFragment.getRoomUserMicId(clickUserId);
        if (recomRoomViewEvent == null) {
            return;
        }
        getRecommendRoom(recomRoomViewEvent);
    }

    private void getRecommendRoom(HnRecomRoomViewEvent recomRoomViewEvent) {
        HnHashMap<String, Object> map = new HnHashMap<>();
        map.put("to_user_id", recomRoomViewEvent.getUserId());
        OkGo.<HnRecommendRoomModel>post(NetConstant.setHttpUrl("/user/Organization/userRoomList"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRecommendRoomModel>() {
                    @Override
                    public void onRequestSuccess(HnRecommendRoomModel data, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty or missing result leaves the previous list untouched and shows
                        // no tip.
                        if (data.getD() == null || data.getD().getList() == null || data.getD().getList().size() == 0) {
                            return;
                        }
                        if (mBannerRecommRoomData == null) {
                            mBannerRecommRoomData = new ArrayList<>();
                        }
                        // The list is cleared and refilled in place rather than replaced, because
                        // the banner was handed this same list object in setPages and the click
                        // handler reads from it by position.
                        mBannerRecommRoomData.clear();
                        mBannerRecommRoomData.addAll(data.getD().getList());
                        showRecommendRoomPop(recomRoomViewEvent.getView(), recomRoomViewEvent.isLeft());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                    }
                });
    }

    /**
     * 关闭tips
     */
    private void dismissFreeGiftPacketTip() {
        try {
            if (mFreeGiftPacketPop != null) {
                mFreeGiftPacketPop.dismissTip();
                mFreeGiftPacketPop = null;
            }
        } catch (Exception e) {
        }
    }

    public void showFreeGiftPacketPop() {
        dismissFreeGiftPacketTip();
        mFreeGiftPacketPopShow = true;
        mFreeGiftPacketPop = new TransformersTip(mIvGift, R.layout.pop_free_gift_packet_hint) {

            @Override
            protected void initView(View inflate) {
            }
        }
                .setBgColor(Color.parseColor("#ffffffff"))
                .setArrowHeightDp(6)
                .setRadiusDp(6)
                .setTipGravity(257)
                .setTipOffsetXDp(10)
                .setTipOffsetYDp(0)
                .setArrowOffsetXDp(-16)
                .setArrowOffsetYDp(0)
                .setArrowGravity(272)
                .setShadowSizeDp(6)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
    }

    /**
     * 关闭tips
     */
    private void dismissFreeGiftHotTip() {
        try {
            if (mFreeGiftHotPop != null) {
                mFreeGiftHotPop.dismissTip();
                mFreeGiftHotPop = null;
            }
        } catch (Exception e) {
        }
    }

    private TransformersTip mFreeGiftHotPop;

    /**
     * 关闭tips
     */
    private void dismissInviteUserTip() {
        try {
            if (mInviteUserPop != null) {
                mInviteUserPop.dismissTip();
                mInviteUserPop = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示邀请用户的tips
     */
    private void showInviteUserPop(View v, int index) {
        if (v == null) {
            return;
        }
        dismissInviteUserTip();
        // Same pattern as the recommend tip: only one pending 65577 message, rescheduled for 3000
        // ms below.
        mHandler.removeMessages(65577);
        mInviteUserPop = new TransformersTip(v, R.layout.pop_invite_user_in_room) {

            @Override
            protected void initView(View inflate) {
            }
        }
                .setBgColor(ContextCompat.getColor(mActivity, R.color.main_color_theme))
                .setArrowHeightDp(6)
                .setRadiusDp(4)
                .setTipGravity(index == 0 ? 144 : (index == -1 ? 65 : 257))
                .setTipOffsetXDp(0)
                .setTipOffsetYDp(index == 0 ? -10 : 6)
                .setArrowOffsetXDp(index == 0 ? 0 : (index == -1 ? 16 : -16))
                .setArrowOffsetYDp(0)
                .setArrowGravity(index == 0 ? 129 : (index == -1 ? 80 : 272))
                .setShadowSizeDp(0)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
        mHandler.sendEmptyMessageDelayed(65577, 3000);
    }

    private TransformersTip mInviteUserPop;
    private synchronized void showMagicalGif(boolean isMessage) {
        if (getActivity() == null) {
            return;
        }
        String url = null;
        if (isMessage) {
            if (getIvMicHostMagical() == null) {
                return;
            }
            if (mHostMessage == null) {
                return;
            }
            if (TextUtils.isEmpty(mHostMessage.getUser_id())) {
                return;
            }
            if (mHostMessage.getMagicalUrls().size() == 0) {
                return;
            }
            //是否正在显示
            if (getIvMicHostMagical().getVisibility() == View.VISIBLE) {
                return;
            }
            // Each URL is taken off the front of the host's queue, so every GIF plays once. While
            // one is showing, later calls return early, and onStop starts the next.
            url = mHostMessage.getMagicalUrls().get(0);
            if (mHostMessage.getMagicalUrls().size() > 0) {
                mHostMessage.getMagicalUrls().remove(0);
            }
        }
        if (TextUtils.isEmpty(url) || getActivity() == null) {
            return;
        }
        if (getIvMicHostMagical() == null) {
            return;
        }
        FrescoConfig.showGifOnce(getIvMicHostMagical(), url, new FrescoGifListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                if (getActivity() == null) {
                    return;
                }
                if (isMessage) {
                    if (getIvMicHostMagical() != null) {
                        getIvMicHostMagical().setVisibility(View.GONE);
                    }
                }

                if (mHostMessage == null) {
                    return;
                }
                if (TextUtils.isEmpty(mHostMessage.getUser_id())) {
                    return;
                }
                if (mHostMessage.getMagicalUrls().size() == 0) {
                    return;
                }
                // Chains through the remaining queued URLs one at a time, stopping once the queue
                // is empty or the host message has no user id.
                showMagicalGif(isMessage);
            }
        });
    }

    private boolean isMicHaveUser() {
        if (mSeatFragment == null) {
            return false;
        }
        if (mSeatFragment.getMicSeatUserData() == null || mSeatFragment.getMicSeatUserData().size() <= 0) {
            return false;
        }
        for (HnMicSeatVacancy seatData : mSeatFragment.getMicSeatUserData()) {
            // True as soon as any seat reports a user; seats with no seat data are skipped.
            if (seatData.getSeat() != null && seatData.getSeat().haveUser()) {
                return true;
            }
        }
        return false;
    }

    private void changeMicFragmentVisible() {
        if (mFrameMicSeat == null) {
            return;
        }
        // The host sees the seat panel only while live. Everyone else sees it only while some seat
        // has a user.
        if (meIsHost()) {
            mFrameMicSeat.setVisibility(isOnLive ? View.VISIBLE : View.GONE);
        } else {
            boolean haveUser = isMicHaveUser();
            mFrameMicSeat.setVisibility(haveUser ? View.VISIBLE : View.GONE);
            if (!haveUser) {
                return;
            }
            if (mSeatFragment == null) {
                return;
            }
            if (mSeatFragment instanceof LiveNormalMicSeatFragment) {
                ((LiveNormalMicSeatFragment) mSeatFragment).hideOtherMic();
            }
        }
    }

    public void hostShouldOpenMic() {
        if (mFrameMicSeat == null) {
            return;
        }
        if (isOnLive) {
            setMicMuteState(true, true);
            mFrameMicSeat.setVisibility(View.VISIBLE);
        } else {
            mFrameMicSeat.setVisibility(View.GONE);
        }
    }

    //如果主播在线 默认显示 否则隐藏 如果有用户显示
    private void enterRoomMicHaveUser() {
        if (!meIsHost()) {
            if (mRoomBean == null) {
                return;
            }
            if (mRoomBean.getRoom_seat() == null) {
                return;
            }
            if (mRoomBean.getRoom_seat().size() <= 0) {
                return;
            }
            // The first seat with a user, other than seat "0", decides visibility and ends the
            // loop. A user_id of "0" marks an empty seat, and the panel is hidden if it was
            // showing.
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean seatBean : mRoomBean.getRoom_seat()) {
                if (TextUtils.isEmpty(seatBean.getUser_id())) {
                    continue;
                }
                //麦位置为空表示不存在
                if (TextUtils.isEmpty(seatBean.getRoom_seat_number())) {
                    continue;
                }
                //麦位置为0表示主播位置
                if ("0".equals(seatBean.getRoom_seat_number())) {
                    continue;
                }
                //主要查看有无用户上麦的情况
                if (!"0".equals(seatBean.getUser_id())) {
                    if (mFrameMicSeat != null) {
                        if (isOnLive) {
                            mFrameMicSeat.setVisibility(View.VISIBLE);
                        } else {
                            mFrameMicSeat.setVisibility(View.GONE);
                        }
                    }
                    break;
                } else {
                    //原来已经显示，再次隐藏
                    if (mFrameMicSeat != null) {
                        if (mFrameMicSeat.getVisibility() == View.VISIBLE) {
                            mFrameMicSeat.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (isOnLive) {
                mFrameMicSeat.setVisibility(View.VISIBLE);
            } else {
                mFrameMicSeat.setVisibility(View.GONE);
            }
        }
    }

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private String mRoomPkId;
    private void startPkMessage(HnRoomImPkEntity.DataBean data) {
        mRoomPkId = data.getRoom_pk_id();
        // The first PK message clears the container and creates the PK fragment; later messages
        // only update the existing one. Missing owner info is passed as empty strings.
        if (mPkFragment == null) {
            removeAllCommonChildView();
            mPkFragment = HnLiveRoomPkNowFragment.newInstence(data, mHostMessage, mRoomId,
                    mRoomBean.getRoom_owner_info() == null ? "": mRoomBean.getRoom_owner_info().getUser_nickname(),
                    mRoomBean.getRoom_owner_info() == null ? "": mRoomBean.getRoom_owner_info().getUser_avatar(),isOnLive());
            HnLogUtils.e("", "个播房：开始PK");
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flPkAndTopic, mPkFragment, "mPkFrameLayout")
                    .commitAllowingStateLoss();
            //重置view的显示/隐藏
            resetViewParams();
        } else {
            mPkFragment.setMessage(data);
        }
        // Runs only when the container is first made visible, so the extra room login happens once
        // per PK, and is skipped when pk_voice_flg is "N".
        if (flPkAndTopic.getVisibility() != View.VISIBLE) {
            flPkAndTopic.setVisibility(View.VISIBLE);
            resetViewParams();

            if (!"N".equals(data.getPk_voice_flg())){
                TtZegoInit.getInstance().setLoginMultiRoom(data.getPk_room_id());
            }

        }
        // Both overlays are refreshed on every PK message, whether new or updated.
        if (mPkFragment != null) {
            mPkFragment.showUnLiveView(true, !isOnLive());
            mPkFragment.showUnLiveView(false, "N".equals(data.getPk_live_status()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreePkInvite(HnAcceptPkInviteModel event) {
        startPkMessage(event.getD());
    }

    private void showPkInviteDialog() {
        //不在0号麦位 不做处理
        if (getMineMicSeatPosition() != 0) {
            return;
        }
        // The invite counter is reset before the PK check, so it is cleared even when the dialog
        // is refused.
        mRoomPkInviteNum = 0;
        if (checkPkAndTopicStatus() == 1) {
            HnToastUtils.showCenterToast(R.string.now_in_pk_please_finish_this_pk);
            return;
        }
        HnLiveRoomPkDialog
                .newInstance(true, mRoomId)
                .show(getFragmentManager(), "pkDialogShow");
    }

    /**
     * Returns 0 for nothing shown, 1 for a PK in progress and 2 for a topic card. The PK fragment
     * is checked before the child view, so a PK always reports 1.
     */
    private int checkPkAndTopicStatus() {
        if (flPkAndTopic == null || flPkAndTopic.getVisibility() == View.GONE) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：aaaa0");
            return 0;
        }
        if (mPkFragment != null) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：1");
            return 1;
        }
        if (flPkAndTopic.getChildCount() <= 0) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：0");
            return 0;
        }
        if (flPkAndTopic.getChildAt(0).getId() == R.id.llTopicCardRoot) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：2");
            return 2;
        }
        HnLogUtils.e("", "个播房：checkPkAndTopicStatus：bbb0");
        return 0;
    }



    private synchronized void updateBroadCastData(HnBroadCastModel model, String nowTime) {
        // Market builds never show broadcasts.
        if (HnAppConfigUtil.isMarket()){
            return;
        }
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getUser_id())) {
            return;
        }
        if (TextUtils.isEmpty(nowTime)) {
            return;
        }
        long nowTimeLong;
        // A send_time, duration or nowTime that is not a number throws here and is swallowed by
        // the catch, so that broadcast is simply not shown.
        try {
            long createTimeLong = Long.parseLong(model.getSend_time());
            nowTimeLong = Long.parseLong(nowTime);
            long durationLong = Long.parseLong(model.getDuration());
            //当前时间大于创建时间+持续时间，过期广播
            if (nowTimeLong >= createTimeLong + durationLong) {
                return;
            }
            if (mRoomBroadCastFragment == null) {
                mRoomBroadCastFragment = HnRoomBroadCastFragment.Companion.newInstance(model, nowTimeLong);
                // The host flag is set only when the fragment is first created; later broadcasts
                // reuse it without recomputing it.
                mRoomBroadCastFragment.setLiveHost(isOnLive && 0 == getMineMicSeatPosition());
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.flBroadCast, mRoomBroadCastFragment, "broadCastFragment")
                        .commitAllowingStateLoss();
            } else {
                mRoomBroadCastFragment.updateData(model, nowTimeLong);
            }
            // The room id is pushed on every update, including the first.
            mRoomBroadCastFragment.setMCurrentRoomId(mRoomId);
            flBroadCast.setVisibility(View.VISIBLE);
            resetViewParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

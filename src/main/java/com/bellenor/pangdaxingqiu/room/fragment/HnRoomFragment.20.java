package com.bellenor.pangdaxingqiu.room.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.hn.library.banner.mzbanner.holder.MZViewHolder;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoGifListener;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.seldarel.model.HnRecommendRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomFirstCardDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.RoomMsgSendModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.widget.HnPileView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功  能：房间页面
 */

public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener,
        HnMicSeatController, ZegoMusicPlayCallback{
    @BindView(R.id.tvRoomHotValue)
    TextView tvRoomHotValue;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(R.id.mSVGARoomHostBg)
    SVGAImageView mSVGARoomHostBg;

    private String mRoomId;
    private HnBaseMicSeatFragment mSeatFragment;

    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;  //轮播推荐数据
    private TransformersTip mInviteUserPop;           //邀请上麦提示
    private TransformersTip mFreeGiftPacketPop;       //礼物领取提示
    private boolean mFreeGiftPacketPopShow;           //礼物领取提示是否显示
    private TransformersTip mFreeGiftHotPop;          //礼物热度提示
    private Handler mHandler;
    private ArrayList<String> randomMic;
    @BindView(R.id.mIvMicHostMagical)
    FrescoImageView mIvMicHostMagical;           //幻彩状态播放
    @BindView(R.id.mIvBossMicMagical)
    FrescoImageView mIvBossMicMagical;           //幻彩状态播放
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;
    private TtEnterRoomMessageModel.DBean mRoomBean;

    /**
     * 获取推荐轮播
     *
     */
    private void getRecommendRoom(HnRecomRoomViewEvent event) {
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("to_user_id", event.getUserId());
        OkGo.<HnRecommendRoomModel>post(NetConstant.setHttpUrl("/user/Organization/userRoomList"))
                .params(hnHashMap).isMultipart(true)
                .execute(new JsonCallback<HnRecommendRoomModel>() {
                    @Override
                    public void onRequestSuccess(HnRecommendRoomModel data, String timestamp) {
                        // The response can arrive after the fragment has left its activity, so
                        // nothing is shown then.
                        if (getActivity() == null) return;
                        // A missing or empty list keeps the previous banner data and shows no
                        // popup.
                        if (data.getD() == null || data.getD().getList() == null || data.getD().getList().size() == 0) {
                            return;
                        }
                        if (mBannerRecommRoomData == null) {
                            mBannerRecommRoomData = new ArrayList<>();
                        }
                        // The single list instance is emptied and refilled, so it holds only the
                        // latest response.
                        mBannerRecommRoomData.clear();
                        mBannerRecommRoomData.addAll(data.getD().getList());


                        // The popup is shown only after the data is in place, at the view and side
                        // carried by the event.
                        showRecommendRoomPop(event.getView(), event.isLeft());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {

                    }
                });
    }

    class HnBannerRankViewHolder implements MZViewHolder<String> {
        private LinearLayout mLl1;
        private TextView mTvFreeGiftRank;
        private HnPileView mRecyclerRank;
        private boolean isfirst = true;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.room_banner_rank_viewholder, null);
            mLl1 = view.findViewById(R.id.mLl1);
            mTvFreeGiftRank = view.findViewById(R.id.mTvFreeGiftRank);
            mRecyclerRank = view.findViewById(R.id.mRecyclerRank);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // Even positions show the weekly top avatars and odd positions show the room hot
            // value. For example, position 5 gives index 1, the text page.
            int index = position % 2;
            switch (index) {
                case 0:
                    mLl1.setVisibility(View.VISIBLE);
                    mTvFreeGiftRank.setVisibility(View.GONE);
                    // The pile is reloaded only when the comma-separated string differs from what
                    // it already holds, so rebinding the same page does not reload images. For
                    // example, "a,b" splits into two urls.
                    if (!TextUtils.isEmpty(mRoomBean.getWeek_rank_top_avatar())
                            && !mRoomBean.getWeek_rank_top_avatar().equals(mRecyclerRank.getData())) {
                        mRecyclerRank.setUrls(Arrays.asList(mRoomBean.getWeek_rank_top_avatar().split(",")));
                        break;
                    }
                    // When the room has no avatars but the pile still holds old ones, the pile is
                    // cleared so stale avatars do not stay.
                    if (!TextUtils.isEmpty(mRecyclerRank.getData())) {
                        mRecyclerRank.clearData();
                        break;
                    }
                    // The first bind with nothing to show clears the pile once. Later binds in
                    // that state do nothing.
                    if (isfirst) {
                        isfirst = false;
                        mRecyclerRank.clearData();
                    }
                    break;
                case 1:
                    mLl1.setVisibility(View.GONE);
                    mTvFreeGiftRank.setVisibility(View.VISIBLE);
                    mTvFreeGiftRank.setText(mRoomBean.getRoomHotInfoValue());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 关闭当前流领取的提示
     */
    private void dismissFreeGiftPacketTip() {
        // Errors from dismissing are swallowed. The field is set to null only after dismissTip
        // returns.
        try {
            if (mFreeGiftPacketPop != null) {
                mFreeGiftPacketPop.dismissTip();
                mFreeGiftPacketPop = null;
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * 当前流领取的提示
     */
    public void showFreeGiftPacketPop() {
        // Any earlier gift-packet tip is closed first so at most one is open. The flag set next is
        // later passed to the gift dialog.
        dismissFreeGiftPacketTip();
        mFreeGiftPacketPopShow = true;
        mFreeGiftPacketPop = new TransformersTip(mIvGift, R.layout.pop_free_gift_packet_hint) {
            @Override
            protected void initView(View popView) {
            }
        }.setBgColor(Color.parseColor("#ffffffff"))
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
     * 关闭礼物热度的提示
     */
    private void dismissFreeGiftHotTip() {
        try {
            if (mFreeGiftHotPop != null) {
                mFreeGiftHotPop.dismissTip();
                mFreeGiftHotPop = null;
            }
        } catch (Exception ignored) {

        }


    }

    public void showFreeGiftHotPop(final HnRoomImMsgEntity.DataBean entity) {
        // Any open hot tip is closed and its pending delayed message removed before a new tip is
        // shown, so the 3500 ms delay always restarts from this call.
        dismissFreeGiftHotTip();
        mHandler.removeMessages(65576);
        mFreeGiftHotPop = new TransformersTip(tvRoomHotValue, R.layout.pop_free_gift_hot) {
            private HnSkinTextView mTvRankState;

            @Override
            protected void initView(View popView) {
                TextView mTvRank = popView.findViewById(R.id.mTvRank);
                mTvRank.setText("获得名次：" + entity.getRank_index());
                TextView mTvHot = popView.findViewById(R.id.mTvHot);
                mTvHot.setText("总热度：" + entity.getHot_value());

                mTvRankState = (HnSkinTextView) popView.findViewById(R.id.mTvRankState);
                // The colour and arrow follow the sign of the rank change: positive goes up, zero
                // stays level, negative goes down.
                if (entity.getChange_number() > 0) {
                    mTvRankState.setTextColor(0xFFFF6B64);
                    mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_up);
                } else if (entity.getChange_number() == 0) {
                    mTvRankState.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_s));
                    mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_balance);
                } else {
                    if (entity.getChange_number() < 0) {
                        mTvRankState.setTextColor(0xFF29EB80);
                        mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_down);
                    }
                }

            }
        }.setBgColor(Color.parseColor("#00000000"))
                .setArrowHeightDp(0)
                .setRadiusDp(0)
                .setTipGravity(272)
                .setTipOffsetXDp(20)
                .setTipOffsetYDp(10)
                .setArrowOffsetXDp(-16)
                .setArrowOffsetYDp(0)
                .setArrowGravity(272)
                .setShadowSizeDp(0)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
        mHandler.sendEmptyMessageDelayed(65576, 3500);
    }

    /**
     * 关闭邀请上麦的提示
     */
    private void dismissInviteUserTip() {
        try {
            if (mInviteUserPop != null) {
                mInviteUserPop.dismissTip();
                mInviteUserPop = null;
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * 邀请上麦的提示
     *
     * @param anchorView View
     * @param gravity    提示位置：0、-1 或其他
     */
    private void showInviteUserPop(View anchorView, int gravity) {
        dismissInviteUserTip();
        // The pending delayed message for this tip is dropped and posted again after show, so only
        // one is ever queued and the 3000 ms delay restarts on each call.
        mHandler.removeMessages(65577);
        mInviteUserPop = new TransformersTip(anchorView, R.layout.pop_invite_user_in_room) {
            @Override
            protected void initView(View popView) {
            }
        }.setBgColor(ContextCompat.getColor(mActivity, R.color.main_color_theme))
                .setArrowHeightDp(6)
                .setRadiusDp(4)
                .setTipGravity(gravity == 0 ? 129 : gravity == -1 ? 65 : 257)
                .setTipOffsetXDp(0)
                .setTipOffsetYDp(gravity == 0 ? -10 : 6)
                .setArrowOffsetXDp(gravity == 0 ? 0 : (gravity == -1 ? 16 : -16))
                .setArrowOffsetYDp(0)
                .setArrowGravity(gravity == 0 ? 144 : (gravity == -1 ? 80 : 272))
                .setShadowSizeDp(0)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
        mHandler.sendEmptyMessageDelayed(65577, 3000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room;
    }

    @Override
    public void onChangeTvGoMicAndNumBackground(int num) {

    }

    /**
     * 播放音效
     */
    @Override
    public void onSoundEffectStart(HnMediaFileInfo info) {
    }

    @Override
    public void onMusicSeekTo(long timestamp) {
    }

    /**
     * Plays one queued gif per call for the host or boss seat. Each url is taken from the head of
     * that seat's list and removed before playback, and onStop calls back in, so urls play one at
     * a time in arrival order until the list is empty.
     */
    private synchronized void showMagicalGif(boolean isHost) {
        if (getActivity() == null) return;
        String url;
        if (isHost) {
            if (mIvMicHostMagical == null || mHostMessage == null || TextUtils.isEmpty(mHostMessage.getUser_id())
                    || mHostMessage.getMagicalUrls().size() == 0) {
                return;
            }
            // A visible view means a gif is still playing. The url stays queued and is picked up
            // when that playback stops.
            if (mIvMicHostMagical.getVisibility() == View.VISIBLE) {
                return;
            }
            url = mHostMessage.getMagicalUrls().get(0);

            if (mHostMessage.getMagicalUrls().size() > 0) {
                mHostMessage.getMagicalUrls().remove(0);
            }
        } else {
            if (mIvBossMicMagical == null || mBossMessage == null || TextUtils.isEmpty(mBossMessage.getUser_id())
                    || mBossMessage.getMagicalUrls().size() == 0) {
                return;
            }
            if (mIvBossMicMagical.getVisibility() == View.VISIBLE) {
                return;
            }
            url = mBossMessage.getMagicalUrls().get(0);

            if (mBossMessage.getMagicalUrls().size() > 0) {
                mBossMessage.getMagicalUrls().remove(0);
            }
        }
        if (TextUtils.isEmpty(url)) return;
        if (getActivity() == null) return;
        FrescoConfig.showGifOnce(isHost ? mIvMicHostMagical : mIvBossMicMagical, url, new FrescoGifListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // The view is hidden before the recursive call so the visibility check at the top
                // lets the next url through.
                if (getActivity() == null) return;
                if (isHost) {
                    if (mIvMicHostMagical != null) mIvMicHostMagical.setVisibility(View.GONE);
                } else {
                    if (mIvBossMicMagical != null) mIvBossMicMagical.setVisibility(View.GONE);
                }
                if (isHost) {
                    if (mHostMessage == null || TextUtils.isEmpty(mHostMessage.getUser_id()) || mHostMessage.getMagicalUrls().size() == 0) {
                        return;
                    }
                    showMagicalGif(isHost);
                } else {
                    if (mBossMessage == null || TextUtils.isEmpty(mBossMessage.getUser_id()) || mBossMessage.getMagicalUrls().size() == 0) {
                        return;
                    }
                    showMagicalGif(isHost);
                }
            }
        });
    }

    /**
     * 获取随机麦序号
     */
    private String getRandomMicPos() {
        // The candidate list is rebuilt on every call from the current seats. Circle rooms check
        // only the first five seats, other rooms check all. A seat counts when it is present, has
        // no user, has a number other than "0" and an open flag other than "N".
        randomMic.clear();

        if ("circle".equals(mRoomBean.getRoom_category())) {
            for (int i = 0; i < 5; i++) {
                if (mRoomBean.getRoom_seat().get(i) != null && !mRoomBean.getRoom_seat().get(i).haveUser()
                        && !"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())
                        && !"N".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_open_flg())) {
                    randomMic.add(mRoomBean.getRoom_seat().get(i).getRoom_seat_number());
                }
            }
        } else {
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
                if (mRoomBean.getRoom_seat().get(i) != null && !mRoomBean.getRoom_seat().get(i).haveUser()
                        && !String.valueOf(0).equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())
                        && !"N".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_open_flg())
                        && !"N".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_open_flg())) {
                    randomMic.add(mRoomBean.getRoom_seat().get(i).getRoom_seat_number());
                }
            }
        }
        HnLogUtils.e("所有麦位：", "randomMic：" + randomMic.toString());
        // "-1" is returned when no seat qualifies.
        if (randomMic.size() <= 0) return "-1";
        // Math.random is in [0, 1), so the index lies in [0, size). For example, size 3 and 0.7
        // give index 2.
        int randomIndex = (int) (Math.random() * randomMic.size());//获取随机数  [0,len)
        HnLogUtils.e("随机生成麦位：", "result mic：" + randomMic.get(randomIndex));
        return randomMic.get(randomIndex) == null ? "-1" : randomMic.get(randomIndex);
    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {

    }

    @Override
    public void onGroupDelete(String groupId) {

    }

    private void setAudioVolumeItemState(String userId) {
        List<HnMicSeatVacancy> micSeatUserData = getMicSeatUserData();

        for (int i = 0; i < micSeatUserData.size(); i++) {
            if (micSeatUserData.get(i) == null || micSeatUserData.get(i).getSeat() == null) {
                continue;
            }
            if ("0".equals(micSeatUserData.get(i).getSeat().getUser_id())) {
                continue;
            }

            // The user id is matched either as room id, underscore, user id or as the bare user
            // id. For example, room "12" and user "34" match "12_34" or "34".
            if (userId.equals(mRoomId + "_" + micSeatUserData.get(i).getSeat().getUser_id()) ||
                    userId.equals(micSeatUserData.get(i).getSeat().getUser_id())) {
                // The animation starts only while the activity is resumed, but the loop stops at
                // the first matching seat either way.
                if (mSeatFragment != null && mActivity.mActivityOnResume) {
                    mSeatFragment.startAnimations(i);
                }
                break;
            }
        }
    }

    /**
     * 引导领取大礼物
     */
    private void showFirstEnterRoomDialog(String title, String text, String coin) {
        HnRoomFirstCardDialog.newInstance(title, text, coin)
                .setListener(new HnRoomFirstCardDialog.OnUseListener() {
                    @Override
                    public void onUse() {
                        if (getActivity() == null) return;
                        ((HnRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow, true);
                        mFreeGiftPacketPopShow = false;
                    }

                    @Override
                    public void dismiss() {
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    public void initHostBgSvga() {
        // Order rooms never get a host seat background.
        if (mRoomBean == null) return;
        if ("order".equals(mRoomBean.getRoom_category())) return;
        if (!TextUtils.isEmpty(mRoomBean.getHost_seat_effects_source())) {
            // Type 100 routes the loaded entity to the host background view. The source string is
            // passed as both key and value.
            passCacheLoad(100, mRoomBean.getHost_seat_effects_source(), mRoomBean.getHost_seat_effects_source(), null);
        } else {
            if (mSVGARoomHostBg != null) {
                mSVGARoomHostBg.clear();
                mSVGARoomHostBg.setVisibility(View.INVISIBLE);
            }
        }


    }

    public void passCacheLoad(int type, String key, String value, OnCacheLoadCallBack callBack) {
        SVGALoadUtilKt.loadSVGAWithCache(value, new Function1<SVGAVideoEntity, Unit>() {
            @Override
            public Unit invoke(SVGAVideoEntity entity) {
                // Only types 100 and 200 use the loaded entity. Any other type loads the file and
                // drops the result.
                switch (type) {
                    case 100:
                        if (mSVGARoomHostBg != null) {
                            mSVGARoomHostBg.setVisibility(View.VISIBLE);
                            mSVGARoomHostBg.setVideoItem(entity);
                            mSVGARoomHostBg.startAnimation();
                        }
                        break;
                    case 200:
                        // Type 200 hands the entity to the caller and does nothing when no
                        // callback is given.
                        if (callBack != null) {
                            callBack.callback(entity);
                        }
                        break;
                }
                return null;
            }
        }, () -> null);
    }

    public interface OnCacheLoadCallBack {
        void callback(SVGAVideoEntity entity);
    }

    public void updateHostBgSvga(String value) {
        if (mRoomBean == null || mSVGARoomHostBg == null) return;
        // The new source is stored before reloading because initHostBgSvga reads it from
        // mRoomBean. An empty value clears and hides the view instead.
        mRoomBean.setHost_seat_effects_source(value);
        if (TextUtils.isEmpty(value)) {
            mSVGARoomHostBg.clear();
            mSVGARoomHostBg.setVisibility(View.INVISIBLE);
        } else {
            initHostBgSvga();
        }
    }

    public void updateHostBgSvga(String url, String key, String value) {
        if (mRoomBean == null || mSVGARoomHostBg == null) return;
        mRoomBean.setHost_seat_effects_source(value);
        if (TextUtils.isEmpty(value)) {
            mSVGARoomHostBg.clear();
            mSVGARoomHostBg.setVisibility(View.INVISIBLE);
        } else {
            initHostBgSvga();
        }

        // The background url and key are stored on the room bean before the activity is told, so
        // setRoomBg below reads the updated bean.
        mRoomBean.setRoom_background_img(url);
        mRoomBean.setRoom_background_source(key);
        ((HnRoomActivity)mActivity).updateRoomBg(url, key);
        ((HnRoomActivity)mActivity).setRoomBg(mRoomBean.getRoom_category(), mRoomBean.getRoom_background());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMsgForbiddenAdd(RoomMsgSendModel model) {
        // A null model or a model without a bean is ignored.
        if (model != null && model.getBean() != null) {
            addPublicChatData(model.getBean());
        }
    }
}

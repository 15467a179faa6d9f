package com.bellenor.pangdaxingqiu.live.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomTopicBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicRebindModel;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomNoticePop;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveRoomPkNowFragment;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomBroadCastFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import java.util.List;

/**
 * Top-level view of a personal live room. It switches the layout between live and offline states,
 * hosts the mic seat, PK, topic and broadcast child fragments, and acts as mic seat controller and
 * music callback.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    //是否展开直播间的动画
    private boolean mRoomAnimOpen = false;

    private FrescoImageView ivUserHeader;
    private TextView tvTopicCategory;
    private TextView tvTopicContent;
    private TextView tvTopicNext;

    @BindView(R.id.flPkAndTopic)
    FrameLayout flPkAndTopic;
    @BindView(R.id.flBroadCast)
    FrameLayout flBroadCast;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;
    @BindView(R.id.mIvShareMusic)
    TextView mIvShareMusic;
    @BindView(R.id.mIvSoundEffect)
    ImageView mIvSoundEffect;
    @BindView(R.id.hivEarning)
    TextView hivEarning;
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    @BindView(R.id.rlUnLiveHostView)
    RelativeLayout rlUnLiveHostView;
    @BindView(R.id.tvFansGroup)
    TextView tvFansGroup;
    @BindView(R.id.mIvImgCover)
    FrescoImageView mIvImgCover;
    @BindView(R.id.tvLiveRoomName)
    TextView tvLiveRoomName;
    @BindView(R.id.tvLiveNow)
    TextView tvLiveNow;
    @BindView(R.id.tvGoldRank)
    TextView tvGoldRank;
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;

    private View mTopicView;
    private HnRoomTopicBiz mTopicBiz;
    private List<HnRoomTopicRebindModel> mTopicData;

    private HnLiveRoomPkNowFragment mPkFragment;
    private HnSpeakHaloAnimator mPortraitAnimator;

    private HnRoomBroadCastFragment mRoomBroadCastFragment;
    /**
     * 是否是主播
     */
    private synchronized boolean meIsHost() {
        // False when the room data or owner info is missing, so a half-loaded room is treated as a
        // guest.
        return mRoomBean != null && mRoomBean.getRoom_owner_info() != null && HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id());
    }


    /**
     * 主播是否开播
     */
    private boolean isOnLive;
    /**
     * 是否点击开启了麦
     */
    private boolean MINE_MIC_OPEN;

    /**
    * 房间信息
    * */
    private TtEnterRoomMessageModel.DBean mRoomBean;

    /**
     * 麦位fragment
     */
    private HnBaseMicSeatFragment mSeatFragment;

    private boolean mRecyclerMsgScroll;//用于判断是否手动滚动

    private HnRoomPublicChatAdapter mPublicChatAdapter;

    private String mRoomId;
    private int mCurrentTopicPosition;

    //判断第一次进入房间
    private boolean isFirstJoin = false;

    /**
     * 重置所有话题信息
     */
    private synchronized void resetTopicCard() {
        // The topic index resets even if the card views are not built yet. The header needs room
        // owner info when they are.
        mCurrentTopicPosition = 0;
        if (mActivity != null && ivUserHeader != null) {
            FrescoExtKt.setControllerDefStatic(ivUserHeader, mRoomBean.getRoom_owner_info().getUser_avatar());
            tvTopicCategory.setText("");
            tvTopicContent.setText("");
            tvTopicNext.setText("");
        }
    }

    /**
     * 切换下一个话题
     */
    private void nextTopic() {
        if (mTopicBiz == null) {
            mTopicBiz = new HnRoomTopicBiz();
        }
        // The biz object is created lazily and shared by next and close.
        mTopicBiz.nextRoomTopic(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String s, String s1, Object o) {
                // A success toast appears only when the activity is alive, the fragment is
                // attached and the server message is non-empty.
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded() && !TextUtils.isEmpty(s1)) {
                    HnToastUtils.showCenterToast(s1);
                }
            }

            @Override
            public void requestFail(String s, int i, String s1) {
                // A failure toast shows the message whenever the screen is still alive, even if
                // the message is empty.
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded()) {
                    HnToastUtils.showCenterToast(s1);
                }
            }
        });
    }

    /**
     * 关闭话题
     */
    private void closeTopic() {
        if (mTopicBiz == null) {
            mTopicBiz = new HnRoomTopicBiz();
        }
        mTopicBiz.closeRoomTopic(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String s, String s1, Object o) {
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded() && !TextUtils.isEmpty(s1)) {
                    HnToastUtils.showCenterToast(s1);
                }
            }

            @Override
            public void requestFail(String s, int i, String s1) {
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded()) {
                    HnToastUtils.showCenterToast(s1);
                }
            }
        });
    }

    //遍布View的转换,根据不同状态要特殊处理
    private synchronized void resetViewParams() {
        HnLogUtils.e("", "个播房：resetViewParams ----------------------");
        // Does nothing until every bound view and the room data exist. Every branch below
        // dereferences them.
        if (rlUnLiveHostView == null || flBroadCast == null || mRecyclerMsg == null || tvFansGroup == null || mIvImgCover == null || tvLiveRoomName == null || tvLiveNow == null || mRoomBean == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParamsBroadCast = (RelativeLayout.LayoutParams) flBroadCast.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsPublicChat = (RelativeLayout.LayoutParams) mRecyclerMsg.getLayoutParams();

        if (isOnLive) {
            //主播或嘉宾开播时的样式
            if (tvFansGroup.getVisibility() == View.GONE) {
                tvFansGroup.setVisibility(View.GONE);
            }
            if (rlUnLiveHostView.getVisibility() == View.VISIBLE) {
                rlUnLiveHostView.setVisibility(View.GONE);
            }
            if (flPkAndTopic.getVisibility() == View.VISIBLE) {
                HnLogUtils.e("", "个播房：有pk或者话题卡");
                if (flBroadCast.getVisibility() == View.VISIBLE) {
                    HnLogUtils.e("", "个播房：有全服广播");
                    layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.flPkAndTopic);
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
                } else {
                    HnLogUtils.e("", "个播房：没有全服广播");
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.flPkAndTopic);
                }
            } else {
                HnLogUtils.e("", "个播房：没有pk或者话题卡");
                if (flBroadCast.getVisibility() == View.VISIBLE) {
                    HnLogUtils.e("", "个播房：有全服广播");
                    layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
                } else {
                    HnLogUtils.e("", "个播房：没有全服广播");
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
                }
            }
            // This overrides the broadcast anchor set above. addRule with the same verb replaces
            // the earlier anchor, so this check decides where the broadcast sits.
            if (checkPkAndTopicStatus() != 0) {
                HnLogUtils.e("", "个播房：pk和话题卡都有");
                layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.flPkAndTopic);
            } else {
                HnLogUtils.e("", "个播房：pk和话题卡都没有");
                layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
            }


        } else {
            HnLogUtils.e("", "个播房：未开播");
            //个播房主播没有开播时的样式
            if (flPkAndTopic.getVisibility() == View.VISIBLE) {
                flPkAndTopic.setVisibility(View.GONE);
            }
            try {
                Fragment mPkFrameLayout = getChildFragmentManager().findFragmentByTag("mPkFrameLayout");
                if (mPkFrameLayout != null) {
                    getChildFragmentManager().beginTransaction().remove(mPkFrameLayout);
                }
                if (mPkFragment != null) {
                    mPkFragment = null;
                }
            } catch (Exception e) {

            }
            if (flBroadCast.getVisibility() == View.VISIBLE) {
                flBroadCast.setVisibility(View.GONE);
            }
            try {
                Fragment broadCastFragment = getChildFragmentManager().findFragmentByTag("broadCastFragment");
                if (broadCastFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(broadCastFragment);
                }
                if (mRoomBroadCastFragment != null) {
                    mRoomBroadCastFragment = null;
                }
            } catch (Exception e) {

            }

            if (tvFansGroup.getVisibility() == View.VISIBLE) {
                tvFansGroup.setVisibility(View.GONE);
            }
            if (rlUnLiveHostView.getVisibility() == View.GONE) {
                rlUnLiveHostView.setVisibility(View.VISIBLE);
            }

            FrescoExtKt.setControllerDefUrl(mIvImgCover, mRoomBean.getRoom_cover(), 120.0F);
            if (TextUtils.isEmpty(mRoomBean.getRoom_name())) {
                // An empty room name falls back to the owner's nickname plus the "的直播间" suffix.
                // Owner info must be non-null here.
                tvLiveRoomName.setText(mRoomBean.getRoom_owner_info().getUser_nickname() + "的直播间");
            } else {
                tvLiveRoomName.setText(mRoomBean.getRoom_name());
            }
            ExtKt.visible(tvLiveNow, meIsHost());
            // When not live, chat hangs below the offline host card instead of the mic seat frame.
            layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.rlUnLiveHostView);

        }

        flBroadCast.setLayoutParams(layoutParamsBroadCast);
        mRecyclerMsg.setLayoutParams(layoutParamsPublicChat);
        try {
            if (mRecyclerMsg != null) {
                // Jumps to the newest message only when the user has not scrolled by hand and the
                // list can still scroll further down.
                if (!mRecyclerMsgScroll && mRecyclerMsg.canScrollVertically(1)) {
                    mRecyclerMsg.scrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 移除一些公共的View
     */
    private void removeAllCommonChildView() {
        if (flPkAndTopic != null && flPkAndTopic.getChildCount() > 0) {
            flPkAndTopic.removeAllViews();
        }

    }

    /**
     * 切换成话题的View
     */
    private void changeToTopicView() {
        // mTopicView is reused, so it has to be detached before addTopicView adds it again.
        // Android throws if a view that already has a parent is added.
        removeAllCommonChildView();

        Fragment mPkFrameLayout = getChildFragmentManager().findFragmentByTag("mPkFrameLayout");
        if (mPkFrameLayout != null) {
            getChildFragmentManager().beginTransaction().remove(mPkFrameLayout);
        }
        if (mPkFragment != null) {
            mPkFragment = null;
        }
        if (flPkAndTopic != null) {
            // mTopicData must be non-null before this runs. An empty list hides the card area.
            if (mTopicData.size() > 0) {
                addTopicView();
            } else {
                flPkAndTopic.setVisibility(View.GONE);
            }

        }
        // Re-anchors the broadcast and chat views, because the card area may have changed
        // visibility.
        resetViewParams();
    }

    /**
     * 添加话题View
     */
    private void addTopicView() {
        if (flPkAndTopic == null) {
            return;
        }
        // The topic view is built once and kept for later switches.
        if (mTopicView == null) {
            initTopicView();
        }
        mTopicView.setVisibility(View.VISIBLE);
        flPkAndTopic.setVisibility(View.VISIBLE);
        flPkAndTopic.addView(mTopicView);
    }

    public void setIvMicGone() {
        if (mIvSoundEffect != null)
            mIvSoundEffect.setVisibility(View.GONE);

        if (ivEmotion != null)
            ivEmotion.setVisibility(View.GONE);
    }

    private void showOnSeatBottomView(boolean show) {
        if (ivEmotion != null) {
            ivEmotion.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mIvSoundEffect != null) {
            mIvSoundEffect.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化麦克风
     */
    private void initRoomMic() {
        if (isOnLive) {
            if (meIsHost()) {
                showOnSeatBottomView(true);
                // The icon reflects the local mic switch: closed-mic art when MINE_MIC_OPEN is
                // false.
                mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity, !MINE_MIC_OPEN ? R.drawable.icon_room_close_mic : R.drawable.icon_room_mic));
            } else {
                // Guests get seat controls only while seated. Outside a LiveRoomActivity nothing
                // changes.
                if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    if (((LiveRoomActivity) getActivity()).getIsMeOnSeat()) {
                        showOnSeatBottomView(true);
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity, !MINE_MIC_OPEN ? R.drawable.icon_room_close_mic : R.drawable.icon_room_mic));
                    } else {
                        showOnSeatBottomView(false);
                    }
                }
            }
        } else {
            showOnSeatBottomView(false);
        }
    }

    /**
     * 刷新房间内金币榜总和
     */
    public void setRoomCoinRank(String result) {
        // An empty result leaves the previous total on screen.
        if (tvGoldRank == null || TextUtils.isEmpty(result)) {
            return;
        }
        tvGoldRank.setText(result + "");
    }

    private TtEnterRoomMessageModel.DBean.RoomSeatBean getHostMessage() {
        if (getActivity()!=null&&getActivity() instanceof LiveRoomActivity){
            return ((LiveRoomActivity) getActivity()).getHostMessage();
        }
        return null;
    }


    /**
     * 刷新走马灯信息（房间内贡献值）
     */
    private synchronized void updataMarqueeData(){
        // mRoomBean must be non-null. An empty total skips the update instead of showing a
        // formatted zero.
        if (!TextUtils.isEmpty(mRoomBean.getRoom_total_rich())) {
            updateRoomContribution(HnUtils.setTwoPoints(mRoomBean.getRoom_total_rich()));//房间内贡献值
        }
    }

    /**
     * 初始化坐麦View
     */
    private synchronized void initMicSeatFragment() {
        mSeatFragment = LiveNormalMicSeatFragment.newInstance(mRoomId, mRoomBean,isFirstJoin,meIsHost());


        // commitAllowingStateLoss avoids an exception when this runs after state is saved, at the
        // cost of the transaction possibly being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, mSeatFragment, "seatFragment").commitAllowingStateLoss();

        // Registering the controller right after commit works because the fragment object exists
        // before the transaction runs.
        mSeatFragment.setMicSeatController(this);

    }

    /**
     * 改变模式
     */
    private synchronized void changeRoomMicSeatMode(String type) {
        if (getActivity() == null) {
            return;
        }
        try {
            List<HnMicSeatVacancy> mMicSeatUserData = getMicSeatUserData();
            for (int i = 0; i < mMicSeatUserData.size(); i++) {
                // Room seat index 0 is never overwritten here. Mic seat entry i goes into room
                // seat i+1, and the bound check keeps set() inside the existing list.
                if (mMicSeatUserData.get(i).getSeat() != null && (i + 1) < mRoomBean.getRoom_seat().size()) {
                    // Each copied seat has its hat flag reset to "0" before it is written back
                    // into the room data.
                    mMicSeatUserData.get(i).getSeat().setUser_hat_flg("0");
                    mRoomBean.getRoom_seat().set(i + 1, mMicSeatUserData.get(i).getSeat());
                }
            }

        } catch (Exception e) {
        }

        if (mRoomBean != null) {
            // Switching mode clears the room step and its duration, so the seat fragment sees no
            // running stage.
            mRoomBean.setRoom_step("0");
            mRoomBean.setRoom_step_duration(0);

        }

        if (mRoomBean.getRoom_seat() != null) {
            // Pads the seat list to 10 entries: i runs from size-1 to 8, adding 10-size seats, so
            // a list of 3 gets 7 more. A list already at 10 or longer gets none, and an empty list
            // gets 10.
            for (int i = mRoomBean.getRoom_seat().size() - 1; i < 9; i++) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
            // Order rooms get one seat beyond the 10, so a list of 3 ends with 11 entries.
            if ("order".equals(mRoomBean.getRoom_category())) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
        }

        HnBaseMicSeatFragment seatFragment = mSeatFragment;
        if (seatFragment != null) {
            // Drops any earlier controller before this fragment registers again, so exactly one
            // controller stays attached.
            seatFragment.removeMicSeatController();
            mSeatFragment.setMicSeatController(this);
        }

        setSeatData();

    }

    private HnLiveRoomNoticePop mPopWindow;
    private synchronized void showNoticePop(View anchor, boolean show) {
        if (mPopWindow == null) {
            // The popup is created once. The notice title and text are read fresh on every show.
            mPopWindow = new HnLiveRoomNoticePop(mActivity);
        }
        mPopWindow.showUp(anchor, mRoomBean.getRoom_notice_title(), mRoomBean.getRoom_notice_word(), show);
    }

    //判断是否展示开播状态
    private boolean isOnLive() {
        // Reports not live when not hosted by a LiveRoomActivity.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            return ((LiveRoomActivity) getActivity()).isHostOnLive();
        }
        return false;
    }

    private synchronized void initOther() {
        if (getSVGASpeak() != null) {
            mPortraitAnimator = new HnSpeakHaloAnimator(getActivity(), getSVGASpeak());
        }

        //输入文字框
        initInputDiaolog();

        //是否展开直播间礼物的动画
        mRoomAnimOpen = HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true);
        if (mRoomAnimOpen) {
            if (getRoomGiftLayout() != null)
                getRoomGiftLayout().setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).showBigGift(true);
            }
        } else {
            if (getRoomGiftLayout() != null)
                getRoomGiftLayout().setVisibility(View.GONE);
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).showBigGift(false);
            }
        }

        // The field must be assigned before changeOnLiveStatus, because resetViewParams reads the
        // field and not the method.
        isOnLive = isOnLive();
        changeOnLiveStatus(isOnLive);

        // Runs after the live state is applied, so seat handling sees the current state.
        enterRoomMicHaveUser();

    }

    //根据开播状态切换顶部View的显示
    public void changeOnLiveStatus(boolean result) {
        if (getActivity() == null) {
            return;
        }
        if (mLlTop == null) {
            return;
        }
        //改变View类型
        resetViewParams();
        if (meIsHost()) {
            if (result) {//开播
                if (mLlTop.getVisibility() == View.GONE) {
                    mLlTop.setVisibility(View.VISIBLE);
                }
                if (mIvNoticeTitle.getVisibility() == View.GONE) {
                    mIvNoticeTitle.setVisibility(View.VISIBLE);
                }
                //本场收益和收益详情按钮
                if (hivEarning.getVisibility() == View.GONE) {
                    hivEarning.setVisibility(View.VISIBLE);
                }
                if (mIvNoticeTitle.getVisibility() == View.VISIBLE) {
                    mIvNoticeTitle.setVisibility(View.GONE);
                }
                if (mIvShareMusic.getVisibility() == View.GONE) {
                    mIvShareMusic.setVisibility(View.VISIBLE);
                }
            } else {//未开播
                // An offline host sees no top bar at all.
                if (mLlTop.getVisibility() == View.VISIBLE) {
                    mLlTop.setVisibility(View.GONE);
                }
            }
        } else {
            if (mLlTop.getVisibility() == View.GONE) {
                mLlTop.setVisibility(View.VISIBLE);
            }
            if (mIvNoticeTitle.getVisibility() == View.GONE) {
                mIvNoticeTitle.setVisibility(View.VISIBLE);
            }
            if (hivEarning.getVisibility() == View.VISIBLE) {
                hivEarning.setVisibility(View.GONE);
            }
            if (mIvShareMusic.getVisibility() == View.VISIBLE) {
                mIvShareMusic.setVisibility(View.GONE);
            }
        }
    }
}

package com.bellenor.pangdaxingqiu.live.fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.view.image.HnImageView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnRoomSayHiBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicRebindModel;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomHotInfoDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.game.HnRoomGameEnterDialog;
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoFragment;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog.HnEggFrenzyDialog;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationEndListener;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    private FrescoImageView ivUserHeader;

    private TextView tvCloseTopic;
    private TextView tvTopicCategory;
    private TextView tvTopicContent;
    private TextView tvTopicNext;
    @BindView(R.id.ivTopicCard)
    ImageView ivTopicCard;

    @BindView(R.id.mKeyBoardLayout)
    RelativeLayout mKeyBoardLayout;
    private List<HnRoomPublicChatBean> mPublicData;
    private TtEnterRoomMessageModel.DBean mRoomBean;

    private String mRoomId;


    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;
    @BindView(R.id.mIvPlayGame)
    HnImageView mIvPlayGame;

    private HnRoomBiz mRoomBiz;

    private Handler mHandler;


    private boolean isFirstJoin;


    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;


    private boolean MINE_MIC_OPEN;


    private Gson mGson;

    private ZegoMusicPlayer mMusicManager;
    private boolean mIsPlayMusic;

    private GiftAnimationControl mGiftAnimationControl;

    /**
     * 聊天室礼物管理对象
     */
    private TtRoomGiftManager mGiftRoomManager;

    private HnBroadCastBiz mBroadCastBiz;

    private HnFansGroupBiz mFansBiz;

    @BindView(R.id.tvGoldRank)
    TextView tvGoldRank;

    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;

    private boolean isOnLive;

    @BindView(R.id.mLuckyBag)
    FrescoImageView mLuckyBag;

    @BindView(R.id.ivGameEnter)
    ImageView ivGameEnter;
    @BindView(R.id.mGiftFrame1)
    GiftFrameLayout mGiftFrame1;
    @BindView(R.id.mGiftFrame2)
    GiftFrameLayout mGiftFrame2;

    private List<HnRoomTopicRebindModel> mTopicData;
    private int mCurrentTopicPosition;

    private HnNuggetBiz mNuggetBiz;
    private LinearLayout llTopicCardRoot;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMicSeatFragment();

        // The player is a shared instance, and this fragment registers as its callback so playback
        // events reach the room.
        mMusicManager = ZegoMusicPlayer.getInstance();
        mMusicManager.addMusicPlayCallback(this);

        // The mic state is restored from preferences and defaults to closed when nothing was
        // saved.
        MINE_MIC_OPEN = HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
        setMineMicOpen(MINE_MIC_OPEN);
        mIsPlayMusic = HnPrefUtils.getBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        mOrderBean = mRoomBean.getOrder_demand();

        if (mPublicData == null) {
            mPublicData = new ArrayList<>();
        }

        joinRoomGroup(false);
        initAdapter();
        initOther();
        initListener();

        // The host always ends with the mic open and seat position 0, whatever preference was
        // restored above. This block must stay after the preference restore so the host state
        // wins.
        if (meIsHost()) {
            MINE_MIC_OPEN = true;
            setMineMicOpen(true);
            setMineSeatPostion(0);
        }

        setRoomCoinRank(mRoomBean.getRoomHotInfoValue());

        // When the layout has no game entry view, the whole game-entry setup is skipped.
        if (ivGameEnter != null) {
            if (mRoomBean != null && "Y".equals(mRoomBean.getEgg_open_flg())) {
                ivGameEnter.setVisibility(View.VISIBLE);
            } else {
                ivGameEnter.setVisibility(View.GONE);
            }

            // Clicks are throttled to one per 1000 ms so rapid taps do not stack several game
            // dialogs.
            ExtKt.onClick(ivGameEnter, 1000L, unit -> {
                if (mRoomBean == null) return null;

                HnRoomGameEnterDialog.Companion.getInstance(mRoomId, mRoomBean.getGame_status().eggsGameSwitchOpen(),
                        mRoomBean.getGame_status().turntableGameSwitchOpen(), mRoomBean.getGame_status().miningGameSwitchOpen(), true).setCallBack(new TxBaseDialogCallBack() {
                    @Override
                    public void callBack(String type, String code, Object object) {

                        // The dialog callback can arrive while the activity is finishing, and
                        // showing a dialog then would fail, so every event is dropped in that
                        // state.
                        if (mActivity == null || mActivity.isFinishing()) return;

                        switch (type) {
                            //砸蛋
                            case "EVENT_EGG":

                                judgeLoginReconnect();

                                HnEggFrenzyDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "eggFrenzy");

                                break;
                            case "EVENT_TURNABLE":
                                // The turntable and DuoBao dialogs use the child fragment manager
                                // and follow this fragment's lifecycle. The egg and alchemical
                                // dialogs use the activity's manager.
                                HnTurntableDialog.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                break;
                            case "EVENT_ALCHEMICAL":
                                HnRoomAlchemicalDialog.Companion.getInstance(mRoomId).show(mActivity.getSupportFragmentManager());
                                break;
                            case "EVENT_DuoBao":
                                DuoBaoFragment.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                break;
                            case "EVENT_NUGGET":
                                // The nugget request is sent only with a room id, and the progress
                                // indicator is shown before the request goes out.
                                if (!TextUtils.isEmpty(mRoomId)) {
                                    if (mActivity != null) {
                                        mActivity.showDoing("", null);
                                    }
                                    mNuggetBiz.getNuggetInfo(mRoomId);
                                }
                                break;
                        }

                    }
                }).show(getChildFragmentManager());

                return null;
            });
        }

    }

    private void initListener() {
        if (getIvHost() != null) {
            getIvHost().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mRoomBean == null) {
                        return;
                    }

                    //麦位操作
                    clickHostSeat();

                }
            });
        }

        if (tvGoldRank != null) {
            ExtKt.onClick(tvGoldRank, 1000L, unit -> {
                //点击显示房间用户打赏排行
                HnLiveRoomHotInfoDialog.Companion.newInstance(mRoomId).setOnEnterOtherRoomListener(currentRoomId -> {

                    // Another room is opened only for a non-empty id that differs from the current
                    // one, so picking the current room does nothing.
                    if (!TextUtils.isEmpty(currentRoomId) && !mRoomId.equals(currentRoomId)) {
                        HnRoomEnterActivity.luncher(mActivity, currentRoomId, false, "", null);
                    }

                }).show(mActivity.getSupportFragmentManager(), "liveGiftRank");

                return null;
            });

        }
    }

    @Override
    protected void initData() {

        // Without room data or a seat list the room cannot be built. The activity is marked as a
        // complete leave before the channel is left and the activity finished.
        if (mRoomBean == null || mRoomBean.getRoom_seat() == null) {
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
            }
            setUserLeaveChannel();
            mActivity.finish();
            return;
        }

        if (meIsHost()) {
            mLuckyBag.setVisibility(View.GONE);
            FrescoExtKt.setControllerDefRes(mLuckyBag, R.drawable.icon_lucky_bag_enter);
        } else {
            // Rich level is parsed as an integer and compared with 4: "4" or "7" qualify, "3" does
            // not. An empty level counts as not qualifying without parsing.
            boolean isUserVIP4Plus = !TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getUser_rich_level()) && Integer.parseInt(HnUserControl.getInstance().getUserInfo().getUser_rich_level()) >= 4;
            if (isOnLive() && isUserVIP4Plus) {
                mLuckyBag.setVisibility(View.GONE);
                FrescoExtKt.setControllerDefRes(mLuckyBag, R.drawable.icon_lucky_bag_enter, 120.0F);
            } else {
                mLuckyBag.setVisibility(View.GONE);
            }
        }

        // The host seat is looked up once and kept if initData runs again.
        if (mHostMessage == null) mHostMessage = getHostMessage();

        setRoomMessage();
        setSeatData();
        setRoomSoundState();
        setCollect();
        setMineEnterRoomAnim();

        initRoomMic();
        initRoomTopic();

        initGame();

        if (mBroadCastBiz != null) mBroadCastBiz.getCurrentBroadCast();

        if (mHandler != null) {
            // The first message is posted 60 s after entry.
            mHandler.sendEmptyMessageDelayed(65584, 60 * 1000);
        }

        TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl());

        // Only viewers who do not follow this room get the message, 30 s after entering.
        if (!"Y".equals(mRoomBean.getUser_follow_flg()) && !meIsHost()) {
            mHandler.sendEmptyMessageDelayed(65570, 30 * 1000);
        }

        if (mRoomBean.getRed_envelope() != null) {
            setRedpacketData(mRoomBean.getRed_envelope().getData());
        }

        mRoomBiz.getActivityBanner();

        // An empty notice is replaced with the default greeting so later notice display always has
        // text.
        if (TextUtils.isEmpty(mRoomBean.getRoom_notice_word())) {
            mRoomBean.setRoom_notice_word("欢迎来到我的直播间，很高兴认识你！");
        }

        if (isFirstJoin) {

            if (meIsHost()) {
                mIvNoticeTitle.setVisibility(View.GONE);

            } else {
                mIvNoticeTitle.setVisibility(View.VISIBLE);

                if (!Hawk.contains("room_show_notice_room_id")) {

                    String room_id = Hawk.get("room_show_notice_room_id");
                    // The message is posted after 1.5 s, only when the stored room id differs from
                    // this room and the user is not a room manager.
                    if (!mRoomId.equals(room_id) && !TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                        mHandler.sendEmptyMessageDelayed(65574, 1500);
                    }
                }
            }

        }

        if ("Y".equals(mRoomBean.getIn_room_pk_flg())) {
            //房间pk
            mRoomBiz.getRoomPKInfo(mRoomId);

        }

        // The gift manager is created lazily and only when a gift layout exists.
        if (mGiftRoomManager == null && getRoomGiftLayout() != null) {
            mGiftRoomManager = new TtRoomGiftManager(getRoomGiftLayout(), mActivity, true, true);
        }

        // 赠送礼物动画管理初始化
        if (mGiftAnimationControl == null) {
            mGiftAnimationControl = new GiftAnimationControl(mGiftFrame1, mGiftFrame2);
            mGiftAnimationControl.setGiftAnimationEndListener(new GiftAnimationEndListener() {
                @Override
                public void endAnimation(GiftModel gift) {

                    // Only gifts with an entity and the animation flag get the animation and a
                    // public-chat line.
                    if (gift != null && gift.getEntity() != null) {
                        if (gift.isHaveAnim()) {
                            showGiftAnim(gift.getEntity(), gift.getEntity().getUser_list(),
                                    gift.getEntity().getFuser(), gift.getEntity().getGift_id(), gift.getEntity().getGift_logo(),
                                    gift.getEntity().getGift_name(), gift.getEntity().getGift_source(), gift.getEntity().getGift_mp4_source(), gift.getEntity().getSpecial_gift_json_url(),gift.getEntity().getSingle_duration());

                            // A non-empty treasure name marks a treasure gift. It becomes item
                            // type 17 with treasure fields, while other gifts become type 6
                            // carrying the intimacy text.
                            if (!TextUtils.isEmpty(gift.getEntity().getTreasure_name())) {
                                // 如果是藏宝阁礼物
                                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(17)
                                        .setUserId(gift.getEntity().getFuser().getUser_id())
                                        .setUserName(gift.getEntity().getFuser().getUser_nickname())
                                        .setUserSex(gift.getEntity().getFuser().getUser_gender())
                                        .setUserMicId(gift.getOtherId()).setUserMicName(gift.getOtherName())
                                        .setGiftLogo(gift.getGiftPic())
                                        .setGiftNumber("" + gift.getGiftCuont())
                                        .setGiftName(gift.getEntity().getGift_name())
                                        .setTreasureIcon(gift.getEntity().getTreasure_icon())
                                        .setTreasureNum(gift.getEntity().getTreasure_number())
                                        .setTreasureName(gift.getEntity().getTreasure_name()).build(), null);
                            } else {
                                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(6)
                                        .setContent(gift.getIntimacy_relation())
                                        .setUserId(gift.getEntity().getFuser().getUser_id())
                                        .setUserName(gift.getEntity().getFuser().getUser_nickname())
                                        .setUserSex(gift.getEntity().getFuser().getUser_gender())
                                        .setUserMicId(gift.getOtherId()).setUserMicName(gift.getOtherName())
                                        .setGiftNumber("" + gift.getGiftCuont()).setGiftLogo(gift.getEntity().getGift_logo()).setGiftName(gift.getEntity().getGift_name()).build(), null);
                            }
                        }
                    }
                }
            });
        }

        //处理第一次进入房间
        if (isFirstJoin) {
            // The say-hi runs after say_hi_stay_duration seconds, for example 5 gives 5000 ms.
            // Multiplying by 1000L keeps the delay in long arithmetic.
            mKeyBoardLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can fire after the user has left, so it stops when the
                    // activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) return;

                    List<HnRoomSayHiBean> sayList = new ArrayList<>();
                    if (mHostMessage != null && mHostMessage.haveUser()) {
                        if (!HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                            sayList.add(new HnRoomSayHiBean(mHostMessage.getUser_id(), mHostMessage.getUser_gender()));
                        }
                    }

                    // Mic seat users are collected after the host, skipping empty seats and the
                    // current user.
                    for (HnMicSeatVacancy vacancy : getMicSeatUserData()) {
                        if (vacancy.getSeat() != null && vacancy.getSeat().haveUser()) {
                            if (!HnUserControl.getInstance().isMe(vacancy.getSeat().getUser_id())) {
                                sayList.add(new HnRoomSayHiBean(vacancy.getSeat().getUser_id(), vacancy.getSeat().getUser_gender()));
                            }
                        }
                    }

                    // Nothing is sent when no other user is on the host seat or a mic seat.
                    if (sayList.size() == 0) return;

                    // Gson is created on first use and reused afterwards.
                    if (mGson == null) mGson = new Gson();
                    HnUserControl.getInstance().sayHi("say_hi_type_enter_room", "", "", mGson.toJson(sayList));
                    sayList.clear();
                }

            }, mRoomBean.getSay_hi_stay_duration() * 1000L);
        }


        //公屏上的提示语
        if (isFirstJoin && mRoomBiz != null && !TextUtils.isEmpty(mRoomId)) {
            addPublicChatSysData(isFirstJoin);
        }

    }


    private void getFansGroupInfo() {
        // Fans group info is requested only when the room owner's info is present, using the
        // owner's user id.
        if (mFansBiz != null && mRoomBean != null && mRoomBean.getRoom_owner_info() != null) {
            mFansBiz.getFansGroupInfo(mRoomBean.getRoom_owner_info().getUser_id());
        }
    }

    private void initGame() {
        if (mRoomBean != null && "Y".equals(mRoomBean.getRoom_game_flg())) {
            // 游戏功能打开
            mIvPlayGame.setVisibility(View.GONE);
        } else {
            mIvPlayGame.setVisibility(View.GONE);
        }
    }

    private void initRoomTopic() {
        // Any exception during topic setup is printed and swallowed, so the rest of initData still
        // runs.
        try {
            // When there is no topic, or its status is "N", only a host who is on live sees the
            // topic card entry.
            if (mRoomBean == null || mRoomBean.getRoom_topic() == null || "N".equals(mRoomBean.getRoom_topic().getRoom_topic_status())) {
                boolean showTopicView = false;
                if (meIsHost()) {
                    showTopicView = isOnLive();
                }
                ExtKt.visible(ivTopicCard, showTopicView);
            } else {
                // One model is built per topic. All of them share the room topic's user avatar and
                // wait count, and entries with a null topic or user are skipped.
                if (mRoomBean.getRoom_topic().getTopic() != null && mRoomBean.getRoom_topic().getTopic().size() > 0) {
                    for (int i = 0; i < mRoomBean.getRoom_topic().getTopic().size(); i++) {
                        TtEnterRoomMessageModel.DBean.RoomTopicBean.TopicBean topic = (TtEnterRoomMessageModel.DBean.RoomTopicBean.TopicBean) mRoomBean.getRoom_topic().getTopic().get(i);
                        TtEnterRoomMessageModel.DBean.RoomTopicBean.UserBean user = mRoomBean.getRoom_topic().getUser();
                        if (topic != null && user != null) {
                            mTopicData.add(new HnRoomTopicRebindModel(user.getUser_avatar(), topic.getRoom_topic_category_title(), topic.getRoom_topic_content(), mRoomBean.getRoom_topic().getWait_chat_count()));
                        }
                    }
                }
                ExtKt.visible(ivTopicCard, isOnLive());
                changeToTopicView();
            }

            // The close and next handlers are attached only for the host or room managers. Other
            // users get no click action on these buttons.
            if (meIsHost() || TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                ExtKt.onClick(tvCloseTopic, 1000L, new Function1<TextView, Unit>() {
                    @Override
                    public Unit invoke(TextView textView) {
                        closeTopic();
                        return null;
                    }
                });
                ExtKt.onClick(tvTopicNext, 1000L, new Function1<TextView, Unit>() {
                    @Override
                    public Unit invoke(TextView textView) {
                        nextTopic();
                        return null;
                    }
                });
            }

            setTopicCard(mCurrentTopicPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改房间话题
     */
    private synchronized void setTopicCard(int position) {
        if (position >= mTopicData.size() || mActivity == null) return;
        if (llTopicCardRoot == null || tvCloseTopic == null || tvTopicNext == null || ivUserHeader == null) return;

        llTopicCardRoot.setBackgroundResource(R.drawable.bg_topic_blue_full);

        if (meIsHost()) {
            ExtKt.visible(tvCloseTopic, true);
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds must be
            // set to the minimum size first or the icon will not show. The icon goes in the top
            // slot, above the text.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_topic_next);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTopicNext.setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            ExtKt.visible(tvCloseTopic, false);
            // Non-host users see the next-topic text with no icon.
            tvTopicNext.setCompoundDrawables(null, null, null, null);
        }

        FrescoExtKt.setControllerDefStatic(ivUserHeader, mTopicData.get(position).getHeaderUrl());

        // The category is prefixed with "#", so "Music" shows as "#Music". The wait count shows
        // as, for example, "3条待聊".
        tvTopicCategory.setText("#" + mTopicData.get(position).getCategoryName());
        tvTopicContent.setText(mTopicData.get(position).getContent());
        tvTopicNext.setText(mTopicData.get(position).getWaitNum() + "条待聊");
    }


}

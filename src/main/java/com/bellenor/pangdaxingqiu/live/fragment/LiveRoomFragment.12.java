package com.bellenor.pangdaxingqiu.live.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.google.gson.Gson;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnEmojiEvent;
import com.seldarel.event.HnRoomTopicEndEventBusBean;
import com.seldarel.event.HnRoomTopicEventBusBean;
import com.seldarel.model.HnBroadCastModel;
import com.seldarel.model.HnFansGroupJoinModel;
import com.seldarel.model.HnLiveRoomUserRejectModel;
import com.seldarel.model.HnNewUserRewardModel;
import com.seldarel.model.HnRoomMsgModel;
import com.dalriro.manager.HnEmojiDownManager;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.bean.HnEndLiveCommondModel;
import com.bellenor.pangdaxingqiu.live.bean.HnInviteOnSeatModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomUpdateBgModel;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicRebindModel;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomTopicListDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomEndLiveCommondDialog;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkResultDialog;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveRoomPkNowFragment;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSuperHintInputDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomInviteSeatDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnFansGroupEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomTurntableRewardBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.TtEnterRoomManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Room screen fragment. It takes IM and socket room messages, the mic-seat controller callbacks
 * and music playback callbacks.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    private HnLiveRoomTopicListDialog hnLiveRoomTopicListDialog;
    private HnNewUserRewardModel hnNewUserRewardModel;
    @BindView(R.id.ivTopicCard)
    ImageView ivTopicCard;
    private LinearLayout llTopicCardRoot;
    private TtEnterRoomManager mEnterRoomManager;
    @BindView(R.id.mFlEnterRoom)
    FrameLayout mFlEnterRoom;
    @BindView(R.id.mFrameMicSeat)
    FrameLayout mFrameMicSeat;
    private Gson mGson;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private HnRoomInviteSeatDialog mInviteSeatDialog;
    @BindView(R.id.mIvSoundEffect)
    ImageView mIvSoundEffect;
    private HnLiveBiz mLiveBiz;
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    private HnLiveRoomPkNowFragment mPkFragment;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnRoomBiz mRoomBiz;
    private String mRoomId;
    private String mRoomPkId;
    private HnBaseMicSeatFragment mSeatFragment;
    @BindView(R.id.tvGoldRank)
    TextView tvGoldRank;
    private int mCurrentTopicPosition;
    private List<HnRoomTopicRebindModel> mTopicData;
    private boolean MINE_MIC_OPEN;
    public boolean MINE_MIC_SERVER_OPEN;
    private boolean mRoomAnimOpen;
    private boolean isOnLive;
    private Handler mHandler;

    /**
     * Handles one room message, received over IM or socket, by its type.
     *
     * @param msgType the message type
     * @param entity  the parsed message
     * @param message the raw message, parsed again for types with their own model
     */
    private void matchImOrSocketMsg(String msgType, HnRoomImMsgEntity entity, Object message) {
        // Messages can arrive over both IM and socket, so handling is serialised on this
        // fragment's monitor: one message is fully applied before the next starts. Every return
        // below leaves the block and releases the lock.
        synchronized (this) {
            // Dialogs, toasts tied to the activity and finish() all need a live activity, so
            // messages arriving after it is gone or finishing are only logged.
            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                Log.d("EnterPlatformDebug",
                        new StringBuilder("LiveRoomFragment matchImOrSocketMsg early return, msgType=").append(msgType)
                        .append(",mActivity==null=").append(mActivity == null).append(",getActivity()==null=")
                        .append(getActivity() == null).append(",mActivity.isFinishing=")
                        .append(mActivity != null && mActivity.isFinishing()).toString());
                return;
            }
            // This type is handled before the room check and always returns. A reward notice is
            // therefore shown no matter which room it names, and never reaches the room-bound
            // branches.
            if ("newuser_reward".equals(msgType)) {
                Log.d("EnterPlatformDebug",
                        new StringBuilder("LiveRoomFragment matchImOrSocketMsg hit New_User_Into_Platform, data=")
                        .append(message)
                        .append(",getData=").append(entity.getData() == null ? "null" : "not null").append(",user_id=")
                        .append(entity.getData() == null ? "" : entity.getData().getUser_id()).append(",user_nickname=")
                        .append(entity.getData() == null ? "" : entity.getData().getUser_nickname()).toString());
                // The reward line needs a nickname. Without one the message is only logged.
                if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getUser_nickname())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(34)
                            .setUserId(entity.getData().getUser_id()).setUserName(entity.getData().getUser_nickname())
                            .build(), null);
                    Log.d("EnterPlatformDebug",
                            "LiveRoomFragment matchImOrSocketMsg New_User_Into_Platform addPublicChatData success");
                } else {
                    Log.d("EnterPlatformDebug",
                            "LiveRoomFragment matchImOrSocketMsg New_User_Into_Platform skipped: data or user_nickname is empty");
                }
                return;
            }

            // Messages that are not bound to this room
            if ("room_system_notify".equals(msgType)) {
                // Types with their own model are parsed again from the raw message, and the Gson
                // instance is created on first use.
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomMsgModel model = mGson.fromJson(message.toString(), HnRoomMsgModel.class);
                if (model == null || model.getData() == null || model.getData().getContent() == null
                        || model.getData().getContent().isEmpty()
                        || TextUtils.isEmpty(model.getData().getRoom_type())) {
                    return;
                }
                // The room type decides in which rooms the notice is shown
                switch (model.getData().getRoom_type()) {
                    case "0":
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(31)
                                .setObj(model.getData().getContent()).build(), null);
                        break;
                    case "2":
                        if (mRoomBean != null && "Y".equals(mRoomBean.getIs_certification_live())) {
                            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(31)
                                    .setObj(model.getData().getContent()).build(), null);
                        }
                        break;
                    case "3":
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(31)
                                .setObj(model.getData().getContent()).build(), null);
                        break;
                    case "4":
                        // The room id is read from the generic entity, not from the freshly parsed
                        // model, so the entity must carry data for this case.
                        if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(entity.getData().getRoom_id())) {
                            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(31)
                                    .setObj(model.getData().getContent()).build(), null);
                        }
                        break;
                    default:
                        break;
                }
            } else if ("hang_up_notify".equals(msgType)) {
                // This dialog is shown only when the current user is on the host seat.
                if (entity != null && entity.getData() != null && mHostMessage != null
                        && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                    CommDialog.newInstance(mActivity).setCanceledOnOutside(false)
                            .setTitleHint(entity.getData().getTitle()).setContent(entity.getData().getContent())
                            .setRightText(entity.getData().getBtn_text())
                            .setClickListen(new CommDialog.OneSelDialog() {
                                @Override
                                public void sureClick() {
                                }
                            }).show();
                }
            } else if ("live_room_hot_change".equals(msgType)) {
                // An empty rank shows fixed placeholder text instead.
                if (tvGoldRank != null) {
                    if (entity != null && entity.getData() != null
                            && !TextUtils.isEmpty(entity.getData().getRoom_rank())) {
                        tvGoldRank.setText(entity.getData().getRoom_rank());
                    } else {
                        tvGoldRank.setText("\u672a\u4e0a\u699c");
                    }
                }
            } else if ("all_platform_broadcast".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                try {
                    // The broadcast needs a "data" object and a "time" string. A missing key
                    // throws, and the broadcast is dropped.
                    JSONObject object = new JSONObject(message.toString());
                    updateBroadCastData(mGson.fromJson(object.getJSONObject("data").toString(),
                            HnBroadCastModel.class), object.getString("time"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("fans_group_upgrade_notify".equals(msgType)) {
                if (entity != null && entity.getData() != null) {
                    HnFansGroupEntity fansEntity = new HnFansGroupEntity();
                    fansEntity.setUser_id(entity.getData().getUser_id());
                    fansEntity.setUser_avatar(entity.getData().getUser_avatar());
                    fansEntity.setUser_nickname(entity.getData().getUser_nickname());
                    fansEntity.setCurrent_level(entity.getData().getCurrent_level());
                    // This needs mRoomBean and its owner info to be set.
                    fansEntity.setRoom_owner_user_id(mRoomBean.getRoom_owner_info().getUser_id());
                    fansEntity.setMsg_type(msgType);
                    fansEntity.setNameplate_level(entity.getData().getNameplate_level());
                    if (mActivity != null) {
                        ((LiveRoomActivity) mActivity).playJoinSuccessAnim(fansEntity);
                    }
                }
            } else if ("join_fans_group_notify".equals(msgType)) {
                if (entity != null && entity.getData() != null) {
                    HnFansGroupJoinModel.DBean joinBean = new HnFansGroupJoinModel.DBean();
                    joinBean.setFans_number(entity.getData().getFans_num());
                    HnFansGroupEntity fansEntity = new HnFansGroupEntity(joinBean,
                            mRoomBean.getRoom_owner_info().getUser_id(), msgType);
                    fansEntity.setUser_avatar(entity.getData().getUser_avatar());
                    // The join model must exist before the user id can be stored on it.
                    if (fansEntity.getJoinModel() == null) {
                        fansEntity.setJoinModel(new HnFansGroupJoinModel.DBean());
                    }
                    fansEntity.getJoinModel().setUser_id(entity.getData().getUser_id());
                    if (mActivity != null) {
                        ((LiveRoomActivity) mActivity).playJoinSuccessAnim(fansEntity);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(29)
                            .setContent(entity.getData().getUser_nickname()).build(), null);
                }
            } else if ("first_enter_room_notify".equals(msgType)) {
                if (entity != null && entity.getData() != null) {
                    // The reward is only stored here and shown elsewhere.
                    hnNewUserRewardModel = new HnNewUserRewardModel(entity.getData().getGift_logo(),
                            entity.getData().getGift_name(), entity.getData().getGift_num());
                }
            } else if ("follow_anchor".equals(msgType)) {
                // A non-empty agent category on the sender wins over the one on the message.
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(21)
                        .setContent(String.format(HnUiUtils.getString(R.string.user_live_room_follow_host),
                                entity.getData().getUser_nickname(), "", false))
                        .setUser_agent_category(agentCategory).build(), null);
            } else if ("invite_on_seat".equals(msgType)) {
                // Invite notices are shown only to the host, and only while live.
                if (meIsHost() && isOnLive) {
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    HnInviteOnSeatModel model = mGson.fromJson(message.toString(), HnInviteOnSeatModel.class);
                    if (model == null || model.getData() == null) {
                        return;
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(25)
                            .setUserId(model.getData().getUser_id()).setUserName(model.getData().getUser_nickname())
                            .build(), null);
                }
            } else if ("select_room_topic".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTopicEventBusBean topicBean = mGson.fromJson(message.toString(), HnRoomTopicEventBusBean.class);
                if (topicBean == null || topicBean.getData() == null || topicBean.getData().getFuser() == null
                        || topicBean.getData().getTopic() == null) {
                    return;
                }
                // Other listeners receive the topic through EventBus, tagged with this message
                // type.
                ExtKt.visible(ivTopicCard, true);
                topicBean.setType(msgType);
                EventBus.getDefault().post(topicBean);
                // An empty list means this is the first topic of the session, so the topic view is
                // built before the first entry is added. mTopicData must not be null here.
                if (mTopicData.size() <= 0) {
                    addTopicView();
                    resetViewParams();
                }
                // Every queued topic takes the wait count from the latest message, and the new
                // entry is then appended with the same count.
                for (int index = 0; index < mTopicData.size(); index++) {
                    mTopicData.get(index).setWaitNum("" + topicBean.getData().getWait_chat_count());
                }
                mTopicData.add(new HnRoomTopicRebindModel(topicBean.getData().getFuser().getUser_avatar(),
                        topicBean.getData().getTopic().getRoom_topic_category_title(),
                        topicBean.getData().getTopic().getRoom_topic_content(),
                        "" + topicBean.getData().getWait_chat_count()));
                // The card keeps showing the current position. Appending a topic does not jump to
                // it.
                setTopicCard(mCurrentTopicPosition);
            } else if ("switch_next_room_topic".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTopicEventBusBean topicBean = mGson.fromJson(message.toString(), HnRoomTopicEventBusBean.class);
                if (topicBean == null || topicBean.getData() == null) {
                    return;
                }
                topicBean.setType(msgType);
                // The position is advanced even when the list has no entry at the new index. The
                // card is refreshed only for an index inside the list.
                if (++mCurrentTopicPosition < mTopicData.size()) {
                    mTopicData.get(mCurrentTopicPosition).setWaitNum("" + topicBean.getData().getWait_chat_count());
                    setTopicCard(mCurrentTopicPosition);
                }
            } else if ("change_room_topic_status".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTopicEndEventBusBean endBean = mGson.fromJson(message.toString(), HnRoomTopicEndEventBusBean.class);
                if (endBean == null || endBean.getData() == null
                        || TextUtils.isEmpty(endBean.getData().getRoom_topic_status())) {
                    return;
                }
                endBean.setType(msgType);
                // Status "N" ends the topic session: the card is reset, hidden for viewers (the
                // host keeps the icon), the list is emptied, and the list dialog closed. Any other
                // status only shows the card root.
                if ("N".equals(endBean.getData().getRoom_topic_status())) {
                    resetTopicCard();
                    if (!meIsHost()) {
                        ExtKt.visible(ivTopicCard, false);
                    }
                    mTopicData.clear();
                    if (hnLiveRoomTopicListDialog != null) {
                        hnLiveRoomTopicListDialog.dismissAllowingStateLoss();
                    }
                    changeToTopicView();
                } else {
                    ExtKt.visible(llTopicCardRoot, true);
                }
            } else if ("reject_upper_seat".equals(msgType)) {
                // Only the host sees who rejected the seat invite.
                if (meIsHost()) {
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    HnLiveRoomUserRejectModel model = mGson.fromJson(message.toString(), HnLiveRoomUserRejectModel.class);
                    if (model == null || model.getData() == null
                            || TextUtils.isEmpty(model.getData().getUser_nickname())
                            || TextUtils.isEmpty(model.getData().getText())) {
                        return;
                    }
                    HnToastUtils.showCenterToast(model.getData().getUser_nickname() + model.getData().getText());
                }
            } else if ("send_pk_live_status".equals(msgType)) {
                // A live status of "N" marks the PK opponent as not live.
                if (TextUtils.isEmpty(entity.getData().getLive_status())) {
                    return;
                }
                if (mPkFragment == null) {
                    return;
                }
                mPkFragment.showUnLiveView(false, "N".equals(entity.getData().getLive_status()));
            }

            // Only a room_system message with an empty room_id is shown at this point. One that
            // carries this room's id passes the check below and is shown by the room_system
            // branch, so it is never added twice.
            if (TextUtils.isEmpty(entity.getData().getRoom_id()) && "room_system".equals(msgType)
                    && entity.getData() != null) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(1)
                        .setContent("\u7cfb\u7edf\u901a\u77e5\uff1a" + entity.getData().getContent()).build(),
                        null);
            }

            // Messages for this room only
            if (TextUtils.isEmpty(mRoomId) || !mRoomId.equals(entity.getData().getRoom_id())) {
                return;
            }
            if ("room_clear_public".equals(msgType)) {
                clearPublicData();
                if (getActivity() instanceof HnRoomActivity) {
                    ((HnRoomActivity) getActivity()).clearPublicData();
                }
            } else if ("room_forbidden".equals(msgType)) {
                HnToastUtils.showCenterToast("\u8be5\u623f\u95f4\u5df2\u88ab\u5c01\u7981");
                // Only the host who is live ends the live on the server. The outcome is ignored,
                // and the exit below runs right away.
                if (meIsHost() && isOnLive) {
                    mLiveBiz.endLive(new BaseRequestStateListener() {
                        @Override
                        public void requestFail(String requestType, int code, String msg) {
                        }

                        @Override
                        public void requestSuccess(String requestType, String response, Object result) {
                        }

                        @Override
                        public void requesting() {
                        }
                    });
                }
                // Every exit path in this method follows the same order: mark the leave as
                // complete on the activity, leave the channel, then finish.
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                }
                setUserLeaveChannel();
                mActivity.finish();
            } else if ("violation_prompt".equals(msgType)) {
                // The violation prompt is shown only to users on a mic seat.
                if (getMineMicSeatPosition() >= 0) {
                    HnRoomSuperHintInputDialog.newInstance(false, entity.getData().getContent(), mRoomId,
                            mRoomBean.getRoom_number()).show(getChildFragmentManager());
                }
            } else if ("room_system".equals(msgType)) {
                if (entity.getData() != null) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(1)
                            .setContent("\u7cfb\u7edf\u901a\u77e5\uff1a" + entity.getData().getContent())
                            .build(), null);
                }
            } else if ("break_egg_gift".equals(msgType)) {
                if (!TextUtils.isEmpty(mRoomId)) {
                    mRoomId.equals(entity.getData().getRoom_id());
                }
            } else if ("break_special_egg_gift".equals(msgType)) {
                hammerEggNotify(entity, true);
            } else if ("turntable_reward".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTurntableRewardBean rewardBean = mGson.fromJson(message.toString(),
                        HnRoomTurntableRewardBean.class);
                if (rewardBean == null || rewardBean.getData() == null) {
                    return;
                }
                turntableRewardNotify(rewardBean.getData());
            } else if ("add_room_seat".equals(msgType)) {
                // Seat numbers in messages are 1-based, while seat-fragment indexes are 0-based:
                // seat "3" maps to index 2. A non-numeric seat number makes Integer.parseInt
                // throw.
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatUpOrDown(entity,
                            Integer.parseInt(entity.getData().getSeat_number()) - 1, true);
                }
                // A user taking a seat leaves the ordinary wait queue, so its count drops by one,
                // for example 4 to 3.
                mRoomBean.getNew_room_seat_wait_count()
                        .setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                if (HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    ((LiveRoomActivity) getActivity()).setIsMeOnSeat(true);
                    // The server's voice flag decides MINE_MIC_SERVER_OPEN. The local mic is
                    // opened only when the server allows it, and then only if MINE_MIC_OPEN is
                    // set.
                    if ("Y".equals(entity.getData().getRoom_seat_voice_flg())) {
                        MINE_MIC_SERVER_OPEN = true;
                        setUpMicSeat(Integer.parseInt(entity.getData().getSeat_number()), MINE_MIC_OPEN, false);
                    } else {
                        MINE_MIC_SERVER_OPEN = false;
                        setUpMicSeat(Integer.parseInt(entity.getData().getSeat_number()), false, false);
                    }
                    // The current user is seated now, so their own wait flag and wait position are
                    // cleared before the wait count is refreshed.
                    mRoomBean.setWait_flg("N");
                    mRoomBean.setNew_wait_location(null);
                    if (mSeatFragment != null) {
                        mSeatFragment.setWaitNumState("" + mRoomBean.getNew_room_seat_wait_count().getOrdinary(), 1,
                                mRoomBean.getNew_wait_location());
                    }
                    // The on-seat bottom controls appear only while the room is live.
                    if (isOnLive) {
                        showOnSeatBottomView(true);
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                                MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    } else {
                        showOnSeatBottomView(false);
                    }
                }
                // The owner's own seat changes are not announced in chat, so owner and sender ids
                // must both be present before they can be compared.
                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null
                        || TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_id())
                        || entity == null || entity.getData() == null || entity.getData().getFuser() == null
                        || TextUtils.isEmpty(entity.getData().getFuser().getUser_id())) {
                    return;
                }
                if (!entity.getData().getFuser().getUser_id().equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(28)
                            .setUserName(entity.getData().getFuser().getUser_nickname())
                            .setContent(entity.getData().getSeat_number()).setUpSeat(true).build(), null);
                }
                // The mic frame is made visible the first time a user other than the owner takes a
                // seat.
                if (mFrameMicSeat.getVisibility() == View.GONE && !entity.getData().getFuser().getUser_id()
                        .equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                    mFrameMicSeat.setVisibility(View.VISIBLE);
                }
                changeMicFragmentVisible();
                // The relation animation runs only when the message carries a relation.
                if (entity.getData() == null || entity.getData().getIntimacy_relation() == null) {
                    return;
                }
                startRelationAnim(entity.getData().getIntimacy_relation());
            } else if ("leave_room_seat".equals(msgType)) {
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatUpOrDown(null,
                            Integer.parseInt(entity.getData().getSeat_number()) - 1, false);
                }
                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null
                        || TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_id())
                        || entity == null || entity.getData() == null || entity.getData().getFuser() == null
                        || TextUtils.isEmpty(entity.getData().getFuser().getUser_id())) {
                    return;
                }
                if (!entity.getData().getFuser().getUser_id().equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(28)
                            .setUserName(entity.getData().getFuser().getUser_nickname())
                            .setContent(entity.getData().getSeat_number()).setUpSeat(false).build(), null);
                }
                if (HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    ((LiveRoomActivity) getActivity()).setIsMeOnSeat(false);
                    setDownMicSeat(true);
                    // After leaving a seat, a viewer loses the on-seat controls. The host keeps
                    // them, with the mic icon matching MINE_MIC_OPEN.
                    if (!meIsHost()) {
                        showOnSeatBottomView(false);
                    } else {
                        showOnSeatBottomView(true);
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                                MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    }
                }
                // For viewers, the mic frame is hidden again once no seat holds a user. The host
                // keeps it.
                if (!isMicHaveUser() && mFrameMicSeat.getVisibility() == View.VISIBLE && !meIsHost()) {
                    mFrameMicSeat.setVisibility(View.GONE);
                }
            } else if ("change_room_seat".equals(msgType)) {
                // Another user's move is mirrored in the seat fragment with the raw old and new
                // numbers. For the current user only their own seat position is updated.
                if (!HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    int newSeat = Integer.parseInt(entity.getData().getNew_seat_number());
                    int oldSeat = Integer.parseInt(entity.getData().getOld_seat_number());
                    if (mSeatFragment != null) {
                        mSeatFragment.userChangeMicSeat(newSeat, oldSeat);
                    }
                } else {
                    setMineSeatPostion(Integer.parseInt(entity.getData().getNew_seat_number()));
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                        .setContent(String.format(HnUiUtils.getString(R.string.user_go_to_number_seat),
                                entity.getData().getFuser().getUser_nickname(),
                                entity.getData().getNew_seat_number()))
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserId(entity.getData().getFuser().getUser_id()).setUserShowNew(false)
                        .build(), null);
            } else if ("update_notice".equals(msgType)) {
                mRoomBean.setRoom_notice_word(entity.getData().getRoom_notice_word());
                mRoomBean.setRoom_notice_title(entity.getData().getRoom_notice_title());
            } else if ("cancel_prohibit_talk".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setmIsShutUp(false);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                            .setContent(HnUiUtils.getString(R.string.you_have_can_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(entity.getData().getUser_id()).setUserShowNew(false).build(), null);
                }
            } else if ("prohibit_talk".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setmIsShutUp(true);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                            .setContent(HnUiUtils.getString(R.string.you_have_notcan_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(entity.getData().getUser_id()).setUserShowNew(false).build(), null);
                }
            } else if ("kick".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    HnToastUtils.showToastShort(entity.getMsg());
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                            MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    setUserLeaveChannel();
                    mActivity.finish();
                } else {
                    // A kicked user who was in the ordinary wait queue is removed from the count
                    // and from the seat at their number.
                    if ("ordinary".equals(entity.getData().getSeat_wait_category())) {
                        mRoomBean.getNew_room_seat_wait_count()
                                .setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null,
                                    Integer.parseInt(entity.getData().getSeat_number()) - 1, false);
                        }
                    }
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity())
                                .changeRoomOnlineNum(entity.getData().getRoom_online_count());
                    }
                    mRoomBean.setRoom_online_count(entity.getData().getRoom_online_count());
                }
            } else if ("join".equals(msgType)) {
                // The sender's own agent category wins over the one on the message
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                if (!HnUserControl.getInstance().isMe(entity.getData().getUser_id()) && getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).changeRoomOnlineNum(entity.getData().getRoom_online_count());
                }
                mRoomBean.setRoom_online_count(entity.getData().getRoom_online_count());
                if (entity.getData().getIntimacy_relation_enter_notify() != null
                        && !TextUtils.isEmpty(entity.getData().getIntimacy_relation_enter_notify().getNotify())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(32)
                            .setObj(entity.getData().getIntimacy_relation_enter_notify()).build(), null);
                } else if (!TextUtils.isEmpty(entity.getData().getIs_all_notice())
                        && "Y".equals(entity.getData().getIs_all_notice())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(12)
                            .setContent(entity.getData().getIs_all_notice())
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserName(entity.getData().getFuser().getUser_nicknameLength())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                            .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                            .setUserMicName(entity.getData().getInvite_user_nickname())
                            .setUserMicSex(entity.getData().getInvite_user_gender())
                            .setUser_agent_category(agentCategory).build(), null);
                } else if (!TextUtils.isEmpty(entity.getData().getInvite_user_id())
                        && !"0".equals(entity.getData().getInvite_user_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(12)
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserName(entity.getData().getFuser().getUser_nicknameLength())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                            .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                            .setUserMicName(entity.getData().getInvite_user_nickname())
                            .setUserMicSex(entity.getData().getInvite_user_gender())
                            .setUser_agent_category(agentCategory).build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(3)
                            .setContent(entity.getData().getFuser().getUser_nicknameLength())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                            .setUserCharmLv(entity.getData().getFuser().getUser_charm_level())
                            .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                            .setUserNobilitySource(entity.getData().getFuser().getUser_nobility_source())
                            .setEnter_room_day_number(entity.getData().getEnter_room_day_number())
                            .setUser_agent_category(agentCategory).build(), null);
                }
                // Rich users, guards and users with a mount get the entrance banner
                if (Integer.parseInt(mRoomBean.getUser_enter_room_scroll_rich_level())
                        <= Integer.parseInt(entity.getData().getFuser().getUser_rich_level())
                        || !TextUtils.isEmpty(entity.getData().getUser_radio_guard_top_flg())
                        || !TextUtils.isEmpty(entity.getData().getFuser().getUser_mount_source())) {
                    if (mEnterRoomManager == null) {
                        mEnterRoomManager = new TtEnterRoomManager(mFlEnterRoom, mActivity);
                    }
                    // The guard flag travels on the message, not on the user, so it is copied onto
                    // the user before the user is queued.
                    entity.getData().getFuser().setGuardType(entity.getData().getUser_radio_guard_top_flg());
                    mEnterRoomManager.addEnterUser(entity.getData().getFuser());
                }
                // The mount animation also depends on the room animation switch, while the banner
                // above does not.
                if (mRoomAnimOpen && getActivity() != null && entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_mount_source())) {
                    ((LiveRoomActivity) getActivity()).addRoomEnterMount(new HnBigGiftBean(
                            entity.getData().getFuser().getUser_id(),
                            entity.getData().getFuser().getUser_mount_source(),
                            entity.getData().getFuser().getUser_mount(),
                            entity.getData().getFuser().getUser_mount_name(),
                            entity.getData().getFuser().getUser_nicknameLength()));
                }
                // The welcome line is not shown to the room owner.
                if (entity.getData().getWelcome_user() != null
                        && !TextUtils.isEmpty(entity.getData().getWelcome_user().getUser_id())
                        && !HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(19)
                            .setContent(entity.getData().getFuser().getUser_nickname())
                            .setUserId(entity.getData().getWelcome_user().getUser_id())
                            .setUserName(entity.getData().getWelcome_user().getUser_nickname())
                            .setUserAvater(entity.getData().getWelcome_user().getUser_avatar())
                            .setUserTitleSource(entity.getData().getWelcome_user().getUser_title_source())
                            .setUserSex(entity.getData().getWelcome_user().getUser_gender())
                            .setUserRichLv(entity.getData().getWelcome_user().getUser_rich_level())
                            .setUserType(entity.getData().getWelcome_user().getUser_role_flg())
                            .setUserShowNew(entity.getData().getWelcome_user().getUserShowNew())
                            .setGuardType(entity.getData().getWelcome_user().getUser_radio_guard_top_flg())
                            .setUserNumber(entity.getData().getWelcome_user().getUser_number())
                            .setUserCharmLv(entity.getData().getWelcome_user().getUser_charm_level())
                            .setUserNobilitySource(entity.getData().getWelcome_user().getUser_nobility_source())
                            .setHouse(TtRoomConstans.userIsOwner(entity.getData().getWelcome_user().getUser_role_flg()))
                            .setRoomName(mRoomBean.getRoom_name())
                            .setUser_agent_category(agentCategory).build(), null);
                }
            } else if ("leave".equals(msgType)) {
                // Seat 9 is the boss seat. Leaving it only adds a chat line, and the seat grid is
                // not touched.
                if ("Y".equals(entity.getData().getSeat_flg())) {
                    if ("9".equals(entity.getData().getSeat_number())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_boss_seat),
                                        entity.getData().getFuser().getUser_nickname()))
                                .setUserSex(entity.getData().getFuser().getUser_gender())
                                .setUserId(entity.getData().getFuser().getUser_id())
                                .setUserShowNew(false).build(), null);
                    } else {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null,
                                    Integer.parseInt(entity.getData().getSeat_number()) - 1, false);
                        }
                        // The owner's seat leave is not announced.
                        if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null
                                && !TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_id())
                                && entity != null && entity.getData() != null
                                && entity.getData().getFuser() != null
                                && !TextUtils.isEmpty(entity.getData().getFuser().getUser_id())
                                && !entity.getData().getFuser().getUser_id()
                                .equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_number_seat),
                                            entity.getData().getFuser().getUser_nickname(),
                                            entity.getData().getSeat_number()))
                                    .setUserSex(entity.getData().getFuser().getUser_gender())
                                    .setUserId(entity.getData().getFuser().getUser_id())
                                    .setUserShowNew(false).build(), null);
                        }
                    }
                }
                // A user leaving the wait queue lowers the boss or the ordinary count by one.
                // Listeners get event code 0 for a single leave. The clear-wait branch below uses
                // 1.
                if ("Y".equals(entity.getData().getSeat_wait_flg())) {
                    if ("boss".equals(entity.getData().getSeat_wait_category())) {
                        mRoomBean.getNew_room_seat_wait_count()
                                .setBoss(mRoomBean.getNew_room_seat_wait_count().getBoss() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitBossMicSeat_Num",
                                entity.getData().getFuser()));
                    } else {
                        mRoomBean.getNew_room_seat_wait_count()
                                .setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num",
                                entity.getData().getFuser()));
                    }
                    if (mSeatFragment != null) {
                        mSeatFragment.setWaitNumState("" + mRoomBean.getNew_room_seat_wait_count().getOrdinary(), -1,
                                mRoomBean.getNew_wait_location());
                    }
                    setWaitMicNum();
                }
                // When the current user is the one leaving, the activity closes and returns before
                // the online count is updated.
                if (HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).changeRoomOnlineNum(entity.getData().getRoom_online_count());
                }
                mRoomBean.setRoom_online_count(entity.getData().getRoom_online_count());
            } else if ("update_room".equals(msgType)) {
                // A room category this client reports through isNewRoomTip makes the user leave
                // before any room field is copied.
                if (TtRoomConstans.isNewRoomTip(entity.getData().getRoom_category())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.new_room_tip_please_updata_app));
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                if (entity != null && entity.getData() != null && mRoomBean != null) {
                    mRoomBean.setHost_seat_effects_source(entity.getData().getHost_seat_effects_source());
                    if (mActivity != null) {
                        ((LiveRoomActivity) mActivity).updateRoomBg(entity.getData().getRoom_background_img(),
                                entity.getData().getRoom_background_source());
                    }
                }
                // The old category is captured before the fields are overwritten, so the check at
                // the end can tell whether the category changed.
                String oldRoomCategory = mRoomBean.getRoom_category();
                // The mode notice is added only when the live model changes. "free" gets one text
                // and every other value gets the other.
                if (!mRoomBean.getRoom_live_model().equals(entity.getData().getRoom_live_model())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                            .setContent("free".equals(entity.getData().getRoom_live_model())
                                    ? "\u5f53\u524d\u623f\u95f4\u4e3a\u81ea\u7531\u9ea6\u6a21\u5f0f"
                                    : "\u5f53\u524d\u623f\u95f4\u4e3a\u6392\u9ea6\u6a21\u5f0f").build(), null);
                }
                mRoomBean.setRoom_name(entity.getData().getRoom_name());
                mRoomBean.setRoom_category(entity.getData().getRoom_category());
                mRoomBean.setRoom_name(entity.getData().getRoom_name());
                mRoomBean.setRoom_cover(entity.getData().getRoom_cover());
                mRoomBean.setRoom_background(entity.getData().getRoom_background());
                mRoomBean.setRoom_live_model(entity.getData().getRoom_live_model());
                mRoomBean.setRoom_auth_flg(entity.getData().getRoom_auth_flg());
                mRoomBean.setRoom_heart_stat_open_flg(entity.getData().getRoom_heart_stat_open_flg());
                if (mSeatFragment != null) {
                    mSeatFragment.roomChangeRoomMessage(mRoomBean);
                }
                // The forbidden check runs after the new fields are copied and handed to the seat
                // fragment. The exit path then finishes the activity and returns.
                if ("Y".equals(entity.getData().getRoom_forbidden_flg())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_forbid));
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                // A closed room returns here for everyone, so the owner and the super admin stay
                // but skip the refreshes below as well.
                if ("N".equals(entity.getData().getRoom_open_flg())) {
                    // A closed room sends everyone out but the super admin and the owner
                    if (!TtRoomConstans.userIsSuperAdmin(mRoomBean.getUser_role_flg())
                            && !TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
                        // While the activity is resumed, the user is told through a dialog and
                        // leaves from its callback. Otherwise a toast is shown and the user leaves
                        // at once.
                        if (mActivity.mActivityOnResume) {
                            mActivity.setTipDialog(HnUiUtils.getString(R.string.room_is_close), 2, () -> {
                                // The callback can run later, so the activity is checked again
                                // before leaving.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    if (getActivity() != null) {
                                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                                    }
                                    setUserLeaveChannel();
                                    mActivity.finish();
                                }
                            });
                        } else {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                            if (getActivity() != null) {
                                ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                            }
                            setUserLeaveChannel();
                            mActivity.finish();
                        }
                    }
                    return;
                }
                if (mSeatFragment != null) {
                    mSeatFragment.setShowHeart(entity.getData().getRoom_heart_stat_open_flg());
                }
                setHostHeart();
                setRoomMessage();
                setWaitMicNum();
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).setRoomChangeTip(mRoomBean.getRoom_category());
                    ((LiveRoomActivity) getActivity()).setRoomBg(mRoomBean.getRoom_category(),
                            mRoomBean.getRoom_background());
                    ((LiveRoomActivity) getActivity()).setRoomTitlePwdIcon(mRoomBean.getRoom_auth_flg());
                    if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null
                            && !TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_nickname())) {
                        ((LiveRoomActivity) getActivity())
                                .setRoomTitle(mRoomBean.getRoom_owner_info().getUser_nickname());
                    }
                }
                // The mic-seat layout is rebuilt only on a real category change, and it receives
                // the previous category.
                if (!oldRoomCategory.equals(mRoomBean.getRoom_category())) {
                    changeRoomMicSeatMode(oldRoomCategory);
                }
            } else if ("open_treasure".equals(msgType)) {
                List<HnRoomPublicChatBean> list = new ArrayList<>();
                // Each gift in the treasure becomes its own chat item, and all of them are added
                // in a single call.
                for (HnRoomImMsgEntity.DataBean.GiftListBean gift : entity.getData().getGift_list()) {
                    list.add(new HnRoomPublicChatBean.Builder().setItemType(17)
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserName(entity.getData().getFuser().getUser_nickname())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserMicId(entity.getData().getFuser().getUser_id())
                            .setUserMicName(entity.getData().getFuser().getUser_nickname())
                            .setGiftNumber(gift.getGift_number()).setGiftName(gift.getGift_name())
                            .setGiftLogo(gift.getGift_logo())
                            .setTreasureIcon(entity.getData().getTreasure_icon())
                            .setTreasureNum(entity.getData().getTreasure_number())
                            .setTreasureName(entity.getData().getTreasure_name()).build());
                }
                addPublicChatData(null, list);
                list.clear();
            } else if ("clear_seat_wait".equals(msgType)) {
                // A queue clear always drops the current user's own wait state, whichever category
                // is cleared.
                mRoomBean.setWait_flg("N");
                mRoomBean.setNew_wait_location(null);
                if ("ordinary".equals(entity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num",
                            entity.getData().getFuser()));
                } else if ("boss".equals(entity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitBossMicSeat_Num",
                            entity.getData().getFuser()));
                } else if ("all".equals(entity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num",
                            entity.getData().getFuser()));
                }
                setWaitMicNum();
            } else if ("room_seat_voice_flg".equals(msgType)) {
                // The host and viewers map the seat number to a list index differently. For the
                // host, seat N is index N-1. Viewers search the seat list for an entry whose
                // room_seat_number matches.
                int seatIndex;
                if (meIsHost()) {
                    seatIndex = Integer.parseInt(entity.getData().getSeat_number()) - 1;
                    if (HnUserControl.getInstance().isMe(getMicSeatUserData().get(seatIndex).getSeat().getUser_id())) {
                        if ("Y".equals(entity.getData().getRoom_seat_voice_flg())) {
                            // Unmute restores the user's own choice (MINE_MIC_OPEN). Mute forces
                            // the mic closed whatever that choice is.
                            setMicMuteState(MINE_MIC_OPEN, false);
                            MINE_MIC_SERVER_OPEN = true;
                        } else {
                            setMicMuteState(false, false);
                            MINE_MIC_SERVER_OPEN = false;
                        }
                    }
                } else {
                    // -99 marks a seat that is not in the list
                    seatIndex = -99;
                    if (mSeatFragment != null && mSeatFragment.getMicSeatUserData() != null
                            && mSeatFragment.getMicSeatUserData().size() > 0) {
                        for (int index = 0; index < mSeatFragment.getMicSeatUserData().size(); index++) {
                            HnMicSeatVacancy vacancy = (HnMicSeatVacancy) mSeatFragment.getMicSeatUserData().get(index);
                            if (vacancy == null || vacancy.getSeat() == null
                                    || TextUtils.isEmpty(vacancy.getSeat().getRoom_seat_number())
                                    || !vacancy.getSeat().getRoom_seat_number()
                                    .equals("" + entity.getData().getSeat_number())) {
                                continue;
                            }
                            if (HnUserControl.getInstance().isMe(getMicSeatUserData().get(index).getSeat().getUser_id())) {
                                if ("Y".equals(entity.getData().getRoom_seat_voice_flg())) {
                                    setMicMuteState(MINE_MIC_OPEN, false);
                                    MINE_MIC_SERVER_OPEN = true;
                                } else {
                                    // When the server mutes a viewer's own seat, the local mic
                                    // wish is cleared as well, so a later unmute starts closed.
                                    // The host branch above keeps MINE_MIC_OPEN, so an unmute
                                    // restores the host's previous local state.
                                    setMicMuteState(false, false);
                                    MINE_MIC_SERVER_OPEN = false;
                                    MINE_MIC_OPEN = false;
                                }
                            }
                            seatIndex = index;
                            break;
                        }
                    }
                }
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatVoiceChange(seatIndex, entity.getData().getRoom_seat_voice_flg(), false);
                }
            } else if ("send_room_seat_open_flg".equals(msgType)) {
                // The seat number is 1-based, as for seat up and down.
                int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatLock(seatNumber - 1, entity.getData().getOpen_flg());
                }
            } else if ("send_room_chat".equals(msgType)) {
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(4)
                        .setContent(entity.getData().getContent())
                        .setUserId(entity.getData().getFuser().getUser_id())
                        .setUserName(entity.getData().getFuser().getUser_nickname())
                        .setUserAvater(entity.getData().getFuser().getUser_avatar())
                        .setUserTitleSource(entity.getData().getFuser().getUser_title_source())
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                        .setUserType(entity.getData().getUser_role_flg())
                        .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                        .setGuardType(entity.getData().getUser_radio_guard_top_flg())
                        .setUserNumber(entity.getData().getFuser().getUser_number())
                        .setUserCharmLv(entity.getData().getFuser().getUser_charm_level())
                        .setUserNobilitySource(entity.getData().getFuser().getUser_nobility_source())
                        .setColor_word(entity.getData().getColor_word())
                        .setWord_color(entity.getData().getWord_color())
                        .setFans_group_user_level(entity.getData().getFuser().getFans_group_user_level())
                        .setFans_group_name(entity.getData().getFuser().getFans_group_name())
                        .setUser_agent_category(agentCategory)
                        .setIs_last_month_super_user(entity.getData().getFuser().getIs_last_month_super_user())
                        .build(), null);
                // The room hot value is updated along with the chat line, using the message's
                // change flag.
                changeHomeHotValue(entity.getData().getChange_room_host_value_flg(),
                        entity.getData().getRoom_hot_value());
            } else if ("send_room_chat_expression".equals(msgType)) {
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(24)
                        .setContent(entity.getData().getContent())
                        .setUserId(entity.getData().getFuser().getUser_id())
                        .setUserName(entity.getData().getFuser().getUser_nickname())
                        .setUserAvater(entity.getData().getFuser().getUser_avatar())
                        .setUserTitleSource(entity.getData().getFuser().getUser_title_source())
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                        .setUserType(entity.getData().getUser_role_flg())
                        .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                        .setGuardType(entity.getData().getUser_radio_guard_top_flg())
                        .setUserNumber(entity.getData().getFuser().getUser_number())
                        .setUserCharmLv(entity.getData().getFuser().getUser_charm_level())
                        .setUserNobilitySource(entity.getData().getFuser().getUser_nobility_source())
                        .setFans_group_user_level(entity.getData().getFuser().getFans_group_user_level())
                        .setFans_group_name(entity.getData().getFuser().getFans_group_name())
                        .setUser_agent_category(agentCategory)
                        .setIs_last_month_super_user(entity.getData().getFuser().getIs_last_month_super_user())
                        .build(), null);
                changeHomeHotValue(entity.getData().getChange_room_host_value_flg(),
                        entity.getData().getRoom_hot_value());
            } else if ("cancel_admin".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    // The role flag is changed only when the message names the current user, while
                    // the notice goes to everyone.
                    mRoomBean.setUser_role_flg("normal");
                    if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).setIdAdmin(false);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                        .setContent(entity.getData().getUser_nickname()
                                + HnUiUtils.getString(R.string.cancel_username_admin))
                        .build(), null);
            } else if ("add_admin".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    mRoomBean.setUser_role_flg("admin");
                    if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).setIdAdmin(true);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(2)
                        .setContent(entity.getData().getUser_nickname()
                                + HnUiUtils.getString(R.string.set_username_admin))
                        .build(), null);
            } else if ("add_collect_room".equals(msgType)) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(5)
                        .setContent(entity.getData().getFuser().getUser_nickname())
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserId(entity.getData().getFuser().getUser_id()).setUserShowNew(false)
                        .build(), null);
            } else if ("invite_room_seat".equals(msgType)) {
                // An invite is shown only to the invited user, and only when that user has no
                // seat. An open invite dialog is replaced.
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id()) && getMineSeatPosition() < 0) {
                    if (mInviteSeatDialog != null && mInviteSeatDialog.isShowing()) {
                        mInviteSeatDialog.dismiss();
                    }
                    mInviteSeatDialog = HnRoomInviteSeatDialog.newInstance(mActivity, entity.getData().getSeat_number())
                            .setClickListen(new HnRoomInviteSeatDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {
                                    if (!LiveRoomFragment.this.showCanClickTouch()) {
                                        return;
                                    }
                                    if (LiveRoomFragment.this.mRoomBiz != null) {
                                        LiveRoomFragment.this.mRoomBiz.sendRejectToHost(LiveRoomFragment.this.mRoomId);
                                    }
                                }

                                @Override
                                public void rightClick(String seatNumber) {
                                    if (!LiveRoomFragment.this.showCanClickTouch()) {
                                        return;
                                    }
                                    // The seat position is checked again on click, because the
                                    // user may have taken a seat while the dialog was open.
                                    if (LiveRoomFragment.this.getMineSeatPosition() >= 0) {
                                        return;
                                    }
                                    // Accepting needs the room to be live. Otherwise only a toast
                                    // is shown.
                                    if (LiveRoomFragment.this.isOnLive) {
                                        LiveRoomFragment.this.mRoomBiz.setGoToSeat(LiveRoomFragment.this.mRoomId,
                                                seatNumber);
                                    } else {
                                        HnToastUtils.showBottomToast("\u5f53\u524d\u76f4\u64ad\u5df2\u7ed3\u675f~");
                                    }
                                }
                            }).setContent("\u60a8\u88ab\u4e3b\u6301\u9080\u8bf7\u4e0a\u9ea6\uff0c\u662f\u5426\u63a5\u53d7")
                            .setRightText("\u63a5\u53d7");
                    mInviteSeatDialog.setSeatNumber(entity.getData().getSeat_number());
                    mInviteSeatDialog.showDialog();
                }
            } else if ("seat_user_change_info".equals(msgType)) {
                // The outer lock on this same object is already held. Java monitors are reentrant,
                // so this block takes it again without waiting.
                synchronized (this) {
                    int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                    // Seat 0 is the host and is kept in mHostMessage. Seats 1 to 8 live in the
                    // seat grid, and any other number is ignored.
                    if (seatNumber == 0) {
                        if (mHostMessage != null
                                && mHostMessage.getUser_id().equals(entity.getData().getFuser().getUser_id())) {
                            mHostMessage.setUser_nickname(entity.getData().getFuser().getUser_nickname());
                            mHostMessage.setUser_avatar(entity.getData().getFuser().getUser_avatar());
                            mHostMessage.setUser_avatar_frame(entity.getData().getFuser().getUser_avatar_frame());
                            mHostMessage.setUser_frame_source(entity.getData().getFuser().getUser_frame_source());
                            mHostMessage.setUser_sound_wave_source(entity.getData().getFuser()
                                    .getUser_sound_wave_source());
                            if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                                ((LiveRoomActivity) getActivity()).setHostMessage(mHostMessage);
                            }
                        }
                    } else if (seatNumber > 0 && seatNumber < 9) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUserMessageChange(entity, seatNumber - 1, null, null);
                        }
                    }
                }
            } else if ("send_room_seat_emoticon".equals(msgType)) {
                // The seat animation plays only when the emoji needs no download. The chat line
                // below is added either way.
                if (!HnEmojiDownManager.getInstance().isNeedDownloadEmoji(new HnEmojiEvent(
                        entity.getData().getEmoticon_id(), entity.getData().getSeat_emoticon_gif()))) {
                    int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                    if (seatNumber == 0) {
                        if (mHostMessage != null) {
                            mHostMessage.getEmojiEmojiIds().add(entity.getData().getEmoticon_id());
                            if (mHostMessage.getEmojiEmojiIds() != null
                                    && mHostMessage.getEmojiEmojiIds().size() > 0
                                    && getActivity() != null
                                    && getActivity() instanceof LiveRoomActivity) {
                                ((LiveRoomActivity) getActivity()).loadHostEmoji(mHostMessage);
                            }
                        }
                    } else if (seatNumber > 0 && seatNumber < 9 && mSeatFragment != null) {
                        // Viewers find the grid index by matching room_seat_number. The host uses
                        // seat number minus one.
                        if (!meIsHost()) {
                            if (mSeatFragment.getMicSeatUserData() == null
                                    || mSeatFragment.getMicSeatUserData().size() <= 0) {
                                return;
                            }
                            if (entity == null || entity.getData() == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(entity.getData().getSeat_number())) {
                                return;
                            }
                            for (int index = 0; index < mSeatFragment.getMicSeatUserData().size(); index++) {
                                HnMicSeatVacancy vacancy = (HnMicSeatVacancy) mSeatFragment.getMicSeatUserData().get(index);
                                // A malformed entry returns from the whole method, so the chat
                                // line is then not added either.
                                if (vacancy == null || vacancy.getSeat() == null) {
                                    return;
                                }
                                if (TextUtils.isEmpty(vacancy.getSeat().getRoom_seat_number())) {
                                    return;
                                }
                                if (entity.getData().getSeat_number().equals(vacancy.getSeat().getRoom_seat_number())) {
                                    mSeatFragment.roomMicSeatEmoticon(entity, index);
                                    break;
                                }
                            }
                        } else {
                            mSeatFragment.roomMicSeatEmoticon(entity, seatNumber - 1);
                        }
                    }
                }
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(24)
                        .setContent(entity.getData().getSeat_emoticon_gif())
                        .setUserId(entity.getData().getUser_id())
                        .setUserName(entity.getData().getUser_nickname())
                        .setUserAvater(entity.getData().getUser_avatar())
                        .setUserTitleSource(entity.getData().getUser_title_source())
                        .setUserSex(entity.getData().getUser_gender())
                        .setUserRichLv(entity.getData().getUser_rich_level())
                        .setUserType(entity.getData().getUser_role_flg())
                        .setUserShowNew(entity.getData().getUserShowNew())
                        .setGuardType(entity.getData().getUser_radio_guard_top_flg())
                        .setUserNumber(entity.getData().getUser_number())
                        .setUserCharmLv(entity.getData().getUser_charm_level())
                        .setUserNobilitySource(entity.getData().getUser_nobility_source())
                        .setFans_group_user_level(entity.getData().getFans_group_user_level())
                        .setFans_group_name(entity.getData().getFans_group_name())
                        .setUser_agent_category(agentCategory)
                        .setIs_last_month_super_user(entity.getData().getIs_last_month_super_user())
                        .build(), null);
            } else if ("reset_heart_value".equals(msgType)) {
                // A heart reset on seat 0 resets the host's value. Seats other than 9 reset their
                // grid entry when the index is inside the seat list.
                int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                if (seatNumber == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                } else if (9 != seatNumber && seatNumber > 0) {
                    int seatIndex = seatNumber - 1;
                    if (seatIndex < getMicSeatUserData().size() && mSeatFragment != null) {
                        mSeatFragment.roomMicSeatHeartCoin(entity, seatIndex, "0");
                        // Room categories "friend" and "team_battles" also refresh their own heart
                        // or team values with the reset.
                        if ("friend".equals(mRoomBean.getRoom_category())
                                && entity.getData().getRoom_friend_hat_info() != null) {
                            mSeatFragment.setMicSeatHeartLevel(entity.getData().getRoom_friend_hat_info());
                        }
                        if ("team_battles".equals(mRoomBean.getRoom_category())
                                && entity.getData().getRoom_team_battles_value() != null) {
                            mSeatFragment.teamBattlesValueChange(entity.getData().getRoom_team_battles_value());
                        }
                    }
                }
            } else if ("seat_count_down".equals(msgType)) {
                int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                // "Y" starts a countdown with the given seconds. Any other value stops it by
                // setting zero.
                if ("Y".equals(entity.getData().getCount_down_open_flg())) {
                    if (seatNumber == 0) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_count_down_duration(entity.getData().getCount_down_second());
                        startHostTimer();
                    } else if (seatNumber > 0) {
                        int seatIndex = seatNumber - 1;
                        if (seatIndex < getMicSeatUserData().size() && mSeatFragment != null) {
                            mSeatFragment.roomMicSearCountDown(entity.getData().getCount_down_second(), seatIndex);
                        }
                    }
                } else if (seatNumber == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_count_down_duration(0);
                    startHostTimer();
                } else if (seatNumber > 0) {
                    int seatIndex = seatNumber - 1;
                    if (seatIndex < getMicSeatUserData().size() && mSeatFragment != null) {
                        mSeatFragment.roomMicSearCountDown(0, seatIndex);
                    }
                }
            } else if ("batch_leave_room_seat".equals(msgType)) {
                if (entity.getData().getLeave_seat_number_list() != null) {
                    for (HnRoomImMsgEntity.DataBean.LeaveSeatNumberListBean seat : entity.getData()
                            .getLeave_seat_number_list()) {
                        // Seat 0 is the host seat and seat 9 the boss seat
                        if (!"0".equals(seat.getRoom_seat_number()) && !"9".equals(seat.getRoom_seat_number())
                                && mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null,
                                    Integer.parseInt(seat.getRoom_seat_number()) - 1, false);
                        }
                    }
                }
                // After a batch leave, the current user's own seat state is always taken down.
                setDownMicSeat(true);
            } else if ("room_order_demand".equals(msgType)) {
                if (mOrderBean == null) {
                    mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
                }
                // A cancelled or finished order keeps its object, but its id is set to "0". An
                // active order copies every field.
                if (!"cancel".equals(entity.getData().getState()) && !"over".equals(entity.getData().getState())) {
                    mOrderBean.setId(entity.getData().getId());
                    mOrderBean.setSkill_id(entity.getData().getSkill_id());
                    mOrderBean.setSkill_name(entity.getData().getSkill_name());
                    mOrderBean.setState(entity.getData().getState());
                    mOrderBean.setGender(entity.getData().getGender());
                    mOrderBean.setMax_price(entity.getData().getMax_price());
                    mOrderBean.setMin_price(entity.getData().getMin_price());
                    mOrderBean.setRemark(entity.getData().getRemark());
                } else {
                    mOrderBean.setId("0");
                }
            } else if ("red_envelope_change".equals(msgType)) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(14)
                        .setUserId(entity.getData().getGet_user_id())
                        .setUserName(entity.getData().getGet_user_nickname())
                        .setUserMicId(entity.getData().getTo_user_id())
                        .setUserMicName(entity.getData().getTo_user_nickname())
                        .setUserMicAvatar(entity.getData().getTo_user_avatar())
                        .setRepacketId(entity.getData().getT_id())
                        .setRepacketType(entity.getData().getState())
                        .setContent(entity.getData().getContent()).build());
            } else if ("room_hot_change".equals(msgType) || "room_hot_result".equals(msgType)) {
                if (mRoomBean != null) {
                    // The hot-info object is created on the first hot message and updated in place
                    // afterwards.
                    if (mRoomBean.getRoom_hot_info() == null) {
                        mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean(
                                entity.getData().getRank_index(), entity.getData().getHot_value()));
                    } else {
                        mRoomBean.getRoom_hot_info().setHot_value(entity.getData().getHot_value());
                        mRoomBean.getRoom_hot_info().setRank_index(entity.getData().getRank_index());
                    }
                    if (tvGoldRank != null) {
                        tvGoldRank.setText(mRoomBean.getRoomHotInfoValue());
                    }
                }
                "room_hot_result".equals(msgType);
            } else if ("start_live".equals(msgType)) {
                // When the live starts, viewers start the countdown and clear ranks. Only the host
                // forces the mic frame visible.
                isOnLive = true;
                if (getActivity() != null && getActivity() instanceof LiveRoomActivity && !meIsHost()) {
                    ((LiveRoomActivity) getActivity()).startLiveCountDown();
                    ((LiveRoomActivity) getActivity()).clearRankData();
                }
                if (meIsHost()) {
                    mFrameMicSeat.setVisibility(View.VISIBLE);
                }
                if (mPkFragment != null) {
                    mPkFragment.showUnLiveView(true, false);
                }
                resetViewParams();
                setSoundLevelUpdate(true);
            } else if ("end_live".equals(msgType)) {
                // When the live ends, the host is marked as not live and the current user as off
                // seat, and the seat and topic views are hidden.
                isOnLive = false;
                if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).closeHostObservable();
                    ((LiveRoomActivity) getActivity()).hostIsOnLive("N");
                    ((LiveRoomActivity) getActivity()).setIsMeOnSeat(false);
                    ((LiveRoomActivity) getActivity()).hideHostDisConnectPop();
                }
                if (mFrameMicSeat.getVisibility() == View.VISIBLE) {
                    mFrameMicSeat.setVisibility(View.GONE);
                }
                ExtKt.visible(llTopicCardRoot, false);
                ExtKt.visible(ivTopicCard, false);
                mHandler.removeMessages(65584);
                if (mGson == null) {
                    mGson = new Gson();
                }
                // Viewers get recommended rooms when the live ends
                if (!meIsHost() && message != null) {
                    HnEndLiveCommondModel model = mGson.fromJson(message.toString(), HnEndLiveCommondModel.class);
                    if (model != null && model.getData() != null) {
                        LiveRoomEndLiveCommondDialog.newInstance(model.getData())
                                .show(getChildFragmentManager(), "endLiveDialogRecommond");
                    }
                }
                showOnSeatBottomView(false);
                if (mPkFragment != null) {
                    mPkFragment.showUnLiveView(true, true);
                }
                resetViewParams();
            } else if ("update_room_background".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnLiveRoomUpdateBgModel model = mGson.fromJson(message.toString(), HnLiveRoomUpdateBgModel.class);
                if (getActivity() != null && model != null && model.getData() != null
                        && getActivity() instanceof LiveRoomActivity) {
                    // The background id must parse as an integer.
                    mRoomBean.setRoom_background(Integer.parseInt(model.getData().getBackground()));
                    ((LiveRoomActivity) getActivity()).updateRoomBg(model.getData().getRoom_background_img(),
                            model.getData().getRoom_background_source());
                }
            } else if ("live_host_leave".equals(msgType)) {
                if (!meIsHost() && getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).showHostDisConnectPop();
                }
            } else if ("live_host_enter".equals(msgType)) {
                if (!meIsHost() && getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).hideHostDisConnectPop();
                }
            } else if ("room_pk_invite".equals(msgType)) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(27)
                        .setContent(entity.getData().getPk_room_name()).build(), null);
            } else if ("room_pk_step".equals(msgType)) {
                HnRoomImPkEntity pkEntity = mGson.fromJson(message.toString(), HnRoomImPkEntity.class);
                if (pkEntity == null) {
                    return;
                }
                // A step message is accepted only when no PK is being tracked or when it carries
                // the tracked PK id. Steps for any other PK are ignored. The first accepted
                // message adopts its id.
                if (TextUtils.isEmpty(mRoomPkId) || mRoomPkId.equals(pkEntity.getData().getRoom_pk_id())) {
                    mRoomPkId = pkEntity.getData().getRoom_pk_id();
                    // Step 3 ends the PK and shows its result
                    if (3 == pkEntity.getData().getRoom_pk_step()) {
                        mRoomPkId = null;
                        TtZegoInit.getInstance().setLogoutMultiRoom(pkEntity.getData().getPk_room_id());
                        // The result dialog is built from the PK fragment's stored message,
                        // updated with the winner and follow flag from this step.
                        HnRoomImPkEntity.DataBean pkMessage = mPkFragment.getMessage();
                        pkMessage.setSuccess_room_id(pkEntity.getData().getSuccess_room_id());
                        pkMessage.setPk_room_follow_flg(pkEntity.getData().getPk_room_follow_flg());
                        HnLiveRoomPkResultDialog.newInstance(pkMessage.getSuccess_room_id(), mRoomId,
                                pkMessage.getPk_room_id(), mRoomBean.getRoom_cover())
                                .show(getChildFragmentManager(), "");
                        changeToTopicView();
                        return;
                    }
                    startPkMessage(pkEntity.getData());
                }
            } else if ("room_pk_apply_skip".equals(msgType)) {
                // A mic seat position of 0 means the current user holds the host seat, so PK
                // controls and notices go only to that user.
                if (mPkFragment != null && getMineMicSeatPosition() == 0) {
                    mPkFragment.skipStep(entity.getData().getRoom_pk_step());
                }
            } else if ("room_pk_value_change".equals(msgType)) {
                if (mPkFragment != null) {
                    mPkFragment.pkValueChange(entity.getData().getPk_value(),
                            entity.getData().getMyRoomPKValueChange());
                }
            } else if ("room_pk_invite_refuse".equals(msgType)) {
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast(entity.getData().getPk_room_name()
                            + "\u5df2\u62d2\u7edd\u4f60\u7684pk\u9080\u8bf7");
                }
            } else if ("room_pk_refuse_skip".equals(msgType)) {
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast("\u5bf9\u65b9\u5df2\u62d2\u7edd\u7ed3\u675f\u60e9\u7f5a\u7533\u8bf7");
                }
            } else if ("room_pk_refuse_cut_short".equals(msgType)) {
                if (getMineMicSeatPosition() == 0) {
                    if (2 == entity.getData().getRoom_pk_step()) {
                        HnToastUtils.showCenterToast("\u5bf9\u65b9\u5df2\u62d2\u7edd\u7ed3\u675f\u60e9\u7f5a\u7533\u8bf7");
                    } else {
                        HnToastUtils.showCenterToast("\u5bf9\u65b9\u5df2\u62d2\u7edd\u7ed3\u675fpk\u7533\u8bf7");
                    }
                }
            } else if ("room_pk_cut_short".equals(msgType)) {
                if (mPkFragment != null && getMineMicSeatPosition() == 0) {
                    mPkFragment.otherShowApplyDialog();
                }
            } else if ("room_pk_voice_change".equals(msgType)) {
                HnRoomImPkEntity pkEntity = mGson.fromJson(message.toString(), HnRoomImPkEntity.class);
                if (pkEntity == null) {
                    return;
                }
                // Any flag other than "N" joins the other room's audio. "N" leaves it.
                if (!"N".equals(pkEntity.getData().getPk_voice_flg())) {
                    TtZegoInit.getInstance().setLoginMultiRoom(pkEntity.getData().getPk_room_id());
                } else {
                    TtZegoInit.getInstance().setLogoutMultiRoom(pkEntity.getData().getPk_room_id());
                }
                if (mPkFragment != null) {
                    mPkFragment.showOpenOtherSoundState(!"N".equals(pkEntity.getData().getPk_voice_flg()));
                }
            }
        }
    }
}

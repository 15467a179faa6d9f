package com.bellenor.pangdaxingqiu.room.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnEmojiEvent;
import com.seldarel.model.HnBroadCastModel;
import com.seldarel.model.HnRoomMsgModel;
import com.dalriro.manager.HnEmojiDownManager;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkResultDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomBlindFailDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSuperHintInputDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomInviteSeatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkRewardDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamDogfallDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamWinDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnBlindAnimBean;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnPkNowFragment;
import com.bellenor.pangdaxingqiu.room.manager.TtEnterRoomManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkRewardModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import pl.droidsonroids.gif.GifImageView;

/**
 * Room screen fragment. It routes room IM and socket messages into chat lines, seat state and PK
 * state. It keeps the host seat (seat 0), the boss seat (seat 9) and the local user's mic flags
 * itself. Ordinary seats 1 to 8 go to mSeatFragment by zero-based index.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    private String mRoomId;

    private boolean MINE_MIC_OPEN;
    private boolean MINE_MIC_SERVER_OPEN;
    private boolean isMeOnSeat;

    private HnRoomBiz mRoomBiz;
    private Gson mGson;

    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnBaseMicSeatFragment mSeatFragment;
    private HnRoomInviteSeatDialog mInviteSeatDialog;

    private TransformersTip mBossOrderPop;
    private HnSpeakHaloAnimator mPortraitAnimator, mPortraitBossAnimator;

    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;
    private TtEnterRoomManager mEnterRoomManager;

    @BindView(R.id.mFlEnterRoom)
    FrameLayout mFlEnterRoom;
    @BindView(R.id.mIvMicHostEmoji)
    GifImageView mIvMicHostEmoji;
    @BindView(R.id.mIvCloseHostMic)
    ImageView mIvCloseHostMic;
    @BindView(R.id.mIvBossMicEmoji)
    GifImageView mIvBossMicEmoji;
    @BindView(R.id.mIvBossCloseMic)
    ImageView mIvBossCloseMic;
    @BindView(R.id.tvRoomHotValue)
    TextView tvRoomHotValue;

    @BindView(R.id.mTvGoMic)
    TextView mTvGoMic;

    private boolean mRoomAnimOpen;

    private HnPkNowFragment mPkFragment;
    private String mRoomPkId;

    /**
     * Routes an incoming IM/socket room message to the matching UI and state updates.
     */
    private void matchImOrSocketMsg(String id, HnRoomImMsgEntity msgEntity, Object msgContent) {
        // Handling runs in two stages. The first chain of message types applies no room filter.
        // The second chain runs only when the message's room_id equals mRoomId. Unless a branch
        // returns early, a message goes through both stages.
        Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg BUILD_MARKER_V3 entered, msgType=" + id);
        // Once the hosting activity is gone or finishing, no message is handled at all. Every
        // branch below touches views or dialogs.
        if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
            Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg early return, msgType=" + id + ",mActivity==null=" + (mActivity == null) + ",getActivity()==null=" + (getActivity() == null) + ",mActivity.isFinishing=" + (mActivity != null && mActivity.isFinishing()));
            return;
        }
        if ("newuser_reward".equals(id)) {
            Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg hit New_User_Into_Platform, data=" + msgContent + ",getData=" + (msgEntity.getData() == null ? "null" : "not null") + ",user_id=" + (msgEntity.getData() == null ? "" : msgEntity.getData().getUser_id()) + ",user_nickname=" + (msgEntity.getData() == null ? "" : msgEntity.getData().getUser_nickname()));
            // A reward without a nickname would produce an empty chat line, so it is skipped.
            if (msgEntity.getData() == null || TextUtils.isEmpty(msgEntity.getData().getUser_nickname())) {
                Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg New_User_Into_Platform skipped: data or user_nickname is empty");
                return;
            }
            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(34)
                    .setUserId(msgEntity.getData().getUser_id())
                    .setUserName(msgEntity.getData().getUser_nickname())
                    .build(), null);
            Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg New_User_Into_Platform addPublicChatData success");
            // This return keeps the reward line out of the room-scoped handling below.
            return;
        } else if ("room_system_notify".equals(id)) {
            // A single Gson instance is created on first use and shared by all branches.
            if (mGson == null) {
                mGson = new Gson();
            }
            // Gson leaves missing fields null, so the checks below guard each level before the
            // content is used.
            HnRoomMsgModel roomMsgModel = mGson.fromJson(msgContent.toString(), HnRoomMsgModel.class);
            if (roomMsgModel == null || roomMsgModel.getData() == null
                    || roomMsgModel.getData().getContent() == null || roomMsgModel.getData().getContent().isEmpty()) {
                return;
            }
            // A notice without a room_type is dropped, as is any type other than "0", "1" or "4".
            if (TextUtils.isEmpty(roomMsgModel.getData().getRoom_type())) {
                return;
            }
            switch (roomMsgModel.getData().getRoom_type()) {
                case "0":
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(31)
                            .setObj(roomMsgModel.getData().getContent())
                            .build(), null);
                    break;
                case "4":
                    // Type "4" notices are shown only in the room named by the message's room_id.
                    // Types "0" and "1" are shown in every room.
                    if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(msgEntity.getData().getRoom_id())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(31)
                                .setObj(roomMsgModel.getData().getContent())
                                .build(), null);
                    }
                    break;
                case "1":
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(31)
                            .setObj(roomMsgModel.getData().getContent())
                            .build(), null);
                    break;
                default:
                    break;
            }
        } else if ("all_platform_broadcast".equals(id)) {
            if (mGson == null) {
                mGson = new Gson();
            }
            try {
                // The broadcast needs a "data" object and a "time" string. If either is missing,
                // JSONException is caught below and the broadcast is dropped.
                JSONObject jsonObject = new JSONObject(msgContent.toString());
                updateBroadCastData(mGson.fromJson(jsonObject.getJSONObject("data")
                        .toString(), HnBroadCastModel.class), jsonObject.getString("time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("hang_up_notify".equals(id)) {
            // The hang-up dialog is shown only to the user who currently holds the host seat.
            if (msgEntity != null && msgEntity.getData() != null
                    && mHostMessage != null && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                CommDialog.newInstance(mActivity)
                        .setCanceledOnOutside(false)
                        .setTitleHint(msgEntity.getData().getTitle())
                        .setContent(msgEntity.getData().getContent())
                        .setRightText(msgEntity.getData().getBtn_text())
                        .setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {

                            }
                        }).show();
            }
        } else if ("first_enter_room_notify".equals(id)) {
            if (msgEntity != null) {
                msgEntity.getData();
            }
        } else if ("send_pk_reward_notify".equals(id)) {
            if (mGson == null) {
                mGson = new Gson();
            }
            HnRoomPkRewardModel rewardModel = mGson.fromJson(msgContent.toString(), HnRoomPkRewardModel.class);
            // A reward message with no gifts is ignored, so any list already set on the PK view
            // stays.
            if (rewardModel == null || rewardModel.getData() == null || rewardModel.getData().getGift_list() == null || rewardModel.getData().getGift_list().size() <= 0) {
                return;
            }
            if (mPkFragment != null) {
                mPkFragment.setmRewardList(rewardModel.getData().getGift_list());
            }
        }

        //系统
        if (TextUtils.isEmpty(msgEntity.getData().getRoom_id())) {
            // A room_system message with no room_id is shown as a global system notice. One whose
            // room_id matches this room is handled again in the room-scoped chain. Both cases
            // cannot happen for the same message, because an empty room_id never equals a
            // non-empty mRoomId.
            if ("room_system".equals(id) && msgEntity.getData() != null) {
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(1)
                        .setContent("系统通知：" + msgEntity.getData().getContent()).build(), null);
            }
        }
        // Only messages for this room reach the handlers below. If mRoomId is empty, every
        // room-scoped message is ignored.
        if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(msgEntity.getData().getRoom_id())) {
            if ("room_clear_public".equals(id)) {
                clearPublicData();
                if (getActivity() instanceof HnRoomActivity) {
                    ((HnRoomActivity)getActivity()).clearPublicData();
                }
            } else if ("violation_prompt".equals(id)) {
                // The violation dialog is shown only to users who hold a seat (position 0 or
                // above).
                if (getMineMicSeatPosition() >= 0) {
                    HnRoomSuperHintInputDialog.newInstance(false, msgEntity.getData().getContent(), mRoomId, mRoomBean.getRoom_number())
                            .show(getChildFragmentManager());
                }
            } else if ("room_system".equals(id)) {
                if (msgEntity.getData() != null) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(1)
                            .setContent("系统通知：" + msgEntity.getData().getContent()).build(), null);
                }
            } else if ("add_room_seat".equals(id)) {
                HnWriteLogSDCard.writeLog("派对房消息分配-" + id, msgContent.toString(), null);
                // Seat "0" is compared as a string. Only ordinary seats go through
                // Integer.parseInt.
                if ("0".equals(msgEntity.getData().getSeat_number())) {
                    //主持位置(0 代表主持位置)
                    if (msgEntity != null && msgEntity.getData() != null) {
                        // The host background and effect sources are stored and redrawn only when
                        // room data is loaded.
                        if (mRoomBean != null) {
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getHost_seat_effects_source());
                            mRoomBean.setRoom_background_img(msgEntity.getData().getRoom_background_img());
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getRoom_background_source());
                            if (mActivity != null) {
                                updateHostBgSvga(msgEntity.getData().getRoom_background_img(), msgEntity.getData().getRoom_background_source(),
                                        msgEntity.getData().getHost_seat_effects_source());
                            }
                        }
                    }

                    // If the current user held seat 0 and someone else now takes it, the current
                    // user is taken off the mic and the waiting count is refreshed.
                    if (getMineSeatPosition() == 0) {
                        if (!HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                            setDownMicSeat(true);
                            setWaitMicNum();
                        }
                        if (mIvCloseHostMic != null) {
                            mIvCloseHostMic.setVisibility(View.GONE);
                        }
                    }
                    mRoomBean.setRoom_total_radio_guard(msgEntity.getData().getRoom_total_radio_guard());
                    // The host bean is created on first use, then filled in place with the new
                    // host's profile.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_number("0");
                    mHostMessage.setUser_id(msgEntity.getData().getFuser().getUser_id());
                    mHostMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                    mHostMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                    mHostMessage.setRoom_seat_voice_flg("Y");//主持默认有声音
                    mHostMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                    mHostMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                    mHostMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                    mHostMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                    setHostMessage(mHostMessage);
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(28)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(true)
                            .build(), null);
                } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                    //老板位置(9 代表老板位置)
                    if (mBossMessage == null) {
                        mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    // When the current user takes the boss seat, their own waiting state is
                    // cleared: the flag goes to "N" and no queue location is kept.
                    if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                        mRoomBean.setWait_flg("N");
                        mRoomBean.setNew_wait_location(null);
                    }
                    mBossMessage.setRoom_seat_number("9");
                    mBossMessage.setUser_id(msgEntity.getData().getFuser().getUser_id());
                    mBossMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                    mBossMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                    mBossMessage.setRoom_seat_voice_flg(msgEntity.getData().getRoom_seat_voice_flg());
                    mBossMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                    mBossMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                    mBossMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                    mBossMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                    setBossMessage(mBossMessage);
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(28)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(true)
                            .build(), null);

                    // Only in "circle" rooms does taking the boss seat refresh the ordinary
                    // waiting count.
                    if (mRoomBean != null && "circle".equals(mRoomBean.getRoom_category())) {
                        setWaitMicNum();
                    }
                } else {
                    if (mSeatFragment != null) {
                        // Ordinary seats are addressed by zero-based index: seat "3" becomes index
                        // 2. Integer.parseInt throws if seat_number is not numeric, and nothing
                        // here catches it.
                        mSeatFragment.roomMicSeatUpOrDown(msgEntity, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, true);
                    }
                    // An "active" take leaves the wait queue alone. Any other take is treated as
                    // someone leaving the ordinary wait queue: its count drops by one and the
                    // leave event is posted.
                    if ("active".equals(msgEntity.getData().getAction_flg())) {
                        if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                            setUpMicSeat(Integer.parseInt(msgEntity.getData().getSeat_number()), MINE_MIC_OPEN, false);
                            // In free-mic rooms the same button is used to leave the seat, so its
                            // text and isMeOnSeat change here.
                            if ("free".equals(mRoomBean.getRoom_live_model())) {
                                mTvGoMic.setText("下麦");
                                isMeOnSeat = true;
                            }
                        }
                    } else {
                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                            // The server's voice flag caps the local preference. With "Y" the seat
                            // opens using MINE_MIC_OPEN. With anything else the mic is forced
                            // closed, whatever the user chose.
                            if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                                MINE_MIC_SERVER_OPEN = true;
                                setUpMicSeat(Integer.parseInt(msgEntity.getData().getSeat_number()), MINE_MIC_OPEN, false);
                            } else {
                                MINE_MIC_SERVER_OPEN = false;
                                setUpMicSeat(Integer.parseInt(msgEntity.getData().getSeat_number()), false, false);
                            }
                            // Moving from the queue onto a seat clears the user's waiting state.
                            // The seat fragment then gets the already-decremented ordinary count.
                            mRoomBean.setWait_flg("N");
                            mRoomBean.setNew_wait_location(null);
                            if (mSeatFragment != null) {
                                mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", 1, mRoomBean.getNew_wait_location());
                            }
                        }
                        // The leave event is posted for every take that comes from the queue, not
                        // only the current user's.
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                        setWaitMicNum();
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(28)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(true)
                            .build(), null);
                }
                // This return ends the whole handler. Nothing follows the seat branches, so only
                // the relation animation is skipped.
                if (msgEntity.getData() == null || msgEntity.getData().getIntimacy_relation() == null) {
                    return;
                }
                startRelationAnim(msgEntity.getData().getIntimacy_relation());
            } else if ("leave_room_seat".equals(id)) {//离开坐席
                if ("0".equals(msgEntity.getData().getSeat_number())) {
                    //主持位置(0 代表主持位置)
                    if (msgEntity != null && msgEntity.getData() != null) {
                        if (mRoomBean != null) {
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getHost_seat_effects_source());
                            mRoomBean.setRoom_background_img(msgEntity.getData().getRoom_background_img());
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getRoom_background_source());
                            if (mActivity != null) {
                                updateHostBgSvga(msgEntity.getData().getRoom_background_img(), msgEntity.getData().getRoom_background_source(),
                                        msgEntity.getData().getHost_seat_effects_source());
                            }
                        }
                    }
                    // The host bean is reset in place instead of replaced, so any holder of the
                    // reference sees the empty seat.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_number("0");
                    // A vacated seat is kept as a bean with user_id "0", empty name and avatar,
                    // rather than as null. This lets later code, such as the seat_user_change_info
                    // handler, call getUser_id().equals(...) on it.
                    mHostMessage.setUser_id("0");
                    mHostMessage.setUser_avatar("");
                    mHostMessage.setUser_nickname("");
                    mHostMessage.setUser_avatar_frame("0");
                    mHostMessage.setUser_frame_source(null);
                    mHostMessage.setIs_last_month_super_user("");
                    if (mIvCloseHostMic != null) {
                        mIvCloseHostMic.setVisibility(View.GONE);
                    }
                    if (mPortraitAnimator != null) {
                        mPortraitAnimator.forceStop();
                    }
                    // The host portrait animation is stopped before the seat is redrawn as empty.
                    setHostMessage(mHostMessage);
                    if (mPkFragment != null) {
                        // The PK view is told that the host id is now empty.
                        mPkFragment.setHostId("", true);
                    }

                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(28)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(false)
                            .build(), null);
                } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                    //老板位置(9 代表老板位置)
                    if (mBossMessage == null) {
                        mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mBossMessage.setRoom_seat_number("9");
                    mBossMessage.setUser_id("0");
                    mBossMessage.setUser_avatar("");
                    mBossMessage.setUser_nickname("");
                    mBossMessage.setUser_avatar_frame("0");
                    mBossMessage.setUser_frame_source(null);
                    if (mIvBossCloseMic != null) {
                        mIvBossCloseMic.setVisibility(View.GONE);
                    }
                    if (mPortraitBossAnimator != null) {
                        mPortraitBossAnimator.forceStop();
                    }
                    mBossMessage.setIs_last_month_super_user("");
                    setBossMessage(mBossMessage);
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(28)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(false)
                            .build(), null);
                } else {
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, false);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(28)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(false)
                            .build(), null);
                }
                // This applies to whichever seat was left. After it, both the ordinary and boss
                // waiting counts are redrawn.
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                    setDownMicSeat(true);
                }
                setWaitMicNum();
                setWaitBossMicNum();
            } else if ("change_room_seat".equals(id)) {
                // Seat 9 is the boss seat, so leaving it clears the boss display. For other users,
                // both seat numbers go to the seat fragment as sent, without the minus-one
                // conversion used elsewhere.
                int old_seat_number = Integer.parseInt(msgEntity.getData().getOld_seat_number());
                // Seat 9 is compared as an int here because old_seat_number has already been
                // parsed.
                if (9 == old_seat_number) {
                    setBossMessage(null);
                }
                if (!HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                    int new_seat_number = Integer.parseInt(msgEntity.getData().getNew_seat_number());
                    if (mSeatFragment != null) {
                        mSeatFragment.userChangeMicSeat(new_seat_number, old_seat_number);
                    }
                } else {
                    // When the current user moved, only the local position is updated here. The
                    // seat fragment is not told directly.
                    setMineSeatPostion(Integer.parseInt(msgEntity.getData().getNew_seat_number()));
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(2)
                        .setContent(String.format(HnUiUtils.getString(R.string.user_go_to_number_seat), msgEntity.getData().getFuser().getUser_nickname(), msgEntity.getData().getNew_seat_number()))
                        .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                        .setUserId(msgEntity.getData().getFuser().getUser_id())
                        .setUserShowNew(false)
                        .build(), null);
            } else if ("update_notice".equals(id)) {
                mRoomBean.setRoom_notice_word(msgEntity.getData().getRoom_notice_word());
                mRoomBean.setRoom_notice_title(msgEntity.getData().getRoom_notice_title());
            } else if ("cancel_prohibit_talk".equals(id)) {
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setmIsShutUp(false);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(2)
                            .setContent(HnUiUtils.getString(R.string.you_have_can_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserShowNew(false)
                            .build(), null);
                }
            } else if ("prohibit_talk".equals(id)) {
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setmIsShutUp(true);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(2)
                            .setContent(HnUiUtils.getString(R.string.you_have_notcan_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserShowNew(false)
                            .build(), null);
                }
            } else if ("kick".equals(id)) {
                // The activity is marked as fully left before the channel is left and the activity
                // finished.
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    HnToastUtils.showToastShort(msgEntity.getMsg());
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                } else {
                    // A kicked user is cleared from a seat only when seat_flg is "Y". Chat lines
                    // in this path always carry the sex value "female", not the user's own.
                    if ("Y".equals(msgEntity.getData().getSeat_flg())) {
                        if ("0".equals(msgEntity.getData().getSeat_number())) {
                            if (mHostMessage == null) {
                                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mHostMessage.setRoom_seat_number("0");
                            mHostMessage.setUser_id("0");
                            mHostMessage.setUser_avatar("");
                            mHostMessage.setUser_nickname("");
                            mHostMessage.setUser_avatar_frame("0");
                            mHostMessage.setUser_frame_source(null);
                            if (mPortraitAnimator != null) {
                                mPortraitAnimator.forceStop();
                            }
                            mHostMessage.setIs_last_month_super_user("");
                            setHostMessage(mHostMessage);
                            if (mPkFragment != null) {
                                mPkFragment.setHostId("", true);
                            }
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(2)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_host_seat), msgEntity.getData().getUser_nickname()))
                                    .setUserSex("female")
                                    .setUserId(msgEntity.getData().getUser_id())
                                    .setUserShowNew(false)
                                    .build(), null);
                        } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                            if (mBossMessage == null) {
                                mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mBossMessage.setRoom_seat_number("9");
                            mBossMessage.setUser_id("0");
                            mBossMessage.setUser_avatar("");
                            mBossMessage.setUser_nickname("");
                            mBossMessage.setUser_avatar_frame("0");
                            mBossMessage.setUser_frame_source(null);
                            if (mPortraitBossAnimator != null) {
                                mPortraitBossAnimator.forceStop();
                            }
                            mBossMessage.setIs_last_month_super_user("");
                            setBossMessage(mBossMessage);
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(2)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_boss_seat), msgEntity.getData().getUser_nickname()))
                                    .setUserSex("female")
                                    .setUserId(msgEntity.getData().getUser_id())
                                    .setUserShowNew(false)
                                    .build(), null);
                        } else {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, false);
                            }
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(2)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_number_seat), msgEntity.getData().getUser_nickname(), msgEntity.getData().getSeat_number()))
                                    .setUserSex("female")
                                    .setUserId(msgEntity.getData().getUser_id())
                                    .setUserShowNew(false)
                                    .build(), null);
                        }
                    }
                    // A kicked or leaving user in the queue lowers one count. "boss" lowers the
                    // boss count; any other category lowers the ordinary count.
                    if ("Y".equals(msgEntity.getData().getSeat_wait_flg())) {
                        if ("boss".equals(msgEntity.getData().getSeat_wait_category())) {
                            mRoomBean.getNew_room_seat_wait_count().setBoss(mRoomBean.getNew_room_seat_wait_count().getBoss() - 1);
                        } else {
                            mRoomBean.getNew_room_seat_wait_count().setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        }
                        if (mSeatFragment != null) {
                            mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", -1, mRoomBean.getNew_wait_location());
                        }
                        setWaitMicNum();
                        setWaitBossMicNum();
                    }
                    // The online count changes only for other users' kicks. A kicked current user
                    // leaves the room above.
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).changeRoomOnlineNum(msgEntity.getData().getRoom_online_count());
                    }
                    mRoomBean.setRoom_online_count(msgEntity.getData().getRoom_online_count());
                }
            } else if ("join".equals(id)) {//直播间加入
                // The activity's online counter is updated only for other users' joins. The stored
                // count in mRoomBean is updated for every join.
                if (!HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).changeRoomOnlineNum(msgEntity.getData().getRoom_online_count());
                    }
                }
                mRoomBean.setRoom_online_count(msgEntity.getData().getRoom_online_count());

                // Exactly one entry line is added per join. The intimacy notice has priority, then
                // an all-notice of "Y", then a join through an inviter other than "0", and
                // otherwise a plain entry line.
                if (msgEntity.getData().getIntimacy_relation_enter_notify() != null && !TextUtils.isEmpty(msgEntity.getData().getIntimacy_relation_enter_notify().getNotify())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(32)
                            .setObj(msgEntity.getData().getIntimacy_relation_enter_notify())
                            .build(), null);
                } else if (!TextUtils.isEmpty(msgEntity.getData().getIs_all_notice()) && "Y".equals(msgEntity.getData().getIs_all_notice())) {
                    // The two builders differ only in where user_agent_category comes from. If
                    // fuser carries one it is used; otherwise the value on the data object is
                    // used.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(12)
                                .setContent(msgEntity.getData().getIs_all_notice())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);

                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(12)
                                .setContent(msgEntity.getData().getIs_all_notice())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                } else if (!TextUtils.isEmpty(msgEntity.getData().getInvite_user_id()) && !"0".equals(msgEntity.getData().getInvite_user_id())) {
                    // Same split as above: agent category from fuser if present, else from the
                    // data object.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(12)
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);
                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(12)
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                } else {
                    // Same split as above for the plain entry line.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(3)
                                .setContent(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                                .setEnter_room_day_number(msgEntity.getData().getEnter_room_day_number())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);
                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(3)
                                .setContent(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                                .setEnter_room_day_number(msgEntity.getData().getEnter_room_day_number())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                }
                //富豪等级达到设定值、有守护或有坐骑时展示进场动画
                if (Integer.parseInt(mRoomBean.getUser_enter_room_scroll_rich_level()) <= Integer.parseInt(msgEntity.getData().getFuser().getUser_rich_level()) ||
                        !TextUtils.isEmpty(msgEntity.getData().getUser_radio_guard_top_flg()) || !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_mount_source())) {
                    // The entry-animation manager is created on the first join that qualifies, and
                    // is bound to mFlEnterRoom from then on.
                    if (mEnterRoomManager == null) {
                        mEnterRoomManager = new TtEnterRoomManager(mFlEnterRoom, mActivity);
                    }
                    // The guard flag is copied onto fuser before queueing, because only fuser is
                    // handed to the manager.
                    msgEntity.getData().getFuser().setGuardType(msgEntity.getData().getUser_radio_guard_top_flg());
                    mEnterRoomManager.addEnterUser(msgEntity.getData().getFuser());
                }
                // Mount animations are sent to the activity only while mRoomAnimOpen is set. Users
                // without a mount source are skipped.
                if (mRoomAnimOpen) {
                    //广播坐骑信息
                    if (getActivity() != null && msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_mount_source())) {
                        ((HnRoomActivity) getActivity()).addRoomEnterMount(new HnBigGiftBean(
                                msgEntity.getData().getFuser().getUser_id(),
                                msgEntity.getData().getFuser().getUser_mount_source(),
                                msgEntity.getData().getFuser().getUser_mount(),
                                msgEntity.getData().getFuser().getUser_mount_name(),
                                msgEntity.getData().getFuser().getUser_nicknameLength()));
                    }
                }
                // Welcome lines are never shown to the room owner, and only when the welcome user
                // has an id.
                if (msgEntity.getData().getWelcome_user() != null && !TextUtils.isEmpty(msgEntity.getData().getWelcome_user().getUser_id()) && !HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id())) {
                    // Same agent-category split: from fuser when present, else from the data
                    // object.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(19)
                                .setContent(msgEntity.getData().getFuser().getUser_nickname())
                                .setUserId(msgEntity.getData().getWelcome_user().getUser_id())
                                .setUserName(msgEntity.getData().getWelcome_user().getUser_nickname())
                                .setUserAvater(msgEntity.getData().getWelcome_user().getUser_avatar())
                                .setUserTitleSource(msgEntity.getData().getWelcome_user().getUser_title_source())
                                .setUserSex(msgEntity.getData().getWelcome_user().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getWelcome_user().getUser_rich_level())
                                .setUserType(msgEntity.getData().getWelcome_user().getUser_role_flg())
                                .setUserShowNew(msgEntity.getData().getWelcome_user().getUserShowNew())
                                .setGuardType(msgEntity.getData().getWelcome_user().getUser_radio_guard_top_flg())
                                .setUserNumber(msgEntity.getData().getWelcome_user().getUser_number())
                                .setUserCharmLv(msgEntity.getData().getWelcome_user().getUser_charm_level())
                                .setUserNobilitySource(msgEntity.getData().getWelcome_user().getUser_nobility_source())
                                .setHouse(TtRoomConstans.userIsOwner(msgEntity.getData().getWelcome_user().getUser_role_flg()))
                                .setRoomName(mRoomBean.getRoom_name())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);
                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(19)
                                .setContent(msgEntity.getData().getFuser().getUser_nickname())
                                .setUserId(msgEntity.getData().getWelcome_user().getUser_id())
                                .setUserName(msgEntity.getData().getWelcome_user().getUser_nickname())
                                .setUserAvater(msgEntity.getData().getWelcome_user().getUser_avatar())
                                .setUserTitleSource(msgEntity.getData().getWelcome_user().getUser_title_source())
                                .setUserSex(msgEntity.getData().getWelcome_user().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getWelcome_user().getUser_rich_level())
                                .setUserType(msgEntity.getData().getWelcome_user().getUser_role_flg())
                                .setUserShowNew(msgEntity.getData().getWelcome_user().getUserShowNew())
                                .setGuardType(msgEntity.getData().getWelcome_user().getUser_radio_guard_top_flg())
                                .setUserNumber(msgEntity.getData().getWelcome_user().getUser_number())
                                .setUserCharmLv(msgEntity.getData().getWelcome_user().getUser_charm_level())
                                .setUserNobilitySource(msgEntity.getData().getWelcome_user().getUser_nobility_source())
                                .setHouse(TtRoomConstans.userIsOwner(msgEntity.getData().getWelcome_user().getUser_role_flg()))
                                .setRoomName(mRoomBean.getRoom_name())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                }
            } else if ("leave".equals(id)) {//直播间退出
                // Leave works like kick, but it uses fuser's nickname, gender and id instead of
                // fixed values.
                if ("Y".equals(msgEntity.getData().getSeat_flg())) {
                    if ("0".equals(msgEntity.getData().getSeat_number())) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_number("0");
                        mHostMessage.setUser_id("0");
                        mHostMessage.setUser_avatar("");
                        mHostMessage.setUser_nickname("");
                        mHostMessage.setUser_avatar_frame("0");
                        mHostMessage.setUser_frame_source(null);
                        if (mPortraitAnimator != null) {
                            mPortraitAnimator.forceStop();
                        }
                        mHostMessage.setIs_last_month_super_user("");
                        setHostMessage(mHostMessage);
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(2)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_host_seat), msgEntity.getData().getFuser().getUser_nickname()))
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserShowNew(false)
                                .build(), null);
                        // When the host leaves, the host background effect is cleared, but only
                        // while the activity is still alive.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            updateHostBgSvga(null);
                        }
                    } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mBossMessage.setRoom_seat_number("9");
                        mBossMessage.setUser_id("0");
                        mBossMessage.setUser_avatar("");
                        mBossMessage.setUser_nickname("");
                        mBossMessage.setUser_avatar_frame("0");
                        mBossMessage.setUser_frame_source(null);
                        if (mPortraitBossAnimator != null) {
                            mPortraitBossAnimator.forceStop();
                        }
                        mBossMessage.setIs_last_month_super_user("");
                        setBossMessage(mBossMessage);
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(2)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_boss_seat), msgEntity.getData().getFuser().getUser_nickname()))
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserShowNew(false)
                                .build(), null);
                    } else {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, false);
                        }
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(2)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_number_seat), msgEntity.getData().getFuser().getUser_nickname(), msgEntity.getData().getSeat_number()))
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserShowNew(false)
                                .build(), null);
                    }
                }
                // Leaving the room while in the queue lowers the matching count and posts the
                // matching leave event.
                if ("Y".equals(msgEntity.getData().getSeat_wait_flg())) {
                    if ("boss".equals(msgEntity.getData().getSeat_wait_category())) {
                        mRoomBean.getNew_room_seat_wait_count().setBoss(mRoomBean.getNew_room_seat_wait_count().getBoss() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                    } else {
                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                    }
                    if (mSeatFragment != null) {
                        mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", -1, mRoomBean.getNew_wait_location());
                    }
                    setWaitMicNum();
                    setWaitBossMicNum();
                }
                // If the current user is the one leaving, the screen closes. Otherwise only the
                // online count changes.
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                } else {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).changeRoomOnlineNum(msgEntity.getData().getRoom_online_count());
                    }
                    mRoomBean.setRoom_online_count(msgEntity.getData().getRoom_online_count());
                }
            } else if ("update_room".equals(id)) {
                //修改房间信息
                if (TtRoomConstans.isNewRoomTip(msgEntity.getData().getRoom_category())) {
                    // When TtRoomConstans.isNewRoomTip accepts the new category, the user gets the
                    // tip and leaves. None of the update is applied.
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.new_room_tip_please_updata_app));
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                // The host background is refreshed only when both the message data and the room
                // bean are present.
                if (msgEntity.getData() != null && mRoomBean != null) {
                    mRoomBean.setHost_seat_effects_source(msgEntity.getData().getHost_seat_effects_source());
                    if (mActivity != null) {
                        updateHostBgSvga(msgEntity.getData().getRoom_background_img(), msgEntity.getData().getRoom_background_source(),
                                msgEntity.getData().getHost_seat_effects_source());
                    }
                }
                // The old category is saved before mRoomBean is overwritten, so a category change
                // can be detected at the end of this branch.
                String room_category = mRoomBean.getRoom_category();
                // The mode notice is posted only when the live model changes. The stored mRoomBean
                // model must be non-null for this comparison.
                if (!mRoomBean.getRoom_live_model().equals(msgEntity.getData().getRoom_live_model())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(2)
                            .setContent("free".equals(msgEntity.getData().getRoom_live_model())
                                    ? "当前房间为自由麦模式" : "当前房间为排麦模式")
                            .build(), null);
                }
                mRoomBean.setRoom_name(msgEntity.getData().getRoom_name());
                mRoomBean.setRoom_category(msgEntity.getData().getRoom_category());
                mRoomBean.setRoom_name(msgEntity.getData().getRoom_name());

                mRoomBean.setRoom_cover(msgEntity.getData().getRoom_cover());
                mRoomBean.setRoom_background(msgEntity.getData().getRoom_background());
                mRoomBean.setRoom_live_model(msgEntity.getData().getRoom_live_model());

                mRoomBean.setRoom_auth_flg(msgEntity.getData().getRoom_auth_flg());
                mRoomBean.setRoom_heart_stat_open_flg(msgEntity.getData().getRoom_heart_stat_open_flg());
                if (mSeatFragment != null) {
                    mSeatFragment.roomChangeRoomMessage(mRoomBean);
                }
                // The new room fields are stored and pushed to the seat fragment before the
                // forbidden and closed checks. Those checks then leave the room.
                if ("Y".equals(msgEntity.getData().getRoom_forbidden_flg())) {
                    //房间被封,提示并退出当前房间
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_forbid));
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                if ("N".equals(msgEntity.getData().getRoom_open_flg())) {
                    //房间关闭
                    if ((TtRoomConstans.userIsSuperAdmin(mRoomBean.getUser_role_flg()) || TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg()))) {
                        return;
                    }
                    // If the activity is resumed, the user must confirm a dialog before leaving.
                    // If not, a toast is shown and the room is left at once.
                    if (mActivity.mActivityOnResume) {
                        mActivity.setTipDialog(HnUiUtils.getString(R.string.room_is_close), 2, () -> {
                            // The dialog callback can run later, so the activity is checked again
                            // before leaving.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                if (getActivity() != null) {
                                    ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                                }
                                setUserLeaveChannel();
                                mActivity.finish();
                            }
                        });
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                        if (getActivity() != null) {
                            ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                        }
                        setUserLeaveChannel();
                        mActivity.finish();
                    }
                    return;
                }
                if (mSeatFragment != null) {
                    mSeatFragment.setShowHeart(msgEntity.getData().getRoom_heart_stat_open_flg());
                }
                setHostHeart();
                setRoomMessage();
                setWaitMicNum();
                setWaitBossMicNum();
                if (getActivity() != null) {
                    ((HnRoomActivity) getActivity()).setRoomChangeTip(mRoomBean.getRoom_category());
                    ((HnRoomActivity) getActivity()).setRoomTitle(mRoomBean.getRoom_name());
                    ((HnRoomActivity) getActivity()).setRoomTitlePwdIcon(mRoomBean.getRoom_auth_flg());
                }
                // A radio room has only the host seat in use. Anyone not on seat 0 is taken off
                // the mic, and the seat fragment gets index -1.
                if ("radio".equals(mRoomBean.getRoom_category())) {
                    if (getMineSeatPosition() != 0) {
                        setDownMicSeat(true);
                    }
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatUpOrDown(null, -1, false);
                    }
                }
                // The seat layout is rebuilt only when the category actually changed. The boss
                // seat is redrawn afterwards.
                if (!room_category.equals(mRoomBean.getRoom_category())) {
                    changeRoomMicSeatMode(room_category);
                    mBossMessage.setIs_last_month_super_user("");
                    setBossMessage(mBossMessage);
                }
            } else if ("open_treasure".equals(id)) {
                //宝箱中奖
                List<HnRoomPublicChatBean> mData = new ArrayList<>();
                // One chat item is built per prize gift. All of them are added in a single batch
                // call.
                for (HnRoomImMsgEntity.DataBean.GiftListBean listBean : msgEntity.getData().getGift_list()) {
                    mData.add(new HnRoomPublicChatBean.Builder()
                            .setItemType(17)
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserMicId(msgEntity.getData().getFuser().getUser_id())
                            .setUserMicName(msgEntity.getData().getFuser().getUser_nickname())
                            .setGiftNumber(listBean.getGift_number())
                            .setGiftLogo(listBean.getGift_logo())
                            .setGiftName(listBean.getGift_name())
                            .setTreasureIcon(msgEntity.getData().getTreasure_icon())
                            .setTreasureNum(msgEntity.getData().getTreasure_number())
                            .setTreasureName(msgEntity.getData().getTreasure_name())
                            .build());
                }
                addPublicChatData(null, mData);
                mData.clear();
            } else if ("enter_seat_wait".equals(id)) {//排麦坐席等待
                // Wait counts are overwritten with the server's totals, not incremented.
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());
                mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    // Joining the queue means the user holds no seat, so the local position
                    // becomes -1.
                    setMineSeatPostion(-1);
                    mRoomBean.setWait_flg("Y");
                    // A wait_number of 9 selects the boss queue. Any other value selects the
                    // ordinary queue.
                    if (9 == msgEntity.getData().getWait_number()) {
                        mRoomBean.setNew_wait_location("boss");
                        mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                    } else {
                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());
                        mRoomBean.setNew_wait_location("ordinary");
                        if (mSeatFragment != null) {
                            mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", 0, mRoomBean.getNew_wait_location());
                        }
                    }
                }
                // Only the counter for the queue that changed is redrawn, and only its matching
                // add event is posted.
                if (9 == msgEntity.getData().getWait_number()) {
                    setWaitBossMicNum();
                    EventBus.getDefault().post(new EventBusBean(0, "Add_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                } else {
                    setWaitMicNum();
                    EventBus.getDefault().post(new EventBusBean(0, "Add_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                }
            } else if ("leave_seat_wait".equals(id)) {//离开排麦等待
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());
                mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                // The host (position 0) keeps their state when this arrives. Other users reset
                // their own queue state only when the message is about them.
                if (getMineSeatPosition() != 0) {
                    if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                        mRoomBean.setWait_flg("N");
                        mRoomBean.setNew_wait_location(null);
                        setMineSeatPostion(-1);
                        if (mSeatFragment != null) {
                            mSeatFragment.setWaitNumState(msgEntity.getData().getNew_wait_count().getOrdinary() + "",
                                    1, mRoomBean.getNew_wait_location());
                        }
                    }
                }
                mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());

                // Both leave events are posted and both counters redrawn, whichever queue was
                // left.
                EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                setWaitBossMicNum();
                EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                setWaitMicNum();
            } else if ("clear_seat_wait".equals(id)) {//清除排麦队列
                mRoomBean.setWait_flg("N");
                mRoomBean.setNew_wait_location(null);

                // "ordinary", "boss" and "all" zero the matching counts. Any other category only
                // clears the local waiting flag, and the counters are still redrawn below.
                if ("ordinary".equals(msgEntity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                } else if ("boss".equals(msgEntity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                } else if ("all".equals(msgEntity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                }
                setWaitMicNum();
                setWaitBossMicNum();
            } else if ("room_seat_voice_flg".equals(id)) {//坐席静音/关闭静音
                // Seat numbers are one-based here: seat 9 gives index 8. The list lookup needs tag
                // to be a valid index into getMicSeatUserData(), so seat_number must be at least 1
                // and within that list.
                int tag = Integer.parseInt(msgEntity.getData().getSeat_number()) - 1;
                if (HnUserControl.getInstance().isMe(((HnMicSeatVacancy) getMicSeatUserData().get(tag)).getSeat().getUser_id())) {
                    if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                        // A "Y" unmute restores the user's own choice in MINE_MIC_OPEN rather than
                        // forcing the mic on. "N" always mutes.
                        setMicMuteState(MINE_MIC_OPEN, false);
                        MINE_MIC_SERVER_OPEN = true;
                    } else {
                        setMicMuteState(false, false);
                        MINE_MIC_SERVER_OPEN = false;
                    }
                }
                // The boss seat's muted icon is controlled directly here. The seat fragment only
                // handles the other seats.
                if ("9".equals(msgEntity.getData().getSeat_number())) {
                    if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                        mIvBossCloseMic.setVisibility(View.GONE);
                    } else {
                        mIvBossCloseMic.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatVoiceChange(tag, msgEntity.getData().getRoom_seat_voice_flg(), false);
                    }
                }
            } else if ("send_room_seat_open_flg".equals(id)) {//坐席锁麦/开麦
                // Unlike the voice branch, seat 9 here is not turned into an index. It updates the
                // boss bean directly.
                int tag = Integer.parseInt(msgEntity.getData().getSeat_number());
                if (9 == tag) {
                    if (mBossMessage != null) {
                        mBossMessage.setRoom_seat_open_flg(msgEntity.getData().getOpen_flg());
                        mBossMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                        setBossMessage(mBossMessage);
                    }
                } else {
                    // Seats other than 9 become zero-based. Seat 0 gives -1 and is skipped by the
                    // check below.
                    tag -= 1;
                    if (tag >= 0) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatLock(tag, msgEntity.getData().getOpen_flg());
                        }
                    }
                }
            } else if ("send_room_chat".equals(id)) {//公屏文字消息
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(4)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setColor_word(msgEntity.getData().getColor_word())
                            .setWord_color(msgEntity.getData().getWord_color())
                            .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(4)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setColor_word(msgEntity.getData().getColor_word())
                            .setWord_color(msgEntity.getData().getWord_color())
                            .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                }
                // The hot value changes only when the message's flag says it should. That is
                // decided by changeHomeHotValue.
                changeHomeHotValue(msgEntity.getData().getChange_room_host_value_flg(), msgEntity.getData().getRoom_hot_value());
            } else if ("send_room_chat_expression".equals(id)) {//公屏表情消息
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(24)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(24)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                }
                changeHomeHotValue(msgEntity.getData().getChange_room_host_value_flg(), msgEntity.getData().getRoom_hot_value());

            } else if ("cancel_admin".equals(id)) {
                //被取消管理
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    // The role stored on mRoomBean changes only for the current user. The chat
                    // notice is posted for anyone.
                    mRoomBean.setUser_role_flg("normal");
                    if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
                        ((HnRoomActivity) getActivity()).setIdAdmin(false);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(2)
                        .setContent(msgEntity.getData().getUser_nickname() + HnUiUtils.getString(R.string.cancel_username_admin))
                        .build(), null);
            } else if ("add_admin".equals(id)) {
                //被设为管理
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    mRoomBean.setUser_role_flg("admin");
                    if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
                        ((HnRoomActivity) getActivity()).setIdAdmin(true);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(2)
                        .setContent(msgEntity.getData().getUser_nickname() + HnUiUtils.getString(R.string.set_username_admin))
                        .build(), null);
            } else if ("add_collect_room".equals(id)) {
                //收藏房间
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(5)
                        .setContent(msgEntity.getData().getFuser().getUser_nickname())
                        .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                        .setUserId(msgEntity.getData().getFuser().getUser_id())
                        .setUserShowNew(false)
                        .build(), null);
            } else if ("invite_room_seat".equals(id)) {
                //邀请上麦
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    // An invite is shown only to a user who is not on a seat.
                    if (getMineSeatPosition() < 0) {
                        if (mInviteSeatDialog == null) {
                            mInviteSeatDialog = HnRoomInviteSeatDialog.newInstance(mActivity, msgEntity.getData().getSeat_number())
                                    .setClickListen(new HnRoomInviteSeatDialog.TwoSelDialog() {
                                        @Override
                                        public void rightClick(String seatNumber) {
                                            // The user can answer after the state has changed, so
                                            // the click checks touch availability and seat
                                            // position again before requesting the seat.
                                            if (!showCanClickTouch()) return;
                                            if (getMineSeatPosition() >= 0) return;
                                            mRoomBiz.setGoToSeat(mRoomId, seatNumber);
                                        }

                                        @Override
                                        public void leftClick() {

                                        }
                                    }).setContent("您被主持邀请上麦，是否接受")
                                    .setRightText("接受");
                        }
                        // The dialog is reused for every invite. An open one is closed and
                        // reopened with the newest seat number.
                        if (mInviteSeatDialog.isShowing()) {
                            mInviteSeatDialog.dismiss();
                        }
                        mInviteSeatDialog.setSeatNumber(msgEntity.getData().getSeat_number());
                        mInviteSeatDialog.showDialog();
                    }
                }
            } else if ("seat_user_change_info".equals(id)) {//更新用户头像名称
                synchronized (this) {
                    int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                    if (sort == 0) {
                        // Profile changes apply only if the same user still holds the seat, so
                        // late updates after a seat change are dropped. A vacated seat holds
                        // user_id "0", so getUser_id() is never null after a leave.
                        if (mHostMessage != null && mHostMessage.getUser_id().equals(msgEntity.getData().getFuser().getUser_id())) {
                            mHostMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                            mHostMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                            mHostMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                            mHostMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                            mHostMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                            mHostMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                            setHostMessage(mHostMessage);
                        }
                    } else if (9 == sort) {
                        if (mBossMessage != null && mBossMessage.getUser_id().equals(msgEntity.getData().getFuser().getUser_id())) {
                            mBossMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                            mBossMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                            mBossMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                            mBossMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                            mBossMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                            mBossMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                            setBossMessage(mBossMessage);
                        }
                    } else if (sort > 0 && sort < 9) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUserMessageChange(msgEntity, sort - 1, null, null);
                        }
                    }
                }
            } else if ("send_room_seat_emoticon".equals(id)) {//坐席表情
                // Seat emoticons are animated only when no download is needed. The chat line below
                // is added either way.
                if (!HnEmojiDownManager.getInstance().isNeedDownloadEmoji(new HnEmojiEvent(msgEntity.getData().getEmoticon_id(), msgEntity.getData().getSeat_emoticon_gif()))) {
                    // Seat 0 and seat 9 use their own GIF views. Seats 1 to 8 go to the seat
                    // fragment.
                    int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                    if (sort == 0) {
                        if (mHostMessage != null) {
                            // Ids are queued on the seat bean. The loader starts only if the GIF
                            // view is not already showing one, so a running emoji is not
                            // restarted.
                            mHostMessage.getEmojiEmojiIds().add(msgEntity.getData().getEmoticon_id());
                            if (mHostMessage.getEmojiEmojiIds() != null && mHostMessage.getEmojiEmojiIds().size() > 0 && mIvMicHostEmoji.getVisibility() != View.VISIBLE) {
                                loadHostEmoji();
                            }
                        }
                    } else if (9 == sort) {
                        if (mBossMessage != null) {
                            mBossMessage.getEmojiEmojiIds().add(msgEntity.getData().getEmoticon_id());
                            if (mBossMessage.getEmojiEmojiIds() != null && mBossMessage.getEmojiEmojiIds().size() > 0 && mIvBossMicEmoji.getVisibility() != View.VISIBLE) {
                                loadBossEmoji();
                            }
                        }
                    } else if (sort > 0 && sort < 9) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatEmoticon(msgEntity, sort - 1);
                        }
                    }
                }
                // Same agent-category split as in the chat branches: from fuser when present, else
                // from the data object.
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(24)
                            .setContent(msgEntity.getData().getSeat_emoticon_gif())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserName(msgEntity.getData().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getUser_title_source())
                            .setUserSex(msgEntity.getData().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getUser_nobility_source())
                            .setFans_group_user_level(msgEntity.getData().getFans_group_user_level())
                            .setFans_group_name(msgEntity.getData().getFans_group_name())
                            .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getIs_last_month_super_user())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(24)
                            .setContent(msgEntity.getData().getSeat_emoticon_gif())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserName(msgEntity.getData().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getUser_title_source())
                            .setUserSex(msgEntity.getData().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getUser_nobility_source())
                            .setFans_group_user_level(msgEntity.getData().getFans_group_user_level())
                            .setFans_group_name(msgEntity.getData().getFans_group_name())
                            .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getIs_last_month_super_user())
                            .build(), null);
                }
            } else if ("reset_heart_value".equals(id)) {
                // Seat 9 has no heart value to reset, so that case does nothing.
                int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                if (sort == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                } else if (9 == sort) {

                } else if (-1 == sort) {//reset_heart_value 会传-1,需要清除所有甜心值图表
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                    // Each seat in the seat fragment's list is reset to "0", in addition to the
                    // host.
                    if (mSeatFragment != null && mSeatFragment.getMicSeatUserData() != null && !mSeatFragment.getMicSeatUserData().isEmpty()) {
                        for (int i = 0; i < mSeatFragment.getMicSeatUserData().size(); i++) {
                            mSeatFragment.roomMicSeatHeartCoin(msgEntity, i, "0");
                        }
                    }
                } else if (sort > 0) {
                    sort -= 1;
                    // The seat is reset only if its index is inside the current seat list. For
                    // example, seat 5 becomes index 4 and needs a list of at least 5.
                    if (sort < getMicSeatUserData().size()) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatHeartCoin(msgEntity, sort, "0");
                            // "friend" and "team_battles" rooms also refresh their extra seat data
                            // from the same message, if present.
                            if ("friend".equals(mRoomBean.getRoom_category())) {
                                if (msgEntity.getData().getRoom_friend_hat_info() != null) {
                                    mSeatFragment.setMicSeatHeartLevel(msgEntity.getData().getRoom_friend_hat_info());
                                }
                            }
                            if ("team_battles".equals(mRoomBean.getRoom_category())) {
                                if (msgEntity.getData().getRoom_team_battles_value() != null) {
                                    mSeatFragment.teamBattlesValueChange(msgEntity.getData().getRoom_team_battles_value());
                                }
                            }
                        }
                    }
                }
            } else if ("seat_count_down".equals(id)) {//坐席倒计时 count_down_open_flg Y N（打开，关闭）
                int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                // Only "Y" starts a countdown. Any other value takes the same path with a duration
                // of 0.
                if ("Y".equals(msgEntity.getData().getCount_down_open_flg())) {
                    if (sort == 0) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_count_down_duration(msgEntity.getData().getCount_down_second());
                        startHostTimer();
                    } else if (sort == 9) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mBossMessage.setRoom_seat_count_down_duration(msgEntity.getData().getCount_down_second());
                        startBossTimer();
                    } else if (sort > 0) {
                        sort -= 1;
                        if (sort < getMicSeatUserData().size()) {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSearCountDown(msgEntity.getData().getCount_down_second(), sort);
                            }
                        }
                    }
                } else {
                    // Closing a countdown sets the duration to 0 and goes through the same start
                    // path.
                    if (sort == 0) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_count_down_duration(0);
                        startHostTimer();
                    } else if (sort == 9) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mBossMessage.setRoom_seat_count_down_duration(0);
                        startBossTimer();
                    } else if (sort > 0) {
                        sort -= 1;
                        if (sort < getMicSeatUserData().size()) {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSearCountDown(0, sort);
                            }
                        }
                    }
                }
            } else if ("next_room_step".equals(id)) {//next_room_step
                // The step is parsed as an int for the seat fragment but compared as the string
                // "0" below.
                if (mSeatFragment != null) {
                    mSeatFragment.setBlindStep(Integer.parseInt(msgEntity.getData().getRoom_step()));
                }
                if ("0".equals(msgEntity.getData().getRoom_step())) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");//每轮结束需要将主持的甜心值设成0
                    setHostHeart();
                }
            } else if ("select_like_user".equals(id)) {//选择喜欢的人
                if (mSeatFragment != null) {
                    mSeatFragment.setSelectLoveUser(msgEntity.getData().getSeat_number(), msgEntity.getData().getLike_seat_number());
                }
            } else if ("friend_finish".equals(id)) {//盲盒交友结束
                if (mSeatFragment != null) {
                    mSeatFragment.setSelectLoveUserFinish(msgEntity);
                }
                // The match result needs at least 4 seat positions. With fewer, only the seat
                // fragment is updated.
                if (getMicSeatUserLocationData() == null || getMicSeatUserLocationData().size() < 4) return;
                if (msgEntity.getData().getSuccess_list() == null || msgEntity.getData().getSuccess_list().size() < 1) {
                    HnRoomBlindFailDialog.newInstance().show(mActivity.getSupportFragmentManager(), "blindFail");
                } else {
                    // Seat numbers in the success list are one-based. A pair on seats "2" and "5"
                    // reads location indexes 1 and 4.
                    for (HnRoomImMsgEntity.DataBean.SuccessListBean successListBean : msgEntity.getData().getSuccess_list()) {
                        if (getActivity() != null) {
                            ((HnRoomActivity) getActivity()).addRoomBlindSuccessAnim(new HnBlindAnimBean(successListBean, (HnMicSeatLocationEntity) getMicSeatUserLocationData().get(Integer.parseInt(successListBean.getFirst_room_seat_number()) - 1), (HnMicSeatLocationEntity) getMicSeatUserLocationData().get(Integer.parseInt(successListBean.getSecond_room_seat_number()) - 1)));
                        }
                    }
                }
            } else if ("team_battles_finish".equals(id)) {//组队血战结束
                if (mSeatFragment != null) {
                    mSeatFragment.teamBattlesFinish(msgEntity);

                }
                // "draw" shows the tie dialog. Any other result flag shows the win dialog with
                // that flag.
                if ("draw".equals(msgEntity.getData().getResult_flg())) {
                    HnRoomTeamDogfallDialog.newInstance().showDialog(mActivity.getSupportFragmentManager(), "teamDogfall");
                } else {
                    HnRoomTeamWinDialog.newInstance(msgEntity.getData().getSuccess_team(), msgEntity.getData().getResult_flg()).showDialog(mActivity.getSupportFragmentManager(), "teamWin");
                }
            } else if ("batch_leave_room_seat".equals(id)) {//腾麦
                // A null list skips the per-seat resets.
                if (msgEntity.getData().getLeave_seat_number_list() != null) {
                    for (HnRoomImMsgEntity.DataBean.LeaveSeatNumberListBean leaveSeatBean : msgEntity.getData().getLeave_seat_number_list()) {
                        if ("0".equals(leaveSeatBean.getRoom_seat_number())) {
                            if (mHostMessage == null) {
                                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mHostMessage.setRoom_seat_number("0");
                            mHostMessage.setUser_id("0");
                            mHostMessage.setUser_avatar("");
                            mHostMessage.setUser_nickname("");
                            mHostMessage.setUser_avatar_frame("0");
                            mHostMessage.setUser_frame_source(null);
                            if (mPortraitAnimator != null) {
                                mPortraitAnimator.forceStop();
                            }
                            mHostMessage.setIs_last_month_super_user("");
                            setHostMessage(mHostMessage);
                        } else if ("9".equals(leaveSeatBean.getRoom_seat_number())) {
                            if (mBossMessage == null) {
                                mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mBossMessage.setRoom_seat_number("9");
                            mBossMessage.setUser_id("0");
                            mBossMessage.setUser_avatar("");
                            mBossMessage.setUser_nickname("");
                            mBossMessage.setUser_avatar_frame("0");
                            mBossMessage.setUser_frame_source(null);
                            if (mPortraitBossAnimator != null) {
                                mPortraitBossAnimator.forceStop();
                            }
                            mBossMessage.setIs_last_month_super_user("");
                            setBossMessage(mBossMessage);
                        } else {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(leaveSeatBean.getRoom_seat_number()) - 1, false);
                            }
                        }
                    }
                }
                // This runs for every batch leave, whether or not the current user is in the list,
                // and also when the list is null.
                setDownMicSeat(true);
            } else if ("buy_radio_guard".equals(id)) {//购买守护通知
                // The guard total is stored before the marquee is refreshed, so the marquee reads
                // the new value.
                mRoomBean.setRoom_total_radio_guard(msgEntity.getData().getRoom_total_radio_guard());
                updataMarqueeData();
                if (msgEntity.getData().getFuser() != null) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(11)
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserMicId(msgEntity.getData().getGuard_user_id())
                            .setUserMicName(msgEntity.getData().getGuard_user_nickname())
                            .setGuardType(msgEntity.getData().getGuard_category())
                            .build(), null);
                }
            } else if ("room_order_demand".equals(id)) {   //个人推单通知
                // The order bean is created on the first order message and reused afterwards.
                if (mOrderBean == null) {
                    mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
                }
                // "cancel" and "over" both mark the order as gone by setting id "0". Any other
                // state copies the full order and shows it.
                if ("cancel".equals(msgEntity.getData().getState()) || "over".equals(msgEntity.getData().getState())) {
                    mOrderBean.setId("0");
                    if (mBossOrderPop != null) {
                        mBossOrderPop.dismissTip();
                    }
                    setBossOrderShow();
                } else {
                    mOrderBean.setId(msgEntity.getData().getId());
                    mOrderBean.setSkill_id(msgEntity.getData().getSkill_id());
                    mOrderBean.setSkill_name(msgEntity.getData().getSkill_name());
                    mOrderBean.setState(msgEntity.getData().getState());
                    mOrderBean.setGender(msgEntity.getData().getGender());
                    mOrderBean.setMax_price(msgEntity.getData().getMax_price());
                    mOrderBean.setMin_price(msgEntity.getData().getMin_price());
                    mOrderBean.setRemark(msgEntity.getData().getRemark());
                    mOrderBean.setAccompany_type(msgEntity.getData().getAccompany_type());
                    mOrderBean.setSkill_unit(msgEntity.getData().getSkill_unit());
                    setBossOrderShow();
                    showBossOrderMessage();
                }
            } else if ("red_envelope_change".equals(id)) {   //红包状态变化
                // This call uses the single-argument addPublicChatData, unlike every other branch.
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(14)
                        .setUserId(msgEntity.getData().getGet_user_id())        //领取人ID
                        .setUserName(msgEntity.getData().getGet_user_nickname())//领取人昵称
                        .setUserMicId(msgEntity.getData().getTo_user_id())       //发红包ID
                        .setUserMicName(msgEntity.getData().getTo_user_nickname())//发红包者昵称
                        .setUserMicAvatar(msgEntity.getData().getTo_user_avatar()) //发红包者头像
                        .setRepacketId(msgEntity.getData().getT_id())
                        .setRepacketType(msgEntity.getData().getState())
                        .setContent(msgEntity.getData().getContent())
                        .build());
            } else if ("room_hot_change".equals(id) || "room_hot_result".equals(id)) {
                //头顶热度信息
                if (mRoomBean != null) {
                    // Hot info is created on the first update and changed in place afterwards.
                    if (mRoomBean.getRoom_hot_info() == null) {
                        mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean(msgEntity.getData().getRank_index(), msgEntity.getData().getHot_value()));
                    } else {
                        mRoomBean.getRoom_hot_info().setHot_value(msgEntity.getData().getHot_value());
                        mRoomBean.getRoom_hot_info().setRank_index(msgEntity.getData().getRank_index());
                    }
                    if (tvRoomHotValue != null) {
                        tvRoomHotValue.setText(mRoomBean.getRoomHotInfoValue());
                    }
                }
                // Both hot messages update the header. Only the result message also opens the
                // popup.
                if ("room_hot_result".equals(id)) {
                    //热度结果
                    showFreeGiftHotPop(msgEntity.getData());
                }
            } else if ("room_pk_invite".equals(id)) {
                //收到主播Pk邀请
                showPkInviteNum(true);
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(27)
                        .setContent(msgEntity.getData().getPk_room_name())
                        .build(), null);
            } else if ("room_pk_step".equals(id)) {
                // The whole raw payload is parsed again as a PK entity. A null result drops the
                // message.
                HnRoomImPkEntity imPkEntity = mGson.fromJson(msgContent.toString(), HnRoomImPkEntity.class);
                if (imPkEntity == null) {
                    return;
                }
                //PK房间id
                if (!TextUtils.isEmpty(mRoomPkId) && !mRoomPkId.equals(imPkEntity.getData().getRoom_pk_id())) {
                    return;
                }
                // The PK id is recorded on every accepted step, so later steps are matched against
                // it.
                mRoomPkId = imPkEntity.getData().getRoom_pk_id();
                // Step 3 ends the PK. The order matters. The PK id is cleared so the next PK is
                // accepted. The other room's audio is left. The result message and the reward list
                // are read from mPkFragment before the field is set to null.
                if (3 == imPkEntity.getData().getRoom_pk_step()) {
                    mRoomPkId = null;
                    //退出互动房间
                    TtZegoInit.getInstance().setLogoutMultiRoom(imPkEntity.getData().getPk_room_id());
                    // The result dialog needs the final message with the winner and follow flag,
                    // so they are written into the fragment's message before it is dropped.
                    HnRoomImPkEntity.DataBean pkMessage = mPkFragment.getMessage();
                    pkMessage.setSuccess_room_id(imPkEntity.getData().getSuccess_room_id());
                    pkMessage.setPk_room_follow_flg(imPkEntity.getData().getPk_room_follow_flg());
                    List rewardListBeans = mPkFragment.getmRewardList();
                    //结束pk
                    try {
                        if (mPkFragment != null && getChildFragmentManager().findFragmentByTag("mPkFrameLayout") != null) {
                            getChildFragmentManager().beginTransaction().remove(mPkFragment);
                        }
                        mPkFragment = null;
                    } catch (Exception e) {
                    }
                    // The PK views are removed and the layout restored before the result dialog
                    // opens.
                    removePkView();
                    resetViewParams();
                    HnLiveRoomPkResultDialog.newInstance(pkMessage.getSuccess_room_id(), mRoomId, pkMessage.getPk_room_id(), mRoomBean.getRoom_cover()).setOnPkResultDismiss(new HnLiveRoomPkResultDialog.OnPkResultDismiss() {
                        @Override
                        public void dismiss() {
                            // The reward dialog opens only after the result dialog is dismissed.
                            // It uses the list captured before mPkFragment was dropped, and only
                            // if that list is non-empty.
                            if (rewardListBeans != null && !rewardListBeans.isEmpty()) {
                                HnRoomPkRewardDialog.newInstance(rewardListBeans).show(getChildFragmentManager(), "pkRewardDialog");
                            }
                        }
                    }).show(getChildFragmentManager(), "");
                } else {
                    // Every step other than 3 is handed to startPkMessage with the parsed data.
                    startPkMessage(imPkEntity.getData());
                }
            } else if ("room_pk_apply_skip".equals(id)) {
                // Without a PK view there is nothing to skip, so the message is dropped.
                if (mPkFragment == null) {
                    return;
                }
                // Only the host (position 0) acts on PK skip requests, refusals and cut-short
                // requests.
                if (getMineMicSeatPosition() == 0) {
                    mPkFragment.skipStep(msgEntity.getData().getRoom_pk_step());
                }
            } else if ("room_pk_value_change".equals(id)) {
                //进度
                if (mPkFragment != null) {
                    mPkFragment.pkValueChange(msgEntity.getData().getPk_value(), msgEntity.getData().getMyRoomPKValueChange());
                    // The sender avatar goes to this room's side when the change is for this room,
                    // and to the other side otherwise.
                    if (msgEntity.getData().getMyRoomPKValueChange()) {
                        mPkFragment.updateConsumeAvatar(msgEntity.getData().getSend_gift_avatar(), null);
                    } else {
                        mPkFragment.updateConsumeAvatar(null, msgEntity.getData().getSend_gift_avatar());
                    }
                }
            } else if ("room_pk_invite_refuse".equals(id)) {
                //pk拒绝
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast(msgEntity.getData().getPk_room_name() + "已拒绝你的pk邀请");
                }
            } else if ("room_pk_refuse_skip".equals(id)) {
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast("对方已拒绝结束惩罚申请");
                }
            } else if ("room_pk_refuse_cut_short".equals(id)) {
                if (getMineMicSeatPosition() == 0) {
                    // A refusal in step 2 is about ending the penalty. In any other step it is
                    // about ending the PK.
                    if (2 == msgEntity.getData().getRoom_pk_step()) {
                        HnToastUtils.showCenterToast("对方已拒绝结束惩罚申请");
                    } else {
                        HnToastUtils.showCenterToast("对方已拒绝结束pk申请");
                    }
                }
            } else if ("room_pk_cut_short".equals(id)) {
                //中间显示去pk
                if (mPkFragment == null) {
                    return;
                }
                if (getMineMicSeatPosition() == 0) {
                    mPkFragment.otherShowApplyDialog();
                }
            } else if ("room_pk_voice_change".equals(id)) {             //开放对方音量，多人房开关信道 开启true
                HnRoomImPkEntity imPkEntity = mGson.fromJson(msgContent.toString(), HnRoomImPkEntity.class);
                if (imPkEntity == null) {
                    return;
                }
                // Any value other than "N" joins the other room's audio; "N" leaves it. The PK
                // view shows the same state.
                if (!"N".equals(imPkEntity.getData().getPk_voice_flg())) {
                    TtZegoInit.getInstance().setLoginMultiRoom(imPkEntity.getData().getPk_room_id());
                } else {
                    TtZegoInit.getInstance().setLogoutMultiRoom(imPkEntity.getData().getPk_room_id());
                }
                // The sound state is updated only if a PK view exists. The audio join or leave
                // above happens either way.
                if (mPkFragment != null) {
                    mPkFragment.showOpenOtherSoundState(!"N".equals(imPkEntity.getData().getPk_voice_flg()));
                }
            }
        }
    }
}

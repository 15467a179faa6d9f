package com.bellenor.pangdaxingqiu.live.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.example.redpacketlibrary.bean.LyOpenModel;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.manager.HnAppManager;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.image.HnImageView;
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnFansGroupInfoModel;
import com.seldarel.model.HnMessageListDataModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.live.HnLiveRoomGiftActivity;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.LiveRoomStartSetMessageActivity;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomLuckyBagDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomTopicListDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.game.HnRoomGameListDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicEmojiDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgChatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgListDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment holding the live room's controls: mic, gift, chat, redpacket, topic, fans group and
 * collect. It also listens for chat-room, mic-seat and music-play callbacks.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.hivEarning)
    TextView hivEarning;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;
    @BindView(R.id.mLuckyBag)
    FrescoImageView mLuckyBag;
    @BindView(R.id.tvFansGroup)
    TextView tvFansGroup;
    @BindView(R.id.tvContribution)
    TextView tvContribution;
    @BindView(R.id.tvLiveNow)
    TextView tvLiveNow;
    @BindView(R.id.mRlAllRedpacket)
    RelativeLayout mRlAllRedpacket;
    @BindView(R.id.mTvGoOtherRoom)
    TextView mTvGoOtherRoom;
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    @BindView(R.id.mIvMic)
    ImageView mIvMic;
    @BindView(R.id.mIvSoundEffect)
    ImageView mIvSoundEffect;
    @BindView(R.id.mIvPlayGame)
    HnImageView mIvPlayGame;
    @BindView(R.id.mIvShareMusic)
    TextView mIvShareMusic;
    @BindView(R.id.ivTopicCard)
    ImageView ivTopicCard;
    @BindView(R.id.mIvPrivateMsg)
    ImageView mIvPrivateMsg;

    /**
     * True means a manager has not muted this user. Both mic handlers check it before toggling.
     */
    public boolean MINE_MIC_SERVER_OPEN;//是否未被管理闭麦
    private boolean isOnLive;//是否正在直播
    private HnLiveRoomTopicListDialog hnLiveRoomTopicListDialog;

    private Handler mHandler;

    @OnClick({2131297644, 2131297610, 2131297616, 2131297924, 2131297710, 2131297510, 2131297625, 2131297699,
            2131297643, 2131298362, 2131298004, 2131299740, 2131296731, 2131296987, 2131297641, 2131299650, 2131296841,
            2131299688, 2131299614, 2131297891})
    public void onViewClicked(View view) {
        // When showCanClickTouch() returns false, every click below is dropped, including the
        // redpacket, gift and mic buttons.
        if (!showCanClickTouch())
            return;
        switch (view.getId()) {
            case R.id.ivEmotion:
                judgeLoginReconnect();
                HnRoomMicEmojiDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "micEmoji");
                break;
            case R.id.ivTopicCard:
                // A status of 1 blocks the topic list. Any other value opens it.
                if (checkPkAndTopicStatus() == 1) {
                    //PK
                    HnToastUtils.showCenterToast("当前正在pk中，无法开启话题");
                } else {
                    // The dialog is kept in a field and replaced on every tap.
                    hnLiveRoomTopicListDialog = HnLiveRoomTopicListDialog.newInstance(mRoomId);
                    hnLiveRoomTopicListDialog.show(getChildFragmentManager(), "topicDialog");
                }
                break;
            case R.id.mIvBossNeed:
                if (mRoomBean == null)
                    return;
                //订单模式 老板发布需求
                if ("order".equals(mRoomBean.getRoom_category())) {
                    // Only the host is warned when no boss is on the mic, meaning there is no
                    // order or it has no id.
                    if (mHostMessage != null && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                        //主播点击
                        if (mOrderBean == null || !mOrderBean.haveId()) {
                            HnToastUtils.showToastShort("还没有老板上麦哦");
                        }
                    } else {
                        if (mOrderBean != null) {
                            mOrderBean.haveId();
                        }

                    }
                }
                break;
            case R.id.hivEarning:
                //房间其他收益
                HnLiveRoomGiftActivity.luncher(mActivity, mRoomId);
                break;
            case R.id.tvFansGroup:
                //粉丝团
                if (mFansBiz == null) {
                    return;
                }

                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null) {
                    return;
                }

                if (mActivity != null) {
                    // The loading state is shown before the fans-group request starts.
                    mActivity.showDoing("fansGroup", null);
                }
                getFansGroupInfo();

                break;
            case R.id.mIvPrivateMsg:
                //消息列表
                judgeLoginReconnect();
                // The unread marker is cleared when the list opens and again when it is dismissed.
                mIvPrivateMsg.setSelected(false);
                // The flag is true unless this user is the host and the room is live. The chat
                // dialog at the click handler below computes the same value as (!isOnLive ||
                // !meIsHost()), so the two dialogs always agree.
                HnRoomMsgListDialog.newInstance(!(isOnLive && meIsHost()), mRoomId)
                        .setOnItemClickListener(
                                new HnRoomMsgListDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(boolean isChat, HnMessageListDataModel.DBean.UserDialogBean bean) {
                                        if (isChat) {
                                            HnRoomMsgChatDialog.newInstance(new HnChatFriendMsgBean(
                                                    bean.getUser_id(), bean.getUser_avatar(), bean.getUser_nickname(),
                                                    bean.getUser_frame_source(), bean.getUser_bubble_info()),
                                                    bean.getUserShowNew(), mRoomId, (!isOnLive || !meIsHost()))
                                                    .show(mActivity.getSupportFragmentManager(), "msgChat");
                                        } else {
                                            HnUserHomeActivity.luncher(mActivity, bean.getUser_id());
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                        // The view may already be null by the time the dialog is
                                        // dismissed.
                                        if (mIvPrivateMsg != null) {
                                            mIvPrivateMsg.setSelected(false);
                                        }
                                    }
                                })
                        .show(mActivity.getSupportFragmentManager(), "msgList");

                break;
            case R.id.mIvMic:
                //打开麦克风
                AndPermission.with(getActivity())
                        .runtime()
                        .permission(Permission.Group.MICROPHONE)
                        .rationale(new RuntimeRationale())
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Permission results arrive later, so the fragment may have lost
                                // its activity by then.
                                if (getActivity() == null)
                                    return;
                                // The mic toggles only when the user holds a seat (position >= 0)
                                // and has not been muted by a manager. Otherwise the tap does
                                // nothing and shows no toast.
                                if (getMineSeatPosition() >= 0 && MINE_MIC_SERVER_OPEN) {
                                    if (MINE_MIC_OPEN) {
                                        // false pairs with the closed-mic toast and true with the
                                        // open-mic toast.
                                        setMicMuteState(false, true);
                                        HnToastUtils.showCenterToast("已闭麦");
                                    } else {
                                        setMicMuteState(true, true);
                                        HnToastUtils.showCenterToast("已开麦");
                                    }
                                }
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Same detached-fragment check as in the granted branch.
                        if (getActivity() == null)
                            return;
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), String.format(HnUiUtils.getString(R.string.message_permission_always_failed), TextUtils.join("\n", Permission.transformText(getContext(), permissions))));
                    }
                }).start();
                break;
            case R.id.mIvSoundEffect:
                //开闭麦
                if (getMineSeatPosition() >= 0) {
                    if (MINE_MIC_SERVER_OPEN) {
                        if (MINE_MIC_OPEN) {
                            setMicMuteState(false, true);
                            HnToastUtils.showCenterToast("已闭麦");
                        } else {
                            setMicMuteState(true, true);
                            HnToastUtils.showCenterToast("已开麦");
                        }
                        //显示开闭麦图标
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                                MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    } else {
                        //管理闭麦
                        HnToastUtils.showCenterToast("你已被管理闭麦");
                    }
                }
                break;
            case R.id.mIvPlayGame:
                //游戏
                HnRoomGameListDialog.newInstance(mRoomId, TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg()))
                        .show(getChildFragmentManager(), "gameListDialog");
                break;
            case R.id.mIvMore:
                //更多
                showMoreDialog(TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg()));
                break;
            case R.id.mIvPublicChat:
                //公屏
                if (getActivity() == null) {
                    return;
                }
                // Muted users get a tip dialog instead of the input box.
                if (((LiveRoomActivity) getActivity()).ismIsShutUp()) {
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.you_have_notcan_send_chat), 3);
                } else {
                    showInputMsgDialog();
                }
                break;
            case R.id.mIvGift:
                //打开礼物面板
                if (getActivity() == null) {
                    return;
                }
                ((LiveRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow);
                mFreeGiftPacketPopShow = false;
                break;
            case R.id.mLuckyBag:
                //打开幸运袋
                if (mRoomBean.getRoom_owner_info() == null) {
                    return;
                }
                HnLiveRoomLuckyBagDialog.newInstance(mRoomBean.getRoom_owner_info().getUser_id(), meIsHost())
                        .setOnClickUserHeadListener(new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String userId) {
                                showUserDialog(userId);
                                // This Kotlin Function1 is implemented in Java, and it returns
                                // null here instead of Unit.
                                return null;
                            }
                        })
                        .show(getChildFragmentManager(), "");
                break;
            case R.id.mIvNoticeTitle:
                //房间公告
                if (mRoomBean == null)
                    return;
                // The notice pop opens only when the notice text is non-empty.
                if (!TextUtils.isEmpty(mRoomBean.getRoom_notice_word()))
                    showNoticePop(view, false);
                break;
            case R.id.mRbHintNewMsg:
                //更新消息
                setNewMsgGone();
                break;
            case R.id.mIvShareMusic:
                //分享音乐
                showMusicDialog();
                break;
            case R.id.mRlAllRedpacket:
                //全服红包
                if (mRlAllRedpacket.getVisibility() != View.VISIBLE)
                    return;
                //是全服红包
                if (mRedpacketBean != null && mRedpacketBean.havaRedpacket()) {
                    // The packet is marked as server-wide before the open dialog receives it.
                    mRedpacketBean.setGet_type("all");
                    LyRedpacketOpenDialog.Companion
                            .newInstance(mRedpacketBean)
                            .setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                                @Override
                                public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean bean, String redpacketId, String redpacketType) {
                                    // Each next-packet callback lowers the room's redpacket count
                                    // by one. mRedpacketBean is rebuilt if it was cleared while
                                    // the dialog was open.
                                    mRoomBean.getRed_envelope().setDataCount(mRoomBean.getRed_envelope().getDataCount() - 1);
                                    if (mRedpacketBean == null)
                                        mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                                    if (bean != null && bean.havaRedpacket()) {
                                        mRedpacketBean.setRoom_id(bean.getRoom_id());
                                        mRedpacketBean.setContent(bean.getContent());
                                        mRedpacketBean.setDuraiont_time(bean.getDuraiont_time());
                                        mRedpacketBean.setGet_type(bean.getGet_type());
                                        mRedpacketBean.setUser_id(bean.getUser_id());
                                        mRedpacketBean.setUser_avatar(bean.getUser_avatar());
                                        mRedpacketBean.setUser_nickname(bean.getUser_nickname());
                                        mRedpacketBean.setT_id(bean.getT_id());
                                    } else {
                                        // When no further packet follows, an empty T_id is what
                                        // setRedpacketData receives.
                                        mRedpacketBean.setT_id("");
                                    }
                                    setRedpacketData(mRedpacketBean);
                                }
                            }).show(mActivity.getSupportFragmentManager(), "");
                }
                break;
            case R.id.tvLiveNow:
                //开启直播
                if (meIsHost()) {
                    // The current activity is finished and the floating window's data cleared and
                    // removed before the setup screen opens for the user's own room.
                    HnAppManager.getInstance().finishActivity(mActivity);
                    FloatingView.clearFloatData();
                    FloatingView.get().remove();
                    LiveRoomStartSetMessageActivity.luncher(mActivity, HnUserControl.getInstance().getOwnerLiveRoomId(), true);
                }
                break;
            case R.id.tvContribution:
                //打开贡献榜
                if (getActivity() == null)
                    return;
                if (getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).showRankDialog();
                }
                break;
            case R.id.mRlBossOrder:
                //上麦抢单
                break;
            case R.id.mTvGoOtherRoom:
                // An empty id, "0" or the current room id all mean there is no other room to jump
                // to.
                if (TextUtils.isEmpty(mNowRedpacketAllRoomId) || "0".equals(mNowRedpacketAllRoomId) || mRoomId.equals(mNowRedpacketAllRoomId)) {
                    return;
                }
                // Hosts, and anyone currently live, stay in the room and get the same toast.
                if (meIsHost()) {
                    HnToastUtils.showCenterToast("您当前正在直播哦~");
                    return;
                }
                if (isOnLive) {
                    HnToastUtils.showCenterToast("您当前正在直播哦~");
                    return;
                }
                HnRoomEnterActivity.luncher(getActivity(), mNowRedpacketAllRoomId, false, "", "");
                break;
        }
    }

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;

    /**
     * 收藏房间
     */
    public void setCollect(final String collectType) {
        HnUserControl.getInstance().setCollectRoom(collectType, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String type, String flag, Object data) {
                // The request completes asynchronously, so the fragment may be detached by the
                // time it returns.
                if (LiveRoomFragment.this.getActivity() == null)
                    return;
                // The stored collect flag is the inverse of the returned flag: "Y" stores "N", and
                // any other value stores "Y".
                if ("Y".equals(flag)) {
                    mRoomBean.setCollect_flg("N");
                } else {
                    mRoomBean.setCollect_flg("Y");
                }
                if (mHandler != null) {
                    // Pending messages with what == 65570 are dropped before the collect state is
                    // redrawn.
                    mHandler.removeMessages(65570);
                }
                //收藏
                setCollect();
                // Only non-owners post the event. Its value is 1 when the returned flag is "N" and
                // 0 otherwise.
                if (!TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg()))
                    EventBus.getDefault().post(new EventBusBean("N".equals(flag) ? 1 : 0, "Collect_Room_State",
                            mRoomBean));
                // Every public-chat item of type 10 gets setCollectFlg(true), whichever way the
                // toggle went.
                for (int i = 0; i < mPublicChatAdapter.getDefItemCount(); i++) {
                    if (10 == mPublicChatAdapter.getItem(i).getItemType()) {
                        mPublicChatAdapter.getItem(i).setCollectFlg(true);
                    }
                }
                if (mPublicChatAdapter != null) {
                    mPublicChatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (LiveRoomFragment.this.getActivity() == null)
                    return;
                // Error code 10031 is silent; every other error shows its message.
                if (10031 != code) {
                    HnToastUtils.showCenterToast(error);
                }
            }
        });
    }

    /**
     * After clearing, the system entries are added back so the public screen is never left empty.
     */
    private void clearPublicData() {
        mPublicChatAdapter.getData().clear();
        mPublicChatAdapter.notifyDataSetChanged();
        addPublicChatSysData(true);
    }

    private HnRoomPublicChatAdapter mPublicChatAdapter;

    private boolean mFreeGiftPacketPopShow;

    /**
     * 获取粉丝团说明链接
     */
    public String getFansGroupDescUrl() {
        // Returns "" instead of null when the model, its data or the url is missing.
        if (mFansGroupInfoModel != null && mFansGroupInfoModel.getD() != null && !TextUtils.isEmpty(mFansGroupInfoModel.getD().getFans_group_desc_url())) {
            return mFansGroupInfoModel.getD().getFans_group_desc_url();
        }
        return "";
    }

    private HnFansGroupInfoModel mFansGroupInfoModel;

    private HnFansGroupBiz mFansBiz;

    /**
     * The user's own mic state, flipped by both mic buttons through setMicMuteState.
     */
    private boolean MINE_MIC_OPEN;
    private String mRoomId;
    private String mNowRedpacketAllRoomId;//有全服红包的房间ID
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnEnterRoomRedpacketBean.DataBean mRedpacketBean;
}

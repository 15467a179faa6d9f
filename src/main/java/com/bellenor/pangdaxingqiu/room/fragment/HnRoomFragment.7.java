package com.bellenor.pangdaxingqiu.room.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.example.redpacketlibrary.bean.LyOpenModel;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.model.HnMessageListDataModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGiftActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGuardRankActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomNoticeSetActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicEmojiDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgChatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgListDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkDialog;
import com.bellenor.pangdaxingqiu.room.dialog.roomhotrank.HnRoomFreeGiftRankDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import java.util.List;

/**
 * 语音房间页面
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener,
        HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mRlBossOrder)
    LinearLayout mRlBossOrder;
    @BindView(R.id.tvRoomHotValue)
    TextView tvRoomHotValue;
    @BindView(R.id.mIvPkInvite)
    FrescoImageView mIvPkInvite;

    @BindView(R.id.flPk)
    FrameLayout mFramePk;
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;
    @BindView(R.id.mRlAllRedpacket)
    RelativeLayout mRlAllRedpacket;

    @BindView(R.id.mIvBossNeed)
    TextView mIvBossNeed;
    @BindView(R.id.mIvPrivateMsg)
    ImageView mIvPrivateMsg;
    @BindView(R.id.mIvGruadRank)
    TextView mIvGruadRank;
    @BindView(R.id.mTvPkInviteNum)
    TextView mTvPkInviteNum;
    @BindView(R.id.mTvGoOtherRoom)
    TextView mTvGoOtherRoom;

    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    @BindView(R.id.mRlGoMic)
    LinearLayout mRlGoMic;
    @BindView(R.id.mIvMic)
    ImageView mIvMic;
    @BindView(R.id.mIvBossHead)
    FrescoImageView mIvBossHead;
    @BindView(R.id.mIvHost)
    FrescoImageView mIvHost;
    @BindView(R.id.mIvPublicChat)
    TextView mIvPublicChat;
    @BindView(R.id.mIvShareMusic)
    TextView mIvShareMusic;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(R.id.mIvMore)
    ImageView mIvMore;

    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;

    private String mRoomId;
    private TtEnterRoomMessageModel.DBean mRoomBean;

    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private HnRoomBiz mRoomBiz;

    //冠名用户
    private TtEnterRoomMessageModel.DBean.NamingUserBean camptionBean;
    //主持人麦位
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    //老板麦位
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;
    //订单需求
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;

    //是否开麦
    private boolean MINE_MIC_OPEN;
    //是否未被管理闭麦
    private boolean MINE_MIC_SERVER_OPEN;

    //红包雨数据
    private HnEnterRoomRedpacketBean.DataBean mRedpacketBean;
    private String mNowRedpacketAllRoomId;

    /**
     * pk邀请数量
     */
    private int mRoomPkInviteNum;

    //打开礼物弹窗时是否展示免费礼物提示
    private boolean mFreeGiftPacketPopShow;

    private void showPkInviteDialog() {
        // Only the user on seat position 0 or a user whose role counts as owner may handle PK
        // invites; everyone else returns here with the badge left as it is.
        if (getMineMicSeatPosition() != 0 && !TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
            return;
        }
        // The invite badge and counter are cleared before the in-progress check, so even a
        // rejected attempt consumes the pending invites.
        mIvPkInvite.setVisibility(View.GONE);
        mTvPkInviteNum.setVisibility(View.GONE);
        mRoomPkInviteNum = 0;
        // A visible PK frame means a PK is running, so no second PK dialog is opened.
        if (mFramePk.getVisibility() == View.VISIBLE) {
            HnToastUtils.showCenterToast(R.string.now_in_pk_please_finish_this_pk);
            return;
        }

        HnRoomPkDialog.newInstance(true, mRoomId).show(getFragmentManager(), "pkDialogShow");
    }

    @OnClick({2131297644, 2131297610, 2131297616, 2131298033, 2131297924, 2131297527, 2131297510, 2131297552,
            2131297625, 2131297699, 2131297643, 2131298362, 2131297515, 2131297454, 2131298012, 2131298004, 2131296744,
            2131297639, 2131299874, 2131296841})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hslCamption:
                //点击冠名
                if (!"normal".equals(mRoomBean.getUser_role_flg())) {
                    if (!showCanClickTouch()) {
                        return;
                    }
                    showCamptionDialog();
                } else {
                    if (camptionBean == null) {
                        HnToastUtils.showCenterToast("暂无冠名");
                        return;
                    }
                    showUserDialog(camptionBean.getUser_id());
                }
                break;
            case R.id.ivEmotion:
                if (!showCanClickTouch()) {
                    return;
                }
                //点击表情包
                judgeLoginReconnect();
                HnRoomMicEmojiDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "micEmoji");
                break;
            case R.id.mIvBossHead:
                if (mRoomBean == null) {
                    return;
                }
                clickBossSeat();
                break;
            case R.id.mIvBossNeed:
                if (!showCanClickTouch()) {
                    return;
                }
                bossNeedClick();
                break;
            case R.id.mIvGift:
                if (getActivity() == null) {
                    return;
                }
                if (!showCanClickTouch()) {
                    return;
                }
                //点击礼物弹窗
                ((HnRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow);
                // The free-gift hint is shown only on the first gift dialog opened after the flag
                // is set, since it is consumed here.
                mFreeGiftPacketPopShow = false;
                break;
            case R.id.mIvGiftLog:
                //点击礼物记录
                HnRoomGiftActivity.luncher(mActivity, mRoomId);
                break;
            case R.id.mIvGruadRank:
                //点击守护排行
                if (mHostMessage == null || !mHostMessage.haveUser()) {
                    return;
                }
                HnRoomGuardRankActivity.luncher(mActivity, mRoomId, mHostMessage, mRoomBean.getRoom_total_radio_guard());
                break;
            case R.id.mIvHost:
                if (mRoomBean == null) {
                    return;
                }
                clickHostSeat();
                break;
            case R.id.mIvMic:
                if (!showCanClickTouch()) {
                    return;
                }
                //点击开关麦
                AndPermission.with(getActivity())
                        .runtime()
                        .permission(Permission.Group.MICROPHONE)
                        .rationale(new RuntimeRationale())
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The permission callback can arrive after the fragment has left
                                // its activity, so nothing is done then.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Toggling only applies while the user is on a mic seat; otherwise
                                // the grant is silently ignored.
                                if (getMineSeatPosition() >= 0) {
                                    // When MINE_MIC_SERVER_OPEN is false the user was muted by a
                                    // manager and cannot reopen the mic locally.
                                    if (MINE_MIC_SERVER_OPEN) {
                                        if (MINE_MIC_OPEN) {
                                            setMicMuteState(false, true);
                                            HnToastUtils.showCenterToast("已闭麦");
                                        } else {
                                            setMicMuteState(true, true);
                                            HnToastUtils.showCenterToast("已开麦");
                                        }
                                    } else {
                                        HnToastUtils.showCenterToast("你已被管理闭麦");
                                    }
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if (getActivity() == null) {
                                    return;
                                }
                                HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity()
                                        , String.format(HnUiUtils.getString(R.string.message_permission_always_failed)
                                                , TextUtils.join("\n", Permission.transformText(getActivity(), permissions))));
                            }
                        })
                        .start();
                break;
            case R.id.mIvMore:
                //点击更多
                showMoreFunDialog();
                break;

            case R.id.mIvNoticeTitle:
                //点击通知
                if (mRoomBean == null) {
                    return;
                }
                // Managers open the notice editor with the current title and text. Other users get
                // a popup only when there is notice text to show.
                if (TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                    HnRoomNoticeSetActivity.luncher(mActivity, mRoomId,mRoomBean.getRoom_notice_title(), mRoomBean.getRoom_notice_word());
                } else {
                    if (!TextUtils.isEmpty(mRoomBean.getRoom_notice_word())) {
                        showNoticePop(view, false);
                    }
                }
                break;
            case R.id.mIvPkInvite:
                //点击PK
                showPkInviteDialog();
                break;
            case R.id.mIvPrivateMsg:
                if (!showCanClickTouch()) {
                    return;
                }
                judgeLoginReconnect();
                //点击私信
                mIvPrivateMsg.setSelected(false);
                HnRoomMsgListDialog.newInstance(true,mRoomId).setOnItemClickListener(new HnRoomMsgListDialog.OnItemClickListener() {
                    @Override
                    public void onClick(boolean isChat, HnMessageListDataModel.DBean.UserDialogBean bean) {
                        if (isChat) {
                            //私信列表进私信聊天
                            HnRoomMsgChatDialog.newInstance(new HnChatFriendMsgBean(bean.getUser_id()
                                    , bean.getUser_avatar()
                                    , bean.getUser_nickname(),bean.getUser_frame_source(),bean.getUser_bubble_info()), bean.getUserShowNew(), mRoomId, true)
                                    .show(mActivity.getSupportFragmentManager(), "msgChat");
                        } else {
                            //私信列表进个人中心
                            HnUserHomeActivity.luncher(mActivity, bean.getUser_id());
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // The dialog may be dismissed after the views were unbound, hence the null
                        // check.
                        if (mIvPrivateMsg != null) {
                            mIvPrivateMsg.setSelected(false);
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "msgList");
                break;
            case R.id.mIvPublicChat:
                //点击公屏聊天
                if (getActivity() == null) {
                    return;
                }
                // A shut-up user gets a tip dialog instead of the input box.
                if (((HnRoomActivity) getActivity()).ismIsShutUp()) {
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.you_have_notcan_send_chat), 3);
                } else {
                    showInputMsgDialog(false);
                }
                break;
            case R.id.mIvShareMusic:
                //点击音乐播放
                showMusicPlayDialog();
                break;
            case R.id.mRbHintNewMsg:
                //点击公屏聊天消息展示
                setNewMsgGone(true);
                break;
            case R.id.mRlAllRedpacket:
                //点击红包雨
                if (mRlAllRedpacket.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (mRedpacketBean == null || !mRedpacketBean.havaRedpacket()) {
                    return;
                }
                // The type is forced to "all" before opening, because this entry only handles the
                // room-wide red packet rain.
                mRedpacketBean.setGet_type("all");
                LyRedpacketOpenDialog.Companion.newInstance(mRedpacketBean).setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                    @Override
                    public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean nextRedBean, String type, String other_room_id) {
                        // One packet has been opened, so the room's remaining count drops by one
                        // before the next packet is loaded.
                        mRoomBean.getRed_envelope().setDataCount(mRoomBean.getRed_envelope().getDataCount() - 1);
                        if (mRedpacketBean == null) {
                            mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                        }
                        // When a next packet exists, its fields are copied onto the current bean.
                        // Otherwise only t_id is blanked, and the other fields keep the previous
                        // packet's values.
                        if (nextRedBean != null && nextRedBean.havaRedpacket()) {
                            mRedpacketBean.setRoom_id(nextRedBean.getRoom_id());
                            mRedpacketBean.setContent(nextRedBean.getContent());
                            mRedpacketBean.setDuraiont_time(nextRedBean.getDuraiont_time());
                            mRedpacketBean.setGet_type(nextRedBean.getGet_type());
                            mRedpacketBean.setUser_id(nextRedBean.getUser_id());
                            mRedpacketBean.setUser_avatar(nextRedBean.getUser_avatar());
                            mRedpacketBean.setUser_nickname(nextRedBean.getUser_nickname());
                            mRedpacketBean.setT_id(nextRedBean.getT_id());
                        } else {
                            mRedpacketBean.setT_id("");
                        }
                        // The bean is pushed back to the view in both branches, so the display
                        // always reflects the outcome.
                        setRedpacketData(mRedpacketBean);
                    }
                }).show(mActivity.getSupportFragmentManager(), "");
                break;
            case R.id.mRlBossOrder:
                if (mRoomBean == null) {
                    return;
                }
                if (!showCanClickTouch()) {
                    return;
                }
                //boss接单
                clickBossApply();
                break;
            case R.id.mRlGoMic:
                if (!showCanClickTouch()) {
                    return;
                }
                // 下麦或点击上麦
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    if (getMineMicSeatPosition() >= 0) {
                        // -1 is passed as the seat argument when leaving from this button.
                        mRoomBiz.setLeaveMicSeat(mRoomId, -1);
                    } else {
                        String pos = getRandomMicPos();
                        // "-1" from getRandomMicPos means every seat is taken.
                        if ("-1".equals(pos)) {
                            HnToastUtils.showCenterToast("当前麦位已满");
                            return;
                        }
                        onGotoMicSeat(pos);
                    }
                } else {
                    waitMicSeatButtonClick();//麦位按钮点击事件
                }
                break;
            case R.id.mTvGoOtherRoom:
                if (!showCanClickTouch()) {
                    return;
                }
                //进入其他直播间
                if (!TextUtils.isEmpty(mNowRedpacketAllRoomId) && !"0".equals(mNowRedpacketAllRoomId) && !mRoomId.equals(mNowRedpacketAllRoomId)) {
                    HnRoomEnterActivity.luncher(getActivity(), mNowRedpacketAllRoomId, false, "","");
                }
                break;
            case R.id.tvRoomHotValue:
                if (showCanClickTouch()) {
                    HnRoomFreeGiftRankDialog.getInstance(mRoomId).setOnEnterOtherRoomListener(new HnRoomFreeGiftRankDialog.OnEnterOtherRoomListener() {
                        @Override
                        public void onEnter(String roomId) {
                            // Same guard as the red packet jump: an empty id or the current room
                            // id opens nothing.
                            if (!TextUtils.isEmpty(roomId) && !mRoomId.equals(roomId)) {
                                HnRoomEnterActivity.luncher(mActivity, roomId, false, "",null);
                            }
                        }
                    }).show(mActivity.getSupportFragmentManager(), "freeGiftRank");
                }
                break;
            default:
                break;
        }
    }

    /**
     * boss位点击事件
     */
    public void bossNeedClick() {
        //点击订单技能
        if (mRoomBean == null) {
            // Order handling only exists in rooms whose category is "order".
            return;
        }
        if (!"order".equals(mRoomBean.getRoom_category())) {
            return;
        }
        //我是主持人
        if (mHostMessage != null && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
            // The host sees the current order when one has an id, or otherwise loads the skill
            // list to start taking orders. Other users can only view an existing order.
            if (mOrderBean != null && mOrderBean.haveId()) {
                //我有订单
                showBossOrderMessage();
            } else {
                //我要开始接单（显示技能界面）
                if (mBossMessage != null && mBossMessage.haveUser()) {
                    mRoomBiz.getOrderSkillList();
                } else {
                    mRoomBiz.getOrderSkillList();
                }
            }
        } else {
            //我是其他用户
            if (mOrderBean != null && mOrderBean.haveId()) {
                //我有订单
                showBossOrderMessage();
            }
        }
    }

    private void clearPublicData() {
        // The adapter is notified after the list is cleared and before the system message is
        // re-added, so the screen never shows stale rows.
        mPublicChatAdapter.getData().clear();
        mPublicChatAdapter.notifyDataSetChanged();
        addPublicChatSysData(true);
    }
}

package com.bellenor.pangdaxingqiu.live.fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.example.redpacketlibrary.activity.LyRedpacketDetailActivity;
import com.example.redpacketlibrary.bean.LyOpenModel;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesLinearDecoration;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.roundbutton.RoundButton;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.room.utils.OnBufferMessagePollListener;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnFirstRechargeNewDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnOnInputTextSendListener;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private boolean isFirstJoin;
    private boolean isOnLive;
    private String mRoomId;
    private HnRoomBiz mRoomBiz;
    private HnInputTextDialog mInputDialog;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private List<HnRoomPublicChatBean> mPublicData;
    private HnRoomMessageBuffer msgBuffer;
    private boolean mRecyclerMsgScroll;
    private int mRecyclerMsgNewNum;

    private synchronized void setSvgaSpeakHalo(SVGAImageView svga, String haloUrl, boolean isLlow) {
        try {
            // Any running halo animation is stopped and cleared before a new one loads, so two
            // animations never overlap.
            if (getSVGASpeak() != null) {
                getSVGASpeak().stopAnimation(true);
                getSVGASpeak().clearAnimation();
            }
            // The bundled default halo is used when no URL is given or when isLlow is false. A URL
            // is honoured only when both hold.
            if (TextUtils.isEmpty(haloUrl) || !isLlow) {
                HnWriteLogSDCard.writeLog("个播房缓存", "svga文件：主持默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", entity -> {
                    // The load result arrives through a callback, so the target view is checked
                    // again before use.
                    if (svga != null) {
                        svga.setVideoItem(entity);
                    }
                    return null;
                }, () -> null);
            } else {
                SVGALoadUtilKt.loadSVGAWithCache(haloUrl, entity -> {
                    if (svga != null) {
                        svga.setVideoItem(entity);
                    }
                    return null;
                }, () -> null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private synchronized void initInputDiaolog() {
        mInputDialog = HnInputTextDialog.newInstance()
                .setOnInputTextSendListener(new HnOnInputTextSendListener() {
                    @Override
                    public void onTextSend(String msg, boolean isBarrageFast, boolean isArc) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(mRoomId)) {
                            return;
                        }
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        if (mRoomBiz != null) {
                            mRoomBiz.sendRoomPubMsg(mRoomId, msg, isBarrageFast, new BaseRequestStateListener() {
                                @Override
                                public void requestSuccess(String tag, String message, Object data) {
                                    // The activity may have finished while the request was
                                    // pending, so the result is dropped in that case.
                                    if (mActivity != null && !mActivity.isFinishing() && mRoomBiz != null) {
                                        mActivity.done();
                                        TtRoomSendMessageModel sendMessageModel = (TtRoomSendMessageModel) data;
                                        // Push data is forwarded only when the host activity is a
                                        // LiveRoomActivity and the response carries it.
                                        if (sendMessageModel.getD() != null && sendMessageModel.getD().getMsg_push_data() != null && getActivity() instanceof LiveRoomActivity) {
                                            ((LiveRoomActivity) getActivity()).matchImMessage(sendMessageModel.getD().getMsg_push_data());
                                        }
                                    }
                                }

                                @Override
                                public void requestFail(String tag, int errorCode, String errorMsg) {
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        mActivity.done();
                                        // For this error code the rejected text is echoed locally
                                        // as a type-4 item flagged forbidden, carrying the
                                        // server's message, instead of a toast. Nothing is shown
                                        // when no user info is cached.
                                        if (errorCode == 10089) {
                                            if (HnUserControl.getInstance().getUserInfo() != null) {
                                                addPublicChatData(new HnRoomPublicChatBean.Builder()
                                                        .setItemType(4)
                                                        .setIsForbidden(true)
                                                        .setForbiddenMsg(errorMsg)
                                                        .setContent(msg)
                                                        .setUserId(HnUserControl.getInstance().getUserId())
                                                        .setUserName(HnUserControl.getInstance().getUserName())
                                                        .setUserAvater(HnUserControl.getInstance().getUserAvatar())
                                                        .setUserTitleSource(HnUserControl.getInstance().getUserInfo().getUser_title_source())
                                                        .setUserSex(HnUserControl.getInstance().getUserInfo().getUser_gender())
                                                        .setUserRichLv(HnUserControl.getInstance().getUserInfo().getUser_rich_level())
                                                        .setUserShowNew(HnUserControl.getInstance().getUserInfo().getUserShowNew())
                                                        .setUserNumber(HnUserControl.getInstance().getUserInfo().getUser_number())
                                                        .setUserCharmLv(HnUserControl.getInstance().getUserInfo().getUser_charm_level())
                                                        .setUserNobilitySource(HnUserControl.getInstance().getUserInfo().getUser_nobility_source())
                                                        .setUser_agent_category(HnUserControl.getInstance().getUserInfo().getUser_agent_category())
                                                        .build(), null);
                                            }
                                        } else {
                                            HnToastUtils.showToastShort(errorMsg);
                                        }
                                    }
                                }

                                @Override
                                public void requesting() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onTextMsg(String msg) {
                        // Typing makes the chat list visible again in case it was hidden.
                        if (mRecyclerMsg != null) {
                            mRecyclerMsg.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setHintText(HnUiUtils.getString(R.string.please_input_chat_room), false);
        // Requires mRoomBean to be set before the dialog is built.
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }

    private synchronized void showFirstRecharge() {
        // The guards run before the timestamp is written, so a skipped attempt does not use up the
        // day's showing.
        if (TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl())) {
            return;
        }
        if (DataTimeUtils.IsToday(HnPrefUtils.getLong("FIRST_RECHARGE_ACTIVITY", 0))) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mRoomBean == null) {
            return;
        }
        // Stores the show time in seconds before showing. The IsToday check above reads it back on
        // later calls.
        HnPrefUtils.setLong("FIRST_RECHARGE_ACTIVITY", System.currentTimeMillis() / 1000);
        HnFirstRechargeNewDialog.newInstance().show(getChildFragmentManager(), "");
    }

    private synchronized void setMineEnterRoomAnim() {
        try {
            // A missing "join" argument counts as a join. If no arguments bundle exists, the
            // exception is caught and no enter info is requested.
            boolean is_join = getArguments().getBoolean("join", true);
            if (is_join) {
                mRoomBiz.getRoomEnterInfo(mRoomId, mRoomBean.getInviteUserId());
            }
        } catch (Exception e) {

        }
    }

    public TtEnterRoomMessageModel.DBean getRoomBean() {
        return mRoomBean;
    }

    /**
     * isNeedSys adds the system notice and msg_show as type-1 items, skipping empty ones.
     */
    private void addPublicChatSysData(boolean isNeedSys) {
        if (isNeedSys) {
            if (!TextUtils.isEmpty(mRoomBean.getSystem_notice())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(1)
                        .setContent(mRoomBean.getSystem_notice()).build());
            }
            if (!TextUtils.isEmpty(mRoomBean.getMsg_show())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(1)
                        .setContent(mRoomBean.getMsg_show()).build());
            }
        }
        if (isFirstJoin) {
            // Adds a welcome item only when the room has no welcome word. A room that has its own
            // welcome word gets no type-22 item here.
            if (TextUtils.isEmpty(mRoomBean.getRoom_welcome_word())) {
                if (TextUtils.isEmpty(mRoomBean.getRoom_welcome_word().trim())
                        && !TextUtils.isEmpty(mRoomBean.getRoom_notice_word())) {
                    // Copies the notice word into the room bean's welcome word, so later reads of
                    // the bean see it as the welcome word.
                    mRoomBean.setRoom_welcome_word(mRoomBean.getRoom_notice_word());
                    mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(22)
                            .setContent(mRoomBean.getRoom_welcome_word()).build());
                } else {
                    // Falls back to a fixed greeting when neither a welcome word nor a notice word
                    // is set.
                    mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(22)
                            .setContent("欢迎来到我的直播间，很高兴认识你！").build());
                }
            }
        }
        // On first join a type-2 item states the mic mode. Only "free" counts as free mic, and any
        // other value reads as queued mic.
        if (isFirstJoin) {
            mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(2)
                    .setContent("free".equals(mRoomBean.getRoom_live_model()) ? "当前房间为自由麦模式" : "当前房间为排麦模式")
                    .build());
        }
    }

    private synchronized void initAdapter() {
        // A first join drops the cached chat. A re-entry restores the cached messages into
        // mPublicData before the adapter is built on it.
        if (isFirstJoin) { //清空公告缓存
            HnRoomPublicChatUtils.getInstance().clearPublicData();
        } else { //获取公告缓存
            mPublicData.addAll(HnRoomPublicChatUtils.getInstance().getPublicData());
        }
        ExtKt.cancelTwinkle(mRecyclerMsg);
        mRecyclerMsg.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerMsg.addItemDecoration(new HnSpacesLinearDecoration(HnDimenUtil.dp2px(mActivity, 8)));

        // The adapter is built on mPublicData, so mPublicData must already exist here.
        mPublicChatAdapter = new HnRoomPublicChatAdapter(mPublicData);
        mPublicChatAdapter.setNowRoomId(mRoomId);
        mRecyclerMsg.setAdapter(mPublicChatAdapter);
        mPublicChatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Positions at or beyond getDefItemCount are ignored.
            if (position >= mPublicChatAdapter.getDefItemCount()) {
                return;
            }
            switch (view.getId()) {
                case R.id.mTvSendName:
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserId());
                    break;
                case R.id.mTvIncomeName:
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserMicId());
                    break;
                case R.id.llPkInviteRoot:
                    showPkInviteDialog();
                    break;
                case R.id.mTvFollowHost:
                    // Follows only if neither the room bean nor this chat item already marks the
                    // host as followed.
                    if ("Y".equals(mRoomBean.getUser_follow_flg())) {
                        return;
                    }

                    if (mPublicData.get(position).isFollowFlg()) {

                        return;
                    }
                    if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).followHost();
                    }
                    break;
                case R.id.mTvCollectRoom:
                    if ("Y".equals(mRoomBean.getCollect_flg())) {
                        return;
                    }
                    setCollect(mRoomBean.getCollect_flg());
                    break;
                case R.id.mTvToSeatHint:
                    // Inviting someone from the hint item is limited to the host, and only while
                    // live. Everyone else returns here.
                    if (!showCanClickTouch()) {
                        return;
                    }
                    if (meIsHost()) {
                        if (!isOnLive) {
                            return;
                        }
                    } else {
                        return;
                    }
                    // Passes -1 together with the list position of the tapped item.
                    mRoomBiz.setRoomInviteUserMic(mRoomId, mPublicData.get(position).getUserId(), -1, position);
                    break;
                default:
                    break;
            }
        });
        mPublicChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < 0 || position >= mPublicChatAdapter.getDefItemCount()) {
                return;
            }
            // Types 8 and 9 deliberately swallow clicks. Any type not listed opens the sender's
            // user dialog when a user id is present.
            if (8 == mPublicChatAdapter.getItem(position).getItemType()) { //此类型不响应点击

            } else if (14 == mPublicChatAdapter.getItem(position).getItemType()) {
                LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(),
                        mPublicChatAdapter.getItem(position).getUserMicAvatar(),
                        mPublicChatAdapter.getItem(position).getUserMicName(),
                        mPublicChatAdapter.getItem(position).getContent());
            } else if (16 == mPublicChatAdapter.getItem(position).getItemType()) {
                // A room jump is ignored when there is no current room id or when it targets this
                // same room.
                if (TextUtils.isEmpty(mRoomId) || mRoomId.equals(mPublicChatAdapter.getItem(position).getRoomId())) { //当前已经在房间
                    return;
                }
                // Switching rooms is refused while this user hosts or is live.
                if (meIsHost() || isOnLive) { //主持在直播
                    HnToastUtils.showCenterToast("您当前正在直播哦~");
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mPublicChatAdapter.getItem(position).getRoomId(), false, "", mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (15 == mPublicChatAdapter.getItem(position).getItemType()) {
                if (!TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                    showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (13 == mPublicChatAdapter.getItem(position).getItemType()) {
                // Only "normal" and "repeatGet" packets go straight to the detail page. Every
                // other type, including "over", reopens the open dialog.
                if ("normal".equals(mPublicChatAdapter.getItem(position).getRepacketType()) ||
                        "repeatGet".equals(mPublicChatAdapter.getItem(position).getRepacketType())) { //直接查看红包详情
                    LyRedpacketDetailActivity.Companion.luncher(mActivity,
                            mPublicChatAdapter.getItem(position).getRepacketId(),
                            mPublicChatAdapter.getItem(position).getUserAvater(),
                            mPublicChatAdapter.getItem(position).getUserName(),
                            mPublicChatAdapter.getItem(position).getContent());
                } else { //打开拆红包弹窗
                    HnRoomPublicChatBean chatBean = mPublicChatAdapter.getItem(position);
                    HnEnterRoomRedpacketBean.DataBean redpacket = new HnEnterRoomRedpacketBean.DataBean();
                    redpacket.setRoom_id(mRoomId);
                    redpacket.setContent(chatBean.getContent());
                    redpacket.setDuraiont_time("0");
                    redpacket.setUser_id(chatBean.getUserId());
                    redpacket.setUser_avatar(chatBean.getUserAvater());
                    redpacket.setUser_nickname(chatBean.getUserName());
                    redpacket.setT_id(chatBean.getRepacketId());
                    redpacket.setGet_type("room");
                    redpacket.setRedpacketType(chatBean.getRepacketType());
                    redpacket.setRedpacketMsg(chatBean.getRedpacketMsg());
                    LyRedpacketOpenDialog.Companion.newInstance(redpacket)
                            .setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                                @Override
                                public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean data, String redpacketType, String redpacketMsg) {
                                    chatBean.setRedpacketMsg(redpacketMsg);
                                    // Remaps the type returned by the dialog. "repeatGet" becomes
                                    // "normal" and "return" becomes "over", so a later tap on a
                                    // "normal" item opens the detail page instead of this dialog.
                                    switch (redpacketType) {
                                        case "repeatGet":
                                            chatBean.setRepacketType("normal");
                                            break;
                                        case "return":
                                            chatBean.setRepacketType("over");
                                            break;
                                        default:
                                            chatBean.setRepacketType(redpacketType);
                                            break;
                                    }
                                    // The item is located again by indexOf on the adapter data,
                                    // because earlier items may have been trimmed since the tap.
                                    mPublicChatAdapter.notifyItemChanged(mPublicChatAdapter.getData().indexOf(chatBean));
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "");
                }
            } else if (9 == mPublicChatAdapter.getItem(position).getItemType()) { //此类型不响应点击

            } else {
                if (TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                    return;
                }
                showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
            }
        });
        mRecyclerMsg.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecyclerMsgScroll = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Lifting the finger clears the scroll flag only when nothing is left below. A
                    // release mid-list keeps new messages counted.
                    if (mRecyclerMsg != null && !mRecyclerMsg.canScrollVertically(1)) {
                        mRecyclerMsgScroll = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: // 移动中
                    mRecyclerMsgScroll = true;
                    break;
                default:
                    break;
            }
            // Returns false so the RecyclerView still receives and handles the touch itself.
            return false;
        });
        mRecyclerMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Resets the new-message hint only when the list sits at the bottom and can still
                // scroll up. A list too short to scroll never passes this check.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                    if (mRbHintNewMsg != null) {
                        mRbHintNewMsg.setVisibility(View.GONE);
                    }
                    mRecyclerMsgScroll = false;
                    mRecyclerMsgNewNum = 0;
                }
            }
        });
        setNewMsgGone();
        // Incoming messages go through this buffer with a delay of 400 and are added to the list
        // in onPoll.
        msgBuffer = new HnRoomMessageBuffer.Builder()
                .setDelayTime(400)
                .bindListener(new OnBufferMessagePollListener() {
                    @Override
                    public void onPoll(HnRoomMessageBuffer.MessageBundle messageBundle) {
                        if (mRecyclerMsg == null) {
                            return;
                        }
                        if (messageBundle == null) {
                            return;
                        }
                        if (mPublicChatAdapter == null) {
                            return;
                        }
                        // Posting defers the adapter change to the view's message queue, so the
                        // list is always changed on the UI thread, whichever thread delivers the
                        // poll.
                        mRecyclerMsg.post(() -> {
                            // Only the single oldest item is removed per poll, and before adding.
                            // A bundle carrying a list can leave the count above 80.
                            if (mPublicChatAdapter.getItemCount() > 80) {
                                mPublicChatAdapter.removeAt(0);
                            }
                            if (messageBundle.bean != null) {
                                mPublicChatAdapter.addData(messageBundle.bean);
                                // Single messages of type 18 are shown but not broadcast on
                                // EventBus. List bundles are always broadcast.
                                if (18 != messageBundle.bean.getItemType()) {
                                    EventBus.getDefault().post(messageBundle.bean);
                                }
                            } else if (messageBundle.list != null && messageBundle.list.size() > 0) {
                                mPublicChatAdapter.addData(messageBundle.list);
                                EventBus.getDefault().post(messageBundle.list);
                            }
                            // While the user is scrolling, each poll shows the hint and bumps the
                            // counter by one per bundle, not per message. Otherwise the hint is
                            // hidden.
                            if (mRecyclerMsgScroll) {
                                if (mRbHintNewMsg != null) {
                                    mRbHintNewMsg.setVisibility(View.VISIBLE);
                                    ++mRecyclerMsgNewNum;
                                    mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
                                }
                            } else {
                                setNewMsgGone();
                            }
                        });
                    }
                }).build();
    }

}

/*
 * Runs a room's public chat screen: a RecyclerView of chat entries with a text input dialog, a
 * gift button and a "new messages" hint button. newInstance packs the room id, a first-join flag
 * and the room bean into arguments, and initView reads them back before building the adapter and
 * the input dialog. On a first join the shared HnRoomPublicChatUtils store is cleared and local
 * system entries are appended; otherwise its earlier entries are copied in. New entries arrive
 * through EventBus as a single bean, a list of beans, or a RoomMsgSendModel, and each is appended
 * under a size cap. Two fields, mRecyclerMsgScroll and mRecyclerMsgNewNum, decide between
 * auto-scrolling to the newest entry and counting unseen entries on the hint button.
 */
package com.bellenor.pangdaxingqiu.room.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.redpacketlibrary.activity.LyRedpacketDetailActivity;
import com.example.redpacketlibrary.bean.LyOpenModel;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesLinearDecoration;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.ViewColor;
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.model.HnRoomChatRecordModel;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.model.RoomMsgSendModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnOnInputTextSendListener;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 房间公聊
 */
public class HnRoomChatFragment extends BaseFragment implements BaseRequestStateListener {


    /**
     * Chat list. Its adapter is backed by mPublicData, and its touch and scroll listeners keep the
     * browsing flag up to date.
     */
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;

    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;

    /**
     * Shown only while the user is browsing away from the bottom. Its text carries the running
     * count of entries that arrived in that time.
     */
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;

    /**
     * The cast in resetMarginTop requires this view's parent to be a LinearLayout.
     */
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    /**
     * Built in initInputDialog. showInputMsgDialog and the "atUser" action rebuild it if it is
     * null.
     */
    private HnInputTextDialog mInputDialog;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    /**
     * List handed to the adapter at construction. addPublicChatSysData appends to it directly
     * without notifying, so a later notify is needed for those rows to show.
     */
    private List<HnRoomPublicChatBean> mPublicData = new ArrayList<>();
    // 是否是新加入房间
    private boolean isFirstJoin = true;

    /**
     * initView reads back the keys "mRoomId", "join" and "bean", so renaming a key here means
     * renaming it there too. roomBean must be non-null, because initView and initInputDialog
     * dereference it.
     */
    public static HnRoomChatFragment newInstance(String mRoomId, TtEnterRoomMessageModel.DBean roomBean, boolean isFirstJoin) {
        Bundle args = new Bundle();
        HnRoomChatFragment fragment = new HnRoomChatFragment();
        args.putString("mRoomId", mRoomId);
        args.putBoolean("join", isFirstJoin);
        args.putParcelable("bean", roomBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room_chat;
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice. The check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Arguments must be read before initAdapter and initInputDialog. The first branches on
        // isFirstJoin, and the second reads the fast chat phrases from mRoomBean.
        mRoomId = getArguments().getString("mRoomId");
        mRoomBean = getArguments().getParcelable("bean");
        // The bean's own flag is used only when the arguments lack the "join" key. newInstance
        // always sets that key.
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        // The fragment is the listener for HnRoomBiz results, and requestSuccess sorts them by
        // their mark string.
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        initAdapter();
        initInputDialog();

        // Pushes the chat area below the status bar plus a 44dp bar. For example, a 24px status
        // bar at density 3 gives 24 + 132 = 156px.
        if (mActivity != null) {
            resetMarginTop(ViewColor.getStatusBarHeight(mActivity) + HnDimenUtil.dp2px(mActivity, 44));
        }
    }

    /**
     * Rebuilds the list with only the system entries. addPublicChatSysData(true) runs whatever the
     * isFirstJoin field says, and one notifyDataSetChanged covers both the clear and the appends.
     */
    public void clearPublicData() {
        mPublicChatAdapter.getData().clear();
        addPublicChatSysData(true);
        mPublicChatAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before the views are bound. topMargin is in pixels.
     */
    public void resetMarginTop(int topMargin) {
        if (rlRoot == null)
            return;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlRoot.getLayoutParams();
        layoutParams.topMargin = topMargin;
        rlRoot.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // Refreshes the list and jumps without animation to the last entry, so a returning view
        // opens at the newest message.
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.notifyDataSetChanged();
            if (mPublicChatAdapter.getItemCount() > 0 && mRecycler != null)
                mRecycler.scrollToPosition(mPublicChatAdapter.getData().size() - 1);
        }
        // 首次进房间时添加系统消息
        if (isFirstJoin) {
            // On a first join with no room id, or before mRoomBiz exists, the system entries are
            // skipped here.
            if (mRoomBiz != null && !TextUtils.isEmpty(mRoomId)) {
                addPublicChatSysData(isFirstJoin);
            }
        }
    }

    private void initInputDialog() {
        // Only onTextSend acts. onTextMsg is left empty.
        mInputDialog = HnInputTextDialog.newInstance().setOnInputTextSendListener(new HnOnInputTextSendListener() {
            @Override
            public void onTextMsg(String msg) {

            }

            @Override
            public void onTextSend(String msg, boolean isExpressionSend, boolean btnIcon) {
                // Nothing is sent without an attached activity and a room id, or when the message
                // is empty.
                if (mActivity == null || TextUtils.isEmpty(mRoomId)) {
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // The result of this send is handled by the inline listener below, not by the
                // fragment's requestSuccess.
                mRoomBiz.sendRoomPubMsg(mRoomId, msg, isExpressionSend, new BaseRequestStateListener() {
                    @Override
                    public void requestSuccess(String mark, String response, Object obj) {
                        // On success the server's push data is forwarded to matchImMessage, but
                        // only when the host is an HnRoomActivity and the response carries that
                        // data.
                        if (mActivity == null || mActivity.isFinishing() || mRoomBiz == null) return;
                        mActivity.done();
                        TtRoomSendMessageModel sendMessageModel = (TtRoomSendMessageModel) obj;
                        if (sendMessageModel.getD() != null && sendMessageModel.getD().getMsg_push_data() != null) {
                            if (getActivity() instanceof HnRoomActivity) {
                                ((HnRoomActivity) getActivity()).matchImMessage(sendMessageModel.getD().getMsg_push_data());
                            }
                        }
                    }

                    @Override
                    public void requestFail(String mark, int code, String errorMsg) {
                        if (mActivity == null || mActivity.isFinishing()) return;
                        mActivity.done();
                        // For this error code the text is not dropped. A local entry is built,
                        // marked forbidden and filled with the current user's profile and the
                        // server message, then posted as a RoomMsgSendModel, and
                        // roomMsgForbiddenAdd adds it to the list. Without user info the builder
                        // could not be filled, so it returns first.
                        if (code == 10089) {
                            // 禁言状态发送不成功
                            if (HnUserControl.getInstance().getUserInfo() == null) return;
                            EventBus.getDefault().post(new RoomMsgSendModel(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG).setIsForbidden(true).setForbiddenMsg(errorMsg).setContent(msg)
                                    .setUserId(HnUserControl.getInstance().getUserId()).setUserName(HnUserControl.getInstance().getUserName())
                                    .setUserAvater(HnUserControl.getInstance().getUserAvatar())
                                    .setUserTitleSource(HnUserControl.getInstance().getUserInfo().getUser_title_source())
                                    .setUserSex(HnUserControl.getInstance().getUserInfo().getUser_gender())
                                    .setUserRichLv(HnUserControl.getInstance().getUserInfo().getUser_rich_level())
                                    .setUserShowNew(HnUserControl.getInstance().getUserInfo().getUserShowNew())
                                    .setUserNumber(HnUserControl.getInstance().getUserInfo().getUser_number())
                                    .setUserCharmLv(HnUserControl.getInstance().getUserInfo().getUser_charm_level())
                                    .setUserNobilitySource(HnUserControl.getInstance().getUserInfo().getUser_nobility_source())
                                    .setUser_agent_category(HnUserControl.getInstance().getUserInfo().getUser_agent_category())
                                    .build()));
                        } else {
                            // Any other failure only shows the server's message as a toast.
                            HnToastUtils.showToastShort(errorMsg);
                        }
                    }

                    @Override
                    public void requesting() {

                    }
                });
            }
        });
        // The hint and fast chat phrases come from mRoomBean, which initView sets before calling
        // this method.
        mInputDialog.setHintText(HnUiUtils.getString(R.string.please_input_chat_room), false);
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }

    /**
     * Appends up to four entries in a fixed order: system notice, msg_show, welcome word, then the
     * mic mode line. The first three are skipped when empty, and the mode line is always added.
     * The argument, not the field, decides whether anything is added.
     */
    private void addPublicChatSysData(boolean isFirstJoin) {
        // 只在首次进房间时加载
        if (isFirstJoin) {
            if (!TextUtils.isEmpty(mRoomBean.getSystem_notice())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE).setContent(mRoomBean.getSystem_notice()).build());
            }
            if (!TextUtils.isEmpty(mRoomBean.getMsg_show())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE).setContent(mRoomBean.getMsg_show()).build());
            }
            // The first isEmpty also keeps trim() away from null. The trim check drops a welcome
            // word that is only spaces, such as "   ".
            if (!TextUtils.isEmpty(mRoomBean.getRoom_welcome_word()) && !TextUtils.isEmpty(mRoomBean.getRoom_welcome_word().trim())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_WELCOME_WORD).setContent(mRoomBean.getRoom_welcome_word()).build());
            }
            // "free" picks the free-mic text. Any other value, null included, picks the queued-mic
            // text.
            mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM).setContent("free".equals(mRoomBean.getRoom_live_model()) ? "当前房间为自由麦模式" : "当前房间为排麦模式").build());
        }
    }

    private void initAdapter() {
        // A first join wipes the shared store. A rejoin copies its entries into mPublicData before
        // the adapter is built, so earlier history shows at once.
        if (isFirstJoin) {
            HnRoomPublicChatUtils.getInstance().clearPublicData();
        } else {
            mPublicData.addAll(HnRoomPublicChatUtils.getInstance().getPublicData());
        }
        ExtKt.cancelTwinkle(mRecycler);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Spacing of 8dp between chat rows.
        mRecycler.addItemDecoration(new HnSpacesLinearDecoration(HnDimenUtil.dp2px(mActivity, 8)));
        mPublicChatAdapter = new HnRoomPublicChatAdapter(mPublicData);
        mRecycler.setAdapter(mPublicChatAdapter);
        // Positions at or beyond getDefItemCount are not data rows, so they are ignored. The same
        // guard is used in onItemClick.
        mPublicChatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (position >= mPublicChatAdapter.getDefItemCount()) {
                return;
            }
            switch (view.getId()) {
                // The sender name opens the sender's profile. The income name opens the profile
                // stored under the mic user id.
                case R.id.mTvSendName:
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserId());
                    break;
                case R.id.mTvIncomeName:
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserMicId());
                    break;
                case R.id.mTvCollectRoom:
                    "Y".equals(mRoomBean.getCollect_flg());
                    break;
            }
        });
        // Item taps are sent by item type. Types that are not handled, and rows without a user id,
        // do nothing.
        mPublicChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (position >= mPublicChatAdapter.getDefItemCount()) {
                    return;
                }
                // A "red packet received" entry opens the detail screen with the mic user's avatar
                // and name as the sender.
                if (HnRoomPublicChatBean.MSG_REDPACKET_GET == mPublicChatAdapter.getItem(position).getItemType()) {
                    LyRedpacketDetailActivity.Companion.luncher(
                            mActivity,
                            mPublicChatAdapter.getItem(position).getRepacketId(),
                            mPublicChatAdapter.getItem(position).getUserMicAvatar(),
                            mPublicChatAdapter.getItem(position).getUserMicName(),
                            mPublicChatAdapter.getItem(position).getContent()
                    );
                } else if (HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY_OTHER_ROOM == mPublicChatAdapter.getItem(position).getItemType()) {
                    // An entry announcing a red packet in another room enters that room. If its
                    // room id matches the current one, or the current id is empty, nothing
                    // happens.
                    if (!TextUtils.isEmpty(mRoomId)) {
                        if (!mRoomId.equals(mPublicChatAdapter.getItem(position).getRoomId())) {
                            // 进入房间
                            HnRoomEnterActivity.luncher(getActivity(), mPublicChatAdapter.getItem(position).getRoomId(), false, "", mPublicChatAdapter.getItem(position).getUserId());
                        }
                    }
                } else if (HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY == mPublicChatAdapter.getItem(position).getItemType()) {
                    if (!TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                        showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                    }
                } else if (HnRoomPublicChatBean.MSG_REDPACKET_OPEN == mPublicChatAdapter.getItem(position).getItemType()) {
                    // The states normal, repeatGet and over go straight to the detail screen. Any
                    // other state opens the grab dialog below.
                    if ("normal".equals(mPublicChatAdapter.getItem(position).getRepacketType())
                            || "repeatGet".equals(mPublicChatAdapter.getItem(position).getRepacketType())
                            || "over".equals(mPublicChatAdapter.getItem(position).getRepacketType())) {
                        LyRedpacketDetailActivity.Companion.luncher(
                                mActivity,
                                mPublicChatAdapter.getItem(position).getRepacketId(),
                                mPublicChatAdapter.getItem(position).getUserAvater(),
                                mPublicChatAdapter.getItem(position).getUserName(),
                                mPublicChatAdapter.getItem(position).getContent()
                        );
                    } else {
                        // Copies the entry into the bean the open dialog expects, with a duration
                        // of "0" and a get type of "room".
                        HnRoomPublicChatBean chatBean = mPublicChatAdapter.getItem(position);
                        HnEnterRoomRedpacketBean.DataBean mRoomRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                        mRoomRedpacketBean.setRoom_id(mRoomId);
                        mRoomRedpacketBean.setContent(chatBean.getContent());
                        mRoomRedpacketBean.setDuraiont_time("0");
                        mRoomRedpacketBean.setUser_id(chatBean.getUserId());
                        mRoomRedpacketBean.setUser_avatar(chatBean.getUserAvater());
                        mRoomRedpacketBean.setUser_nickname(chatBean.getUserName());
                        mRoomRedpacketBean.setT_id(chatBean.getRepacketId());
                        mRoomRedpacketBean.setGet_type("room");
                        mRoomRedpacketBean.setRedpacketType(chatBean.getRepacketType());
                        mRoomRedpacketBean.setRedpacketMsg(chatBean.getRedpacketMsg());

                        LyRedpacketOpenDialog.Companion.newInstance(mRoomRedpacketBean)
                                .setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                                    @Override
                                    public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean nextRedEnvelope, String redpacketType, String redpacketMsg) {
                                        // Saves the returned state on the same entry so the next
                                        // tap takes the right branch. "return" becomes "over" and
                                        // "repeatGet" becomes "normal", so the next tap opens
                                        // details. Other values are stored unchanged.
                                        chatBean.setRedpacketMsg(redpacketMsg);
                                        switch (redpacketType) {
                                            case "return":
                                                chatBean.setRepacketType("over");
                                                break;
                                            case "repeatGet":
                                                chatBean.setRepacketType("normal");
                                                break;
                                            default:
                                                chatBean.setRepacketType(redpacketType);
                                                break;
                                        }
                                        mPublicChatAdapter.notifyItemChanged(mPublicChatAdapter.getData().indexOf(chatBean));
                                    }
                                }).show(mActivity.getSupportFragmentManager(), "");
                    }
                } else if (HnRoomPublicChatBean.MSG_EGG_HAMMER != mPublicChatAdapter.getItem(position).getItemType()
                        && !TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                    showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                }
            }
        });
        // Tracks browsing. Down and move set the flag. Up clears it only when the list cannot
        // scroll further down, meaning the finger lifted at the bottom. Returning false lets the
        // RecyclerView still handle the gesture.
        mRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mRecyclerMsgScroll = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRecyclerMsgScroll = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        boolean down = mRecycler.canScrollVertically(1);
                        if (!down) {
                            mRecyclerMsgScroll = false;
                        }
                        break;
                }
                return false;
            }
        });

        // Reaching the bottom of a scrollable list hides the hint and resets the count. A list too
        // short to scroll has up == false, so this does not fire for it.
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean up = recyclerView.canScrollVertically(-1);
                boolean down = recyclerView.canScrollVertically(1);
                if (up && !down) {
                    if (mRbHintNewMsg != null) mRbHintNewMsg.setVisibility(View.GONE);
                    mRecyclerMsgScroll = false;
                    mRecyclerMsgNewNum = 0;
                }
            }
        });
    }

    private void showUserDialog(String userId) {
        mActivity.showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String targetUserId, String msg, Object obj) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) obj, userId, mRoomId, true)
                        .setOnUserMsgClickListener((type, atName) -> {
                            switch (type) {
                                case "atUser":
                                    if (mInputDialog == null) {
                                        initInputDialog();
                                    }
                                    mInputDialog.setHintText("@" + atName, true);
                                    showInputMsgDialog();
                                    break;
                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "userMessageDialog");
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    /**
     * Leaves browsing mode: clears the flag and count, hides the hint and jumps to the last entry.
     * It dereferences mPublicChatAdapter without a null check.
     */
    private void setNewMsgGone() {
        mRecyclerMsgScroll = false;
        mRecyclerMsgNewNum = 0;
        if (mRbHintNewMsg != null) mRbHintNewMsg.setVisibility(View.GONE);
        if (mRecycler != null) {
            mRecycler.scrollToPosition(mPublicChatAdapter.getData().size() - 1);
        }
    }

    /**
     * 展示输入消息dialog
     */
    private void showInputMsgDialog() {
        // Rebuilds the dialog if it was never created or has been cleared.
        if (mInputDialog == null) {
            initInputDialog();
        }
        mInputDialog.show(getChildFragmentManager(), "roomInput");
    }

    /**
     * The chat and gift cases cast the host to HnRoomActivity with no check, so this fragment
     * assumes that host. A shut-up user gets a tip dialog instead of the input dialog.
     */
    @OnClick({R.id.mTvChat, R.id.mIvGift, R.id.mRbHintNewMsg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvChat:
                if (((HnRoomActivity) getActivity()).ismIsShutUp()) {
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.you_have_notcan_send_chat), HnTipDialog.ICON_TYPE_FAIL);
                } else {
                    showInputMsgDialog();
                }
                break;
            case R.id.mRbHintNewMsg:
                setNewMsgGone();
                break;
            case R.id.mIvGift:
                ((HnRoomActivity) getActivity()).showGiftDialog(false);
                break;
        }
    }

    /**
     * Read from the arguments in initView, and dereferenced from then on with no null check.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnRoomBiz mRoomBiz;
    private String mRoomId;
    /**
     * True while the user is browsing away from the bottom. New entries then raise
     * mRecyclerMsgNewNum and leave the scroll position alone.
     */
    private boolean mRecyclerMsgScroll = false;
    private int mRecyclerMsgNewNum = 0;

    /**
     * Handles mRoomBiz results for this fragment by mark. "RoomChatRecord" loads chat history, and
     * "RoomSendRoomMsg" forwards push data.
     */
    @Override
    public void requestSuccess(String mark, String msg, Object obj) {
        if (mActivity == null || mRoomBiz == null) return;
        if ("RoomChatRecord".equals(mark)) {
            HnRoomChatRecordModel recordModel = (HnRoomChatRecordModel) obj;
            // A null or empty history still adds the system entries, so a first join shows at
            // least the notices.
            if (recordModel == null || recordModel.getD() == null || recordModel.getD().getList() == null || recordModel.getD().getList().size() <= 0) {
                addPublicChatSysData(isFirstJoin);
                return;
            }
            if (mPublicChatAdapter != null) {
                // Reversing, then inserting each item at index 0, restores the server's order
                // ahead of the existing rows. For example, [A,B,C] reversed is [C,B,A], and the
                // inserts give [C], [B,C], then [A,B,C]. The reverse also changes the model's own
                // list. Only "word" and "expression" records become rows.
                Collections.reverse(recordModel.getD().getList());
                for (int i = 0; i < recordModel.getD().getList().size(); i++) {
                    HnRoomChatRecordModel.DBean.ListBean listBean = recordModel.getD().getList().get(i);
                    if ("word".equals(listBean.getChat_type())) {
                        mPublicChatAdapter.addData(0, new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG).setContent(listBean.getContent())
                                .setUserId(listBean.getUser_id()).setUserName(listBean.getUser_nickname())
                                .setUserAvater(listBean.getUser_avatar())
                                .setUserTitleSource(listBean.getUser_title_source()).setUserSex(listBean.getUser_gender())
                                .setUserRichLv(listBean.getUser_rich_level()).setUserType(listBean.getUser_role_flg())
                                .setUserShowNew("Y".equals(listBean.getUser_show_new())).setGuardType(listBean.getUser_radio_guard_top_flg())
                                .setUserNumber(listBean.getUser_number())
                                .setUserCharmLv(listBean.getUser_charm_level())
                                .setUserNobilitySource(listBean.getUser_nobility_source())
                                .setUser_agent_category(listBean.getUser_agent_category())
                                .build());
                    } else if ("expression".equals(listBean.getChat_type())) {
                        mPublicChatAdapter.addData(0, new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG).setContent(listBean.getContent())
                                .setUserId(listBean.getUser_id()).setUserName(listBean.getUser_nickname())
                                .setUserAvater(listBean.getUser_avatar())
                                .setUserTitleSource(listBean.getUser_title_source()).setUserSex(listBean.getUser_gender())
                                .setUserRichLv(listBean.getUser_rich_level()).setUserType(listBean.getUser_role_flg())
                                .setUserShowNew("Y".equals(listBean.getUser_show_new())).setGuardType(listBean.getUser_radio_guard_top_flg())
                                .setUserNumber(listBean.getUser_number())
                                .setUserCharmLv(listBean.getUser_charm_level())
                                .setUserNobilitySource(listBean.getUser_nobility_source())
                                .setUser_agent_category(listBean.getUser_agent_category())
                                .build());
                    }
                }
                // The system entries go after the history. The scroll targets the last data row,
                // and any exception from it is ignored.
                addPublicChatSysData(isFirstJoin);
                try {
                    if (mRecycler != null)
                        mRecycler.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                } catch (Exception e) {
                }
            }
        } else if ("RoomSendRoomMsg".equals(mark)) {
            // 同步发送公屏消息
            TtRoomSendMessageModel sendMessageModel = (TtRoomSendMessageModel) obj;
            if (sendMessageModel.getD() != null && sendMessageModel.getD().getMsg_push_data() != null) {
                if (getActivity() instanceof HnRoomActivity) {
                    ((HnRoomActivity) getActivity()).matchImMessage(sendMessageModel.getD().getMsg_push_data());
                }
            }
        }
    }

    @Override
    public void requestFail(String mark, int code, String msg) {
        // Any failed mRoomBiz request, whatever its mark, shows only a toast.
        HnToastUtils.showToastShort(msg);
    }

    @Override
    public void requesting() {

    }

    /**
     * Appends one entry and keeps the list near 121 rows. With 121 rows the oldest is removed and
     * the new one added, so it stays at 121. While browsing, the hint count goes up by one, and
     * only if the hint view exists. Otherwise the list jumps to the bottom. Delivery is on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addChatPublicMsg(HnRoomPublicChatBean hnRoomPublicChatBean) {
        if (getActivity() == null || hnRoomPublicChatBean == null) {
            return;
        }
        if (mPublicChatAdapter != null && mPublicChatAdapter.getDefItemCount() > 120) {
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(hnRoomPublicChatBean);
        }
        if (mRecyclerMsgScroll) {
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                mRecyclerMsgNewNum++;
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else {
            setNewMsgGone();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addChatPublicMsg(List<HnRoomPublicChatBean> hnRoomPublicChatBeans) {
        if (getActivity() == null || hnRoomPublicChatBeans == null) {
            return;
        }
        if (mPublicChatAdapter == null) return;
        if (mPublicChatAdapter != null && mPublicChatAdapter.getDefItemCount() > 100) {
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(hnRoomPublicChatBeans);
        }
        if (mRecyclerMsgScroll && mPublicChatAdapter.getDefItemCount() > 10) {
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                mRecyclerMsgNewNum += hnRoomPublicChatBeans.size();
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else
            setNewMsgGone();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the gift button to its default image on every resume.
        FrescoExtKt.setControllerDefRes(mIvGift, R.drawable.gif_room_gift_nomarl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. Events posted after this point no longer reach
        // the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMsgForbiddenAdd(RoomMsgSendModel roomMsgSendModel) {
        if (roomMsgSendModel == null || roomMsgSendModel.getBean() == null) {
            return;
        }
        addChatPublicMsg(roomMsgSendModel.getBean());
    }
}

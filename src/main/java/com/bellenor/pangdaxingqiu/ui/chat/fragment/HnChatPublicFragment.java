/*
 * Runs the public chat screen by wrapping a reusable chat-list child fragment, filling it with
 * server history, appending live group messages from the chat room manager and posting outgoing
 * text over HTTP. initView registers with EventBus and the chat room manager and installs the
 * child; initData then asks the home biz object for the room config and the history, whose answers
 * return through requestSuccess or requestFail keyed by tag strings. A plain send shows a local
 * MessageInfo at once, and the HTTP reply later marks that same object as succeeded or failed and
 * redraws its row. A pinned send first fetches a rank quote and posts only after the user confirms
 * a dialog. onDestroy leaves the group and detaches both listeners.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.ChatController;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.ui.fragment.ChatPublicFragment;
import com.seldarel.model.HnPublicChatTopModel;
import com.seldarel.model.HnPublicMsgTopRankModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomJoinGroupUtil;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.dialog.HnUserMsgDialog;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnPublicChatHistoryModel;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnPublicChatSendModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Describe: 公屏
 */
public class HnChatPublicFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener {
    /**
     * Container the child ChatPublicFragment is placed into by initChatFragment.
     */
    @BindView(R.id.mFrame)
    FrameLayout mFrame;
    /**
     * Outer content layout; in dialog mode it and mFrame are switched to wrap their content
     * height.
     */
    @BindView(R.id.mLlContent)
    LinearLayout mLlContent;
    /**
     * Child fragment that owns the message list (chatLog) and its adapter; this class edits that
     * list directly and must notify the adapter after each change.
     */
    private ChatPublicFragment mChatFragment;
    private HnHomeBiz mHomeBiz;
    /**
     * Public room config: room id, pinned-message price and current pinned message. It stays null
     * until the PublicChatTop reply arrives or an EventBus pinned update creates an empty one.
     */
    private HnPublicChatTopModel.DBean mRoomBean;
    /**
     * Starts as the roomId argument and is replaced by the config's room id in setTopMessage; used
     * for the IM group join and quit, as the session id of outgoing messages and for the user card
     * dialog.
     */
    private String mRoomId;
    /**
     * Holds the shared chat room manager instance, not a listener; this fragment registers itself
     * on it to receive group messages.
     */
    private TCChatRoomMgr mTcChatRoomListener;
    /**
     * Created lazily on the first received IM message and reused for every later parse.
     */
    private Gson mGson;
    /**
     * Set from the isDialog argument; it changes layout heights, is passed to the child as
     * "dialog" and turns off the avatar-tap user card.
     */
    private boolean mIsDialog = false;
    /**
     * Scratch buffer used only while rebuilding history: setData prepends into it, then its
     * contents are copied into the chat log and it is cleared.
     */
    private ArrayList<IMessage> mLogs = new ArrayList<>();

    /**
     * initView reads both keys from getArguments(), so an instance must be built here to have an
     * arguments bundle.
     */
    public static HnChatPublicFragment getInstance(String roomId, boolean isDialog) {
        HnChatPublicFragment fragment = new HnChatPublicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putBoolean("isDialog", isDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_chat_public_message;
    }

    /**
     * Forwards to the child when it exists; calls before initView are ignored.
     */
    public void backAttachEditText() {
        if (mChatFragment != null) {
            mChatFragment.backAttachToEditText();
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is checked first
        // in case the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRoomId = getArguments().getString("roomId");
        mIsDialog = getArguments().getBoolean("isDialog", false);
        if (mIsDialog) {
            mLlContent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        // Routes group messages to onReceiveMsg and group events to the other TCChatRoomListener
        // methods of this fragment.
        mTcChatRoomListener = TCChatRoomMgr.getInstance();
        mTcChatRoomListener.setMessageListener(this);
        // Runs last so mIsDialog is already read when it is passed to the child.
        initChatFragment();
    }

    @Override
    protected void initData() {
        // Both requests are asynchronous and report back through requestSuccess with tags
        // "PublicChatTop" and "PublicChatHistory"; their arrival order is not fixed.
        mHomeBiz.getPublicChatTop();
        mHomeBiz.getPublicChatHistory( false);
    }

    private void initChatFragment() {
        mChatFragment = new ChatPublicFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("dialog", mIsDialog);
        mChatFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after the host state is
        // saved; the controller is attached right after the commit, before the child's view is
        // necessarily built.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrame, mChatFragment).commitAllowingStateLoss();
        // Only text send, delete, revoke, resend, avatar tap and room entry act here; the other
        // callbacks are empty or return null.
        mChatFragment.setChatController(new ChatController() {
            @Override
            public void onShowGiftDialog() {

            }

            @Override
            public void onCallVoice() {

            }

            @Override
            public void onFollowUser() {
            }

            @Override
            public IMessage onSendTextMsg(String msg, boolean isTop) {
                // A user with no bound phone is sent to the hint screen and nothing is sent;
                // returning null tells the child no message was created.
                if (mActivity != null && !HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(mActivity, "请先绑定手机号哦~");
                    return null;
                }
                // Sending stays disabled until the HTTP reply in sendPublicChat, or until the rank
                // reply or a failure in requestSuccess or requestFail turns it back on.
                mChatFragment.setSendEnabled(false);
                if (isTop) {
                    // A pinned send only asks for a rank quote here; the message itself is built
                    // and posted from the confirmation dialog in requestSuccess.
                    mHomeBiz.getTopMsgRank(msg);
                    return null;
                } else {
                    // Plain text is shown before it is posted; the returned object is the same one
                    // sendMessageStatue later flips to sendSuccsess or sendFail.
                    MessageInfo msgInfo = setSendTextMsgBean(msg, false);
                    mChatFragment.addItemMsgUI(msgInfo);
                    sendMessage(msgInfo, false);
                    return msgInfo;
                }
            }


            @Override
            public void onDeleteMsg(int position) {
                if (mChatFragment == null) {
                    return;
                }
                // Removes the row only from the local list, with no server call; for example
                // position 3 drops the fourth row and redraws the whole list. The cast expects
                // every list item to be a MessageInfo.
                MessageInfo msgInfo = (MessageInfo) mChatFragment.chatLog().get(position);
                mChatFragment.chatLog().remove(msgInfo);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
            }

            @Override
            public void onRevokeMsg(int position) {
                if (mChatFragment == null) {
                    return;
                }
                // Revoke does the same local removal as delete.
                MessageInfo msgInfo = (MessageInfo) mChatFragment.chatLog().get(position);
                mChatFragment.chatLog().remove(msgInfo);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
            }

            @Override
            public void resendMsg(int position) {
                // Stops on a negative position, no network (with a toast), a position past the end
                // of the list or an item that has no IM message.
                if (position < 0) {
                    return;
                }
                if (!HnUtils.checkConnectionOk(HnUiUtils.getContext())) {
                    HnToastUtils.showCenterToast("连接失败，请检查网络是否正常");
                    return;
                }
                if (position < 0 || position > mChatFragment.chatLog().size() - 1) {
                    return;
                }
                MessageInfo messageInfo = (MessageInfo) mChatFragment.chatLog().get(position);
                if (messageInfo == null || messageInfo.getImMessage() == null) {
                    return;
                }
                if (TextUtils.equals(messageInfo.getImMessage().getMsgType(), "sending")) {
                    return;
                }
                // The row is marked sending and redrawn before the post so the user sees the retry
                // start.
                messageInfo.getImMessage().setStatus("sending");
                if (mChatFragment != null) {
                    mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog().indexOf(messageInfo));
                }
                // Only public_chat_word messages are posted again, through the same path as a
                // first send.
                if (TextUtils.equals(messageInfo.getImMessage().getMsgType(), "public_chat_word")) {
                    sendMessage(messageInfo, true);
                }
            }

            @Override
            public void loadChatLog(boolean isReload) {

            }

            @Override
            public void onAvatarClick(int position) {
                if (position < 0) {
                    return;
                }
                // Guards against a tap on a position that has already left the list.
                if (position >= mChatFragment.chatLog().size()) {
                    return;
                }
                // The user card is not opened when this screen is hosted in a dialog.
                if (mIsDialog) {
                    return;
                }
                // Hides the keyboard and extra panel before the card dialog opens.
                mChatFragment.hintSoftAndMoreFun();
                try {
                    // Any failure while reading the list item or opening the dialog is dropped and
                    // the tap does nothing.
                    showUserDialog(mChatFragment.chatLog().get(position).getFromUserId());
                } catch (Exception e) {
                }
            }

            @Override
            public void enterRoom(String roomId) {
                if (!TextUtils.isEmpty(roomId)) {
                    // Opens the room entry screen with the invite-message tracking source; an
                    // empty room id is ignored.
                    HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_INVITE_MSG(), roomId, false, "0", null);
                }
            }

            // The public screen posts text only, so image, voice, video, emotion and greeting
            // sends produce no message.
            @Override
            public IMessage onSendImgMsg(String path, boolean isOrigin) {
                return null;
            }

            @Override
            public IMessage onSendVoiceMsg(long time, String path) {
                return null;
            }

            @Override
            public IMessage onSendVideoMsg(String path, String coverPath, boolean isFirstFrame) {
                return null;
            }

            @Override
            public IMessage onSendEmotionMsg(String path, String emotionId) {
                return null;
            }

            @Override
            public IMessage onSendSayHiMsg(String msg) {
                return null;
            }

            @Override
            public void onSkillOrder(int skillId, int isVideo, String skillName, boolean canService) {

            }

            @Override
            public void onRelationAccept(String s, int type) {
            }

            @Override
            public void onRelationSplitAccept(String s, int type) {

            }

            @Override
            public void onRelationSplitRefuse(String s, int type) {

            }

            @Override
            public void onRelationRefuse(String s, int type) {
            }

            @Override
            public void onMusicTeam(String parseInt) {

            }
        });
    }

    /**
     * Loads the tapped user's profile with POST /user/user/index and to_user_id, then shows
     * HnUserMsgDialog; its "atUser" action fills the input the same way atUser does.
     */
    private void showUserDialog(String userId) {
        HnHashMap mHashMap = new HnHashMap();
        mHashMap.put("to_user_id", userId);
        OkGo.<HnUserMessageDetailModel>post(NetConstant.setHttpUrl("/user/user/index"))
                .params(mHashMap)
                .isMultipart(true)
                .execute(new JsonCallback<HnUserMessageDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnUserMessageDetailModel data, String msg) {
                        // The reply can arrive after the fragment is detached, so no dialog is
                        // shown without an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        HnUserMsgDialog.newInstance(data.getD(), userId, mRoomId).setOnUserMsgClickListener((type, str) -> {
                            if ("atUser".equals(type)) {
                                mChatFragment.setTextHint("@" + str + "  ");
                                mChatFragment.showSoft();
                            }
                        }).show(getFragmentManager(), "userMessageDialog");
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        // No toast is shown once the host activity field is gone.
                        if (mActivity == null) {
                            return;
                        }
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    public void showSoftAndSelectTopMsg() {
        if (mChatFragment != null) {
            mChatFragment.showSoftAndSelectTopMsg();
        }
    }

    public void hintSoftAndMoreFun() {
        if (mChatFragment != null) {
            mChatFragment.hintSoftAndMoreFun();
        }
    }

    public void atUser(String nickname) {
        if (mChatFragment != null) {
            mChatFragment.setTextHint("@" + nickname + "  ");
            mChatFragment.showSoft();
        }
    }

    /**
     * If the IM login has lapsed it starts login and group join for mRoomId, but the HTTP post
     * below goes ahead without waiting for that to finish.
     */
    private void sendMessage(MessageInfo info, boolean resend) {
        if (getActivity() == null) {
            return;
        }
        if (HnUserControl.getInstance().isImNotLogin()) {
            TtRoomJoinGroupUtil.getInstence().loginAndJoinRoom(mRoomId, true, null);
        }
        // Content and pinned flag are read back from the message, so a resend posts exactly what
        // was first sent.
        sendPublicChat(info.getContent(), info.getImMessage().isTop(), info);
    }

    /**
     * Single handler for HnHomeBiz replies, chosen by tag; replies that arrive after detach are
     * dropped.
     */
    @Override
    public void requestSuccess(String tag, String msg, Object obj) {
        if (getActivity() == null) {
            return;
        }
        if (mHomeBiz == null) {
            return;
        }
        if ("PublicChatTop".equals(tag)) {
            // Stores the config and applies it through setTopMessage, which may switch the room id
            // and join the IM group.
            mRoomBean = ((HnPublicChatTopModel) obj).getD();
            setTopMessage();
        } else if ("PublicChatHistory".equals(tag)) {
            HnPublicChatHistoryModel publicChatHistoryModel = (HnPublicChatHistoryModel) obj;
            // A missing or empty history leaves the current list as it is, and the child's refresh
            // indicator is not completed in that case.
            if (publicChatHistoryModel.getD() == null || publicChatHistoryModel.getD().getList() == null) {
                return;
            }
            if (publicChatHistoryModel.getD().getList().size() <= 0) {
                return;
            }
                if (mChatFragment != null) {
                    mChatFragment.setRefreshComplete();
                }
                if (mChatFragment == null) {
                    return;
                }
                if (mChatFragment.chatLogAdapter() == null) {
                    return;
                }
                // setData prepends each row, so the server order is reversed: rows [A, B, C] end
                // up in the list as [C, B, A].
                mLogs.clear();
                for (HnPublicChatHistoryModel.DBean.ListBean listBean : publicChatHistoryModel.getD().getList()) {
                    setData(listBean);
                }
                // History replaces the whole chat log, including any live messages added before
                // this reply.
                mChatFragment.chatLog().clear();
                mChatFragment.chatLog().addAll(mLogs);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
            // With isFirstEnter false the count is ignored and the list scrolls to the bottom
            // whenever it is not empty.
            setScrollToPosition(false, publicChatHistoryModel.getD().getList().size());
            mLogs.clear();
        } else if ("PublicChatTopRank".equals(tag)) {
            if (mChatFragment != null) {
                // The rank reply ends the wait begun in onSendTextMsg, so sending is turned back
                // on before the user decides.
                mChatFragment.setSendEnabled(true);
            }
            HnPublicMsgTopRankModel rankModel = (HnPublicMsgTopRankModel) obj;
            if (rankModel.getD() != null) {
                // The dialog shows the pin price, the coin name and the expected rank; the left
                // button drops the message and the right one builds and posts it.
                CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        //发送置顶信息
                        MessageInfo msgInfo = setSendTextMsgBean(msg, true);
                        // The pinned text comes from the msg handed back with the
                        // PublicChatTopRank reply; it is shown and posted like a plain send, with
                        // the pinned flag set.
                        mChatFragment.addItemMsgUI(msgInfo);
                        sendMessage(msgInfo, false);
                    }
                }).setCanceledOnOutside(false)
                        .setContent(String.format(HnUiUtils.getString(R.string.public_chat_send_top_hint),
                                rankModel.getD().getTop_msg_coin(), HnAppConfigUtil.getCoinName(), rankModel.getD().getExpected_rank()))
                        .showDialog();
            }
        }
    }

    /**
     * Builds an outgoing group message in mRoomId with type public_chat_word, a placeholder
     * recipient with id "0" and the current user's profile as sender. The wrapper type
     * "public_chat" matches the type given to live messages in onReceiveMsg.
     */
    private MessageInfo setSendTextMsgBean(String msg, boolean isTop) {
        IMMessageImpl initSendMessage = MessageBuilder.initSendMessage(mRoomId, "GROUP");
        initSendMessage.setMsgType("public_chat_word");
        initSendMessage.setTop(isTop);
        initSendMessage.setContent(msg);
        initSendMessage.setReadType("normal");
        initSendMessage.setToUser(new IMMessageImpl.UserBean("", "0", ""));
        initSendMessage.setFromUser(new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(), HnUserControl.getInstance().getUserId() ,
                HnUserControl.getInstance().getUserName(), HnUserControl.getInstance().getUserNumber()));
        MessageInfo msgInfo = new MessageInfo(initSendMessage);
        msgInfo.setType("public_chat");
        return msgInfo;
    }

    /**
     * With isFirstEnter false it scrolls to the bottom of a non-empty list; with true it scrolls
     * to position only when the list has more than one item and position is below the last index.
     * For example, size 10 with position 3 scrolls, and position 9 does not. Every call in this
     * class passes false.
     */
    private void setScrollToPosition(boolean isFirstEnter, int position) {
        if (getActivity() == null || mChatFragment.chatLog() == null) {
            return;
        }
        if (mChatFragment != null) {
            if (!isFirstEnter) {
                if (!mChatFragment.chatLog().isEmpty()) {
                    mChatFragment.scrollChatLogBottom();
                }
            } else {
                if (mChatFragment.chatLog().size() > 1 && mChatFragment.chatLog().size() - 1 > position) {
                    mChatFragment.scrollToPosition(position);
                }
            }
        }
    }

    /**
     * Turns one history row into a MessageInfo and prepends it to mLogs; rows missing the extra
     * data or the sender are skipped, and any exception skips only that row.
     */
    private synchronized void setData(HnPublicChatHistoryModel.DBean.ListBean listBean) {
        try {
            if (listBean == null) {
                return;
            }
            if (listBean.getPublic_chat_extra() == null) {
                return;
            }
            if (listBean.getPublic_chat_extra().getFromUser() == null) {
                return;
            }
            MessageInfo msgInfo = new MessageInfo();
            IMMessageImpl initRecMessage = new IMMessageImpl();
            initRecMessage.setSessionId(mRoomId);
            initRecMessage.setSessionType("GROUP");
            // The message id is the row object's hashCode as text.
            initRecMessage.setMessageId(listBean.hashCode() + "");
            initRecMessage.setStatus("sendSuccsess");
            // Copies the row's user_show_new onto the sender before the sender is attached to the
            // message.
            listBean.getPublic_chat_extra().getFromUser().setUser_show_new(listBean.getUser_show_new());
            initRecMessage.setFromUser(listBean.getPublic_chat_extra().getFromUser());
            initRecMessage.setToUser(listBean.getPublic_chat_extra().getToUser());
            initRecMessage.setGift(listBean.getPublic_chat_extra().getGift());
            initRecMessage.setTime(listBean.getPublic_chat_extra().getTime());
            initRecMessage.setReadType("normal");
            initRecMessage.setMsgType(listBean.getPublic_chat_extra().getMsgType());
            initRecMessage.setContent(listBean.getPublic_chat_extra().getContent());
            initRecMessage.setRoom_name(listBean.getPublic_chat_extra().getRoom_name());
            initRecMessage.setRoom_id(listBean.getPublic_chat_extra().getRoom_id());
            // Messages from the current user are marked "out" and all others "in".
            if (!HnUserControl.getInstance().isMe(listBean.getPublic_chat_extra().getFromUser().getUser_id())) {
                initRecMessage.setDirect("in");
            } else {
                initRecMessage.setDirect("out");
            }
            msgInfo.setImMessage(initRecMessage);
            mLogs.add(0, msgInfo);
        } catch (Exception e) {
        }
    }

    /**
     * A null config hides the pinned area; otherwise it switches to the server's room id, joins
     * that IM group, passes the pin price to the child and refreshes the pinned display.
     */
    private void setTopMessage() {
        if (getActivity() == null) {
            return;
        }
        if (mRoomBean == null) {
            showTopMsg(false);
            return;
        }
        mRoomId = mRoomBean.getRoom_id();
        // Live group messages reach onReceiveMsg only after this join, so they depend on the
        // config request succeeding.
        mTcChatRoomListener.joinGroup(mRoomId);
        mChatFragment.setNeedTopCoin(mRoomBean.getTop_msg_coin() + "");
        setTopMsg();
    }

    /**
     * A pinned message counts as present only when its user id is non-empty and not "0"; every
     * other case hides the pinned area.
     */
    private void setTopMsg() {
        if (mRoomBean != null) {
            if (mRoomBean.getTop_msg() != null) {
                if (!TextUtils.isEmpty(mRoomBean.getTop_msg().getUser_id()) && !"0".equals(mRoomBean.getTop_msg().getUser_id())) {
                    showTopMsg(true);
                    return;
                }
            }
        }
        showTopMsg(false);
    }

    @Override
    public void requesting() {

    }

    /**
     * Sending is re-enabled for every failing tag, which ends the wait begun by a pinned-send rank
     * request. A config failure hides the pinned area, and the other tags show the server message.
     */
    @Override
    public void requestFail(String tag, int code, String msg) {
        if (getActivity() == null) {
            return;
        }
        if (mHomeBiz == null) {
            return;
        }
        if (mChatFragment != null) {
            mChatFragment.setSendEnabled(true);
        }
        if ("PublicChatTop".equals(tag)) {
            showTopMsg(false);
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * Posts the text to /live/publicchat/send with top_flg "Y" or "N" and keeps sending disabled
     * until the reply.
     */
    private void sendPublicChat(String toString, boolean top, MessageInfo msgInfo) {
        if (mChatFragment != null) {
            mChatFragment.setSendEnabled(false);
        }
        OkGo.<HnPublicChatSendModel>post(NetConstant.setHttpUrl("/live/publicchat/send"))
                .params("top_flg", top ? "Y" : "N")
                .params("content", toString)
                .isMultipart(true)
                .execute(new JsonCallback<HnPublicChatSendModel>() {
                    @Override
                    public void onRequestSuccess(HnPublicChatSendModel data, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (mChatFragment != null) {
                            mChatFragment.setSendEnabled(true);
                        }
                        // On success the local message takes a new id from the wrapper's hashCode;
                        // the server's coin balance, time and sender replace the local values only
                        // when they are present.
                        msgInfo.getImMessage().setStatus("sendSuccsess");
                        msgInfo.getImMessage().setMessageId(msgInfo.hashCode() + "");
                        if (data.getD() != null) {
                            if (!TextUtils.isEmpty(data.getD().getUser_coin())) {
                                HnUserControl.getInstance().setUserCoin(data.getD().getUser_coin());
                            }
                            if (data.getD().getTime() != 0) {
                                msgInfo.getImMessage().setTime(data.getD().getTime());
                            }
                            if (data.getD().getFromUser() != null)
                                msgInfo.getImMessage().setFromUser(data.getD().getFromUser());
                        }
                        sendMessageStatue(msgInfo, true);
                        // A positive intervalSecond starts the child's countdown; for example 5
                        // starts a five-second countdown, and 0 starts none.
                        if (data.getD() != null && data.getD().getIntervalSecond() > 0 && mChatFragment != null) {
                            mChatFragment.startCountDown(data.getD().getIntervalSecond());
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (mChatFragment != null) {
                            mChatFragment.setSendEnabled(true);
                        }
                        // A failed post marks the row sendFail, which makes it available to
                        // resendMsg, and shows the server message.
                        sendMessageStatue(msgInfo, false);
                        HnToastUtils.showToastShort(msg);
                    }
                });
    }

    /**
     * Sets the final status and redraws only that message's row, found by its index in the list.
     */
    private void sendMessageStatue(MessageInfo imMessageImpl, boolean isSuccess) {
        if (mChatFragment == null || imMessageImpl == null) {
            return;
        }
        if (isSuccess) {
            imMessageImpl.getImMessage().setStatus("sendSuccsess");
        } else {
            imMessageImpl.getImMessage().setStatus("sendFail");
        }
        if (mChatFragment != null) {
            mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog().indexOf(imMessageImpl));
        }
    }

    /**
     * Leaves the group under the current mRoomId, which is the server's room id once the config
     * has arrived, and then detaches the message listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mTcChatRoomListener != null) {
            mTcChatRoomListener.quitGroup(mRoomId);
        }
        if (mTcChatRoomListener != null) {
            mTcChatRoomListener.removeMsgListener();
        }
    }

    /**
     * Delivered on the main thread; if no config has loaded yet, an empty one is created so the
     * pinned display can update now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topMsgUpdata(HnPublicChatTopModel.DBean.TopMsgBean message) {
        if (message == null) {
            return;
        }
        if (mRoomBean == null) {
            mRoomBean = new HnPublicChatTopModel.DBean();
        }
        mRoomBean.setTop_msg(message);
        setTopMsg();
    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {

    }

    @Override
    public void onGroupDelete(String groupId) {

    }

    /**
     * The IM payload is JSON with a "type" and a "data" part; only "public_chat" and
     * "red_envelope_coming" are shown, and any parse error or missing key drops the message
     * silently.
     */
    @Override
    public void onReceiveMsg(int groupType, String sendString, V2TIMMessage msg) {
        try {
            if (mActivity == null) {
                return;
            }
            if (TextUtils.isEmpty(sendString)) {
                return;
            }
            if (mGson == null) {
                mGson = new Gson();
            }
            JSONObject jsonObj = new JSONObject(sendString);
            String type = jsonObj.getString("type");
            if (TextUtils.equals("public_chat", type)) {
                IMMessageImpl info = mGson.fromJson(jsonObj.getJSONObject("data").toString(), IMMessageImpl.class);
                if (info == null) {
                    return;
                }
                // The user's own public_chat_word echoes are skipped because they were already
                // added when sent; other message types from the user are still shown.
                if (!TextUtils.equals(info.getMsgType(), "public_chat_word")) {
                } else {
                    if (HnUserControl.getInstance().isMe(info.getFromUser().getUser_id())){
                        return;
                    }
                }
                info.setMessageId(info.hashCode() + "");
                MessageInfo msgInfo = new MessageInfo(info);
                msgInfo.setType("public_chat");
                // This value is read before the add; true shows the new-message counter and false
                // scrolls to the bottom.
                boolean isNewMsg = mChatFragment.canScrollVertically();
                mChatFragment.chatLog().add(msgInfo);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
                if (isNewMsg) {
                    mChatFragment.showNewMsgNum();
                } else {
                    setScrollToPosition(false, 0);
                }
            } else if (TextUtils.equals("red_envelope_coming", type)) {
                HnRoomImMsgEntity hnRoomImMsgEntity = mGson.fromJson(sendString, HnRoomImMsgEntity.class);
                // Only envelopes whose get_type is "all" appear on the public screen.
                if (!"all".equals(hnRoomImMsgEntity.getData().getGet_type())) {
                    return;
                }

                // Builds a message locally from the envelope event: sender fields copied one by
                // one from fuser, a recipient placeholder with id "0", and the room id and name.
                IMMessageImpl info = new IMMessageImpl();
                IMMessageImpl.UserBean fromBean = new IMMessageImpl.UserBean();
                fromBean.setUser_id(hnRoomImMsgEntity.getData().getFuser().getUser_id());
                fromBean.setUser_number(hnRoomImMsgEntity.getData().getFuser().getUser_number());
                fromBean.setUser_nickname(hnRoomImMsgEntity.getData().getFuser().getUser_nickname());
                fromBean.setUser_avatar(hnRoomImMsgEntity.getData().getFuser().getUser_avatar());
                fromBean.setUser_frame_source(hnRoomImMsgEntity.getData().getFuser().getUser_frame_source());
                fromBean.setUser_show_new(hnRoomImMsgEntity.getData().getFuser().getUser_show_new());
                fromBean.setUser_rich_level(hnRoomImMsgEntity.getData().getFuser().getUser_rich_level());
                fromBean.setUser_charm_level(hnRoomImMsgEntity.getData().getFuser().getUser_charm_level());
                fromBean.setUser_gender(hnRoomImMsgEntity.getData().getFuser().getUser_gender());
                fromBean.setUser_nobility_source(hnRoomImMsgEntity.getData().getFuser().getUser_nobility_source());
                fromBean.setUser_title_source(hnRoomImMsgEntity.getData().getFuser().getUser_title_source());
                info.setFromUser(fromBean);

                IMMessageImpl.UserBean toBean = new IMMessageImpl.UserBean();
                toBean.setUser_id("0");
                toBean.setUser_nickname("");
                toBean.setUser_avatar("");
                info.setToUser(toBean);
                info.setRoom_id(hnRoomImMsgEntity.getData().getRoom_id());
                info.setRoom_name(hnRoomImMsgEntity.getData().getRoom_name());
                info.setContent("在【" + hnRoomImMsgEntity.getData().getRoom_name() + "】发了一个全局红包 将在3分钟后开抢");

                info.setReadType("normal");
                info.setMsgType("public_chat_red_envelope");
                // Time is stored as whole seconds since the epoch.
                info.setTime(System.currentTimeMillis() / 1000);
                info.setMessageId(info.hashCode() + "");
                MessageInfo msgInfo = new MessageInfo(info);
                msgInfo.setType("public_chat");
                // Same new-message or scroll choice as for public_chat messages above.
                boolean isNewMsg = mChatFragment.canScrollVertically();
                mChatFragment.chatLog().add(msgInfo);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
                if (isNewMsg) {
                    mChatFragment.showNewMsgNum();
                } else {
                    setScrollToPosition(false, 0);
                }
            }
        } catch (Exception e) {

        }
    }

    private void showTopMsg(boolean show) {
    }
}

/*
 * Shows a private chat with one user in a dialog pinned to the bottom of the screen. It hosts a
 * ChatFragment for the message list and acts as that fragment's ChatController, which handles
 * sending, resending, deleting, order buttons and relationship buttons. History is paged from
 * /user/message/chatList into the fragment's log, and live messages arrive as EventBus MessageInfo
 * events that are appended when they belong to this conversation. Media first goes through
 * HnUpLoadControl, whose callback stores the uploaded URL and only then calls sendMessage; the
 * send result sets the entry's status. Skill-order actions go through HnSkillBiz, and this dialog,
 * as its listener, updates the tapped entry's action_status when results arrive.
 */
package com.bellenor.pangdaxingqiu.room.dialog.msg;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnNotifyUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.ChatController;
import com.calnotix.chatui.HnUpLoadControl;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.calnotix.chatui.ui.fragment.ChatFragment;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.PathUtil;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnSendMsgUpdataMsgListEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnChatHistoryModel;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnMessageBiz;
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderDownDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderReceivingDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderCommentDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderHintDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnRoomMsgChatDialog extends AppCompatDialogFragment implements BaseRequestStateListener {

    /**
     * Shows the friend's name and, depending on the arguments and the profile response, a new-user
     * icon on its left. ButterKnife binds it in onCreateView, so it can only be used between that
     * bind and the unbind in onDestroyView.
     */
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    private Unbinder mUnbinder;

    /**
     * The hosting activity, cast in onCreate. The dialog must therefore be shown from a
     * BaseActivity, whose fragment manager also hosts the order dialogs opened from the chat.
     */
    private BaseActivity mActivity;
    private ChatFragment mChatFragment;
    /**
     * The other party of the conversation, replaced from the arguments in initIntentData. Its uid
     * is the session id of every history entry, the recipient of every send and the filter for
     * incoming events. getUserMessageDetail later copies bubble and frame data into it.
     */
    private HnChatFriendMsgBean mFriendBean = new HnChatFriendMsgBean();

    private HnMessageBiz mMessageBiz;

    /**
     * Stranger flag from the latest successful history response. It is null until a chatList
     * request succeeds, and sendMessage stamps it onto every outgoing message.
     */
    private String mIsStranger;

    private Gson mGson;

    /**
     * Paging cursor sent as last_chat_id. "0" asks for the newest page. After each non-empty page
     * it holds the chat id of that page's last item, so the next load-more continues from there.
     */
    private String mLastMsgId = "0";

    private HnSkillBiz mSkillBiz;
    /**
     * Room the user is currently in, taken from the arguments. When it is empty, enterRoom ignores
     * every room invite.
     */
    public String mRoomId;
    /**
     * Initial choice of the new-user icon beside the name. The profile response in
     * getUserMessageDetail replaces it either way.
     */
    private boolean mUserShowNew = false;

    private HnRelationShipBiz mRelationBiz;

    private HnNotifyUtil mNotifyUtil;

    /**
     * Friend profile from /user/user/index. It stays null until that request succeeds, and its
     * follow flag decides whether onFollowUser sends a follow request.
     */
    private HnUserMessageDetailModel.DBean mUserBean;

    /**
     * When false, tapping an avatar in the chat opens nothing.
     */
    private boolean canLookUserHome = true;

    /**
     * Packs the arguments that initIntentData reads back, so the four keys must match there. A
     * null bean, or one with an empty uid, is later replaced by the current user's own identity.
     */
    public static HnRoomMsgChatDialog newInstance(HnChatFriendMsgBean hnChatFriendMsgBean,
                                                  boolean userShowNew, String roomId,
                                                  boolean canEnterRoomOtherUser) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", hnChatFriendMsgBean);
        bundle.putBoolean("mUserShowNew", userShowNew);
        bundle.putBoolean("canLookUserHome", canEnterRoomOtherUser);
        bundle.putString("roomId", roomId);
        HnRoomMsgChatDialog dialog = new HnRoomMsgChatDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast and the image directory setup both need the attached activity, so they run here
        // rather than at construction.
        mActivity = (BaseActivity) getActivity();
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PXBottomDialog);
        PathUtil.getInstance().initDirs("image", "image", mActivity);
        // EventBus throws when the same subscriber is registered twice, hence the check. The
        // matching unregister is in onDismiss.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        // Tapping outside closes the dialog, which triggers the cleanup in onDismiss.
        getDialog().setCanceledOnTouchOutside(true);
        View inflate = View.inflate(mActivity, R.layout.dialog_room_msg_chat, null);
        mUnbinder = ButterKnife.bind(this, inflate);
        mSkillBiz = new HnSkillBiz(getActivity());
        mSkillBiz.setListener(this);
        mRelationBiz = new HnRelationShipBiz();
        mMessageBiz = new HnMessageBiz(mActivity);
        // Order matters here. The bind must come before initIntentData, which writes to mTvName,
        // and mMessageBiz must exist before it too, because initIntentData clears the unread count
        // through it. initIntentData must in turn run before initChatFragment, which reads the
        // friend uid it settles.
        initIntentData();
        initChatFragment();
        initListener();
        HnUserControl.getInstance().checkImLoginIn();

        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each time the dialog becomes visible its window is stretched to
        // the full display width and pinned to the bottom edge. The two null checks cover a
        // fragment that has no dialog or no window.
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                Window dialogWindow = getDialog().getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    /**
     * 配置发送消息的用户
     */
    private void setMessageUserAndDestory(IMMessageImpl message, boolean isOneTime) {
        // Read type is "once" for one-time media and "normal" otherwise. The recipient is always
        // the friend and the sender is always the logged-in user. Only the image and video
        // callbacks forward isOneTime; text, say-hi, emotion and voice always pass false.
        message.setReadType(isOneTime ? "once" : "normal");
        message.setToUser(new IMMessageImpl.UserBean(mFriendBean.getFriendHead(), mFriendBean.getFriendUid(),
                mFriendBean.getFriendName()));

        message.setFromUser(new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(),
                HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()));
    }

    private void initChatFragment() {
        // A fresh ChatFragment is built each time the view is created. Its arguments mark it as
        // shown inside a dialog and carry the friend uid.
        mChatFragment = new ChatFragment();

        Bundle args = new Bundle();
        args.putBoolean("dialog", true);
        args.putString("uid", mFriendBean.getFriendUid());
        mChatFragment.setArguments(args);

        // replace swaps out any fragment already in mFrame. commitAllowingStateLoss lets the
        // transaction run even after the host saved its state, instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrame, mChatFragment).commitAllowingStateLoss();

        mChatFragment.setUserId(mFriendBean.getFriendUid());

        mChatFragment.setChatController(new ChatController() {
            // A refresh always reloads the newest page. A load-more only asks for earlier history
            // when the log already holds at least 20 entries; with fewer, the log is treated as
            // the whole history. Example: with 12 entries, pulling for more sends no request and
            // setRefreshComplete stops the indicator at once.
            @Override
            public void loadChatLog(boolean isLoadMore) {
                //获取更早的聊天记录
                if (!isLoadMore) {
                    getData(isLoadMore);
                } else {
                    if (mChatFragment.chatLog().size() >= 20) {
                        getData(isLoadMore);
                    } else {
                        if (mChatFragment != null)
                            mChatFragment.setRefreshComplete();
                    }
                }

            }

            // When the user has no bound phone, sending stops and the phone-binding prompt opens;
            // returning null means no entry is added. Otherwise the entry is shown first and sent
            // right after, so sendMessage's callbacks can later find it in the log by identity and
            // update its status.
            @Override
            public IMessage onSendTextMsg(String content, boolean isOneTime) {
                if (getActivity() != null && !HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(getActivity(), "请先绑定手机号哦~");
                    return null;
                }
                IMMessageImpl message = MessageBuilder.createTextMessage(mFriendBean.getFriendUid(), "p2p", content);
                setMessageUserAndDestory(message, false);
                MessageInfo msg = new MessageInfo(message);
                // Adding before sending is what lets the status callbacks find the entry through
                // indexOf.
                mChatFragment.addItemMsgUI(msg);
                sendMessage(msg, false);
                return msg;
            }

            // Say-hi messages skip the phone check and are otherwise sent exactly like text.
            @Override
            public IMessage onSendSayHiMsg(String content) {
                IMMessageImpl message = MessageBuilder.createTextSayHiMessage(mFriendBean.getFriendUid(), "p2p", content);
                setMessageUserAndDestory(message, false);
                MessageInfo msg = new MessageInfo(message);
                mChatFragment.addItemMsgUI(msg);
                sendMessage(msg, false);
                return msg;
            }

            // Emotions need no upload. The icon URL is set as the file URL after the entry is
            // added, and the message goes out straight away.
            @Override
            public IMessage onSendEmotionMsg(String icon, String id) {
                IMMessageImpl message = MessageBuilder.createImageEmotionMessage(mFriendBean.getFriendUid(), "p2p", icon);
                setMessageUserAndDestory(message, false);
                message.setEmotionId(id);
                MessageInfo msg = new MessageInfo(message);
                mChatFragment.addItemMsgUI(msg);
                msg.getImMessage().getFile().setFileUrl(icon);
                sendMessage(msg, false);
                return msg;
            }

            // Image sending happens in two steps. The entry is added with its local path and an
            // upload of type 1 starts. The actual IM send happens in uploadSuccess once the URL is
            // known, and a failed upload is marked failed in uploadError.
            @Override
            public IMessage onSendImgMsg(String path, boolean isOneTime) {
                IMMessageImpl message = MessageBuilder.createImageMessage(mFriendBean.getFriendUid(), "p2p", path);
                setMessageUserAndDestory(message, isOneTime);
                MessageInfo msg = new MessageInfo(message);
                mChatFragment.addItemMsgUI(msg);
                HnUpLoadControl.getTenSign(path, 1, msg);
                return msg;
            }

            // The video entry is shown at once, but the upload begins with its cover as type 1.
            // uploadSuccess then uploads the video file itself as type 2 and sends only after that
            // second upload finishes.
            @Override
            public IMessage onSendVideoMsg(String videoPath, String coverPath, boolean isOneTime) {
                IMMessageImpl message = MessageBuilder.createVideoMessage(mFriendBean.getFriendUid(), "p2p", videoPath);
                setMessageUserAndDestory(message, isOneTime);
                MessageInfo msg = new MessageInfo(message);

                // With no cover given, a frame is taken from the video and written to a .png whose
                // name joins the current date with an MD5 of a random string, so each call gets a
                // new file name.
                if (TextUtils.isEmpty(coverPath)) {
                    String path = HnDateUtils.getCurrentDate("yyyyMMdd").toUpperCase() +
                            EncryptUtils.encryptMD5ToString(HnUtils.createRandom(false, 5)) + ".png";
                    Bitmap videoBg = HnPhotoUtils.getVideoBg(videoPath);
                    File file = HnPhotoUtils.bitmapToFile(videoBg, path);
                    coverPath = file.getAbsolutePath();
                }
                mChatFragment.addItemMsgUI(msg);
                HnUpLoadControl.getTenSign(coverPath, 1, msg);
                return msg;
            }

            // Voice files upload as type 3, and the send follows in uploadSuccess.
            @Override
            public IMessage onSendVoiceMsg(long duration, String path) {
                IMMessageImpl message = MessageBuilder.createAudioMessage(mFriendBean.getFriendUid(), "p2p", path, duration);
                setMessageUserAndDestory(message, false);
                MessageInfo msg = new MessageInfo(message);
                mChatFragment.addItemMsgUI(msg);
                HnUpLoadControl.getTenSign(path, 3, msg);
                return msg;
            }

            // Deletion only removes the entry from the local log and redraws the whole list; no
            // request is made here.
            @Override
            public void onDeleteMsg(int index) {
                if (mChatFragment == null)
                    return;
                MessageInfo messageInfo = (MessageInfo) mChatFragment.chatLog().get(index);
                mChatFragment.chatLog().remove(messageInfo);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
            }

            // Revoking is handled exactly like deletion here: the entry is removed locally and the
            // whole list is redrawn.
            @Override
            public void onRevokeMsg(int index) {
                if (mChatFragment == null)
                    return;
                MessageInfo messageInfo = (MessageInfo) mChatFragment.chatLog().get(index);
                mChatFragment.chatLog().remove(messageInfo);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
            }


            // The guards run in order: negative position, then no network (which shows a toast),
            // then a position past the end. The entry is then marked sending and redrawn before
            // dispatch. Each media type reuses its uploaded URL when present and re-uploads only
            // when the URL is missing. Example: an image whose upload failed has an empty file
            // URL, so it is uploaded again as type 1 and sent from uploadSuccess, while one that
            // failed after upload goes straight to sendMessage.
            @Override
            public void resendMsg(int position) {
                if (position < 0) {
                    return;
                }
                if (!HnUtils.checkConnectionOk(HnUiUtils.getContext())) {
                    HnToastUtils.showToastShort("连接失败，请检查网络是否正常");
                    return;
                }
                if (position > mChatFragment.chatLog().size() - 1) {
                    return;
                }
                MessageInfo msg = (MessageInfo) mChatFragment.chatLog().get(position);
                if (msg != null && msg.getImMessage() != null) {
                    if ("sending".equals(msg.getImMessage().getMsgType())) {
                        return;
                    }
                    msg.getImMessage().setStatus("sending");
                    if (mChatFragment != null)
                        mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog().indexOf(msg));
                    // A video missing either URL restarts with the video file alone as type 2.
                    // That upload's success takes the non-cover branch in uploadSuccess, which
                    // sets the file URL and sends.
                    if ("video".equals(msg.getImMessage().getMsgType())) {
                        //判定重新上传的类型
                        if (TextUtils.isEmpty(msg.getFileUrl()) || TextUtils.isEmpty(msg.getImMessage().getFile().getVideoCoverUrl())) {
                            HnUpLoadControl.getTenSign(msg.getFilepath(), 2, msg);
                        } else {
                            sendMessage(msg, true);
                        }
                    } else if ("image".equals(msg.getImMessage().getMsgType())) {
                        if (TextUtils.isEmpty(msg.getFileUrl())) {
                            HnUpLoadControl.getTenSign(msg.getFilepath(), 1, msg);
                        } else {
                            sendMessage(msg, true);
                        }
                    } else if ("voice".equals(msg.getImMessage().getMsgType())) {
                        if (TextUtils.isEmpty(msg.getFileUrl())) {
                            HnUpLoadControl.getTenSign(msg.getFilepath(), 3, msg);
                        } else {
                            sendMessage(msg, true);
                        }
                    } else if ("word".equals(msg.getImMessage().getMsgType())) {
                        // Text ("word") has nothing to upload, so it is always sent again
                        // directly.
                        sendMessage(msg, true);
                    }
                }
            }

            // Opens the home page of the tapped entry's sender. This only happens inside the log
            // bounds and when canLookUserHome allows it. Any exception from the launch is
            // swallowed, so a bad entry cannot crash the dialog.
            @Override
            public void onAvatarClick(int pos) {
                if (pos < 0) {
                    return;
                }
                if (pos < mChatFragment.chatLog().size() && canLookUserHome) {
                    try {
                        HnUserHomeActivity.luncher(getActivity(),
                                mChatFragment.chatLog().get(pos).getFromUserId());
                    } catch (Exception ignored) {
                    }
                }

            }

            // A gift request only hides the keyboard and the extra panel here; no gift dialog is
            // opened from this controller.
            @Override
            public void onShowGiftDialog() {
                mChatFragment.hintSoftAndMoreFun();
            }

            // A follow request is sent only when the profile is missing or its flag is not "Y";
            // otherwise the already-followed toast is shown. The "N" passed to followUser is the
            // state before the change, which its success handler flips.
            @Override
            public void onFollowUser() {
                if (mUserBean != null && "Y".equals(mUserBean.getUser_follow_flg())) {
                    HnToastUtils.showBottomToast(HnUiUtils.getString(R.string.followed_old));
                } else {
                    followUser("N");
                }
            }

            // An invite acts only when the user is already in a room (mRoomId non-empty) and the
            // invite points to a different room. An invite for the current room, or one received
            // while in no room, is ignored.
            @Override
            public void enterRoom(String roomId) {
                //进入房间消息
                if (!TextUtils.isEmpty(mRoomId)) {
                    if (!mRoomId.equals(roomId)) {
                        HnRoomEnterActivity.actionStart(getActivity(),
                                HnTrackingConstant.Companion.getENTER_ROOM_INVITE_MSG(), roomId, false,
                                "", mFriendBean != null ? mFriendBean.getFriendUid() : null);
                    }
                }
            }

            // The order buttons act according to who sent the order message and its order_status,
            // and checkAll opens the full order page instead. This dialog sets action_status 1
            // after an action succeeds and 1008 after one fails. Every branch except viewing an
            // existing review skips those values, so repeat taps do nothing. Example: the friend's
            // order at position 4, with status "1" and action_status 0, calls getOrderAccept;
            // success sets action_status 1, so a second tap is skipped.
            @Override
            public void onSkillOrder(int position, int optionType, String orderId, boolean checkAll) {
                if (position < 0 || position >= mChatFragment.chatLog().size()) {
                    return;
                }
                if (getActivity() == null
                        || mActivity == null) {
                    return;
                }
                if (TextUtils.isEmpty(orderId)) {
                    return;
                }
                IMessage msg = mChatFragment.chatLog().get(position);
                // Orders sent by the current user are handled from the ordering side: confirm
                // finish while in service ("4"), write a review once finished ("5"), and view the
                // review once written ("6").
                if (HnUserControl.getInstance().isMe(msg.getFromUserId())) {
                    //用户发起的
                    if (checkAll) {
                        HnSkillOrderDownDetailActivity.luncher(getActivity(), orderId,
                                mFriendBean.getFriendUid());
                        return;
                    }
                    switch (msg.getImMessage().getOrder().getOrder_status()) {
                        //服务中
                        case "4":
                            if (1 != msg.getImMessage().getOrder().getAction_status()
                                    && 1008 != msg.getImMessage().getOrder().getAction_status()) {
                                // The position goes to HnSkillBiz and comes back as posStr in
                                // requestSuccess, where the same log entry is updated.
                                HnSkillSureOrderHintDialog.newInstance(orderId, R.string.skill_sure_order_finish_hint)
                                        .setOnSureClickListener(orderId1 -> {
                                            //确认完成
                                            mSkillBiz.getOrderUserConfirmFinish(orderId1, position);
                                        }).show(mActivity.getSupportFragmentManager(), "");
                            }
                            break;
                        //已完成，发表评价
                        case "5":
                            if (1 != msg.getImMessage().getOrder().getAction_status()
                                    && 1008 != msg.getImMessage().getOrder().getAction_status()) {
                                HnSkillOrderCommentDialog.newInstance(orderId,
                                        msg.getImMessage().getFromUser().getUser_avatar(),
                                        msg.getImMessage().getFromUser().getUser_nickname(),
                                        msg.getImMessage().getOrder().getSkill_name(),
                                        msg.getImMessage().getOrder().getSkill_id(), false).show(mActivity.getSupportFragmentManager(), "");
                            }
                            break;
                        case "6":
                            //已评价  查看评价
                            HnSkillOrderCommentDialog.newInstance(orderId,
                                    msg.getImMessage().getFromUser().getUser_avatar(),
                                    msg.getImMessage().getFromUser().getUser_nickname(),
                                    msg.getImMessage().getOrder().getSkill_name(),
                                    msg.getImMessage().getOrder().getSkill_id(), true).show(mActivity.getSupportFragmentManager(), "");
                            break;
                    }
                } else {
                    //达人发起的
                    if (checkAll) {
                        HnSkillOrderReceivingDetailActivity.luncher(getActivity(),
                                orderId, mFriendBean.getFriendUid());
                        return;
                    }
                    // Orders sent by the friend are handled from the serving side: accept at "1",
                    // confirm start at "2", apply for finish at "3" or "12", and view the review
                    // at "6". Accept additionally skips action statuses 2 and 3, and start skips
                    // 3.
                    switch (msg.getImMessage().getOrder().getOrder_status()) {
                        //待服务，允许接单
                        case "1":
                            // The accept request starts without a confirmation dialog, unlike
                            // start and finish.
                            if (2 != msg.getImMessage().getOrder().getAction_status()
                                    && 1 != msg.getImMessage().getOrder().getAction_status()
                                    && 3 != msg.getImMessage().getOrder().getAction_status()
                                    && 1008 != msg.getImMessage().getOrder().getAction_status()) {
                                //接单
                                mSkillBiz.getOrderAccept(orderId, position);
                            }
                            break;
                        //待开始
                        case "2":
                            if (1 != msg.getImMessage().getOrder().getAction_status()
                                    && 3 != msg.getImMessage().getOrder().getAction_status()
                                    && 1008 != msg.getImMessage().getOrder().getAction_status()) {
                                HnSkillSureOrderHintDialog.newInstance(orderId,
                                        R.string.skill_sure_order_start_server_hint)
                                        .setOnSureClickListener(orderId1 -> {
                                            //发起开始
                                            mSkillBiz.getOrderSendStart(orderId1, position);
                                        }).show(mActivity.getSupportFragmentManager(),
                                        "");
                            }
                            break;
                        case "3":
                        case "12":
                            if (1 != msg.getImMessage().getOrder().getAction_status()
                                    && 1008 != msg.getImMessage().getOrder().getAction_status()) {
                                //申请完成
                                mSkillBiz.orderApplyFinish(orderId, position);
                            }
                            break;
                        case "6":
                            //查看评价
                            HnSkillOrderCommentDialog.newInstance(orderId,
                                    msg.getImMessage().getFromUser().getUser_avatar(),
                                    msg.getImMessage().getFromUser().getUser_nickname(),
                                    msg.getImMessage().getOrder().getSkill_name(),
                                    msg.getImMessage().getOrder().getSkill_id(), true).show(mActivity.getSupportFragmentManager(), "");
                            break;
                    }
                }
            }

            // Uses a listener of its own rather than this dialog, so relationship results never
            // reach requestSuccess. Success redraws the item at pos with false, and refusing
            // (below) uses true. A failure shows the server message when one exists. Both handlers
            // drop the result once the activity is finishing.
            @Override
            public void onRelationAccept(String relationId, int pos) {
                if (mRelationBiz != null) {
                    //接受关系
                    mRelationBiz.acceptRelationShip(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requesting() {

                        }

                        @Override
                        public void requestSuccess(String apiName, String msg, Object obj) {
                            // Results can arrive after the activity has started finishing;
                            // touching the list then is skipped.
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(false, pos);
                        }

                        @Override
                        public void requestFail(String apiName, int code, String msg) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                HnToastUtils.showBottomToast(msg);
                            }
                        }
                    });
                }
            }

            // Mirrors the accept handler with a different service call; its success redraws the
            // item with true instead of false.
            @Override
            public void onRelationRefuse(String relationId, int pos) {
                if (mRelationBiz != null) {
                    //拒绝关系
                    mRelationBiz.refuseRelationShip(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requesting() {

                        }

                        @Override
                        public void requestSuccess(String apiName, String msg, Object obj) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(true, pos);
                        }

                        @Override
                        public void requestFail(String apiName, int code, String msg) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                HnToastUtils.showBottomToast(msg);
                            }
                        }
                    });
                }
            }

            // Split requests mirror the relation accept and refuse handlers, using the same flag
            // for each outcome: false after acceptance and true after refusal.
            @Override
            public void onRelationSplitAccept(String relationId, int pos) {
                if (mRelationBiz != null) {
                    //接受关系
                    mRelationBiz.acceptRelationShipSplit(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requesting() {

                        }

                        @Override
                        public void requestSuccess(String apiName, String msg, Object obj) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(false, pos);
                        }

                        @Override
                        public void requestFail(String apiName, int code, String msg) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                HnToastUtils.showBottomToast(msg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onRelationSplitRefuse(String relationId, int pos) {
                if (mRelationBiz != null) {
                    //拒绝关系
                    mRelationBiz.refuseRelationShipSplit(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requesting() {

                        }

                        @Override
                        public void requestSuccess(String apiName, String msg, Object obj) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(true, pos);
                        }

                        @Override
                        public void requestFail(String apiName, int code, String msg) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                HnToastUtils.showBottomToast(msg);
                            }
                        }
                    });
                }
            }

            // Voice calls and music teams have empty handlers in this dialog.
            @Override
            public void onCallVoice() {

            }

            @Override
            public void onMusicTeam(String teamId) {

            }
        });
    }

    /**
     * Installs the upload callback that continues every media send. On success it stores the URL
     * and sends, or for a video cover starts the video upload. On failure it shows a toast and
     * marks the entry failed. Results that arrive after the dialog loses its activity are dropped.
     */
    private void initListener() {
        //监听服务
        HnUpLoadControl.setUpStutaListener(new HnUpLoadControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String fileUrl, MessageInfo msg, int type) {
                //上传成功回调
                if (getActivity() == null) {
                    return;
                }
                if (msg == null || msg.getImMessage() == null) {
                    return;
                }
                if ("image".equals(msg.getImMessage().getMsgType())) {
                    msg.getImMessage().getFile().setFileUrl(fileUrl);
                    sendMessage(msg, false);
                } else if ("voice".equals(msg.getImMessage().getMsgType())) {
                    msg.getImMessage().getFile().setFileUrl(fileUrl);
                    sendMessage(msg, false);
                } else if ("video".equals(msg.getImMessage().getMsgType())) {
                    // The type tells which file finished. For a new video, the cover finishes as
                    // type 1: its URL becomes videoCoverUrl and the video file uploads as type 2.
                    // That second finish takes the else branch, which sets the file URL and sends.
                    if (1 == type) {
                        //上传成功视频封面
                        msg.getImMessage().getFile().setVideoCoverUrl(fileUrl);
                        //上传视频
                        HnUpLoadControl.getTenSign(msg.getFilepath(), 2, msg);
                    } else {
                        msg.getImMessage().getFile().setFileUrl(fileUrl);
                        sendMessage(msg, false);
                    }
                }
            }

            @Override
            public void uploadError(int code, String desc, MessageInfo msg) {
                //上传失败回调
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showToastShort(desc);
                if (msg == null) {
                    return;
                }
                // Only the status changes; the entry keeps its local path, so resendMsg can upload
                // it again.
                sendMessageStatue(msg, false);
            }

            @Override
            public void uploadProgress(int currentSize) {
                //上传进度回调
            }
        });
    }


    /**
     * Reads the arguments back. When the bean is missing or has no uid, it falls back to the
     * current user's own identity so later code always has a non-empty uid. It then clears the
     * message notification and stores the uid under NOW_PRIVITE_CHAT_ID while the dialog is open.
     * It also resets the unread count, both locally and through a Msg_Clear_UnRead event, and
     * starts the profile request.
     */
    private void initIntentData() {
        Bundle arguments = getArguments();
        mRoomId = arguments.getString("roomId");
        mFriendBean = (HnChatFriendMsgBean) arguments.getSerializable("bean");
        mUserShowNew = arguments.getBoolean("mUserShowNew", false);
        canLookUserHome = arguments.getBoolean("canLookUserHome", true);
        // The fallback also covers a bean that deserialized with an empty uid.
        if (mFriendBean == null || TextUtils.isEmpty(mFriendBean.getFriendUid())) {
            mFriendBean = new HnChatFriendMsgBean(HnUserControl.getInstance().getUserId(),
                    HnUserControl.getInstance().getUserAvatar(), HnUserControl.getInstance().getUserName());
        }
        mTvName.setText(mFriendBean.getFriendName());

        // A left drawable of 0 removes any icon left from earlier.
        if (mUserShowNew) {
            mTvName.setLeftDrawable(R.drawable.icon_new_user_type);
        } else {
            mTvName.setLeftDrawable(0);
        }
        if (!TextUtils.isEmpty(mFriendBean.getFriendUid())) {
            mNotifyUtil = new HnNotifyUtil(mActivity, HnConstants.Setting.MSG_NOTIFY_ID);
            mNotifyUtil.clear(HnConstants.Setting.MSG_NOTIFY_ID);
        }

        ChatUiUtils.saveKeyboardHeight(mActivity);
        // onDismiss resets this key to an empty string, so it holds the uid only while this chat
        // is shown.
        HnPrefUtils.setString("NOW_PRIVITE_CHAT_ID", mFriendBean.getFriendUid());
        mMessageBiz.clearStrangerUnreadNum(mFriendBean.getFriendUid());
        EventBus.getDefault().post(new EventBusBean(0, "Msg_Clear_UnRead", mFriendBean.getFriendUid()));
        getUserMessageDetail(mFriendBean.getFriendUid());
    }


    /**
     * Loads one page of history. A refresh resets the cursor to "0", but the log is cleared only
     * when the response arrives, so the old entries stay visible until then. A failed request only
     * stops the refresh indicator.
     */
    private void getData(boolean isLoadMore) {
        if (!isLoadMore) {
            mLastMsgId = "0";
        }

        HnHashMap params = new HnHashMap();
        params.put("to_user_id", mFriendBean.getFriendUid());
        params.put("last_chat_id", mLastMsgId);
        OkGo.<HnChatHistoryModel>post(NetConstant.setHttpUrl("/user/message/chatList")).params(params)
                .isMultipart(true).execute(new JsonCallback<HnChatHistoryModel>() {
            @Override
            public void onRequestSuccess(HnChatHistoryModel data, String errorMsg) {
                if (getActivity() == null) {
                    return;
                }

                if (mChatFragment != null)
                    mChatFragment.setRefreshComplete();
                // The stranger flag is refreshed on every successful page, including load-more,
                // and used by the next sendMessage.
                if (data != null && data.getD() != null) {
                    mIsStranger = data.getD().getIs_stranger();
                }
                if (mChatFragment != null && mChatFragment.chatLogAdapter() != null) {
                    if (!isLoadMore) {
                        mChatFragment.chatLog().clear();
                    }
                    // Each item is inserted at the front of the log in response order, so the
                    // response's last item ends up first and its id becomes the next cursor.
                    // Example: a page with ids 50, 49 and 48 appears as 48, 49, 50 at the top, and
                    // mLastMsgId becomes 48.
                    if (data != null && data.getD() != null && data.getD().getList() != null && data.getD().getList().size() > 0) {
                        mLastMsgId = data.getD().getList().get(data.getD().getList().size() - 1).getUser_chat_id();
                        for (HnChatHistoryModel.DBean.ListBean cMsg : data.getD().getList()) {
                            setServerData(cMsg);
                        }
                        mChatFragment.chatLogAdapter().notifyDataSetChanged();
                        setScrollToPosition(isLoadMore, data.getD().getList().size());

                        // When the log holds at least three entries and the last three were all
                        // sent by the current user, notificationSend is called with category
                        // three_consecutive_replies. Example: a log ending in own, own, own fires
                        // it, while own, friend, own does not. The check looks at the end of the
                        // whole log, so it also runs after a load-more.
                        if (mChatFragment.chatLog().size() > 2) {
                            if (HnUserControl.getInstance().isMe(mChatFragment.chatLog().get(mChatFragment.chatLog().size() - 1).getFromUserId())
                                    && HnUserControl.getInstance().isMe(mChatFragment.chatLog().get(mChatFragment.chatLog().size() - 2).getFromUserId())
                                    && HnUserControl.getInstance().isMe(mChatFragment.chatLog().get(mChatFragment.chatLog().size() - 3).getFromUserId())
                            ) {
                                getMessageNotify();
                            }
                        }

                    }
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
                if (getActivity() == null) {
                    return;
                }
                if (mChatFragment != null)
                    mChatFragment.setRefreshComplete();
            }
        });
    }


    /**
     * Turns one history row into a log entry by parsing the row's user_chat_extra JSON as a
     * MessageInfo. It then overwrites the session, id, sender profile, status, time, read type and
     * direction from the row and local data. Rows whose JSON has no sender are dropped. Any parse
     * or conversion failure is swallowed, so one bad row does not stop the rest of the page.
     */
    private void setServerData(HnChatHistoryModel.DBean.ListBean msg) {
        if (mGson == null) {
            mGson = new Gson();
        }
        if (msg != null) {
            String content = msg.getUser_chat_extra();
            try {
                MessageInfo messageInfo = mGson.fromJson(content, MessageInfo.class);
                IMMessageImpl imMessage = messageInfo.getImMessage();
                if (imMessage != null && imMessage.getFromUser() != null) {
                    //定义三要素的来源
                    imMessage.setSessionId(mFriendBean.getFriendUid());
                    imMessage.setSessionType("p2p");
                    imMessage.setMessageId("" + msg.getUser_chat_id());

                    if (imMessage.getFromUser() == null) {
                        imMessage.setFromUser(new IMMessageImpl.UserBean());
                    }
                    // The sender profile comes from local data rather than the stored JSON: the
                    // user's own current profile for own messages, and the friend bean otherwise.
                    if (HnUserControl.getInstance().isMe(imMessage.getFromUser().getUser_id())) {
                        //自己的消息
                        imMessage.getFromUser().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                        imMessage.getFromUser().setUser_bubble_info(HnUserControl.getInstance().getUserInfo().getUser_bubble_info());
                        imMessage.getFromUser().setUser_avatar(HnUserControl.getInstance().getUserAvatar());
                        imMessage.getFromUser().setUser_nickname(HnUserControl.getInstance().getUserName());
                        imMessage.getFromUser().setUser_id(HnUserControl.getInstance().getUserId());
                    } else {
                        //别人的消息
                        imMessage.getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
                        imMessage.getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
                        imMessage.getFromUser().setUser_avatar(mFriendBean.getFriendHead());
                        imMessage.getFromUser().setUser_nickname(mFriendBean.getFriendName());
                        imMessage.getFromUser().setUser_id(mFriendBean.getFriendUid());
                    }
                    // quick_match entries always show the friend's profile, whichever side sent
                    // them.
                    if ("quick_match".equals(imMessage.getMsgType())) {
                        imMessage.getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
                        imMessage.getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
                        imMessage.getFromUser().setUser_avatar(mFriendBean.getFriendHead());
                        imMessage.getFromUser().setUser_nickname(mFriendBean.getFriendName());
                        imMessage.getFromUser().setUser_id(mFriendBean.getFriendUid());
                    }

                    // A forbid flag of "Y" shows the entry as forbidden; any other value shows it
                    // as sent.
                    if ("Y".equals(msg.getUser_chat_forbid_flg())) {
                        imMessage.setStatus("SEND_FORBIDDEN");
                    } else {
                        imMessage.setStatus("sendSuccsess");
                    }
                    // The create time must be numeric; otherwise parseLong throws and the catch
                    // below skips the row.
                    imMessage.setTime(Long.parseLong(msg.getUser_chat_create_time()));
                    imMessage.setReadType("normal");
                    // Direction follows the row's chat user id, not the sender stored in the JSON.
                    if (!HnUserControl.getInstance().isMe(msg.getUser_chat_user_id())) {
                        imMessage.setDirect("in");
                    } else {
                        imMessage.setDirect("out");
                    }
                    messageInfo.setImMessage(imMessage);
                    // Inserting at index 0 places every older page above the entries already
                    // shown.
                    mChatFragment.chatLog().add(0, messageInfo);
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * A refresh jumps to the bottom when the log has entries. A load-more scrolls to the count of
     * newly loaded items, which is the index of the entry that was at the top before. Example: 20
     * new items on a log now holding 35 scroll to index 20. No scroll happens when that index is
     * not below the last one.
     */
    private void setScrollToPosition(boolean isLoadMore, int positon) {
        if (getActivity() == null || mChatFragment.chatLog() == null) {
            return;
        }
        if (mChatFragment != null) {
            if (!isLoadMore) {
                if (!mChatFragment.chatLog().isEmpty()) {
                    mChatFragment.scrollChatLogBottom();
                }
            } else {
                if (mChatFragment.chatLog().size() > 1 && mChatFragment.chatLog().size() - 1 > positon) {
                    mChatFragment.scrollToPosition(positon);
                }
            }
        }
    }


    /**
     * 发送消息
     */
    private void sendMessage(final MessageInfo info, boolean isResend) {
        // Sends one entry as a peer-to-peer IM message to the friend and maps the result onto that
        // entry. Callbacks that arrive after the activity is gone are ignored.
        if (getActivity() == null) {
            return;
        }

        if (mGson == null) {
            mGson = new Gson();
        }
        // Carries the stranger flag from the last history load. Before any load succeeds, this
        // flag is null.
        if (info != null && info.getImMessage() != null) {
            info.getImMessage().setIs_stranger(mIsStranger);
        }
        ChatSendMessageUtil.getInstence().sendP2PMessage(mFriendBean.getFriendUid(), info, true,
                new ChatSendMessageUtil.OnMessageSendListener() {
                    @Override
                    public void onSuccess(MessageInfo msg, V2TIMMessage message, String id) {
                        if (getActivity() == null) {
                            return;
                        }
                        msg.setTimMessage(message);
                        sendMsgSuccess(msg, message);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, V2TIMMessage message, MessageInfo msg, boolean status) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Error 120007 is handled as a success and 120006 marks the entry
                        // forbidden; every other code marks it failed.
                        if (errorCode == 120007) {
                            sendMsgSuccess(msg, message);
                        } else {
                            if (errorCode == 120006) {
                                sendMessageStatueForbidden(msg);
                            } else {
                                sendMessageStatue(msg, false);
                            }
                        }
                    }
                });
    }


    /**
     * Marks the entry forbidden and redraws it. It then posts an HnSendMsgUpdataMsgListEvent for
     * this conversation, with a fixed rejected-content preview and is_forbidden set. The event is
     * skipped when the entry has no recipient.
     */
    private void sendMessageStatueForbidden(MessageInfo msg) {
        if (mChatFragment == null || msg == null) {
            return;
        }
        msg.getImMessage().setStatus("SEND_FORBIDDEN");
        mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog()
                .indexOf(msg));
        if (msg.getImMessage() != null && msg.getImMessage().getToUser() != null && mFriendBean != null) {
            HnSendMsgUpdataMsgListEvent updateEvent =
                    new HnSendMsgUpdataMsgListEvent(msg.getImMessage().getToUser().getUser_avatar(),
                            msg.getImMessage().getToUser().getUser_nickname(),
                            msg.getImMessage().getTime(),
                            "内容违规，发送失败",
                            mFriendBean.getFriendUid());
            updateEvent.setIs_forbidden(true);
            EventBus.getDefault().post(updateEvent);
        }
    }

    /**
     * Stores the IM message and its timestamp, marks the entry sent and redraws it. It then posts
     * an HnSendMsgUpdataMsgListEvent with the recipient's avatar and name, the time, and a
     * preview.
     */
    private void sendMsgSuccess(MessageInfo info, V2TIMMessage modeMsg) {
        info.setTimMessage(modeMsg);
        info.getImMessage().setStatus("sendSuccsess");
        info.getImMessage().setTime(modeMsg.getTimestamp());
        sendMessageStatue(info, true);

        HnSendMsgUpdataMsgListEvent updateEvent =
                new HnSendMsgUpdataMsgListEvent(info.getImMessage().getToUser().getUser_avatar()
                        , info.getImMessage().getToUser().getUser_nickname()
                        , info.getImMessage().getTime()
                        , info.getContent()
                        , mFriendBean.getFriendUid());

        // Text keeps its content as the preview. Video, image and voice get fixed phrases, and a
        // gift is built from its count and name, so 3 of a gift named rose gives 送了3个rose.
        if ("video".equals(info.getImMessage().getMsgType())) {
            updateEvent.setContent("发送一个视频");
        } else if ("image".equals(info.getImMessage().getMsgType())) {
            updateEvent.setContent("发送一张图片");
        } else if ("voice".equals(info.getImMessage().getMsgType())) {
            updateEvent.setContent("发送一段语音");
        } else if ("gift".equals(info.getImMessage().getMsgType())) {
            updateEvent.setContent("送了" + info.getImMessage().getGift().getGiftNum() + "个" +
                    info.getImMessage().getGift().getGiftName());
        }
        EventBus.getDefault().post(updateEvent);
    }


    /**
     * Sets only sendSuccsess or sendFail, then redraws the single entry found by identity through
     * indexOf.
     */
    private void sendMessageStatue(MessageInfo msg, boolean success) {
        if (mChatFragment == null || msg == null) {
            return;
        }
        if (success) {
            msg.getImMessage().setStatus("sendSuccsess");
        } else {
            msg.getImMessage().setStatus("sendFail");
        }
        mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog()
                .indexOf(msg));
    }


    /**
     * Shows a two-choice confirmation for an order. Its right button calls getOrderUserFinish,
     * whose success reaches requestSuccess as OrderUserFinish, marks the order and opens the
     * review dialog.
     */
    private void showSkillRunningDialog(final String orderId, final int pos) {
        if (mActivity == null) {
            return;
        }
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                if (mActivity == null) {
                    return;
                }
                mSkillBiz.getOrderUserFinish(orderId, pos);
            }
        }).setContent("确认达人已为你服务？\n确认完成后钱款将打入达人账户\n无法发起退款或申诉，请谨慎操作！")
                .showDialog();
    }

    /**
     * Builds a two-button dialog from a send error code. For 10070 it shows the server message,
     * and the left button marks the entry sending, redraws it and resends it. For any other code
     * it shows the balance text, and the left button opens HnRechargeCoinActivity only when the
     * code is 10027.
     */
    private void sendMsgErrorDialog(int errorCode, String errorMsg, MessageInfo msg) {
        CommDialog.newInstance(getActivity()).setClickListen(
                new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {
                        //leftText process
                        if (10027 == errorCode) {
                            startActivity(new Intent(getActivity(),
                                    HnRechargeCoinActivity.class));
                        } else if (10070 == errorCode) {
                            msg.getImMessage().setStatus("sending");
                            if (mChatFragment != null)
                                mChatFragment.chatLogAdapter()
                                        .notifyItemChanged(mChatFragment.chatLog()
                                                .indexOf(msg));

                            sendMessage(msg, true);
                        }
                    }

                    @Override
                    public void rightClick() {

                    }
                })
                .setContent(10070 != errorCode ? "对不起，您的余额已不足，" +
                        "请前往充值或购买声音VIP与主播无限畅聊哦~" : errorMsg)
                .setRightText("购买VIP").setLeftText(10070 == errorCode ?
                "忽略继续" : "去充值").setCancleShow(true).show();
    }

    /**
     * Always uses the tag msgChat and ignores the tag passed in.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this instance first keeps a repeated show from adding the same fragment
            // twice. Exceptions from either step, for example after the host saved its state, are
            // caught and printed so the caller does not crash.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, "msgChat");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Allows state loss so the dialog can close even after the host saved its state.
     */
    private void dialogDismiss() {
        dismissAllowingStateLoss();
    }


    /**
     * Undoes what initIntentData and onCreate set up: clears the unread count, posts
     * Msg_Clear_UnRead, empties NOW_PRIVITE_CHAT_ID and unregisters from EventBus. After this,
     * events no longer reach the dialog.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mMessageBiz != null && mFriendBean != null) {
            mMessageBiz.clearStrangerUnreadNum(mFriendBean.getFriendUid());
        }
        EventBus.getDefault().post(new EventBusBean(0, "Msg_Clear_UnRead", mFriendBean.getFriendUid()));
        HnPrefUtils.setString("NOW_PRIVITE_CHAT_ID", "");
        EventBus.getDefault().unregister(this);
    }


    /**
     * Tapping the top indicator closes the dialog the same way a tap outside does.
     */
    @OnClick(R.id.mRlIndicate)
    public void onViewClicked() {
        dialogDismiss();
    }


    /**
     * 聊天状态变化的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void destoryMsgSuccess(EventBusBean event) {
        // Reacts to three event types on the main thread. message_forbid and
        // EventBus_ChatChangeState reload the newest history page from scratch.
        // EventBus_SubmitResult sets action status 1 on the order at the event's position, so its
        // buttons stop acting; -1 and out-of-range positions are ignored.
        if (getActivity() == null) {
            return;
        }
        if (event == null) {
            return;
        }
        if ("message_forbid".equals(event.getType())) {
            //重新拉一次聊天纪录
            getData(false);
        } else if ("EventBus_SubmitResult".equals(event.getType())) {
            if (event.getPos() == -1) {
                return;
            }
            if (event.getPos() >= mChatFragment.chatLog().size()) {
                return;
            }
            //完成订单
            mChatFragment.chatLog().get(event.getPos())
                    .getImMessage().getOrder().setAction_status(1);
            mChatFragment.chatLogAdapter().notifyItemChanged(event.getPos());
        } else if ("EventBus_ChatChangeState".equals(event.getType())) {
            getData(false);
        }
    }

    /**
     * 接收私聊消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePrivateEvent(MessageInfo messageInfo) {
        // Appends live messages that belong to this conversation: privateMsg from the friend,
        // order messages whose sender or recipient is the friend, and voice_call messages
        // addressed to the friend. Each appended entry gets the friend's frame and bubble data.
        // The list is then redrawn and scrolled to the bottom, since a position of 0 with
        // isLoadMore false always means scroll to the bottom.
        if (getActivity() == null) {
            return;
        }
        if (messageInfo != null && "privateMsg".equals(messageInfo.getType())) {
            String friendId = messageInfo.getImMessage().getFromUser().getUser_id();
            // Matching is by the sender's user id against the friend uid; messages from anyone
            // else fall through to the order and voice_call checks below.
            if (!TextUtils.isEmpty(friendId) && mFriendBean.getFriendUid().equals(friendId)) {
                if (messageInfo.getImMessage().getFromUser() == null) {
                    messageInfo.getImMessage().setFromUser(new IMMessageImpl.UserBean());
                }
                messageInfo.getImMessage().getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
                messageInfo.getImMessage().getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
                mChatFragment.chatLog().add(messageInfo);
                mChatFragment.chatLogAdapter().notifyDataSetChanged();
                setScrollToPosition(false, 0);
            } else {
                //如果是订单
                if ("order".equals(messageInfo.getImMessage().getMsgType())) {
                    if (mFriendBean == null) {
                        return;
                    }
                    if (mFriendBean.getFriendUid().equals(friendId)
                            || mFriendBean.getFriendUid()
                            .equals(messageInfo.getImMessage().getToUser().getUser_id())) {
                        if (messageInfo.getImMessage().getFromUser() == null) {
                            messageInfo.getImMessage().setFromUser(new IMMessageImpl.UserBean());
                        }
                        messageInfo.getImMessage().getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
                        messageInfo.getImMessage().getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
                        mChatFragment.chatLog().add(messageInfo);
                        mChatFragment.chatLogAdapter().notifyDataSetChanged();
                        setScrollToPosition(false, 0);
                    }
                } else if ("voice_call".equals(messageInfo.getImMessage().getMsgType())) {
                    //语音通话
                    if (mFriendBean.getFriendUid().equals(messageInfo.getImMessage().getToUser().getUser_id())) {
                        if (messageInfo.getImMessage().getFromUser() == null) {
                            messageInfo.getImMessage().setFromUser(new IMMessageImpl.UserBean());
                        }
                        messageInfo.getImMessage().getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
                        messageInfo.getImMessage().getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
                        mChatFragment.chatLog().add(messageInfo);
                        mChatFragment.chatLogAdapter().notifyDataSetChanged();
                        setScrollToPosition(false, 0);
                    }
                }
            }
        }
    }


    /*** 获取用户详情信息 */
    public void getUserMessageDetail(String userId) {
        // Fetches the friend's profile. The result is kept for follow checks, decides the new-user
        // icon beside the name, and supplies bubble and frame data copied into mFriendBean.
        // Responses that arrive once the dialog is detached or has lost its activity are dropped.
        HnHashMap params = new HnHashMap();
        params.put("to_user_id", userId);
        OkGo.<HnUserMessageDetailModel>post(NetConstant.setHttpUrl("/user/user/index")).params(params)
                .isMultipart(true).execute(new JsonCallback<HnUserMessageDetailModel>() {
            @Override
            public void onRequestSuccess(HnUserMessageDetailModel data, String errorMsg) {
                if (getActivity() == null || isDetached()) {
                    return;
                }
                mUserBean = data.getD();
                // This replaces whatever icon initIntentData chose from the arguments.
                if (data.getD() != null && data.getD().getUserShowNew()) {
                    HnLevelUtil.setNewUserIcon(mTvName, data.getD().getUser_agent_category());
                } else {
                    if (mTvName != null) {
                        mTvName.setLeftDrawable(0);
                    }
                }
                if (mFriendBean == null) {
                    mFriendBean = new HnChatFriendMsgBean();
                }
                // Only entries parsed or received after this point get these values. History
                // parsed before this response arrives keeps whatever bubble and frame data the
                // bean had.
                if (mUserBean != null) {
                    mFriendBean.setUser_bubble_info(mUserBean.getUser_bubble_info());
                    mFriendBean.setUser_frame_source(mUserBean.getUser_frame_source());
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * followFlag is the state before the change. On success the local flag is flipped, "N" to "Y"
     * and the reverse. Example: onFollowUser passes "N"; success stores "Y", so the next tap only
     * shows the already-followed toast. Failures show the server message centered.
     */
    private void followUser(String followFlag) {
        HnUserControl.getInstance().setFollowState(mFriendBean.getFriendUid(), followFlag,
                new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String userId, String flag, Object result) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (mUserBean != null) {
                            if ("Y".equals(flag)) {
                                mUserBean.setUser_follow_flg("N");
                            } else {
                                mUserBean.setUser_follow_flg("Y");
                            }
                        }
                        // After following ("N" before the change), the result is read as an
                        // HnFollowModel, and its room collect flag and room id are passed to
                        // setCollectRoom.
                        if ("N".equals(flag)) {
                            HnFollowModel model = (HnFollowModel) result;
                            HnUserControl.getInstance().setCollectRoom(getActivity(),
                                    model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (getActivity() == null) {
                            return;
                        }
                        HnToastUtils.showCenterToast(desc);
                    }
                });
    }

    /**
     * A request made only for its side effect; both outcomes are ignored, so it is neither retried
     * nor reported.
     */
    public void getMessageNotify() {
        HnHashMap params = new HnHashMap();
        params.put("to_user_id", mFriendBean.getFriendUid());
        params.put("category", "three_consecutive_replies");
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/message/notificationSend")).params(params)
                .isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {
            @Override
            public void onRequestSuccess(BaseResponseModel data, String errorMsg) {
            }

            @Override
            public void onRequestFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Order requests from HnSkillBiz show no loading state here.
     */
    @Override
    public void requesting() {

    }

    /**
     * Handles HnSkillBiz results for the order actions started from onSkillOrder and
     * showSkillRunningDialog. posStr carries the log position given when the request began. Each
     * branch checks it against -1 and the log size, sets that order's action_status to 1 and
     * redraws the entry, which makes the order's guards skip further taps.
     */
    @Override
    public void requestSuccess(String apiName, String posStr, Object obj) {
        if (getActivity() == null || !isAdded() || mSkillBiz == null) {
            return;
        }
        if ("OrderUserConfirmFinish".equals(apiName)
                || "OrderUserFinish".equals(apiName)) {
            HnToastUtils.showToastShort("订单完成");
            int position = Integer.parseInt(posStr);
            if (position >= mChatFragment.chatLog().size()) {
                return;
            }
            // Finishing as the ordering side also opens the review dialog at once for that same
            // order.
            if (position != -1) {
                mChatFragment.chatLog().get(position).getImMessage().getOrder()
                        .setAction_status(1);
                mChatFragment.chatLogAdapter().notifyItemChanged(position);
                //去评价
                IMMessageImpl msg = mChatFragment.chatLog().get(position).getImMessage();
                HnSkillOrderCommentDialog.newInstance(msg.getOrder().getOrder_id(),
                        msg.getFromUser().getUser_avatar(), msg.getFromUser().getUser_nickname(),
                        msg.getOrder().getSkill_name(), msg.getOrder().getSkill_id(), false).show(mActivity.getSupportFragmentManager(), "");
            }
        } else if ("OrderApplyFinish".equals(apiName)) {
            int position = Integer.parseInt(posStr);
            if (position == -1 || position >= mChatFragment.chatLog().size()) {
                return;
            }
            mChatFragment.chatLog().get(position).getImMessage().getOrder()
                    .setAction_status(1);
            mChatFragment.chatLogAdapter().notifyItemChanged(position);
        } else if ("OrderAccept".equals(apiName)) {
            int position = Integer.parseInt(posStr);
            if (position == -1 || position >= mChatFragment.chatLog().size()) {
                return;
            }
            //替换状态操作
            mChatFragment.chatLog().get(position).getImMessage().getOrder()
                    .setAction_status(1);
            mChatFragment.chatLogAdapter().notifyItemChanged(position);
        } else {
            if ("OrderSendStart".equals(apiName)) {
                int position = Integer.parseInt(posStr);
                if (position == -1 || position >= mChatFragment.chatLog().size()) {
                    return;
                }
                //替换状态操作
                mChatFragment.chatLog().get(position).getImMessage().getOrder()
                        .setAction_status(1);
                mChatFragment.chatLogAdapter().notifyItemChanged(position);

            }
        }
    }


    /**
     * Failures of the listed order APIs show a short toast, except OrderApplyFinish with code
     * 10078, which gets only a centered toast. Any other API also shows a centered toast.
     */
    @Override
    public void requestFail(String apiName, int code, String desc) {
        if (getActivity() == null) {
            return;
        }
        if (mSkillBiz == null) {
            return;
        }
        if ("OrderApplyFinish".equals(apiName)
                && code == 10078) {
            HnToastUtils.showCenterToast(desc);
        } else if ("OrderUserConfirmFinish".equals(apiName)
                || "OrderAccept".equals(apiName)
                || "OrderSendStart".equals(apiName)
                || "OrderDetail".equals(apiName)
                || "OrderApplyFinish".equals(apiName)
        ) {

            HnToastUtils.showToastShort(desc);
            if (code == -1 || code >= mChatFragment.chatLog().size()) {
                return;
            }

            mChatFragment.chatLog().get(code).getImMessage().getOrder()
                    .setAction_status(1008);
            mChatFragment.chatLogAdapter().notifyItemChanged(code);
        } else {
            HnToastUtils.showCenterToast(desc);
        }
    }


    /**
     * Clears the unread count again and releases the ButterKnife bindings, after which mTvName
     * must not be touched.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMessageBiz != null && mFriendBean != null) {
            mMessageBiz.clearStrangerUnreadNum(mFriendBean.getFriendUid());
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

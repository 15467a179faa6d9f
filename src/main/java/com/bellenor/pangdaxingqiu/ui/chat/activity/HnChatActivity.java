/*
 * Runs a one-to-one chat screen with the user whose uid arrives in the launching intent. It hosts
 * a ChatFragment and drives it through a ChatController: the history is paged from the server with
 * a last_chat_id cursor, and outgoing messages are added to the list first, have any media
 * uploaded through HnUpLoadControl, and are then sent with ChatSendMessageUtil. Live messages
 * arrive through EventBus and are appended to the same list. HnSkillBiz and HnCallBiz report back
 * through requestSuccess and requestFail, keyed by an action string, and order results carry the
 * row position so the matching bubble can be updated. mFriendBean, mUserBean, mLastMsgId and
 * mIsStranger hold the state these paths share.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.HnSkillConstans;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.picker.photo_picker.HnPhotoUtils;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnLevelUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnNotifyUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.ExpandView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.ChatController;
import com.calnotix.chatui.HnUpLoadControl;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.calnotix.chatui.ui.fragment.ChatFragment;
import com.calnotix.chatui.util.ChatUiUtils;
import com.calnotix.chatui.util.MediaManager;
import com.calnotix.chatui.util.PathUtil;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.event.HnSendMsgUpdataMsgListEvent;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnCallUserModel;
import com.seldarel.model.HnChatHistoryModel;
import com.seldarel.model.HnChatSkillModel;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnLoginModel;
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCallBiz;
import com.bellenor.pangdaxingqiu.biz.HnMessageBiz;
import com.bellenor.pangdaxingqiu.biz.HnRelationShipBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnCallVoiceSendGiftEventBusBean;
import com.bellenor.pangdaxingqiu.ui.community.dialog.HnRemarksDialog;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftWallDialog;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderRefundDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderDownDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderReceivingDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillChatGoldInfoAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillChatShowAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderCommentDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderHintDialog;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnUserForbiddenActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the BaseRequestStateListener for both mSkillBiz and mCallBiz, so one requestSuccess and
 * one requestFail handle every skill, order and call result, told apart by the action string. It
 * is also the HnOnSendGiftListener for the gift and gift wall dialogs it opens.
 */
public class HnChatActivity extends BaseActivity implements BaseRequestStateListener, HnOnSendGiftListener {

    /**
     * ButterKnife-bound header views; some handlers below null-check them before use.
     */
    @BindView(R.id.mIvUserHead)
    FrescoImageView mIvUserHead;

    @BindView(R.id.mIvService)
    ImageView mIvService;
    @BindView(R.id.mTvTitleName)
    HnSkinTextView mTvTitleName;
    @BindView(R.id.mIvFollow)
    ImageView mIvFollow;
    @BindView(R.id.mTvOnlineType)
    HnSkinTextView mTvOnlineType;


    /**
     * Created lazily by setServerData and sendMessage, then reused to parse message JSON from
     * history rows and from sent custom elements.
     */
    private Gson mGson;
    private ChatFragment mChatFragment;
    /**
     * Stranger flag taken from the history response and refreshed from the payload of each
     * successfully sent message. It is copied onto every outgoing message and onto the update
     * events posted to the conversation list. It stays null until one of those sources sets it.
     */
    private String mIsStranger;
    /**
     * The peer of this chat. Its uid is the session id for every message built here, the filter
     * for incoming events, and the key for the server requests. initIntentData replaces it, and
     * getUserMessageDetail copies the bubble and frame fields onto it.
     */
    private HnChatFriendMsgBean mFriendBean = new HnChatFriendMsgBean();
    private HnRelationShipBiz mRelationBiz;//关系Biz
    private HnCallBiz mCallBiz;

    @BindView(R.id.mRecyclerSkill)
    RecyclerView mRecyclerSkill;
    /**
     * Horizontal strip of the peer's skills, starting empty and filled by the SkillChatInfo
     * result.
     */
    private HnSkillChatShowAdapter mSkillAdapter;
    /**
     * Built fresh each time initExpandView runs; it feeds the visit-stat list inside the
     * expandable user card.
     */
    private HnSkillChatGoldInfoAdapter mGoldAdapter;
    private HnMessageBiz mMessageBiz;
    private HnSkillBiz mSkillBiz;
    private HnNotifyUtil mNotifyUtil;
    /**
     * Taken from the "switchVoice" extra and read once at the end of initChatFragment to open the
     * voice input straight away.
     */
    private boolean mSwitchVoice = false;
    /**
     * The peer's detail from /user/user/index. It stays null until that request succeeds, so the
     * follow, report, block and avatar handlers check it first.
     */
    private HnUserMessageDetailModel.DBean mUserBean;
    /**
     * History paging cursor sent as last_chat_id. "0" asks for the first page, and getData resets
     * it to "0" on every refresh. After each page it holds the id of the item that setServerData
     * placed at index 0.
     */
    private String mLastMsgId = "0";


    @BindView(R.id.mRlUser)
    RelativeLayout mRlUser;
    @BindView(R.id.mTvStar)
    TextView mTvStar;
    @BindView(R.id.mTvJob)
    TextView mTvJob;
    @BindView(R.id.mTvCity)
    TextView mTvCity;
    @BindView(R.id.mTvSexAndAge)
    TextView mTvSexAndAge;
    @BindView(R.id.evUserInfo)
    ExpandView evUserInfo;
    @BindView(R.id.tvExpand)
    TextView tvExpand;
    /**
     * Created when initExpandView inflates the gold-info layout; the expand toggle does nothing
     * while it is still null.
     */
    private RecyclerView rvGoldInfo;
    /**
     * Root view, used only to post the delayed keyboard check in getInitData.
     */
    private View mRlParent;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message;
    }

    /**
     * Ignores a null bean, an empty uid and the uid "-1". CLEAR_TOP with SINGLE_TOP reuses an
     * instance already on top, which then gets the new bean through onNewIntent instead of a
     * second chat screen being stacked.
     */
    public static void luncher(Activity from, HnChatFriendMsgBean bean, boolean switchVoice) {
        if (bean == null || TextUtils.isEmpty(bean.getFriendUid()) || "-1".equals(bean.getFriendUid())) {
            return;
        }
        from.startActivity(new Intent(from, HnChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("bean", bean).putExtra("switchVoice", switchVoice));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initIntentData();
        if (mChatFragment != null) {
            mChatFragment.setUserId(mFriendBean.getFriendUid());
        }
        getData(false);
        if (mFriendBean != null) {
            getUserMessageDetail(mFriendBean.getFriendUid());
            if (mSkillBiz != null) {
                mSkillBiz.getChatSkillOrOrder(mFriendBean.getFriendUid());
            }
        }
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        HnUserControl.getInstance().checkImLoginIn();
        setColorStatue(R.color.main_color, true);
        // Both bizs deliver their results to this activity's requestSuccess and requestFail.
        // HnRelationShipBiz instead takes a listener on each call, as in the relation handlers
        // inside initChatFragment.
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        mCallBiz = new HnCallBiz(this);
        mCallBiz.setListener(this);
        mRelationBiz = new HnRelationShipBiz();
        mMessageBiz = new HnMessageBiz(this);
        PathUtil.getInstance().initDirs("image", "image", this);
        setShowBack(false);
        setShowTitleBar(false);
        mRlParent = findViewById(R.id.mRlParent);
        // initIntentData must run before initChatFragment, because the fragment's arguments and
        // user id come from mFriendBean. initListener registers the upload callback before any
        // media message can be sent.
        initIntentData();
        initChatFragment();
        initListener();
        initSkillRv();
        // Receives red packet results published elsewhere and applies them only when the message's
        // recipient is the current peer. It adds the bubble, then reads pos: 0 means success, with
        // the V2TIMMessage carried in otherObj. Any other pos is a failure, where otherObj "Y"
        // marks the message as blocked for content and anything else as failed.
        LiveDataBus.INSTANCE.with("private_send_redpacket").observeStick(this, obj -> {
            if (isFinishing()) return;
            EventBusBean eventBusBean = (EventBusBean) obj;
            MessageInfo messageInfo = (MessageInfo) eventBusBean.getObj();
            if (messageInfo == null) return;
            if (mFriendBean.getFriendUid().equals(messageInfo.getToUser().getUser_id())) {
                mChatFragment.addItemMsgUI(messageInfo);
                if (eventBusBean.getPos() == 0) {
                    sendMsgSuccess(messageInfo, (V2TIMMessage) eventBusBean.getOtherObj());
                } else {
                    if ("Y".equals(eventBusBean.getOtherObj())) {
                        sendMessageStatueForbidden(messageInfo);
                    } else {
                        sendMessageStatue(messageInfo, false);
                    }
                }
            }
        }, false);
    }

    private void initSkillRv() {
        // Items scroll horizontally, and the list starts empty until the SkillChatInfo result
        // calls setList.
        mRecyclerSkill.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerSkill.setHasFixedSize(true);
        mSkillAdapter = new HnSkillChatShowAdapter(new ArrayList<>());
        mRecyclerSkill.setAdapter(mSkillAdapter);
    }

    //设置用户信息与阅后即焚
    private void setMessageUserAndDestory(IMMessageImpl imMessage, boolean isDestory) {
        // Sets the read type ("once" when isDestory is true, else "normal") and fills the users:
        // the recipient from mFriendBean and the sender from the logged-in account. Every send
        // path here passes false except the video path, which forwards its destory flag.
        imMessage.setReadType(isDestory ? "once" : "normal");
        imMessage.setToUser(new IMMessageImpl.UserBean(mFriendBean.getFriendHead(), mFriendBean.getFriendUid(), mFriendBean.getFriendName()));
        imMessage.setFromUser(new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(), HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()));
    }

    /*
     * 初始化chatFragment
     */
    private void initChatFragment() {
        // Creates the fragment with the peer uid and dialog=false. commitAllowingStateLoss lets
        // the replace go through even after state has been saved. The controller below connects
        // the fragment's user actions (send, resend, delete, order, call and relation buttons) to
        // this activity.
        mChatFragment = new ChatFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean("dialog", false);
        bundle.putString("uid", mFriendBean.getFriendUid());
        mChatFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.mFrame, mChatFragment).commitAllowingStateLoss();
        mChatFragment.setUserId(mFriendBean.getFriendUid());
        mChatFragment.setChatController(new ChatController() {
            // A refresh always reloads the first page. A load-more request only goes to the server
            // when at least 20 items are already listed; otherwise the spinner is just stopped.
            // For example, with 12 messages shown a pull for older ones makes no request.
            @Override
            public void loadChatLog(boolean isLoadMore) {
                if (!isLoadMore) getData(isLoadMore);
                else {
                    if (mChatFragment.chatLog().size() >= 20) getData(isLoadMore);
                    else {
                        if (mChatFragment != null) mChatFragment.setRefreshComplete();

                    }
                }
            }

            // Requires a bound phone number; without one it opens the bind prompt and returns
            // null, so nothing is added. Otherwise the bubble is added to the list before sending,
            // and sendMessage later updates its status in place.
            @Override
            public IMessage onSendTextMsg(String content, boolean destory) {
                if (!HnUserControl.getInstance().isHavePhone()) {
                    HnBindPhoneHintActivity.luncher(HnChatActivity.this, "请先绑定手机号哦~");
                    return null;
                }
                IMMessageImpl imMessage = MessageBuilder.createTextMessage(mFriendBean.getFriendUid(), "p2p", content);
                //设置阅后即焚设置用户信息
                setMessageUserAndDestory(imMessage, false);
                MessageInfo messageInfo = new MessageInfo(imMessage);
                mChatFragment.addItemMsgUI(messageInfo);
                sendMessage(messageInfo, false);
                return messageInfo;
            }

            @Override
            public IMessage onSendSayHiMsg(String content) {
                IMMessageImpl imMessage = MessageBuilder.createTextSayHiMessage(mFriendBean.getFriendUid(), "p2p", content);
                //设置阅后即焚设置用户信息
                setMessageUserAndDestory(imMessage, false);
                MessageInfo messageInfo = new MessageInfo(imMessage);
                mChatFragment.addItemMsgUI(messageInfo);
                sendMessage(messageInfo, false);
                return messageInfo;
            }

            @Override
            public IMessage onSendEmotionMsg(String path, String emotionId) {
                IMMessageImpl imMessage = MessageBuilder.createImageEmotionMessage(mFriendBean.getFriendUid(), "p2p", path);
                //设置阅后即焚设置用户信息
                setMessageUserAndDestory(imMessage, false);
                imMessage.setEmotionId(emotionId);
                MessageInfo messageInfo = new MessageInfo(imMessage);
                mChatFragment.addItemMsgUI(messageInfo);
                messageInfo.getImMessage().getFile().setFileUrl(path);
                sendMessage(messageInfo, false);
                return messageInfo;
            }

            //img
            @Override
            public IMessage onSendImgMsg(String path, boolean destory) {
                // Only adds the bubble and starts the upload with type 1. The actual send happens
                // in the uploadSuccess callback in initListener once the URL is known.
                IMMessageImpl imMessage = MessageBuilder.createImageMessage(mFriendBean.getFriendUid(), "p2p", path);
                setMessageUserAndDestory(imMessage, false);
                MessageInfo messageInfo = new MessageInfo(imMessage);
                mChatFragment.addItemMsgUI(messageInfo);
                HnUpLoadControl.getTenSign(path, 1, messageInfo);
                return messageInfo;
            }

            @Override
            public IMessage onSendVideoMsg(String path, String coverPath, boolean destory) {
                IMMessageImpl imMessage = MessageBuilder.createVideoMessage(mFriendBean.getFriendUid(), "p2p", path);
                setMessageUserAndDestory(imMessage, destory);
                MessageInfo messageInfo = new MessageInfo(imMessage);
                if (TextUtils.isEmpty(coverPath)) {
                    String bgName = HnDateUtils.getCurrentDate("yyyyMMdd").toUpperCase() + EncryptUtils.encryptMD5ToString(HnUtils.createRandom(false, 5)) + ".png";
                    File file = HnPhotoUtils.bitmapToFile(HnPhotoUtils.getVideoBg(path), bgName);
                    coverPath = file.getAbsolutePath();
                }
                mChatFragment.addItemMsgUI(messageInfo);
                HnUpLoadControl.getTenSign(coverPath, 1, messageInfo);
                return messageInfo;
            }

            @Override
            public IMessage onSendVoiceMsg(long length, String path) {
                IMMessageImpl imMessage = MessageBuilder.createAudioMessage(mFriendBean.getFriendUid(), "p2p", path, (length > 60 ? 60 : length));
                setMessageUserAndDestory(imMessage, false);
                MessageInfo messageInfo = new MessageInfo(imMessage);
                mChatFragment.addItemMsgUI(messageInfo);
                HnUpLoadControl.getTenSign(path, 3, messageInfo);
                return messageInfo;
            }

            @Override
            public void onDeleteMsg(int position) {
                if (mChatFragment == null) return;
                MessageInfo messageInfo = (MessageInfo) mChatFragment.chatLog().get(position);
                mChatFragment.chatLog().remove(position);
                mChatFragment.chatLogAdapter().notifyItemRemoved(position);
            }

            @Override
            public void onRevokeMsg(int position) {
                if (mChatFragment == null) return;
                MessageInfo messageInfo = (MessageInfo) mChatFragment.chatLog().get(position);
                mChatFragment.chatLog().remove(position);
                mChatFragment.chatLogAdapter().notifyItemRemoved(position);
            }

            @Override
            public void resendMsg(int position) {
                if (position < 0) return;
                if (!HnUtils.checkConnectionOk(HnUiUtils.getContext())) {
                    HnToastUtils.showCenterToast("连接失败，请检查网络是否正常");
                } else {
                    if (position > mChatFragment.chatLog().size() - 1) return;
                    MessageInfo messageInfo = (MessageInfo) mChatFragment.chatLog().get(position);
                    if (messageInfo == null || messageInfo.getImMessage() == null) return;
                    if ("sending".equals(messageInfo.getImMessage().getMsgType())) {
                        return;
                    }
                    messageInfo.getImMessage().setStatus("sending");
                    if (mChatFragment != null) mChatFragment.chatLogAdapter().notifyItemChanged(position);
                    if ("video".equals(messageInfo.getImMessage().getMsgType())) { //视频
                        if (!TextUtils.isEmpty(messageInfo.getFileUrl()) && !TextUtils.isEmpty(messageInfo.getImMessage().getFile().getVideoCoverUrl()))
                            sendMessage(messageInfo, true);
                        else HnUpLoadControl.getTenSign(messageInfo.getFilepath(), 2, messageInfo);
                    } else if ("image".equals(messageInfo.getImMessage().getMsgType())) { //图片
                        if (!TextUtils.isEmpty(messageInfo.getFileUrl()))
                            sendMessage(messageInfo, true);
                        else HnUpLoadControl.getTenSign(messageInfo.getFilepath(), 1, messageInfo);
                    } else if ("voice".equals(messageInfo.getImMessage().getMsgType())) { //音频
                        if (!TextUtils.isEmpty(messageInfo.getFileUrl()))
                            sendMessage(messageInfo, true);
                        else HnUpLoadControl.getTenSign(messageInfo.getFilepath(), 3, messageInfo);
                    } else if ("word".equals(messageInfo.getImMessage().getMsgType())) {
                        sendMessage(messageInfo, true);
                    }
                }
            }

            @Override
            public void onAvatarClick(int position) {
                if (position < 0) return;
                if (position >= mChatFragment.chatLog().size()) return;
                try {
                    HnUserHomeActivity.luncher(HnChatActivity.this, mChatFragment.chatLog().get(position).getFromUserId());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onShowGiftDialog() {
                showGiftDialog();
            }

            @Override
            public void onFollowUser() {
                if (mUserBean != null && "Y".equals(mUserBean.getUser_follow_flg())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.followed_old));
                    return;
                }
                followUser("N");
            }

            @Override
            public void enterRoom(String roomId) {
                HnRoomEnterActivity.actionStart(HnChatActivity.this,
                        HnTrackingConstant.Companion.getENTER_ROOM_INVITE_MSG(), roomId, false, "",
                        (mFriendBean != null) ? mFriendBean.getFriendUid() : null);
            }

            // Posts the team id and the peer's uid. On success, categories "game" and "team" end
            // silently, any other category shows the returned msg, and a response with no data
            // shows a fixed toast. A failure shows the server's error.
            @Override
            public void onMusicTeam(String teamId) {
                if (TextUtils.isEmpty(teamId)) return;
                ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/user/user/inviteCodeUser"))
                        .params("team_id", teamId))
                        .params("user_id", mFriendBean.getFriendUid()))
                        .isMultipart(true))
                        .execute(new JsonCallback<HnStringModel>() {
                            @Override
                            public void onRequestSuccess(HnStringModel model, String message) {
                                if (isFinishing()) return;
                                if (model.getD() != null) {
                                    if ("game".equals(model.getD().getCategory()) || "team".equals(model.getD().getCategory())) {
                                        return;
                                    }
                                    HnToastUtils.showCenterToast(model.getD().getMsg());
                                } else {
                                    HnToastUtils.showCenterToast("当前房间不可进入");
                                }
                            }

                            @Override
                            public void onRequestFailure(int code, String errorMsg) {
                                if (isFinishing()) return;
                                HnToastUtils.showCenterToast(errorMsg);
                            }
                        });
            }

            @Override
            public void onSkillOrder(int position, int orderStatu, String orderId, boolean isDetail) {
                // Copied into a final local for use inside the anonymous dialog listeners.
                final int pos = position;
                if (position < 0 || position >= mChatFragment.chatLog().size() || TextUtils.isEmpty(orderId)) {
                    return;
                }
                IMessage message = mChatFragment.chatLog().get(position);
                if (HnUserControl.getInstance().isMe(message.getFromUserId())) {
                    if (HnSkillConstans.isRefund(message.getImMessage().getOrder().getOrder_status())) {
                        HnOrderRefundDetailActivity.luncher(HnChatActivity.this, orderId, true);
                        return;
                    }
                    if (isDetail) {
                        HnSkillOrderDownDetailActivity.luncher(HnChatActivity.this, orderId, mFriendBean.getFriendUid());
                    } else {
                        switch (message.getImMessage().getOrder().getOrder_status()) {
                            // For my own order with status "4", a confirmation dialog leads to the
                            // confirm-finish request; its result comes back under the
                            // "OrderUserConfirmFinish" action.
                            case "4":
                                if (1 == message.getImMessage().getOrder().getAction_status() || 1008 == message.getImMessage().getOrder().getAction_status()) {
                                    return;
                                }
                                HnSkillSureOrderHintDialog.newInstance(orderId, R.string.skill_sure_order_finish_hint).setOnSureClickListener(new HnSkillSureOrderHintDialog.OnSureClickListener() {
                                    @Override
                                    public void sureClick(String orderId) {
                                        mSkillBiz.getOrderUserConfirmFinish(orderId, pos);
                                    }
                                }).show(getSupportFragmentManager(), "");
                                break;
                            // Status "5" opens the comment dialog with a final false flag, and
                            // status "6" opens it with true; both read the sender's avatar and
                            // nickname from the bubble.
                            case "5":
                                if (1 == message.getImMessage().getOrder().getAction_status() || 1008 == message.getImMessage().getOrder().getAction_status()) {
                                    return;
                                }
                                HnSkillOrderCommentDialog.newInstance(orderId,
                                        message.getImMessage().getFromUser().getUser_avatar(),
                                        message.getImMessage().getFromUser().getUser_nickname(),
                                        message.getImMessage().getOrder().getSkill_name(),
                                        message.getImMessage().getOrder().getSkill_id(), false).show(getSupportFragmentManager(), "");
                                break;
                            case "6":
                                HnSkillOrderCommentDialog.newInstance(orderId,
                                        message.getImMessage().getFromUser().getUser_avatar(),
                                        message.getImMessage().getFromUser().getUser_nickname(),
                                        message.getImMessage().getOrder().getSkill_name(),
                                        message.getImMessage().getOrder().getSkill_id(), true).show(getSupportFragmentManager(), "");
                                break;
                        }
                    }
                } else {
                    if (HnSkillConstans.isRefund(message.getImMessage().getOrder().getOrder_status())) {
                        HnOrderRefundDetailActivity.luncher(HnChatActivity.this, orderId, false);
                        return;
                    }
                    if (isDetail) {
                        HnSkillOrderReceivingDetailActivity.luncher(HnChatActivity.this, orderId, mFriendBean.getFriendUid());
                    } else {
                        switch (message.getImMessage().getOrder().getOrder_status()) {
                            // For the peer's order with status "1", the accept request goes out
                            // directly. It is blocked when action_status is 1, 2, 3 or 1008.
                            case "1":
                                if (2 == message.getImMessage().getOrder().getAction_status() || 1 == message.getImMessage().getOrder().getAction_status()
                                        || 3 == message.getImMessage().getOrder().getAction_status() || 1008 == message.getImMessage().getOrder().getAction_status()) {
                                    return;
                                }
                                mSkillBiz.getOrderAccept(orderId, pos);
                                break;
                            // Status "2" asks for confirmation before the start-service request;
                            // action_status 1, 3 or 1008 blocks it.
                            case "2":
                                if (1 == message.getImMessage().getOrder().getAction_status() || 3 == message.getImMessage().getOrder().getAction_status() || 1008 == message.getImMessage().getOrder().getAction_status()) {
                                    return;
                                }
                                HnSkillSureOrderHintDialog.newInstance(orderId, R.string.skill_sure_order_start_server_hint).setOnSureClickListener(new HnSkillSureOrderHintDialog.OnSureClickListener() {
                                    @Override
                                    public void sureClick(String orderId) {
                                        mSkillBiz.getOrderSendStart(orderId, pos);
                                    }
                                }).show(getSupportFragmentManager(), "");
                                break;
                            // Statuses "3" and "12" share the apply-finish request; its failure
                            // with errCode 10078 is given its own toast in requestFail.
                            case "3":
                            case "12":
                                if (1 == message.getImMessage().getOrder().getAction_status() || 1008 == message.getImMessage().getOrder().getAction_status()) {
                                    return;
                                }
                                mSkillBiz.orderApplyFinish(orderId, pos);
                                break;
                            case "6":
                                HnSkillOrderCommentDialog.newInstance(orderId,
                                        message.getImMessage().getFromUser().getUser_avatar(),
                                        message.getImMessage().getFromUser().getUser_nickname(),
                                        message.getImMessage().getOrder().getSkill_name(),
                                        message.getImMessage().getOrder().getSkill_id(), true).show(getSupportFragmentManager(), "");
                                break;
                        }
                    }
                }
            }

            //发起语音聊天
            @Override
            public void onCallVoice() {
                // The "is_in_call_voice" preference blocks a second call while one is active.
                // Otherwise mCallBiz places the call, and the result comes back as the
                // "CallVoiceUser" action.
                if (HnPrefUtils.getBoolean("is_in_call_voice", false)) {
                    HnToastUtils.showCenterToast("当前正在通话中，结束通话再来吧");
                } else {
                    mCallBiz.callVoiceUser(mFriendBean.getFriendUid());
                }
            }

            @Override
            public void onRelationAccept(String relationId, int position) {
                if (mRelationBiz != null) {
                    mRelationBiz.acceptRelationShip(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requestSuccess(String action, String msg, Object o) {
                            if (isFinishing()) return;
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(false, position);
                        }

                        @Override
                        public void requestFail(String action, int errCode, String errMsg) {
                            if (isFinishing()) return;
                            if (!TextUtils.isEmpty(errMsg)) {
                                HnToastUtils.showBottomToast(errMsg);
                            }
                        }

                        @Override
                        public void requesting() {
                        }
                    });
                }
            }

            @Override
            public void onRelationRefuse(String relationId, int position) {
                if (mRelationBiz != null) {
                    mRelationBiz.refuseRelationShip(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requestSuccess(String action, String msg, Object o) {
                            if (isFinishing()) return;
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(true, position);
                        }

                        @Override
                        public void requestFail(String action, int errCode, String errMsg) {
                            if (isFinishing()) return;
                            if (!TextUtils.isEmpty(errMsg)) {
                                HnToastUtils.showBottomToast(errMsg);
                            }

                        }

                        @Override
                        public void requesting() {
                        }
                    });
                }
            }

            @Override
            public void onRelationSplitAccept(String relationId, int position) {
                if (mRelationBiz != null) {
                    mRelationBiz.acceptRelationShipSplit(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requestSuccess(String action, String msg, Object o) {
                            if (isFinishing()) return;
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(false, position);
                        }

                        @Override
                        public void requestFail(String action, int errCode, String errMsg) {
                            if (isFinishing()) return;
                            if (!TextUtils.isEmpty(errMsg)) {
                                HnToastUtils.showBottomToast(errMsg);
                            }
                        }

                        @Override
                        public void requesting() {
                        }
                    });
                }
            }

            @Override
            public void onRelationSplitRefuse(String relationId, int position) {
                if (mRelationBiz != null) {
                    mRelationBiz.refuseRelationShipSplit(relationId, new BaseRequestStateListener() {
                        @Override
                        public void requestSuccess(String action, String msg, Object o) {
                            if (isFinishing()) return;
                            if (mChatFragment != null)
                                mChatFragment.updateRelationItem(true, position);
                        }

                        @Override
                        public void requestFail(String action, int errCode, String errMsg) {
                            if (isFinishing()) return;
                            if (!TextUtils.isEmpty(errMsg)) {
                                HnToastUtils.showBottomToast(errMsg);
                            }
                        }

                        @Override
                        public void requesting() {
                        }
                    });
                }
            }
        });
        // Runs after the controller is attached, so the fragment is fully wired before switching
        // to voice input.
        if (mSwitchVoice) {//跳转用户到语音
            mChatFragment.switchVoice();
        }
    }

    //礼物dialog
    private void showGiftDialog() {//用户名。用户头像，用户id
        // Opens the gift dialog in "SendUser" mode, aimed at the peer. This activity is the
        // listener, so a sent gift comes back through onSuccess and a wall request through onWall.
        HnGiftDialog.newInstance(null,
                mFriendBean.getFriendUid(),
                mFriendBean.getFriendName(),
                mFriendBean.getFriendHead(),
                null,
                "SendUser",
                false
        ).setOnSendGiftListener(this).show(getSupportFragmentManager(), "gift");
    }

    private void initListener() {
        // Continues every media send that was started with getTenSign: after an upload it stores
        // the returned URL on the message and sends it, or reports failure. The listener is set
        // through a static call on HnUpLoadControl.
        HnUpLoadControl.setUpStutaListener(new HnUpLoadControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String url, MessageInfo messageInfo, int pos) {
                // Only logs here; sendMessageStatue returns at once for a null message, so no list
                // item changes.
                if (messageInfo == null) {
                    HnWriteLogSDCard.writeLog(TAG, "发送消息失败 --> uploadSuccess");
                    sendMessageStatue(messageInfo, false);
                } else if ("image".equals(messageInfo.getImMessage().getMsgType())) {//上传图片
                    messageInfo.getImMessage().getFile().setFileUrl(url);
                    sendMessage(messageInfo, false);
                } else if ("voice".equals(messageInfo.getImMessage().getMsgType())) {
                    messageInfo.getImMessage().getFile().setFileUrl(url);
                    sendMessage(messageInfo, false);
                } else if ("video".equals(messageInfo.getImMessage().getMsgType())) {//发送视频
                    // Video takes two steps. Step 1 is the cover upload, which then starts the
                    // upload of the video file. Any other pos is the video file itself, and only
                    // then is the message sent.
                    if (1 == pos) {
                        messageInfo.getImMessage().getFile().setVideoCoverUrl(url);
                        HnUpLoadControl.getTenSign(messageInfo.getFilepath(), 2, messageInfo);
                    } else {
                        messageInfo.getImMessage().getFile().setFileUrl(url);
                        sendMessage(messageInfo, false);
                    }
                }
            }

            @Override
            public void uploadError(int code, String msg, MessageInfo messageInfo) {
                if (isFinishing()) return;
                HnToastUtils.showCenterToast(msg);
                HnWriteLogSDCard.writeLog(TAG, "发送消息失败 --> uploadError：code=" + code + ",msg=" + msg);
                sendMessageStatue(messageInfo, false);
            }

            @Override
            public void uploadProgress(int progress) {

            }
        });
    }

    private void initIntentData() {
        // When the bean is missing or has an empty uid, the current user's own id, avatar and name
        // are used as the peer. The "NOW_PRIVITE_CHAT_ID" preference is set to the peer uid, and
        // onPause and onDestroy clear it again. Any exception from clearing the message
        // notification is ignored.
        mFriendBean = (HnChatFriendMsgBean) getIntent().getSerializableExtra("bean");
        mSwitchVoice = getIntent().getBooleanExtra("switchVoice", false);
        if (mFriendBean == null || TextUtils.isEmpty(mFriendBean.getFriendUid())) {
            mFriendBean = new HnChatFriendMsgBean(HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserAvatar(), HnUserControl.getInstance().getUserName());
        }
        mTvTitleName.setText(mFriendBean.getFriendName());
        HnPrefUtils.setString("NOW_PRIVITE_CHAT_ID", mFriendBean.getFriendUid());
        try {
            if (!TextUtils.isEmpty(mFriendBean.getFriendUid())) {
                mNotifyUtil = new HnNotifyUtil(this, HnConstants.Setting.MSG_NOTIFY_ID);
                mNotifyUtil.clear(HnConstants.Setting.MSG_NOTIFY_ID);
            }
        } catch (Exception ignored) {
        }
        ChatUiUtils.saveKeyboardHeight(this);
    }

    @Override
    public void getInitData() {
        // Requests the peer detail and the skill strip. After 600 ms, if Hawk has no stored
        // "soft_input_height" (the default 0), the soft keyboard is opened, unless the activity is
        // finishing by then.
        getUserMessageDetail(mFriendBean.getFriendUid());
        if (mSkillBiz != null) {
            mSkillBiz.getChatSkillOrOrder(mFriendBean.getFriendUid());
        }
        mRlParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (mChatFragment != null && Hawk.get("soft_input_height", 0) == 0) {
                    mChatFragment.showSoft();
                }
            }
        }, 600);
    }

    /**
     * Synchronized on the activity, so two reloads cannot interleave the cursor reset. When the IM
     * account is not logged in, it fetches the profile and logs in with the stored userSig. The
     * history request is still sent straight away rather than after that login.
     */
    private synchronized void getData(boolean isLoadMore) {
        if (isFinishing()) return;
        if (!isLoadMore) {
            mLastMsgId = "0";
        }
        if (HnUserControl.getInstance().isImNotLogin()) {
            HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                @Override
                public void onSuccess(String userId, HnLoginModel loginModel, String userImId) {
                    if (isFinishing()) return;
                    TCLoginMgr.getInstance().imLogin(HnPrefUtils.getString("userSig", ""));
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    if (isFinishing()) return;
                    HnToastUtils.showToastShort(errMsg);
                }
            });
        }
        getServerHistoryMessage(isLoadMore);
    }

    /**
     * 获取消息记录
     *
     * @param isLoadMore 是否加载更多
     */
    private void getServerHistoryMessage(boolean isLoadMore) {
        // Requests one page after mLastMsgId. On a refresh the list is cleared first. Each row is
        // inserted at index 0, and the cursor becomes the id of the last returned row. For
        // example, a refresh returning A, B, C gives the list C, B, A with the cursor on C; a
        // following page D, E gives E, D, C, B, A with the cursor on E.
        HnHashMap map = new HnHashMap();
        map.put("to_user_id", mFriendBean.getFriendUid());
        map.put("last_chat_id", mLastMsgId);
        ((PostRequest) ((PostRequest) OkGo.<HnChatHistoryModel>post(NetConstant.setHttpUrl("/user/message/chatList"))
                .params(map))
                .isMultipart(true))
                .execute(new JsonCallback<HnChatHistoryModel>() {
                    @Override
                    public void onRequestSuccess(HnChatHistoryModel model, String message) {
                        if (isFinishing()) return;
                        if (mChatFragment != null) mChatFragment.setRefreshComplete();
                        if (model != null && model.getD() != null) {
                            // The stranger flag is refreshed from every successful page before any
                            // send can read it.
                            mIsStranger = model.getD().getIs_stranger();
                        }
                        if (mChatFragment != null && mChatFragment.chatLogAdapter() != null) {
                            if (!isLoadMore) {
                                // The size is read before clearing so the adapter can be told how
                                // many rows were removed.
                                final int size = mChatFragment.chatLog().size();
                                mChatFragment.chatLog().clear();
                                mChatFragment.chatLogAdapter().notifyItemRangeRemoved(0, size);
                            }
                            if (model.getD().getList() != null && model.getD().getList().size() > 0) {
                                mLastMsgId = model.getD().getList().get(model.getD().getList().size() - 1).getUser_chat_id();
                                for (HnChatHistoryModel.DBean.ListBean listBean : model.getD().getList()) {
                                    setServerData(listBean);
                                }
                                mChatFragment.chatLogAdapter().notifyDataSetChanged();
                                setScrollToPosition(isLoadMore, model.getD().getList().size());
                                //最后三条信息为自己的时发推送
                                if (mChatFragment.chatLog().size() > 2) {
                                    if (HnUserControl.getInstance().isMe(mChatFragment.chatLog().get(mChatFragment.chatLog().size() - 1).getFromUserId())
                                            && HnUserControl.getInstance().isMe(mChatFragment.chatLog().get(mChatFragment.chatLog().size() - 2).getFromUserId())
                                            && HnUserControl.getInstance().isMe(mChatFragment.chatLog().get(mChatFragment.chatLog().size() - 3).getFromUserId())) {
                                        getMessageNotify();
                                    }
                                }
                            }
                            // With fewer than 3 items, even after an empty page, the fragment
                            // loads its say-hi suggestions.
                            if (mChatFragment.chatLog().size() < 3) {
                                mChatFragment.getSayHiData();
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errMsg) {
                        if (isFinishing()) return;
                        if (mChatFragment != null) mChatFragment.setRefreshComplete();
                    }
                });
    }

    /**
     * Builds a chat item from the row's user_chat_extra JSON. Rows with no message or sender are
     * skipped. Any exception while parsing drops that row silently, including a create time that
     * is not a number. The sender's display fields are overwritten with current data, mine or the
     * peer's, so old rows show the latest avatar, name, frame and bubble.
     */
    private void setServerData(HnChatHistoryModel.DBean.ListBean listBean) {
        if (mGson == null) mGson = new Gson();
        if (listBean != null) {
            String json = listBean.getUser_chat_extra();
            try {
                MessageInfo messageInfo = mGson.fromJson(json, MessageInfo.class);
                IMMessageImpl child = messageInfo.getImMessage();
                if (child != null && child.getFromUser() != null) {
                    child.setSessionId(mFriendBean.getFriendUid());
                    child.setSessionType("p2p");
                    child.setMessageId(listBean.getUser_chat_id() + "");
                    // A forbid flag of "Y" shows the row as blocked; everything else loaded from
                    // history counts as sent successfully.
                    if ("Y".equals(listBean.getUser_chat_forbid_flg())) {
                        child.setStatus("SEND_FORBIDDEN");
                    } else {
                        child.setStatus("sendSuccsess");
                    }
                    if (child.getFromUser() == null) {
                        child.setFromUser(new IMMessageImpl.UserBean());
                    }
                    if (HnUserControl.getInstance().isMe(child.getFromUser().getUser_id())) {
                        child.getFromUser().setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                        child.getFromUser().setUser_bubble_info(HnUserControl.getInstance().getUserInfo().getUser_bubble_info());
                        child.getFromUser().setUser_avatar(HnUserControl.getInstance().getUserAvatar());
                        child.getFromUser().setUser_nickname(HnUserControl.getInstance().getUserName());
                        child.getFromUser().setUser_id(HnUserControl.getInstance().getUserId());
                    } else {
                        child.getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
                        child.getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
                        child.getFromUser().setUser_avatar(mFriendBean.getFriendHead());
                        child.getFromUser().setUser_nickname(mFriendBean.getFriendName());
                        child.getFromUser().setUser_id(mFriendBean.getFriendUid());
                    }
                    //快速匹配
                    if ("quick_match".equals(child.getMsgType())) {
                        child.getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
                        child.getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
                        child.getFromUser().setUser_avatar(mFriendBean.getFriendHead());
                        child.getFromUser().setUser_nickname(mFriendBean.getFriendName());
                        child.getFromUser().setUser_id(mFriendBean.getFriendUid());
                    }
                    child.setTime(Long.parseLong(listBean.getUser_chat_create_time()));
                    child.setReadType("normal");
                    // The direction is worked out from the row's user_chat_user_id, not from the
                    // sender in the JSON: rows not sent by me are "in".
                    if (!HnUserControl.getInstance().isMe(listBean.getUser_chat_user_id())) {
                        child.setDirect("in");
                    } else {
                        child.setDirect("out");
                    }
                    messageInfo.setImMessage(child);
                    mChatFragment.chatLog().add(0, messageInfo);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Stamps the current stranger flag on the message and hands it to ChatSendMessageUtil for the
     * peer uid. On success the stranger flag is re-read from the sent custom element's JSON; parse
     * errors there are ignored so the success handling still runs.
     */
    private void sendMessage(MessageInfo messageInfo, final boolean isResend) {
        if (isFinishing()) return;
        if (mGson == null) {
            mGson = new Gson();
        }
        if (messageInfo != null && messageInfo.getImMessage() != null) {
            messageInfo.getImMessage().setIs_stranger(mIsStranger);
        }
        ChatSendMessageUtil.getInstence().sendP2PMessage(mFriendBean.getFriendUid(), messageInfo, true, new ChatSendMessageUtil.OnMessageSendListener() {
            @Override
            public void onSuccess(MessageInfo info, V2TIMMessage message, String successInfo) {
                if (isFinishing()) return;
                try {
                    V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
                    if (v2TIMCustomElem != null) {
                        byte[] data = v2TIMCustomElem.getData();
                        if (data != null) {
                            String json = new String(data);
                            MessageInfo msgInfo = mGson.fromJson(json, MessageInfo.class);
                            if (msgInfo != null && msgInfo.getImMessage() != null && !TextUtils.isEmpty(msgInfo.getImMessage().getIs_stranger())) {
                                mIsStranger = msgInfo.getImMessage().getIs_stranger();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                info.setTimMessage(message);
                sendMsgSuccess(info, message);
            }

            @Override
            public void onFailure(int code, String desc, V2TIMMessage timMessage, MessageInfo messageInfo, boolean isBanMsg) {
                if (isFinishing()) return;
                // Code 120007 goes through the success path. Code 120006 marks the bubble as
                // content-blocked. Any other code logs, marks it failed and shows the description
                // as a toast.
                if (code == 120007) {
                    sendMsgSuccess(messageInfo, timMessage);
                } else if (code == 120006) {
                    HnWriteLogSDCard.writeLog(TAG, "发送消息失败 --> mTIMConversation onError：code=" + code + ",desc" + desc);
                    sendMessageStatueForbidden(messageInfo);
                } else {
                    HnWriteLogSDCard.writeLog(TAG, "发送消息失败 --> mTIMConversation onError：code=" + code + ",desc" + desc);
                    sendMessageStatue(messageInfo, false);
                    HnToastUtils.showCenterToast(desc);
                }
            }
        });
    }


    /**
     * Marks the message sent and takes the server timestamp as its time. The cursor moves to the
     * first listed item's id. An update event goes to the conversation list, with the content
     * replaced by a fixed summary for video, image, voice and gift. For example, a gift of 3
     * "Rose" is summarized as 送了3个Rose.
     */
    private void sendMsgSuccess(MessageInfo msgInfo, V2TIMMessage successMsg) {
        msgInfo.getImMessage().setStatus("sendSuccsess");
        msgInfo.getImMessage().setTime(successMsg.getTimestamp());
        msgInfo.getImMessage().setIs_stranger(mIsStranger);
        sendMessageStatue(msgInfo, true);
        mChatFragment.sendMsgSuccess();
        if (mChatFragment.chatLog().size() > 0) {
            mLastMsgId = mChatFragment.chatLog().get(0).getMsgId();
        }
        HnSendMsgUpdataMsgListEvent hnSendMsgUpdataMsgListEvent =
                new HnSendMsgUpdataMsgListEvent(msgInfo.getImMessage().getToUser().getUser_avatar(),
                        msgInfo.getImMessage().getToUser().getUser_nickname(),
                        msgInfo.getImMessage().getTime(), msgInfo.getContent(), mFriendBean.getFriendUid());

        hnSendMsgUpdataMsgListEvent.setIs_stranger(mIsStranger);
        //给消息列表发送发送了消息通知
        if ("video".equals(msgInfo.getImMessage().getMsgType())) {
            hnSendMsgUpdataMsgListEvent.setContent("发送一个视频");
        } else if ("image".equals(msgInfo.getImMessage().getMsgType())) {
            hnSendMsgUpdataMsgListEvent.setContent("发送一张图片");
        } else if ("voice".equals(msgInfo.getImMessage().getMsgType())) {
            hnSendMsgUpdataMsgListEvent.setContent("发送一段语音");
        } else if ("gift".equals(msgInfo.getImMessage().getMsgType())) {
            hnSendMsgUpdataMsgListEvent.setContent("送了" + msgInfo.getImMessage().getGift().getGiftNum() + "个"
                    + msgInfo.getImMessage().getGift().getGiftName());
        }
        EventBus.getDefault().post(hnSendMsgUpdataMsgListEvent);
    }

    /**
     * 操作状态，成功or失败
     */
    private void sendMessageStatue(MessageInfo messageInfo, boolean isSuccess) {
        // Sets the status to sent or failed and redraws that row, found with indexOf. A null
        // fragment or message returns without any change.
        if (mChatFragment == null) return;
        if (messageInfo == null) return;
        if (isSuccess) {
            messageInfo.getImMessage().setStatus("sendSuccsess");
        } else {
            messageInfo.getImMessage().setStatus("sendFail");
        }
        mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog().indexOf(messageInfo));
    }

    private void sendMessageStatueForbidden(MessageInfo messageInfo) {
        // Besides marking the bubble as blocked, it posts a forbidden update with fixed text to
        // the conversation list. The post is skipped when the recipient or the peer is missing.
        if (mChatFragment == null) return;
        if (messageInfo == null) return;
        messageInfo.getImMessage().setStatus("SEND_FORBIDDEN");
        mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog().indexOf(messageInfo));

        if (messageInfo.getImMessage() == null || messageInfo.getImMessage().getToUser() == null || mFriendBean == null) {
            return;
        }
        HnSendMsgUpdataMsgListEvent hnSendMsgUpdataMsgListEvent =
                new HnSendMsgUpdataMsgListEvent(messageInfo.getImMessage().getToUser().getUser_avatar(),
                        messageInfo.getImMessage().getToUser().getUser_nickname(),
                        messageInfo.getImMessage().getTime(), "内容违规，发送失败", mFriendBean.getFriendUid());
        hnSendMsgUpdataMsgListEvent.setIs_forbidden(true);
        EventBus.getDefault().post(hnSendMsgUpdataMsgListEvent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        HnPrefUtils.setString("NOW_PRIVITE_CHAT_ID", mFriendBean.getFriendUid());
        if (isFinishing() && mMessageBiz != null && mFriendBean != null) {
            mMessageBiz.clearStrangerUnreadNum(mFriendBean.getFriendUid());
            EventBus.getDefault().post(new EventBusBean(0, "Msg_Clear_UnRead", mFriendBean.getFriendUid()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && mMessageBiz != null && mFriendBean != null) {
            mMessageBiz.clearStrangerUnreadNum(mFriendBean.getFriendUid());
            EventBus.getDefault().post(new EventBusBean(0, "Msg_Clear_UnRead", mFriendBean.getFriendUid()));
        }
        HnPrefUtils.setString("NOW_PRIVITE_CHAT_ID", "");
    }

    /**
     * Two-button error dialog. The left button recharges for errCode 10027, and for 10070 it marks
     * the message "sending" and sends it again. The content and left label depend on whether
     * errCode is 10070; the right button does nothing.
     */
    private void sendMsgErrorDialog(final int errCode, String content, final MessageInfo messageInfo) {
        CommDialog.newInstance(this).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {
                if (10027 == errCode) {
                    openActivity(HnRechargeCoinActivity.class);
                } else if (10070 == errCode) {
                    messageInfo.getImMessage().setStatus("sending");
                    if (mChatFragment != null)
                        mChatFragment.chatLogAdapter().notifyItemChanged(mChatFragment.chatLog().indexOf(messageInfo));
                    sendMessage(messageInfo, true);
                }
            }

            @Override
            public void rightClick() {
            }
        }).setContent(10070 == errCode ? content : "对不起，您的余额已不足，请前往充值或购买声音VIP与主播无限畅聊哦~")
                .setRightText("购买VIP")
                .setLeftText(10070 == errCode ? "忽略继续" : "去充值")
                .setCancleShow(true)
                .show();
    }

    @OnClick({R.id.mIvBack, R.id.mIvFollow, R.id.mIvReport, R.id.mIvUserHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mIvFollow:
                if (mUserBean == null) return;
                followUser(mUserBean.getUser_follow_flg());
                break;
            case R.id.mIvReport:
                showFunPop(view);
                break;
            case R.id.mIvUserHead:
                if (mUserBean == null) return;
                HnUserHomeActivity.luncher(this, mUserBean.getUser_id());
                break;
            default:
                break;
        }
    }

    /**
     * followFlg is the state before the tap. The button is disabled until the reply arrives. On
     * success the flag is flipped: "Y" becomes "N", and anything else becomes "Y" with a toast.
     * After a follow (followFlag "N"), the result is cast to HnFollowModel to update the room
     * collection and the detail is reloaded. For example, flag "N" leads to a follow, the flag
     * becomes "Y", and setFollowState hides the button.
     */
    private void followUser(String followFlg) {
        mIvFollow.setEnabled(false);
        HnUserControl.getInstance().setFollowState(mFriendBean.getFriendUid(), followFlg, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String userId, String followFlag, Object object) {
                if (isFinishing()) return;
                mIvFollow.setEnabled(true);
                if (mUserBean != null) {
                    if ("Y".equals(followFlag)) {
                        mUserBean.setUser_follow_flg("N");
                    } else {
                        mUserBean.setUser_follow_flg("Y");
                        HnToastUtils.showBottomToast("关注成功！");
                    }
                    setFollowState(mUserBean.getUser_follow_flg());
                }
                if ("N".equals(followFlag)) {
                    HnFollowModel followModel = (HnFollowModel) object;
                    HnUserControl.getInstance().setCollectRoom(HnChatActivity.this, followModel.getD().getRoom_collect_flg(), followModel.getD().getRoom_id());
                    getUserMessageDetail(mFriendBean.getFriendUid());
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (isFinishing()) return;
                mIvFollow.setEnabled(true);
                HnToastUtils.showCenterToast(errMsg);
            }
        });
    }


    //处理回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void destoryMsgSuccess(EventBusBean eventBusBean) {
        // "message_forbid" and "EventBus_ChatChangeState" reload the first page.
        // "EventBus_SubmitResult" marks the order at pos as handled by setting action_status to 1,
        // after a range check.
        if (isFinishing() || eventBusBean == null) {
            return;
        }
        if ("message_forbid".equals(eventBusBean.getType())) {
            //重新拉取列表处理禁止消息
            getData(false);
        } else if ("EventBus_SubmitResult".equals(eventBusBean.getType())) {
            if (eventBusBean.getPos() == -1 || eventBusBean.getPos() >= mChatFragment.chatLog().size()) {
                return;
            }
            mChatFragment.chatLog().get(eventBusBean.getPos()).getImMessage().getOrder().setAction_status(1);
            mChatFragment.chatLogAdapter().notifyItemChanged(eventBusBean.getPos());
        } else if ("EventBus_ChatChangeState".equals(eventBusBean.getType())) {
            //拉取消息状态
            getData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void receivePrivateEvent(MessageInfo messageInfo) {
        if (isFinishing()) return;
        if (messageInfo == null) return;
        if (!"privateMsg".equals(messageInfo.getType())) return;
        String friendUid = messageInfo.getImMessage().getFromUser().getUser_id();
        if (!TextUtils.isEmpty(friendUid) && HnUserControl.getInstance().isMe(friendUid)
                && "intimacy_relation".equals(messageInfo.getImMessage().getMsgType())) {
            mChatFragment.chatLog().add(messageInfo);
            mChatFragment.chatLogAdapter().notifyItemInserted(mChatFragment.chatLog().size());
            setScrollToPosition(false, 0);
            return;
        }
        if ("notice".equals(messageInfo.getImMessage().getMsgType())
                || (!TextUtils.isEmpty(friendUid) && mFriendBean.getFriendUid().equals(friendUid))) {
            if (messageInfo.getImMessage().getFromUser() == null) {
                messageInfo.getImMessage().setFromUser(new IMMessageImpl.UserBean());
            }
            messageInfo.getImMessage().getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
            messageInfo.getImMessage().getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
            mChatFragment.chatLog().add(messageInfo);
            mChatFragment.chatLogAdapter().notifyItemInserted(mChatFragment.chatLog().size());
            setScrollToPosition(false, 0);
        } else if ("order".equals(messageInfo.getImMessage().getMsgType())) {
            if (mFriendBean == null) return;
            if (!mFriendBean.getFriendUid().equals(friendUid) && !mFriendBean.getFriendUid().equals(messageInfo.getImMessage().getToUser().getUser_id())) {
                return;
            }
            if (messageInfo.getImMessage().getFromUser() == null) {
                messageInfo.getImMessage().setFromUser(new IMMessageImpl.UserBean());
            }
            messageInfo.getImMessage().getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
            messageInfo.getImMessage().getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
            mChatFragment.chatLog().add(messageInfo);
            mChatFragment.chatLogAdapter().notifyItemInserted(mChatFragment.chatLog().size());
            setScrollToPosition(false, 0);
        } else if ("voice_call".equals(messageInfo.getImMessage().getMsgType())) {
            if (!mFriendBean.getFriendUid().equals(messageInfo.getImMessage().getToUser().getUser_id())) {
                return;
            }
            if (messageInfo.getImMessage().getFromUser() == null) {
                messageInfo.getImMessage().setFromUser(new IMMessageImpl.UserBean());
            }
            messageInfo.getImMessage().getFromUser().setUser_frame_source(mFriendBean.getUser_frame_source());
            messageInfo.getImMessage().getFromUser().setUser_bubble_info(mFriendBean.getUser_bubble_info());
            mChatFragment.chatLog().add(messageInfo);
            mChatFragment.chatLogAdapter().notifyItemInserted(mChatFragment.chatLog().size());
            setScrollToPosition(false, 0);
        } else if ("intimacy_relation".equals(messageInfo.getImMessage().getMsgType())) {
        }
    }

    /**
     * A refresh scrolls to the bottom when the list is not empty. A load-more keeps the old first
     * item in view by scrolling to size. For example, with 10 items, a page of 20 makes 30 items;
     * 29 > 20, so index 20, the former first item, is shown.
     */
    private void setScrollToPosition(boolean isLoadMore, int size) {
        if (isFinishing() || mChatFragment.chatLog() == null) return;
        if (mChatFragment == null) return;
        if (!isLoadMore) {
            if (!mChatFragment.chatLog().isEmpty()) {
                mChatFragment.scrollChatLogBottom();
            }
        } else {
            if (mChatFragment.chatLog().size() > 1 && (mChatFragment.chatLog().size() - 1) > size) {
                mChatFragment.scrollToPosition(size);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the open-chat preference and unregisters from EventBus, matching the registration
        // in onCreateNew.
        HnPrefUtils.setString("NOW_PRIVITE_CHAT_ID", "");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取对方用户最新数据
     */
    public void getUserMessageDetail(String userId) {
        // Stores the peer detail in mUserBean. It sets the new-user icon, the service icon for the
        // super-admin group and the online label. The bubble and frame are copied onto mFriendBean
        // so later incoming items use them. The in-room banner is shown when the room id is not
        // "0" and the open flag is "Y", and the follow button is refreshed. Failures are ignored.
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("to_user_id", userId);
        ((PostRequest) ((PostRequest) OkGo.<HnUserMessageDetailModel>post(NetConstant.setHttpUrl("/user/user/index"))
                .params(hnHashMap))
                .isMultipart(true))
                .execute(new JsonCallback<HnUserMessageDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnUserMessageDetailModel model, String message) {
                        if (isFinishing()) return;
                        mUserBean = model.getD();
                        if (model.getD() != null && model.getD().getUserShowNew()) {
                            HnLevelUtil.setNewUserIcon(mTvTitleName, model.getD().getUser_agent_category());
                        } else {
                            if (mTvTitleName != null) {
                                mTvTitleName.setLeftDrawable(0);
                            }
                        }
                        mIvService.setVisibility(HnUserControl.getInstance().isSuperAdmin(mUserBean.getUser_group_flg()) ? View.VISIBLE : View.GONE);
                        if (mTvOnlineType != null)
                            mTvOnlineType.setVisibility("Y".equals(mUserBean.getUser_online_flg()) ? View.VISIBLE : View.GONE);
                        if (mFriendBean == null) {
                            mFriendBean = new HnChatFriendMsgBean();
                        }
                        mFriendBean.setUser_bubble_info(mUserBean.getUser_bubble_info());
                        mFriendBean.setUser_frame_source(mUserBean.getUser_frame_source());
                        if (mUserBean.getUser_enter_room() != null && !"0".equals(mUserBean.getUser_enter_room().getRoom_id()) && "Y".equals(mUserBean.getUser_enter_room().getRoom_open_flg())) {
                            if (mChatFragment != null)
                                mChatFragment.showInRoom(true, mUserBean.getUser_enter_room().getRoom_id(), mUserBean.getUser_enter_room().getRoom_cover());
                        } else {
                            if (mChatFragment != null)
                                mChatFragment.showInRoom(false, "", "");
                        }
                        setFollowState(mUserBean.getUser_follow_flg());
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errMsg) {
                        if (isFinishing()) return;
                    }

                });
    }

    /**
     * Sends the "three_consecutive_replies" notification for the peer and ignores both outcomes.
     */
    public void getMessageNotify() {
        HnHashMap map = new HnHashMap();
        map.put("to_user_id", mFriendBean.getFriendUid());
        map.put("category", "three_consecutive_replies");
        ((PostRequest) ((PostRequest) OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/message/notificationSend"))
                .params(map))
                .isMultipart(true))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestFailure(int errCode, String errMsg) {
                    }

                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String message) {
                    }
                });
    }

    /**
     * "Y" (already following) hides the button; any other value, null included, shows it with the
     * unfollow icon.
     */
    private void setFollowState(String state) {
        if (mIvFollow == null) {
            return;
        }
        if ("Y".equals(state)) {
            mIvFollow.setVisibility(View.GONE);
            mIvFollow.setImageResource(R.drawable.icon_userhome_follow_black);
        } else {
            mIvFollow.setVisibility(View.VISIBLE);
            mIvFollow.setImageResource(R.drawable.icon_userhome_unfollow_black);
        }
    }

    @Override
    public void requesting() {
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String action, String positionText, Object o) {
        if (isFinishing()) {
            return;
        }
        if (mSkillBiz == null) return;
        done();
        if ("OrderUserConfirmFinish".equals(action) || "OrderUserFinish".equals(action)) {
            if ("OrderUserFinish".equals(action)) {
                setTipDialog("交易成功", HnTipDialog.ICON_TYPE_SUCCESS);
            } else {
                HnToastUtils.showToastShort("订单完成");
            }
            final int pos = Integer.parseInt(positionText);
            if (pos >= mChatFragment.chatLog().size()) return;
            if (pos == -1) return;
            try {
                mChatFragment.chatLog().get(pos).getImMessage().getOrder().setAction_status(1);
                mChatFragment.chatLogAdapter().notifyItemChanged(pos);
                final IMMessageImpl imMessage = mChatFragment.chatLog().get(pos).getImMessage();
                HnSkillOrderCommentDialog.newInstance(imMessage.getOrder().getOrder_id(),
                        imMessage.getFromUser().getUser_avatar(),
                        imMessage.getFromUser().getUser_nickname(),
                        imMessage.getOrder().getSkill_name(),
                        imMessage.getOrder().getSkill_id(), false).show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("OrderApplyFinish".equals(action)) {
            final int pos = Integer.parseInt(positionText);
            if (pos == -1) return;
            if (pos >= mChatFragment.chatLog().size()) return;
            try {
                mChatFragment.chatLog().get(pos).getImMessage().getOrder().setAction_status(1);
                mChatFragment.chatLogAdapter().notifyItemChanged(pos);
            } catch (Exception e) {

            }
        } else if ("OrderAccept".equals(action)) {
            final int pos = Integer.parseInt(positionText);
            if (pos == -1) return;
            if (pos >= mChatFragment.chatLog().size()) return;
            try {
                mChatFragment.chatLog().get(pos).getImMessage().getOrder().setAction_status(1);
                mChatFragment.chatLogAdapter().notifyItemChanged(pos);
            } catch (Exception e) {

            }
        } else if ("OrderSendStart".equals(action)) {
            final int pos = Integer.parseInt(positionText);
            if (pos == -1) return;
            if (pos >= mChatFragment.chatLog().size()) return;
            try {
                mChatFragment.chatLog().get(pos).getImMessage().getOrder().setAction_status(1);
                mChatFragment.chatLogAdapter().notifyItemChanged(pos);
            } catch (Exception e) {

            }
        } else if ("CallVoiceUser".equals(action)) {
            // The call screen opens only when the response names a matched recipient user.
            HnCallUserModel model = (HnCallUserModel) o;
            if (model.getD() != null) {
                if (model.getD().getRecipient_match_user() != null) {
                    HnCallVoiceActivity.luncher(this, model.getD(), true);
                }
            }
        } else if ("SkillChatInfo".equals(action)) {//技能信息
            // A non-empty skill list shows the skill strip. Otherwise, when both the user info and
            // the visit stats are present, the profile card is shown. If neither applies, both are
            // hidden.
            HnChatSkillModel model = (HnChatSkillModel) o;
            if (model != null && model.getD() != null) {
                if (model.getD().getSkill_list() != null && model.getD().getSkill_list().size() > 0) {
                    mSkillAdapter.setList(model.getD().getSkill_list());
                    mRecyclerSkill.setVisibility(View.VISIBLE);
                    mRlUser.setVisibility(View.GONE);
                } else if (model.getD().getTo_user_info() != null && model.getD().getVisit_stat() != null) {//用户信息
                    mRecyclerSkill.setVisibility(View.GONE);
                    mRlUser.setVisibility(View.VISIBLE);

                    initExpandView(model.getD().getVisit_stat());

                    // Empty constellation, profession and city show placeholder text instead of an
                    // empty label.
                    if (TextUtils.isEmpty(model.getD().getTo_user_info().getUser_constellation())) {
                        mTvStar.setText("保密");
                    } else {
                        mTvStar.setText(model.getD().getTo_user_info().getUser_constellation() + "");
                    }
                    if (TextUtils.isEmpty(model.getD().getTo_user_info().getUser_profession())) {
                        mTvJob.setText("职位：保密");
                    } else {
                        mTvJob.setText("职位：" + model.getD().getTo_user_info().getUser_profession());
                    }
                    if (TextUtils.isEmpty(model.getD().getTo_user_info().getUser_city())) {
                        mTvCity.setText("城市：保密");
                    } else {
                        mTvCity.setText("城市：" + model.getD().getTo_user_info().getUser_city());
                    }

                    FrescoExtKt.setControllerDefUrl(mIvUserHead, model.getD().getTo_user_info().getUser_avatar());

                    // Selected is true for any gender value other than "male", empty included, on
                    // each of the four labels.
                    if (mTvStar != null)
                        mTvStar.setSelected(!"male".equals(model.getD().getTo_user_info().getUser_gender()));
                    if (mTvJob != null)
                        mTvJob.setSelected(!"male".equals(model.getD().getTo_user_info().getUser_gender()));
                    if (mTvCity != null)
                        mTvCity.setSelected(!"male".equals(model.getD().getTo_user_info().getUser_gender()));
                    if (mTvSexAndAge != null) {
                        mTvSexAndAge.setSelected(!"male".equals(model.getD().getTo_user_info().getUser_gender()));
                        mTvSexAndAge.setText(DateUtils.getAge(model.getD().getTo_user_info().getUser_birth()) + "");
                    }
                } else {
                    if (mRecyclerSkill != null) {
                        mRecyclerSkill.setVisibility(View.GONE);
                    }
                    if (mRlUser != null) {
                        mRlUser.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Hides the toggle when there are no stats. It inflates a new gold-info view each time, resets
     * the card to collapsed and hidden, and fills it. The toggle click is throttled to once per
     * 1000 ms and switches between collapse and expandWithBg, changing the label and selected
     * state with it.
     */
    private void initExpandView(List<HnChatSkillModel.DBean.VisitStatBean> visitStat) {
        if (tvExpand == null) {
            return;
        }
        if (visitStat == null || visitStat.size() <= 0) {
            tvExpand.setVisibility(View.GONE);
            return;
        } else {
            tvExpand.setVisibility(View.VISIBLE);
        }
        if (evUserInfo != null) {
            View user_gold = getLayoutInflater().inflate(R.layout.expand_chat_gold_info, null);
            rvGoldInfo = user_gold.findViewById(R.id.rvGoldInfo);
            evUserInfo.setContentView(user_gold);
        }
        if (rvGoldInfo != null) {
            rvGoldInfo.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rvGoldInfo.setHasFixedSize(true);
            mGoldAdapter = new HnSkillChatGoldInfoAdapter();
            rvGoldInfo.setAdapter(mGoldAdapter);
        }
        if (tvExpand != null) {
            if (evUserInfo != null) {
                tvExpand.setText("展开");
                tvExpand.setSelected(true);
                evUserInfo.setExpand(false);
                evUserInfo.setVisibility(View.GONE);
            }
        }
        if (mGoldAdapter != null) {
            mGoldAdapter.setList(visitStat);
        } else {
            if (evUserInfo != null) {
                evUserInfo.setExpand(false);
            }
        }
        if (tvExpand != null) {
            ExtKt.onClick(tvExpand, 1000L, obj -> {
                if (rvGoldInfo == null) {
                    return null;
                }
                if (evUserInfo != null && tvExpand != null) {
                    if (evUserInfo.isExpand()) {
                        evUserInfo.collapse();
                        tvExpand.setText("展开");
                        tvExpand.setSelected(true);
                    } else {
                        evUserInfo.expandWithBg();
                        tvExpand.setText("收起");
                        tvExpand.setSelected(false);
                    }
                }
                return null;
            });
        }
    }

    @Override
    public void requestFail(String action, int errCode, String errMsg) {
        if (isFinishing()) {
            return;
        }
        if (mSkillBiz == null) return;
        done();
        if ("OrderApplyFinish".equals(action) && errCode == 10078) {
            HnToastUtils.showCenterToast(errMsg);
        } else if ("OrderUserConfirmFinish".equals(action) || "OrderAccept".equals(action) || "OrderSendStart".equals(action) || "OrderDetail".equals(action) || "OrderApplyFinish".equals(action)) {
            HnToastUtils.showToastShort(errMsg);

            final int pos = errCode;
            if (pos == -1) return;
            if (pos >= mChatFragment.chatLog().size()) return;

            mChatFragment.chatLog().get(pos).getImMessage().getOrder().setAction_status(1008);
            mChatFragment.chatLogAdapter().notifyItemChanged(pos);
        } else if ("SkillChatInfo".equals(action)) {
            if (mRecyclerSkill != null) {
                mRecyclerSkill.setVisibility(View.GONE);
            }
            if (mRlUser != null) {
                mRlUser.setVisibility(View.GONE);
            }
        } else if ("CallVoiceUser".equals(action)) {
            CommDialog.newInstance(this)
                    .setRightText("知道了")
                    .setContent(errMsg).setClickListen(new CommDialog.OneSelDialog() {
                @Override
                public void sureClick() {
                }
            })
                    .show();
        } else {
            HnToastUtils.showCenterToast(errMsg);
        }
    }

    /**
     * 赠送礼物
     */
    @Override
    public void onSuccess(HnGiftSendSucceccBean hnGiftSendSucceccBean) {
        // A gift sent from the dialog becomes a gift message that is shown and sent.
        pushGiftMsg(hnGiftSendSucceccBean);
    }

    //通话界面发送礼物
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onCallVoiceSendGift(HnCallVoiceSendGiftEventBusBean bus) {
        // Gifts sent from the call screen are built the same way but only added to the list; no
        // sendMessage call is made here.
        if (bus == null) {
            return;
        }
        if (bus.getHnGiftSendSucceccBean() == null) {
            return;
        }
        HnGiftSendSucceccBean hnGiftSendSucceccBean = bus.getHnGiftSendSucceccBean();
        IMMessageImpl imMessage = MessageBuilder.createGiftMessage(mFriendBean.getFriendUid(), "p2p", hnGiftSendSucceccBean);
        if (imMessage.getGift() != null && !TextUtils.isEmpty(hnGiftSendSucceccBean.getGift_source())) {
            imMessage.getGift().setGift_source(hnGiftSendSucceccBean.getGift_source());
        }
        //设置阅后即焚设置用户信息
        setMessageUserAndDestory(imMessage, false);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        mChatFragment.addItemMsgUI(messageInfo);
    }

    /**
     * Copies the gift source onto the message when both are present, then shows the bubble and
     * sends it.
     */
    private void pushGiftMsg(HnGiftSendSucceccBean hnGiftSendSucceccBean) {
        IMMessageImpl imMessage = MessageBuilder.createGiftMessage(mFriendBean.getFriendUid(), "p2p", hnGiftSendSucceccBean);
        if (imMessage.getGift() != null && !TextUtils.isEmpty(hnGiftSendSucceccBean.getGift_source())) {
            imMessage.getGift().setGift_source(hnGiftSendSucceccBean.getGift_source());
        }
        //设置阅后即焚设置用户信息
        setMessageUserAndDestory(imMessage, false);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        mChatFragment.addItemMsgUI(messageInfo);
        sendMessage(messageInfo, false);
    }

    //赠送礼物墙数据
    @Override
    public void onWall(String roomOrPostId, String userId, String userName, String userAvatar,
                       ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micData,
                       String sendType, boolean publicChat, boolean inRoom, HnGiftEvent selectGift) {
        // Opens the gift wall with the values it received and the same listener, so gifts sent
        // from it also come back through onSuccess.
        HnGiftWallDialog.newInstance(roomOrPostId, userId, userName, userAvatar, micData, sendType, publicChat, inRoom,
                selectGift).setOnSendGiftListener(this).show(getSupportFragmentManager(), "");
    }

    /**
     * Builds a red packet message carrying the coin amount and state, shows it and sends it.
     */
    private void sendRedpacketMessage(String edContent, String num, String methond) {
        IMMessageImpl imMessage = MessageBuilder.createRedpacketMessage(mFriendBean.getFriendUid(), "p2p", edContent);
        imMessage.setRepacket_coin(num);
        imMessage.setRepacket_state(methond);
        //设置用户信息，阅后即焚
        setMessageUserAndDestory(imMessage, false);
        MessageInfo messageInfo = new MessageInfo(imMessage);
        mChatFragment.addItemMsgUI(messageInfo);
        sendMessage(messageInfo, false);
    }

    /**
     * 关闭举报pop
     */
    private void dismissFunTip() {
        // Closes the current menu and clears the field so the next showFunPop starts fresh;
        // exceptions from dismissTip are ignored.
        try {
            if (mFunPop != null) {
                mFunPop.dismissTip();
                mFunPop = null;
            }
        } catch (Exception ignored) {
        }
    }

    private TransformersTip mFunPop;

    /**
     * Only one menu is kept, so the previous one is closed first. The forbid item is shown only to
     * a master account. The block label follows the current block flag. Remarks renames the title
     * on success, and report, forbid and block each close the menu first.
     */
    private void showFunPop(View mView) {
        dismissFunTip();
        mFunPop = new TransformersTip(mView, R.layout.pop_private_chat_fun) {
            @Override
            protected void initView(View view) {
                if (!HnUserControl.getInstance().meIsMaster()) {
                    view.findViewById(R.id.mTvForbid).setVisibility(View.GONE);
                }
                TextView mTvBlack = (TextView) view.findViewById(R.id.mTvBlack);
                if (mUserBean != null && "Y".equals(mUserBean.getUser_black_flg())) {
                    mTvBlack.setText(R.string.room_black_cancel);
                } else {
                    mTvBlack.setText(R.string.room_black_set);
                }
                view.findViewById(R.id.mTvRemarks).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HnRemarksDialog.newInstance(mFriendBean.getFriendName()).setOnItemClickListener(new HnRemarksDialog.OnSubmitClickListener() {
                            @Override
                            public void itemClick(String remarks) {
                                HnUserControl.getInstance().setRemarks(mFriendBean.getFriendUid(), remarks, new HnUserControl.OnUserHandlerListener() {
                                    @Override
                                    public void onSuccess() {
                                        mTvTitleName.setText(remarks);
                                        HnToastUtils.showCenterToast("修改备注成功");
                                    }

                                    @Override
                                    public void onError(int errCode, String errMsg) {
                                        HnToastUtils.showCenterToast(errMsg);
                                    }
                                });
                            }
                        }).show(getSupportFragmentManager(), "communityRemark");

                        mFunPop.dismissTip();
                    }
                });
                view.findViewById(R.id.mTvForbid).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissFunTip();
                        if (mFriendBean == null || mUserBean == null) return;
                        HnUserForbiddenActivity.luncher(HnChatActivity.this, mUserBean.getUser_id(), mUserBean.getUser_nickname());
                    }
                });
                view.findViewById(R.id.mTvReport).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissFunTip();
                        if (mFriendBean == null) return;
                        HnRoomReportActivity.luncher(HnChatActivity.this,
                                mFriendBean.getFriendUid(),
                                mFriendBean.getFriendName(),
                                false);

                    }
                });
                view.findViewById(R.id.mTvBlack).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissFunTip();
                        if (mFriendBean == null || mUserBean == null) return;
                        // Flag "N" asks for confirmation, and blocking happens on the right
                        // button. Any other value unblocks at once.
                        if ("N".equals(mUserBean.getUser_black_flg())) {//设置黑名单
                            CommDialog.newInstance(HnChatActivity.this).setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {
                                    setBlack(mFriendBean.getFriendUid());
                                }

                                @Override
                                public void leftClick() {

                                }
                            }).setContent(HnUiUtils.getString(R.string.user_home_black_content)).showDialog();
                        } else {
                            //取消
                            setBlack(mFriendBean.getFriendUid());
                        }
                    }
                });
            }
        //弹窗参数设置
        }.setBgColor(ContextCompat.getColor(this, R.color.white))
                .setShadowColor(Color.parseColor("#192B273A"))
                .setArrowHeightDp(6)
                .setRadiusDp(4)
                .setTipGravity(TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT)
                .setTipOffsetXDp(-8)
                .setTipOffsetYDp(-10)
                .setArrowOffsetXDp(0)
                .setArrowOffsetYDp(0)
                .setArrowGravity(TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_LEFT)
                .setShadowSizeDp(4)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
    }

    /**
     * Sends the current block flag and flips it on success, but only when the answered uid is this
     * peer. For example, "N" is sent, the reply is "N", and the flag becomes "Y" with the
     * "blocked" toast.
     */
    private void setBlack(String mUserId) {
        HnUserControl.getInstance().setBlackState(mUserId, mUserBean.getUser_black_flg(), new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String userId, String blackFlag, Object object) {
                if (isFinishing()) return;
                if (mUserId.equals(userId)) {
                    if ("Y".equals(blackFlag)) {
                        mUserBean.setUser_black_flg("N");
                        HnToastUtils.showCenterToast(R.string.have_cancel);
                    } else {
                        mUserBean.setUser_black_flg("Y");
                        HnToastUtils.showCenterToast(R.string.have_black);
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (isFinishing()) return;
                HnToastUtils.showCenterToast(errMsg);
            }
        });
    }
}

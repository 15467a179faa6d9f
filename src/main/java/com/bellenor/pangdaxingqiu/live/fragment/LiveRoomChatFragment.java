/*
 * Drives the public chat panel of a live room. It fills a RecyclerView with chat entries, sends
 * the user's text through HnRoomBiz, and reacts when entries are tapped. initView reads the
 * fragment arguments, registers with EventBus and builds the adapter and input dialog; initData
 * then refreshes the list and, on a first join, appends the room notices. Incoming messages arrive
 * as EventBus events and are appended by addChatPublicMsg, which also caps the list and drives the
 * unread hint. The scroll flag and unread counter are shared by the touch listener, the scroll
 * listener, setNewMsgGone and both addChatPublicMsg overloads, and together they decide whether
 * new entries scroll the list down or only raise the hint.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.model.HnRoomChatRecordModel;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomChatFragment extends BaseFragment implements BaseRequestStateListener {
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private HnRoomBiz mRoomBiz;
    /**
     * Entry list handed to the adapter in initAdapter; addPublicChatSysData appends to it directly
     * rather than through the adapter's addData.
     */
    private List<HnRoomPublicChatBean> mPublicData = new ArrayList<>();
    private String mRoomId;
    // 输入弹窗
    private HnInputTextDialog mInputDialog;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    /**
     * True once the user has touched or dragged the list away from the bottom; while true, new
     * entries raise the unread hint instead of scrolling the list.
     */
    private boolean mRecyclerMsgScroll = false;
    /**
     * Number of entries received while mRecyclerMsgScroll was true; it is shown in the hint text
     * and reset to 0 whenever the list returns to the bottom.
     */
    private int mRecyclerMsgNewNum = 0;
    /**
     * Decides whether cached chat is cleared or restored in initAdapter and whether the welcome
     * and mic-mode entries are added, so it must be set before initAdapter runs, which initView
     * does.
     */
    private boolean isFirstJoin = true;

    /**
     * Packs the room id, join flag and room bean under the keys "mRoomId", "join" and "bean",
     * which initView reads back; a key renamed here must be renamed there too.
     */
    public static LiveRoomChatFragment newInstance(String mRoomId, TtEnterRoomMessageModel.DBean bean, boolean join) {
        Bundle args = new Bundle();
        LiveRoomChatFragment fragment = new LiveRoomChatFragment();
        args.putString("mRoomId", mRoomId);
        args.putBoolean("join", join);
        args.putParcelable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册
        }
        // The default of getBoolean is evaluated eagerly, so mRoomBean must be non-null here even
        // though the "join" key, always present when the fragment comes from newInstance, makes
        // the bean's own flag only a fallback.
        mRoomId = getArguments().getString("mRoomId");
        mRoomBean = getArguments().getParcelable("bean");
        // 是否主动进入的房间
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        // The biz reports to this fragment's requestSuccess and requestFail, which dispatch on the
        // tag; initAdapter must come after the isFirstJoin assignment because it reads that flag.
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        initAdapter();
        // 初始化输入弹窗
        initInputDialog();
    }

    @Override
    protected void initData() {
        // Redraws the list and jumps to the last entry without animation, then, only for a first
        // join with a known room id, appends the notice, welcome and mic-mode entries.
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.notifyDataSetChanged();
            if (mPublicChatAdapter.getItemCount() > 0 && mRecycler != null) {
                mRecycler.scrollToPosition(mPublicChatAdapter.getData().size() - 1);
            }
        }
        if (isFirstJoin && mRoomBiz != null && !TextUtils.isEmpty(mRoomId)) {
            // 主动进入房间 公屏增加公告类型的消息
            addPublicChatSysData(isFirstJoin);
        }
    }

    /**
     * Sets the top margin of the root layout in pixels; the cast requires rlRoot to sit inside a
     * LinearLayout, and the early return covers calls made while no view is bound.
     */
    public void resetMarginTop(int margin) {
        if (rlRoot == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlRoot.getLayoutParams();
        layoutParams.topMargin = margin;
        rlRoot.setLayoutParams(layoutParams);
    }

    /**
     * Empties the adapter's data, re-adds system entries as for a first entry, then redraws; the
     * notice lines are always re-added here, while the welcome and mic-mode lines still depend on
     * isFirstJoin.
     */
    public void clearPublicData() {
        mPublicChatAdapter.getData().clear();
        addPublicChatSysData(true);
        mPublicChatAdapter.notifyDataSetChanged();
    }

    // 初始化弹窗
    private void initInputDialog() {
        // Builds the text input dialog and wires its send callback to the room API; the fast-chat
        // phrases come from mRoomBean, so the bean must be set first. showInputMsgDialog and the
        // at-user path rebuild the dialog if it is null.
        mInputDialog = HnInputTextDialog.newInstance().setOnInputTextSendListener(new HnOnInputTextSendListener() {
            @Override
            public void onTextSend(String message, boolean anonymousFlag, boolean isHomeMsg) {
                // 防止回收不成功 为空了
                if (mActivity == null) return;
                if (TextUtils.isEmpty(mRoomId)) {
                    return;
                }
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // The request carries its own listener, so results of sends made here never reach
                // the fragment's requestSuccess or requestFail.
                mRoomBiz.sendRoomPubMsg(mRoomId, message, anonymousFlag, new BaseRequestStateListener() {
                    @Override
                    public void requesting() {

                    }

                    @Override
                    public void requestSuccess(String tag, String msg, Object model) {
                        // 防止回收不成功 为空了
                        if (mActivity == null || mActivity.isFinishing()) return;
                        if (mRoomBiz == null) return;
                        mActivity.done();
                        // The cast assumes the send call returns a TtRoomSendMessageModel; its
                        // push data goes to LiveRoomActivity.matchImMessage, and nothing is added
                        // to the list here.
                        TtRoomSendMessageModel sendModel = (TtRoomSendMessageModel) model;
                        if (sendModel.getD() != null) {
                            //匹配IM消息
                            if (sendModel.getD().getMsg_push_data() != null) {
                                if (getActivity() instanceof LiveRoomActivity) {
                                    ((LiveRoomActivity) getActivity()).matchImMessage(sendModel.getD().getMsg_push_data());
                                }
                            }
                        }
                    }

                    @Override
                    public void requestFail(String tag, int code, String msg) {
                        if (mActivity == null || mActivity.isFinishing()) return;
                        mActivity.done();
                        // For code 10089 the typed message is kept: it becomes a normal chat entry
                        // flagged forbidden, carrying the server message and the current user's
                        // profile fields, and is posted on EventBus, where roomMsgForbiddenAdd in
                        // this fragment appends it through addChatPublicMsg. Any other code only
                        // shows the server message as a toast.
                        if (code == 10089) {
                            // 被禁言 在公屏显示被拦截的消息
                            if (HnUserControl.getInstance().getUserInfo() == null) return;
                            EventBus.getDefault().post(new RoomMsgSendModel(new HnRoomPublicChatBean.Builder()
                                    .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                    .setIsForbidden(true)
                                    .setForbiddenMsg(msg)
                                    .setContent(message)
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
                                    .build()));
                        } else {
                            HnToastUtils.showToastShort(msg);
                        }
                    }
                });

            }

            @Override
            public void onTextMsg(String message) {
            }
        }).setHintText(HnUiUtils.getString(R.string.please_input_chat_room), false);
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }

    // 修改关注状态
    public void changeFollowStatus(String user_follow_flg) {
        // Stores the new follow flag on the room bean, then sets the follow flag on every entry of
        // item type 23 and redraws the whole list; with no adapter only the bean is updated.
        if (mRoomBean != null) {
            mRoomBean.setUser_follow_flg(user_follow_flg);
        }
        if (mPublicChatAdapter == null) return;
        for (int i = 0; i < mPublicChatAdapter.getData().size(); i++) {
            if (23 == mPublicChatAdapter.getItem(i).getItemType()) {
                mPublicChatAdapter.getItem(i).setFollowFlg(true);
            }
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Appends system entries to the end of mPublicData in a fixed order: system notice, msg_show
     * text, welcome line, mic-mode line. firstEnter gates the first two, each only when its text
     * is non-empty, while the field isFirstJoin gates the last two. For example, with an empty
     * notice, msg_show "hi", a welcome word of "  " and room_live_model "free", a first join adds
     * three entries: the "hi" notice, the default greeting and the free-mic line.
     */
    private void addPublicChatSysData(boolean firstEnter) {
        if (firstEnter) {
            if (!TextUtils.isEmpty(mRoomBean.getSystem_notice())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent(mRoomBean.getSystem_notice())
                        .build());
            }
            if (!TextUtils.isEmpty(mRoomBean.getMsg_show())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent(mRoomBean.getMsg_show())
                        .build());
            }
        }
        // A null, empty or whitespace-only welcome word falls back to the fixed greeting;
        // otherwise the word is shown as given, untrimmed.
        if (isFirstJoin) {
            // 显示欢迎词
            if (TextUtils.isEmpty(mRoomBean.getRoom_welcome_word()) || TextUtils.isEmpty(mRoomBean.getRoom_welcome_word().trim())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_LIVE_ROOM_TOPIC)
                        .setContent("欢迎来到我的直播间，很高兴认识你！")
                        .build());
            } else {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_LIVE_ROOM_TOPIC)
                        .setContent(mRoomBean.getRoom_welcome_word())
                        .build());
            }
        }
        // Only the exact value "free" selects the free-mic text; any other value, null included,
        // gives the queued-mic text.
        if (isFirstJoin) {
            mPublicData.add(new HnRoomPublicChatBean.Builder()
                    .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                    .setContent("free".equals(mRoomBean.getRoom_live_model()) ? "当前房间为自由麦模式" : "当前房间为排麦模式")
                    .build());
        }
    }

    /**
     * Prepares the list before the adapter is created, so the adapter starts with either nothing
     * or the cached entries, then installs layout, spacing, click handling and the scroll tracking
     * that feeds the unread hint.
     */
    private void initAdapter() {
        // 首次进入时清除缓存的公屏消息
        if (isFirstJoin) {
            HnRoomPublicChatUtils.getInstance().clearPublicData();
        } else {
            // 不是第一次进入的时候  将历史消息中 存在 剩余部分的 先添加上
            mPublicData.addAll(HnRoomPublicChatUtils.getInstance().getPublicData());
        }
        ExtKt.cancelTwinkle(mRecycler);
        //设置布局管理器
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        //设置分割线
        mRecycler.addItemDecoration(new HnSpacesLinearDecoration(HnDimenUtil.dp2px(mActivity, 8.0F)));
        // At this point the list holds only cached entries or nothing; system entries are appended
        // later by initData or the chat record response.
        mPublicChatAdapter = new HnRoomPublicChatAdapter(mPublicData);
        mRecycler.setAdapter(mPublicChatAdapter);
        // 公屏的点击事件
        mPublicChatAdapter.setOnItemChildClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            // Positions at or past the adapter's data count are ignored so a click cannot read a
            // missing item. The receiver name opens the home page for getUserMicId, the sender
            // name the one for getUserId.
            if (position >= mPublicChatAdapter.getDefItemCount())
                return;
            int i = view.getId();
            if (i == R.id.mTvCollectRoom) {
                "Y".equals(mRoomBean.getCollect_flg());

            } else if (i == R.id.mTvIncomeName) {
                HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserMicId());

            } else if (i == R.id.mTvSendName) {
                HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserId());
            }
        });
        mPublicChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Dispatch on the tapped entry's item type: 14 opens LyRedpacketDetailActivity
                // with the mic user's avatar and name, 16 may open another room, 15 opens a user
                // card, 13 opens details or the open dialog, and every other type except 9 opens
                // the user card when the entry has a user id.
                if (position >= mPublicChatAdapter.getDefItemCount())
                    return;
                // This check is not part of the else-if chain below, so a type-14 item returns
                // right after opening the details.
                if (14 == mPublicChatAdapter.getItem(position).getItemType()) {
                    LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(),
                            mPublicChatAdapter.getItem(position).getUserMicAvatar(), mPublicChatAdapter.getItem(position).getUserMicName(),
                            mPublicChatAdapter.getItem(position).getContent());
                    return;
                }
                if ((16 == mPublicChatAdapter.getItem(position).getItemType())) {
                    // An entry pointing at the current room does nothing; only a non-empty current
                    // room id that differs from the entry's leads to HnRoomEnterActivity with the
                    // entry's room and user id.
                    if (!TextUtils.isEmpty(mRoomId) && !mRoomId.equals(mPublicChatAdapter.getItem(position).getRoomId())) {
                        HnRoomEnterActivity.luncher(getActivity(), mPublicChatAdapter.getItem(position).getRoomId(),
                                false, "", mPublicChatAdapter.getItem(position).getUserId());
                    }
                } else if ((15 == mPublicChatAdapter.getItem(position).getItemType())) {
                    if (!TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                        showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                    }
                } else if ((13 == mPublicChatAdapter.getItem(position).getItemType())) {
                    // 已领取或已结束的红包 查看领取详情
                    if ("normal".equals(mPublicChatAdapter.getItem(position).getRepacketType()) ||
                            "repeatGet".equals(mPublicChatAdapter.getItem(position).getRepacketType()) ||
                            "over".equals(mPublicChatAdapter.getItem(position).getRepacketType())) {
                        LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(),
                                mPublicChatAdapter.getItem(position).getUserAvater(), mPublicChatAdapter.getItem(position).getUserName(), mPublicChatAdapter.getItem(position).getContent());
                        return;
                    }
                    // Any other packet type builds the bean the open dialog needs from the tapped
                    // entry, with the room id taken from this fragment and get type "room".
                    HnEnterRoomRedpacketBean.DataBean bean = new HnEnterRoomRedpacketBean.DataBean();
                    HnRoomPublicChatBean chatBean = mPublicChatAdapter.getItem(position);
                    bean.setRoom_id(mRoomId);
                    bean.setContent(chatBean.getContent());
                    bean.setDuraiont_time("0");// 过期时间给0s
                    bean.setUser_id(chatBean.getUserId());
                    bean.setUser_avatar(chatBean.getUserAvater());
                    bean.setUser_nickname(chatBean.getUserName());
                    bean.setT_id(chatBean.getRepacketId());
                    bean.setGet_type("room");
                    // 红包属性
                    bean.setRedpacketType(chatBean.getRepacketType());
                    bean.setRedpacketMsg(chatBean.getRedpacketMsg());
                    LyRedpacketOpenDialog.Companion.newInstance(bean).setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                        @Override
                        public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean bean, String type, String msg) {
                            // The dialog's outcome is written back onto the same entry so its row
                            // redraws: "return" becomes "over" and "repeatGet" becomes "normal",
                            // both of which later route taps to the detail screen, and any other
                            // type is stored unchanged. The row is found again with indexOf
                            // because the position may have shifted since the tap.
                            chatBean.setRedpacketMsg(msg);
                            switch (type) {
                                case "return":
                                    chatBean.setRepacketType("over");
                                    break;
                                case "repeatGet":
                                    chatBean.setRepacketType("normal");
                                    break;
                                default:
                                    chatBean.setRepacketType(type);
                                    break;
                            }
                            mPublicChatAdapter.notifyItemChanged(mPublicChatAdapter.getData().indexOf(chatBean));
                        }
                    }).show(mActivity.getSupportFragmentManager(), "");
                } else if (!(9 == mPublicChatAdapter.getItem(position).getItemType())) {
                    if (!TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                        showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                    }
                }
            }
        });
        /*** 设置列表滚动监听 */
        // 手指触摸列表
        mRecycler.setOnTouchListener((view, event) -> {
            // Touch events only set or clear the scroll flag; returning false leaves the event to
            // the RecyclerView, so scrolling itself is unaffected. Down and move count as leaving
            // the bottom even for a plain tap; on up, the flag is cleared again if the list cannot
            // scroll further down, that is, it still rests at the bottom.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecyclerMsgScroll = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // 说明触摸了 但是没有向上滚动
                    if (!mRecycler.canScrollVertically(1)) {
                        // 滚动状态恢复
                        mRecyclerMsgScroll = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 说明已经脱离底部 可以进行消息消息未读提示
                    mRecyclerMsgScroll = true;
                    break;
                default:
                    break;
            }
            return false;
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reaching the bottom of a list long enough to scroll clears the hint and counter.
                // A list shorter than the view cannot scroll up, so this never fires for it, and
                // the touch-up handler is what clears the flag there.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                    // 既可以向上滚 又滚动到了底部
                    if (mRbHintNewMsg != null) {
                        mRbHintNewMsg.setVisibility(View.GONE);
                    }
                    mRecyclerMsgScroll = false;
                    mRecyclerMsgNewNum = 0;
                }
            }
        });

    }

    /**
     * 获取用户卡片数据
     */
    private void showUserDialog(String userId) {
        // Shows a progress state, fetches the card for userId in this room and opens
        // HnRoomUserMsgDialog with it; both callbacks end the progress state and return early if
        // the fragment has lost its activity meanwhile.
        mActivity.showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String tag, String msg, Object model) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                TtUserMessageDialogModel.DBean dataBean = (TtUserMessageDialogModel.DBean) model;
                HnRoomUserMsgDialog.newInstance(dataBean, userId, mRoomId, true)
                        .setOnUserMsgClickListener((type, data) -> {
                            // Choosing "atUser" on the card pre-fills the input hint with "@" and
                            // the returned value, then opens the input dialog, rebuilding it first
                            // if needed.
                            if ("atUser".equals(type)) {// @用户
                                if (mInputDialog == null) {
                                    initInputDialog();
                                }
                                mInputDialog.setHintText("@" + data, true);
                                showInputMsgDialog();
                            }
                        }).show(mActivity.getSupportFragmentManager(), "userMessageDialog");
            }

            @Override
            public void onError(int error, String msg) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                HnToastUtils.showToastShort(msg);
            }
        });
    }

    // 隐藏新消息提示并滚动到底部
    private void setNewMsgGone() {
        // Resets unread state and jumps to the last data row without animation; every path that
        // treats the user as being at the bottom goes through here.
        mRecyclerMsgScroll = false;
        mRecyclerMsgNewNum = 0;
        if (mRbHintNewMsg != null) {
            mRbHintNewMsg.setVisibility(View.GONE);
        }
        if (mRecycler != null) {
            mRecycler.scrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
        }

    }

    private void showInputMsgDialog() {
        if (mInputDialog == null) {
            initInputDialog();
        }
        // Shown on the activity's fragment manager under the tag "roomInput", so getActivity must
        // be non-null when this is called.
        mInputDialog.show(getActivity().getSupportFragmentManager(), "roomInput");
    }

    @OnClick({R.id.mRbHintNewMsg, R.id.mTvChat, R.id.mIvGift})
    public void onViewClicked(View view) {
        // Both the gift and chat buttons cast the host to LiveRoomActivity, so this fragment must
        // be hosted there; chat first checks ismIsShutUp and shows a failure tip instead of the
        // input dialog.
        switch (view.getId()) {
            case R.id.mRbHintNewMsg:
                // 点击新消息提示
                setNewMsgGone();
                break;
            case R.id.mIvGift:
                ((LiveRoomActivity) getActivity()).showGiftDialog(false);
                break;
            case R.id.mTvChat:
                // 显示聊天弹窗
                if (((LiveRoomActivity) getActivity()).ismIsShutUp()) {
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.you_have_notcan_send_chat), HnTipDialog.ICON_TYPE_FAIL);
                } else {
                    showInputMsgDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestSuccess(String tag, String msg, Object model) {
        // 防止回收不成功 为空了
        if (mActivity == null || getActivity() == null) return;
        if (mRoomBiz == null) return;
        if ("RoomChatRecord".equals(tag)) {
            // 拿到聊天记录
            HnRoomChatRecordModel mRoomChatModel = (HnRoomChatRecordModel) model;
            // For a non-host viewer each "word" or "expression" record is inserted at index 0 as
            // it is read, so records end up in the reverse of the returned order: a list A, B, C
            // shows C, B, A at the top. Records of any other chat type are skipped, and hosts get
            // no records at all.
            if (mRoomChatModel != null) {
                // 拿到聊天记录
                if (mRoomChatModel.getD() != null && mRoomChatModel.getD().getList() != null && mRoomChatModel.getD().getList().size() > 0) {
                    if (mPublicChatAdapter != null) {
                        if (!((LiveRoomActivity) mActivity).meIsHost()) {
                            for (int i = 0; i < mRoomChatModel.getD().getList().size(); i++) {
                                HnRoomChatRecordModel.DBean.ListBean recordBean = mRoomChatModel.getD().getList().get(i);
                                if ("word".equals(recordBean.getChat_type())) {
                                    mPublicChatAdapter.addData(0, new HnRoomPublicChatBean.Builder()
                                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                            .setContent(recordBean.getContent())
                                            .setUserId(recordBean.getUser_id())
                                            .setUserName(recordBean.getUser_nickname())
                                            .setUserAvater(recordBean.getUser_avatar())
                                            .setUserTitleSource(recordBean.getUser_title_source())
                                            .setUserSex(recordBean.getUser_gender())
                                            .setUserRichLv(recordBean.getUser_rich_level())
                                            .setUserType(recordBean.getUser_role_flg())
                                            .setUserShowNew("Y".equals(recordBean.getUser_show_new()))
                                            .setGuardType(recordBean.getUser_radio_guard_top_flg())
                                            .setUserNumber(recordBean.getUser_number())
                                            .setUserCharmLv(recordBean.getUser_charm_level())
                                            .setUserNobilitySource(recordBean.getUser_nobility_source())
                                            .setUser_agent_category(recordBean.getUser_agent_category())
                                            .build());
                                } else if ("expression".equals(recordBean.getChat_type())) {
                                    mPublicChatAdapter.addData(0, new HnRoomPublicChatBean.Builder()
                                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                                            .setContent(recordBean.getContent())
                                            .setUserId(recordBean.getUser_id())
                                            .setUserName(recordBean.getUser_nickname())
                                            .setUserAvater(recordBean.getUser_avatar())
                                            .setUserTitleSource(recordBean.getUser_title_source())
                                            .setUserSex(recordBean.getUser_gender())
                                            .setUserRichLv(recordBean.getUser_rich_level())
                                            .setUserType(recordBean.getUser_role_flg())
                                            .setUserShowNew("Y".equals(recordBean.getUser_show_new()))
                                            .setGuardType(recordBean.getUser_radio_guard_top_flg())
                                            .setUserNumber(recordBean.getUser_number())
                                            .setUserCharmLv(recordBean.getUser_charm_level())
                                            .setUserNobilitySource(recordBean.getUser_nobility_source())
                                            .setUser_agent_category(recordBean.getUser_agent_category())
                                            .build());
                                }
                            }
                        }
                        // System entries go after the history, then the list scrolls smoothly to
                        // its last row; any exception from the scroll is swallowed.
                        addPublicChatSysData(isFirstJoin);
                        // 滚动到底部
                        try {
                            // 滚动到底部
                            if (mRecycler != null) {
                                mRecycler.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // An empty or missing record list still gets the system entries, so a room
                    // with no history still shows its notices.
                    addPublicChatSysData(isFirstJoin);
                }
            } else {
                addPublicChatSysData(isFirstJoin);
            }

        } else if ("RoomSendRoomMsg".equals(tag)) {
            TtRoomSendMessageModel sendModel = (TtRoomSendMessageModel) model;
            if (sendModel.getD() != null) {
                //匹配IM消息
                if (sendModel.getD().getMsg_push_data() != null) {
                    if (getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).matchImMessage(sendModel.getD().getMsg_push_data());
                    }
                }
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        // Any failure reported to this fragment, whatever the tag, only shows the server message
        // as a toast.
        HnToastUtils.showToastShort(msg);
    }

    @Override
    public void requesting() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addChatPublicMsg(HnRoomPublicChatBean bean) {
        // 防止回收不成功 为空了
        if (getActivity() == null) return;
        // Receives a single entry on the main thread, where the adapter and hint are touched;
        // synchronized uses the fragment itself as the lock.
        if (bean == null) return;
        // 超过80条时删除最早的一条
        if (mPublicChatAdapter != null && mPublicChatAdapter.getItemCount() > 80) {
            // Once the adapter holds more than 80 rows, the oldest entry is dropped before the new
            // one is added: with 81 rows, one is removed and one added, leaving 81.
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            // The current room id is handed to the adapter before each add.
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(bean);
        }
        // 如果列表向上滚动 要判断 新消息提示
        if (mRecyclerMsgScroll) {
            // 如果此时已经出现新消息了 就用新消息出现个数 提示
            if (mRbHintNewMsg != null) {
                // While the user is away from the bottom, each entry adds 1 to the counter shown
                // in the hint; otherwise setNewMsgGone keeps the list pinned to its last row.
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                mRecyclerMsgNewNum++;
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else {
            setNewMsgGone();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addChatPublicMsg(List<HnRoomPublicChatBean> beans) {
        // 防止回收不成功 为空了
        if (getActivity() == null) return;
        // Batch variant of the subscriber above; unlike it, this one returns when there is no
        // adapter, and it drops one oldest row per batch regardless of batch size, so a batch of 5
        // arriving at 81 rows leaves 85.
        if (beans == null) return;
        if (mPublicChatAdapter == null) return;
        // 超过80条时删除最早的一条
        if (mPublicChatAdapter != null && mPublicChatAdapter.getItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(beans);
        }
        // 如果列表向上滚动 要判断 新消息提示
        if (mRecyclerMsgScroll && mPublicChatAdapter.getDefItemCount() > 10) {
            // 如果此时已经出现新消息了 就用新消息出现个数 提示
            if (mRbHintNewMsg != null) {
                // The hint appears only when more than 10 data rows exist after the add: 8 rows
                // plus a batch of 3 gives 11, so the hint counts 3 new messages, while 5 plus 3
                // gives 8 and the list jumps to the bottom and resets the flag even if the user
                // had scrolled. The counter grows by the batch size.
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                // 追加新消息个数
                mRecyclerMsgNewNum += beans.size();
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else {
            setNewMsgGone();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live_room_chat;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the default gift image resource to the gift button each time the fragment
        // resumes.
        FrescoExtKt.setControllerDefRes(mIvGift, R.drawable.gif_room_gift_nomarl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in initView, so no events reach the fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    // 因为禁言添加
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMsgForbiddenAdd(RoomMsgSendModel event) {
        // Receives the entry posted for a send rejected with code 10089 in initInputDialog and
        // appends it like any other single entry, with the same cap and hint handling; events
        // without a bean are ignored.
        if (event == null) return;
        if (event.getBean() == null) return;
        addChatPublicMsg(event.getBean());
    }
}

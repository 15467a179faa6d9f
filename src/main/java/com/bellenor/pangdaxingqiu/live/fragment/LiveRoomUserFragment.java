/*
 * Shows a live room's online users as a list and lets the viewer act on each row: open a user
 * card, follow or unfollow, follow everyone at once, or, for room staff, open an admin dialog to
 * change a role, mute, blacklist, kick, or move a user on or off a mic. List and admin requests go
 * through HnRoomBiz and come back to this fragment's requestSuccess and requestFail, told apart by
 * apiName. Follow calls use HnUserControl callbacks instead. Every path edits the shared mData
 * list in place and then notifies mAdapter. Row positions are re-checked against mData.size() when
 * a reply arrives.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomUserAdapter;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomAdminFunDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomCharmRuleDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.model.HnRoomOnlineUserModel;
import com.bellenor.pangdaxingqiu.room.model.RoomMsgSendModel;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnOnInputTextSendListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own BaseRequestStateListener. initView registers it on mRoomBiz, so the list and
 * admin requests made through mRoomBiz report here. sendRoomPubMsg from the input dialog is the
 * exception: it gets its own listener.
 */
public class LiveRoomUserFragment extends BaseFragment implements BaseRequestStateListener {
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvFollowAll)
    TextView tvFollowAll;
    @BindView(R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    private HnRoomBiz mRoomBiz;
    private HnLiveRoomUserAdapter mAdapter;
    /**
     * Backing list handed to HnLiveRoomUserAdapter, so changes show only after a notify call. It
     * is cleared on every first-page response, and it shrinks when a user is blacklisted or
     * kicked.
     */
    private List<HnRoomOnlineUserModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * Page number sent with each list request. The shown code only ever sets it to 1, so each list
     * response replaces mData instead of appending to it.
     */
    private int mPage = 1;
    private String mRoomId;
    private String mType;
    /**
     * Minimum charm level the viewer needs before an invite to mic is sent; a lower level opens
     * the charm rule dialog instead.
     */
    private final int LIMIT_CHARM = 1;
    /**
     * Room and viewer data passed in as the "obj" argument. Its user_role_flg decides which admin
     * actions a row tap allows, and setIdAdmin changes it.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private View mEmptyLayout;
    /**
     * Created lazily by initInputDialog the first time it is needed, then reused, so its hint text
     * carries over between openings.
     */
    private HnInputTextDialog mInputDialog;

    /**
     * 防止多次点击
     */
    private long mClickTime = 0;
    /**
     * Decides the look of the follow-all button in isFollowAll: zero gives the muted style, any
     * other value the active one. Only the single-follow callback (plus or minus one) and a
     * follow-all success (reset to 0) change it.
     */
    private int can_follow_user_count = 0;
    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_live_room_user;
    }

    /**
     * Writes the room id under "type" and the room model under "obj". initView reads the same keys
     * back, so renaming a key means changing both places.
     */
    public static LiveRoomUserFragment newInstance(String s,TtEnterRoomMessageModel.DBean b) {
        Bundle args = new Bundle();
        LiveRoomUserFragment f=new LiveRoomUserFragment();
        args.putString("type",s);
        args.putParcelable("obj",b);
        f.setArguments(args);
        return f;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The room id comes from the "type" key that newInstance writes.
        mRoomId = getArguments().getString("type");
        mType=getArguments().getString("name");
        mRoomBean=getArguments().getParcelable("obj");
        // mRoomBiz must exist before any load, since getData does nothing at all while it is null.
        mRoomBiz=new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        // initListener uses the bound views and mRoomBean, so it has to run after the arguments
        // are read. It also puts mLoadLayout into the loading state.
        initListener();
    }

    @Override
    protected void initData() {
        // Requests the first page once setup is done. setUserVisibleHint can start another load
        // whenever the tab becomes visible.
        getData();
    }

    /**
     * Moves the loading layout down by s pixels. It casts the layout params, so mLoadLayout must
     * sit inside a RelativeLayout. Before the views are bound, it returns without doing anything.
     */
    public void resetMarginTop(int s){
        if (mLoadLayout==null)return;
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) mLoadLayout.getLayoutParams();
        params.topMargin=s;
        mLoadLayout.setLayoutParams(params);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity()==null)return;
            mPage=1;
            getData();
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh always reloads from page one.
                mPage = 1;
                getData();
            }
        });
        // The loading state stays until a RoomOnlineUser reply or failure reaches showEmptyView or
        // setLoadViewState.
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new HnLiveRoomUserAdapter(mData);
        // The viewer's role is given to the adapter here, and again in setIdAdmin whenever it
        // changes.
        mAdapter.setAdminAndOwenr(mRoomBean.getUser_role_flg());
        // Inflated once, using the recycler's parent only for its layout params (it is not
        // attached). showEmptyView hands it to the adapter when the list is empty.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout load = mEmptyLayout.findViewById(R.id.mLoading);
        load.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        load.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Shares the one-second throttle with the follow-all button, so a row tap within a
            // second of either click is dropped.
            if (!showCanClickTouch())return;
            // Drops taps on a position that no longer exists, for example after a kick or a reload
            // shrank the list.
            if (position >= mData.size()) {
                return;
            }
            try {
                // this inside the lambda is the fragment itself, so this block uses the same
                // monitor as the synchronized showEmptyView.
                synchronized (this) {
                    switch (view.getId()) {
                        case com.bellenor.pangdaxingqiu.R.id.mIvHead:
                            if (getActivity() == null || mActivity == null) {
                                return;
                            }
                            // The progress shown here is cleared by done() in both callbacks
                            // below.
                            mActivity.showDoing("", null);
                            HnUserControl.getInstance().getRoomUserCardMessage(mData.get(position).getUser_id(), mRoomId, new HnUserControl.OnUserFollowListener() {
                                @Override
                                public void onSuccess(String userId, String state, Object object) {
                                    if (getActivity() == null || mActivity == null) {
                                        return;
                                    }
                                    mActivity.done();
                                    // Checked again because the list may have changed while the
                                    // card request was running.
                                    if (position >= mData.size()) {
                                        return;
                                    }
                                    // The activity is cast to LiveRoomActivity without a check.
                                    // The seat position, host flag and live flag are read at the
                                    // moment the card opens and passed into it.
                                    HnLiveRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) object, mData.get(position).getUser_id(), mRoomId, true, false, ((LiveRoomActivity) getActivity()).getMineSeatPosition(),
                                            meIsHost(),((LiveRoomActivity) getActivity()).getIsOnLive())
                                            .setOnUserMsgClickListener((type, user_id) -> {
                                                // Handles actions taken in the user card. For
                                                // "admin" and "shutUp", the tapped row is updated
                                                // directly when user_id matches it. Otherwise a
                                                // linear scan updates the first row with that
                                                // user_id, and nothing changes if no row matches.
                                                if ("admin".equals(type)) {
                                                    //房间管理员
                                                    //判断操作用户是否为点击的用户
                                                    if (user_id.equals(mData.get(position).getUser_id())) {
                                                        mData.get(position).setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                                                        if (mAdapter != null) {
                                                            mAdapter.notifyItemChanged(position);
                                                        }
                                                    } else {
                                                        //不是点击的用户,找出当前操作用户的索引
                                                        for (int i = 0; i < mData.size(); i++) {
                                                            if (user_id.equals(mData.get(i).getUser_id())) {
                                                                mData.get(i).setRoom_user_chat_forbidden_flg("N");
                                                                if (mAdapter != null) {
                                                                    mAdapter.notifyItemChanged(i);
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }
                                                } else if ("shutUp".equals(type)) {
                                                    //禁言
                                                    if (user_id.equals(mData.get(position).getUser_id())) {
                                                        //是点击的用户
                                                        mData.get(position).setRoom_user_chat_forbidden_flg("N");
                                                        if (mAdapter != null) {
                                                            mAdapter.notifyItemChanged(position);
                                                        }
                                                    } else {
                                                        //不是点击的用户,找出当前操作用户的索引
                                                        for (int i = 0; i < mData.size(); i++) {
                                                            if (user_id.equals(mData.get(i).getUser_id())) {
                                                                mData.get(i).setRoom_user_chat_forbidden_flg("N");
                                                                if (mAdapter != null) {
                                                                    mAdapter.notifyItemChanged(i);
                                                                }
                                                                return;
                                                            }
                                                        }
                                                    }
                                                } else if ("atUser".equals(type)) {
                                                    // "atUser" puts "@" plus the user id into the input
                                                    // hint and opens the input dialog.
                                                    if (mInputDialog == null) {
                                                        initInputDialog();
                                                    }
                                                    mInputDialog.setHintText("@" + user_id, true);
                                                    showInputMsgDialog();
                                                }
                                            }).show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    if (getActivity() == null || mActivity == null) {
                                        return;
                                    }
                                    mActivity.done();
                                    HnToastUtils.showToastShort(msg);
                                }
                            });

                            break;
                        case com.bellenor.pangdaxingqiu.R.id.tvFollow:

                            //正在关注
                            String d = mData.get(position).getFollow_flg() == 0 ? "N" : "Y";
                            HnUserControl.getInstance().setFollowState(mData.get(position).getUser_id(), d, new HnUserControl.OnUserFollowListener() {
                                @Override
                                public void onSuccess(String userId, String state, Object object) {
                                    // The activity may have closed while the request was running;
                                    // then the reply is ignored.
                                    if (mActivity == null || mActivity.isFinishing()) {
                                        return;
                                    }
                                    if (position >= mData.size()) {
                                        return;
                                    }
                                    // The reply is applied only if the row at that position still
                                    // belongs to userId from the reply. This keeps a reloaded list
                                    // from having the wrong row changed.
                                    if (mData.get(position).getUser_id().equals(userId)) {

                                        // The state tested here is the callback's argument, not
                                        // the d sent with the request. "Y" sets follow_flg
                                        // to 0 and lowers the counter; any other value sets 1 and
                                        // raises it.
                                        if("Y".equals(state)){
                                            mData.get(position).setFollow_flg(0);
                                            can_follow_user_count--;
                                        }else{
                                            mData.get(position).setFollow_flg(1);
                                            can_follow_user_count++;
                                        }
                                        if (mAdapter != null) {
                                            mAdapter.notifyItemChanged(position);
                                        }
                                        isFollowAll();
                                    }
                                }

                                @Override
                                public void onError(int c, String m) {
                                    if (mActivity.isFinishing()) {
                                        return;
                                    }
                                    HnToastUtils.showCenterToast(m);
                                }
                            });
                            break;
                        case com.bellenor.pangdaxingqiu.R.id.mRlClick:
                            //这里只有房管或者房主能点击,只判断是否为自己,是就马上返回
                            if (HnUserControl.getInstance().isMe(mData.get(position).getUser_id())) {
                                return;
                            }
                            // The room owner's row is also excluded, whatever the viewer's role.
                            if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null && !TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_id()) && mRoomBean.getRoom_owner_info().getUser_id().equals(mData.get(position).getUser_id())) {
                                return;
                            }
                            //我是超级管理员可以操作非自己的所有管理员
                            if (TtRoomConstans.userIsSuperAdmin(mRoomBean.getUser_role_flg())) {
                                setFunDialog(position);
                            } else if (TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())
                                    && !TtRoomConstans.userIsSuperAdmin(mData.get(position).getUser_role_flg())) {
                                //1.我为房主并且点击用户不是超管
                                setFunDialog(position);
                            } else if (TtRoomConstans.userIsAdmin(mRoomBean.getUser_role_flg())
                                    && !TtRoomConstans.userIsOwner(mData.get(position).getUser_role_flg()) && !TtRoomConstans.userIsSuperAdmin(mData.get(position).getUser_role_flg())) {
                                //1.我为房管,并且点击用户不是房主也不是超管
                                setFunDialog(position);
                            }
                            break;
                    }
                }
            } catch (Exception e) {

            }
        });
    }


    /**
     * 设置房间内管理员
     */
    public void setIdAdmin(boolean admin) {
        // Stores the new role in mRoomBean, then pushes it to the adapter. mAdapter is only
        // created in initListener, so this must be called after the view exists. For example,
        // setIdAdmin(false) sets ROOM_ROLE_NORMAL.
        mRoomBean.setUser_role_flg(admin ? TtRoomConstans.ROOM_ROLE_ADMIN : TtRoomConstans.ROOM_ROLE_NORMAL);
        mAdapter.setAdminAndOwenr(mRoomBean.getUser_role_flg());
    }

    private void showInputMsgDialog() {
        if (mInputDialog == null) {
            initInputDialog();
        }
        // Shown with the activity's fragment manager under the tag "roomInput"; getActivity() must
        // not be null here.
        mInputDialog.show(getActivity().getSupportFragmentManager(), "roomInput");
    }

    private void initInputDialog() {

        mInputDialog = HnInputTextDialog.newInstance()
                .setOnInputTextSendListener(new HnOnInputTextSendListener() {
                    @Override
                    public void onTextMsg(String s) {

                    }

                    @Override
                    public void onTextSend(String s, boolean type, boolean isRedPackage) {
                        // Sending needs a room id and non-empty text. Otherwise the input is
                        // dropped and no request is made.
                        if (mActivity == null || TextUtils.isEmpty(mRoomId)) {
                            return;
                        }
                        if(TextUtils.isEmpty(s)){
                            return;
                        }
                        // Uses its own listener rather than the fragment, so this reply is handled
                        // here and not by the class-level requestSuccess.
                        mRoomBiz.sendRoomPubMsg(mRoomId, s, type, new BaseRequestStateListener() {
                            @Override
                            public void requesting() {

                            }

                            @Override
                            public void requestSuccess(String apiName, String msg, Object o) {
                                if (mActivity == null || mActivity.isFinishing() || mRoomBiz == null) {
                                    return;
                                }
                                mActivity.done();
                                TtRoomSendMessageModel model = (TtRoomSendMessageModel) o;
                                // Server push data from the reply is handed to the activity's
                                // matchImMessage. Nothing happens when the data is missing or the
                                // host is not a LiveRoomActivity.
                                if (model.getD() != null && model.getD().getMsg_push_data() != null && getActivity() instanceof LiveRoomActivity) {
                                    ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
                                }
                            }

                            @Override
                            public void requestFail(String apiName, int code, String msg) {
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }
                                mActivity.done();
                                // Code 10089 shows no toast. Instead, a chat entry is posted on
                                // the default EventBus as a RoomMsgSendModel. It is built from the
                                // typed text s and the current user's profile, and flagged
                                // forbidden with the server message. If no user info is loaded,
                                // nothing is posted.
                                if (code == 10089) {
                                    //禁言
                                    if (HnUserControl.getInstance().getUserInfo() == null) {
                                        return;
                                    }
                                    EventBus.getDefault().post(new RoomMsgSendModel(new HnRoomPublicChatBean.Builder()
                                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                            .setIsForbidden(true)
                                            .setForbiddenMsg(msg)
                                            .setContent(s).setUserId(HnUserControl.getInstance().getUserId())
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
                });
        // This is the default hint. The user card's "atUser" action replaces it with an "@" hint,
        // and the fast chat phrases come from the room model.
        mInputDialog.setHintText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.please_input_chat_room), false);
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }

    /**
     * 设置弹框的点击选项
     *
     * @param position 所点击选项的位置
     */
    private void setFunDialog(int position) {
        if (getActivity() == null) {
            return;
        }
        // The dialog receives the viewer's role, the target's role, the target's mute flag, and
        // whether the target's seat flag equals "Y". Its callback returns the chosen action type
        // and whether it is selected.
        HnLiveRoomAdminFunDialog.newInstance(mRoomBean.getUser_role_flg(), mData.get(position).getUser_role_flg(),mData.get(position).getRoom_user_chat_forbidden_flg(),mData.get(position).getRoom_seat_flg().equals("Y"))
                .setOnAdminFunClickListener((type, isSelect) -> {
                    // Checked again because the list may reload while the dialog is open.
                    if (position >= mData.size()) {
                        return;
                    }
                    // Each request below passes the row position as its last argument;
                    // requestSuccess parses o as that row index to update the matching row.
                    if ("admin".equals(type)) {
                        //设为房管
                        if (isSelect) {
                            mRoomBiz.setRoomAdmin(mRoomId, mData.get(position).getUser_id(), "Y", position);
                        } else {
                            mRoomBiz.setRoomAdmin(mRoomId, mData.get(position).getUser_id(), "N", position);
                        }
                    } else if ("shutUp".equals(type)) {
                        //禁言
                        if (isSelect) {
                            mRoomBiz.setRoomUserShutUp(mRoomId, mData.get(position).getUser_id(), "Y", position);
                        } else {
                            mRoomBiz.setRoomUserShutUp(mRoomId, mData.get(position).getUser_id(), "N", position);
                        }
                    } else if ("black".equals(type)) {
                        //这里就只有加入到黑名单了，开启的设置也是将房间内的管理员或用户移出黑名单
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                mRoomBiz.setRoomBlack(mRoomId, mData.get(position).getUser_id(), "N", position);
                            }

                            @Override
                            public void leftClick() {

                            }
                        }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sure_black_user_inroom)).showDialog();
                    } else if ("kickOut".equals(type)) {
                        //踢出房间
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                mRoomBiz.setRoomKickOutUser(mRoomId, mData.get(position).getUser_id(), position);
                            }

                            @Override
                            public void leftClick() {

                            }
                        }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sure_kickout_user_inroom)).showDialog();
                    } else if ("mic".equals(type)) {
                        // When selected, the user is taken off the mic after confirmation; when
                        // not selected, the branch below invites them instead.
                        if (isSelect) {
                            CommDialog.newInstance(mActivity).setContent("确认将此用户抱下麦？").setLeftText("取消").setRightText("确定").setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void rightClick() {
                                    mRoomBiz.setRoomLeaveUserMic(mRoomId, mData.get(position).getUser_id(), position);
                                }

                                @Override
                                public void leftClick() {

                                }
                            }).show();
                        } else {
                            //邀请
                            if (Integer.parseInt(mRoomBean.getUser_enter_room_scroll_charm_level()) < LIMIT_CHARM) {
                                showRuleDialog();
                                return;
                            }
                            mRoomBiz.setRoomInviteUserMic(mRoomId, mData.get(position).getUser_id(), -1, position);
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "roomAdminFun");
    }

    private void showRuleDialog() {
        // The rule dialog needs a seat config. Without one, nothing is shown, and the invite still
        // stays unsent.
        if (mRoomBean != null && mRoomBean.getSeat_config() != null) {
            LiveRoomCharmRuleDialog.newInstance(mRoomBean.getSeat_config()).show(getChildFragmentManager(), "liveRoomRuleDialog");
        }
    }

    private void getData() {
        if (null != mRoomBiz) {
            // "vip" requests the VIP list; any other mType, including null, requests the normal
            // list, both for the current mPage.
            if ("vip".equals(mType)) {
                mRoomBiz.getRoomOnlineUserVip(mRoomId, mPage);
            } else {
                mRoomBiz.getRoomOnlineUserNormal(mRoomId, mPage);
            }
        }
    }

    /**
     * 没有数据时显示空布局
     */
    public synchronized void showEmptyView() {
        // Runs after every list reply. It marks loading as finished, and when mData is empty it
        // gives the adapter the empty layout.
        if (mActivity == null) {
            return;
        }
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            // A view can have only one parent, so the empty layout is detached from any earlier
            // parent before it is handed to the adapter again.
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        mActivity.setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        // Stops the pull-to-refresh animation; does nothing before the views are bound.
        if (null != mRefresh) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String apiName, String err, Object o) {
        // Replies that arrive after the host activity has closed are dropped.
        if (getActivity() == null || getActivity().isFinishing() || mActivity == null) {
            return;
        }
        if (mRoomBiz != null) {
            if ("RoomOnlineUser".equals(apiName)) {
                refreshFinish();
                mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                HnRoomOnlineUserModel model = (HnRoomOnlineUserModel) o;
                if (model != null && model.getD() != null && model.getD().getList() != null) {
                    // A first-page reply replaces the list; a later page would be appended to it.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList());
                    mAdapter.notifyDataSetChanged();
                    showEmptyView();
                    // Restyles the follow-all button from the current counter. The counter itself
                    // is not computed from the loaded rows.
                    isFollowAll();
                } else {
                    // A null model or list still ends loading and shows the empty layout.
                    showEmptyView();
                }
                // The room's online count arrives with the same reply and is pushed to
                // LiveRoomActivity by an unchecked cast.
                if (getActivity() != null && model != null && model.getD() != null) {
                    ((LiveRoomActivity) getActivity()).changeRoomOnlineNum(model.getD().getRoom_online_count());
                }
            } else if ("RoomSetUserAdmin".equals(apiName)) {
                int position = Integer.parseInt(o.toString());
                if (position >= mData.size()) {
                    return;
                }
                // Toggles the row locally instead of reading the role back: an admin becomes
                // normal, and any other role becomes admin.
                if (TtRoomConstans.userIsAdmin(mData.get(position).getUser_role_flg())) {
                    mData.get(position).setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                } else {
                    mData.get(position).setUser_role_flg(TtRoomConstans.ROOM_ROLE_ADMIN);
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
            } else if ("RoomSetUserBlack".equals(apiName)) {
                int position = Integer.parseInt(o.toString());
                if (position >= mData.size()) {
                    return;
                }
                if ("Y".equals(mData.get(position).getRoom_black_flg())) {
                    mData.get(position).setRoom_black_flg("N");
                }
                // The row is removed, and notifyDataSetChanged rebinds everything because the
                // indexes after it shift down by one.
                mData.remove(position);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if ("RoomShutUpUser".equals(apiName)) {
                int position = Integer.parseInt(o.toString());
                if (position >= mData.size()) {
                    return;
                }
                // Toggles the mute flag locally: "Y" becomes "N", and any other value, including
                // null, becomes "Y".
                if ("Y".equals(mData.get(position).getRoom_user_chat_forbidden_flg())) {
                    mData.get(position).setRoom_user_chat_forbidden_flg("N");
                } else {
                    mData.get(position).setRoom_user_chat_forbidden_flg("Y");
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
            } else if ("RoomKickOutUser".equals(apiName)) {
                int position = Integer.parseInt(o.toString());
                if (position >= mData.size()) {
                    return;
                }
                // A kicked user's row is removed the same way as a blacklisted one, and the whole
                // list is rebound.
                mData.remove(position);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if ("RoomHostInviteUserMic".equals(apiName)) {
                // A successful mic invite only shows a tip; the list itself does not change.
                mActivity.setTipDialog("邀请成功，等待接受", HnTipDialog.ICON_TYPE_SUCCESS, null);
            } else if ("RoomSendRoomMsg".equals(apiName)) {
                TtRoomSendMessageModel model = (TtRoomSendMessageModel) o;
                // Same handling as the input dialog's own listener: push data is forwarded to the
                // activity when present.
                if (model.getD() != null && model.getD().getMsg_push_data() != null && getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
                }
            }
        }
    }


    //是否有直播间可关注的嘉宾
    private void isFollowAll() {
        // Example: after a load with the counter at 0, the button is muted. One follow reply whose
        // state is not "Y" raises the counter to 1 and the button turns active. A follow-all
        // success resets it to 0.
        if(can_follow_user_count==0){
            tvFollowAll.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.room_online_follow));
            tvFollowAll.setBackground(ContextCompat.getDrawable(mActivity, com.bellenor.pangdaxingqiu.R.drawable.live_btn_start_bg_half));
        }else{
            tvFollowAll.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));
            tvFollowAll.setBackground(ContextCompat.getDrawable(mActivity, com.bellenor.pangdaxingqiu.R.drawable.live_btn_start_bg));
        }
    }

    //当前登录用户是否是房主
    private boolean meIsHost(){
        // Returns false outside LiveRoomActivity rather than casting.
        if(getActivity() == null || !(getActivity() instanceof LiveRoomActivity)) {
            return false;
        }
        return ((LiveRoomActivity)getActivity()).meIsHost();
    }

    @Override
    public void requestFail(String apiName, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        if (mRoomBiz != null) {
            // A failed list request still ends the refresh and shows the empty layout, so the
            // spinner never stays up. Other failures show the server message as a centered toast.
            if ("RoomOnlineUser".equals(apiName)) {
                refreshFinish();
                showEmptyView();
            } else {
                HnToastUtils.showCenterToast(msg);
            }
        }
    }
    private boolean showCanClickTouch(){
        // Example: a click at 5000 ms is accepted and stored; one at 5600 ms is rejected without
        // updating the time; one at 6000 ms passes because 6000 - 5000 = 1000 is not below 1000.
        if(System.currentTimeMillis()-mClickTime<1000){
            return false;
        }else{
            mClickTime = System.currentTimeMillis();
            return true;
        }
    }
    @OnClick({com.bellenor.pangdaxingqiu.R.id.tvFollowAll})
    public void onClick(View v){
        if (!showCanClickTouch()) {
            return;
        }
        switch (v.getId()){
            case com.bellenor.pangdaxingqiu.R.id.tvFollowAll:
                // On success, every row is marked followed and the counter is reset. If the list
                // is empty, nothing changes, not even the button style. On error, the message is
                // shown as a toast.
                HnUserControl.getInstance().followAll(mRoomId, new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String userId, String state, Object object) {
                        if(mData!=null&&mData.size()>0){
                            for(HnRoomOnlineUserModel.DBean.ListBean data : mData){
                                data.setFollow_flg(1);
                            }
                            if (mAdapter != null){
                                mAdapter.notifyDataSetChanged();
                            }
                            can_follow_user_count = 0;
                            isFollowAll();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        HnToastUtils.showCenterToast(message);
                    }
                });
                break;
        }
    }
}

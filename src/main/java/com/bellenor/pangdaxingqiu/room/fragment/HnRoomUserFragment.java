/*
 * Shows a paged list of a room's online users, either the VIP list or the normal list chosen by
 * mType. It lets the viewer open a user's card, follow users one at a time or all at once, and,
 * depending on roles, run admin actions. List and admin requests go through HnRoomBiz, which
 * reports back to this fragment as its BaseRequestStateListener; requestSuccess and requestFail
 * branch on the method-name tag and edit mData, the list the adapter shows. Pull-to-refresh,
 * reload, becoming visible and load-more all call getData, and mPage decides whether a result
 * replaces or extends mData. Follow state and can_follow_user_count together decide how the
 * follow-all button looks.
 */
package com.bellenor.pangdaxingqiu.room.fragment;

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

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomUserAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomAdminFunDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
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

public class HnRoomUserFragment extends BaseFragment implements BaseRequestStateListener {

    @BindView(R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlRoot)
    RelativeLayout rlRoot;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvFollowAll)
    TextView tvFollowAll;
    /**
     * Room whose users are listed; passed to every list, card, follow, admin and chat request.
     */
    private String mRoomId;
    private HnRoomBiz mRoomBiz;
    private HnRoomUserAdapter mAdapter;
    /**
     * Backing list handed to the adapter. Page 1 replaces it, later pages append to it, and the
     * admin, follow and kick callbacks edit or remove rows in place, so an index captured before a
     * request may point at another row or past the end by the time the result arrives.
     */
    private List<HnRoomOnlineUserModel.DBean.ListBean> mData = new ArrayList<>();
    private String mType;//用于区分加载vip用户和普通用户
    /**
     * 1-based page number. Refresh, reload and becoming visible reset it to 1, and load-more
     * increments it before requesting.
     */
    private int mPage = 1;
    /**
     * Empty-state view, inflated once and handed to the adapter only when mData is empty.
     */
    private View mEmptyLayout;
    /**
     * Created lazily by initInputDialog the first time the chat input is needed.
     */
    private HnInputTextDialog mInputDialog;
    /**
     * Changed by single follow results and set to 0 by follow-all; isFollowAll only checks whether
     * it is zero. Loading a page does not recompute it.
     */
    private int can_follow_user_count = 0;//可以关注人的数量
    /**
     * The viewer's own room data. Its role flag gates which admin actions may be opened, and it
     * also supplies the fast-chat data for the input dialog.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    /**
     * Time in milliseconds of the last click that showCanClickTouch let through.
     */
    private long mClickTime = 0;

    /**
     * Packs the room id and the entered-room bean into the fragment's arguments under the keys
     * "roomId" and "bean".
     */
    public static HnRoomUserFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean bean) {
        Bundle bundle = new Bundle();
        HnRoomUserFragment fragment = new HnRoomUserFragment();
        bundle.putString("roomId", roomId);
        bundle.putParcelable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_room_user;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments under the keys "type", "name" and "obj". getData loads the VIP list
        // only when mType equals "vip"; any other value, null included, loads the normal list.
        mRoomId = getArguments().getString("type");
        mType = getArguments().getString("name");
        mRoomBean = getArguments().getParcelable("obj");
        // The fragment registers itself as the biz listener before initListener. Every later
        // getData and admin request reports its result through requestSuccess/requestFail.
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        initListener();
    }

    /**
     * Moves the loading layout down by marginTop pixels. It does nothing before the views are
     * bound, and it assumes the layout sits in a RelativeLayout, because the cast requires
     * RelativeLayout.LayoutParams.
     */
    public void resetMarginTop(int marginTop) {
        if (mLoadLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoadLayout.getLayoutParams();
        layoutParams.topMargin = marginTop;
        mLoadLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null) {
                mPage = 1;
                getData();
            }
        }
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        //设置只支持下拉刷新
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Pull-down refresh starts again from page 1; requestSuccess then clears mData before
        // adding the new rows.
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getData();
            }
        });

        // Shows the loading state until the first list response arrives.
        mActivity.setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // The reload button on the error or empty layout restarts from page 1, the same as a
        // refresh.
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        //添加适配器
        mAdapter = new HnRoomUserAdapter(mData);
        //添加加载更多布局
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Asks the adapter to start load-more while 6 items are still left below the visible ones,
        // so the next page is requested early.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        //上拉加载的监听
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so requestSuccess sees mPage above 1
                // and appends instead of clearing.
                mPage++;
                getData();
            }
        });
        // The adapter receives the viewer's role flag, which it uses when binding the rows.
        mAdapter.setAdminAndOwenr(mRoomBean.getUser_role_flg());
        // The parent is passed only so layout params are created; the view is not attached here,
        // and showEmptyView attaches it later.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout
                , (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout layout = mEmptyLayout.findViewById(R.id.mLoading);
        layout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        layout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);

        // Child clicks are debounced first and then bounds-checked, because mData can shrink
        // between binding a row and clicking it.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (!showCanClickTouch()) {
                return;
            }
            if (position >= mData.size()) {
                return;
            }
            try {
                synchronized (this) {
                    switch (view.getId()) {
                        case com.bellenor.pangdaxingqiu.R.id.mIvHead://点击头像
                            if (getActivity() == null) {
                                return;
                            }
                            if (mActivity == null) {
                                return;
                            }
                            // Shows a progress indicator; onSuccess and onError each dismiss it
                            // with done().
                            mActivity.showDoing("", null);
                            // Fetches the clicked user's card data for this room; the result
                            // object is cast to TtUserMessageDialogModel.DBean for the card
                            // dialog.
                            HnUserControl.getInstance().getRoomUserCardMessage(mData.get(position).getUser_id()
                                    , mRoomId, new HnUserControl.OnUserFollowListener() {
                                        @Override
                                        public void onSuccess(String id, String isFollow, Object object) {
                                            if (getActivity() == null || mActivity == null) {
                                                return;
                                            }
                                            mActivity.done();
                                            // Checked again after the async call, because the list
                                            // may have been refreshed or shortened in the
                                            // meantime.
                                            if (position >= mData.size()) {
                                                return;
                                            }
                                            // The card dialog's listener reports an action type
                                            // and the member id it applied to. Rows are matched by
                                            // user id, not by the captured index alone.
                                            HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) object
                                                    , mData.get(position).getUser_id(), mRoomId, true)
                                                    .setOnUserMsgClickListener((type, memberId) -> {
                                                        // For "admin" the matched user's role is set to
                                                        // normal. The clicked row is checked first;
                                                        // otherwise mData is scanned and only the first
                                                        // matching row is changed.
                                                        if ("admin".equals(type)) {
                                                            if (memberId.equals(mData.get(position).getUser_id())) {
                                                                mData.get(position).setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                                                                if (mAdapter != null) {
                                                                    mAdapter.notifyItemChanged(position);
                                                                }
                                                            } else {
                                                                for (int i = 0; i < mData.size(); i++) {
                                                                    if (memberId.equals(mData.get(i).getUser_id())) {
                                                                        mData.get(i).setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                                                                        if (mAdapter != null) {
                                                                            mAdapter.notifyItemChanged(i);
                                                                        }
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        } else if ("shutUp".equals(type)) {
                                                            if (memberId.equals(mData.get(position).getUser_id())) {
                                                                mData.get(position).setRoom_user_chat_forbidden_flg("N");
                                                                if (mAdapter != null) {
                                                                    mAdapter.notifyItemChanged(position);
                                                                }
                                                            } else {
                                                                for (int i = 0; i < mData.size(); i++) {
                                                                    if (memberId.equals(mData.get(i).getUser_id())) {
                                                                        mData.get(i).setRoom_user_chat_forbidden_flg("N");
                                                                        if (mAdapter != null) {
                                                                            mAdapter.notifyItemChanged(i);
                                                                        }
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        } else if ("atUser".equals(type)) {
                                                            if (mInputDialog == null) {
                                                                initInputDialog();
                                                            }
                                                            mInputDialog.setHintText("@" + memberId, true);
                                                            showInputMsgDialog();
                                                        }
                                                    })
                                                    .show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                                        }

                                        // On failure, dismisses the progress indicator and shows
                                        // the server message.
                                        @Override
                                        public void onError(int code, String mess) {
                                            if (getActivity() == null || mActivity == null) {
                                                return;
                                            }
                                            mActivity.done();
                                            HnToastUtils.showToastShort(mess);
                                        }
                                    });
                            break;
                        // Long-press-style admin row. Clicking your own row does nothing.
                        case com.bellenor.pangdaxingqiu.R.id.mRlClick:
                            //自己和自己不能操作
                            if (HnUserControl.getInstance().isMe(mData.get(position).getUser_id())) {
                                return;
                            }
                            // Permission ladder: a super admin can act on anyone; an owner on
                            // anyone who is not a super admin; an admin on anyone who is neither
                            // owner nor super admin. Any other viewer role opens nothing.
                            if (TtRoomConstans.userIsSuperAdmin(mRoomBean.getUser_role_flg())) {
                                setFunDialog(position);
                            } else if (TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())
                                    && !TtRoomConstans.userIsSuperAdmin(mData.get(position).getUser_role_flg())) {
                                setFunDialog(position);
                            } else if (TtRoomConstans.userIsAdmin(mRoomBean.getUser_role_flg())
                                    && !TtRoomConstans.userIsOwner(mData.get(position).getUser_role_flg())
                                    && !TtRoomConstans.userIsSuperAdmin(mData.get(position).getUser_role_flg())) {
                                setFunDialog(position);
                            }
                            break;
                        // Sends "N" when the row's follow_flg is 0 and "Y" for any other value.
                        // The reply's mess decides the new flag, not the value that was sent.
                        case com.bellenor.pangdaxingqiu.R.id.tvFollow:
                            String str_isFollow;//是否关注：Y是 N否
                            if (mData.get(position).getFollow_flg() == 0) {
                                //关注
                                str_isFollow = "N";
                            } else {
                                //取消关注
                                str_isFollow = "Y";
                            }
                            HnUserControl.getInstance().setFollowState(mData.get(position).getUser_id(), str_isFollow, new HnUserControl.OnUserFollowListener() {
                                @Override
                                public void onSuccess(String id, String mess, Object object) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (position >= mData.size()) {
                                        return;
                                    }
                                    // Drops the result if the row at that index now belongs to
                                    // another user, which can happen after a refresh or removal.
                                    if (!mData.get(position).getUser_id().equals(id)) {
                                        return;
                                    }
                                    // A reply of "Y" sets the row to unfollowed and decrements the
                                    // counter. Any other reply sets it followed and increments the
                                    // counter. Example: counter 0 and a reply of "N" give flag 1
                                    // and counter 1, so the button switches to the white style.
                                    if ("Y".equals(mess)) {
                                        //取消关注
                                        mData.get(position).setFollow_flg(0);
                                        can_follow_user_count--;
                                    } else {
                                        //关注
                                        mData.get(position).setFollow_flg(1);
                                        can_follow_user_count++;
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyItemChanged(position);
                                    }
                                    // Restyles the follow-all button from the updated counter.
                                    isFollowAll();
                                }

                                @Override
                                public void onError(int code, String mess) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    HnToastUtils.showCenterToast(mess);
                                }
                            });
                            break;
                    }
                }
            } catch (Exception e) {

            }
        });
    }

    /**
     * Chooses the follow-all button style from the counter alone. Zero gives room_online_follow
     * text on the half background; any other value, negative included, gives white text on the
     * full background.
     */
    private void isFollowAll() {
        if (can_follow_user_count == 0) {
            tvFollowAll.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.room_online_follow));
            tvFollowAll.setBackground(ContextCompat.getDrawable(mActivity, com.bellenor.pangdaxingqiu.R.drawable.live_btn_start_bg_half));
        } else {
            tvFollowAll.setTextColor(ContextCompat.getColor(mActivity, com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));
            tvFollowAll.setBackground(ContextCompat.getDrawable(mActivity, com.bellenor.pangdaxingqiu.R.drawable.live_btn_start_bg));
        }
    }

    /**
     * Debounced like the row clicks; asks the server to follow everyone in this room.
     */
    @OnClick({com.bellenor.pangdaxingqiu.R.id.tvFollowAll})
    public void onClick(View view) {
        if (!showCanClickTouch()) {
            return;
        }
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.tvFollowAll:
                HnUserControl.getInstance().followAll(mRoomId, new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String id, String mess, Object object) {
                        // With no loaded rows there is nothing to mark, so the counter and button
                        // stay as they are.
                        if (getActivity() == null || mData == null || mData.size() <= 0) {
                            return;
                        }
                        // Only the rows loaded so far are marked followed; rows on pages not yet
                        // loaded keep whatever flag their page brings.
                        for (HnRoomOnlineUserModel.DBean.ListBean bean : mData) {
                            bean.setFollow_flg(1);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The counter is reset to zero, which switches the button to its
                        // room_online_follow style.
                        can_follow_user_count = 0;
                        isFollowAll();
                    }

                    @Override
                    public void onError(int code, String mess) {
                        if (getActivity() == null) {
                            return;
                        }
                        HnToastUtils.showCenterToast(mess);
                    }
                });
                break;
        }
    }

    /**
     * Replaces the viewer's role with admin or normal, whatever it was before, and passes it to
     * the adapter. Requires initListener to have run, since mAdapter is used without a null check.
     */
    public void setIdAdmin(boolean getAdmin) {
        mRoomBean.setUser_role_flg(getAdmin ? TtRoomConstans.ROOM_ROLE_ADMIN : TtRoomConstans.ROOM_ROLE_NORMAL);
        mAdapter.setAdminAndOwenr(mRoomBean.getUser_role_flg());
    }

    /**
     * 显示输入聊天内容dialog
     */
    private void showInputMsgDialog() {
        // Builds the dialog on first use so both entry points share one instance.
        if (mInputDialog == null) {
            initInputDialog();
        }
        // Shown with the child fragment manager, so it is tied to this fragment's lifecycle.
        mInputDialog.show(getChildFragmentManager(), "roomInput");
    }

    /**
     * 初始化输入框布局
     */
    private void initInputDialog() {
        // The send listener posts the typed text as a public room message. Its own
        // BaseRequestStateListener handles the reply, so those results do not pass through this
        // fragment's requestSuccess.
        mInputDialog = HnInputTextDialog.newInstance().setOnInputTextSendListener(new HnOnInputTextSendListener() {
            @Override
            public void onTextSend(String msg, boolean isFastChat, boolean ignored) {
                if (getActivity() == null) {
                    return;
                }
                // A missing room id or an empty message is dropped silently and no request is
                // sent.
                if (TextUtils.isEmpty(mRoomId)) {
                    return;
                }
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                //直接发送
                mRoomBiz.sendRoomPubMsg(mRoomId, msg, isFastChat, new BaseRequestStateListener() {
                    @Override
                    public void requestSuccess(String tag, String mess, Object o) {
                        // Results are handled only while the activity is still alive.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            if (mRoomBiz != null) {
                                mActivity.done();
                                TtRoomSendMessageModel sendMsgBack = (TtRoomSendMessageModel) o;
                                // The instanceof check keeps the cast safe; the pushed message
                                // data is handed to the room activity so it can match the sent
                                // message with its echo.
                                if (sendMsgBack.getD() != null && sendMsgBack.getD().getMsg_push_data() != null && getActivity() instanceof HnRoomActivity) {
                                    //处理回执消息
                                    ((HnRoomActivity) getActivity()).matchImMessage(sendMsgBack.getD().getMsg_push_data());
                                }
                            }
                        }
                    }

                    @Override
                    public void requestFail(String tag, int code, String mess) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.done();
                            // Code 10089 is treated as the sender being muted. Instead of a toast,
                            // a chat item carrying the typed text, the mute text and the sender's
                            // profile fields is posted on EventBus as a RoomMsgSendModel. Without
                            // user info nothing is posted.
                            if (code == 10089) {
                                if (HnUserControl.getInstance().getUserInfo() == null) {
                                    return;
                                }
                                //禁言消息
                                EventBus.getDefault().post(new RoomMsgSendModel(new HnRoomPublicChatBean.Builder()
                                        .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                        .setForbiddenMsg(mess)
                                        .setIsForbidden(true)
                                        .setContent(msg)
                                        .setUserId(HnUserControl.getInstance().getUserId())
                                        .setUserName(HnUserControl.getInstance().getUserName())
                                        .setUserAvater(HnUserControl.getInstance().getUserAvatar())
                                        .setUserTitleSource(HnUserControl.getInstance().getUserInfo().getUser_title_source()) //头衔
                                        .setUserSex(HnUserControl.getInstance().getUserInfo().getUser_gender())
                                        .setUserRichLv(HnUserControl.getInstance().getUserInfo().getUser_rich_level()) //用户等级
                                        .setUserShowNew(HnUserControl.getInstance().getUserInfo().getUserShowNew())  //气泡
                                        .setUserNumber(HnUserControl.getInstance().getUserInfo().getUser_number()) //靓号
                                        .setUserCharmLv(HnUserControl.getInstance().getUserInfo().getUser_charm_level()) //魅力等级
                                        .setUserNobilitySource(HnUserControl.getInstance().getUserInfo().getUser_nobility_source()) //贵族图标
                                        .setUser_agent_category(HnUserControl.getInstance().getUserInfo().getUser_agent_category())//认证标识
                                        .build()));
                            } else {
                                // Every other failure code only shows the server message.
                                HnToastUtils.showToastShort(mess);
                            }
                        }
                    }

                    @Override
                    public void requesting() {

                    }
                });
            }

            @Override
            public void onTextMsg(String text) {
            }
        });
        // Sets the default placeholder hint; the atUser path later overrides it with an "@" hint.
        mInputDialog.setHintText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.please_input_chat_room), false);
        // Fast-chat entries come from the viewer's room bean, which must be non-null here.
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }


    /**
     * 弹出管理员操作弹窗
     */
    private void setFunDialog(final int position) {
        // Opens the admin dialog with the viewer's role, the target's role and the target's mute
        // flag. Each chosen action calls HnRoomBiz with the row index as the last argument, and
        // the matching requestSuccess branch reads an index back from its data.
        HnRoomAdminFunDialog.newInstance(mRoomBean.getUser_role_flg(), mData.get(position).getUser_role_flg(), mData.get(position).getRoom_user_chat_forbidden_flg())
                .setOnAdminFunClickListener((type, check) -> {
                    // Re-checks the index because the list may have changed while the dialog was
                    // open.
                    if (position >= mData.size()) {
                        return;
                    }
                    if ("admin".equals(type)) {
                        //管理员操作
                        if (check) {
                            // A checked switch sends "Y" and an unchecked one sends "N"; the
                            // result branch toggles the row's local role.
                            mRoomBiz.setRoomAdmin(mRoomId, mData.get(position).getUser_id(), "Y", position);
                        } else {
                            mRoomBiz.setRoomAdmin(mRoomId, mData.get(position).getUser_id(), "N", position);
                        }
                    } else if ("shutUp".equals(type)) {
                        //禁言操作
                        if (check) {
                            // Same pattern for muting; the result branch flips the row's forbidden
                            // flag between "Y" and "N".
                            mRoomBiz.setRoomUserShutUp(mRoomId, mData.get(position).getUser_id(), "Y", position);
                        } else {
                            mRoomBiz.setRoomUserShutUp(mRoomId, mData.get(position).getUser_id(), "N", position);
                        }
                    } else if ("black".equals(type)) {
                        //提示拉黑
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
                        //踢出指定用户
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                mRoomBiz.setRoomKickOutUser(mRoomId, mData.get(position).getUser_id(), position);
                            }

                            @Override
                            public void leftClick() {

                            }
                        }).setContent(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.sure_kickout_user_inroom)).showDialog();
                    }
                }).show(mActivity.getSupportFragmentManager(), "roomAdminFun");

    }

    /**
     * 请求在线用户数据
     */
    private void getData() {
        // Chooses the VIP or normal endpoint by mType, using the current mRoomId and mPage.
        // requestSuccess handles list results under the "RoomOnlineUser" tag.
        if (mRoomBiz != null) {
            if ("vip".equals(mType)) {
                mRoomBiz.getRoomOnlineUserVip(mRoomId, mPage);
            } else {
                mRoomBiz.getRoomOnlineUserNormal(mRoomId, mPage);
            }
        }
    }

    /**
     * 显示空布局
     */
    public synchronized void showEmptyView() {
        if (mActivity == null) {
            return;
        }
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        // Lets the activity update the loading layout's network state.
        mActivity.setNetwork(mLoadLayout);
    }

    /**
     * 刷新完成
     */
    protected void refreshFinish() {
        // Stops the pull-to-refresh animation; safe to call when no refresh is running.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String methodName, String message, Object data) {
        if (getActivity() == null || mActivity == null || mRoomBiz == null) {
            return;
        }
        if ("RoomOnlineUser".equals(methodName)) {
            //在线用户
            refreshFinish();
            mActivity.setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            HnRoomOnlineUserModel model = (HnRoomOnlineUserModel) data;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // Page 1 replaces the list and later pages append. Example: page 1 with 20 rows,
                // then page 2 with 15 rows, leaves 35 rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
                // Restyles the follow-all button. The counter is not recalculated from the new
                // page.
                isFollowAll();
            } else {
                showEmptyView();
            }

            // Passes the server's online count to the room activity for display.
            if (getActivity() != null && model != null && model.getD() != null) {
                //更新在线人数
                ((HnRoomActivity) getActivity()).changeRoomOnlineNum(model.getD().getRoom_online_count());
            }
            //是否显示加载更多
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("RoomSetUserAdmin".equals(methodName)) {
            //设置管理员
            int position = Integer.parseInt(data.toString());
            if (position >= mData.size()) {
                return;
            }
            if (TtRoomConstans.userIsAdmin(mData.get(position).getUser_role_flg())) {
                mData.get(position).setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
            } else {
                mData.get(position).setUser_role_flg(TtRoomConstans.ROOM_ROLE_ADMIN);
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        } else if ("RoomSetUserBlack".equals(methodName)) {
            //房间拉黑
            int position = Integer.parseInt(data.toString());
            if (position >= mData.size()) {
                return;
            }
            if ("Y".equals(mData.get(position).getRoom_black_flg())) {
                mData.get(position).setRoom_black_flg("N");
            }
            //拉黑则删除
            mData.remove(position);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if ("RoomShutUpUser".equals(methodName)) {
            //用户禁言
            int position = Integer.parseInt(data.toString());
            if (position >= mData.size()) {
                return;
            }
            if ("Y".equals(mData.get(position).getRoom_user_chat_forbidden_flg())) {
                mData.get(position).setRoom_user_chat_forbidden_flg("N");
            } else {
                mData.get(position).setRoom_user_chat_forbidden_flg("Y");
            }
            if (mAdapter != null) {
                mAdapter.notifyItemChanged(position);
            }
        } else if ("RoomKickOutUser".equals(methodName)) {
            //踢出用户
            int position = Integer.parseInt(data.toString());
            if (position >= mData.size()) {
                return;
            }
            mData.remove(position);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if ("RoomSendRoomMsg".equals(methodName)) {
            //发送直播间消息
            TtRoomSendMessageModel sendMsgBack = (TtRoomSendMessageModel) data;
            if (sendMsgBack.getD() != null && sendMsgBack.getD().getMsg_push_data() != null && getActivity() instanceof HnRoomActivity) {
                //处理回执消息
                ((HnRoomActivity) getActivity()).matchImMessage(sendMsgBack.getD().getMsg_push_data());
            }
        }
    }

    @Override
    public void requestFail(String methodName, int code, String message) {
        if (getActivity() == null || mRoomBiz == null) {
            return;
        }
        if ("RoomOnlineUser".equals(methodName)) {
            refreshFinish();
            //显示空布局
            showEmptyView();
        } else {
            HnToastUtils.showCenterToast(message);
        }
    }

    /**
     * Lets a click through only when at least 1000 ms have passed since the last accepted one.
     * Example: clicks at 5000, 5600 and 6100 ms; the click at 5600 is rejected and does not move
     * mClickTime, so the click at 6100 (1100 ms later) is accepted.
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }
}

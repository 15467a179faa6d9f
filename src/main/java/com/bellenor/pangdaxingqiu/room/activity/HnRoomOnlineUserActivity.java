/*
 * Shows a paged, pull-to-refresh list of the users currently in a room and lets the viewer invite
 * one of them onto a mic seat. The launcher passes the room id, room bean, seat index and an
 * optional host flag through the Intent. onCreateNew reads these and wires the refresh, reload and
 * item-click handlers, and getInitData requests page mPage through HnRoomBiz. Results return
 * through the BaseRequestStateListener callbacks, routed by tag: "RoomOnlineUser" replaces or
 * extends mData, and "RoomHostInviteUserMic" shows a success tip and then closes the screen. mPage
 * is shared by the refresh handlers and requestSuccess, which uses it to decide whether to clear
 * the list first.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler2;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomUserNoSeatAdapter;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomOnlineUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:HnRoomOnlineUserActivity : 当前房间在线用户列表
 */
public class HnRoomOnlineUserActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mLoading)
    HnLoadingLayout mLoadLayout;

    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must never be reassigned.
     */
    private List<TtRoomOnlineUserModel.DBean.OnlineUserBean> mData = new ArrayList<>();
    private HnRoomUserNoSeatAdapter mAdapter;
    private View mEmptyLayout;

    /**
     * 1-based page index: refresh and reload reset it to 1, load-more increments it before
     * requesting.
     */
    private int mPage = 1;
    private String mRoomId;
    private HnRoomBiz mRoomBiz;

    private TtEnterRoomMessageModel.DBean mRoomBean;
    // 是否显示房主
    private boolean isShowHost = false;

    /**
     * Puts no "isShowHost" extra, so onCreateNew falls back to its default of true and the host is
     * shown.
     */
    public static void luncher(Activity activity, String roomId, TtEnterRoomMessageModel.DBean bean, int seat) {
        Intent intent = new Intent(activity, HnRoomOnlineUserActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("bean", bean);
        intent.putExtra("seat", seat);
        activity.startActivity(intent);
    }

    /**
     * The seat index is only read later, when an invite is sent.
     */
    public static void luncher(Activity activity, String roomId, TtEnterRoomMessageModel.DBean bean, int seat, boolean isShowHost) {
        Intent intent = new Intent(activity, HnRoomOnlineUserActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("bean", bean);
        intent.putExtra("seat", seat);
        intent.putExtra("isShowHost", isShowHost);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_room_online_user;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle("在线用户");
        setShowBack(true);
        mRoomId = getIntent().getStringExtra("roomId");
        mRoomBean = getIntent().getParcelableExtra("bean");
        // Defaults to true when the extra is absent, overriding the field's false initializer.
        isShowHost = getIntent().getBooleanExtra("isShowHost", true);
        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);
        initListener();
    }

    @Override
    public void getInitData() {
        mRoomBiz.getRoomOnlineUser(mRoomId, mPage);
    }

    private void initListener() {
        // BOTH enables pull-down refresh and pull-up load-more on the same layout.
        mRefresh.setMode(PtrClassicFrameLayout.Mode.BOTH);
        mRefresh.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPage++;
                getInitData();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                getInitData();
            }
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnRoomUserNoSeatAdapter(mData);
        // Inflated against the recycler's parent for layout params but not attached; showEmptyView
        // hands it to the adapter only when the list is empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loading = mEmptyLayout.findViewById(R.id.mLoading);
        loading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        loading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks whose position no longer exists in mData after a reload.
                if (position >= mData.size()) {
                    return;
                }
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mRlClick) {
                    // A "Y" seat flag means the user is already on a mic, so no invite is sent.
                    if ("Y".equals(mData.get(position).getRoom_seat_flg())) {
                        HnToastUtils.showCenterToast("Ta已在麦上");
                        return;
                    }
                    // The seat comes from the launch Intent (-1 if absent), and the row position
                    // is passed along with the request.
                    mRoomBiz.setRoomInviteUserMic(mRoomId, mData.get(position).getUser_id(), getIntent().getIntExtra("seat", -1), position);
                }
            }
        });
    }

    @Override
    public void requesting() {
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String tag, String msg, Object obj) {
        // Drops late responses that arrive once the activity is finishing.
        if (isFinishing() || mRoomBiz == null) {
            return;
        }
        // Pairs with the showDoing call in requesting().
        done();
        if ("RoomOnlineUser".equals(tag)) {
            refreshFinish();
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            TtRoomOnlineUserModel bean = (TtRoomOnlineUserModel) obj;
            // With no payload the existing rows are kept and only the empty-view check runs.
            if (bean == null || bean.getD() == null || bean.getD().getList() == null) {
                showEmptyView();

            } else {
                // Page 1 replaces the list and later pages append. For example, a refresh resets
                // mPage to 1 and clears mData. The room owner is put first if isShowHost is set
                // and the owner's on-room flag is "Y". Page 2's list is then appended after those
                // rows.
                if (mPage == 1) {
                    mData.clear();
                    // 添加房主
                    if (isShowHost && bean.getD().getRoom_owner_info() != null && "Y".equals(bean.getD().getRoom_owner_info().getUser_on_room_flg())) {
                        // Tags the owner entry with the owner role before it joins the ordinary
                        // user rows.
                        bean.getD().getRoom_owner_info().setUser_role_flg(TtRoomConstans.ROOM_ROLE_OWNER);
                        mData.add(bean.getD().getRoom_owner_info());
                    }
                }
                mData.addAll(bean.getD().getList());
                mAdapter.notifyDataSetChanged();
                // Attaches the empty layout only if mData is still empty after the merge.
                showEmptyView();
            }
        } else if ("RoomHostInviteUserMic".equals(tag)) {
            // The screen closes once the success tip is dismissed.
            setTipDialog("邀请成功，等待接受", HnTipDialog.ICON_TYPE_SUCCESS, new OnTipDismissListener() {
                @Override
                public void onTipDisMiss() {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            });

        }
    }

    @Override
    public void requestFail(String tag, int loadType, String msg) {
        // Called before the finishing check here, unlike in requestSuccess.
        done();
        if (isFinishing() || mRoomBiz == null) {
            return;
        }
        // A list failure stops the refresh animation; failures under any other tag, such as the
        // invite, toast the server message.
        if ("RoomOnlineUser".equals(tag)) {
            refreshFinish();
            showEmptyView();
        } else {
            HnToastUtils.showCenterToast(msg);
        }
    }

    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // The empty layout is detached from any previous parent first, because a view cannot be
        // added under two parents.
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

/*
 * Shows the user's friends page by page and lets them invite one friend or all of them at once.
 * onCreateNew sets up the title bar, creates HnAppFriendBiz with this activity as its listener,
 * then initListener wires pull-to-refresh, reload, load-more and row clicks. Each of those calls
 * getInitData, which asks the biz for page mPage. The biz answers through requestSuccess or
 * requestFail, told apart by the tags "FriendList" and "FriendInvite". mPage is the shared state:
 * refresh and reload reset it to 1, load-more raises it, and a failed list request lowers it
 * again.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnRoomFriendModel;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.biz.HnAppFriendBiz;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomFriendAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表，支持单个邀请和一键邀请
 */
public class HnRoomFriendActivity extends BaseActivity implements BaseRequestStateListener {


    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnAppFriendBiz mFriendBiz;
    private List<HnRoomFriendModel.DBean.ListBean> mData = new ArrayList<>();
    private HnRoomFriendAdapter mAdapter;
    private View mEmptyLayout;

    /**
     * Page sent with each list request. Page 1 replaces mData in requestSuccess; any later page is
     * appended to it.
     */
    private int mPage = 1;

    /**
     * Opens this screen with the room id put in the "roomId" extra.
     */
    public static void luncher(Activity activity, String roomId) {
        activity.startActivity(new Intent(activity, HnRoomFriendActivity.class)
                .putExtra("roomId", roomId));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setShowBack(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.private_chat_friend);
        setShowSubTitle(false);
        // The subtitle acts as the invite-all button. It stays hidden until showEmptyView finds at
        // least one friend.
        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.one_key_invite);
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no friends loaded there is no one to invite, so the click does nothing.
                if(mData.size()==0){
                    return;
                }
                // true asks to invite everyone, so there is no user id and -1 stands in for no
                // row. On success the list is reloaded from page 1.
                mFriendBiz.sendInviteFriend(true, null, -1);
            }
        });
        // The biz reports every result back through requestSuccess and requestFail on this
        // activity.
        mFriendBiz = new HnAppFriendBiz(this);
        mFriendBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Shows the loading state until the first response arrives; showEmptyView then switches it
        // to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);

        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getInitData();
        });

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnRoomFriendAdapter(mData);
        // The parent is passed only for layout params (attach is false). The view is attached
        // later through setEmptyView.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loading = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        loading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once scrolling comes within six items of the end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is raised before the request; requestFail undoes this if the load fails.
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a position that is stale after the list was cleared or reloaded.
            if (position >= mData.size()) {
                return;
            }
            int id = view.getId();
            if (id == com.bellenor.pangdaxingqiu.R.id.mIvHead) {
                HnUserHomeActivity.luncher(HnRoomFriendActivity.this, mData.get(position).getUser_id());
            } else if (id == com.bellenor.pangdaxingqiu.R.id.mTvInvite) {
                // The row index is passed along so requestSuccess can parse it back from
                // resultSuccess and update just that row.
                mFriendBiz.sendInviteFriend(false, mData.get(position).getUser_id(), position);
            }
        });

    }

    @Override
    public void getInitData() {
        mFriendBiz.getFriendList(mPage);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void requesting() {
        showDoing("", null);
    }

    @Override
    public void requestSuccess(String tag, String resultSuccess, Object object) {
        // Drops callbacks that arrive after the screen has begun finishing.
        if (isFinishing() || mFriendBiz == null) {
            return;
        }
        done();
        if ("FriendList".equals(tag)) {
            refreshFinish();
            HnRoomFriendModel result = (HnRoomFriendModel) object;
            if (result != null && result.getD() != null && result.getD().getList() != null) {
                // Page 1 (refresh or reload) replaces the list; higher pages append to it.
                if (mPage == 1)
                    mData.clear();
                mData.addAll(result.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else
                showEmptyView();
            // Updates the adapter's load-more state from the current page and the total item
            // count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 60, mData.size());
        } else if ("FriendInvite".equals(tag)) {
            HnStringModel result = (HnStringModel) object;
            // After an invite-all, the whole list is reloaded from page 1. A single invite updates
            // only its own row.
            if (result.getD().isAll()) {
                mPage = 1;
                getInitData();
            } else {
                int position = Integer.parseInt(resultSuccess);
                if (position >= mData.size())
                    return;
                mData.get(position).setInvite_count_down(result.getD().getInvite_count_down());
                // Marks the row as invited, using the countdown the server returned, and redraws
                // only that row.
                mData.get(position).setInvite_flg("N");
                if(mAdapter!=null)
                    mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void requestFail(String tag, int errorCode, String errorMessage) {
        if (isFinishing() || mFriendBiz == null) {
            return;
        }
        done();
        if ("FriendList".equals(tag)) {
            refreshFinish();
            showEmptyView();
            // A failed load-more puts the page back, so the next attempt asks for the same page
            // again; page 1 never drops below 1.
            if (mPage > 1)
                mPage--;
            HnUiUtils.setRefreshMode(mAdapter, mPage, 60, mData.size());
        } else
            HnToastUtils.showToastShort(errorMessage);
    }

    /**
     * Leaves the loading state. When the list is empty, it attaches the empty view and hides
     * invite-all; otherwise it shows invite-all. The empty view is first detached from any old
     * parent, because a view can have only one parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
            setShowSubTitle(false);
        } else {
            setShowSubTitle(true);
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Stops the pull-to-refresh animation. It runs after both success and failure of a list
     * request.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

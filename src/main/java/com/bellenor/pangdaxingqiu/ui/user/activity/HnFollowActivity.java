/*
 * Shows a paged, pull-to-refresh list of the users that a given user follows, and lets the viewer
 * open a user's home page or toggle following from a row. The target user id comes from the launch
 * intent. initListener wires retry, pull-down and load-more so each adjusts mPage and calls
 * getInitData. Replies arrive in requestSuccess or requestFail under the "userList" tag, where
 * page 1 replaces mData and later pages append to it.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnFollowAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的
 *
 */

public class HnFollowActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Filled in by HnFollowActivity_ViewBinding from the layout that getContentViewId returns.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * Rows shown in the list; the click callbacks index into it by adapter position, and each
     * change here is followed by a notify call on mAdapter.
     */
    private List<HnUserListModel.DBean.ListBean> mData = new ArrayList<>();
    private HnFollowAdapter mAdapter;
    private View mEmptyLayout;
    private HnUserBiz mUserBiz;
    /**
     * Page index starting at 1, where 1 means a load that replaces mData and anything higher
     * appends to it.
     */
    private int mPage = 1;
    private String mUserId;

    /**
     * The user id is read back in onCreateNew under the same "userId" key.
     */
    public static void luncher(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, HnFollowActivity.class).putExtra("userId", userId));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mUserId = getIntent().getStringExtra("userId");
        setMainColorTitleBar();
        setShowTitleBar(true);
        setShowBack(true);
        // The title depends on whether the id is the signed-in user's; for anyone else a fixed
        // prefix goes in front of the same string.
        setTitle(HnUserControl.getInstance().isMe(mUserId) ? HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.follow) : "Ta的" + HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.follow));
        mUserBiz = new HnUserBiz(this);
        // The biz object reports results back through this activity's requestSuccess and
        // requestFail.
        mUserBiz.setListener(this);
        if (mLoadLayout != null) {
            mLoadLayout.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_line_bg));
        }
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading state stays until the first reply reaches showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnFollowAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the recycler's parent for layout params only, so it stays outside the
        // hierarchy until showEmptyView hands it to the adapter.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mMLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mMLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mMLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when six items remain. For example, after page 1 it raises mPage to 2
        // and that reply is appended.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position can be stale after the list changes, so out-of-range clicks are
            // ignored.
            if (position >= mData.size()) {
                return;
            }
            int id = view.getId();
            if (id == com.bellenor.pangdaxingqiu.R.id.mIvHead) {
                HnUserHomeActivity.luncher(this, mData.get(position).getUser_id());
            } else if (id == com.bellenor.pangdaxingqiu.R.id.mTvFollow) {
                // Passes the row's current flag, which comes back as user_follow_flg so the row
                // can be flipped from it.
                HnUserControl.getInstance().setFollowState(mData.get(position).getUser_id(), mData.get(position).getUser_follow_flg(), new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String uid, String user_follow_flg, Object data) {
                        // The reply can arrive after the screen has started closing, so the UI is
                        // left alone then.
                        if (isFinishing()) {
                            return;
                        }
                        // Both the index and the user id are checked again, because a refresh
                        // between the click and the reply can move or remove the row.
                        if (position < mData.size() && mData.get(position).getUser_id().equals(uid)) {
                            // Example: a row flagged "Y" gets "Y" back and becomes "N", while any
                            // other value becomes "Y".
                            if ("Y".equals(user_follow_flg)) {
                                mData.get(position).setUser_follow_flg("N");
                            } else {
                                mData.get(position).setUser_follow_flg("Y");
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyItemChanged(position);
                            }
                            // Only when the row was "N" before the call is the reply cast to
                            // HnFollowModel and its room collect flag and room id passed on.
                            if ("N".equals(user_follow_flg)) {
                                HnFollowModel model = (HnFollowModel) data;
                                HnUserControl.getInstance().setCollectRoom(HnFollowActivity.this, model.getD().getRoom_collect_flg(), model.getD().getRoom_id());
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void getInitData() {
        // Requests the "follow" list of mUserId for the current mPage.
        mUserBiz.getUserList("follow", null, mPage, null, mUserId);
    }

    @Override
    public void requestSuccess(String tag, String msg, Object models) {
        // Replies that arrive once the activity is finishing are dropped.
        if (mUserBiz == null || isFinishing()) {
            return;
        }
        if ("userList".equals(tag)) {
            refreshFinish();
            HnUserListModel model = (HnUserListModel) models;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // Example: a refresh returning 5 rows leaves exactly 5, while a page 2 reply adds
                // its rows to the existing ones.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // This runs after every reply, even one with no list, so the load-more module always
            // sees the latest page and row count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String tag, int role, String msg) {
        if (mUserBiz == null || isFinishing()) {
            return;
        }
        if ("userList".equals(tag)) {
            // Rows already loaded stay on screen, and the empty view appears only if none exist.
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }

    }

    @Override
    public void requesting() {

    }

    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1)) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, and this method runs on every reply, so the
                // empty layout is detached from any earlier parent before it is set again.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh random string pairs this page-start event with the page-end event sent in
        // onPause.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_FOLLOW(),random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_FOLLOW(),random);
    }
}

/*
 * Shows a paged, pull-to-refresh list of users fetched through HnUserBiz with "black" as the first
 * argument, and lets a row be removed or its avatar open that user's home page. Every fetch goes
 * through getInitData with the current mPage. Refresh and reload reset mPage to 1 first, while
 * load-more increments it first. Results come back in requestSuccess or requestFail, which accept
 * only the UserList type, end the refresh spinner, replace or append mData, and update the
 * load-more state. mData is handed to the adapter, and each change to it is followed by
 * notifyDataSetChanged.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnBlackListAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:黑名单
 */
public class HnBlackListActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Filled by HnBlackListActivity_ViewBinding from the content view and set back to null by its
     * unbind.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private HnBlackListAdapter mAdapter;
    private View mEmptyLayout;
    /**
     * Rows shown by the adapter: cleared only when page 1 arrives, appended for later pages, and
     * shrunk by one when a user is removed.
     */
    private List<HnUserListModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * The page number sent with each request, starting at 1; requestSuccess compares it to 1 to
     * choose between replacing and appending.
     */
    private int mPage = 1;
    private HnUserBiz mUserBiz;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setShowBack(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.black_list);
        mUserBiz = new HnUserBiz(this);
        // Registers this activity so the results of getInitData reach requestSuccess and
        // requestFail.
        mUserBiz.setListener(this);
        initListener();
    }

    @Override
    public void getInitData() {
        // Asks for page mPage for the current user's id; the answer arrives asynchronously in
        // requestSuccess or requestFail.
        mUserBiz.getUserList("black", null, mPage, null, HnUserControl.getInstance().getUserId());
    }

    private void initListener() {
        // Only pull-down refresh is enabled here; further pages come from the adapter's load-more
        // module.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading state stays up until showEmptyView switches it to Success after the first
        // result or failure.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Restarting at page 1 makes requestSuccess clear the old rows before adding the
                // new ones.
                mPage = 1;
                getInitData();
            }
        });
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                getInitData();
            }
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(HnBlackListActivity.this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnBlackListAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the recycler's parent for layout params but not attached; showEmptyView
        // attaches it to the adapter when needed.
        mEmptyLayout = LayoutInflater.from(HnBlackListActivity.this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // This local is the loading layout inside the inflated empty view, not the mLoadLayout
        // field; it is fixed in the Empty state so it always shows the no-data text.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more triggers when 6 items remain below the visible end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before fetching, so requestSuccess appends because mPage is
                // no longer 1.
                mPage++;
                getInitData();
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops clicks whose position is outside the current rows.
                if (position >= mData.size()) {
                    return;
                }
                int id = view.getId();
                if (id == com.bellenor.pangdaxingqiu.R.id.mTvRemove) {
                    // The row is removed only from onSuccess, so the list changes only after the
                    // server confirms the new state for that user.
                    HnUserControl.getInstance().setBlackState(mData.get(position).getUser_id(), "Y", new HnUserControl.OnUserFollowListener() {
                        @Override
                        public void onSuccess(String type, String msg, Object data) {
                            if (isFinishing()) {
                                return;
                            }
                            // Checks the position again because mData can change, for example by a
                            // refresh, while the request is in flight.
                            if (position >= 0 && position < mData.size()) {
                                mData.remove(position);
                                mAdapter.notifyDataSetChanged();
                                // Called after removal so that deleting the last row shows the
                                // empty layout.
                                showEmptyView();
                                setTipDialog("操作成功", HnTipDialog.ICON_TYPE_SUCCESS);
                            }
                        }

                        @Override
                        public void onError(int status, String msg) {
                            if (isFinishing()) {
                                return;
                            }
                            setTipDialog(msg, HnTipDialog.ICON_TYPE_FAIL);
                        }
                    });
                } else if (id == com.bellenor.pangdaxingqiu.R.id.mIvImg) {
                    HnUserHomeActivity.luncher(HnBlackListActivity.this, mData.get(position).getUser_id());
                }
            }
        });
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String des, Object data) {
        // Ignores results that arrive once the activity is finishing.
        if (mUserBiz == null || isFinishing()) {
            return;
        }
        // Other request types reaching this listener are ignored.
        if (mUserBiz.UserList.equals(type)) {
            refreshFinish();
            HnUserListModel model = (HnUserListModel) data;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // Page 1 replaces the rows; for example, after two load-mores mPage is 3 and that
                // page's rows are appended to the ones already shown.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                // A missing body or list leaves the existing rows untouched and only updates the
                // loading and empty views.
                showEmptyView();
            }
            // Passes the page, a page size of 20 and the row count so HnUiUtils can set the
            // adapter's load-more state.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String type, int status, String des) {
        if (mUserBiz == null || isFinishing()) {
            return;
        }
        if (mUserBiz.UserList.equals(type)) {
            // On failure the server message is shown and the rows already loaded are kept.
            HnToastUtils.showCenterToast(des);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    /**
     * 显示加载空页面
     */
    public synchronized void showEmptyView() {
        // Marks the activity's loading layout as done; the empty layout is given to the adapter
        // only when there are no rows.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            //把EmptyView从原来的父布局中移除
            if (mEmptyLayout.getParent() != null)
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            // A view can have only one parent, so it is detached above before being handed to the
            // adapter again on later empty results.
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        // Null-checked because unbind sets mRefresh to null.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_black_list;
    }
}

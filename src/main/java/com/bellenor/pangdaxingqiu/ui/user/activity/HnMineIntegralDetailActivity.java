/*
 * Lists integral detail entries from HnSignBiz one page at a time, with pull-to-refresh, load-more
 * and a retry button. initListener wires every reload path to adjust mPage and call getInitData.
 * Replies come back to requestSuccess or requestFail under the "IntegralDetail" tag. Page 1
 * replaces mData and later pages append, and each reply ends in showEmptyView and a load-more
 * update.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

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
import com.seldarel.model.HnIntegralDetailModel;
import com.bellenor.pangdaxingqiu.biz.HnSignBiz;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnIntegralDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class HnMineIntegralDetailActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * Rows shown by mAdapter. They are cleared only when a page-1 reply arrives, so a refresh
     * keeps the old rows visible until it succeeds.
     */
    private List<HnIntegralDetailModel.DBean.ListBean> mData = new ArrayList<>();
    private HnIntegralDetailAdapter mAdapter;
    private View mEmptyLayout;
    private HnSignBiz mSignBiz;
    /**
     * Page 1 means a replacing load, and load-more raises the value by one each time.
     */
    private int mPage = 1;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.integral_detail);
        setShowBack(true);
        mSignBiz = new HnSignBiz(this);
        mSignBiz.setListener(this);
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
        // Pull-down and retry both reset to page 1.
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnIntegralDetailAdapter(mData);
        // Inflated without attaching. It goes into the adapter only when a reply leaves mData
        // empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mMLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mMLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mMLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires with six items left to scroll. For example, from page 1 it asks for page
        // 2 and appends the result.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
    }

    @Override
    public void getInitData() {
        mSignBiz.getIntegralDetail(mPage);
    }

    @Override
    public void requestSuccess(String tag, String msg, Object models) {
        // Replies that arrive once the activity is finishing are dropped.
        if (mSignBiz == null || isFinishing()) {
            return;
        }
        if ("IntegralDetail".equals(tag)) {
            refreshFinish();
            HnIntegralDetailModel model = (HnIntegralDetailModel) models;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // Example: page 1 returning 20 entries gives 20 rows, and page 2 returning 7 more
                // gives 27.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // This runs for replies with no list too, so the load-more state follows the latest
            // page and row count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String tag, int role, String msg) {
        if (mSignBiz == null || isFinishing()) {
            return;
        }
        if ("IntegralDetail".equals(tag)) {
            // Rows already loaded remain, and the empty view shows only if there are none.
            HnToastUtils.showToastShort(msg);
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
                // A view may have only one parent, and this runs on every reply, so the empty
                // layout is detached from any previous parent first.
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

}

/*
 * Shows a paged list of exchange log entries for the "type" extra the activity was started with.
 * onCreateNew creates an HnAccountBiz that reports back to this activity, then initListener sets
 * up the adapter, load-more and pull-to-refresh. Reload, refresh and load-more all set mPage and
 * call getInitData, which requests that page. The reply comes back through requestSuccess or
 * requestFail under the key "ExchangeCoinLog", and both paths update mData, the refresh state and
 * the empty view.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.seldarel.model.HnExchangeCoinLogModel;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnExchangeCoinLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnExchangeLogActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnExchangeCoinLogAdapter mAdapter;
    /**
     * The adapter is built with this same list instance, so pages are added to it and cleared in
     * place and never replaced by a new list.
     */
    private List<HnExchangeCoinLogModel.DBean.ListBean> mData = new ArrayList<>();
    private View mEmptyLayout;
    /**
     * The page counter starts at 1. Reload and refresh reset it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int mPage = 1;
    private HnAccountBiz mAccountBiz;

    /**
     * The type extra is passed both to the adapter and to every getExchangeCoinLog request.
     */
    public static void luncher(Activity context, String type) {
        context.startActivity(new Intent(context, HnExchangeLogActivity.class)
                .putExtra("type", type));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.exchange_log);
        setShowBack(true);

        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);

        initListener();
    }

    private void initListener() {
        // Pull-down only reloads from the start. Later pages come from the adapter's load-more
        // module.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading state stays on screen until the first reply reaches showEmptyView, which
        // switches it to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnExchangeCoinLogAdapter(mData, getIntent().getStringExtra("type"));
        mRecycler.setHasFixedSize(true);
        // Passing the recycler's parent with attach set to false gives the view layout params
        // without adding it anywhere. It is attached only through setEmptyView when the list is
        // empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The next page is requested before the user scrolls to the last rows of the list.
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
    }

    @Override
    public void getInitData() {
        // The type extra is read again on each call. The result arrives later through the listener
        // callbacks, not as a return value.
        mAccountBiz.getExchangeCoinLog(getIntent().getStringExtra("type"), mPage);
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        // Replies that arrive after the screen starts finishing are ignored.
        if (mAccountBiz == null || isFinishing()) {
            return;
        }
        if ("ExchangeCoinLog".equals(type)) {
            refreshFinish();
            HnExchangeCoinLogModel model = (HnExchangeCoinLogModel) obj;
            // A missing model or list leaves mData and mPage as they were, so rows from earlier
            // pages stay on screen.
            if (model == null || model.getD() == null || model.getD().getList() == null) {
                showEmptyView();
            } else {
                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // after three pages clears all rows and then adds only page 1's rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // This call runs after both success and failure, with page size 20 and the current row
            // count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String type, int code, String errorInfo) {
        if (mAccountBiz == null || isFinishing()) {
            return;
        }
        if ("ExchangeCoinLog".equals(type)) {
            HnToastUtils.showCenterToast(errorInfo);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Undoes the increment from a failed load-more so the next attempt asks for the same
            // page. Page 1 is never lowered. setRefreshMode above still receives the failed page
            // number.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Switches the outer loading layout to Success. When there are no rows, the empty layout is
     * first removed from any previous parent, because a view can have only one parent, and is then
     * set as the adapter's empty view.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);

        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);

    }

    /**
     * Ends the pull-to-refresh animation. This is called on both success and failure, so the
     * spinner never stays running.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh, reload-on-error and
 * load-more. The activity creates an HnAccountBiz, registers itself as its listener, and each
 * refresh, reload or load-more sets mPage and then calls getInitData, which asks the biz for that
 * page. Results come back through requestSuccess or requestFail under the request code
 * "WithdrawLog". Page 1 replaces mData and later pages append to it. showEmptyView then moves the
 * loading layout to its success state and attaches an empty view when there are no rows.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnWithDrawLogModel;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnWithdrawLogAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnWithdrawLogActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnAccountBiz mAccountBiz;
    private View mEmptyLayout;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    private List<HnWithDrawLogModel.DBean.ListBean> mData = new ArrayList<>();
    private HnWithdrawLogAdapter mAdapter;
    /**
     * One-based page number of the latest request; load-more raises it before requesting and
     * requestFail lowers it again so a failed page is retried.
     */
    private int mPage = 1;
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.withdraw_log);
        setShowBack(true);
        mAccountBiz = new HnAccountBiz(this);
        // The listener must be set before any request, or results never reach requestSuccess or
        // requestFail.
        mAccountBiz.setListener(this);
        initListener();

    }


    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The screen starts in the loading state; showEmptyView switches it to success after the
        // first response, whether it succeeds or fails.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                getInitData();
            }
        });
        mRefresh.setBackgroundColor(ContextCompat.getColor(HnWithdrawLogActivity.this,com.bellenor.pangdaxingqiu.R.color.main_color));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new HnWithdrawLogAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the recycler's parent for layout params but not attached, so it can
        // later be given to the adapter as its empty view.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout,
                (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        emptyLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list scrolls within six items of its end, before the user
        // reaches the last row.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: page 2 fails, requestFail sets mPage back to 1, and the next load-more
                // asks for page 2 again.
                mPage ++;
                getInitData();
            }
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mData.size();
            }
        });
    }


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public synchronized void getInitData() {
        mAccountBiz.getWithDrawLog(mPage);
    }

    @Override
    public void requestSuccess(String requestCode, String msg, Object data) {
        // Ignores late callbacks once the activity is finishing.
        if (!isFinishing() && mAccountBiz != null) {
            if ("WithdrawLog".equals(requestCode)){
                refreshFinish();
                HnWithDrawLogModel model = (HnWithDrawLogModel)data;
                // A missing model or list keeps the current rows unchanged and only updates the
                // empty view.
                if(model == null || model.getD() == null || model.getD().getList() == null){
                    showEmptyView();
                }else{
                    // Page 1 comes from a refresh or reload, so old rows are dropped; any later
                    // page is appended.
                    if(mPage == 1){
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList());
                    mAdapter.notifyDataSetChanged();
                    showEmptyView();
                }
                // Passes the current page, the page size of 20 and the row count to
                // HnUiUtils.setRefreshMode, together with the adapter, to update its load-more
                // state.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20,mData.size());
            }
        }
    }

    @Override
    public void requestFail(String requestCode, int code, String msg) {
        if (!isFinishing() && mAccountBiz != null) {
            if ("WithdrawLog".equals(requestCode)){
                refreshFinish();
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20,mData.size());
                // Never drops below page 1, so a failed first page stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    }

    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // The empty view is attached only when there are no rows. It is first removed from any
        // earlier parent, because Android rejects adding a view that already has one.
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    @Override
    public void requesting() {

    }

    /**
     * 下拉结束
     */
    protected void refreshFinish() {
        if (null != mRefresh) {
            mRefresh.refreshComplete();
        }
    }
}

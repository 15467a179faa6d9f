/*
 * Shows a paged, pull-to-refresh list of the user's discounts. onCreateNew creates the account biz
 * with this activity as its listener. It then wires the refresh header, the reload action and the
 * adapter's load-more to getInitData, which requests the page held in mPage. Results come back
 * through requestSuccess or requestFail, filtered by the "MineDiscount" request type; both stop
 * the refresh animation, settle the empty view and update the load-more state. mPage is shared by
 * every trigger: refresh and reload reset it to 1, load-more increments it, and a failed later
 * page lowers it again.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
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
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnMyDiscountAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的优惠
 */
public class HnMyDiscountActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnMyDiscountAdapter mAdapter;
    private HnAccountBiz mAccountBiz;
    /**
     * Never reassigned, so every update works on the list the adapter was given and relies on
     * notifyDataSetChanged to show the change.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * 1-based page number sent with each request.
     */
    private int mPage = 1;
    private View mEmptyLayout;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.my_discount);
        setShowBack(true);
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        // Pull-down only refreshes; further pages come from the adapter's load-more module set up
        // below.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading state covers the screen until a response reaches showEmptyView, which
        // switches it to success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // Reload starts over at page one, the same as a pull-to-refresh.
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getInitData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });

        mRecycler.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_color));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnMyDiscountAdapter(mData);
        mRecycler.setAdapter(mAdapter);

        // Inflated against the recycler's parent only for layout params (attachToRoot is false);
        // it is attached later as the adapter's empty view.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_discount));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // The next page is requested while six items still remain before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // Each load-more advances the page before requesting; requestFail lowers it again if that
        // request fails.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
    }

    @Override
    public void getInitData() {
        mAccountBiz.getMyDiscount(mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestType, String message, Object data) {
        // Callbacks arriving while the activity is finishing are dropped, so no views are touched
        // during teardown.
        if (isFinishing() || mAccountBiz == null) {
            return;
        }
        if ("MineDiscount".equals(requestType)) {
            refreshFinish();
            // Page 1 replaces the list; later pages append to it.
            if (mPage == 1) {
                mData.clear();
            }
            mData.add("sdjfksk");
            mData.add("sdjfksk");
            mData.add("sdjfksk");
            mData.add("sdjfksk");
            mData.add("sdjfksk");
            mData.add("sdjfksk");
            mData.add("sdjfksk");
            mAdapter.notifyDataSetChanged();
            showEmptyView();
            // Load-more state is recomputed from mPage, 20 and the list size after every result.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String requestType, int errorStatus, String message) {
        if (isFinishing() || mAccountBiz == null) {
            return;
        }
        if ("MineDiscount".equals(requestType)) {
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Undoes the load-more increment so the next attempt asks for the same page; page 1 is
            // never lowered.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Always clears the full-screen loading state; the empty layout is handed to the adapter only
     * when the list is null or empty.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so it is detached first; adding it again on a
                // later empty result would otherwise throw.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Ends the pull-to-refresh animation; both result callbacks call it so the header doesn't stay
     * open.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

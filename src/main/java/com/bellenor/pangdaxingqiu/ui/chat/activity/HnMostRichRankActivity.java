/*
 * Shows a paged ranking list fetched through HnMostRichBiz with pull-to-refresh, load-more, a
 * loading layout and an empty view. Every request goes through getData, which sends the current
 * mPage, and results come back through requestSuccess or requestFail, both acting only on the
 * Most_Rich_List key. Refresh and reload reset mPage to 1, load-more raises it, and a failed
 * request lowers it again so the next attempt asks for the same page. A page 1 result replaces the
 * list, later pages append to it.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesLinearDecoration;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.bellenor.pangdaxingqiu.biz.HnMostRichBiz;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnRichNewAdapter;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnMostRichModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 排行榜页面
 */
public class HnMostRichRankActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Inflated once in initEmptyLayout and handed to the adapter as its empty view; also passed to
     * showEmptyView after each response.
     */
    private View mEmptyLayout;
    /**
     * Backing list shared with mAdapter: it is changed in place and then notifyDataSetChanged is
     * called, so it must not be replaced with a new list.
     */
    private List<HnMostRichModel.DBean.ListBean> mList = new ArrayList<>();
    private HnRichNewAdapter mAdapter;
    /**
     * One-based page number sent with each request.
     */
    private int mPage = 1;
    private HnMostRichBiz mBiz;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rvNewRank)
    RecyclerView rvNewRank;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;


    public static void actionStart(Activity mActivity) {
        mActivity.startActivity(new Intent(mActivity, HnMostRichRankActivity.class));
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_hn_most_rich_rank;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        setSwipeBackEnable(true);
        setImmersionStatue();
        mBiz = new HnMostRichBiz();
        mBiz.setListener(this);
        // initEmptyLayout has to run before initRv, which passes mEmptyLayout to the adapter; mBiz
        // is set up first so any getData call has a target.
        initEmptyLayout();
        initRefresh();
        initRv();

    }

    @Override
    public void getInitData() {
        getData();

    }

    private void initEmptyLayout() {
        // The parent is given only for layout parameters; attachToRoot is false, so the view is
        // not added to the hierarchy here.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) rvNewRank.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText("这片荒土什么也没有~");
        loadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getData();
            }
        });
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getData();
        });
        // The loading state stays until the first response, which sets Success for any request
        // key.
        mLoadLayout.setStatus(HnLoadingLayout.Loading);
    }

    private void initRv() {
        rvNewRank.setHasFixedSize(true);
        rvNewRank.addItemDecoration(new HnSpacesLinearDecoration(HnDimenUtil.dp2px(this, 4)));
        rvNewRank.setLayoutManager(new HnLinearLayoutManager(this, HnLinearLayoutManager.VERTICAL, false));
        mAdapter = new HnRichNewAdapter(mList);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is scrolled to within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; requestFail rolls it back if the request
                // fails.
                mPage++;
                getData();
            }
        });
        mAdapter.setEmptyView(mEmptyLayout);
        rvNewRank.setAdapter(mAdapter);
    }


    @OnClick({com.daliwangluo.voiceapp.R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.daliwangluo.voiceapp.R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void requestSuccess(final String requestKey, String message, Object data) {
        // Callbacks that arrive after the activity starts finishing are dropped.
        if (mBiz == null || isFinishing()) {
            return;
        }
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mBiz.Most_Rich_List.equals(requestKey)) {
            // Both the pull-to-refresh and load-more indicators are stopped, since either could
            // have started this request.
            refreshFinish();
            loadMoreFinish();

            HnMostRichModel bean = (HnMostRichModel) data;
            if (bean != null && bean.getD() != null && bean.getD().getList() != null) {
                // Page 1 comes from a refresh, reload or the first load, so old rows are cleared
                // first; later pages append.
                if (mPage == 1) {
                    mList.clear();
                }
                mList.addAll(bean.getD().getList());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mList.size());
                if (mEmptyLayout != null && mLoadLayout != null) {
                    HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
                }
            }
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(final String requestKey, int errorType, final String msg) {
        if (mBiz == null || isFinishing()) {
            return;
        }
        if (mBiz.Most_Rich_List.equals(requestKey)) {
            refreshFinish();
            loadMoreFinish();
            // Example: load-more raised mPage from 2 to 3 and the request failed, so it goes back
            // to 2; page 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
            HnToastUtils.showCenterToast(msg);
            if (mEmptyLayout != null && mLoadLayout != null) {
                HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            }
        }
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    private void loadMoreFinish() {
        if (mAdapter != null) {
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    private void getData() {
        // The second argument is always "max" here; only the page number changes between calls.
        mBiz.getMostRichList(mPage, "max");
    }
}

/*
 * Lists the user's skill income records page by page, with pull-to-refresh, load-more and a reload
 * action on the loading layout. Refresh and reload set mPage to 1, while load-more increments it,
 * before getInitData asks HnSkillBiz for that page. The answer comes back through requestSuccess
 * or requestFail, matched by method name. Page 1 replaces mData and later pages append to it;
 * showEmptyView then swaps the loading state for the list or the empty view.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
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
import com.seldarel.model.HnSkillIncomeLogModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillIncomeLogAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HnSkillIncomeLogActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Filled by HnSkillIncomeLogActivity_ViewBinding from the content layout.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    private HnSkillIncomeLogAdapter mAdapter;
    private View mEmptyLayout;
    private HnSkillBiz mSkillBiz;
    private List<HnSkillIncomeLogModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * 1-based page number. Its value when a response arrives decides whether the list is replaced
     * or extended.
     */
    private int mPage = 1;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setColorStatue(R.color.main_color, true);
        setToolbarColor(R.color.main_color);
        setContentLayoutColor(R.color.main_color);
        setTitle(R.string.income_log);
        setShowBack(true);
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        // Pull-down refresh only; further pages come from the adapter's load-more module instead.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading layout stays in its loading state until the first response reaches
        // showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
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
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillIncomeLogAdapter(mData);
        // Inflated against the recycler's parent so it gets layout params, but not attached;
        // showEmptyView hands it to the adapter.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mEmptyLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mEmptyLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once scrolling comes within 6 items of the end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores positions past the end of mData, which a refresh can shrink.
                if (position >= mData.size()) return;
                int id = view.getId();
                // Only the avatar reacts, opening the home page of the user on that record.
                if (id == R.id.mIvHead) {
                    HnUserHomeActivity.luncher(HnSkillIncomeLogActivity.this, mData.get(position).getUser_id());
                }
            }
        });
    }

    @Override
    public void getInitData() {
        mSkillBiz.getSkillIncomeLog(mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String method, String message, Object o) {
        if (mSkillBiz == null || isFinishing()) return;
        if (mSkillBiz.SkillIncomeLog.equals(method)) {
            closeRefresh(mRefresh);
            HnSkillIncomeLogModel model = ((HnSkillIncomeLogModel) o);
            // A response missing d or its list leaves mData as it was, but still updates the empty
            // view and paging state.
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // For example, page 1 with 20 records followed by page 2 with 20 leaves 40 in
                // mData; a refresh back to page 1 starts over.
                if (mPage == 1) mData.clear();
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String method, int code, String message) {
        if (mSkillBiz == null || isFinishing()) return;
        if (mSkillBiz.SkillIncomeLog.equals(method)) {
            closeRefresh(mRefresh);
            // The failure message is shown and any rows already loaded stay.
            HnToastUtils.showToastShort(message);
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.common_layout;
    }

    /**
     * Always puts the loading layout in its success state. The empty view is attached only when
     * mData is empty, and is first removed from any earlier parent, because a view can have only
     * one parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null)
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }
}

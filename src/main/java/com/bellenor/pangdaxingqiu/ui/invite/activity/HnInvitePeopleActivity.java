/*
 * Shows a paged list of invited people with pull-to-refresh and load-more. mPage holds the page to
 * request: a refresh or reload resets it to 1, load-more increments it, and getInitData sends it
 * to HnInviteBiz.getInvitePeopleInfo. Replies arrive through requestSuccess or requestFail with
 * the action "InvitePeople". Page 1 replaces mData and later pages append to it; the total and
 * valid counts are shown; and HnUiUtils.setRefreshMode receives the page, a page size of 20 and
 * the list size. When the list is empty, showEmptyView attaches an inflated empty layout as the
 * adapter's empty view.
 */
package com.bellenor.pangdaxingqiu.ui.invite.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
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
import com.seldarel.model.HnInvitePeopleModel;
import com.bellenor.pangdaxingqiu.biz.HnInviteBiz;
import com.bellenor.pangdaxingqiu.ui.invite.adapter.HnInvitePeopleAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnInvitePeopleActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvAllNum)
    TextView mTvAllNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvValidNum)
    TextView mTvValidNum;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;

    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;

    private HnInviteBiz mInviteBiz;
    /**
     * Handed to the adapter through its constructor; changes to it appear after
     * notifyDataSetChanged.
     */
    private List<HnInvitePeopleModel.DBean.ListBean> mData = new ArrayList<>();
    private HnInvitePeopleAdapter mAdapter;

    private View mEmptyLayout;
    /**
     * Page number of the current request, counted from 1.
     */
    private int mPage = 1;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_invite_people;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        setTitle(com.bellenor.pangdaxingqiu.R.string.invite_people_log);
        setShowBack(true);

        mInviteBiz = new HnInviteBiz(this);
        mInviteBiz.setListener(this);

        initListener();
    }

    private void initListener() {
        // The frame handles only pull-to-refresh; loading more comes from the adapter's load-more
        // module.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);

        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);

        // Retrying from the loading layout starts again from page 1.
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getInitData();
        });

        // 1 = vertical orientation
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, 1, false));
        mAdapter = new HnInvitePeopleAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // Inflated with the recycler's parent for layout params but not attached, so it can be
        // handed to the adapter as its empty view.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout,
                (ViewGroup) mRecycler.getParent(), false);

        // This local variable shadows the field and refers to the loading layout inside the empty
        // view, which stays in its empty state showing the no-data text.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(R.id.mLoading);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more is requested while six items are still left before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);

        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });

        // Asks for the next page; because mPage is then above 1, requestSuccess appends instead of
        // clearing.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage += 1;
            getInitData();
        });
    }

    @Override
    public void getInitData() {
        mInviteBiz.getInvitePeopleInfo(mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String action, String result, Object data) {
        if (mInviteBiz == null || isFinishing()) {
            return;
        }

        if ("InvitePeople".equals(action)) {
            refreshFinish();

            HnInvitePeopleModel model = (HnInvitePeopleModel) data;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                // Example: a reply for page 1 clears the list before adding, while a reply for
                // page 3 adds after the existing rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
            }
            // Called even when the reply had no list, so the loading state still ends.
            showEmptyView();

            if (model != null && model.getD() != null) {
                if (mTvAllNum != null) {
                    // Each count is shown followed by the character 人.
                    mTvAllNum.setText(model.getD().getUser_invite_total() + "人");
                }

                if (mTvValidNum != null) {
                    mTvValidNum.setText(model.getD().getUser_invite_affect_total() + "人");
                }
            }
            // Passes the page, the page size of 20 used here and the current item count to the
            // shared helper that sets the adapter's load-more state.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String action, int code, String result) {
        if (mInviteBiz == null || isFinishing()) {
            return;
        }

        if ("InvitePeople".equals(action)) {
            // The server's result text is shown as a toast.
            HnToastUtils.showCenterToast(result);

            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    /**
     * Marks the load as finished. If there are no items, it first detaches mEmptyLayout from any
     * previous parent, since a view can have only one parent, and then sets it as the adapter's
     * empty view. Finally the loading layout is passed to setNetwork.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);

        if ((mData == null || mData.size() < 1) && mAdapter != null) {
            if (mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Ends the pull-to-refresh animation; the null check covers calls made after the views have
     * been unbound.
     */
    protected void refreshFinish() {
        if (this.mRefresh != null) {
            this.mRefresh.refreshComplete();
        }
    }

}

/*
 * Shows a paged ranking list with pull-to-refresh, load-more and header totals for the month.
 * onCreateNew creates an HnSkillBiz, registers the activity as its listener and wires the views,
 * and getInitData asks it for page mPage. Replies come back through requestSuccess or requestFail,
 * which handle only the "SkillContributionRank" type and both end in showEmptyView. mPage is the
 * shared paging state: refresh and reload set it to 1, load-more increments it, and a page-1 reply
 * replaces mData instead of appending to it.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnSkillContributionRankModel;
import com.dalriro.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillContributionRankAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *      技能贡献榜  页面
 */

public class HnSkillContributionRankActivity extends BaseActivity implements BaseRequestStateListener {


    /**
     * Shows the response's total_coin after HnUtils.setTwoPoint formats it; it is left unchanged
     * when that value is empty.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvDot)
    TextView mTvDot;
    /**
     * Text switches in showEmptyView depending on whether mData has any rows.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvDotHint)
    TextView mTvDotHint;

    /**
     * Filled as "(共N人)" from total_user_number, e.g. 12 gives "(共12人)".
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNum)
    TextView mTvNum;


    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvDotName)
    TextView mTvDotName;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    private HnSkillContributionRankAdapter mAdapter;
    private HnSkillBiz mSkillBiz;
    /**
     * Accumulates rows across pages and is the list handed to the adapter, so every change to it
     * is followed by an adapter notification.
     */
    private List<HnSkillContributionRankModel.DBean.ListBean> mData = new ArrayList<>();
    private View mEmptyLayout;
    /**
     * 1-based page number sent with each request.
     */
    private int mPage = 1;


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_skill_contribution_rank;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {


        setTitle(com.bellenor.pangdaxingqiu.R.string.contribution_rank);
        setShowBack(true);
        mSkillBiz = new HnSkillBiz(this);
        // Must be registered before any request, since results only reach the activity through
        // these callbacks.
        mSkillBiz.setListener(this);
        initListener();
        // Label includes the currency name from app config.
        mTvDotName.setText("本月收入（" + HnAppConfigUtil.getDiamondName() + "）");

    }


    private void initListener() {

        // Pull only refreshes; paging comes from the adapter's load-more module below.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);

        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        mLoadingLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillContributionRankAdapter(mData);
        mRecycler.setHasFixedSize(true);

        // Inflated against the recycler's parent for layout params but not attached, so
        // showEmptyView can hand it to the adapter later.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoadingLayout = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_skill_contribution_rank));
        emptyLoadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);


        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });



        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when 6 items remain before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so the reply is appended after the existing
            // rows.
            mPage++;
            getInitData();
        });


        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a click position outside the current data, e.g. a footer position.
            if (position >= mData.size()) return;
            if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImg) {
                HnUserHomeActivity.luncher(this, mData.get(position).getUser_id());
            }

        });


    }

    @Override
    public void getInitData() {
        mSkillBiz.getSkillContributionRank(mPage);

    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String msg, Object data) {
        // Responses that arrive while the activity is finishing are dropped, and only the
        // "SkillContributionRank" type is handled.
        if (mSkillBiz != null && !isFinishing()) {


            if ("SkillContributionRank".equals(type)) {


                // The pull-to-refresh indicator is closed on every response for this type, even one
                // without data.
                closeRefresh(mRefresh);
                HnSkillContributionRankModel dynamicListModel = (HnSkillContributionRankModel) data;
                // List rows are merged only when every level of the response is present; a reply
                // without data leaves mData unchanged.
                if (dynamicListModel != null && dynamicListModel.getD() != null && dynamicListModel.getD().getList() != null) {

                    // Page 1 means refresh or reload, so old rows are dropped and the first page
                    // replaces them.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(dynamicListModel.getD().getList());
                    mAdapter.notifyDataSetChanged();

                }

                // The totals are updated independently of the list, so they can change even when
                // no rows came back.
                if (dynamicListModel != null && dynamicListModel.getD() != null) {
                    if (!TextUtils.isEmpty(dynamicListModel.getD().getTotal_coin()) && mTvDot != null) {
                        mTvDot.setText(HnUtils.setTwoPoint(dynamicListModel.getD().getTotal_coin()));
                    }

                    if (!TextUtils.isEmpty(dynamicListModel.getD().getTotal_user_number()) && mTvNum != null) {
                        mTvNum.setText("(共" + dynamicListModel.getD().getTotal_user_number() + "人)");
                    }
                }

                showEmptyView();
                // Receives the current page, the constant 20 and the accumulated item count, e.g.
                // page 2 with 35 items.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());


            }
        }
    }


    /**
     * On failure, existing rows are kept and only the refresh, empty state and load-more state are
     * updated.
     */
    @Override
    public void requestFail(String type, int code, String msg) {
        if (mSkillBiz != null && !isFinishing()) {
            if ("SkillContributionRank".equals(type)) {
                HnToastUtils.showToastShort(msg);
                closeRefresh(mRefresh);
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());


            }
        }

    }

    /**
     * Always switches the loading layout to success first, then chooses between the empty view and
     * the positive hint by row count.
     */
    public synchronized void showEmptyView() {

        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);

        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A View can have only one parent, so it is detached before being given to the
                // adapter again; otherwise adding it would throw.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);

                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
            if (mTvDotHint != null) {
                mTvDotHint.setText("本月还没有收入，赶紧加油哦~");
            }

        } else {
            if (mTvDotHint != null) {
                mTvDotHint.setText("收入不错哟，继续加油~");
            }

        }

        //显示网络异常
        setNetwork(mLoadingLayout);

    }

}

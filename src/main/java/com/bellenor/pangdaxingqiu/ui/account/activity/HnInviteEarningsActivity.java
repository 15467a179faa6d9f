/*
 * Lists a distributor's cash-earnings log in pages, with pull-to-refresh and load-more, and has
 * buttons to exchange cash for coins or diamonds or to withdraw it. Refresh and reload set mPage
 * to 1, and load-more increases it; getInitData then asks HnAccountBiz for that page. Results come
 * back through requestSuccess and requestFail with the tag "CashEarningLog". Page 1 replaces mData
 * and later pages are appended to it. The cash balance label is refreshed from HnUserControl on
 * every resume.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnDotEaringLogModel;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.invite.adapter.HnInviteCashLogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销商的收益报表
 *
 */

public class HnInviteEarningsActivity extends BaseActivity implements BaseRequestStateListener {
    @BindView(R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvAllEarningName)
    TextView mTvAllEarningName;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvEarning)
    TextView mTvEarning;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvExchargeCoin)
    TextView mTvExchargeCoin;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvExchargeDiamond)
    TextView mTvExchargeDiamond;


    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    /**
     * The list handed to the adapter. It is changed in place, and notifyDataSetChanged is called
     * afterwards so the adapter shows the change.
     */
    private List<HnDotEaringLogModel.DBean.ListBean> mData = new ArrayList<>();
    private HnInviteCashLogAdapter mAdapter;
    /**
     * Page number starting at 1. It is sent with each request and decides whether a success
     * replaces the list or appends to it.
     */
    private int mPage = 1;
    /**
     * Inflated once; showEmptyView detaches it from any parent before setting it again as the
     * adapter's empty view.
     */
    private View mEmptyLayout;
    private HnAccountBiz mAccountBiz;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_my_earning_invite;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.seo_earning);
        setShowBack(true);
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        // The label ends with the dot currency name in brackets, as in "<all earnings>(<dot
        // name>)".
        mTvAllEarningName.setText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.all_earning_name)+"(" + HnAppConfigUtil.getDotName() + ")");
        initListener();
        mTvExchargeCoin.setText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange) + HnAppConfigUtil.getCoinName());
        mTvExchargeDiamond.setText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.exchange) + HnAppConfigUtil.getDiamondName());
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Shows the loading state until the first response arrives; showEmptyView then switches it
        // to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnInviteCashLogAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the recycler's parent so that layout params apply. attachToRoot is
        // false, so the view is not yet added anywhere.
        mEmptyLayout = LayoutInflater.from(HnInviteEarningsActivity.this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        //距底部6项时预加载更多
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        // The page is raised before the request is sent; requestFail lowers it again for pages
        // above 1, so the next load-more asks for the same page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTvEarning != null) {
            // Read on every resume, so a balance changed while another screen was on top shows
            // when the user returns.
            mTvEarning.setText(HnUserControl.getInstance().getUserCash());
        }
    }

    @Override
    public void getInitData() {
        mAccountBiz.getCashEarningLog(mPage);
    }

    @OnClick({com.bellenor.pangdaxingqiu.R.id.mTvExchargeCoin, com.bellenor.pangdaxingqiu.R.id.mTvWithdraw, com.bellenor.pangdaxingqiu.R.id.mTvExchargeDiamond})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.bellenor.pangdaxingqiu.R.id.mTvExchargeCoin:
                // Each target screen is given "cash" as the source of the funds.
                HnExchangeCoinActivity.luncher(HnInviteEarningsActivity.this, "cash");
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvExchargeDiamond:
                HnExchangeDiamondActivity.luncher(HnInviteEarningsActivity.this, "cash");
                break;
            case com.bellenor.pangdaxingqiu.R.id.mTvWithdraw:
                HnWithDrawActivity.luncher(HnInviteEarningsActivity.this, HnUserControl.getInstance().getUserCash(), "cash");
                break;
        }
    }

    @Override
    public void requestSuccess(String type, String msg, Object object) {
        // Drops callbacks that arrive after the activity has started finishing.
        if (mAccountBiz == null || isFinishing()) {
            return;
        }
        if ("CashEarningLog".equals(type)) {
            refreshFinish();
            HnDotEaringLogModel dotEaringLogModel = (HnDotEaringLogModel) object;
            // A null model, body or list is handled like an empty result: mData is left as it was,
            // even on page 1, and only the empty view check runs.
            if (dotEaringLogModel != null && dotEaringLogModel.getD() != null && dotEaringLogModel.getD().getList() != null) {
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(dotEaringLogModel.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // Passes the current page, page size 20 and total count; for example, the second page
            // with 20 + 13 items passes (2, 20, 33).
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }

    }

    @Override
    public void requestFail(String type, int failCode, String msg) {
        if (mAccountBiz == null || isFinishing()) {
            return;
        }
        if ("CashEarningLog".equals(type)) {
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Page 1 is never lowered, so a failed refresh keeps mPage at 1.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    @Override
    public void requesting() {

    }

    /**
     * Synchronized on the activity. It always switches the loading layout to Success, sets the
     * empty view only when mData is empty, and then passes the layout to setNetwork.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                //先从原父布局中移除再设为空布局
                if (null != mEmptyLayout.getParent()) {
                    ((ViewGroup) (mEmptyLayout.getParent())).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        // The null check guards against calls after the view bindings have been cleared.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

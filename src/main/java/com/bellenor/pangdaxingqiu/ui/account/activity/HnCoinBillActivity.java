/*
 * Shows a paged bill list for coins, or for the other balance when the isCoin extra is false. A
 * popup filters the list by all, incr or desc. HnRechargeBiz makes the requests, and the results
 * come back through requestSuccess and requestFail, keyed by the method names "CoinBill" and
 * "CoinBillDetail". mPage, mType and mData are shared by every path. Refresh, reload and a filter
 * change reset mPage to 1, so the next success replaces mData, while load-more increments mPage
 * and the result is appended. Tapping an item's state icon fetches its detail rows once, then
 * toggles their visibility locally.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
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
import com.seldarel.model.HnBillDetailModel;
import com.seldarel.model.HnBillModel;
import com.bellenor.pangdaxingqiu.biz.HnRechargeBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnCoinBillAdapter;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnCoinBillTypePop;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单流水列表，可按全部 / 充值 / 消费筛选。
 */
public class HnCoinBillActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    private HnCoinBillAdapter mAdapter;

    /**
     * This is the list passed to the adapter. Every change to it here is followed by a notify
     * call.
     */
    private List<HnBillModel.DBean.ListBean> mData = new ArrayList<>();
    private View mEmptyLayout;
    /**
     * The page number is 1-based. It is advanced before a load-more request and rolled back if
     * that request fails.
     */
    private int mPage = 1;
    private HnRechargeBiz mRechargeBiz;
    private HnCoinBillTypePop mPopWindow;
    private String mType = BILL_ALL;
    /**
     * The default is replaced in onCreateNew by the launch extra, and it is sent with every bill
     * and detail request.
     */
    private boolean isCoin = true;
    public static final String BILL_INCR = "incr";
    public static final String BILL_DESC = "desc";
    public static final String BILL_ALL = "all";

    /**
     * The isCoin flag chooses which balance's bills are listed.
     */
    public static void luncher(Activity context, boolean isCoin) {
        context.startActivity(new Intent(context, HnCoinBillActivity.class)
                .putExtra("isCoin", isCoin));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.my_bill);
        setShowBack(true);
        setShowSubTitle(true);
        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.all_bill);
        setSubLeftDrawable(com.bellenor.pangdaxingqiu.R.drawable.icon_bill_select);
        // isCoin must be read before initListener, because the adapter is built with it there.
        isCoin = getIntent().getBooleanExtra("isCoin", true);
        mSubtitle.setTextColor(ContextCompat.getColor(HnCoinBillActivity.this, com.bellenor.pangdaxingqiu.R.color.comm_text_color_black));
        mSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused afterwards.
                initPop();
                mPopWindow.showUp(v);
            }
        });
        mRechargeBiz = new HnRechargeBiz(this);
        mRechargeBiz.setListener(this);
        initListener();
    }

    /**
     * Only the first call builds the popup. Choosing an item sets the subtitle, stores the order
     * type and reloads from page 1. Any type other than incr or desc shows the all-bills label,
     * but the value is stored as given.
     */
    private void initPop() {
        if (mPopWindow == null) {
            mPopWindow = new HnCoinBillTypePop(this);
            mPopWindow.setOnItemClickListener(new HnCoinBillTypePop.OnItemClickListener() {
                @Override
                public void itemClick(String category, String orderType) {
                    if (BILL_INCR.equals(orderType)) {
                        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.recharge);
                    } else if (BILL_DESC.equals(orderType)) {
                        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.expense);
                    } else {
                        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.all_bill);
                    }
                    mType = orderType;
                    // Page 1 makes the next success clear the old rows rather than append the new
                    // ones.
                    mPage = 1;
                    setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
                    getInitData();
                }

                @Override
                public void dismissLis() {

                }
            });
        }

    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);

        mLoadLayout.setOnReloadListener(v -> {
            // A reload starts again from page 1, with the current filter kept.
            mPage = 1;
            getInitData();
        });

        mRefresh.setBackgroundColor(ContextCompat.getColor(HnCoinBillActivity.this, com.bellenor.pangdaxingqiu.R.color.main_color));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(HnCoinBillActivity.this, RecyclerView.VERTICAL, false));
        mAdapter = new HnCoinBillAdapter(mData, isCoin);
        mRecycler.setHasFixedSize(true);

        // The view is inflated against the list's parent for layout params but not attached;
        // showEmptyView attaches it later.
        mEmptyLayout = LayoutInflater.from(HnCoinBillActivity.this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // This local is the loading layout inside the empty view, not the activity's mLoadLayout
        // field. It is set to Empty once and always shows the no-data text.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. requestFail takes it back if the load
                // fails.
                mPage++;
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

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a tap whose position is past the current data, for example after a
                // refresh shortened the list.
                if (position >= mData.size()) return;
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvState) {
                    //展示或隐藏订单明细
                    if (mData.get(position).getmDetail() == null || mData.get(position).getmDetail().size() == 0) {
                        //第一次获取子级
                        mRechargeBiz.getCoinBillDetail(mData.get(position).getLog_id(), isCoin, position);
                    } else {
                        //已经存在，切换隐藏显示状态
                        if (mData.get(position).isExpand()) {
                            mData.get(position).setExpand(false);
                            mAdapter.notifyItemChanged(position);
                        } else {
                            mData.get(position).setExpand(true);
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }

            }

        });
    }

    /**
     * 获取账单数据
     */
    @Override
    public void getInitData() {
        // Each request uses the current page, filter type and balance flag.
        mRechargeBiz.getCoinBill(mPage, mType, isCoin);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String method, String positionText, Object body) {
        // Results that arrive after the activity has begun finishing are dropped.
        if (mRechargeBiz == null || isFinishing()) return;
        if ("CoinBill".equals(method)) {
            refreshFinish();
            HnBillModel billModel = (HnBillModel) body;
            if (billModel != null && billModel.getD() != null && billModel.getD().getList() != null) {
                // Only page 1 clears. A response with no list keeps the existing rows and just
                // updates the empty view.
                if (mPage == 1) mData.clear();
                mData.addAll(billModel.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // This runs after each bill-list success, with the current page and the number of rows
            // loaded so far.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("CoinBillDetail".equals(method)) {
            // positionText must be a decimal index; anything else throws NumberFormatException.
            int pos = Integer.parseInt(positionText);
            HnBillDetailModel billDetailModel = (HnBillDetailModel) body;
            if (billDetailModel != null && billDetailModel.getD() != null && billDetailModel.getD().getList() != null) {
                // The index may be stale if the list was refreshed to fewer rows before the detail
                // arrived; in that case the reply is dropped.
                if (pos < mData.size()) {
                    mData.get(pos).setmDetail(billDetailModel.getD().getList());
                    mData.get(pos).setExpand(true);
                    mAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public void requestFail(String method, int code, String msg) {
        if (mRechargeBiz == null || isFinishing()) return;
        if ("CoinBill".equals(method)) {
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Rolls back the load-more increment. For example, if page 3 fails, mPage returns to
            // 2, so the next load-more asks for 3 again. Page 1 stays 1.
            if (mPage > 1) mPage--;
        } else {
            // A failed detail request only shows a toast; the row stays collapsed and can be
            // tapped again.
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * The main loading layout always moves to Success. When there are no rows, the empty view is
     * detached from any earlier parent before it is handed to the adapter, because a view can have
     * only one parent.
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

    protected void refreshFinish() {
        // A null check keeps this harmless if it is called when the refresh view is not bound.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }
}

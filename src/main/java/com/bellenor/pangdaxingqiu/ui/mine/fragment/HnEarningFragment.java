/*
 * Shows a paged list of point earning records with pull-to-refresh and load-more, and each row can
 * expand to show its bill detail. Refresh, reload and load-more all set mPage and call fetchData,
 * which asks HnAccountBiz for that page. The biz reports back through requestSuccess and
 * requestFail, which tell the two requests apart by apiName. Page 1 results replace mData and
 * later pages are appended, while a detail result is stored on the row at the returned position
 * and expands it. mData is the list given to the adapter, so each change is followed by a notify
 * call.
 */
package com.bellenor.pangdaxingqiu.ui.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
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
import com.seldarel.model.HnDotEaringLogModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnGiftDotLogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 点数账单记录
 */
public class HnEarningFragment extends BaseScollFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private HnGiftDotLogAdapter mAdapter;
    /**
     * Rows shown by the adapter; changed in place and followed by adapter notify calls.
     */
    private List<HnDotEaringLogModel.DBean.ListBean> mData = new ArrayList<>();
    private View mEmptyLayout;
    private HnAccountBiz mAccountBiz;
    /**
     * Page to request next; 1 means the first page, whose result clears mData before the new rows
     * are added.
     */
    private int mPage = 1;
    private String mType;
    private String mTypeId;

    public static HnEarningFragment newInstance() {
        return new HnEarningFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments Bundle, which must be set before initView; type is sent with both
        // the list and the detail requests.
        mType = getArguments().getString("type");
        mTypeId = getArguments().getString("id");
        mAccountBiz = new HnAccountBiz(mActivity);
        // Results of every mAccountBiz request come back to requestSuccess or requestFail through
        // this listener.
        mAccountBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        // Pull-down only refreshes; later pages come from the adapter's load-more module instead.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            fetchData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnGiftDotLogAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the RecyclerView's parent for its layout params but not attached;
        // showEmptyView hands it to the adapter when there are no rows.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the user scrolls within 6 rows of the end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });
        // Advances the page before fetching; for example, after 20 rows from page 1 this requests
        // page 2, and its rows are appended.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A stale click after mData shrank would index past its end.
                if (position >= mData.size()) {
                    return;
                }
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvState) {
                    //情况1 ：默认未展开，mDetail为空，点击展开需要请求接口
                    //情况2：mDetail不为空，点击切换展开状态
                    if (mData.get(position).getmDetail() == null || mData.get(position).getmDetail().size() == 0) {
                        // The detail arrives later in requestSuccess, which stores it on the row
                        // and expands it; the row does not change here.
                        mAccountBiz.getDotBillDetail(mData.get(position).getLog_id(), position, mType);
                    } else {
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

    @Override
    public void fetchData() {
        mAccountBiz.getDotEarningLog(mPage, mType);
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    @Override
    public void pullToRefresh() {
        mPage = 1;
        fetchData();
    }

    @Override
    public void requesting() {
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        if (mRecycler != null && mData != null && mData.size() > 0) {
            mRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void requestSuccess(String apiName, String positionText, Object response) {
        // Results may arrive after the fragment lost its activity, and then nothing is touched.
        if (mAccountBiz == null || mActivity == null) {
            return;
        }
        if ("DotEarningLog".equals(apiName)) {
            // The refresh header is closed on every list response, even an empty one.
            refreshFinish();
            HnDotEaringLogModel data = (HnDotEaringLogModel) response;
            if (data == null || data.getD() == null || data.getD().getList() == null) {
                showEmptyView();
            } else {
                // Example: a pull-to-refresh sets mPage to 1, so the old rows are dropped before
                // the fresh page is added; on page 2 and later the rows are appended.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(data.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // Called on both list paths and on list failure with the current page, the page size
            // 20 and the current row count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("DotEarningLogDetail".equals(apiName)) {
            // positionText carries the row index as a decimal string; a non-numeric value makes
            // parseInt throw.
            int position = Integer.parseInt(positionText);
            HnBillDetailModel model = (HnBillDetailModel) response;
            if (model == null || model.getD() == null || model.getD().getList() == null)
                return;
            // The list may have been refreshed while the detail request was pending, so the index
            // is checked again.
            if (position < mData.size()) {
                mData.get(position).setmDetail(model.getD().getList());
                mData.get(position).setExpand(true);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void requestFail(String apiName, int errCode, String msg) {
        if (mAccountBiz == null || mActivity == null) {
            return;
        }
        // Only list failures close the header and update the empty and load-more state; other
        // failures just show the message.
        if ("DotEarningLog".equals(apiName)) {
            HnToastUtils.showToastShort(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else {
            HnToastUtils.showToastShort(msg);
        }
    }

    /**
     * Marks the loading layout as done. Only when there are no rows does it give the adapter the
     * shared empty view.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A View can have only one parent, and Android throws if it is added again, so it
                // is detached first when this runs more than once.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    /**
     * The null check covers calls made after the views were unbound.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }
}

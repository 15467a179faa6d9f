/*
 * Shows a paged list of earning-log entries with pull-to-refresh, load-more and per-row detail
 * expansion. onCreateNew fixes the request type and creates an HnAccountBiz with this activity as
 * its listener, and initListener wires the list and its triggers. Each trigger (reload, pull and
 * load more) first sets mPage and then calls getInitData, so mPage is the state that requests and
 * responses share. Results return by tag: "DotEarningLog" replaces or extends the list,
 * "DotEarningLogDetail" fills one row's detail and expands it, and a failed later page rolls mPage
 * back.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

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
import com.seldarel.model.HnDotEaringLogModel;
import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.ui.account.adapter.HnGiftDotLogAdapter;

import java.util.ArrayList;

/**
 * 收益日志界面
 */
public class HnMyDotLogActivity extends BaseActivity implements BaseRequestStateListener {


    /**
     * The recycler and refresh ids come from the com.daliwangluo.voiceapp R class, while the
     * loading layout id comes from the library R class imported above.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * The page number starts at 1. It is reset to 1 for reload and pull-to-refresh and increased
     * before load more, and requestFail undoes that increase.
     */
    private int mPage = 1;
    private String mType;
    private HnAccountBiz mAccountBiz;
    private HnGiftDotLogAdapter mAdapter;
    private View mEmptyLayout;/*空布局*/


    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.earning_log);
        setShowBack(true);
        // The type is always "2" here, and the same value is sent with both the log request and
        // the per-row detail request.
        mType = "2";
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        initListener();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    /**
     * All list loads go through this method with whatever mPage the caller set, so the first load,
     * a reload, a refresh and load more differ only in that value.
     */
    @Override
    public void getInitData() {
        /*获取收益日志*/
        mAccountBiz.getDotEarningLog(mPage, mType);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // Pulling only refreshes. Paging is handled by the adapter's load-more module instead.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading state stays until the first response or failure reaches showEmptyView, which
        // switches it to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getInitData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(HnMyDotLogActivity.this,
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnGiftDotLogAdapter(new ArrayList<>());
        mRecycler.setHasFixedSize(true);
        // The parent is passed only for layout parameters and false keeps the view detached, so
        // showEmptyView can hand it to the adapter later.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout,
                (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout load = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        load.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        load.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load more fires once the list scrolls within 6 items of its end, before the footer is
        // reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view,
                                         int position) {
                // Taps at positions past the data items are ignored, so getItem is never called
                // out of range.
                if (position >= mAdapter.getDefItemCount()) return;
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvState) {
                    // The first tap on a row's mIvState fetches its detail, and later taps only
                    // toggle expansion locally. Example: tap row 3, the detail request is sent
                    // with position 3, and requestSuccess stores it and expands the row; a second
                    // tap then collapses it without a request.
                    if (mAdapter.getItem(position).getmDetail() == null || mAdapter.getItem(position).getmDetail().size() == 0) {
                        /*获取详情*/
                        mAccountBiz.getDotBillDetail(mAdapter.getItem(position).getLog_id(), position, mType);
                    } else {
                        if (mAdapter.getItem(position).isExpand()) {
                            mAdapter.getItem(position).setExpand(false);
                            mAdapter.notifyItemChanged(position);
                        } else {
                            mAdapter.getItem(position).setExpand(true);
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String positionText, Object response) {
        // Responses arriving after the activity starts finishing are dropped.
        if (mAccountBiz != null && !isFinishing()) {
            if ("DotEarningLog".equals(tag)) {
                refreshFinish();
                HnDotEaringLogModel model = (HnDotEaringLogModel) response;
                if (model != null && model.getD() != null && model.getD().getList() != null) {
                    // Page 1 replaces the whole list, so a refresh removes old rows, and any later
                    // page is appended.
                    if (mPage == 1) {
                        mAdapter.setList(model.getD().getList());
                    } else {
                        mAdapter.addData(model.getD().getList());
                    }
                }
                // This runs even when the model or its list is null, so the loading state still
                // ends and the empty view can appear.
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
            } else if ("DotEarningLogDetail".equals(tag)) {
                // The row position comes back in positionText. It is checked against the item count
                // because a refresh may have shortened the list meanwhile.
                int pos = Integer.parseInt(positionText);
                HnBillDetailModel billModel = (HnBillDetailModel) response;
                if (billModel != null && billModel.getD() != null && billModel.getD().getList() != null && pos < mAdapter.getDefItemCount()) {
                    // The row is expanded as soon as its detail arrives, so one tap both fetches
                    // and opens it.
                    mAdapter.getItem(pos).setmDetail(billModel.getD().getList());
                    mAdapter.getItem(pos).setExpand(true);
                    mAdapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String error) {
        if (mAccountBiz != null && !isFinishing()) {
            if ("DotEarningLog".equals(tag)) {
                HnToastUtils.showToastShort(error);
                refreshFinish();
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
                // The failed page is given back so the next load more asks for it again. Example:
                // page 3 fails, mPage returns to 2, and the next load more raises it to 3 again.
                if (mPage > 1) {
                    mPage--;
                }
            } else {
                // A failed detail request only shows a toast. The row's detail stays empty, so
                // tapping it again sends a new request.
                HnToastUtils.showToastShort(error);
            }
        }
    }

    /**
     * Marks the loading layout as Success, and when the list has no items it installs the shared
     * empty layout as the adapter's empty view.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mAdapter.getDefItemCount() < 1 && mAdapter != null && mEmptyLayout != null) {
            // A view can have only one parent, so the empty layout is detached from any earlier
            // parent before the adapter adds it again.
            ViewGroup vg = (ViewGroup) mEmptyLayout.getParent();
            if (vg != null) {
                vg.removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Ends the pull-to-refresh animation. The null check covers calls made when mRefresh is not
     * bound.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

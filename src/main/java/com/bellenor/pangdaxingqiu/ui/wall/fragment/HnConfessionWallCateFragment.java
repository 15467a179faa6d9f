/*
 * Shows one paged list of confession-wall entries for the request type read from the fragment
 * arguments, and lets the user like an entry. initView creates the request object and registers
 * this fragment as its listener, then initListener wires reload, pull-to-refresh, load-more and
 * the like button. Each list path ends in fetchData, which requests page mPage for mType. Replies
 * come back through requestSuccess and requestFail, keyed by a request type string: list replies
 * replace or extend mData, and like replies flip the entry's flag and set its count. mPage is the
 * shared cursor: the refresh paths reset it to 1 and load-more advances it.
 */
package com.bellenor.pangdaxingqiu.ui.wall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnWallModel;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.ui.wall.adapter.HnConfessionWallAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnConfessionWallCateFragment   extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    /**
     * Handed to the adapter by reference, so changes made here followed by a notify call are what
     * update the screen; it is cleared only when page 1 arrives.
     */
    private List<HnWallModel.DBean.ListBean> mData = new ArrayList<>();
    private HnConfessionWallAdapter mAdapter;

    /**
     * 1-based page cursor. Reload and pull-to-refresh set it to 1, load-more increments it, and
     * requestFail steps it back when a later page fails, so a retry asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Sent with every list fetch and also used to choose the empty-state text.
     */
    private String mType;
    private HnWallBiz mWallBiz;

    private View mEmptyLayout;

    public static HnConfessionWallCateFragment newInstance() {
        return new HnConfessionWallCateFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before initListener runs, because the switch on mType there needs it.
        this.mType = getArguments().getString("type");

        mWallBiz = new HnWallBiz(mActivity);
        // Must be set before any fetch, since results reach requestSuccess and requestFail only
        // through this listener.
        mWallBiz.setListener(this);

        initListener();
    }

    private void initListener() {

        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading state stays until the first reply calls showEmptyView, which switches it to
        // Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);

        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                mPage = 1;
                fetchData();
            }
        });

        mRefresh.setPtrHandler(new PtrDefaultHandler() {

            // 下拉刷新
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });

        //初始化recyclerView
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnConfessionWallAdapter(mData);

        // Inflated against the RecyclerView's parent with attach set to false, so its layout
        // params resolve without adding it to the tree; it is attached later only through
        // setEmptyView.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout hnLoadingLayout = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        // "my_get" and "my_send" each get their own empty-state message, and any other type falls
        // to the default text.
        switch (mType) {
            case "my_get":
                hnLoadingLayout.setEmptyText("还没有人给您表白哦\n" + "快去@Ta吧");
                break;
            case "my_send":
                hnLoadingLayout.setEmptyText("您还没有像人表白哦\n" + "赠送表白礼物给TA\n" + "即可在表白墙展示心意");
                break;
            default:
                hnLoadingLayout.setEmptyText("还没有人表白哦\n" + "赠送表白礼物给TA\n" + "即可在表白墙展示心意");
                break;
        }
        hnLoadingLayout.setStatus(HnLoadingLayout.Empty);

        mRecycler.setAdapter(mAdapter);
        // 加载更多
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list scrolls within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });

        mAdapter.setOnItemChildClickListener (new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Skips a click on a position the list no longer holds, for example after a page-1
                // refresh shrank mData.
                if (position >= mData.size()) {
                    return;
                }
                switch (view.getId()) {
                    case com.bellenor.pangdaxingqiu.R.id.mTvLike:
                        // The row position is sent along with the current like flag so the reply
                        // can name the row to update; it returns as positionText in
                        // requestSuccess.
                        mWallBiz.getWallLike(mData.get(position).getLove_wall_id(), mData.get(position).getMy_like_flg(), position);
                        break;
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // mWallBiz is null until initView runs, so an earlier fetchData does nothing.
        if (mWallBiz != null) {
            mWallBiz.getWallData(mPage, this.mType);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String positionText, Object object) {
        // Drops replies that arrive after the fragment has lost its activity.
        if (mActivity == null) {
            return;
        }
        if (mWallBiz != null) {
            if (mWallBiz.WallData.equals(type)) {
                refreshFinish();
                //成功
                HnWallModel model = (HnWallModel) object;
                if (model != null && model.getD() != null && model.getD().getList() != null) {
                    // Page 1 replaces the list and later pages append. For example, page 1 with 20
                    // items gives 20 rows, and page 2 with 20 more gives 40.
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(model.getD().getList());
                    mAdapter.notifyDataSetChanged();
                }
                // Runs even when the model or its list is null, so the loading state is cleared on
                // every list reply.
                showEmptyView();
                // Takes the same arguments as in requestFail, so both outcomes update the
                // adapter's load state from the current page and row count.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            } else if (mWallBiz.WallLike.equals(type)) {
                //点赞
                HnStringModel model = (HnStringModel) object;
                // positionText is the row index that was passed to getWallLike. It is parsed back
                // here, and the bound check covers a list that shrank while the request was
                // pending.
                int pos = Integer.parseInt(positionText);
                if (pos >= mData.size()) {
                    return;
                }
                String my_like_flg = mData.get(pos).getMy_like_flg();
                // "Y" becomes "N", and any other value, including null, becomes "Y". The like
                // count is taken from the reply rather than computed locally.
                mData.get(pos).setMy_like_flg("Y".equals(my_like_flg) ? "N" : "Y");
                mData.get(pos).setLove_wall_like_number(model.getD().getLove_wall_like_number());
                mAdapter.notifyItemChanged(pos);
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        if (mWallBiz != null) {
            if (mWallBiz.WallData.equals(type)) {
                refreshFinish();
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
                // A failed later page undoes the load-more increment. For example, a failure on
                // page 3 leaves mPage at 2, so the next load-more asks for page 3 again; page 1
                // never goes below 1.
                if (mPage > 1) {
                    mPage--;
                }
            } else {
                // Every other failure, such as a like request, only shows a toast and leaves the
                // row unchanged.
                HnToastUtils.showToastShort(msg);
            }
        }
    }


    /**
     * 无数据显示 emptyLayout
     */
    synchronized public void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // The empty view is attached only when no rows are loaded. It is first removed from any
        // current parent, because a View can have only one parent.
        if ((mData == null || (mData.size() < 1)) && mAdapter != null) {
            if (mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls only when rows exist, so an empty list is left alone.
        if (mRecycler != null && mData != null && mData.size() > 0) {
            mRecycler.scrollToPosition(0);
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }
}

/*
 * Shows the signed-in user's own community comments as a paged list with pull-to-refresh and
 * load-more. `initView` creates `HnCommunityBiz` and registers this fragment as its listener, so
 * each page request made by `fetchData`, the refresh handler or the load-more listener returns
 * through `requestSuccess` or `requestFail`. The shared `mPage` counter drives the flow: refresh
 * and reload reset it to 1 so the list is replaced, load-more raises it so results are appended,
 * and a failed load-more lowers it again. `initAdapter` must run before `initListener`, because
 * the listener setup reads the adapter's load-more module.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnCommunityMyCommentModel;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityCommentActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityMyCommentAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HnCommunityMyCommentFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.loading)
    HnLoadingLayout mLoading;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    /**
     * Backing list handed to the adapter by reference, so clearing or appending here followed by
     * `notifyDataSetChanged` is how the visible rows change.
     */
    private List<HnCommunityMyCommentModel.DBean.ItemsBean> mData = new ArrayList<>();
    private HnCommunityMyCommentAdapter mAdapter;

    private HnCommunityBiz mCommunityBiz;
    /**
     * 1-based page number of the last requested page, shared by refresh, load-more and the result
     * callbacks.
     */
    private int mPage = 1;

    /**
     * Built once in `initAdapter` and re-attached by `setEmpty` whenever the list has no items.
     */
    private View mEmptyLayout;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    public static HnCommunityMyCommentFragment getInstance() {
        return new HnCommunityMyCommentFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCommunityBiz = new HnCommunityBiz(mActivity);
        // Without this registration the fragment would never receive the results of
        // `getCommunityMyComment`.
        mCommunityBiz.setBaseRequestStateListener(this);
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_comment_community));
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                fetchData();
            }
        });
        // Order matters: `initListener` calls `mAdapter.getLoadMoreModule()`, so the adapter has
        // to exist first.
        initAdapter();
        initListener();
    }

    @Override
    public void fetchData() {
        // Resetting to 1 makes `requestSuccess` clear `mData` before adding, so a reload replaces
        // the list instead of appending to it.
        mPage = 1;
        mCommunityBiz.getCommunityMyComment(mPage);
    }

    private void initAdapter() {
        if (mActivity == null) {
            return;
        }

        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, HnLinearLayoutManager.VERTICAL, false));
        mAdapter = new HnCommunityMyCommentAdapter(mData);
        mRecycler.setHasFixedSize(true);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks whose position is past the end of `mData`, which avoids an index
                // exception on `get`.
                if (position >= mData.size()) {
                    return;
                }
                // The image opens the home page of `comment_user_id`, while the head view below
                // opens `user_id`, so the two targets can be different users.
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvImag) {
                    HnUserHomeActivity.luncher(mActivity, mData.get(position).getComment_user_id());
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mIvUserHead) {
                    HnUserHomeActivity.luncher(mActivity, mData.get(position).getUser_id());
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvContent) {
                    // 如果short_posts_id = 0  说明此帖已被删除
                    if (TextUtils.isEmpty(mData.get(position).getShort_posts_id()) || "0".equals(mData.get(position).getShort_posts_id())) {
                        mActivity.setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_community_delete), HnTipDialog.ICON_TYPE_FAIL);
                        return;
                    }

                    // 根据是否评论过来确定跳转目录 Y跳详情  N跳评论
                    if ("Y".equals(mData.get(position).getIs_comment())) {
                        HnCommunityDetailActivity.luncher(mActivity, mData.get(position).getShort_posts_id());
                    } else {
                        // Not yet commented ("N"): opens the comment screen with both the comment
                        // id and the post id.
                        HnCommunityCommentActivity.luncher(mActivity, mData.get(position).getComment_id(), mData.get(position).getShort_posts_id());
                    }
                } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mRlClick) {
                    // 如果short_posts_id = 0  说明此帖已被删除
                    if (TextUtils.isEmpty(mData.get(position).getShort_posts_id()) || "0".equals(mData.get(position).getShort_posts_id())) {
                        mActivity.setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_community_delete), HnTipDialog.ICON_TYPE_FAIL);
                        return;
                    }

                    // Unlike the content view, this row click always opens the post detail and
                    // ignores `is_comment`.
                    HnCommunityDetailActivity.luncher(mActivity, mData.get(position).getShort_posts_id());
                }
            }
        });

        // Inflated against the recycler's parent only to get layout params; passing false leaves
        // it unattached until `setEmpty` hands it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_comment_community));
        loading.setStatus(HnLoadingLayout.Empty);
    }


    private void initListener() {
        // Keeps sideways swipes, for example between view-pager pages, from starting a
        // pull-to-refresh.
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refreshes from the first page, so the result replaces everything loaded
                // so far.
                mPage = 1;
                mCommunityBiz.getCommunityMyComment(mPage);
            }
        });

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Starts the next page request when the user is within 6 items of the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request, and `requestFail` lowers it again if this
                // load fails.
                mPage++;
                mCommunityBiz.getCommunityMyComment(mPage);
            }
        });
    }


    @Override
    public void requestSuccess(String tag, String msg, Object result) {
        if (mActivity == null || mCommunityBiz == null) {
            return;
        }

        // The refresh indicator is closed for every result tag, before checking which request this
        // is.
        mActivity.closeRefresh(mRefresh);

        if (mCommunityBiz.Commnunity_MyCommentList.equals(tag)) {
            //我的评论列表
            showSuccessView();
            HnCommunityMyCommentModel myCommentModel = (HnCommunityMyCommentModel) result;
            if (myCommentModel != null && myCommentModel.getD() != null && myCommentModel.getD().getItems() != null) {
                // Only a first-page result clears the old rows; any later page is appended.
                // Example: page 1 with 20 items, then page 2 with 20 items, gives `mData.size()`
                // 40.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(myCommentModel.getD().getItems());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Passes the current page, a page size of 20 and the total loaded count, which
                // together let the helper set the load-more state.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
                setEmpty();
            } else {
                setEmpty();
            }
        }

    }


    @Override
    public void requestFail(String tag, int errCode, String message) {
        if (mActivity == null || mCommunityBiz == null) {
            return;
        }

        mActivity.closeRefresh(mRefresh);
        // The loading layout is switched to success even on failure, so the list or the empty view
        // shows instead of a spinner.
        showSuccessView();
        if (mCommunityBiz.Commnunity_MyCommentList.equals(tag)) {
            //我的评论列表
            HnToastUtils.showToastShort(message);

            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            // Undoes the increment from `onLoadMore`. Example: a failed page 3 sets `mPage` back
            // to 2, so the next load-more asks for page 3 again. A failed page 1 stays at 1.
            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }
        }

    }

    @Override
    public void requesting() {

    }

    private void setEmpty() {
        if (mActivity == null) {
            return;
        }
        // The empty view is attached only when no rows are loaded; a non-empty list skips straight
        // to `setNetwork`.
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so the view is detached from any previous
                // parent before the adapter adds it again.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    public void showSuccessView() {
        if (mLoading == null) {
            return;
        }
        mActivity.setLoadViewState(HnLoadingLayout.Success, mLoading);
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls only when there is at least one row, so an empty list never gets a scroll to
        // position 0.
        if (mRecycler != null && mData != null && mData.size()>0) {
            mRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

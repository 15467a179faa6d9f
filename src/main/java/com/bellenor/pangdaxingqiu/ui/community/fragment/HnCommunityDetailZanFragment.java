/*
 * Shows the paged list of users who liked a community post, and opens a user's home page when a
 * row is tapped. initView reads the post id from the arguments, makes HnCommunityBiz report back
 * to this fragment, and sets up the adapter and load-more; fetchData then asks for page 1. Replies
 * arrive in requestSuccess or requestFail, which share mPage and mData with the load-more
 * listener: page 1 replaces the list, later pages append, and a failed later page moves the
 * counter back. Each reply also ends any refresh in the host detail activity and chooses between
 * the list and an empty view.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnCommunityZanPeopleModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityDetailActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityZanPeopleAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区点赞列表
 */

public class HnCommunityDetailZanFragment extends BaseScollFragment implements BaseRequestStateListener {


    /**
     * Set by the companion binding class and cleared to null again when it unbinds.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    private HnCommunityZanPeopleAdapter mAdapter;

    private HnCommunityBiz mCommunityBiz;

    private String mPostsId;

    /**
     * The adapter is given this list itself, so rows change by adding to or clearing this list and
     * then calling notifyDataSetChanged.
     */
    private List<HnCommunityZanPeopleModel.DBean.ItemsBean> mData = new ArrayList<>();


    /**
     * Page of the last request sent; while it is 1, the next success replaces mData instead of
     * appending.
     */
    private int mPage = 1;

    @BindView(R.id.loading)
    HnLoadingLayout mLoading;

    /**
     * The caller must attach an arguments bundle holding "postsId" before the fragment starts,
     * since initView and fetchData both read the post id from it.
     */
    public static HnCommunityDetailZanFragment getInstance() {
        HnCommunityDetailZanFragment fragment = new HnCommunityDetailZanFragment();

        return fragment;
    }


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    /**
     * A separate "no likes" view that setEmpty hands to the adapter; it is not part of the
     * fragment's own layout.
     */
    private View mEmptyLayout;


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPostsId = getArguments().getString("postsId");
        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);
        // Starts in the loading state; showSuccessView switches it once any reply comes back.
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        initAdapter();

        initListener();
    }

    /**
     * Starts over from the first page: mPage is reset to 1 before the request so that
     * requestSuccess clears the old rows rather than appending to them. Returns early when the
     * fragment has no activity or is not added.
     */
    @Override
    public void fetchData() {
        if (mActivity == null || !isAdded()) {
            return;
        }
        mPostsId = getArguments().getString("postsId");
        mPage = 1;
        mCommunityBiz.getCommunityZanPeople(1, mPostsId);


    }

    private void initAdapter() {

        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,
                false));

        mAdapter = new HnCommunityZanPeopleAdapter(mData);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions at or past the data size, such as a footer row, have no user to open.
                if (position >= mData.size()) {
                    return;
                }
                HnUserHomeActivity.luncher(mActivity, mData.get(position).getUser_id());
            }
        });


        // The RecyclerView's parent is passed only for layout params; with attachToRoot false the
        // view stays unattached until setEmpty gives it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data_community_zan));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        // Mode NONE turns off this fragment's own pull gesture, so refreshing is driven through
        // pullToRefresh instead.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);


        // Load-more fires once the user scrolls within 15 rows of the end, before the footer is
        // reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(15);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request goes out. It is moved back if the
                // request fails.
                mPage++;
                mCommunityBiz.getCommunityZanPeople(mPage, mPostsId);

            }
        });
    }


    /**
     * The refresh is closed for every task, but the list is only changed for the like-list task. A
     * null model, body or item list shows the empty state and leaves mData as it was. Example: a
     * first page of 10 users makes mData size 10; scrolling then sets mPage to 2, and a reply of 5
     * more brings the size to 15.
     */
    @Override
    public void requestSuccess(String taskId, String taskName, Object data) {

        if (mActivity == null) {
            return;
        }
        if (mCommunityBiz == null) {
            return;
        }
        closeRefresh(mRefresh);
        refreshComplete();

        if (mCommunityBiz.Commnunity_ZanPeopleList.equals(taskId)) {


            showSuccessView();

            HnCommunityZanPeopleModel mipayBaseModel = (HnCommunityZanPeopleModel) data;

            if (mipayBaseModel == null || mipayBaseModel.getD() == null || mipayBaseModel.getD().getItems() == null) {
                setEmpty();
                return;
            }
            // Page 1 replaces the list, so a repeated fetchData does not duplicate rows.
            if (mPage == 1) {
                mData.clear();
            }

            mData.addAll(mipayBaseModel.getD().getItems());

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            HnUiUtils.setRefreshMode(mAdapter, mPage, 80, mData.size());

            // Runs after the new rows are added, so the empty view is only put in place when the
            // merged list is still empty.
            setEmpty();

        }


    }

    /**
     * Replies for other tags only end the refresh and show the content state. For the like list
     * the error is shown as a toast. A failing page 1 leaves mPage at 1, while a later page moves
     * it back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
     */
    @Override
    public void requestFail(String tag, int code, String error) {

        if (mActivity == null) {
            return;
        }
        if (mCommunityBiz == null) {
            return;
        }
        closeRefresh(mRefresh);
        refreshComplete();
        showSuccessView();
        if (mCommunityBiz.Commnunity_ZanPeopleList.equals(tag)) {
            HnToastUtils.showToastShort(error);
            setEmpty();

            HnUiUtils.setRefreshMode(mAdapter, mPage, 80, mData.size());

            if (mPage > 1) {
                mPage--;
                mAdapter.getLoadMoreModule().loadMoreFail();
            }

        }

    }

    @Override
    public void requesting() {

    }

    /**
     * Puts mEmptyLayout in place only when mData is empty; when there is data it just passes
     * mLoading to setNetwork.
     */
    private void setEmpty() {

        if (mActivity == null) {
            return;
        }
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null) {
                if (mEmptyLayout != null) {
                    // Android does not allow adding a view that already has a parent, so on
                    // repeated calls the empty view is first removed from its previous parent.
                    if (((ViewGroup) mEmptyLayout.getParent()) != null) {
                        ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                    }
                    mAdapter.setEmptyView(mEmptyLayout);
                }
            }

        }

        setNetwork(mLoading);


    }


    public void showSuccessView() {

        if (mLoading == null) {
            return;
        }

        setLoadViewState(HnLoadingLayout.Success, mLoading);
    }

    @Override
    public void pullToRefresh() {
        fetchData();
    }

    @Override
    public void refreshComplete() {

        // Passes completion on only when the host is a HnCommunityDetailActivity; any other host
        // is left alone.
        if (getActivity() instanceof HnCommunityDetailActivity) {
            ((HnCommunityDetailActivity) getActivity()).refreshComplete();
        }
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    @Override
    public void gotoTop() {
        super.gotoTop();

        // Does not scroll when the list is empty.
        if (mRecycler != null && mData != null && mData.size() > 0) {

            mRecycler.scrollToPosition(0);

        }
    }
}

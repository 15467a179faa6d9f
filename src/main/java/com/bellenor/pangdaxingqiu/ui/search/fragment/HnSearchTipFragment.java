/*
 * Shows one search tab that lists post topic tags matching a keyword, in a pull-to-refresh list
 * with paging. The keyword comes first from the "id" argument and is then replaced by keywords
 * broadcast in HnSearchEvent. Every trigger (reload button, pull, load-more, fetchData, a matching
 * event, or becoming visible with a search pending) sets mPage and then calls getSearchData.
 * getSearchData passes the keyword to the adapter and posts the request. The callback replaces the
 * list on page 1 and appends on later pages, then updates the empty view and the paging state.
 * Tapping a tag opens HnCommunityTipActivity with that tag's id and text.
 */
package com.bellenor.pangdaxingqiu.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.NetConstant;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.event.HnSearchEvent;
import com.seldarel.model.HnSearchModel;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.search.adapter.HnSearchTipAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSearchTipFragment extends HnViewPagerBaseFragment {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mLoading)
    HnLoadingLayout mLoadLayout;

    /**
     * 1-based page index sent to the server; page 1 means the response replaces mUserData, and any
     * higher page appends to it.
     */
    private int mPage = 1;
    private String mSearchKey;
    private List<HnSearchModel.DBean.PostsBean> mUserData = new ArrayList<>();
    private HnSearchTipAdapter mTipAdapter;
    private View mEmptyLayout;
    /**
     * True once an event has changed the keyword but no search has run yet; getSearchData clears
     * it, so setUserVisibleHint runs a pending search at most once.
     */
    private boolean mWaitSearch = false;

    public static HnSearchTipFragment getInstance() {
        HnSearchTipFragment fragment = new HnSearchTipFragment();

        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_search;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if an already registered subscriber registers again, so this guard keeps
        // a repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSearchKey = getArguments().getString("id");
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The tab starts in the Loading state until the first response calls showEmptyView, which
        // sets it to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getSearchData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mTipAdapter = new HnSearchTipAdapter(mUserData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the RecyclerView's parent so it gets layout params, but not attached
        // (false), so the adapter can own it as its empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoad = mEmptyLayout.findViewById(R.id.mLoading);
        emptyLoad.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_search));
        emptyLoad.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mTipAdapter);
        mTipAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Asks the load-more module to load again before the list reaches its end, with 6 as the
        // preload count.
        mTipAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mTipAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page goes up before the request, so a load after the first page asks for page 2
            // and the callback appends rather than clears.
            mPage++;
            getSearchData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getSearchData();
            }
        });

        mTipAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores a click whose position is past the current data, for example while the list
            // is being replaced.
            if (position >= mUserData.size()) {
                return;
            }
            HnCommunityTipActivity.luncher(mActivity, mUserData.get(position).getShort_posts_tag_id(), mUserData.get(position).getShort_posts_tag_text());
        });
    }


    @Override
    public void fetchData() {
        mPage = 1;
        getSearchData();
    }

    private void getSearchData() {
        // Clearing the flag here marks any pending event-driven search as handled, whatever
        // started this call.
        mWaitSearch = false;
        if (mTipAdapter != null) {
            mTipAdapter.setKeyword(mSearchKey);
        }
        getSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKey(final HnSearchEvent event) {
        // An empty key is ignored, and the previous keyword and pending flag stay as they were.
        if (!TextUtils.isEmpty(event.getKey())) {
            mSearchKey = event.getKey();
            // Set for every non-empty key; for tab 4 the getSearchData call below clears it at
            // once, and for other tabs it stays set until this tab becomes visible.
            mWaitSearch = true;
            // position 4 is the topic tab
            if (4 == event.getPosition()) {
                mPage = 1;
                getSearchData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the deferred search from searchKey. For example, if the keyword changes while tab 0
        // is selected, the search runs here once the user swipes to this tab.
        if (isVisibleToUser && mWaitSearch) {
            mPage = 1;
            getSearchData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that the destroyed fragment stops receiving
        // search events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Switches the loading layout to Success, and attaches the empty view only when no results are
     * held. The empty view is first detached from any parent, because Android refuses to add a
     * View that already has one.
     */
    public synchronized void showEmptyView() {

        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);

        if (mUserData == null || (mUserData != null && mUserData.size() < 1)) {
            if (mTipAdapter != null && null != mEmptyLayout) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mTipAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }


    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }


    private void getSearch() {
        // Multipart POST with type "4", the current keyword, the page number, and a page size of
        // 20.
        PostRequest post = (PostRequest) OkGo.post(NetConstant.setHttpUrl("/app/basic/search")).params("type", "4");
        post.params("keyword", mSearchKey);
        post.params("page", "" + mPage);
        post.params("pagesize", "20");
        post.isMultipart(true).execute(new JsonCallback<HnSearchModel>() {
            @Override
            public void onRequestSuccess(HnSearchModel model, String msg) {
                // The response can arrive after the fragment has left its activity, and then no
                // view is touched.
                if (getActivity() == null) {
                    return;
                }
                refreshFinish();
                if (model == null || model.getD() == null || model.getD().getPosts() == null) {
                    showEmptyView();
                } else {
                    refreshFinish();
                    if (model == null || model.getD() == null || model.getD().getPosts() == null) {
                        showEmptyView();
                    } else {
                        // A fresh search (page 1) discards earlier results; later pages keep them
                        // and add the new ones.
                        if (mPage == 1) {
                            mUserData.clear();
                        }

                        mUserData.addAll(model.getD().getPosts());
                        mTipAdapter.notifyDataSetChanged();
                        showEmptyView();
                    }
                    // 20 must match the "pagesize" parameter; with it, the helper gets the page
                    // number and the total count, for example page 2 and 35 items.
                    HnUiUtils.setRefreshMode(mTipAdapter, mPage, 20, mUserData.size());
                }
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
                refreshFinish();
                showEmptyView();
                // On failure the list keeps what it already shows; only a toast, the refresh end
                // and the paging state are updated.
                HnUiUtils.setRefreshMode(mTipAdapter, mPage, 20, mUserData.size());
            }
        });
    }

}

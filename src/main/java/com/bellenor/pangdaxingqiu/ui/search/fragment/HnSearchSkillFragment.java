/*
 * Lists users who match a search keyword in the skill tab, with pull-to-refresh and paged
 * load-more. A keyword comes from the "id" argument or an EventBus HnSearchEvent. getSearchData
 * passes it with mPage to HnSkillBiz, whose "SkillSearch" replies come back through the
 * BaseRequestStateListener callbacks and fill mUserData. As in the room tab, mWaitSearch holds a
 * keyword received while another tab is selected until this one is shown. The adapter's
 * setPlayingStop is called on every visibility change and on pause.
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
import com.seldarel.event.HnSearchEvent;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.search.adapter.HnSearchSkillAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSearchSkillFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    private View mEmptyLayout;

    private HnSkillBiz mSkillBiz;

    /**
     * Page sent with each request. Load-more increments it, while refresh, reload and new keywords
     * reset it to 1.
     */
    private int mPage = 1;
    private List<HnSkillUserListModel.DBean.ListBean> mUserData = new ArrayList<>();
    private HnSearchSkillAdapter mAdapter;
    private String mSearchKey;
    private boolean mWaitSearch = false;

    public static HnSearchSkillFragment getInstance() {
        return new HnSearchSkillFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The "id" argument must be set before the view is built, since it becomes the starting
        // keyword.
        mSearchKey = getArguments().getString("id");
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        // Unlike the room tab, pull-to-refresh is on and the layout starts as Loading, because
        // fetchData searches right away.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getSearchData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter = new HnSearchSkillAdapter(mUserData);
        mRecycler.setHasFixedSize(true);
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoadLayout = (HnLoadingLayout) mEmptyLayout.findViewById(R.id.mLoading);
        emptyLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_search));
        emptyLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts when 6 items remain before the end of the list. It increments mPage and
        // requests the next page with the same keyword.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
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
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions past the list end. Otherwise it opens the tapped user's home page
            // by user_id.
            if (position >= mUserData.size()) {
                return;
            }
            HnUserHomeActivity.luncher(mActivity, mUserData.get(position).getUser_id());
        });
    }

    @Override
    public void fetchData() {
        // Starts a page-1 search at once with the current keyword. The room tab only loads history
        // here.
        mPage = 1;
        getSearchData();
    }

    private void getSearchData() {
        // Clears any pending search and requests mPage for mSearchKey. This tab keeps no search
        // history.
        mWaitSearch = false;
        if (mAdapter != null) {
            mAdapter.setKeyword(mSearchKey);
        }
        if (mSkillBiz != null)
            mSkillBiz.getSearchSkill(mSearchKey, mPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKey(HnSearchEvent event) {

        if (!TextUtils.isEmpty(event.getKey())) {
            mSearchKey = event.getKey();
            mWaitSearch = true;
            // position 2 is the skill tab; other tabs search once this one becomes visible
            if (2 == event.getPosition()) {
                mPage = 1;
                getSearchData();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only a search left pending by an earlier event.
        if (isVisibleToUser && mWaitSearch) {
            mPage = 1;
            getSearchData();
        }
        // Called whether the tab is being shown or hidden.
        if (mAdapter != null) {
            mAdapter.setPlayingStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String from, String msg, Object object) {
        // Replies that arrive after the fragment has lost its activity are dropped.
        if (mSkillBiz == null || getActivity() == null) {
            return;
        }
        if ("SkillSearch".equals(from)) {
            refreshFinish();
            HnSkillUserListModel mUserListModel = (HnSkillUserListModel) object;
            if (mUserListModel != null && mUserListModel.getD() != null && mUserListModel.getD().getList() != null) {
                // Page 1 replaces the list and later pages append to it. Example: three loads of
                // 20 give 60 users.
                if (mPage == 1) {
                    mUserData.clear();
                }
                mUserData.addAll(mUserListModel.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                // A reply with no model, no d or no list leaves mUserData as it was and only
                // updates the empty state.
                showEmptyView();
            }
            // HnUiUtils receives the page, the page size 20 and the loaded count after both
            // success and failure.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mUserData.size());

        }
    }

    @Override
    public void requestFail(String from, int errCode, String msg) {
        if (mSkillBiz == null || getActivity() == null) {
            return;
        }
        if ("SkillSearch".equals(from)) {
            // On failure, the message is shown as a toast and the refresh is ended. Users already
            // loaded stay listed.
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mUserData.size());

        }
    }

    public synchronized void showEmptyView() {
        // When no users are loaded, the adapter gets mEmptyLayout as its empty view. The layout is
        // detached first because a view can have only one parent.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mUserData == null || mUserData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also stops the adapter's playing when the fragment pauses, not only on visibility
        // changes.
        if (mAdapter != null) {
            mAdapter.setPlayingStop();
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_search;
    }
}

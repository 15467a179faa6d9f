/*
 * Shows the user search tab: it lists users matching a keyword and keeps a row of earlier keywords
 * as tags. Searches go through HnUserBiz. Their results return to this fragment through the
 * BaseRequestStateListener callbacks under the code "userList", and the list is replaced on page 1
 * or appended on later pages. The keyword comes from the "id" argument, from HnSearchEvent, or
 * from tapping a history tag. Each search adds the keyword to the in-memory history and stores it
 * under "SearchHistoryUser" through HnHawkUtil. fetchData only reloads that stored history; it
 * does not run a search.
 */
package com.bellenor.pangdaxingqiu.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.event.HnSearchEvent;
import com.seldarel.model.HnSearchResultUserModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.ui.search.adapter.HnSearchResultUserAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.utils.HnHawkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSearchUserFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mRlHistory)
    RelativeLayout mRlHistory;
    @BindView(R.id.mFlowTag)
    RecyclerView mFlowTag;
    @BindView(R.id.mIvDelete)
    ImageView mIvDelete;

    private int mPage = 1;
    private String mSearchUserKey;
    private List<HnSearchResultUserModel.DBean.ListBean> mUserData = new ArrayList<>();
    private HnSearchResultUserAdapter mUserAdapter;
    private View mEmptyLayout;
    /**
     * True while an event's keyword has not been searched yet; getSearchData clears it.
     */
    private boolean mWaitSearch = false;

    public static HnSearchUserFragment getInstance() {
        return new HnSearchUserFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }

    /**
     * Created in initView with this fragment as its listener, so results arrive in requestSuccess
     * and requestFail.
     */
    private HnUserBiz mUserBiz;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSearchUserKey = getArguments().getString("id");
        mUserBiz = new HnUserBiz(mActivity);
        mUserBiz.setListener(this);
        initListener();
        initHistoryRv();
    }

    private CommRecyclerAdapter mHistoryAdapter;
    /**
     * In-memory history shown by mFlowTag; it is filled from storage in getHistoryData, and
     * getSearchData adds new keywords to it.
     */
    private List<String> mHistoryData = new ArrayList<>();

    private void initHistoryRv() {
        mHistoryAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against binding a row after the list has shrunk, for example after the
                // delete icon clears it.
                if (position >= mHistoryData.size()) {
                    return;
                }
                holder.setTextViewText(R.id.mTvHistory, mHistoryData.get(position));
            }

            @Override
            public int getItemCount() {
                return mHistoryData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_search_history;
            }
        };
        mFlowTag.setAdapter(mHistoryAdapter);
        // Tags wrap across lines instead of forming one column.
        mFlowTag.setLayoutManager(new FlowLayoutManager());
        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mHistoryData.size()) {
                    return;
                }
                // The tapped tag becomes the keyword, and the search runs with the current mPage
                // value.
                mSearchUserKey = mHistoryData.get(position);
                getSearchData();
            }
        });
        if (null != mIvDelete) {
            // The click is handled through ExtKt.onClick with a 1000L argument. It clears the
            // stored key, the in-memory list and the history row together, and returns null
            // because the Kotlin callback's result is not used.
            ExtKt.onClick(mIvDelete, 1000L, view -> {
                HnHawkUtil.remove("SearchHistoryUser");
                mHistoryData.clear();
                mHistoryAdapter.notifyDataSetChanged();
                mRlHistory.setVisibility(View.GONE);
                return null;
            });
        }

    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // Unlike the tip tab, this tab starts Empty, because no search runs until a keyword
        // arrives.
        setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getSearchData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mUserAdapter = new HnSearchResultUserAdapter(mUserData);
        mRecycler.setHasFixedSize(true);
        // Inflated with the list's parent for layout params but not attached, so the adapter can
        // take it as its empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoad = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoad.setEmptyText(HnUiUtils.getString(R.string.now_no_search));
        emptyLoad.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mUserAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getSearchData();
            }
        });

        mUserAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores clicks past the loaded data; otherwise opens that user's home page by user
            // id.
            if (position >= mUserData.size()) {
                return;
            }
            HnUserHomeActivity.luncher(mActivity, mUserData.get(position).getUser_id());
        });
    }


    @Override
    public void fetchData() {
        mPage = 1;
        getHistoryData();
    }

    private void getHistoryData() {

        mHistoryData.clear();
        // A null result means nothing has been stored yet, and the list is left empty.
        if (HnHawkUtil.get("SearchHistoryUser") != null) {
            mHistoryData.addAll(HnHawkUtil.get("SearchHistoryUser"));
        }
        mHistoryAdapter.notifyDataSetChanged();
        // The history row is hidden when there are no entries and shown otherwise.
        mRlHistory.setVisibility(mHistoryData.size() == 0 ? View.GONE : View.VISIBLE);

    }

    private void getSearchData() {
        mWaitSearch = false;
        if (mUserAdapter != null) {
            mUserAdapter.setKeyword(mSearchUserKey);
        }
        if (mUserBiz != null) {
            // The request is handed to HnUserBiz, whose result comes back under the "userList"
            // code.
            mUserBiz.searchUserData(mSearchUserKey, mPage);
        }
        // The contains check keeps repeated searches from adding duplicate tags in memory; the
        // keyword is still passed to storage each time.
        if (!mHistoryData.contains(mSearchUserKey)) {
            mHistoryData.add(mSearchUserKey);
        }
        HnHawkUtil.insertHistoryUser("SearchHistoryUser", mSearchUserKey);
        // The view can be null when this runs after the bindings are cleared.
        if (null != mRlHistory) {
            mRlHistory.setVisibility(mHistoryData.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKey(final HnSearchEvent event) {
        if (!TextUtils.isEmpty(event.getKey())) {
            mSearchUserKey = event.getKey();
            // Set for any non-empty key; for tab 0 the search below clears it at once, and
            // otherwise it waits for setUserVisibleHint.
            mWaitSearch = true;
            // position 0 is the user tab
            if (event.getPosition() == 0) {
                mPage = 1;
                getSearchData();
            }
        }
    }

    public void searchUser(final HnSearchEvent event) {
        if (!TextUtils.isEmpty(event.getKey())) {
            mSearchUserKey = event.getKey();
            mWaitSearch = true;
            if (event.getPosition() == 0) {
                mPage = 1;
                getSearchData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a search deferred by searchKey once this tab is shown, starting from page 1.
        if (isVisibleToUser && mWaitSearch) {
            mPage = 1;
            getSearchData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nothing is shown when a request starts; the loading state changes only in the result
     * callbacks.
     */
    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String requestCode, String desc, Object object) {
        // Drops results that arrive after the fragment has left its activity or before mUserBiz
        // exists.
        if (mUserBiz == null || getActivity() == null) {
            return;
        }
        // HnUserBiz results with any other request code are ignored here.
        if ("userList".equals(requestCode)) {
            refreshFinish();
            HnSearchResultUserModel bean = (HnSearchResultUserModel) object;
            if (bean == null || bean.getD() == null || bean.getD().getList() == null) {
                showEmptyView();
            } else {
                // Page 1 replaces the list, and any higher page appends to it.
                if (mPage == 1) {
                    mUserData.clear();
                }
                mUserData.addAll(bean.getD().getList());
                mUserAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // 20 is the page size passed to the paging helper, together with the current page and
            // the total count.
            HnUiUtils.setRefreshMode(mUserAdapter, mPage, 20, mUserData.size());
        }
    }

    @Override
    public void requestFail(String requestCode, int errorType, String desc) {
        if (mUserBiz == null || getActivity() == null) {
            return;
        }
        if ("userList".equals(requestCode)) {
            HnToastUtils.showCenterToast(desc);
            refreshFinish();
            // After a failure the current results stay in place; showEmptyView adds the empty view
            // only if there are none.
            showEmptyView();
            HnUiUtils.setRefreshMode(mUserAdapter, mPage, 20, mUserData.size());
        }
    }

    /**
     * Marks the loading layout as Success, then attaches the empty view when mUserData is empty.
     * It first removes the view from any earlier parent, because Android rejects adding a View
     * that already has a parent.
     */
    public synchronized void showEmptyView() {

        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);

        if (mUserData == null || (mUserData != null && mUserData.size() < 1)) {
            if (mUserAdapter != null && null != mEmptyLayout) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mUserAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }


    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

}

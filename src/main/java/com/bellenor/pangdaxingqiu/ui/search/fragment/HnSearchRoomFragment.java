/*
 * Shows the room results of a search screen, together with a tag list of earlier room keywords. A
 * keyword reaches getSearchData from the "id" argument plus an EventBus HnSearchEvent, a tap on a
 * history tag, or a reload. getSearchData records the keyword in both the in-memory and the stored
 * history and asks HnHomeBiz for that page of rooms. HnHomeBiz answers through the
 * BaseRequestStateListener callbacks, and only replies tagged "HomeRoomList" update mRoomData and
 * the adapter. mWaitSearch holds a keyword that arrived while another tab was selected, and the
 * search runs when setUserVisibleHint shows this tab.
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
import com.seldarel.model.HnSearchResultRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.ui.search.adapter.HnSearchResultRoomAdapter;
import com.bellenor.pangdaxingqiu.utils.HnHawkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSearchRoomFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mFlowTag)
    RecyclerView mFlowTag;
    @BindView(R.id.mIvDelete)
    ImageView mIvDelete;
    @BindView(R.id.mRlHistory)
    RelativeLayout mRlHistory;
    private View mEmptyLayout;

    private HnHomeBiz mHomeBiz;

    /**
     * One-based page sent with each request. Every new search here resets it to 1, and a reply for
     * page 1 replaces the list instead of adding to it.
     */
    private int mPage = 1;
    private List<HnSearchResultRoomModel.DBean.ListBean> mRoomData = new ArrayList<>();
    private HnSearchResultRoomAdapter mRoomAdapter;
    /**
     * Keyword for the next request. It starts as the "id" argument and is later replaced by events
     * or history taps.
     */
    private String mSearchRoomKey;
    /**
     * Set when an event supplies a keyword and cleared by getSearchData, so a pending search runs
     * only once.
     */
    private boolean mWaitSearch = false;
    private CommRecyclerAdapter mHistoryAdapter;
    /**
     * Keywords shown as tags. getHistoryData loads them from storage and getSearchData appends to
     * them.
     */
    private List<String> mHistoryData = new ArrayList<>();

    public static HnSearchRoomFragment getInstance() {
        return new HnSearchRoomFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check prevents a second registration if the view is built again for the same
        // instance. onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        initListener();
        // Needs arguments to have been set before the view is built. Their "id" entry becomes the
        // starting keyword.
        mSearchRoomKey = getArguments().getString("id");
        initHistoryRv();
    }

    private void initHistoryRv() {
        // The adapter reads mHistoryData directly, so any change to that list shows only after
        // notifyDataSetChanged.
        mHistoryAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips binding for a position past the end of the list.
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
            protected int getLayoutID(int position) {
                return R.layout.adapter_search_history;
            }
        };
        mFlowTag.setAdapter(mHistoryAdapter);
        mFlowTag.setLayoutManager(new FlowLayoutManager());
        mHistoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Ignores taps on a position the list no longer holds. Otherwise the tag's text
                // becomes the keyword and is searched again.
                if (position >= mHistoryData.size()) {
                    return;
                }
                mSearchRoomKey = mHistoryData.get(position);

                getSearchData();
            }
        });
        if (mIvDelete != null) {
            // The delete icon removes the stored "SearchHistoryRoom" entry, empties the tags and
            // hides the history block. The handler returns null because the callback type expects
            // a return value.
            ExtKt.onClick(mIvDelete, 1000L, view -> {
                HnHawkUtil.remove("SearchHistoryRoom");
                mHistoryData.clear();
                mHistoryAdapter.notifyDataSetChanged();
                mRlHistory.setVisibility(View.GONE);
                return null;
            });
        }
    }

    private void initListener() {
        // Pull-to-refresh is set to Mode.NONE here, although a refresh handler is still attached
        // below.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // The load layout starts in the Empty state because nothing has been searched yet.
        setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getSearchData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRoomAdapter = new HnSearchResultRoomAdapter(mRoomData);
        mRecycler.setHasFixedSize(true);
        // Inflated against the recycler's parent for layout params but not attached. showEmptyView
        // hands it to the adapter when no rooms are loaded.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoadLayout = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_search));
        emptyLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mRoomAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getSearchData();
            }
        });
    }

    @Override
    public void fetchData() {
        // Only reloads the history tags and does not search. Results therefore appear only after a
        // keyword arrives from an event, a tag tap or a reload.
        mPage = 1;
        getHistoryData();
    }

    private void getHistoryData() {
        // Clearing first stops reloads from doubling the tags. The stored list is read under
        // "SearchHistoryRoom".
        mHistoryData.clear();
        if (HnHawkUtil.get("SearchHistoryRoom") != null) {
            mHistoryData.addAll(HnHawkUtil.get("SearchHistoryRoom"));
        }
        mHistoryAdapter.notifyDataSetChanged();
        mRlHistory.setVisibility(mHistoryData.size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void getSearchData() {
        // Any pending search is dropped because this call now serves it. Results come back later
        // in requestSuccess or requestFail.
        mWaitSearch = false;
        if (mRoomAdapter != null) {
            mRoomAdapter.setKeyword(mSearchRoomKey);
        }
        if (mHomeBiz != null) {
            mHomeBiz.searchRoomData(mSearchRoomKey, mPage);
        }
        // The contains check keeps in-memory tags unique: searching "abc" twice leaves one "abc"
        // tag.
        if (!mHistoryData.contains(mSearchRoomKey)) {
            mHistoryData.add(mSearchRoomKey);
        }
        // The keyword is written to storage on every search, repeated ones included.
        HnHawkUtil.insertHistoryRoom("SearchHistoryRoom", mSearchRoomKey);
        if (mRlHistory != null) {
            mRlHistory.setVisibility(mHistoryData.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKey(HnSearchEvent event) {

        if (!TextUtils.isEmpty(event.getKey())) {
            mSearchRoomKey = event.getKey();
            mWaitSearch = true;
            // position 1 is the room tab; other tabs search once this one becomes visible
            if (1 == event.getPosition()) {
                mPage = 1;
                getSearchData();
            }
        }
    }

    public void searchRoom(HnSearchEvent event) {

        if (!TextUtils.isEmpty(event.getKey())) {
            mSearchRoomKey = event.getKey();
            mWaitSearch = true;
            if (1 == event.getPosition()) {
                mPage = 1;
                getSearchData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only a search left pending by an earlier event. Becoming visible with nothing
        // waiting sends no request.
        if (isVisibleToUser && mWaitSearch) {
            mPage = 1;
            getSearchData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String from, String msg, Object object) {
        // Replies that arrive after the fragment has lost its activity are dropped.
        if (mHomeBiz == null || getActivity() == null) {
            return;
        }
        // Other tags sent through the same listener are ignored.
        if ("HomeRoomList".equals(from)) {
            refreshFinish();
            HnSearchResultRoomModel mRoomModel = (HnSearchResultRoomModel) object;
            if (mRoomModel != null && mRoomModel.getD() != null && mRoomModel.getD().getList() != null) {
                // Example: page 1 returns 20 rooms, so the list becomes those 20. Page 2 then
                // returns 5 and the list grows to 25.
                if (mPage == 1) {
                    mRoomData.clear();
                }
                mRoomData.addAll(mRoomModel.getD().getList());
                mRoomAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
            // After each reply, HnUiUtils receives the current page, the page size 20 and the
            // number of rooms loaded.
            HnUiUtils.setRefreshMode(mRoomAdapter, mPage, 20, mRoomData.size());
        }
    }

    @Override
    public void requestFail(String from, int errCode, String msg) {
        if (mHomeBiz == null || getActivity() == null) {
            return;
        }
        if ("HomeRoomList".equals(from)) {
            // On failure, the message is shown as a toast and the refresh indicator is stopped.
            // Rooms already loaded are kept.
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mRoomAdapter, mPage, 20, mRoomData.size());
        }
    }

    /**
     * Switches the load layout to Success. When no rooms are loaded, it gives the adapter
     * mEmptyLayout as its empty view, first detaching it from any parent because an Android view
     * can have only one parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mRoomData == null || mRoomData.size() < 1) && mRoomAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mRoomAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        // The null check guards against a call when mRefresh is not bound.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search;
    }
}

/*
 * Shows a user's gift wall in a three-column grid whose header holds two tabs, "get" and "all".
 * Both tabs share one RecyclerView and one adapter. Each tab keeps its own page number and cached
 * list. Switching tabs either swaps that tab's cache into the adapter or, when the cache is empty,
 * requests page 1 through HnUserBiz. Responses arrive in requestSuccess or requestFail tagged with
 * the tab type; data is cached for both tabs but only reaches the adapter for the tab currently
 * shown. Load-more raises the shown tab's page, and a failed request lowers it again.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomNoTextLoadMoreView;
import com.seldarel.model.HnUserHomeGiftWallModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserGiftAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnUserHomeGiftFragment extends BaseScollFragment implements BaseRequestStateListener {
    @BindView(R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rvGet)
    RecyclerView rvGet;

    private TextView mTvLit;
    private TextView mTvAll;
    private HnUserGiftAdapter mGetAdapter;

    /**
     * Page counters start at 1 and advance independently, so paging one tab never shifts the
     * other.
     */
    private int mGetPage = 1;
    private int mAllPage = 1;
    /**
     * Per-tab caches. changeGiftTab treats an empty list as "not loaded yet" and fires a request
     * for it.
     */
    private List<HnUserHomeGiftWallModel.DBean.ListBean> mGetData = new ArrayList<>();
    private List<HnUserHomeGiftWallModel.DBean.ListBean> mAllData = new ArrayList<>();
    /**
     * Chooses which tab load-more pages and which responses are pushed into the shared adapter.
     */
    private boolean mCurrentIsGet = true;

    private HnUserBiz mUserBiz;
    private static final String TYPE_GET = "get";
    private static final String TYPE_ALL = "all";

    private String mUserUid;

    /**
     * The user id travels in the arguments under "id". If initView finds no arguments, mUserUid
     * stays null.
     */
    public static HnUserHomeGiftFragment newInstance(String id) {
        HnUserHomeGiftFragment userTaskGiftFragment = new HnUserHomeGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        userTaskGiftFragment.setArguments(bundle);
        return userTaskGiftFragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUserUid = getArguments().getString("id", "");
        }
        // The listener is set before any request can be made, so every response is delivered to
        // this fragment.
        mUserBiz = new HnUserBiz(mActivity);
        mUserBiz.setListener(this);

        initGetRv();

        mLoadLayout.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_data);
        showLoading();
    }

    private void showLoading() {
        mLoadLayout.setVisibility(View.VISIBLE);
        // 4: loading state
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
    }

    private void initGetRv() {
        mGetAdapter = new HnUserGiftAdapter(new ArrayList<>());
        mGetAdapter.getLoadMoreModule().setLoadMoreView(new CustomNoTextLoadMoreView());
        // Load-more starts when the list is within six items of its end.
        mGetAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // The page is raised before the request goes out. requestFail lowers it again, so a failed
        // page is asked for again on the next load-more.
        mGetAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (mCurrentIsGet) {
                mGetPage++;
                getGetData();
                HnLogUtils.e("", "礼物墙：mCurrentIsGet:" + mCurrentIsGet + "，mGetPage:" + mGetPage);
            } else {
                mAllPage++;
                getAllData();
                HnLogUtils.e("", "礼物墙：mCurrentIsGet:" + mCurrentIsGet + "，mAllPage:" + mAllPage);
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        rvGet.setLayoutManager(layoutManager);
        rvGet.setAdapter(mGetAdapter);

        // The tab header is inflated without a parent and added as the adapter's header, so the
        // tabs scroll together with the grid.
        View view = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.header_layout_uh_gift, null);
        mTvLit = view.findViewById(com.bellenor.pangdaxingqiu.R.id.tvLit);
        mTvAll = view.findViewById(com.bellenor.pangdaxingqiu.R.id.tvAll);
        mTvLit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabGetSelect(true);
            }
        });
        mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabGetSelect(false);
            }
        });

        mGetAdapter.addHeaderView(view);
    }

    /**
     * Does nothing until initGetRv has created the header. Otherwise it switches the data first,
     * then gives the chosen tab the main color and selected background and clears the other tab.
     */
    private void tabGetSelect(boolean isGet) {
        if (mTvLit != null && mTvAll != null) {
            changeGiftTab(isGet);

            if (isGet) {
                mTvLit.setTextColor(ContextCompat.getColor(getActivity(), com.bellenor.pangdaxingqiu.R.color.comm_text_color_main));
                mTvLit.setBackground(ContextCompat.getDrawable(getActivity(), com.bellenor.pangdaxingqiu.R.drawable.shape_bg_main_select));
                mTvAll.setTextColor(ContextCompat.getColor(getActivity(), com.bellenor.pangdaxingqiu.R.color.comm_text_color_black_s));
                mTvAll.setBackground(null);
            } else {
                mTvLit.setTextColor(ContextCompat.getColor(getActivity(), com.bellenor.pangdaxingqiu.R.color.comm_text_color_black_s));
                mTvLit.setBackground(null);
                mTvAll.setTextColor(ContextCompat.getColor(getActivity(), com.bellenor.pangdaxingqiu.R.color.comm_text_color_main));
                mTvAll.setBackground(ContextCompat.getDrawable(getActivity(), com.bellenor.pangdaxingqiu.R.drawable.shape_bg_main_select));
            }
        }
    }

    /**
     * Always opens on the get tab. If that tab's cache is already filled, the cache is shown and
     * no request is made.
     */
    @Override
    public void fetchData() {
        tabGetSelect(true);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_user_home_gift_child;
    }

    public void changeGiftTab(boolean isGet) {
        // Returns early if the views are not bound or the adapter is not created, so an early call
        // leaves mCurrentIsGet unchanged.
        if (rvGet == null || mGetAdapter == null) return;

        mCurrentIsGet = isGet;
        if (isGet) {
            // Scrolls back to the top when the other tab's cache holds items.
            if (mAllData.size() > 0) {
                rvGet.scrollToPosition(0);
            }
            // With an empty cache the page is reset to 1 and a request is sent. With a filled
            // cache the list is shown at once and the empty or content state is chosen from it.
            if (mGetData.isEmpty()) {
                showLoading();
                mGetPage = 1;
                getGetData();
            } else {
                mGetAdapter.setList(mGetData);
                showGetEmptyView(true);
            }
        } else {
            if (mGetData.size() > 0) {
                rvGet.scrollToPosition(0);
            }
            if (mAllData.isEmpty()) {
                showLoading();
                mAllPage = 1;
                getAllData();
            } else {
                mGetAdapter.setList(mAllData);
                showGetEmptyView(false);
            }
        }
    }

    private void getAllData() {
        if (mUserBiz != null) {
            mUserBiz.getUserGiftWallData(mUserUid, TYPE_ALL, mAllPage);
        }
    }

    private void getGetData() {
        if (mUserBiz != null) {
            mUserBiz.getUserGiftWallData(mUserUid, TYPE_GET, mGetPage);
        }
    }

    /**
     * Decides from the adapter's data count, not counting the header: one item or more shows the
     * grid and hides the loading layout; zero shows the empty state.
     */
    private synchronized void showGetEmptyView(boolean isGet) {
        if (mGetAdapter != null && mGetAdapter.getDefItemCount() >= 1) {
            // 0: content state
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            mLoadLayout.setVisibility(View.GONE);
        } else {
            // 1: empty state
            setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
            mLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pullToRefresh() {
        // Re-selects the get tab. Its cache is cleared first, so a new request for page 1 goes out.
        mGetData.clear();
        fetchData();
    }

    @Override
    public void refreshComplete() {
        // The end of a refresh is passed on only when the host activity is HnUserHomeActivity.
        if (mActivity == null) return;
        if (getActivity() instanceof HnUserHomeActivity) {
            ((HnUserHomeActivity) getActivity()).refreshComplete();
        }
    }


    @Override
    public View getScrollableView() {
        return rvGet;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String requestTag, String type, Object data) {
        // Responses that arrive after the activity is gone or finishing are dropped.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (mUserBiz == null) return;
        if ("UserGiftWall".equals(requestTag)) {
            refreshComplete();
            HnUserHomeGiftWallModel model = (HnUserHomeGiftWallModel) data;
            // True when the response belongs to the tab on screen. For example, type "all" while
            // mCurrentIsGet is true gives false == true, which is false, so only the all cache is
            // updated.
            boolean isShown = TYPE_GET.equals(type) == mCurrentIsGet;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                if (TYPE_GET.equals(type)) {
                    // Page 1 resets both the cache and, when this tab is shown, the adapter. Later
                    // pages append to both, so the cache matches what was shown.
                    if (mGetPage == 1) {
                        mGetData.clear();
                        if (isShown) mGetAdapter.setList(model.getD().getList());
                    } else if (isShown) {
                        mGetAdapter.addData(model.getD().getList());
                    }
                    mGetData.addAll(model.getD().getList());
                    // The helper receives the page, 20 and the adapter's item count. It runs only
                    // for the shown tab, because the adapter holds only that tab's data.
                    if (isShown) HnUiUtils.setRefreshMode(mGetAdapter, mGetPage, 20, mGetAdapter.getData().size());
                    HnLogUtils.e("", "礼物墙结果：mGetPage:" + mGetPage + "，mGetData:" + mGetData.size());
                } else {
                    if (mAllPage == 1) {
                        mAllData.clear();
                        if (isShown) mGetAdapter.setList(model.getD().getList());
                    } else if (isShown) {
                        mGetAdapter.addData(model.getD().getList());
                    }
                    mAllData.addAll(model.getD().getList());
                    if (isShown) HnUiUtils.setRefreshMode(mGetAdapter, mAllPage, 20, mGetAdapter.getData().size());
                    HnLogUtils.e("", "礼物墙结果：mAllPage:" + mAllPage + "，mAllData:" + mAllData.size());
                }
                // The state is recomputed from the adapter even when the response was for the
                // hidden tab, since the adapter still shows the current tab.
                showGetEmptyView(TYPE_GET.equals(type));
            } else {
                // A response with no model or list changes no data; only the empty or content
                // state is refreshed.
                showGetEmptyView(TYPE_GET.equals(type));
            }
        }
    }

    /**
     * Unlike requestSuccess, this does not check the request tag, so any failed request reported
     * to this listener rolls back a page.
     */
    @Override
    public void requestFail(String requestTag, int code, String type) {
        if (mActivity == null || mActivity.isFinishing()) return;
        if (mUserBiz == null) return;
        refreshComplete();
        // For example, if load-more moved mGetPage from 2 to 3 and the request fails, mGetPage
        // goes back to 2, so the next load-more asks for 3 again. Page 1 never drops below 1.
        if (TYPE_GET.equals(type)) {
            if (mGetPage > 1) mGetPage--;
        } else if (mAllPage > 1) {
            mAllPage--;
        }
        showGetEmptyView(TYPE_GET.equals(type));
    }
}

/*
 * Runs a guild search by name and lists the results. The search button, the keyboard's search
 * action, the loading layout's reload and the pull-refresh handler all call getSearchData.
 * getSearchData checks the trimmed input and passes it to HnGuildBiz. The results come back
 * through the BaseRequestStateListener callbacks, where only the "GuildSearch" request code is
 * handled. mPage decides whether a result replaces the list or is added to it, and both success
 * and failure finish the refresh, update the empty view and hand the paging state to
 * HnUiUtils.setRefreshMode. Tapping an item opens HnGuildActivity for that item's organization id.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.seldarel.model.HnGuildRankModel;
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz;
import com.bellenor.pangdaxingqiu.ui.guild.adapter.HnGuildSearchAdapter;

public class HnGuildSearchActivity extends BaseActivity implements BaseRequestStateListener {


    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.mEtSearch)
    HnEditText mEtSearch;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvSearch)
    TextView mTvSearch;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    /**
     * Created in initListener, so it is null until onCreateNew has run; showEmptyView checks for
     * null because of this.
     */
    private HnGuildSearchAdapter mAdapter;
    /**
     * Inflated once and reused: showEmptyView gives it to the adapter whenever the list is empty.
     */
    private View mEmptyLayout;

    /**
     * Also acts as a liveness flag: both result callbacks do nothing while it is null.
     */
    private HnGuildBiz mGuildBiz;

    /**
     * Page 1 makes a result replace the adapter's list, and any other value appends. The value is
     * also passed to setRefreshMode.
     */
    private int mPage = 1;


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_guild_search;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle(com.bellenor.pangdaxingqiu.R.string.search_guild);
        mGuildBiz = new HnGuildBiz();
        // Registering this activity is what routes requesting/requestSuccess/requestFail back
        // here, so it must happen before any search is sent.
        mGuildBiz.setListener(this);
        initListener();
        // A tap resets to page 1 so the response replaces the current list. The lambda returns
        // null because the Kotlin function type expects Unit.
        ExtKt.onClick(mTvSearch, 1000L, unit -> {
            mPage = 1;
            getSearchData();
            return null;
        });


    }

    @Override
    public void getInitData() {
        // Only IME_ACTION_SEARCH is consumed (true). Other editor actions return false so their
        // default handling still runs. This path searches with mPage as it stands.
        mEtSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                HnSystemUtils.hideSoftInput(mEtSearch);
                getSearchData();

                return true;
            }
            return false;
        });
    }

    private void initListener() {
        // Pull gestures start disabled. The later setRefreshMode call receives the adapter, page
        // and item count after each result.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // Starts in the Success state, so the screen shows the (empty) content area instead of a
        // spinner before the first search.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // The retry action restarts from page 1, like the search button.
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getSearchData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, HnLinearLayoutManager.VERTICAL, false));
        mAdapter = new HnGuildSearchAdapter();
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        // The RecyclerView's parent is passed only to get correct layout params; attachToRoot is
        // false, so the view is not added anywhere yet.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // The empty layout holds its own HnLoadingLayout, fixed in the Empty state with
        // search-specific text and image.
        HnLoadingLayout layout = mEmptyLayout.findViewById(R.id.mLoading);
        layout.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_search);
        layout.setEmptyImage(com.bellenor.pangdaxingqiu.R.drawable.tx_icon_search_empty);
        layout.setStatus(HnLoadingLayout.Empty);

        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getSearchData();
            }
        });


        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Positions at or past the data count (for example, rows the adapter adds beyond its
            // items) are ignored, so getItem is only called for real data rows.
            if (position >= mAdapter.getDefItemCount()) {
                return;
            }
            //跳转公会信息
            HnGuildActivity.Companion.start(HnGuildSearchActivity.this, mAdapter.getItem(position).getOrganization_id());

        });
    }

    private void getSearchData() {
        // The first check covers an empty Editable and the second covers whitespace-only input: "
        // " trims to "", shows a toast and sends no request.
        if (TextUtils.isEmpty(mEtSearch.getText()) || TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            HnToastUtils.showCenterToast("请输入公会名称");
            return;
        }
        HnSystemUtils.hideSoftInput(mEtSearch);
        if (mGuildBiz != null) {
            mGuildBiz.getGuildSearch(mEtSearch.getText().toString().trim());
        }
    }


    @Override
    public void requesting() {
        // Shows the loading state while HnGuildBiz has a request in flight.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
    }

    @Override
    public void requestSuccess(String requestCode, String resulusJson, Object object) {
        // Results that arrive after the activity starts finishing are dropped, so views being torn
        // down are not touched.
        if (mGuildBiz == null || isFinishing()) return;
        if ("GuildSearch".equals(requestCode)) {
            refreshFinish();
            HnGuildRankModel model = (HnGuildRankModel) object;
            // A missing model, data object or list counts as no result. The adapter keeps whatever
            // it held and only the empty view is re-evaluated.
            if (null == model || null == model.getD() || null == model.getD().getList()) {
                showEmptyView();
            } else {
                if (mPage == 1) {
                    mAdapter.setList(model.getD().getList());
                } else {
                    mAdapter.addData(model.getD().getList());
                }
                showEmptyView();
            }
            // Passes the page, a page size of 20 and the adapter's current item count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());

        }
    }


    @Override
    public void requestFail(String requestCode, int errno, String reason) {
        if (mGuildBiz == null || isFinishing()) return;
        if ("GuildSearch".equals(requestCode)) {
            // On failure the server's reason is toasted and the existing list stays as it is.
            HnToastUtils.showCenterToast(reason);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());

        }
    }


    /**
     * Sets the page state back to Success. The shared empty layout is attached only when the
     * adapter holds no items, and it is first detached from any current parent, since Android lets
     * a View have only one parent and adding it again would throw IllegalStateException.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mAdapter == null || mAdapter.getDefItemCount() < 1) && mAdapter != null) {
            if (mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }


    /**
     * Ends any running refresh animation. It is called on both success and failure so the
     * indicator never stays stuck.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

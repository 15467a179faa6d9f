/*
 * Shows the community tag list with a footer that opens the full tag screen, and a tapped row
 * opens that tag's own screen with its id and text. `initView` creates `HnHomeBiz` with this
 * fragment as its listener, and `fetchData`, pull-to-refresh and the loading layout's reload all
 * call `getCommunityTags`. Results arrive in `requestSuccess` or `requestFail`, which fill the
 * adapter and then call `setEmpty` to choose between the list and the empty view. `mPage` is only
 * ever set to 1 in this class, so every successful result replaces the adapter's data through
 * `setList`.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnCommunityTagsModel;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipAllActivity;
import com.bellenor.pangdaxingqiu.ui.community.adapter.HnCommunityTipAdapter;

import java.util.ArrayList;

public class HnCommunityTipFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.loading)
    HnLoadingLayout mLoading;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mPtr;

    private HnCommunityTipAdapter mAdapter;
    private HnHomeBiz mHomeBiz;
    private int mPage = 1;
    /**
     * Created in `initAdapter` and attached as the adapter's empty view by `setEmpty` when there
     * are no tags.
     */
    private View mEmptyLayout;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.bbs_fragment_community_list;
    }

    public static HnCommunityTipFragment getInstance() {
        return new HnCommunityTipFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoading.setStatus(HnLoadingLayout.Loading);
        mLoading.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_data_mine_community);
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                fetchData();
            }
        });
        mHomeBiz = new HnHomeBiz();
        // Routes the tag request results back to `requestSuccess` and `requestFail` on this
        // fragment.
        mHomeBiz.setListener(this);
        initAdapter();
        initEvent();
    }


    @Override
    public void fetchData() {

        mHomeBiz.getCommunityTags("","");
    }

    private void initAdapter() {
        // Inflated with the recycler's parent for layout params but not attached; `setEmpty`
        // attaches it when needed.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecyclerView.getParent(), false);
        HnLoadingLayout loading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loading.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_data_mine_community);
        loading.setStatus(HnLoadingLayout.Empty);

        mRecyclerView.setLayoutManager(new HnLinearLayoutManager(mActivity, HnLinearLayoutManager.VERTICAL, false));
        mAdapter = new HnCommunityTipAdapter(new ArrayList<>());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // The footer with a "look more" view is added once; tapping it opens the full tag
        // activity.
        View footView = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.footer_community_more, null);
        footView.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvLookMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HnCommunityTipAllActivity.Companion.actionStart(mActivity);
            }
        });
        mAdapter.addFooterView(footView);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the tag id and text of the tapped row from the adapter's data; the context
                // is cast to `BaseActivity` for the launcher.
                HnCommunityTipActivity.luncher((BaseActivity) getContext(),
                        mAdapter.getItem(position).getShort_posts_tag_id(),
                        mAdapter.getItem(position).getShort_posts_tag_text());
            }
        });
    }


    protected void initEvent() {
        mPtr.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });
    }

    @Override
    public void requestSuccess(String tag, String msg, Object result) {
        if (mActivity == null || mHomeBiz == null) {
            return;
        }
        closeRefresh(mPtr);

        // The tag is compared with `==`, which matches only when the biz passes back the same
        // `String` instance as this constant.
        if (mHomeBiz.V3_Commnunity_Tag_List == tag) {
            HnCommunityTagsModel model = (HnCommunityTagsModel) result;
            if (model != null && model.getD() != null && model.getD().getList() != null) {
                if (mPage == 1) {
                    // With `mPage` fixed at 1, this branch always runs, so a refresh replaces the
                    // tags instead of appending them.
                    mAdapter.setList(model.getD().getList());
                } else {
                    mAdapter.addData(model.getD().getList());
                }
                // Uses the adapter's own data count, not a separate list, as the total passed with
                // page size 20.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
            }
            // Runs even when the model, `d` or list is null, so a missing payload still leads to
            // the empty-view check.
            setEmpty();
        }

    }

    @Override
    public void requestFail(String tag, int errCode, String message) {

        if (mActivity == null || mHomeBiz == null) {
            return;
        }
        if (mHomeBiz.V3_Commnunity_Tag_List == tag) {
            // On failure the refresh indicator is closed only for the tag request, unlike
            // `requestSuccess`, which closes it first for any tag.
            closeRefresh(mPtr);
            setEmpty();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getDefItemCount());
        }
    }

    @Override
    public void requesting() {

    }


    private void setEmpty() {
        if (mActivity == null) {
            return;
        }
        // Switches the loading layout to success before the empty check, so the spinner gives way
        // to either the list or the empty view.
        setLoadViewState(HnLoadingLayout.Success, mLoading);
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so it is removed from any earlier parent before
                // being set again.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }
}

/*
 * Shows a paged list of skill users for one type id, with optional sex, sort and min/max filters.
 * initView reads the id and creates HnSkillBiz with this fragment as its listener; initListener
 * then sets up the loading layout, the list, the empty view and load-more. Reload, pullToRefresh,
 * filterData and load-more all request page mPage through getSkillUserList. The result comes back
 * through requestSuccess or requestFail under the type "SkillUserList". The fragment replaces or
 * appends rows in mData, then updates the empty view and the load-more state. It reports refresh
 * completion to a HnSkillShareActivity host and stops voice playback when the fragment is hidden
 * or paused.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillShareActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillCateUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnSkillCateFragment extends BaseScollFragment implements BaseRequestStateListener {
    /**
     * The recycler and refresh ids come from a different R class than the loading id;
     * HnSkillCateFragment_ViewBinding fills all three fields.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private View mEmptyLayout;
    private HnSkillCateUserAdapter mAdapter;
    private HnSkillBiz mSkillBiz;
    /**
     * The same list object goes to the adapter's constructor; requestSuccess clears and appends to
     * it and then calls notifyDataSetChanged.
     */
    private List<HnSkillUserListModel.DBean.ListBean> mData = new ArrayList<>();
    private String mTypeId;
    /**
     * Starts at 1 and goes back to 1 on reload, pull-to-refresh and filterData; load-more raises
     * it by one before each request.
     */
    private int mPage = 1;


    public static HnSkillCateFragment newInstance(String typeId){
        Bundle bundle = new Bundle();
        HnSkillCateFragment fragment = new HnSkillCateFragment();
        bundle.putString("id",typeId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments from newInstance; with a null Bundle this throws.
        mTypeId = getArguments().getString("id");

        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);

        initListener();
    }

    private void initListener() {

        // This frame's own pull gesture is turned off; refreshComplete instead passes completion
        // on to the host activity.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        setLoadViewState(HnLoadingLayout.Loading,mLoadLayout);
        mLoadLayout.setOnReloadListener(v->{
            mPage = 1;
            fetchData();
        });
        mRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager l = new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(l);
        // Inflated against the recycler's parent for layout params but not attached; showEmptyView
        // attaches it to the adapter later.
        mEmptyLayout =  LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoading.setStatus(HnLoadingLayout.Empty);

        mAdapter = new HnSkillCateUserAdapter(mData, false);
        mRecycler.setAdapter(mAdapter);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires while 6 items still remain below the visible end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            // The page rises before the request, so a load-more after page 1 asks for page 2 with
            // the same filters.
            mPage++;
            fetchData();
        });
    }

    @Override
    public void fetchData() {
        if(mSkillBiz != null) {
            // Until filterData runs, sort and sex are null and min and max are -1.
            mSkillBiz.getSkillUserList(mTypeId,mPage,sort,sex,min,max);
        }
    }

    /**
     * Filter state that fetchData sends with every request, so load-more pages keep the filter the
     * user last applied.
     */
    private String sort,sex;
    private int min = -1,max = -1;
    /**
     * Does nothing before initView(). It requests the first page with the new filter values.
     */
    public void filterData(String sex,String sort,int min,int max){
        // Before initView, mSkillBiz is null, so the new values are dropped rather than stored.
        if(mSkillBiz == null){
            return;
        }
        // Stored before the request so that later load-more calls in fetchData reuse these values.
        this.sex = sex;this.sort = sort;this.min = min;this.max = max;
        mPage = 1;
        mSkillBiz.getSkillUserList(mTypeId,mPage,sort,sex,min,max);
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    @Override
    public void pullToRefresh() {
        mPage = 1;
        fetchData();
    }

    @Override
    public void refreshComplete() {
        if(mActivity == null){
            return;
        }
        // Only a HnSkillShareActivity host is told; under any other host this does nothing.
        if (getActivity() instanceof HnSkillShareActivity) {
            ((HnSkillShareActivity)getActivity()).refreshComplete();
        }
    }

    @Override
    public void requesting() {}

    @Override
    public void requestSuccess(String type, String messgae, Object data) {
        // Responses that arrive while mActivity or mSkillBiz is null are dropped without touching
        // the views.
        if (mActivity == null || mSkillBiz == null) {
            return;
        }
        if ("SkillUserList".equals(type)) {
            refreshFinish();
            refreshComplete();
            HnSkillUserListModel model = (HnSkillUserListModel) data;
            // A null model, data object or list leaves mData unchanged, but the empty view and
            // load-more state below still update.
            if(model!= null && model.getD()!= null && model.getD().getList() != null) {
                // Page 1 replaces the rows and later pages append: page 1 with 20 rows then page 2
                // with 7 gives 27 rows.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
            }

            showEmptyView();
            // Hands the current page, the page size 20 and the total row count to
            // HnUiUtils.setRefreshMode to set the adapter's load-more state.
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    @Override
    public void requestFail(String type, int code, String message) {
        if (mActivity == null || mSkillBiz == null) {
            return;
        }
        if ("SkillUserList".equals(type)) {
            refreshFinish();
            refreshComplete();
            // On failure the rows already shown stay; only the refresh, empty and load-more states
            // change.
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    /**
     * 显示NoDataView
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success,mLoadLayout);
        // The empty view goes in only when there are no rows. It is first detached from any old
        // parent, because Android throws if a view that already has a parent is added again.
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }
    /**
     * 停止下拉刷新
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Playback stops whenever the page becomes invisible, for example when the user swipes
            // to another tab.
            stopVoicePlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVoicePlay();
    }

    /**
     * 停止播放音频
     */
    private void stopVoicePlay() {
        // Pauses and then releases the shared MediaManager player, then tells the adapter to reset
        // its playing state so no row still shows as playing.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
        if (mAdapter != null) {
            mAdapter.setPlayingStop();
        }
    }

    /**
     * 回到顶部
     */
    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls only when there is at least one row.
        if (mRecycler != null && mData.size() > 0) {
            mRecycler.smoothScrollToPosition(0);
        }
    }
}

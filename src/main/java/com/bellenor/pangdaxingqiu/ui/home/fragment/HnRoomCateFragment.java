/*
 * Shows one category of party rooms as a paged list, with a three-column grid of recommended rooms
 * as its header, inside a parent HnHomePartyFragment. initView reads the category arguments and
 * wires HnHomeBiz back to this fragment, so each fetchData call returns through requestSuccess or
 * requestFail under the method name "HomeRoomList". mPage is the shared paging state: reload, the
 * refresh handler and pullToRefresh reset it to 1 so the response replaces both lists, and
 * load-more increments it so the response is appended. Tapping a room in either list opens
 * HnRoomEnterActivity, and showGuide can overlay a first-run guide on the recommend grid.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.userguide.newbieguide.NewbieGuide;
import com.hn.library.userguide.newbieguide.core.Controller;
import com.hn.library.userguide.newbieguide.listener.OnGuideChangedListener;
import com.hn.library.userguide.newbieguide.model.GuideHighLight;
import com.hn.library.userguide.newbieguide.model.GuidePage;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeCateRoomAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomePartyRecommendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Relies on the base scroll fragment for mActivity, setLoadViewState and setNetwork, and on
 * ButterKnife binding the three views below before initView runs.
 */
public class HnRoomCateFragment extends BaseScollFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnHomeCateRoomAdapter mAdapter;
    /**
     * Category type and id from the arguments, sent unchanged with every page request; pageResume
     * and pagePause also check whether the id is empty.
     */
    private String mType;
    private String mTypeId;
    /**
     * One-based page number of the request in flight; 1 means the response replaces the list,
     * while any higher value means it is appended.
     */
    private int mPage = 1;
    private HnHomeBiz mHomeBiz;
    /**
     * Inflated once per view in initListener and handed to the adapter as its empty view whenever
     * no rooms are loaded.
     */
    private View mEmptyLayout;
    /**
     * Null means the recommend header has not been built yet; onDestroyView clears it so a
     * recreated view builds a new header.
     */
    private View mHeaderView;
    private RecyclerView rvRecommend;
    private HnHomePartyRecommendAdapter mRecommendAdapter;

    /**
     * The keys "id" and "type" must match the ones initView reads back, and fragments made without
     * this factory have no arguments.
     */
    public static HnRoomCateFragment newInstance(String id,String type) {
        Bundle args = new Bundle();
        HnRoomCateFragment fragment = new HnRoomCateFragment();
        args.putString("id",id);
        args.putString("type",type);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Both map getters cast the parent to HnHomePartyFragment, so this fragment must be hosted
     * there or live with no parent, which gives empty maps.
     */
    private Map<String,String> getTabBgMap(){
        if (getParentFragment() != null){
            return ((HnHomePartyFragment) getParentFragment()).getTagBgMap();
        }
        return new HashMap<>();
    }
    private Map<String,String> getTabNameMap(){
        if (getParentFragment() != null){
            return ((HnHomePartyFragment) getParentFragment()).getTagTextMap();
        }
        return new HashMap<>();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment comes from newInstance.
        mType = getArguments().getString("type");
        mTypeId = getArguments().getString("id");
        mHomeBiz = new HnHomeBiz(mActivity);
        // With this fragment as listener, every result of the biz object comes back through
        // requestSuccess or requestFail.
        mHomeBiz.setListener(this);
        // initListener creates mAdapter, which initHeaderView needs for addHeaderView, so the two
        // must run in this order.
        initListener();
    }


    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);//解决横向滑动冲突
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        // Resetting to page 1 before fetching makes the response replace the list instead of
        // appending to it.
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });


        //加载数据。
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // Reloading from the error state starts again at page 1.
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            fetchData();
        });

        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity));
        mAdapter = new HnHomeCateRoomAdapter(new ArrayList<>());

        // The RecyclerView's parent is passed only for layout params; false keeps the view
        // unattached until setEmptyView adds it.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoadingLayout.setEmptyImage(com.bellenor.pangdaxingqiu.R.drawable.icon_def_empty).setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        emptyLoadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);

        /*
         * 异步加载，加载更多
         */
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when six items remain below the visible end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before fetching; requestFail steps it back so the same page is
            // requested again.
            mPage++;
            fetchData();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps at positions past the loaded data are ignored.
            if (position >= mAdapter.getDefItemCount()) {
                return;
            }
            // A room_auth_flg of exactly "Y" is passed as true and any other value as false.
            HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_PARTY_LIST(),mAdapter.getItem(position).getRoom_id(),"Y".equals(mAdapter.getItem(position).getRoom_auth_flg()),mAdapter.getItem(position).getRoom_user_id(),null);
        });

        mAdapter.setOnRvClickListener(new HnHomeCateRoomAdapter.OnRvClickListener(){

            @Override
            public void onClick(int position) {
                // Same room entry as the item click, but through the adapter's own callback, which
                // can also report negative positions, so those are rejected too.
                if (position >= mAdapter.getDefItemCount()) {
                    return;
                }
                if (position<0){
                    return;
                }
                HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_PARTY_LIST(),mAdapter.getItem(position).getRoom_id(),"Y".equals(mAdapter.getItem(position).getRoom_auth_flg()),mAdapter.getItem(position).getRoom_user_id(),null);
            }
        });

        // Both maps are read from the parent once, at setup; without a parent the adapter gets
        // empty maps.
        mAdapter.setTabBgMap(getTabBgMap());
        mAdapter.setTabNameMap(getTabNameMap());
        
        initHeaderView();

    }

    /**
     * 初始化头部
     */
    private void initHeaderView(){
        if (mActivity == null){
            return;
        }
        // Builds the header only once per view; later calls do nothing while mHeaderView is set.
        if (mHeaderView == null){
            mHeaderView = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.header_layout_party_home_recommend,null);
            rvRecommend = mHeaderView.findViewById(com.bellenor.pangdaxingqiu.R.id.rvRecommend);
            mAdapter.addHeaderView(mHeaderView);
            mRecommendAdapter = new HnHomePartyRecommendAdapter(getTabBgMap());
            // Both scroll directions are turned off so the grid lays out all its rows and scrolls
            // with the outer list.
            rvRecommend.setLayoutManager(new GridLayoutManager(mActivity,3){
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            mRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Guards against taps that arrive after the recommend data has been replaced
                    // with a shorter list.
                    if (mRecommendAdapter == null || position >= mRecommendAdapter.getData().size()){
                        return;
                    }
                    if (mActivity != null){
                        HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_PARTY_LIST(),mRecommendAdapter.getData().get(position).getRoom_id(),"Y".equals(mRecommendAdapter.getData().get(position).getRoom_auth_flg()),mRecommendAdapter.getData().get(position).getRoom_user_id(),null);
                    }
                }
            });
            rvRecommend.setAdapter(mRecommendAdapter);
        }
    }

    @Override
    public void fetchData() {
        // fetchData does nothing until initView has created mHomeBiz.
        if (mHomeBiz != null) {
            // Callers set mPage before calling, since the page sent here decides whether the
            // response replaces or appends.
            mHomeBiz.getRoomListData(mType,mTypeId,mPage,true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the header reference lets initHeaderView attach a fresh header to the next
        // view, and the page resets for its first load.
        mHeaderView = null;
        mPage = 1;
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String method, String location, Object model) {
        if (mActivity == null) {
            return;
        }
        if (mHomeBiz == null) {
            return;
        }
        // Page size assumed to be 20; it shrinks by one for every list room removed as a duplicate
        // of a recommended room.
        int setSize = 20;
        if ("HomeRoomList".equals(method)){
            refreshFinish();
            HnHomeCateRoomModel roomModel = (HnHomeCateRoomModel)model;
            if (roomModel.getD() != null){
                // The recommend grid is only refreshed by page 1; later pages leave it as it is.
                if (mPage == 1){
                    if (roomModel.getD().getRecommend_list() != null && !roomModel.getD().getRecommend_list().isEmpty()){
                        mRecommendAdapter.setList(roomModel.getD().getRecommend_list());
                    }else{
                        mRecommendAdapter.setList(null);
                    }
                }
                if (roomModel.getD().getList() != null && !roomModel.getD().getList().isEmpty()){
                    // Rooms that also appear in the recommend list are removed from the main list
                    // so they do not show twice.
                    if (roomModel.getD().getRecommend_list() != null && !roomModel.getD().getRecommend_list().isEmpty()){
                        int calSize = 0;
                        // The scan runs from the end so remove(i) does not shift the items still
                        // to be checked, and it stops once as many rooms have been removed as
                        // there are recommendations.
                        for (int i = roomModel.getD().getList().size() - 1; i >= 0; i--) {
                            if (calSize >= roomModel.getD().getRecommend_list().size()){
                                break;
                            }
                            HnHomeCateRoomModel.DBean.ListBean bean = roomModel.getD().getList().get(i);
                            for (int j = 0; j  < roomModel.getD().getRecommend_list().size(); j++) {
                                HnHomeCateRoomModel.DBean.ListBean recommendBean = roomModel.getD().getRecommend_list().get(j);
                                if (bean != null && !TextUtils.isEmpty(bean.getRoom_id()) && bean.getRoom_id().equals(recommendBean.getRoom_id())){
                                    roomModel.getD().getList().remove(i);
                                    calSize ++;
                                }
                            }
                        }
                        // Example: a page of 20 whose last 3 rooms match 3 recommendations gives
                        // calSize 3 and setSize 17.
                        setSize = 20 - calSize;
                    }
                    if (mPage == 1){
                        mAdapter.setList(roomModel.getD().getList());
                    }else {
                        mAdapter.addData(roomModel.getD().getList());
                    }
                }else{
                    // An empty later page keeps the rooms already loaded; only page 1 clears the
                    // list.
                    if (mPage == 1){
                        mAdapter.setList(null);
                    }
                }
            }else{
                if (mPage == 1){
                    mRecommendAdapter.setList(null);
                    mAdapter.setList(null);
                }
            }
            // Runs on every successful response, so the grid's visibility and the empty view
            // follow the data just set.
            showEmptyView();

            // Load-more stays armed only if at most 4 duplicates were removed (setSize 16 or more)
            // and at least 6 rooms are left. Otherwise the end view is shown. Example: 3 removed
            // from 20 leaves 17, so loading continues; 5 removed gives setSize 15, so loading
            // ends.
            if (setSize >= 16 && roomModel.getD() != null){
                if (roomModel.getD().getList() != null && roomModel.getD().getList().size() >= 6){
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }else{
                    mAdapter.getLoadMoreModule().loadMoreEnd(false);
                }
            }else{
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
            }
        }
    }

    @Override
    public void requestFail(String method, int responseCode, String desc) {
        // Callbacks that arrive after the activity is gone, or before initView, are ignored.
        if (mActivity == null) {
            return;
        }
        if (mHomeBiz == null) {
            return;
        }

        if ("HomeRoomList".equals(method)){
            // Stops the refresh indicators and leaves the loading state even when the request
            // failed, so the screen does not stay on the spinner.
            refreshFinish();
            showEmptyView();
            // On failure, completing instead of ending keeps load-more armed so scrolling can
            // retry. mPage was advanced by the load-more listener, so it is stepped back here.
            if (mPage > 1) {
                mPage--;
            }
            mAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Assumes initHeaderView already created the recommend adapter and grid; the grid is hidden
     * whenever it has no rooms.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mRecommendAdapter.getDefItemCount() == 0){
            rvRecommend.setVisibility(View.GONE);
        }else{
            rvRecommend.setVisibility(View.VISIBLE);
        }
        // The empty view is only set while the main list holds no rooms.
        if (mAdapter != null && mAdapter.getDefItemCount() < 1 && mEmptyLayout != null){
            // detach from the previous parent before setting it as the empty view again
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Ends this fragment's own refresh indicator and, through refreshComplete, the parent's as
     * well.
     */
    protected void refreshFinish(){
        if (mRefresh != null){
            mRefresh.refreshComplete();
        }
        refreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image loads for this fragment are paused in onPause and resumed here, so nothing is
        // loaded while it is off screen.
        Glide.with(this).resumeRequests();

    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();

    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        if (mRecycler != null){
            // Scrolls only when rooms are loaded; otherwise the list stays as it is.
            if (mAdapter != null && mAdapter.getDefItemCount() > 0){
                mRecycler.scrollToPosition(0);
            }
        }
    }

    @Override
    public void pullToRefresh() {
        // Same reset as the refresh handler: page 1, so the response replaces both lists.
        mPage = 1;
        fetchData();
    }

    @Override
    public void refreshComplete() {
        if (mActivity == null){
            return;
        }
        // Only a HnHomePartyFragment parent is told that the refresh has finished.
        if (getParentFragment() != null && getParentFragment() instanceof HnHomePartyFragment){
            ((HnHomePartyFragment)getParentFragment()).refreshComplete();
        }
    }

    @Override
    public View getScrollableView() {
        // Hands the room list to the base scroll fragment as its scrolling view.
        return mRecycler;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are passed on to pageResume and pagePause, which return early when no
        // category id is set.
        if (isVisibleToUser) {
            pageResume();
        }else{
            pagePause();
        }
    }

    public void pageResume() {
        if (TextUtils.isEmpty(mTypeId)){
            return;
        }
    }

    public void pagePause() {
        if (TextUtils.isEmpty(mTypeId)){
            return;
        }
    }


    /**
     * Runs only when the recommend grid has rooms and the "Guide_Home_Party" flag is not yet
     * stored.
     */
    public void showGuide() {
        if (rvRecommend == null || mRecommendAdapter.getData().size() <= 0){
            return;
        }
        if (Hawk.contains("Guide_Home_Party")){
            return;
        }
        // After a 500 ms delay it checks again that the activity still exists, shows page 1 of its
        // view pager, has no fragment found by HnUtils.findFragmentByTag and is not already
        // showing a guide.
        rvRecommend.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null){
                    return;
                }
                // Casts to HnMainActivity, so the fragment must be hosted there.
                if (((HnMainActivity)mActivity).getCurrentVpPos() != 1){
                    return;
                }
                if (HnUtils.findFragmentByTag(mActivity)){
                    return;
                }
                if (((HnMainActivity)mActivity).isShowGuide()){
                    return;
                }
                // The flag is stored before show(), so the guide is not tried again even if
                // showing it throws.
                Hawk.put("Guide_Home_Party",true);
                try {
                    // onShowed and onRemoved set the activity's guide flag, which the isShowGuide
                    // check above reads, so two guides never stack.
                    NewbieGuide.with(mActivity).setLabel("guideParty").alwaysShow(false)
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                @Override
                                public void onShowed(Controller controller) {
                                    ((HnMainActivity)mActivity).setShowGuide(true);
                                }

                                @Override
                                public void onRemoved(Controller controller) {
                                    ((HnMainActivity)mActivity).setShowGuide(false);
                                }
                            }).addGuidePage(GuidePage.newInstance().setEverywhereCancelable(true).addHighLight(rvRecommend, GuideHighLight.Shape.ROUND_RECTANGLE,HnUtils.dip2px(mActivity,4),HnUtils.dip2px(mActivity,8)).setLayoutRes(com.bellenor.pangdaxingqiu.R.layout.layout_guide_party)).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },500);
    }
}

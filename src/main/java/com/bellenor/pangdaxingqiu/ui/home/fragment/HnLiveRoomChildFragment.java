/*
 * Shows a two-column grid of live rooms for one room type, loaded page by page, with the type id
 * and name passed in through newInstance arguments. fetchData asks HnHomeBiz for page mPage of
 * that type. Pull-to-refresh and the reload button reset mPage to 1, and scrolling near the end
 * advances it. requestSuccess and requestFail feed each reply into mData and the adapter, and an
 * empty result shows an empty-state view. Tapping a room opens it. showGuide can lay a one-time
 * highlight over the first grid cell.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.userguide.newbieguide.NewbieGuide;
import com.hn.library.userguide.newbieguide.core.Controller;
import com.hn.library.userguide.newbieguide.listener.OnGuideChangedListener;
import com.hn.library.userguide.newbieguide.model.GuideHighLight;
import com.hn.library.userguide.newbieguide.model.GuidePage;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnLiveRoomModel;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeLiveRoomAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnLiveRoomChildFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private String mType;
    private String mTypeId;
    /**
     * mData is the adapter's backing list. It is handed to the adapter once, so it is changed in
     * place and never replaced.
     */
    private List<HnLiveRoomModel.DBean.ListBean> mData=new ArrayList<>();
    private HnHomeLiveRoomAdapter mAdapter;
    private HnHomeBiz mHomeBiz;
    private View mEmptyLayout;

    /**
     * One-based number of the page to request next. At 1, requestSuccess clears mData before
     * appending.
     */
    private int mPage=1;
    public static HnLiveRoomChildFragment newInstance(String typeId, String typeName) {
        // The type is stored in the arguments Bundle so a recreated fragment keeps it; initView
        // reads the values back under "id" and "type".
        Bundle args = new Bundle();
        HnLiveRoomChildFragment fragment = new HnLiveRoomChildFragment();
        args.putString("id", typeId);
        args.putString("type", typeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on creation through newInstance; otherwise getArguments() returns null here.
        mType = getArguments().getString("type");
        mTypeId = getArguments().getString("id");
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        if (mActivity != null) {
            // The cast assumes mRefresh sits inside a FrameLayout. The margins come out as 0dp top
            // and 10dp on each side.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRefresh.getLayoutParams();
            layoutParams.topMargin = HnUtils.dip2px(mActivity, 0);
            layoutParams.leftMargin = HnUtils.dip2px(mActivity,10);
            layoutParams.rightMargin = HnUtils.dip2px(mActivity,10);
            mRefresh.setLayoutParams(layoutParams);
        }
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });
        // The loading state stays until the first reply reaches showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage=1;
            fetchData();
        });


        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity,2));
        mAdapter = new HnHomeLiveRoomAdapter(mData);
        // The recycler's parent is passed only for layout params (attach is false); the adapter
        // shows this view later as its empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyImage(com.bellenor.pangdaxingqiu.R.drawable.icon_def_empty).setEmptyText("哎呀，还没有主播正在直播哦~");
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Sets the preload number to 6, so the next page is requested when the list is 6 items
        // from its end rather than at the very end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks at positions outside mData are ignored.
            if (position >= mData.size()) return;
            HnRoomEnterActivity.luncher(mActivity, mData.get(position).getRoom_id(),false,"",null);
        });
    }

    @Override
    public void fetchData() {
        // mHomeBiz is created in initView, so a call before that sends nothing.
        if (mHomeBiz != null)
            mHomeBiz.getLiveRoomList(mTypeId, mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void requestSuccess(String tag, String msg, Object bean) {
        // Replies that arrive after the activity is gone, or before the biz exists, are ignored.
        if (mActivity == null) return;
        if (mHomeBiz ==null) return;
        if ("LiveRoom_List".equals(tag)) {
            refreshFinish();
            HnLiveRoomModel model= (HnLiveRoomModel) bean;
            if (model != null && model.getD() != null && model.getD().getList() != null){
                // Page 1 replaces the list and later pages append to it, so two pages of 20 rooms
                // give 40 items.
                if (mPage==1){
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }else {
                showEmptyView();
            }
            // The page, the page size of 20 and the current item count are passed so the adapter's
            // refresh state is updated after every reply.
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (mActivity == null) return;
        if (mHomeBiz ==null) return;
        // A toast is shown for any failing tag; the list state is updated only for the room list
        // request.
        HnToastUtils.showCenterToast(msg);
        if ("LiveRoom_List".equals(tag)){
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    /**
     * Always switches the loading layout to success. When there are no rooms, the empty view is
     * first detached from any earlier parent, since a view can have only one parent, and then
     * handed to the adapter.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (((ViewGroup) mEmptyLayout.getParent()) != null) {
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Glide image requests follow the fragment: they resume here and pause in onPause.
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
        // Scrolls only when there is at least one item.
        if (mRecycler != null && mData!=null && mData .size() > 0) {
            mRecycler.scrollToPosition(0);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pageResume();
        } else {
            pagePause();
        }
    }
    public void pageResume() {
        TextUtils.isEmpty(mTypeId);
    }

    public void pagePause() {
        TextUtils.isEmpty(mTypeId);
    }

    public void showGuide(){
        // The guide is considered only when the grid has items and Hawk has no "Guide_Home_Live"
        // key. The key is written before the guide is shown, so it appears at most once.
        if (mRecycler==null || mRecycler.getAdapter()==null || mRecycler.getAdapter().getItemCount()  <= 0) return;
        if (Hawk.contains("Guide_Home_Live")) return;
        // After 500 ms the checks run again: the activity must be present, on main pager page 2,
        // with HnUtils.findFragmentByTag returning false and no other guide showing.
        mRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity==null) return;
                if (((HnMainActivity)mActivity).getCurrentVpPos() !=2) return;
                if (HnUtils.findFragmentByTag(mActivity)) return;
                if (((HnMainActivity)mActivity).isShowGuide()) return;
                Hawk.put("Guide_Home_Live", true);
                try {
                    NewbieGuide.with(mActivity)
                            .setLabel("guideLive")
                            .alwaysShow(false)
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                // onShowed and onRemoved keep the activity's showing-guide flag in
                                // step, so another guide's isShowGuide check waits while this one
                                // is visible.
                                @Override
                                public void onShowed(Controller controller) {
                                    ((HnMainActivity)mActivity).setShowGuide(true);
                                }

                                @Override
                                public void onRemoved(Controller controller) {
                                    ((HnMainActivity)mActivity).setShowGuide(false);
                                }
                            })
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mRecycler.getChildAt(0),GuideHighLight.Shape.ROUND_RECTANGLE,HnUtils.dip2px(mActivity,4),HnUtils.dip2px(mActivity,8))

                                    .setLayoutRes(com.bellenor.pangdaxingqiu.R.layout.layout_guide_live)
                            )
                            .show();
                }catch (Exception e){
                    // A failure while building or showing the guide is printed and not rethrown,
                    // so the page keeps working.
                    e.printStackTrace();
                }
            }
        },500);
    }
}

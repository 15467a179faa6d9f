/*
 * Shows a paged list of skill users for one category id and keeps the rows in the adapter itself,
 * not in a separate list. initView reads the id and creates HnSkillBiz with this fragment as its
 * listener; initListener then wires pull-to-refresh, reload, load-more, the empty view and item
 * clicks. fetchData requests page mPage with fixed filter arguments. requestSuccess replaces the
 * rows on page 1 or appends them on later pages, and then sets the empty view and load-more state
 * from the adapter's row count. A tap opens the room of a user who is in one, or else that user's
 * home page.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.R;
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
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillUserChildAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;

public class HnSkillChildFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private String mCateId;
    private HnSkillBiz mSkillBiz;
    private HnSkillUserChildAdapter mAdapter;
    private View mEmptyLayout;
    private int mPage = 1;


    public static HnSkillChildFragment newInstance(String cateId){
        Bundle bundle = new Bundle();
        bundle.putString("id",cateId);
        HnSkillChildFragment fragment = new HnSkillChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_skill_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments from newInstance; with a null Bundle this throws.
        mCateId = getArguments().getString("id");

        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);

        initListener();
    }

    @Override
    public void fetchData() {
        if(mSkillBiz == null){
            return;
        }
        // Every request sends the same fixed filter values (empty strings, -1 for both bounds and
        // "N"); only the category and page change.
        mSkillBiz.getSkillUserList(mCateId,mPage,"","","",-1,-1,"N");
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
    private void initListener() {
        // Unlike HnSkillCateFragment, this frame handles its own pull gesture, and each pull
        // restarts from page 1.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }
        });

        setLoadViewState(HnLoadingLayout.Loading,mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            fetchData();
        });
        mRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager l = new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(l);
        // The adapter owns the row list; requestSuccess fills it through setList and addData.
        mAdapter = new HnSkillUserChildAdapter(new ArrayList<>());
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // The page rises before the request, so after page 1 the next load-more asks for page 2.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(()->{
            mPage++;
            fetchData();
        });
        mRecycler.setAdapter(mAdapter);

        mEmptyLayout =  LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyImage(com.bellenor.pangdaxingqiu.R.drawable.icon_def_empty).setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_data);
        mLoading.setStatus(HnLoadingLayout.Empty);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // getDefItemCount counts only data rows, so positions at or past it are ignored
                // before getItem is called.
                if(position >= mAdapter.getDefItemCount()){
                    return;
                }
                // A user who is in a room opens room entry with that room id and user id; anyone
                // else opens the user home with user and technician ids.
                if(mAdapter.getItem(position).userInRoom()){
                    HnRoomEnterActivity.luncher(getContext(),mAdapter.getItem(position).getUser_enter_room_id(),false,"",
                            mAdapter.getItem(position).getUser_id());
                } else {
                    HnUserHomeActivity.luncher(getContext(), mAdapter.getItem(position).getUser_id(),mAdapter.getItem(position).getTechnician_id());
                }
            }
        });
    }


    @Override
    public void requesting() {}

    @Override
    public void requestSuccess(String type, String message, Object object) {
        // Also drops the response while the activity is finishing, so no views are updated on a
        // closing screen.
        if(mActivity == null || mActivity.isFinishing() || mSkillBiz == null){
            return;
        }
        if("SkillUserList".equals(type)){
            refreshFinish();
            HnSkillUserListModel model = (HnSkillUserListModel) object;
            if(model!= null && model.getD() != null){
                // An empty or null list changes nothing, even on page 1, so the rows shown before
                // stay in place.
                if(model.getD().getList() != null && model.getD().getList().size() > 0){
                    if(mPage == 1){
                        // setList replaces all rows for page 1; addData appends the rows of later
                        // pages to the end.
                        mAdapter.setList(model.getD().getList());
                    }else{
                        mAdapter.addData(model.getD().getList());
                    }
                }
            }
            showEmptyView();
            // The row count comes from the adapter, since this fragment keeps no list of its own.
            HnUiUtils.setRefreshMode(mAdapter,mPage, 20,mAdapter.getDefItemCount());
        }
    }
    @Override
    public void requestFail(String type, int code, String message) {
        if(mActivity == null ||  mSkillBiz == null){
            return;
        }
        // The server message is shown as a toast for any failed request, before the type is
        // checked.
        HnToastUtils.showCenterToast(message);
        if("SkillUserList".equals(type)){
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter,mPage, 20,mAdapter.getDefItemCount());
        }
    }

    /**
     * 显示NoDataView
     */
    public synchronized void showEmptyView() {
        // Returns early while the activity is finishing or before the views are bound.
        if(mActivity.isFinishing() || mLoadLayout == null){
            return;
        }
        setLoadViewState(HnLoadingLayout.Success,mLoadLayout);
        // The empty view goes in only when there are no data rows. It is first detached from any
        // old parent, because Android throws if a view with a parent is added again.
        if ( mAdapter.getDefItemCount() < 1 && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }
    /**
     * Left empty; this fragment reacts to no data updates.
     */
    @Override
    public void updateData(String type, String message, String content) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopPlayingVoice();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        stopPlayingVoice();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopPlayingVoice();
        }
    }
    /**
     * Only resets the adapter's playing state; unlike HnSkillCateFragment, it does not pause or
     * release MediaManager. It runs when the page becomes invisible, is paused or is hidden.
     */
    public void stopPlayingVoice(){
        if(mAdapter != null){
            mAdapter.setPlayingStop();
        }
    }
}

/*
 * Fragment that shows party PK rooms that are live now, as a banner in the list header, above a
 * paged weekly PK ranking. initView builds an HnRankBiz with this fragment as its listener, the
 * adapter with its header, and pull-to-refresh. fetchData sends two requests, and their results
 * come back through requestSuccess or requestFail, told apart by the type strings "RoomPking" and
 * "RoomPkWeek". The shared mPage counter drives paging, and mBannerData feeds the banner. The rule
 * URL saved from the room response is later used by showQuestionDialog.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnPartyPkRankRoomModel;
import com.seldarel.model.HnRankPkWeekModel;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRankPartyPkAdapter;
import com.bellenor.pangdaxingqiu.ui.userrank.dialog.HnPkRuleDialog;
import com.bellenor.pangdaxingqiu.widget.HnBannerPkingHolderView;
import com.bellenor.pangdaxingqiu.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HnRankPartyPkFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {



    @BindView(R.id.loading)
    HnLoadingLayout mLoadingLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    NoScrollRecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mSpring;
    /**
     * Page number of the weekly ranking, starting at 1. Refresh and reload reset it to 1, and
     * load-more increments it. A failed load-more request moves it back so the same page is asked
     * for again.
     */
    private int mPage = 1;

    private HnRankPartyPkAdapter mAdapter;
    private ConvenientBanner mBanner;
    private RelativeLayout rlEmptyPkRoom;
    private LinearLayout llEmptyView;
    private HnRankBiz mBiz;
    /**
     * Banner items from the latest successful "RoomPking" response. The list is replaced in place
     * rather than reassigned, and the same list object is handed to the banner in setBanner.
     */
    private List<HnPartyPkRankRoomModel.DBean.ListBean> mBannerData = new ArrayList<>();
    /**
     * Comes from the PK room response. It stays null until that request succeeds.
     */
    private String mQuestionUrl;

    public static HnRankPartyPkFragment newInstance() {
        return new HnRankPartyPkFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBiz = new HnRankBiz(mActivity);
        mBiz.setListener(this);
        initRv();
        // 刷新
        initRefresh();
    }

    private void initRv() {
        mAdapter = new HnRankPartyPkAdapter();
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires while the user is still 6 items from the end of the list, so the next
        // page is usually ready before the bottom is reached.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        // fetchData also requests the live PK rooms again, so every load-more rebuilds the banner
        // as well as appending a ranking page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks that arrive after the fragment has lost its activity, or whose
                // position no longer falls inside the adapter's current data list.
                if(mActivity == null || mAdapter == null || position >= mAdapter.getData().size()) {
                    return;
                }
                int resId = view.getId();
                if(resId == com.bellenor.pangdaxingqiu.R.id.rlRootView) {
                    // 跳转到房间
                    HnRoomEnterActivity.luncher(mActivity, mAdapter.getData().get(position).getRoom_id(),
                            false, "", "");
                } else if(resId == com.bellenor.pangdaxingqiu.R.id.ivHostHead) {
                    // 跳转到主人首页
                    HnUserHomeActivity.luncher(mActivity,
                            mAdapter.getData().get(position).getUser_id());
                }
            }
        });


        // The header is inflated without a parent and added to the adapter. The banner, the
        // empty-room placeholder and the empty-list view therefore live inside the list and scroll
        // with it.
        View header = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.header_room_pk, null);
        if(header != null) {
            mBanner = header.findViewById(com.bellenor.pangdaxingqiu.R.id.mBanner);
            rlEmptyPkRoom = header.findViewById(com.bellenor.pangdaxingqiu.R.id.rlEmptyPkRoom);
            llEmptyView = header.findViewById(com.bellenor.pangdaxingqiu.R.id.llEmptyView);
            mAdapter.addHeaderView(header);
        }


        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
    }

    private void initRefresh() {
        // The first load is triggered elsewhere through fetchData. The spinner shows until the
        // first response, success or failure, switches the layout to Success.
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText("还没有人上榜哦~");
        mLoadingLayout.setOnReloadListener(v -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            mPage = 1;
            fetchData();
        });
        // Keeps sideways swipes, such as those on the header banner, from starting a
        // pull-to-refresh.
        mSpring.disableWhenHorizontalMove(true);
        mSpring.setMode(PtrFrameLayout.Mode.REFRESH);
        mSpring.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads from the first page. Page 1 makes requestSuccess clear the list
                // before adding the new rows.
                mPage = 1;
                fetchData();
            }
        });
    }

    protected void refreshFinish() {
        if (mSpring != null) {
            mSpring.refreshComplete();
        }
    }

    /**
     * The two requests are independent, and their responses may arrive in either order. Each one
     * is handled separately in requestSuccess by its type.
     */
    @Override
    public void fetchData() {
        // 房间
        mBiz.getPkingRoom();
        // 榜单
        mBiz.getPkWeekRankData(mPage);
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String response, Object data) {
        // Responses that arrive after the activity is gone or finishing are dropped, so no views
        // are touched at that point.
        if(mActivity == null || mActivity.isFinishing() || mBiz == null) {
            return;
        }
        refreshFinish();
        // Any successful response hides the loading layout. An empty ranking is shown by the
        // header's llEmptyView, not by the loading layout's empty text.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if("RoomPking".equals(type)) {
            HnPartyPkRankRoomModel lm;
            lm = (HnPartyPkRankRoomModel) data;
            // 设置pk的头
            if(lm != null && lm.getD() != null && lm.getD().getList() != null) {
                // The banner is rebuilt only when the response holds a list. A null payload leaves
                // the previous banner items and rule URL as they were.
                if(mBannerData.size() > 0) {
                    mBannerData.clear();
                }
                mBannerData.addAll(lm.getD().getList());
                mQuestionUrl = lm.getD().getRule_url();
                setBanner();
            }
        } else if("RoomPkWeek".equals(type)) {
            if (mActivity == null) {
                return;
            }
            refreshFinish();
            HnRankPkWeekModel lm;
            lm = (HnRankPkWeekModel) data;
            if(lm.getD() != null && lm.getD().getList() != null && lm.getD().getList() != null) {
                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // after three loaded pages drops those pages and shows only the new first page.
                if (mPage == 1) {
                    mAdapter.getData().clear();
                }
                if (mAdapter != null) {
                    mAdapter.getData().addAll(lm.getD().getList());
                    mAdapter.notifyDataSetChanged();
                }
                setEmpty();
                // Passes the page, the value 20 and the total item count to HnUiUtils, which sets
                // the adapter's load-more state from them.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20,
                        mAdapter.getData().size());
            } else {
                setEmpty();
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if(mActivity == null || mActivity.isFinishing() || mBiz == null) {
            return;
        }
        refreshFinish();
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        HnToastUtils.showCenterToast(msg);
        // Only a failed ranking page after the first one is rolled back. Page 3 failing resets
        // mPage to 2, so the next load-more asks for 3 again. A failure on page 1 just shows the
        // toast and the empty state.
        if ("RoomPkWeek".equals(type) && mPage > 1 && mAdapter != null) {
            mPage--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        setEmpty();
    }

    protected void setEmpty() {
        if (mAdapter != null && llEmptyView != null) {
            // The empty view in the header shows exactly when the adapter has no ranking rows. The
            // banner does not count towards this.
            ExtKt.visible(llEmptyView, mAdapter.getData().size() <= 0);
        }
    }
    /**
     * 设置banner
     */
    private void setBanner() {
        if(rlEmptyPkRoom == null || mBanner == null) {
            return;
        }

        if(mBannerData.size() == 0) {
            ExtKt.visible(rlEmptyPkRoom, true);
            ExtKt.visible(mBanner, false);
            return;
        }
        ExtKt.visible(rlEmptyPkRoom, false);
        ExtKt.visible(mBanner, true);
        // A single page is not auto-scrolled. Two or more pages rotate automatically.
        if(mBannerData.size() < 2) {
            mBanner.stopTurning();
        } else {
            mBanner.startTurning();
        }
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public HnBannerPkingHolderView createHolder(View itemView) {
                return new HnBannerPkingHolderView(mActivity, itemView);
            }

            @Override
            public int getLayoutId() {
                return com.bellenor.pangdaxingqiu.R.layout.banner_layout_party_pking_rank;
            }
        }, mBannerData).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL,
                HnDimenUtil.dp2px(mActivity, 8))
                .setPageIndicator(new int[]{com.bellenor.pangdaxingqiu.R.drawable.indicator_normal,
                        com.bellenor.pangdaxingqiu.R.drawable.indicator_selected}).setOnItemClickListener(position -> {
            if(mActivity.isFinishing()) {
                return;
            }
            if(ConvenientBanner.NO_IMAGE.equals(mBannerData.get(position))) {
                return;
            }
        });
    }



    /**
     * 显示问题弹框
     */
    public void showQuestionDialog() {
        // Does nothing until a "RoomPking" response has supplied a non-empty rule URL.
        if(!TextUtils.isEmpty(mQuestionUrl)) {
            HnPkRuleDialog.newInstance(mQuestionUrl).show(getChildFragmentManager(), "");
        }
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_rank_party_pk;
    }



}

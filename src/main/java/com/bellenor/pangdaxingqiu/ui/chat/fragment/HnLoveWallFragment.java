/*
 * Shows a confession wall: a banner of the hottest entries on top and a paged list of the newest
 * entries below, with pull-to-refresh, load-more and per-item like buttons. HnWallBiz sends every
 * request and reports back through requestSuccess/requestFail, which branch on a type string
 * ("WallData", "WallLike", "WallDataMostHot"). mPage is shared state. Refresh and reload set it to
 * 1, load-more increments it, and the "WallData" result reads it to choose between replacing and
 * appending the list. initView creates the biz and wires the refresh and list views, then requests
 * the banner data; list pages are requested through fetchData.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.seldarel.model.HnStringModel;
import com.seldarel.model.HnWallModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.bellenor.pangdaxingqiu.ui.wall.adapter.HnLoveWallAdapter;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.HnBannerLoveWallHolderView;

import java.util.ArrayList;
import java.util.List;

public class HnLoveWallFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView rvLoveWall;
    @BindView(R.id.cbBanner)
    ConvenientBanner cbBanner;
    @BindView(R.id.tvLoveWallQuestion)
    TextView tvLoveWallQuestion;

    /**
     * Inflated once in initRefresh and reused as the adapter's empty view whenever the list has no
     * items.
     */
    private View mEmptyLayout;
    private HnLoveWallAdapter mAdapter;
    /**
     * 1-based page number sent with each list request. For example, two load-mores after a refresh
     * request page 3, and a failed page 3 rolls it back to 2.
     */
    private int mPage = 1;

    private HnWallBiz mWallBiz;

    /**
     * Link opened by the question label; it stays null until a "WallData" response carries a
     * non-empty link, and clicks do nothing until then.
     */
    private String rule_href;

    private void initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Starts in the loading state; showEmptyView switches it to success after the first list
        // response or failure.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // The reload action restarts from the first page so the result replaces the list rather
        // than appending to it.
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            fetchData();
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 刷新
                mPage = 1;
                fetchData();
            }
        });
        // Inflated with the list's parent so layout params resolve, but not attached (false),
        // because the adapter adopts it later as its empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout,
                (ViewGroup) rvLoveWall.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText("还没有人表白哦\n赠送表白礼物给TA\n即可在表白墙展示心意");
        mLoading.setStatus(HnLoadingLayout.Empty);
    }

    private void initRv() {
        if (rvLoveWall == null || mActivity == null) {
            return;
        }
        rvLoveWall.setLayoutManager(new HnLinearLayoutManager(mActivity));
        mAdapter = new HnLoveWallAdapter();
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // With a preload number of 6, load-more is requested before the user reaches the last
        // item.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            fetchData();
        });
        // The listener lambdas return null to satisfy the Kotlin function types, which expect a
        // Unit result.
        mAdapter.setListener(builder -> {
            builder.onLikeClickFun((loveWallId, isMyLiked, position) -> {
                // The bounds check avoids sending a like for a stale position; the position
                // travels through the biz and returns as positionText in requestSuccess.
                if (position >= 0 && position < mAdapter.getData().size()) {
                    mWallBiz.getWallLike(loveWallId, isMyLiked, position);
                }
                return null;
            });
            return null;
        });
        rvLoveWall.setAdapter(mAdapter);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_love_wall;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWallBiz = new HnWallBiz(mActivity);
        mWallBiz.setListener(this);
        if (tvLoveWallQuestion != null) {
            // Clicks on the question label are throttled to one per 1000 ms by the ExtKt helper.
            ExtKt.onClick(tvLoveWallQuestion, 1000, view -> {
                if (!TextUtils.isEmpty(rule_href) && mActivity != null) {
                    HnWebActivity.luncher(mActivity, "", rule_href, "Rule");
                }
                return null;
            });
        }
        initRefresh();
        initRv();

        if(mWallBiz != null){
            // Only the banner data is requested here.
            mWallBiz.getWallDataMostHot();
        }
    }

    @Override
    public void fetchData() {
        if(mWallBiz != null){
            mWallBiz.getWallData(mPage, "new");
        }
    }

    protected void refreshFinish() {
        // 停止刷新数据
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String positionText, Object obj) {
        if (mActivity == null || mWallBiz == null) {
            return;
        }
        // On a list result, page 1 replaces the adapter data and later pages append. A response
        // without a list leaves the current data, but the empty view and load-more state are still
        // updated.
        if ("WallData".equals(type)) {
            refreshFinish();
            HnWallModel hnWallModel = (HnWallModel) obj;
            if(hnWallModel != null && hnWallModel.getD() != null && !TextUtils.isEmpty(hnWallModel.getD().getRule_href()))
                rule_href = hnWallModel.getD().getRule_href();
            if (hnWallModel != null && hnWallModel.getD() != null && hnWallModel.getD().getList() != null) {
                if (mPage == 1) {
                    mAdapter.setList(hnWallModel.getD().getList());
                } else {
                    mAdapter.addData(hnWallModel.getD().getList());
                }
            }
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
        } else if ("WallLike".equals(type)) {
            HnStringModel model = (HnStringModel) obj;
            // positionText holds the item position as decimal text. A value that is not a number throws
            // NumberFormatException.
            int position = Integer.parseInt(positionText);
            // Guards against the list having shrunk, for example after a refresh, between the like
            // request and its response.
            if (position >= mAdapter.getData().size()) {
                return;
            }
            // The like flag is toggled locally ("Y" becomes "N", and anything else becomes "Y"),
            // while the like count comes from the server's response.
            mAdapter.getData().get(position).setMy_like_flg("Y".equals(mAdapter.getData().get(position).getMy_like_flg()) ? "N" : "Y");
            mAdapter.getData().get(position).setLove_wall_like_number(model.getD().getLove_wall_like_number());
            mAdapter.notifyItemChanged(position);
        } else if ("WallDataMostHot".equals(type)) {
            HnWallModel hnWallModel = (HnWallModel) obj;
            if(hnWallModel != null && hnWallModel.getD() != null && hnWallModel.getD().getList() != null) {
                initBanner(hnWallModel.getD().getList());
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (mActivity == null || mWallBiz == null) {
            return;
        }
        if ("WallData".equals(type)) {
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
            // Rolls back the increment made by load-more so the next attempt asks for the same
            // page again; page 1 is never decremented.
            if (mPage > 1) {
                mPage--;
            }
        } else {
            // Failures other than the list load, such as a like or the banner request, only show
            // the server message.
            HnToastUtils.showToastShort(msg);
        }
    }

    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // The whole condition holds only when the adapter exists and has no items; only then is
        // the empty view detached from any earlier parent and handed to the adapter.
        if ((mAdapter == null || mAdapter.getData().size() < 1) && mAdapter != null && mEmptyLayout != null) {
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    private void initBanner(List<HnWallModel.DBean.ListBean> bannerList) {
        if(cbBanner == null) {
            return;
        }
        // A null list is replaced with an empty one so the placeholder step below always has a
        // list to add to.
        if (bannerList == null) {
            bannerList = new ArrayList<>();
        }
        // Placeholder item so the banner is not empty
        if (bannerList.isEmpty()) {
            // The "-996" id marks this item as the placeholder, and the click handler below uses
            // it to skip opening a detail page.
            HnWallModel.DBean.ListBean placeholder = new HnWallModel.DBean.ListBean();
            placeholder.setLove_wall_id("-996");
            bannerList.add(placeholder);
        }

        // Auto-turning only runs with two or more pages; a single entry, including the
        // placeholder, stays still.
        if (bannerList.size() > 1) {
            cbBanner.startTurning();
        } else {
            cbBanner.stopTurning();
        }
        // Copied into an effectively final local because bannerList is reassigned above and
        // lambdas may only capture effectively final variables.
        List<HnWallModel.DBean.ListBean> finalBannerList = bannerList;
        cbBanner.setPages(new CBViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.adapter_item_love_wall;
            }

            @Override
            public HnBannerLoveWallHolderView createHolder(View itemView) {
                return new HnBannerLoveWallHolderView(itemView);
            }
        }, bannerList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, HnDimenUtil.dp2px(mActivity, 0))
                .setPageIndicatorAndBottomMargin(new int[]{R.drawable.indicator_normal, R.drawable.icon_banner_select}, HnDimenUtil.dp2px(mActivity, 24))
                .setPointViewVisible(false)
                .setOnItemClickListener(position -> {
                    if(!finalBannerList.isEmpty()) {
                        if (position >= 0 && position < finalBannerList.size()) {
                            if("-996".equals(finalBannerList.get(position).getLove_wall_id())){
                                return;
                            }
                            if(mActivity != null && !mActivity.isFinishing()) {
                                HnConfessionWallDetailActivity.luncher(mActivity, finalBannerList.get(position), finalBannerList.get(position).getLove_wall_id());
                            }
                        }
                    }
                });
    }
}

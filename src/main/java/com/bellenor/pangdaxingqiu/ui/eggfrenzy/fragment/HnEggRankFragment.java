/*
 * Shows an egg ranking, either the daily one or the other one depending on the isDay argument,
 * with the first three places in a header and the remaining places in a RecyclerView. initView
 * reads the argument, creates HnEggBiz with this fragment as its listener and builds the views.
 * fetchData asks HnEggBiz for the ranking, and the answer returns through requestSuccess or
 * requestFail under the "UserEggRank" flag. Both callbacks end the pull-to-refresh and call
 * showEmptyView. That method switches the loading layout to success and installs the empty layout
 * only when neither list holds entries.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnEggRankModel;
import com.bellenor.pangdaxingqiu.biz.HnEggBiz;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.adapter.HnEggRankAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HnEggRankFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private HnEggRankAdapter mAdapter;
    /**
     * The adapter holds this list and reads it directly. It is cleared and refilled in place,
     * never replaced, and holds places four onward.
     */
    private List<HnEggRankModel.DBean.RankBean> mData = new ArrayList<>();
    /**
     * Up to three top entries for the header. The click handlers index into it by position 0, 1
     * and 2.
     */
    private List<HnEggRankModel.DBean.RankBean> mHeadData = new ArrayList<>();
    private HnEggBiz mEggBiz;

    /**
     * Created once in initListener and reused whenever the ranking comes back empty.
     */
    private View mEmptyLayout;
    /**
     * Passed to getEggsRank to pick which ranking to load.
     */
    private boolean isDayRank = true;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null, as it is when the fragment is made through newInstance.
        isDayRank = getArguments().getBoolean("isDay");
        mEggBiz = new HnEggBiz(mActivity);
        // The listener is set before any fetch, so every result reaches requestSuccess or
        // requestFail.
        mEggBiz.setListener(HnEggRankFragment.this);
        initListener();
    }

    public static HnEggRankFragment newInstance(boolean isDay) {
        Bundle args = new Bundle();
        HnEggRankFragment fragment = new HnEggRankFragment();
        args.putBoolean("isDay", isDay);
        fragment.setArguments(args);
        return fragment;
    }

    private void initListener() {
        // Only pull-down refresh is enabled; more rows are never loaded through the refresh
        // layout.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The loading state stays until a response arrives. Tapping reload on the loading layout
        // fetches again.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(view -> fetchData());
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnEggRankAdapter(mData);

        // Inflated without a parent because the adapter attaches it as a header further down.
        mHeadView = mActivity.getLayoutInflater().inflate(com.bellenor.pangdaxingqiu.R.layout.layout_egg_rank_head, null);
        if (mHeadView != null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }


        // The recycler's parent supplies only layout params (attachToRoot is false). showEmptyView
        // attaches the view later through the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_rank));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        // The whole ranking arrives in one response, so preloading is off. Any load-more trigger
        // reports the end at once instead of asking for another page.
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(0);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(()->
                mAdapter.getLoadMoreModule().loadMoreEnd(false));
        mAdapter.addHeaderView(mHeadView);

        // A tap opens the user's home page only if this place is filled and its show flag is not
        // "N". Places two and three below repeat the check with indexes 1 and 2.
        mHeadHolder.mIvImgOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHeadData.size()>0 && !"N".equals(mHeadData.get(0).getUser_rank_show_flg())){
                    HnUserHomeActivity.luncher(mActivity, mHeadData.get(0).getUser_id());
                }
            }
        });

        mHeadHolder.mIvImgTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHeadData.size()>1 && !"N".equals(mHeadData.get(1).getUser_rank_show_flg())){
                    HnUserHomeActivity.luncher(mActivity, mHeadData.get(1).getUser_id());
                }
            }
        });
        mHeadHolder.mIvImgThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHeadData.size()>2  && !"N".equals(mHeadData.get(2).getUser_rank_show_flg())){
                    HnUserHomeActivity.luncher(mActivity, mHeadData.get(2).getUser_id());
                }
            }
        });
    }


    @Override
    public void fetchData() {
        // mEggBiz is null until initView has run, so an earlier call does nothing.
        if (mEggBiz != null) {
            mEggBiz.getEggsRank(isDayRank);
        }
    }

    @Override
    public void requesting() {

    }



    @Override
    public void requestSuccess(String apiFlag, String hintMsg, Object obj) {
        // Drops a result that arrives once the activity or the biz object is gone.
        if (mActivity == null || mEggBiz == null)
            return;
        if ("UserEggRank".equals(apiFlag)) {
            refreshFinish();
            HnEggRankModel rankModel = (HnEggRankModel) obj;
            // If the response has no rank list, earlier entries are kept and only the view state
            // is updated.
            if (rankModel != null && rankModel.getD() != null && rankModel.getD().getRank() != null ) {
                mData.clear();
                mHeadData.clear();
                // Example: with 10 entries, the header gets indexes 0–2, mData gets indexes 3–9
                // (seven rows), and the adapter is given the third place's total coin. With three
                // or fewer, all go to the header, mData stays empty and setThreeCoin is not
                // called.
                if(rankModel.getD().getRank().size()>3){
                    mHeadData.addAll(rankModel.getD().getRank().subList(0,3));
                    mData.addAll(rankModel.getD().getRank().subList(3,rankModel.getD().getRank().size()));
                    mAdapter.setThreeCoin(mHeadData.get(2).getTotal_coin_int());
                } else{
                    mHeadData.addAll(rankModel.getD().getRank());
                }
                setHeadMessage();
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void requestFail(String apiFlag, int status, String msg) {
        if (mActivity == null || mEggBiz == null)
            return;
        if ("UserEggRank".equals(apiFlag)) {
            // A failed request leaves both lists as they were, so a ranking shown earlier stays on
            // screen.
            refreshFinish();
            showEmptyView();
        }
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * Header view and its holder, both created in initListener. setHeadMessage rebuilds the holder
     * if it is missing.
     */
    private View mHeadView;
    private ViewHolder mHeadHolder;
    public synchronized void showEmptyView() {
        // The loading overlay switches to success on every call, even when there is no data.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mHeadData.size() < 1 && mData.size() < 1 && mAdapter != null && mEmptyLayout != null) {
            // An Android view can have only one parent, so the empty layout is detached before the
            // adapter takes it again.
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void setHeadMessage() {
        if (mHeadView == null || mActivity == null)
            return;


        if (mHeadHolder == null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        // With no entries, all three places are GONE, so the header takes no space.
        if (mHeadData == null || mHeadData.size() < 1) {
            mHeadHolder.mLlRankOne.setVisibility(View.GONE);
            mHeadHolder.mLlRankTwo.setVisibility(View.GONE);
            mHeadHolder.mLlRankThree.setVisibility(View.GONE);
            return;
        }

        if (getActivity() == null || mActivity == null)
            return;

        // Unfilled places are INVISIBLE rather than GONE, so they keep their space and the filled
        // places stay where they are. Sizes above three do not occur because mHeadData is capped
        // at three.
        if (mHeadData.size() == 1) {
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.INVISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.INVISIBLE);

            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());
        } else if (mHeadData.size() == 2) {
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.INVISIBLE);


            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());

            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgTwo, mHeadData.get(1).getUser_avatar());
            mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getUser_nickname());

        } else if (mHeadData.size() == 3) {
            mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
            mHeadHolder.mLlRankThree.setVisibility(View.VISIBLE);

            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgOne, mHeadData.get(0).getUser_avatar());
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getUser_nickname());

            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgTwo, mHeadData.get(1).getUser_avatar());
            mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getUser_nickname());

            FrescoExtKt.setControllerDefStatic(mHeadHolder.mIvImgThree, mHeadData.get(2).getUser_avatar());
            mHeadHolder.mTvNameThree.setText(mHeadData.get(2).getUser_nickname());
        }
    }

    /**
     * 头部ViewHolder
     */
    static class ViewHolder {
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgTwo)
        FrescoImageView mIvImgTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameTwo)
        TextView mTvNameTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankTwo)
        LinearLayout mLlRankTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgOne)
        FrescoImageView mIvImgOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameOne)
        TextView mTvNameOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankOne)
        LinearLayout mLlRankOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgThree)
        FrescoImageView mIvImgThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameThree)
        TextView mTvNameThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankThree)
        LinearLayout mLlRankThree;

        /**
         * Fills the nine fields from the header view through
         * HnEggRankFragment$ViewHolder_ViewBinding. Binding throws if the layout lacks any of the
         * ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

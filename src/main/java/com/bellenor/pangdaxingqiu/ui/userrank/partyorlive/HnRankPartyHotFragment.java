/*
 * Shows a hot ranking of rooms. The first three entries fill a fixed header of three slots, and
 * the remaining entries fill a vertical list below it. initView wires the header, list, loading
 * layout and pull-to-refresh, and registers the fragment as the listener of HnRankBiz. Because of
 * that, fetchData only starts a request, and the answer arrives in requestSuccess or requestFail.
 * requestSuccess splits the list between mHeadData and the adapter data; setHeadMessage then fills
 * the header slots, and setEmpty picks the loading state and puts placeholders in unused slots.
 * Header and row buttons open the chosen room through HnRoomEnterActivity.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.model.HnRankHotModel;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.PreviousPeriodRankActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRankPartyHotAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnRankPartyHotFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.bellenor.pangdaxingqiu.R.id.rlLastRank)
    RelativeLayout rlLastRank;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mSpring;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadingLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.tvTime)
    TextView tvTime;

    /**
     * Request helper created in initView. requestSuccess returns early while it is still null.
     */
    private HnRankBiz mRankBiz;
    /**
     * 适配器
     */
    private HnRankPartyHotAdapter mAdapter;

    /**
     * Holder for the header's three slots and its empty text. It is created once mHeadView is
     * inflated, and setHeadMessage rebuilds it if it is missing.
     */
    private ViewHolder mHeadHolder;

    /**
     * Holds up to three leading entries of the latest response, in rank order. Indices 0, 1 and 2
     * feed slots One, Two and Three, and each slot's click handler checks the size before reading
     * its index.
     */
    private List<HnRankHotModel.DBean.ListBean> mHeadData = new ArrayList<>();
    private View mHeadView;

    public static HnRankPartyHotFragment newInstance() {
        return new HnRankPartyHotFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The link to the previous ranking is hidden here. Its listener below only matters while
        // the view is visible.
        rlLastRank.setVisibility(View.GONE);
        rlLastRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviousPeriodRankActivity.actionStart(mActivity);
            }
        });
        // The listener is set before any request, so results reach requestSuccess or requestFail.
        // The loading layout starts in Loading and stays there until one of those callbacks runs.
        mRankBiz = new HnRankBiz(mActivity);
        mRankBiz.setListener(this);
        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setEmptyText(com.bellenor.pangdaxingqiu.R.string.now_no_party_or_live_rank);
        // Starts with an empty list. requestSuccess later edits the list returned by getData
        // directly and then notifies the adapter.
        mAdapter = new HnRankPartyHotAdapter(new ArrayList<>());
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);

        // Inflated without a parent and attached below as the adapter's header, so it scrolls with
        // the rows.
        mHeadView = getLayoutInflater().inflate(com.bellenor.pangdaxingqiu.R.layout.layout_rank_partyor_live_head, null);
        if (mHeadView != null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }

        // Slot One needs at least one entry. With an empty mHeadData the tap does nothing.
        mHeadHolder.mTvGoOne.setOnClickListener(view -> {
            if(mHeadData.size() > 0){
                HnRoomEnterActivity.actionStart(getActivity(), HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mHeadData.get(0).getRoom_id(), false, "0",null);
            }
        });

        // Slot Two reads index 1, so it needs at least two entries. Slot Three below reads index 2
        // and needs three.
        mHeadHolder.mTvGoTwo.setOnClickListener(view -> {
            if(mHeadData.size() > 1){
                HnRoomEnterActivity.actionStart(getActivity(),HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mHeadData.get(1).getRoom_id(), false, "0",null);
            }
        });

        mHeadHolder.mTvGoThree.setOnClickListener(view -> {
            if(mHeadData.size() > 2){
                HnRoomEnterActivity.actionStart(getActivity(),HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mHeadData.get(2).getRoom_id(), false, "0",null);
            }
        });

        // Tapping the header's empty text retries the request. Unlike the reload listener below,
        // it does not first switch the loading layout to Loading.
        mHeadHolder.mTvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchData();
            }
        });

        //添加头部
        mAdapter.addHeaderView(mHeadView);

        // Row clicks arrive with a position into the adapter data, not counting the header.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Skips positions past the end of the current data so get(position) cannot throw.
                if (position >= mAdapter.getData().size()) {
                    return;
                }
                // Only the mTvGo button inside a row opens that row's room. Other child clicks are
                // ignored.
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvGo) {
                    HnRoomEnterActivity.actionStart(getActivity(),HnTrackingConstant.Companion.getENTER_ROOM_PARTY_RANK(), mAdapter.getData().get(position).getRoom_id(), false, "0",null);
                }
            }
        });
        // Reload from the loading layout's error or empty view shows Loading again before
        // fetching.
        mLoadingLayout.setOnReloadListener(view -> {
            mLoadingLayout.setStatus(HnLoadingLayout.Loading);
            fetchData();
        });
        // Only pull-down refresh is enabled. Each pull re-runs fetchData, and refreshFinish in the
        // result callbacks ends the animation.
        mSpring.setMode(PtrFrameLayout.Mode.REFRESH);
        mSpring.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });
    }


    @Override
    public void fetchData() {
        // Starts the hot-ranking request and returns at once. The outcome is delivered to
        // requestSuccess or requestFail.
        mRankBiz.getHotRank();
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String methodName, String message, Object result) {
        // Skips all UI work once the fragment has no activity or initView has not created the
        // helper.
        if (mActivity == null || mRankBiz == null) {
            return;
        }
        refreshFinish();
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if ("RankHot".equals(methodName)) {
            HnRankHotModel rankHotModel = (HnRankHotModel) result;
            // A null model, body or list, or an empty list, counts as empty. The method returns
            // before clearing, so mHeadData and the adapter keep what the previous response put
            // there, and setEmpty decides on those.
            if (rankHotModel == null || rankHotModel.getD() == null || rankHotModel.getD().getList() == null || rankHotModel.getD().getList().size() <= 0) {
                setEmpty();
                return;
            }

            mHeadData.clear();
            mAdapter.getData().clear();
            // Example: with 5 entries, indices 0 to 2 go to the header and 3 to 4 to the list.
            // With 2 entries, both go to the header and the list stays empty.
            if (rankHotModel.getD().getList().size() > 3) {
                mHeadData.addAll(rankHotModel.getD().getList().subList(0, 3));
                mAdapter.getData().addAll(rankHotModel.getD().getList().subList(3, rankHotModel.getD().getList().size()));
            } else {
                mHeadData.addAll(rankHotModel.getD().getList());
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        }
        //设置前三名的房间信息
        setHeadMessage();
        // Runs after setHeadMessage, so the placeholders and mTvEmpty visibility it sets reflect
        // the new data. It also runs when methodName is not RankHot.
        setEmpty();
    }

    @Override
    public void requestFail(String methodName, int status, String message) {
        if (mActivity == null) {
            return;
        }
        // A failed request still leaves Loading and stops the refresh. setEmpty then shows Empty
        // only if no earlier data is held, so a previous ranking stays on screen.
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        refreshFinish();
        HnToastUtils.showToastShort(message);
        setEmpty();
    }

    /**
     * Chooses Empty when both mHeadData and the adapter hold nothing, and Success otherwise. It
     * then gives each header slot without an entry the logo, the waiting text and a dash, and
     * hides that slot's go button.
     */
    protected void setEmpty() {
        // Returns while the fragment is detached, since getActivity and the views may be
        // unavailable.
        if (!isAdded()) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (mAdapter == null || mLoadingLayout == null) {
            return;
        }
        if (mHeadData.size() < 1 && mAdapter.getData().size() < 1) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else {
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }


        if (mHeadHolder == null) {
            return;
        }
        // Placeholders are written only when the list below the header is empty, meaning the
        // response had at most three entries. mTvEmpty is then shown as a retry prompt; otherwise
        // it is hidden.
        if (mAdapter.getData().size() < 1) {
            if (mHeadData.size() == 0) {
                FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgOne, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameOne.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumOne.setText("—");
                mHeadHolder.mTvGoOne.setVisibility(View.GONE);

                FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgTwo, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameTwo.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumTwo.setText("—");
                mHeadHolder.mTvGoTwo.setVisibility(View.GONE);

                FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
            }
            // With one entry, slots Two and Three get placeholders; with two entries, only Three
            // does. Three entries leave every slot as setHeadMessage filled it.
            if (mHeadData.size() == 1) {
                FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgTwo, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameTwo.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumTwo.setText("—");
                mHeadHolder.mTvGoTwo.setVisibility(View.GONE);

                FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
            }
            if (mHeadData.size() == 2) {
                FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
                mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
                mHeadHolder.mTvNumThree.setText("—");
                mHeadHolder.mTvGoThree.setVisibility(View.GONE);
            }
            mHeadHolder.mTvEmpty.setVisibility(View.VISIBLE);
        } else {
            mHeadHolder.mTvEmpty.setVisibility(View.GONE);
        }
        setNetwork(mLoadingLayout);
    }

    
    /**
     * 设置前三名的房间信息
     */
    private void setHeadMessage() {
        // Needs the header view and an activity. The holder is recreated from mHeadView if it was
        // never made.
        if (mHeadView == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (mHeadHolder == null) {
            mHeadHolder = new ViewHolder(mHeadView);
        }
        // With no entries the slots are left unchanged, and setEmpty supplies the placeholders
        // afterwards.
        if (mHeadData == null || mHeadData.size() < 1) {
            return;
        }

        if (getActivity() == null || mActivity == null)
            return;

        // All three rows are shown and their buttons labelled before filling. Slots Two and Three
        // switch to the placeholder look in the else branches below when they have no entry.
        mHeadHolder.mLlRankOne.setVisibility(View.VISIBLE);
        mHeadHolder.mLlRankTwo.setVisibility(View.VISIBLE);
        mHeadHolder.mLlRankThree.setVisibility(View.VISIBLE);
        mHeadHolder.mTvGoOne.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
        mHeadHolder.mTvGoTwo.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
        mHeadHolder.mTvGoThree.setText(com.bellenor.pangdaxingqiu.R.string.go_to_room);
        // Slot One gets the cover image, the name, and the total hot value turned into text. It
        // also shows the go button and an animated icon, which is visible only when live_status
        // equals "Y".
        if (mHeadData.size() > 0) {
            FrescoConfig.getGlideGifControllerMin(getActivity(), mHeadHolder.mIvImgOne, mHeadData.get(0).getRoom_cover(), 14);
            mHeadHolder.mTvNameOne.setText(mHeadData.get(0).getRoom_name());
            mHeadHolder.mTvNumOne.setText("" + mHeadData.get(0).getRoom_hot_rank_total_value());
            mHeadHolder.mTvGoOne.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFOne, com.bellenor.pangdaxingqiu.R.drawable.gif_icon_home_user_inroom);
            if ("Y".equals(mHeadData.get(0).getLive_status())) {
                mHeadHolder.mIvGIFOne.setVisibility(View.VISIBLE);
            } else {
                mHeadHolder.mIvGIFOne.setVisibility(View.GONE);
            }
        }

        // Slots Two and Three follow the same pattern. With mHeadData of size 2, Two is filled and
        // Three falls to the placeholder branch.
        if (mHeadData.size() > 1) {
            FrescoConfig.getGlideGifControllerMin(getActivity(), mHeadHolder.mIvImgTwo, mHeadData.get(1).getRoom_cover(), 14);
            mHeadHolder.mTvNameTwo.setText(mHeadData.get(1).getRoom_name());
            mHeadHolder.mTvNumTwo.setText("" + mHeadData.get(1).getRoom_hot_rank_total_value());
            mHeadHolder.mTvGoTwo.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFTwo, com.bellenor.pangdaxingqiu.R.drawable.gif_icon_home_user_inroom);
            if ("Y".equals(mHeadData.get(1).getLive_status())) {
                mHeadHolder.mIvGIFTwo.setVisibility(View.VISIBLE);
            } else {
                mHeadHolder.mIvGIFTwo.setVisibility(View.GONE);
            }
        } else {
            FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgTwo, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
            mHeadHolder.mTvNameTwo.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
            mHeadHolder.mTvNumTwo.setText("—");
            mHeadHolder.mTvGoTwo.setVisibility(View.GONE);
        }

        if (mHeadData.size() > 2) {
            FrescoConfig.getGlideGifControllerMin(getActivity(), mHeadHolder.mIvImgThree, mHeadData.get(2).getRoom_cover(), 14);
            mHeadHolder.mTvNameThree.setText(mHeadData.get(2).getRoom_name());
            mHeadHolder.mTvNumThree.setText("" + mHeadData.get(2).getRoom_hot_rank_total_value());
            mHeadHolder.mTvGoThree.setVisibility(View.VISIBLE);
            FrescoExtKt.setControllerDefRes(mHeadHolder.mIvGIFThree, com.bellenor.pangdaxingqiu.R.drawable.gif_icon_home_user_inroom);
            if ("Y".equals(mHeadData.get(2).getLive_status())) {
                mHeadHolder.mIvGIFThree.setVisibility(View.VISIBLE);
            } else {
                mHeadHolder.mIvGIFThree.setVisibility(View.GONE);
            }
        } else {
            // Slot Three becomes a placeholder whenever fewer than three entries exist, which
            // matches what setEmpty writes for the same case.
            FrescoConfig.getGlideGifController(getActivity(), mHeadHolder.mIvImgThree, com.bellenor.pangdaxingqiu.R.drawable.logo, 14);
            mHeadHolder.mTvNameThree.setText(com.bellenor.pangdaxingqiu.R.string.wait_you_to_rank);
            mHeadHolder.mTvNumThree.setText("—");
            mHeadHolder.mTvGoThree.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentViewId() {
        // Layout holding the previous-ranking link, the refresh frame, the recycler and the
        // loading layout bound above.
        return com.bellenor.pangdaxingqiu.R.layout.fragment_rank_party_or_live;
    }


    /**
     * Ends the pull-to-refresh animation. Both result callbacks call it, and the null check covers
     * calls made before the view is bound.
     */
    protected void refreshFinish() {
        if (mSpring != null) {
            mSpring.refreshComplete();
        }
    }

    /**
     * Holds the header views, filled by ButterKnife.bind from the view passed in. The One, Two and
     * Three fields form the three ranking slots, and mTvEmpty is the retry text.
     */
    static class ViewHolder {
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgTwo)
        ImageView mIvImgTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameTwo)
        TextView mTvNameTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoTwo)
        TextView mTvGoTwo;

        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgOne)
        ImageView mIvImgOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameOne)
        TextView mTvNameOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoOne)
        TextView mTvGoOne;

        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvImgThree)
        ImageView mIvImgThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNameThree)
        TextView mTvNameThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoThree)
        TextView mTvGoThree;

        /**
         * The number fields display each slot's total hot value, or a dash for an empty slot.
         */
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNumTwo)
        HnSkinTextView mTvNumTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNumOne)
        HnSkinTextView mTvNumOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNumThree)
        HnSkinTextView mTvNumThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankTwo)
        LinearLayout mLlRankTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankOne)
        LinearLayout mLlRankOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mLlRankThree)
        LinearLayout mLlRankThree;
        /**
         * Animated icons loaded by setHeadMessage and shown only for rooms whose live_status is
         * "Y".
         */
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFOne)
        FrescoImageView mIvGIFOne;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFTwo)
        FrescoImageView mIvGIFTwo;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGIFThree)
        FrescoImageView mIvGIFThree;
        @BindView(com.bellenor.pangdaxingqiu.R.id.mTvEmpty)
        TextView mTvEmpty;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

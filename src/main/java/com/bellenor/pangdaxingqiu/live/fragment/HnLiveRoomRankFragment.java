/*
 * Shows one live room's ranking list for a single ranking category, fetched through HnLiveRankBiz
 * with this fragment as the request listener. newInstance stores the room id, category and host
 * flag as arguments. initView reads them back and sets up the list, the reload action and
 * pull-to-refresh, and each of these calls fetchData. The answer comes back to requestSuccess,
 * which copies the ranking into mData and refreshes the adapter, while requestFail and empty
 * results go through setEmpty to put a placeholder into the adapter.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.model.HnRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomRankAdapter;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveRankBiz;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间排行榜页面.
 */
public class HnLiveRoomRankFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

  @BindView(com.hn.library.R.id.mRecycler)
  RecyclerView mRecycler;
  @BindView(com.hn.library.R.id.mRefresh)
  PtrClassicFrameLayout mSpring;
  @BindView(R.id.mHnLoadingLayout)
  HnLoadingLayout mLoadingLayout;

  private View mEmptyView;
  private HnLiveRankBiz mRankBiz;
  private HnLiveRoomRankAdapter mAdapter;
  private String mRoomId;
  /**
   * Starts as "day", then initView replaces it with the "category" argument, which also falls back
   * to "day" when the key is absent; it is sent with the room id on every fetch.
   */
  private String mRankType = "day";// 榜单类型
  /**
   * Holds the entries the click handler and the empty check read; it is cleared and refilled only
   * by a successful response that has a ranking list.
   */
  private List<HnRankModel.DBean.RankBean> mData=new ArrayList<>();
  /**
   * When true, taps on list entries never open a user page.
   */
  private boolean isHost = false;

  public static HnLiveRoomRankFragment newInstance(String value, String category, boolean isHost) {
    HnLiveRoomRankFragment fragment = new HnLiveRoomRankFragment();
    Bundle bundle = new Bundle();
    bundle.putString("roomId", value);
    bundle.putString("category", category);
    bundle.putBoolean("isHost", isHost);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_live_room_rank;
  }


  @Override
  public void initView(LayoutInflater mInflater, ViewGroup container,
      Bundle savedInstanceState) {
    mRoomId = getArguments().getString("roomId");
    mRankType = getArguments().getString("category", "day");
    isHost = getArguments().getBoolean("isHost");

    mRankBiz = new HnLiveRankBiz(mActivity);
    mRankBiz.setListener(this);
    // Stays in Loading until requestSuccess or requestFail moves it to Success.
    mLoadingLayout.setStatus(HnLoadingLayout.Loading);

    // 空布局设置
    mEmptyView =
        mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout,
            null);
    // The placeholder is inflated once with no parent and kept in mEmptyView for reuse; its inner
    // loading layout is fixed in the Empty state with a prompt to send gifts.
    HnLoadingLayout mLoading = mEmptyView.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
    mEmptyView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
    mLoading.setEmptyText("虚位以待，给主播赠送礼物\n就有机会上榜哦~");
    mLoading.setStatus(HnLoadingLayout.Empty);

    mAdapter = new HnLiveRoomRankAdapter(mData);
    mRecycler.setLayoutManager(
        new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    mRecycler.setAdapter(mAdapter);

    // Checks run in order: a position past the end of mData is dropped, an entry with user id
    // "-999" is skipped, and the user page opens only when the show flag is not "N" and the viewer
    // is not the host. Example: a non-host tapping an entry with flag "Y" and id "1001" opens that
    // user's page, while the same tap by the host does nothing.
    mAdapter.setOnItemClickListener((adapter, view, i) -> {
      if (i >= mData.size()) {
        return;
      }
      if ("-999".equals(mData.get(i).getUser_id())) {
        return;
      }
      if (!"N".equals(mData.get(i).getUser_rank_show_flg()) && !isHost) {
        HnUserHomeActivity.luncher(mActivity, mData.get(i).getUser_id());
      }
    });

    mLoadingLayout.setOnReloadListener(v -> {
      mLoadingLayout.setStatus(HnLoadingLayout.Loading);
      fetchData();
    });

    mSpring.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        fetchData();
      }
    });
  }

  @Override
  public void fetchData() {
    mRankBiz.getLiveRoomRankList(mRoomId, mRankType);
  }

  protected void refreshFinish() {
    if (mSpring != null) {
      mSpring.refreshComplete();
    }
  }

  @Override
  public void requestSuccess(String type, String msg, Object objectData) {
    if (mActivity == null || mRankBiz == null) {
      return;
    }

    // Only the "LiveRoomRank" tag is handled; other tags leave the UI untouched.
    if ("LiveRoomRank".equals(type)) {
      if (mActivity == null) {
        return;
      }
      // The refresh and loading states are settled before the data checks, so the spinner stops
      // even when the result is empty.
      refreshFinish();
      setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);

      HnRankModel mRankModel = (HnRankModel) objectData;
      // A missing payload or ranking list goes straight to the placeholder without clearing mData.
      if (mRankModel.getD() == null || mRankModel.getD().getRank() == null) {
        setEmpty();
        return;
      }

      if (mRankModel.getD() == null) {
        return;
      }
      // Old entries are dropped before the size check, so an empty ranking leaves mData empty and
      // lets showLiveEmptyView install the placeholder.
      mData.clear();
      if (mRankModel.getD().getRank() != null) {
        if (mRankModel.getD().getRank().size() == 0) {
          setEmpty();
          return;
        }
        mData.addAll(mRankModel.getD().getRank());
      }

      if (mAdapter != null) {
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void requestFail(String tag, int code, String msg) {
    if (mActivity == null) {
      return;
    }

    // On failure the loading layout still moves to Success, the server message is toasted and the
    // placeholder is requested.
    setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
    refreshFinish();
    HnToastUtils.showToastShort(msg);
    setEmpty();
  }


  protected void setEmpty() {
    if (!isAdded()) {
      return;
    }

    if (mActivity == null) {
      return;
    }

    if (mAdapter != null && mLoadingLayout != null) {
      setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
      setNetwork(mLoadingLayout);
      showLiveEmptyView();
    }
  }

  private synchronized void showLiveEmptyView() {
    // The placeholder goes in only when mData has no items. It is first detached from any earlier
    // parent, because an Android View can have only one parent and adding it again would throw.
    if (mData == null || mData.size() < 1) {
      if (mAdapter != null && mEmptyView != null) {
        if (mEmptyView.getParent() != null) {
          ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
        }
        mAdapter.setEmptyView(mEmptyView);
      }
    }
  }

  @Override
  public void requesting() {

  }
}

/*
 * Shows a paged three-column grid of mall items of type "sound_wave" in which the user can select
 * one item. initView creates HnMallBiz with this fragment as listener and sets up the grid,
 * adapter and empty view. fetchData requests page mPage, and the reply comes back through
 * requestSuccess or requestFail under the tag "MallData". Page 1 replaces mData, later pages
 * append to it. Load-more raises mPage and reload resets it to 1. After each reply the refresh
 * animation stops, the empty view is set if there is no data, and HnUiUtils.setRefreshMode gets a
 * page size of 20 and the current count.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnMallListModel;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.ui.mall.adapter.HnMallSpeakHaloAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 发声光环页面
 */
public class HnSpeakHaloFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
	@BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
	RecyclerView mRecycler;
	@BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
	PtrClassicFrameLayout mRefresh;
	@BindView(R.id.loading)
	HnLoadingLayout mLoadLayout;

	private HnMallBiz mMallBiz;
	private HnMallSpeakHaloAdapter mAdapter;//发声光环适配器
	private View mEmptyLayout;//无数据显示
	/**
	 * Starts at 1, is reset to 1 by reload and is raised before each load-more request; a reply
	 * for page 1 clears the list first.
	 */
	private int mPage = 1;//开始页面
	/**
	 * The same list object goes to the adapter, so it is changed in place and only
	 * notifyDataSetChanged is needed.
	 */
	private List<HnMallListModel.DBean.ListBean> mData = new ArrayList<>();//数据

	public static HnSpeakHaloFragment newInstance() {
		return new HnSpeakHaloFragment();
	}

	@Override
	public int getContentViewId() {
		return com.bellenor.pangdaxingqiu.R.layout.common_layout;
	}

	@Override
	public void requesting() {

	}

	@Override
	public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMallBiz = new HnMallBiz(mActivity);
		mMallBiz.setListener(this);

		initListener();//初始化监听
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		// Pull-to-refresh is turned off, so new data only comes from reload or load-more.
		mRefresh.setMode(PtrFrameLayout.Mode.NONE);
		setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
		mLoadLayout.setOnReloadListener(view -> {
			mPage = 1;
			fetchData();
		});//加载控制器


		// setPadding takes pixels, not dp.
		mRecycler.setPadding(10, 36, 10, 0);
		mRecycler.setHasFixedSize(true);
		mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
		mAdapter = new HnMallSpeakHaloAdapter(mData,false);
		// The empty layout takes layout params from the recycler's parent but is not attached; the
		// adapter attaches it later.
		mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
		HnLoadingLayout loadingView = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
		loadingView.setEmptyText("暂无入场特效");
		loadingView.setStatus(HnLoadingLayout.Empty);


		mRecycler.setAdapter(mAdapter);
		mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
		// The next page starts loading when the list is within 6 items of its end.
		mAdapter.getLoadMoreModule().setPreLoadNumber(6);
		mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
			++mPage;
			fetchData();
		});



		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			// Ignores clicks on positions outside mData, such as the load-more footer.
			if (position >= mData.size()) {
				return;
			}

			mAdapter.setSelectItem(position);
		});


	}

	@Override
	public void fetchData() {
		mMallBiz.getMallList(mPage, "sound_wave", true);
	}

	@Override
	public void requestSuccess(String tag, String msg, Object object) {
		// Replies that arrive after the activity is gone, or before the biz exists, are dropped.
		if (mActivity == null || mMallBiz == null) {
			return;
		}
		if ("MallData".equals(tag)) {
			refreshFinish();

			HnMallListModel listData = (HnMallListModel) object;
			if (listData != null && listData.getD() != null && listData.getD().getList() != null) {
				// With 20 items per reply, page 1 leaves 20 items and page 2 brings the total to
				// 40.
				if (mPage == 1) {
					mData.clear();
				}
				mData.addAll(listData.getD().getList());
				mAdapter.notifyDataSetChanged();
				showEmptyView();
			} else {
				// A reply without a list keeps the pages already loaded and only updates the empty
				// state.
				showEmptyView();
			}
			HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());//设置刷新模式
		}
	}

	@Override
	public void requestFail(String tag, int code, String message) {
		if (mActivity == null || mMallBiz == null) {
			return;
		}
		if ("MallData".equals(tag)) {
			refreshFinish();

			showEmptyView();
			HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());//设置刷新模式
		}
	}

	/**
	 * Always marks loading as successful, but sets the empty view only when mData is empty. The
	 * view is first removed from any parent, because a view can have only one parent.
	 */
	public synchronized void showEmptyView() {
		setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
		if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
			if (mEmptyLayout.getParent() != null) {
				((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
			}
			mAdapter.setEmptyView(mEmptyLayout);
		}
		setNetwork(mLoadLayout);
	}

	/**
	 * 刷新动画销毁
	 */
	protected void refreshFinish() {
		// The view may already be unbound when a late reply arrives.
		if (mRefresh != null) {
			mRefresh.refreshComplete();
		}
	}
}

/*
 * Lists the skill entries of one user, whose id arrives under "id", without any network request.
 * fetchData reads the entries from the user info held by HnUserHomeActivity and copies them into
 * both mData and the adapter. It then updates the empty view and tells the host activity the
 * refresh is done. Tapping a row opens that skill's user center, and tapping the mTvOrders view
 * opens an order dialog; both look up the row in mData by position.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.seldarel.model.HnSkillUserListModel;
import com.seldarel.model.HnUserMessageDetailModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillUserCenterActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserHomeSkillAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnUserHomeSkillFragment extends BaseScollFragment {

    public static final String TAG = HnUserHomeSkillFragment.class.getSimpleName();

    /**
     * The three bound views are filled by HnUserHomeSkillFragment_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;

    private HnUserHomeSkillAdapter mAdapter;
    private View mEmptyLayout;
    private int mPage = 1;
    /**
     * Mirror of the adapter's rows that the click handlers index by position; it is kept in step
     * with the adapter by hand in fetchData.
     */
    private List<HnSkillUserListModel.DBean.ListBean> mData = new ArrayList<>();

    private String mUid;

    /**
     * Snapshot of the host activity's user info, re-read on every fetchData; it stays null while
     * the activity has none.
     */
    private HnUserMessageDetailModel.DBean mUserBean;

    public static HnUserHomeSkillFragment newInstance(String uid) {
        HnUserHomeSkillFragment fragment = new HnUserHomeSkillFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // An empty string is the default when no id was passed.
        mUid = getArguments().getString("id", "");
        // Indents the list by 16 dp on the left and 64 dp at the bottom; the cast needs the
        // refresh layout's params to be FrameLayout params.
        if (mRefresh != null && mRefresh.getLayoutParams() != null) {
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mRefresh.getLayoutParams();
            mLayoutParams.leftMargin = (int) HnUtils.dp2px(getResources(), 16);
            mLayoutParams.bottomMargin = (int) HnUtils.dp2px(getResources(), 64);
            mRefresh.setLayoutParams(mLayoutParams);
        }
        initAdapter();
        setLisenter();
    }

    @Override
    public void fetchData() {
        // Skills come from the user info already loaded by the host activity
        if (mActivity != null) {
            // The unchecked cast requires this fragment to be hosted by HnUserHomeActivity.
            mUserBean = ((HnUserHomeActivity) mActivity).getUserInfo();
        }
        // A missing or empty technician list takes the else branch, which still ends the refresh
        // and shows the empty view.
        if (mUserBean != null && mUserBean.getTechnician_list() != null && !mUserBean.getTechnician_list().isEmpty()) {
            refreshFinish();
            refreshComplete();
            // mPage is never changed from 1 in this class, so every fetch replaces the rows
            // instead of appending.
            if (mPage == 1) {
                mData.clear();
                // The adapter was built without mData and fills its own list through addData, so
                // that list is cleared separately.
                mAdapter.getData().clear();
            }
            mData.addAll(mUserBean.getTechnician_list());
            mAdapter.addData(mUserBean.getTechnician_list());
            mAdapter.notifyDataSetChanged();
            showEmptyView();
        } else {
            refreshFinish();
            refreshComplete();
            showEmptyView();
        }
    }

    private void initAdapter() {
        setLoadViewState(HnLoadingLayout.Loading, mLoading);
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                fetchData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Tells the adapter whether mUid is the logged-in user.
        mAdapter = new HnUserHomeSkillAdapter(HnUserControl.getInstance().isMe(mUid));
        mRecycler.setHasFixedSize(true);
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
    }

    private void setLisenter() {
        // Pull gestures are switched off; refreshing goes through pullToRefresh.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                int id = view.getId();
                // mRlRoot opens the user center for the tapped skill, mTvOrders shows
                // HnSkillSureOrderDialog through the child fragment manager, and other views are
                // ignored.
                if (id == com.bellenor.pangdaxingqiu.R.id.mRlRoot) {
                    if (mActivity == null) {
                        return;
                    }
                    HnSkillUserCenterActivity.luncher(mActivity, mData.get(position).getUser_id(), mData.get(position).getTechnician_id(), mData.get(position).getSkill_name());
                } else if (id == com.bellenor.pangdaxingqiu.R.id.mTvOrders) {
                    HnSkillSureOrderDialog.newInstance(mData.get(position).getUser_id(), mData.get(position).getTechnician_id()).show(getChildFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Switches the overlay to Success and installs the empty layout only when mData is empty,
     * first detaching it from any earlier parent.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoading);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null && mEmptyLayout.getParent() instanceof ViewGroup) {
                    ((ViewGroup) (mEmptyLayout.getParent())).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoading);
    }

    /**
     * Ends the refresh animation only while the view is still bound.
     */
    protected void refreshFinish() {
        PtrClassicFrameLayout ptrClassicFrameLayout = this.mRefresh;
        if (ptrClassicFrameLayout != null) {
            ptrClassicFrameLayout.refreshComplete();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void pullToRefresh() {
        // Re-reads the user info from the host activity, because this list has no server paging.
        mPage = 1;
        fetchData();
    }

    @Override
    public void refreshComplete() {
        // Completion is forwarded only while attached and only to an HnUserHomeActivity host.
        if (mActivity == null) {
            return;
        }
        if (getActivity() instanceof HnUserHomeActivity) {
            ((HnUserHomeActivity) getActivity()).refreshComplete();
        }
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls to the first item only when there are rows.
        if (mRecycler != null && mData != null && mData.size() > 0) {
            mRecycler.scrollToPosition(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Logs a media-release note on pause whenever the adapter exists.
        if (mAdapter != null) {
            HnLogUtils.logMediaPlayRelease(getClass().getSimpleName() + " onPause");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}

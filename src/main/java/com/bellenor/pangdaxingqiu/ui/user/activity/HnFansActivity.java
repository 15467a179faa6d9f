/*
 * Shows a paged list of the fans of the user whose id arrives in the "userId" extra. The list
 * supports pull-to-refresh and load-more; tapping an avatar opens that user's home page, and a
 * follow button toggles following. mPage is the state shared by every path: refresh and reload set
 * it to 1, load-more increments it, and getInitData requests that page from HnUserBiz. The
 * "userList" callbacks replace the list when mPage is 1 and append to it otherwise, then update
 * the empty view. onResume and onPause report this page's start and end to HnTracking.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnFollowModel;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.user.adapter.HnFollowAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：粉丝
 */
public class HnFansActivity extends BaseActivity implements BaseRequestStateListener {

    private HnUserBiz mUserBiz;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    private String mUserId;

    /**
     * The adapter is built over this same list, so every change to it must be followed by a notify
     * call.
     */
    private List<HnUserListModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * The page sent with the next request; 1 means the response replaces the list.
     */
    private int mPage = 1;
    private HnFollowAdapter mAdapter;
    private View mEmptyLayout;

    public static void luncher(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, HnFansActivity.class).putExtra("userId", userId));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mUserId = getIntent().getStringExtra("userId");
        setMainColorTitleBar();
        setShowTitleBar(true);
        setShowBack(true);
        // The viewer's own list is titled with the plain fans string, and another user's list gets
        // the "Ta的" prefix.
        setTitle(HnUserControl.getInstance().isMe(mUserId) ? HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.fans) : "Ta的" + HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.fans));

        mUserBiz = new HnUserBiz(this);
        mUserBiz.setListener(this);
        if (mLoadLayout != null) {
            mLoadLayout.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_line_bg));
        }
        initListener();
    }

    private void initListener() {
        // Pull-down only refreshes; further pages come from the adapter's load-more module.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // Reload after an error starts again from page 1.
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnFollowAdapter(mData);
        mRecycler.setHasFixedSize(true);
        // The empty view is inflated with the recycler's parent for layout params but not
        // attached; showEmptyView hands it to the adapter.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // This local refers to the loading layout inside the empty view, not the field of the same
        // name, and is fixed in the Empty state.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout parent) {
                mPage = 1;
                getInitData();
            }
        });
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts when the list is scrolled to within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores clicks whose position no longer exists in mData.
            if (position >= mData.size()) {
                return;
            }
            switch (view.getId()) {
                case com.bellenor.pangdaxingqiu.R.id.mIvHead:
                    HnUserHomeActivity.luncher(HnFansActivity.this, mData.get(position).getUser_id());
                    break;
                case com.bellenor.pangdaxingqiu.R.id.mTvFollow:
                    // The item's current follow flag is passed along with the user id, and the
                    // callback reports that flag back as follow_flg.
                    HnUserControl.getInstance().setFollowState(mData.get(position).getUser_id(), mData.get(position).getUser_follow_flg(), new HnUserControl.OnUserFollowListener() {
                        @Override
                        public void onSuccess(String user_id, String follow_flg, Object obj) {
                            if (isFinishing()) {
                                return;
                            }
                            // The list may have been refreshed while the request ran, so the
                            // position is checked again and must still hold the same user.
                            if (position >= mData.size() || !mData.get(position).getUser_id().equals(user_id)) {
                                return;
                            }
                            // The reported flag is the state before the change, so it is inverted:
                            // "Y" (was following) becomes "N", and anything else becomes "Y".
                            if ("Y".equals(follow_flg)) {
                                mData.get(position).setUser_follow_flg("N");
                            } else {
                                mData.get(position).setUser_follow_flg("Y");
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyItemChanged(position);
                            }
                            // A new follow ("N" before) also passes the room's collect flag and
                            // room id from the HnFollowModel result to setCollectRoom.
                            if ("N".equals(follow_flg)) {
                                HnFollowModel followModel = (HnFollowModel) obj;
                                HnUserControl.getInstance().setCollectRoom(HnFansActivity.this, followModel.getD().getRoom_collect_flg(), followModel.getD().getRoom_id());
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (isFinishing()) {
                                return;
                            }
                            HnToastUtils.showCenterToast(msg);
                        }
                    });
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void requesting() {

    }

    @Override
    public void getInitData() {
        // Requests the "fans" list of mUserId at page mPage; the other parameters are sent as
        // null.
        mUserBiz.getUserList("fans", null, mPage, null, mUserId);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void requestSuccess(String flag, String msg, Object result) {
        if (mUserBiz == null || isFinishing()) {
            return;
        }
        if ("userList".equals(flag)) {
            refreshFinish();
            HnUserListModel model = (HnUserListModel) result;
            // A response with no list leaves mData unchanged and only updates the empty view.
            if (model == null || model.getD() == null || model.getD().getList() == null) {
                //加载失败
                showEmptyView();
            } else {
                // Page 1 clears the old items before the new ones are appended.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // Runs on both success and failure with the adapter, the current page and the item
            // count, so paging state follows every response.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String flag, int code, String msg) {
        if (mUserBiz == null || isFinishing()) {
            return;
        }
        // On failure the message is shown, the refresh indicator stops and the current items stay.
        if ("userList".equals(flag)) {
            HnToastUtils.showCenterToast(msg);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    /**
     * Marks the page's loading layout as loaded, then shows the empty view only when mData has no
     * items.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A view can have only one parent, so the empty view is detached from any earlier
                // parent before the adapter takes it again.
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new random string is made on each resume and reused in onPause, so each start and end
        // event pair shares one value.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_FANS(), random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_FANS(), random);
    }
}

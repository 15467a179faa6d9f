/*
 * Shows the current user's collected rooms as a paged list with pull-to-refresh, reload and
 * load-more. Pages are fetched through HnHomeBiz, and the answers arrive in requestSuccess or
 * requestFail, tagged with the type "HomeRoomList". Refresh, reload and load-more all share mPage,
 * and a response reads mPage when it arrives to decide whether it replaces mData or appends to it.
 * EventBus room-collect events from elsewhere add or remove rows. Tapping a row enters the room,
 * and its delete control uncollects the room.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserHomeRoomAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnRoomCollectActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * The companion _ViewBinding class fills these fields, taking ids from two different R
     * classes.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnHomeBiz mHomeBiz;
    /**
     * The adapter gets this same list instance, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<HnHomeCateRoomModel.DBean.ListBean> mData = new ArrayList<>();
    private HnUserHomeRoomAdapter mAdapter;
    /**
     * Page numbers start at 1. Refresh and reload set it back to 1, and load-more increments it
     * before requesting.
     */
    private int mPage = 1;
    /**
     * Inflated once and reused as the adapter's empty view whenever the list becomes empty.
     */
    private View mEmptyLayout;

    @Override
    public void requesting() {

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // EventBus throws if an already registered subscriber registers again, so the check
        // prevents a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle(com.bellenor.pangdaxingqiu.R.string.my_collect);
        setShowBack(true);
        mHomeBiz = new HnHomeBiz(this);
        // Routes HnHomeBiz responses to requestSuccess and requestFail on this activity.
        mHomeBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.disableWhenHorizontalMove(true);
        // The loading state stays until the first response reaches showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                getInitData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, HnLinearLayoutManager.VERTICAL, false));
        mAdapter = new HnUserHomeRoomAdapter(true, mData);
        // The parent is passed only for layout params; attachToRoot is false, so the view stays
        // detached until setEmptyView.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoading.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when the list is scrolled to within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getInitData();
            }
        });
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Rows can be removed by delete callbacks or EventBus events, so a stale position is
            // ignored.
            if (position >= mData.size()) {
                return;
            }
            int id = view.getId();
            if (id == com.bellenor.pangdaxingqiu.R.id.mRlClick) {
                // A row opens only if the room is flagged open ("Y") or the current user owns it.
                // The auth flag is passed on as a boolean.
                if ("Y".equals(mData.get(position).getRoom_open_flg())
                        || HnUserControl.getInstance().isMe(mData.get(position).getRoom_user_id())) {
                    HnRoomEnterActivity.luncher(this, mData.get(position).getRoom_id(),
                            "Y".equals(mData.get(position).getRoom_auth_flg()), mData.get(position).getRoom_user_id(), null);
                } else {
                    setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_is_close), HnTipDialog.ICON_TYPE_SUCCESS);
                }
            } else if (id == com.bellenor.pangdaxingqiu.R.id.mTvDelete) {
                // The position is captured at click time, and the row at that index is removed
                // once the call succeeds.
                HnUserControl.getInstance().setCollectRoom("Y", mData.get(position).getRoom_id(), new HnUserControl.OnUserFollowListener() {
                    @Override
                    public void onSuccess(String roomId, String flag, Object data) {
                        // The callback can arrive after the activity starts finishing, and the
                        // list may have shrunk in the meantime, so both cases are dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (position >= mData.size()) {
                            return;
                        }
                        mData.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        HnToastUtils.showCenterToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public synchronized void getInitData() {
        mHomeBiz.getRoomListData("collect", "-1", null, null, mPage);
    }

    @Override
    public void requestSuccess(String type, String response, Object result) {
        // Late callbacks after finishing, or without a biz, are ignored.
        if (isFinishing()) {
            return;
        }
        if (mHomeBiz == null) {
            return;
        }
        if ("HomeRoomList".equals(type)) {
            refreshFinish();
            HnHomeCateRoomModel mModel = (HnHomeCateRoomModel) result;
            // A missing model, data or list counts as an empty answer, and already loaded rows
            // stay.
            if (mModel == null || mModel.getD() == null || mModel.getD().getList() == null) {
                showEmptyView();
            } else {
                // With mPage 1 the list is replaced. For example, after a refresh the list is
                // cleared and refilled, and a load-more with mPage 2 appends below it.
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(mModel.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // Passes the page, a page size of 20 and the total row count so the adapter's
            // load-more state can be set.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    @Override
    public void requestFail(String type, int errorCode, String msg) {
        if (isFinishing()) {
            return;
        }
        if (mHomeBiz == null) {
            return;
        }
        if ("HomeRoomList".equals(type)) {
            refreshFinish();
            // On failure the existing rows are kept, and only the refresh spinner and the empty
            // view are updated.
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    public synchronized void showEmptyView() {
        // The loading layout is switched to its success state on every call, whether or not rows
        // exist.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                // A View can have only one parent, so it is detached before it is set as the empty
                // view again.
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

    /**
     * Runs on the main thread because it changes the adapter's list. A pos of 0 removes the
     * matching room; any other pos appends a new row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectRoom(EventBusBean messageBean) {
        // 房间收藏状态
        if ("Collect_Room_State".equals(messageBean.getType())) {
            TtEnterRoomMessageModel.DBean roomBean = (TtEnterRoomMessageModel.DBean) messageBean.getObj();
            if (messageBean.getPos() == 0) {
                // Scans from the end and removes only the first match it finds.
                for (int i = mData.size() - 1; i >= 0; i--) {
                    if (roomBean.getRoom_id().equals(mData.get(i).getRoom_id())) {
                        mData.remove(i);
                        break;
                    }
                }
            } else {
                // The new row is built from the room message, with auth forced to "N" and open
                // forced to "Y".
                HnHomeCateRoomModel.DBean.ListBean mModel = new HnHomeCateRoomModel.DBean.ListBean();
                mModel.setRoom_id(roomBean.getRoom_id());
                mModel.setRoom_number(roomBean.getRoom_number());
                mModel.setRoom_name(roomBean.getRoom_name());
                mModel.setRoom_cover(roomBean.getRoom_cover());
                mModel.setRoom_auth_flg("N");
                mModel.setRoom_open_flg("Y");
                mModel.setUser_role_flg(roomBean.getUser_role_flg());
                mModel.setRoom_user_id(roomBean.getRoom_owner_info().getUser_id());
                mData.add(mModel);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateNew.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh random string is made on each resume, and onPause sends the same value so start
        // and end events match.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_COLLECT(), random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_COLLECT(), random);
    }
}

/*
 * Shows a paged list of rooms tied to one user, whose id arrives in the fragment arguments under
 * "id". initView registers this fragment as the listener of an HnHomeBiz, so fetchData only starts
 * a request. The rows arrive later in requestSuccess or requestFail, and both ignore any tag other
 * than "HomeRoomList". mPage is the shared paging cursor: load-more increments it before fetching,
 * pullToRefresh resets it to 1, and a page-1 result replaces mData instead of appending. Tapping a
 * row opens the room or shows a closed-room tip, and long-pressing can remove an admin entry
 * through a direct POST to /live/room/setAdmin.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnHomeCateRoomModel;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.adapter.HnUserHomeRoomAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnUserHomeRoomFragment extends BaseScollFragment implements BaseRequestStateListener {

    public static final String TAG = HnUserHomeRoomFragment.class.getSimpleName();

    /**
     * The three bound views are filled by HnUserHomeRoomFragment_ViewBinding from the inflated
     * layout, and its unbind sets them back to null.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoading;

    private HnUserHomeRoomAdapter mAdapter;
    private View mEmptyLayout;
    /**
     * Page number passed to getRoomListData; it starts at 1 and must be back at 1 before a
     * refresh, or requestSuccess appends instead of replacing.
     */
    private int mPage = 1;
    private HnHomeBiz mHomeBiz;
    /**
     * Rows that the click handlers and setRoomAdmin index by adapter position; it is also given to
     * the adapter's constructor, and each change to it is followed by notifyDataSetChanged.
     */
    private List<HnHomeCateRoomModel.DBean.ListBean> mData = new ArrayList<>();

    private String mUid;

    /**
     * Stores uid under the key "id", which initView reads back with getArguments(), so initView
     * expects these arguments to be present.
     */
    public static HnUserHomeRoomFragment newInstance(String uid) {
        HnUserHomeRoomFragment fragment = new HnUserHomeRoomFragment();
        Bundle args = new Bundle();
        args.putString("id", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mHomeBiz = new HnHomeBiz(mActivity);
        // Registering here makes the results of every later fetchData come back through
        // requestSuccess or requestFail.
        mHomeBiz.setListener(this);
        mUid = getArguments().getString("id");
        // initAdapter must run before setLisenter, which dereferences mAdapter.
        initAdapter();
        setLisenter();
    }

    @Override
    public void fetchData() {

        // Passes the fixed arguments as they stand together with mUid and the current mPage;
        // nothing is returned here because the rows arrive asynchronously.
        mHomeBiz.getRoomListData("user", "-1", mUid, null, mPage);
    }

    private void initAdapter() {
        // The loading state stays up until the first response, when showEmptyView switches it to
        // Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoading);
        mLoading.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // A reload retries with whatever mPage currently holds.
                fetchData();
            }
        });
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnUserHomeRoomAdapter(false, mData);
        mRecycler.setHasFixedSize(true);
        // Inflated once against the recycler's parent only for layout params and left unattached;
        // showEmptyView installs it only when mData is empty.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout loadingLayout = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loadingLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        // The inner loading layout is fixed to the Empty status with the no-data text, so this
        // view displays the no-data message.
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
    }

    private void setLisenter() {
        // Pull gestures are switched off on this layout; refreshing goes through pullToRefresh
        // instead.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more is triggered when the list comes within six items of its end, before the user
        // reaches the last row.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is bumped before the fetch, so requestSuccess appends because mPage is
                // no longer 1, e.g. page 2 adds its rows after the first page's.
                mPage += 1;
                fetchData();
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions outside mData are ignored, so the get below cannot go out of range.
                if (position >= mData.size()) {
                    return;
                }
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mRlClick) {
                    HnHomeCateRoomModel.DBean.ListBean listBean = mData.get(position);
                    // A "live" room opens directly with the auth argument false; any other
                    // category opens only if its open flag is "Y" or the logged-in user owns it,
                    // and then its own auth flag is passed on.
                    if ("live".equals(listBean.getRoom_category())) {
                        HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(), listBean.getRoom_id(), false, listBean.getRoom_user_id(), mUid);
                    } else {
                        if ("Y".equals(listBean.getRoom_open_flg()) || HnUserControl.getInstance().isMe(listBean.getRoom_user_id())) {
                            HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_USER_HOME_PAGE(), listBean.getRoom_id(), "Y".equals(listBean.getRoom_auth_flg()), listBean.getRoom_user_id(), mUid);
                        } else {
                            // A room that is closed and not owned by the logged-in user only gets
                            // a room-closed tip.
                            mActivity.setTipDialog(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.room_is_close), HnTipDialog.ICON_TYPE_SUCCESS);
                        }
                    }
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

                if (position >= mData.size()) {
                    return true;
                }
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mRlClick) {
                    // Removal is offered only when the row's role flag counts as admin and the
                    // profile being viewed belongs to the logged-in user; otherwise the press is
                    // consumed with no action.
                    if (!TtRoomConstans.userIsAdmin(mData.get(position).getUser_role_flg()) || !HnUserControl.getInstance().isMe(mUid)) {
                        return true;
                    }
                    // A two-button confirmation dialog asks whether to cancel room management; the
                    // left button does nothing and the right button sends the request.
                    CommDialog.newInstance(getActivity())
                            .setClickListen(new CommDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    // This check is repeated because mData may have shrunk while
                                    // the dialog was open.
                                    if (position >= mData.size()) {
                                        return;
                                    }
                                    // Sends mUid as the target user and "Y" as remove_flg.
                                    setRoomAdmin(mData.get(position).getRoom_id(), mUid, "Y", position);
                                }
                            })
                            .setContent("是否取消房间的管理").showDialog();
                }

                // Returning true consumes the long press in every branch.
                return true;
            }
        });
    }

    /**
     * 取消房间管理
     */
    public void setRoomAdmin(String rid, String touid, String delflg, int pos) {
        // The three fields are posted as multipart form data; on success the row at pos is dropped
        // locally without reloading the list.
        HnHashMap params = new HnHashMap();
        //房间id
        params.put("room_id", rid);
        //被设置人id
        params.put("to_user_id", touid);
        //是否删除
        params.put("remove_flg", delflg);

        PostRequest<BaseResponseModel> request = OkGo.post(NetConstant.setHttpUrl("/live/room/setAdmin"));
        request.params(params).isMultipart(true).execute(new JsonCallback<BaseResponseModel>() {

            @Override
            public void onRequestSuccess(BaseResponseModel listModel, String method) {
                // The callback can arrive after the fragment has been detached, and a null
                // activity means there is no UI left to update.
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(com.bellenor.pangdaxingqiu.R.string.have_remove);
                // pos was captured at long-press time; if the list has since shrunk below it, the
                // toast still shows but nothing is removed.
                if (pos >= mData.size()) {
                    return;
                }
                mData.remove(pos);
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestFailure(int errorResponseCode, String msg) {
                if (getActivity() == null) {
                    return;
                }
                HnToastUtils.showCenterToast(msg);
            }
        });
    }

    @Override
    public void requestSuccess(String tag, String message, Object bean) {
        // Both callbacks share the biz listener, so results tagged other than "HomeRoomList" or
        // arriving without an activity are dropped.
        if (mActivity == null || null == mHomeBiz || !"HomeRoomList".equals(tag)) {
            return;
        }
        // Stops this fragment's refresh indicator and the host activity's one before handling the
        // data.
        refreshFinish();
        refreshComplete();
        HnHomeCateRoomModel listModel = (HnHomeCateRoomModel) bean;
        // A missing body, d or list leaves mData as it was and only updates the empty view.
        if (listModel == null || listModel.getD() == null || listModel.getD().getList() == null) {
            showEmptyView();
        } else {
            // Page 1 replaces the rows; later pages append, e.g. 20 rows from page 1 plus 20 from
            // page 2 give 40 items.
            if (mPage == 1) {
                mData.clear();
            }
            mData.addAll(listModel.getD().getList());
            mAdapter.notifyDataSetChanged();
            showEmptyView();
        }
        // Called after success and failure alike, with the page, a page size of 20 and the current
        // item count.
        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
    }

    @Override
    public void requestFail(String tag, int code, String failMsg) {
        if (mActivity == null || null == mHomeBiz || !"HomeRoomList".equals(tag)) {
            return;
        }
        refreshFinish();
        refreshComplete();
        showEmptyView();
        HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
    }

    /**
     * Switches the loading overlay to Success and installs the empty layout only when mData is
     * empty. The empty layout is first detached from any earlier parent because an Android View
     * can have only one parent.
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
     * Ends the pull-to-refresh animation only while the view is still bound, since unbind nulls
     * mRefresh.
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
        // Resetting to 1 makes requestSuccess clear mData before adding the fresh rows.
        mPage = 1;
        fetchData();
    }

    @Override
    public void refreshComplete() {
        // Completion is forwarded to the host only while attached and only when the host is an
        // HnUserHomeActivity.
        if (mActivity == null) {
            return;
        }
        if (getActivity() instanceof HnUserHomeActivity) {
            ((HnUserHomeActivity) getActivity()).refreshComplete();
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls to the first item only when there are rows to scroll to.
        if (mRecycler != null && mData != null && mData.size() > 0) {
            mRecycler.scrollToPosition(0);
        }
    }
}

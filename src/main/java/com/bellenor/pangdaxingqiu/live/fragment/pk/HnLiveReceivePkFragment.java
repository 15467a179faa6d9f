/*
 * Shows the PK invitations a live room has received, as a pull-to-refresh list with a loading
 * layout and an empty view. fetchData creates the HnRoomPkBiz on first use, asks it for the invite
 * list and replaces mData with the result. The list reloads each time the page becomes visible
 * again after the first time. Each row offers two actions. Refuse removes the row once the request
 * succeeds. Start posts the accept result on the default EventBus and closes a parent
 * HnLiveRoomPkDialog. Both actions show a shared loading dialog while the request runs.
 */
package com.bellenor.pangdaxingqiu.live.fragment.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseLoadingDialog;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.biz.HnRoomPkBiz;
import com.bellenor.pangdaxingqiu.live.adapter.pk.HnLiveRoomReceivePkAdapter;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkDialog;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkReceiveModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HnLiveReceivePkFragment extends HnViewPagerBaseFragment {

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView rvSendPkList;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;


    private View mEmptyLayout;
    /**
     * Backing list shared with mAdapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<HnRoomPkReceiveModel.DBean.ListBean> mData = new ArrayList<>();
    private HnLiveRoomReceivePkAdapter mAdapter;
    /**
     * Assigned only in fetchData, so the row buttons need fetchData to have run before they are
     * tapped.
     */
    private HnRoomPkBiz mPkBiz;
    /**
     * Starts empty. initView replaces it with the "mRoomId" argument, which is null if the Bundle
     * lacks that key.
     */
    private String mRoomId = "";
    /**
     * Lets setUserVisibleHint skip the first time the page becomes visible and reload on every
     * later time.
     */
    private boolean isFirst = true;

    /**
     * Stores the room id under the key "mRoomId", the same key initView reads.
     */
    public static HnLiveReceivePkFragment getInstance(String roomId) {
        HnLiveReceivePkFragment fragment = new HnLiveReceivePkFragment();
        Bundle arguments = new Bundle();
        arguments.putString("mRoomId", roomId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_room_receive_pk;
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, mRoomId keeps its empty default.
        if (getArguments() != null) {
            mRoomId = getArguments().getString("mRoomId");
        }
        // initRefresh must run before initRv, because it creates mEmptyLayout, which initRv hands
        // to the adapter.
        initRefresh();
        initRv();
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // Refresh mode only: pulling down reloads the list through fetchData.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });

        // The page starts in the loading state, and both fetchData callbacks later switch it to
        // success. A reload request from the loading layout calls fetchData again.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> fetchData());

        // Inflated against the RecyclerView's parent for its layout params but not attached; the
        // adapter shows it while mData is empty. Its inner loading layout is fixed to the empty
        // state with a no-PK-rooms message.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) rvSendPkList.getParent(), false);
        HnLoadingLayout loading = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        loading.setEmptyText("暂无可pk房间~");
        loading.setStatus(HnLoadingLayout.Empty);
    }

    private void initRv() {
        mAdapter = new HnLiveRoomReceivePkAdapter(mData);
        rvSendPkList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSendPkList.setHasFixedSize(true);
        rvSendPkList.setAdapter(mAdapter);
        mAdapter.setEmptyView(mEmptyLayout);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Drops clicks whose position is stale, for example after a refresh has shrunk
                // mData.
                if (position >= mData.size()) {
                    return;
                }
                switch (view.getId()) {
                    case com.bellenor.pangdaxingqiu.R.id.tvRefruse:
                        //拒绝
                        mPkBiz.refusePkInvite(mRoomId, mData.get(position).getRoom_pk_invite_id(), new BaseRequestStateListener() {
                            @Override
                            public void requestSuccess(String what, String msg, Object result) {
                                // Skipped once the fragment has no activity, so no dialog or list
                                // is touched after it is detached.
                                if (getActivity() == null) {
                                    return;
                                }
                                BaseLoadingDialog.getInstance().done();
                                // Checked again because fetchData may have cleared or refilled
                                // mData while the request was running.
                                if (position >= mData.size()) {
                                    return;
                                }
                                mData.remove(position);
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void requestFail(String what, int errorCode, String msg) {
                                if (getActivity() == null) {
                                    return;
                                }
                                BaseLoadingDialog.getInstance().done();
                                // On failure the server message is shown and the row stays.
                                HnToastUtils.showCenterToast(msg);
                            }

                            @Override
                            public void requesting() {
                                BaseLoadingDialog.getInstance().showDoing(getActivity(), "", null);
                            }
                        });
                        break;
                    case com.bellenor.pangdaxingqiu.R.id.tvStart:
                        //立即pk
                        mPkBiz.acceptPkInvite(mRoomId, mData.get(position).getRoom_pk_invite_id(), new BaseRequestStateListener() {
                            @Override
                            public void requestSuccess(String what, String msg, Object result) {
                                if (getActivity() == null) {
                                    return;
                                }
                                BaseLoadingDialog.getInstance().done();
                                HnAcceptPkInviteModel pkModel = (HnAcceptPkInviteModel) result;
                                // A result whose getD() is null posts nothing and leaves the
                                // parent dialog open.
                                if (pkModel.getD() == null) {
                                    return;
                                }
                                // The whole model goes to subscribers on the default EventBus. The
                                // parent is closed only when this fragment sits inside an
                                // HnLiveRoomPkDialog.
                                EventBus.getDefault().post(pkModel);
                                if (getParentFragment() instanceof HnLiveRoomPkDialog) {
                                    ((HnLiveRoomPkDialog) getParentFragment()).dismissAllowingStateLoss();
                                }
                            }

                            @Override
                            public void requestFail(String what, int errorCode, String msg) {
                                if (getActivity() == null) {
                                    return;
                                }
                                BaseLoadingDialog.getInstance().done();
                                HnToastUtils.showCenterToast(msg);
                            }

                            @Override
                            public void requesting() {
                                BaseLoadingDialog.getInstance().showDoing(getActivity(), "", null);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // The biz object is created lazily on the first fetch, whether that fetch comes from a
        // pull, a reload or a later visibility change.
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }
        mPkBiz.getInvitePkList(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String what, String msg, Object result) {
                // Ignores late results once the activity is gone or finishing, or the views are
                // unbound.
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing() || mLoadLayout == null) {
                    return;
                }
                // Stops the pull animation and leaves the loading state before the list is
                // updated.
                refreshFinish();
                setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                HnRoomPkReceiveModel pkListModel = (HnRoomPkReceiveModel) result;
                // A missing or empty list clears mData, so no earlier invites stay on screen.
                mData.clear();
                if (pkListModel == null || pkListModel.getD() == null || pkListModel.getD().getList() == null
                        || pkListModel.getD().getList().size() <= 0) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // For example, a reply with 3 invites leaves mData holding exactly those 3,
                // whatever was shown before.
                mData.addAll(pkListModel.getD().getList());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void requestFail(String what, int errorCode, String msg) {
                // On failure the current rows stay and the loading layout still moves to success.
                // A non-empty message is shown as a toast.
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                refreshFinish();
                if (mLoadLayout != null) {
                    setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                }
                if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showCenterToast(msg);
                }
            }

            @Override
            public void requesting() {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the becoming-visible case acts. The first one just clears isFirst; each later one
        // reloads the list.
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                fetchData();
            }
        }
    }

    /**
     * Ends the pull-to-refresh state. The null check covers calls that arrive after the views are
     * unbound.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

/*
 * Shows the PK invitations this room has received and lets the user refuse or accept each one. The
 * room id comes in through the fragment arguments. Pull-to-refresh, the loading layout's reload
 * button and every return to visibility after the first all call fetchData, which replaces mData
 * with the server list and redraws the adapter. Refusing removes the row once the server confirms
 * it. Accepting posts the returned model on the default EventBus and closes the enclosing
 * HnRoomPkDialog when that dialog is the parent. The HnRoomPkBiz instance is created lazily in
 * fetchData and then used by both row actions.
 */
package com.bellenor.pangdaxingqiu.room.fragment.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.bellenor.pangdaxingqiu.room.adapter.pk.HnReceivePkAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkDialog;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkReceiveModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:接收Pk房间
 */
public class HnReceivePkFragment extends HnViewPagerBaseFragment {

    /**
     * Filled by HnReceivePkFragment_ViewBinding from the layout given by getContentViewId, and set
     * back to null when unbind runs.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView rvSendPkList;

    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    /*
     * 加载视图
     * */
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    /**
     * Empty-state view that initRefresh builds and initRv hands to the adapter, which shows it
     * while there are no rows.
     */
    private View mEmptyLayout;

    private HnReceivePkAdapter mAdapter;

    /**
     * Invitation rows. fetchData replaces the contents and a successful refusal removes one entry;
     * each change is followed by notifyDataSetChanged on mAdapter.
     */
    private List<HnRoomPkReceiveModel.DBean.ListBean> mData = new ArrayList<>();

    /**
     * Stays empty until initView copies the value stored by getInstance. It is sent with the list,
     * refuse and accept requests.
     */
    private String mRoomId = "";

    private HnRoomPkBiz mPkBiz;

    /**
     * Stores the room id in the arguments under the key "mRoomId", which initView reads back.
     * Arguments, unlike constructor parameters, are restored when the system re-creates the
     * fragment.
     */
    public static HnReceivePkFragment getInstance(String roomId) {
        HnReceivePkFragment fragment = new HnReceivePkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mRoomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRoomId = getArguments().getString("mRoomId");
        }
        // initRefresh must run first because it inflates mEmptyLayout, which initRv passes to the
        // adapter.
        initRefresh();
        initRv();
    }

    private void initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });
        // Starts in the loading state; both fetchData callbacks switch it to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> fetchData());

        // Inflated against the list's parent with attachToRoot false, so it gets matching layout
        // params but is not added to that container; the adapter places it.
        mEmptyLayout = LayoutInflater.from(mActivity)
                .inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) rvSendPkList.getParent(), false);
        HnLoadingLayout loadingLayout = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);

        // The empty view's own loading layout is fixed in the Empty state with a constant message.
        loadingLayout.setEmptyText("暂无可pk房间~");
        loadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initRv() {
        mAdapter = new HnReceivePkAdapter(mData);
        rvSendPkList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSendPkList.setHasFixedSize(true);
        rvSendPkList.setAdapter(mAdapter);
        mAdapter.setEmptyView(mEmptyLayout);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped position may be stale if the list shrank after the row was bound, so
                // it is checked before mData is indexed.
                if (position >= mData.size())
                    return;

                int id = view.getId();
                if (id == com.bellenor.pangdaxingqiu.R.id.tvRefruse) {
                    mPkBiz.refusePkInvite(mRoomId, mData.get(position).getRoom_pk_invite_id(), new BaseRequestStateListener() {
                        @Override
                        public void requesting() {
                            BaseLoadingDialog.getInstance().showDoing(getActivity(), "", null);
                        }

                        @Override
                        public void requestSuccess(String type, String msg, Object data) {
                            // Callbacks can arrive after the fragment has detached; getActivity()
                            // is then null and the UI is left alone.
                            if (getActivity() == null)
                                return;

                            BaseLoadingDialog.getInstance().done();
                            // Checked again because a refresh that finished during the request may
                            // have shortened mData.
                            if (position >= mData.size())
                                return;

                            // Removes by index. For example, refusing the row at position 2 of 5
                            // leaves 4 rows, and then the whole list is redrawn.
                            mData.remove(position);
                            mAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void requestFail(String type, int status, String msg) {
                            if (getActivity() == null)
                                return;

                            BaseLoadingDialog.getInstance().done();
                            HnToastUtils.showCenterToast(msg);
                        }
                    });
                } else if (id == com.bellenor.pangdaxingqiu.R.id.tvStart) {
                    mPkBiz.acceptPkInvite(mRoomId, mData.get(position).getRoom_pk_invite_id(), new BaseRequestStateListener() {
                        @Override
                        public void requesting() {
                            BaseLoadingDialog.getInstance().showDoing(getActivity(), "", null);
                        }

                        @Override
                        public void requestSuccess(String type, String msg, Object data) {
                            if (getActivity() == null)
                                return;

                            BaseLoadingDialog.getInstance().done();
                            // If the payload d is null, nothing is posted and the PK dialog stays
                            // open, though the progress dialog is already closed.
                            HnAcceptPkInviteModel model = (HnAcceptPkInviteModel) data;
                            if (model.getD() == null)
                                return;

                            // Hands the accepted invitation to any subscriber of
                            // HnAcceptPkInviteModel on the default bus.
                            EventBus.getDefault().post(model);

                            // The dialog is closed only when this fragment is hosted inside it.
                            // dismissAllowingStateLoss avoids the exception a plain dismiss throws
                            // after the state has been saved.
                            if (getParentFragment() instanceof HnRoomPkDialog)
                                ((HnRoomPkDialog) getParentFragment()).dismissAllowingStateLoss();

                        }

                        @Override
                        public void requestFail(String type, int status, String msg) {
                            if (getActivity() == null)
                                return;

                            BaseLoadingDialog.getInstance().done();
                            HnToastUtils.showCenterToast(msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void fetchData() {
        // Created on the first load and then shared with the refuse and accept handlers in initRv.
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }

        mPkBiz.getInvitePkList(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String msg, Object data) {
                // The result is dropped when the activity is gone or finishing or the views have
                // been unbound, so no detached view is touched.
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing() || mLoadLayout == null)
                    return;

                refreshFinish();
                setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                HnRoomPkReceiveModel model = (HnRoomPkReceiveModel) data;
                // Cleared before addAll so the list is replaced, not appended. A null model,
                // payload or list leaves it empty, which brings up the empty view.
                mData.clear();
                if (model != null && model.getD() != null && model.getD().getList() != null)
                    mData.addAll(model.getD().getList());
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void requestFail(String type, int status, String msg) {
                // On failure the refresh header is closed, the loading state is set to Success,
                // and the server message is shown as a toast if there is one.
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing())
                    return;

                refreshFinish();
                if (mLoadLayout != null)
                    setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showCenterToast(msg);
                }
            }
        });
    }

    /**
     * True until the page first becomes visible. That first visibility skips fetchData here; every
     * later one reloads the list.
     */
    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
            } else {
                fetchData();
            }
        }
    }

    /*
     * 结束刷新状态
     * */
    protected void refreshFinish() {
        // mRefresh is null after unbind, hence the check.
        if (mRefresh != null)
            mRefresh.refreshComplete();
    }

    @Override
    public int getContentViewId() {
        // The layout must provide the recyclerview, ptr_refresh and loading ids, or the binding
        // constructor throws.
        return com.bellenor.pangdaxingqiu.R.layout.fragment_room_receive_pk;
    }
}

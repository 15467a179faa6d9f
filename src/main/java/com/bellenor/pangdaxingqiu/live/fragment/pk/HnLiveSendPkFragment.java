/*
 * Lists rooms that can receive a PK invitation from the room mRoomId, and lets the user invite one
 * of them or open a search screen. fetchData asks HnRoomPkBiz for the list and copies it into
 * mData, which backs the adapter; pull-to-refresh and the loading layout's reload both call it.
 * Tapping an item's invite button calls sendPkInvite, which on success sets that item's invite
 * flag to "Y" and redraws its row. Each network callback first returns if the host activity is
 * null or finishing, and both requests share one lazily created HnRoomPkBiz.
 */
package com.bellenor.pangdaxingqiu.live.fragment.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomPkBiz;
import com.bellenor.pangdaxingqiu.live.HnLiveRoomPkSearchActivity;
import com.bellenor.pangdaxingqiu.live.adapter.pk.HnLiveRoomSendPkAdapter;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnLiveSendPkFragment extends HnViewPagerBaseFragment {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView rvSendPkList;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.tvSearch)
    TextView tvSearch;

    private HnRoomPkBiz mPkBiz;
    /**
     * Cleared and refilled in place by fetchData, handed to the adapter once in initRv, and read
     * back through mAdapter.getData() on clicks.
     */
    private List<HnRoomPkModel.DBean.ListBean> mData = new ArrayList<>();
    private HnLiveRoomSendPkAdapter mAdapter;
    private View mEmptyLayout;
    private String mRoomId = "";
    /**
     * Taken from the arguments and only forwarded to the search activity; it is 0 when no
     * arguments were set.
     */
    private int height;

    /**
     * Static, so one value is shared by every instance and outlives the fragment; fetchData
     * overwrites it only when the response carries non-empty rule text, and otherwise the last
     * value stays.
     */
    public static String Rule = "";


    /**
     * Stores roomId and height under the keys "mRoomId" and "height", which initView reads back,
     * so fragments built here always carry both arguments.
     */
    public static HnLiveSendPkFragment getInstance(String roomId, int height) {
        HnLiveSendPkFragment fragment = new HnLiveSendPkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mRoomId", roomId);
        bundle.putInt("height", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments mRoomId stays "" and is still sent with every request, and height
        // stays 0.
        if (getArguments() != null) {
            mRoomId = getArguments().getString("mRoomId");
            height = getArguments().getInt("height");
        }
        // initRefresh must run before initRv because it inflates mEmptyLayout, which initRv
        // installs as the adapter's empty view; in the other order initRv would pass a null empty
        // view.
        initRefresh();
        initRv();
        ExtKt.onClick(tvSearch, 1000L, new Function1<TextView, Unit>() {
            @Override
            public Unit invoke(TextView textView) {
                // mActivity can be null while the fragment is detached, so the search screen is
                // only started while it is attached.
                if (mActivity != null) {
                    HnLiveRoomPkSearchActivity.Companion.actionStart(mActivity, mRoomId, height);
                }
                return null;
            }
        });
    }

    private void initRefresh() {
        // Pull-down refresh only; each pull reloads the whole list through fetchData.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });
        // The loading state stays until a fetchData callback switches it to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> fetchData());
        // Inflated against the list's parent to get matching layout params but not attached, since
        // the adapter shows it as its empty view.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) rvSendPkList.getParent(), false);
        HnLoadingLayout mEmptyLoadingLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLoadingLayout.setEmptyText("暂无可pk房间~");
        mEmptyLoadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initRv() {
        mAdapter = new HnLiveRoomSendPkAdapter(mData);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the invite button reacts; position indexes the adapter's data, which is
                // mData.
                if (view.getId() == R.id.tvInvite) {
                    sendPkInvite(position, mAdapter.getData().get(position));
                }
            }
        });
        rvSendPkList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSendPkList.setHasFixedSize(true);
        rvSendPkList.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);

        mAdapter.setEmptyView(mEmptyLayout);
    }

    //发起pk邀请
    private void sendPkInvite(int position, HnRoomPkModel.DBean.ListBean listBean) {
        // A null item sends nothing.
        if (listBean == null) {
            return;
        }
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }
        // The flag and redraw happen only after the request succeeds, so a failed invite leaves
        // the row unchanged and only shows the error text.
        mPkBiz.sendPkInvite(mRoomId, listBean.getRoom_id(), "rand", new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String type, String msg, Object o) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                try {
                    // Changes the same bean the adapter holds for this row, so
                    // notifyItemChanged(position) redraws it in the invited state; position is the
                    // one captured at click time.
                    listBean.setIn_invite_flg("Y");
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Empty failure messages are dropped without a toast.
                if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showCenterToast(msg);
                }
            }

            @Override
            public void requesting() {

            }
        });
    }

    //加载列表
    @Override
    public void fetchData() {
        // Same lazy creation as in sendPkInvite; whichever request runs first creates the shared
        // instance.
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }
        mPkBiz.getRandomPkList(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String type, String msg, Object data) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Both outcomes stop the refresh spinner and set the loading layout to Success, so
                // a failed load keeps the previous rows instead of showing an error state.
                refreshFinish();
                setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                HnRoomPkModel model = (HnRoomPkModel) data;
                // A missing or empty list clears mData so the empty view shows, then returns
                // early.
                if (model == null
                        || model.getD() == null
                        || model.getD().getList() == null
                        || model.getD().getList().size() <= 0) {
                    mData.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Replaces rather than appends, because each fetch returns the full list: 3 old
                // rooms and a response of 5 leave exactly 5 rows.
                mData.clear();
                mData.addAll(model.getD().getList());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(model.getD().getRule())) {
                    Rule = model.getD().getRule_image();
                }
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                refreshFinish();
                setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            }

            @Override
            public void requesting() {

            }
        });
    }

    /**
     * 刷新完成操作
     */
    protected void refreshFinish() {
        // mRefresh is null after the view binding is unbound, and a late network callback can
        // still reach this method.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public int getContentViewId() {
        // Content layout for this fragment; it must contain the view ids that the view binding
        // looks up.
        return R.layout.fragment_room_send_pk;
    }
}

/*
 * Lists rooms that can be invited to a random PK from the current room, plus a search button that
 * opens HnRoomPkSearchActivity. fetchData loads the candidates through HnRoomPkBiz into mData and
 * redraws the list. Tapping a row's invite button sends a "rand" invitation to that row's room; on
 * success the row is marked as invited and only that item is redrawn. The room id and a height
 * value come from the arguments and are passed on to the search screen. A successful non-empty
 * load may also store a value in the static Rule field.
 */
package com.bellenor.pangdaxingqiu.room.fragment.pk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.bellenor.pangdaxingqiu.biz.HnRoomPkBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomPkSearchActivity;
import com.bellenor.pangdaxingqiu.room.adapter.pk.HnSendPkAdapter;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnSendPkFragment extends HnViewPagerBaseFragment {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView rvSendPkList;

    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    @BindView(com.bellenor.pangdaxingqiu.R.id.tvSearch)
    TextView tvSearch;

    private View mEmptyLayout;

    private HnSendPkAdapter mAdapter;

    private List<HnRoomPkModel.DBean.ListBean> mData = new ArrayList<>();

    private String mRoomId = "";

    private HnRoomPkBiz mPkBiz;

    /**
     * Read from the arguments and only forwarded to the search activity.
     */
    private int height;

    /**
     * Both values go into the arguments, and initView reads them back under the same keys.
     */
    public static HnSendPkFragment getInstance(String roomId,int height) {
        HnSendPkFragment fragment = new HnSendPkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mRoomId", roomId);
        bundle.putInt("height", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mRoomId = getArguments().getString("mRoomId");
            height = getArguments().getInt("height");
        }
        initRefresh();
        initRv();

        // Passes a 1000L interval to ExtKt.onClick together with the handler. The handler opens
        // the search screen only while the fragment is attached to an activity.
        ExtKt.onClick(tvSearch, 1000L, new Function1<TextView, Unit>() {
            @Override
            public Unit invoke(TextView textView) {
                if (mActivity != null){
                    HnRoomPkSearchActivity.Companion.actionStart(mActivity,mRoomId,height);
                }
                return null;
            }
        });
    }

    private void initRefresh() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }
        });
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> fetchData());

        mEmptyLayout = LayoutInflater.from(mActivity)
                .inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) rvSendPkList.getParent(), false);
        HnLoadingLayout loadingLayout = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);

        loadingLayout.setEmptyText("暂无可pk房间~");
        loadingLayout.setStatus(HnLoadingLayout.Empty);
    }

    private void initRv() {
        mAdapter = new HnSendPkAdapter(mData);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row bean is taken from mAdapter.getData() at the tapped position and passed
                // along with that position.
                if (view.getId() == com.bellenor.pangdaxingqiu.R.id.tvInvite) {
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

    /**
     * The position is captured so the success callback can rebind that one row. A null bean sends
     * nothing.
     */
    private void sendPkInvite(final int position, HnRoomPkModel.DBean.ListBean listBean) {
        if (listBean == null)
            return;
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }

        // 邀请类型：随机
        String pkType = "rand";
        // The current room is the sender and the row's room_id is the invited room.
        mPkBiz.sendPkInvite(mRoomId, listBean.getRoom_id(), pkType, new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String msg, Object data) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing())
                    return;

                // Marks the bean with in_invite_flg "Y" and rebinds only that position; any
                // exception is printed instead of thrown.
                try {
                    listBean.setIn_invite_flg("Y");
                    if (mAdapter != null)
                        mAdapter.notifyItemChanged(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail(String type, int status, String msg) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing())
                    return;

                if (!TextUtils.isEmpty(msg)) {
                    HnToastUtils.showCenterToast(msg);
                }
            }

        });
    }

    /**
     * Static, so every instance and any other class share one value that outlives the fragment. It
     * is written only by a successful fetchData with a non-empty list and non-empty rule text.
     */
    public static String Rule = "";

    @Override
    public void fetchData() {
        if (mPkBiz == null) {
            mPkBiz = new HnRoomPkBiz();
        }

        mPkBiz.getRandomPkList(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String msg, Object data) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing())
                    return;

                refreshFinish();
                setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
                HnRoomPkModel model = (HnRoomPkModel) data;
                mData.clear();
                // With a missing or empty list the rows are still cleared and redrawn so the empty
                // view appears, and the method returns before Rule is touched.
                if (model == null || model.getD() == null || model.getD().getList() == null || model.getD().getList().size() <= 0) {
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    return;
                }

                mData.addAll(model.getD().getList());
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(model.getD().getRule()))
                    Rule = model.getD().getRule_image();
            }

            @Override
            public void requestFail(String type, int status, String msg) {
                if (mPkBiz == null || mActivity == null || mActivity.isFinishing())
                    return;

                // Unlike sendPkInvite, a failed load shows no toast; it only closes the refresh
                // header and the loading state.
                refreshFinish();
                setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
            }

        });
    }

    /*
     * 结束刷新状态
     * */
    protected void refreshFinish() {
        if (mRefresh != null)
            mRefresh.refreshComplete();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_room_send_pk;
    }
}

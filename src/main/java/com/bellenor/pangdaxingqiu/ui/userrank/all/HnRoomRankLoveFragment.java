/*
 * Shows one list of love ranking rows for a room, fetched through HnRankBiz, with pull-to-refresh,
 * a reload action and an empty placeholder. initView sets up the adapter, the listener and both
 * refresh paths, and each path calls fetchData. The reply comes back through requestSuccess or
 * requestFail; both stop the spinner and call showEmptyView. A tap on either avatar opens that
 * user's home page unless the user's show flag is "N".
 */
package com.bellenor.pangdaxingqiu.ui.userrank.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnRoomRankLoveModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRoomRankLoveAdapter;

import java.util.ArrayList;

public class HnRoomRankLoveFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mSpring;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    private HnRoomRankLoveAdapter mAdapter;
    private HnRankBiz mRankBiz;
    private String mRoomId;
    private View mEmptyLayout;

    public static HnRoomRankLoveFragment newInstance(String roomId) {
        HnRoomRankLoveFragment fragment = new HnRoomRankLoveFragment( );
        Bundle b = new Bundle( );
        b.putString("roomId", roomId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The room id comes from the "id" argument, so arguments must be present before the view
        // is built.
        mRoomId = getArguments( ).getString("id");
        mRankBiz = new HnRankBiz(mActivity);
        // This fragment becomes the HnRankBiz listener, so request results land in requestSuccess
        // and requestFail.
        mRankBiz.setListener(this);

        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        mAdapter = new HnRoomRankLoveAdapter(new ArrayList<>());
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // The parent supplies layout parameters only. Because attachToRoot is false, the
        // placeholder stays detached until showEmptyView passes it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent( ), false);
        HnLoadingLayout ll = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        ll.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        ll.setStatus(HnLoadingLayout.Empty);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener( ) {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap at or beyond the data count comes from a row outside the data, such as the
                // empty view, where getItem has nothing to return.
                if (position >= mAdapter.getDefItemCount( )) {
                    return;
                }
                switch (view.getId( )) {
                    case R.id.mIvHeadLeft:
                        // The left avatar targets the row's user and the right one targets
                        // getGet_user(). Only the flag "N" blocks the profile; any other value,
                        // null included, opens it.
                        if (!"N".equals(mAdapter.getItem(position).getUser().getUser_rank_show_flg())){
                            HnUserHomeActivity.luncher(mActivity,mAdapter.getItem(position).getUser().getUser_id());
                        }
                        break;
                    case R.id.mIvHeadRight:
                        if (!"N".equals(mAdapter.getItem(position).getGet_user().getUser_rank_show_flg())){
                            HnUserHomeActivity.luncher(mActivity,mAdapter.getItem(position).getGet_user().getUser_id());
                        }
                        break;
                }
            }
        });

        mLoadingLayout.setOnReloadListener(view -> fetchData( ));

        mSpring.setPtrHandler(new PtrDefaultHandler( ) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData( );
            }
        });
    }

    @Override
    public void fetchData() {
        mRankBiz.getRankLoveData(mRoomId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room_child_rank;
    }
    protected void refreshFinish() {
        if (mSpring != null) {
            mSpring.refreshComplete( );
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        if (mActivity == null || mRankBiz == null) {
            return;
        }
        // Replies with any tag other than "RankData" are ignored, leaving the spinner and the list
        // untouched.
        if ("RankData".equals(tag)) {
            refreshFinish( );
            HnRoomRankLoveModel model = (HnRoomRankLoveModel) data;
            // A reply without a data block or rows keeps the earlier list, and showEmptyView
            // decides from those rows.
            if (model.getD( ) != null && model.getD( ).getRows() != null) {
                mAdapter.setList(model.getD( ).getRows());
            }
            showEmptyView( );
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        // Any failure ends the refresh and keeps the old rows; the placeholder shows only if the
        // list was empty.
        refreshFinish( );
        showEmptyView( );
    }

    /**
     * Marks the loading layout as successful, then attaches the placeholder to the adapter when
     * the list has no rows.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if (mAdapter.getDefItemCount( ) < 1&&
                mAdapter != null && mEmptyLayout != null) {
            //列表数据为空时，才设置空布局。
            if ((ViewGroup) mEmptyLayout.getParent( ) != null) {
                ((ViewGroup) mEmptyLayout.getParent( )).removeView(mEmptyLayout);
            }
            // The placeholder was first removed from any earlier parent, because Android allows
            // one parent per view and a second add would throw.
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadingLayout);
    }
}

/*
 * Shows one list of guard ranking rows for a room, loaded through HnRankBiz, with pull-to-refresh,
 * a reload action on the loading layout and an empty placeholder. initView wires up the adapter,
 * the request listener and both refresh paths, and each path calls fetchData. The reply arrives in
 * requestSuccess or requestFail; both stop the refresh spinner and call showEmptyView. Tapping
 * either avatar in a row opens that user's home page unless the user's show flag is "N".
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
import com.seldarel.model.HnRoomRankGuardModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;
import com.bellenor.pangdaxingqiu.ui.userrank.adapter.HnRoomRankGuardAdapter;

import java.util.ArrayList;

public class HnRoomRankGuardFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mSpring;
    @BindView(R.id.mHnLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    private HnRoomRankGuardAdapter mAdapter;
    private HnRankBiz mRankBiz;
    private String mRoomId;
    /**
     * Inflated once in initView and handed back to the adapter each time a load leaves the list
     * empty.
     */
    private View mEmptyLayout;

    public static HnRoomRankGuardFragment newInstance(String roomId) {
        HnRoomRankGuardFragment fragment = new HnRoomRankGuardFragment( );
        Bundle b = new Bundle( );
        b.putString("roomId", roomId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The room id is read from the "id" argument, so getArguments() must be non-null when the
        // view is built.
        mRoomId = getArguments( ).getString("id");
        mRankBiz = new HnRankBiz(mActivity);
        // Registering this fragment sends HnRankBiz results to requestSuccess and requestFail
        // below.
        mRankBiz.setListener(this);

        mLoadingLayout.setStatus(HnLoadingLayout.Loading);
        mLoadingLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        mAdapter = new HnRoomRankGuardAdapter(new ArrayList<>());
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // The parent is passed only so the placeholder gets proper layout parameters. With
        // attachToRoot false it stays detached until showEmptyView gives it to the adapter.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent( ), false);
        HnLoadingLayout ll = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        ll.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        ll.setStatus(HnLoadingLayout.Empty);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener( ) {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Positions at or past the data count belong to rows outside the data list, such
                // as the empty view, and have no item to read.
                if (position >= mAdapter.getDefItemCount( )) {
                    return;
                }
                switch (view.getId( )) {
                    case R.id.mIvHeadLeft:
                        // The left avatar opens the row's user and the right one opens
                        // getGet_user(). A flag of "N" keeps the profile closed, while any other
                        // value, null included, opens it.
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
        mRankBiz.getRankGuardData(mRoomId);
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
        // Only the "RankData" tag is handled; any other tag leaves the list and the spinner as
        // they were.
        if ("RankData".equals(tag)) {
            refreshFinish( );
            HnRoomRankGuardModel model = (HnRoomRankGuardModel) data;
            // If the reply has no data block or no rows, the previous list stays and showEmptyView
            // judges emptiness from it.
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
        // A failure with any tag still ends the refresh and keeps the old rows, so the placeholder
        // appears only if the list was already empty.
        refreshFinish( );
        showEmptyView( );
    }

    /**
     * Puts the loading layout into its success state first, then gives the adapter the placeholder
     * when the list holds no rows.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        if (mAdapter.getDefItemCount( ) < 1&&
                mAdapter != null && mEmptyLayout != null) {
            //列表数据为空时，才设置空布局。
            if ((ViewGroup) mEmptyLayout.getParent( ) != null) {
                ((ViewGroup) mEmptyLayout.getParent( )).removeView(mEmptyLayout);
            }
            // The placeholder has already been taken off any earlier parent, since Android lets a
            // view have only one parent and adding it again would throw.
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadingLayout);
    }
}

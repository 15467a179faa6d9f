/*
 * Displays the guard ranking of a room's host: the host's avatar, name and guard count at the top,
 * and a paged list of guard entries below. The host seat, room id and starting count arrive as
 * intent extras from luncher. onCreateNew sets up HnRankBiz with this activity as its request
 * listener, so getInitData sends a request for mPage and the answer comes back through
 * requestSuccess or requestFail with the tag "RankGuardData". Load-more, reload and a finished
 * guard purchase all move mPage and call getInitData again; page 1 replaces the list and later
 * pages add to it.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnGuardRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomGuardRankAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomGuardSuccessDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardBuyDialog;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userrank.HnRankBiz;

import java.util.ArrayList;
import java.util.List;

public class HnRoomGuardRankActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(R.id.mIvHostHead)
    FrescoImageView mIvHostHead;
    @BindView(R.id.mTvHostName)
    TextView mTvHostName;
    @BindView(R.id.mTvGuardNum)
    TextView mTvGuardNum;
    @BindView(com.hn.library.R.id.mRecycler)
    RecyclerView mRecycler;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mLoading)
    HnLoadingLayout mLoadLayout;


    private HnRoomGuardRankAdapter mAdapter;
    private String mRoomId;
    /**
     * Page number sent with each request; it starts at 1, goes back to 1 on reload and after a
     * purchase, and goes up by one on load-more.
     */
    private int mPage = 1;
    private HnRankBiz mRankBiz;
    private View mEmptyLayout;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    /**
     * Backing list shared with mAdapter; it is changed in place and then followed by
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<HnGuardRankModel.DBean.RankBean> mData = new ArrayList<>();
    /**
     * Guard count shown in mTvGuardNum; it starts from the "num" extra and is replaced by the
     * total from each successful response.
     */
    private int mGuardNum = 0;
    /**
     * Created on the first purchase and reused for later ones.
     */
    private HnRoomGuardSuccessDialog mSuccessDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_room_guard_rank;
    }

    /**
     * Does nothing when roomBean is null, so onCreateNew can read the host fields without a null
     * check when started this way. The seat is cast to Parcelable so it can travel as the "host"
     * extra.
     */
    public static void luncher(Activity activity, String roomId, TtEnterRoomMessageModel.DBean.RoomSeatBean roomBean, int num) {
        if (roomBean == null) return;
        activity.startActivity(new Intent(activity, HnRoomGuardRankActivity.class).putExtra("roomId", roomId).putExtra("host", (Parcelable) roomBean).putExtra("num", num));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mRoomId = getIntent().getStringExtra("roomId");
        mHostMessage = getIntent().getParcelableExtra("host");
        mGuardNum = getIntent().getIntExtra("num", 0);
        setShowBack(true);
        setTitle(R.string.guard_rank);
        mRankBiz = new HnRankBiz(HnRoomGuardRankActivity.this);
        mRankBiz.setListener(this);
        initListener();
        FrescoExtKt.setControllerDefStatic(mIvHostHead, mHostMessage.getUser_avatar());
        mTvHostName.setText(mHostMessage.getUser_nickname() + "的守护团");
        mTvGuardNum.setText("守护人数：" + mGuardNum);
    }

    private void initListener() {
        // Pull-to-refresh is set to Mode.NONE; paging is driven by the adapter's load-more module
        // and by the loading layout's reload.
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, 1, false));
        mAdapter = new HnRoomGuardRankAdapter(mData);
        // The empty view is inflated against the recycler's parent for its layout params but is
        // not attached (false); showEmptyView hands it to the adapter only when the list is empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLayout = (HnLoadingLayout) mEmptyLayout.findViewById(R.id.mLoading);
        emptyLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        emptyLayout.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when 6 items are left below the visible range, so the next page is
        // requested before the user reaches the end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position is checked against mData, so a click on a row outside the current
                // list does nothing.
                if (position >= mData.size()) return;
                switch (view.getId()) {
                    case R.id.mIvHead:
                        HnUserHomeActivity.luncher(HnRoomGuardRankActivity.this, mData.get(position).getUser_id());
                        break;
                }
            }
        });
    }

    @Override
    public void getInitData() {
        // Without a host user there is nothing to ask for, so the empty state is shown and no
        // request is made.
        if (mHostMessage == null || !mHostMessage.haveUser()) {
            showEmptyView();
            return;
        }
        mRankBiz.getGuardRankData(mRoomId, mHostMessage.getUser_id(), mPage);
    }

    @OnClick({R.id.mIvHostHead, R.id.mTvAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvHostHead:
                if (mHostMessage != null && mHostMessage.haveUser()) {
                    HnUserHomeActivity.luncher(this, mHostMessage.getUser_id());
                }
                break;
            case R.id.mTvAdd:
                if (mHostMessage == null || !mHostMessage.haveUser()) return;
                // The buy dialog opens only when the host seat has a user, because that user's id
                // is needed for the reload that follows.
                HnRoomRadioGuardBuyDialog.newInstance(mRoomId, -1, mHostMessage).setOnRadioGuardBuyClickListener(new HnRoomRadioGuardBuyDialog.OnRadioGuardBuyClickListener() {
                    @Override
                    public void onClick(int position, String title) {
                        // The callback can arrive after the activity is closing or its views are
                        // unbound, so the success dialog and the reload run only while all of
                        // these hold.
                        if (!isFinishing() && null != mRankBiz && null != mLoadLayout) {
                            if (mSuccessDialog == null) {
                                mSuccessDialog = HnRoomGuardSuccessDialog.newInstance();
                            }
                            // The position picked in the buy dialog is passed on as the guard
                            // level to show.
                            mSuccessDialog.setGuardLv(position);
                            mSuccessDialog.show(getSupportFragmentManager(), "guardSuccess");
                            // The success dialog closes itself after 3000 ms; the post is tied to
                            // mLoadLayout and does nothing if the activity is finishing by then.
                            mLoadLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishing()) return;
                                    if (mSuccessDialog != null) {
                                        mSuccessDialog.dismiss();
                                    }
                                }
                            }, 3000);
                            // Reloading from page 1 replaces the list, so the new guard shows up
                            // in its ranked place.
                            mPage = 1;
                            getInitData();
                        }
                    }
                }).show(getSupportFragmentManager(), "roomRadioGuradBuy");
                break;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String message, Object t) {
        if (isFinishing())
            return;
        if (mRankBiz == null)
            return;
        // Only responses tagged "RankGuardData" belong to this screen; any other tag is ignored.
        if ("RankGuardData".equals(tag)) {
            refreshFinish();
            HnGuardRankModel model = (HnGuardRankModel) t;
            if (model != null && model.getD() != null && model.getD().getRank() != null) {
                // Page 1 replaces the list and any later page is appended. For example, page 2
                // adds its rows after those from page 1.
                if (mPage == 1)
                    mData.clear();
                mData.addAll(model.getD().getRank());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            }
            // The total is read even when the rank list is null, so the count can change while the
            // list stays as it was.
            if (model != null && model.getD() != null) {
                mGuardNum = model.getD().getTotal();
            }
            mTvGuardNum.setText("守护人数：" + mGuardNum);
            showEmptyView();
            // 20 is passed as the page size here and in requestFail, together with the current
            // page and the number of rows loaded so far.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }


    @Override
    public void requestFail(String tag, int resultCode, String resultMsg) {
        if (isFinishing())
            return;
        if (mRankBiz == null)
            return;
        if ("RankGuardData".equals(tag)) {
            refreshFinish();
            showEmptyView();
            // The failed page is requested again on the next load-more.
            if (mPage > 1) {
                mPage--;
            }
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    /**
     * Always switches the loading layout to Success, then attaches the empty view only when no
     * rows are loaded.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            // A view can have only one parent, so the empty view is taken off any earlier parent
            // before the adapter takes it again. Otherwise a second empty result would throw when
            // the view is added.
            if (mEmptyLayout.getParent() != null)
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            mAdapter.setEmptyView(mEmptyLayout);
        }

        setNetwork(mLoadLayout);
    }

    /**
     * Ends the pull-to-refresh indicator; it is called on both success and failure so the
     * indicator does not keep spinning after a request.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }
}

/*
 * Shows a room's contribution ranking for the room id passed by luncher, as a pull-to-refresh list
 * filled by one HnRoomBiz request. Pulling down and the loading layout's reload both call
 * getInitData. The reply arrives in requestSuccess or requestFail, filtered by the tag
 * RoomMicCoin; both stop the refresh animation and call showEmptyView. Tapping a row's avatar
 * fetches that user's card through HnUserControl and opens it in a dialog. The adapter was built
 * with mData, so that list is only changed in place and followed by notifyDataSetChanged.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.model.HnRoomMicCoinModel;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomMicCoinAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;

import java.util.ArrayList;
import java.util.List;

/*
 * 房间贡献榜
 * */
public class HnRoomMicCoinActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * Passed to the adapter at construction, so it is cleared and refilled rather than reassigned.
     */
    private List<HnRoomMicCoinModel.DBean.ListBean> mData=new ArrayList<>();
    private HnRoomMicCoinAdapter mAdapter;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * Empty-state view, inflated once in initListener and handed to the adapter only when there
     * are no rows.
     */
    private View mEmptyLayout;
    private String mRoomId;

    private HnRoomBiz mRoomBiz;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    /**
     * Puts the room id under the extra key roomId, which onCreateNew reads back; a null id goes on
     * to the requests unchanged.
     */
    public static void luncher(Activity activity, String roomId){
        activity.startActivity(
                new Intent(activity, HnRoomMicCoinActivity.class)
                    .putExtra("roomId", roomId)
                );
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(com.bellenor.pangdaxingqiu.R.string.mic_coin);
        setShowBack(true);
        mRoomId = getIntent().getStringExtra("roomId");
        mRoomBiz = new HnRoomBiz(this);
        // The activity receives request results through this listener, so requestSuccess and
        // requestFail check the tag to pick out the ranking reply.
        mRoomBiz.setListener(this);

        initListener();
    }

    private void initListener(){
                mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                // 4: loading state
                setLoadViewState(HnLoadingLayout.Loading,mLoadLayout);
                mLoadLayout.setOnReloadListener(v -> {
                    getInitData();
                });
                //下拉刷新
                mRefresh.setPtrHandler(new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        getInitData();
                    }
                });
                mRecycler.setHasFixedSize(true);
                mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
                mAdapter = new HnRoomMicCoinAdapter(mData);

                // Inflated against the recycler's parent only to get layout params, without
                // attaching it, so it can later be given to the adapter as its empty view.
                mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
                HnLoadingLayout mLoading = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
                mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_rank));
                mLoading.setStatus(HnLoadingLayout.Empty);
                mRecycler.setAdapter(mAdapter);
                mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
                mAdapter.getLoadMoreModule().setPreLoadNumber(0);
                // Any load-more request is ended at once, so the list never pages; all rows come
                // from the single ranking request.
                mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> mAdapter.getLoadMoreModule().loadMoreEnd(true));

                View footerView = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.footer_room_mic_coin, null);
                // The footer is an extra adapter row after the data rows.
                mAdapter.addFooterView(footerView);
                mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Positions past the data, such as the footer, return here before
                        // mData.get could fail.
                        if(position>=mData.size())return;
                        int i = view.getId();
                        if (i == com.bellenor.pangdaxingqiu.R.id.mIvImg) {
                            // A user id that is empty or "0" gets no card, so avatar taps on such
                            // rows do nothing.
                            if (!TextUtils.isEmpty(mData.get(position).getUser_id()) && !"0".equals(mData.get(position).getUser_id())) {
                                // Shows a progress indicator, which done() dismisses in both
                                // callbacks.
                                showDoing("",null);
                                HnUserControl.getInstance().getRoomUserCardMessage(mData.get(position).getUser_id(), mRoomId, new HnUserControl.OnUserFollowListener() {
                                    @Override
                                    public void onSuccess(String tag, String msg, Object obj) {
                                        // The reply can arrive after the screen has started
                                        // closing; returning early avoids showing a dialog on a
                                        // finishing activity.
                                        if (isFinishing()) return;
                                        done();
                                        TtUserMessageDialogModel.DBean bean = (TtUserMessageDialogModel.DBean) obj;
                                        // The dialog's click listener is empty, so the card is
                                        // only displayed here.
                                        HnRoomUserMsgDialog.newInstance(
                                                bean,
                                                mData.get(position).getUser_id(),
                                                mRoomId, false)
                                            .setOnUserMsgClickListener((id, type) -> {

                                            })
                                            .show(getSupportFragmentManager(),
                                                "userMessageDialog");
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        if (isFinishing()) return;
                                        done();
                                        HnToastUtils.showToastShort(msg);
                                    }
                                });
                            }
                        }
                    }
                });


    }

    @Override
    public void getInitData() {
        mRoomBiz.getRoomMicCoin(mRoomId);
    }

    @Override
    public void requestSuccess(String tag, String msg, Object object) {
        if (isFinishing())return;
        if (mRoomBiz==null)return;
        // Only the ranking reply is handled; other tags reaching the same listener are ignored.
        if("RoomMicCoin".equals(tag)){
            refreshFinish();
            HnRoomMicCoinModel model= (HnRoomMicCoinModel) object;
            // A null model, body or list keeps whatever rows were already shown and only refreshes
            // the empty state.
            if (model==null||model.getD()==null||model.getD().getList()==null){
                showEmptyView();
            }else{
                // Replaces the rows wholesale: for example, a refresh returning 3 entries after 10
                // leaves exactly 3.
                mData.clear();
                mData.addAll(model.getD().getList());
                mAdapter.notifyDataSetChanged();
                // If the list came back empty, mData is now empty, so showEmptyView attaches the
                // empty layout.
                showEmptyView();
            }

            // When the reply marks the ranking as reset with "Y", a one-button dialog shows the
            // reset notice; its confirm callback is empty.
            if (model!=null&&model.getD()!=null&&"Y".equals(model.getD().getReset_flg())){
                CommDialog.newInstance(this)
                        .setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {

                            }
                        })
                        .setContent(model.getD().getReset_notice_content())
                        .showDialog();
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (isFinishing())return;
        if (mRoomBiz==null)return;
        if("RoomMicCoin".equals(tag)){
            // A failure keeps the previous rows; it only stops the pull animation and updates the
            // empty state.
            refreshFinish();
            showEmptyView();
        }
    }

    @Override
    public void requesting() {

    }

    /*
     * 设置空状态图片
     * */
    public synchronized void showEmptyView() {
        // 0: hide the loading layout
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        // The empty view is installed only when mData has no rows.
        if (mData==null||mData.size() < 1) {
            if (mAdapter != null&&mEmptyLayout != null) {
                // A view can have only one parent, so on a later empty reply the empty layout is
                // detached from its current parent before it is set again.
                if (mEmptyLayout.getParent() != null)
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }
    //刷新完成
    protected void refreshFinish() {
        // The null check lets this run even if the refresh view was never bound.
        if(mRefresh!=null)
        mRefresh.refreshComplete();
    }
}

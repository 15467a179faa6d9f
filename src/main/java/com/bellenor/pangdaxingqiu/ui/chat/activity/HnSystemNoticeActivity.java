/*
 * Shows a paged list of notices fetched through HnMessageBiz. Pull-to-refresh and reload go back
 * to page 1, and load-more moves mPage forward; each then calls getInitData. Results arrive
 * through the BaseRequestStateListener callbacks and are routed by request type: a list result
 * replaces or extends mData, and an accept or reject result changes one row's status, using the
 * index echoed back as indexText. Main-thread EventBus events either insert a pushed message at
 * the top or trigger a reload, unless the isSystemNotice extra was true. That extra also picks the
 * title and turns on page tracking in onResume and onPause.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hn.library.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.bean.HnTiantongNoticeBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnSystemNotifyModel;
import com.bellenor.pangdaxingqiu.biz.HnMessageBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnWithdrawLogActivity;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnSystemNoticeAdapter;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnUploadMineAlbumActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallDetailActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 系统通知
 */

public class HnSystemNoticeActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Assigned by HnSystemNoticeActivity_ViewBinding; initListener dereferences all three views,
     * so binding must have run before onCreateNew calls it.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnSystemNoticeAdapter mAdapter;
    private HnMessageBiz mMsgBiz;
    /**
     * The adapter is built on this same list object, so click positions index straight into it,
     * and every change here is followed by a notify call.
     */
    private List<HnSystemNotifyModel.DBean.ListBean> mData = new ArrayList<>();

    /**
     * Page number starting at 1: set back to 1 by refresh, reload and the reload event; raised
     * before a load-more request; lowered again when a page above 1 fails.
     */
    private int mPage = 1;
    private View mEmptyLayout;
    /**
     * Read once from the intent; when true, pushed events are ignored and page tracking runs.
     */
    private boolean mIsSystemNotice = false;

    public static void luncher(Activity pActivity, boolean isSystemNotice) {
        // The extra key must stay identical to the one read in onCreateNew, which falls back to
        // false when it is missing.
        pActivity.startActivity(new Intent(pActivity, HnSystemNoticeActivity.class).putExtra("isSystemNotice", isSystemNotice));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIsSystemNotice = getIntent().getBooleanExtra("isSystemNotice", false);
        if (!mIsSystemNotice) {
            setTitle(com.bellenor.pangdaxingqiu.R.string.system_message);
        } else {
            setTitle(com.bellenor.pangdaxingqiu.R.string.notice_message);
        }
        setShowBack(true);

        mMsgBiz = new HnMessageBiz(this);
        mMsgBiz.setListener(this);
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Stays in Loading until the first response, when showEmptyView switches it to Success.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            mPage = 1;
            getInitData();
        });

        mRecycler.setBackgroundColor(ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.main_color));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mAdapter = new HnSystemNoticeAdapter(mData);
        mRecycler.setHasFixedSize(true);

        // The recycler's parent is passed only for layout params, with attach false; the inner
        // loading layout is fixed in Empty state with the now_no_data text.
        mEmptyLayout = LayoutInflater.from(this).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout viewById = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        viewById.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        viewById.setStatus(HnLoadingLayout.Empty);
        mRecycler.setAdapter(mAdapter);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 matters because requestSuccess clears mData only on page 1;
                // without it a refresh would append duplicates.
                mPage = 1;
                getInitData();
            }
        });

        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires once the list scrolls to within 6 items of its end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                mPage++;
                getInitData();
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Guards against a position that is stale after the list changed.
                if (position >= mData.size()) {
                    return;
                }
                if (!TextUtils.isEmpty(mData.get(position).getType())) {
                    switch (mData.get(position).getType()) {
                        case "organization_invite":
                            // Only rows whose status is "C" react to the buttons. A successful
                            // accept sets "Y" and a reject sets "N", so any later tap on that row
                            // returns here.
                            if (!"C".equals(mData.get(position).getStatus())) {
                                return;
                            }
                            if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvLeft) {
                                // The position travels through the biz call and comes back as
                                // indexText in requestSuccess.
                                mMsgBiz.rejectOrganization(mData.get(position).getSystem_message_id(), position);
                            } else if (view.getId() == com.bellenor.pangdaxingqiu.R.id.mTvRight) {
                                mMsgBiz.acceptOrganization(mData.get(position).getSystem_message_id(), position);
                            }
                            break;
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position >= mData.size()) {
                return;
            }
            // Rows with an empty or unlisted type do nothing when tapped; "general" opens the web
            // page only when it has a target URL.
            if (!TextUtils.isEmpty(mData.get(position).getType())) {
                switch (mData.get(position).getType()) {
                    case "general":
                        if (!TextUtils.isEmpty(mData.get(position).getTarget_url())) {
                            HnWebActivity.luncher(this,HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.app_name),mData.get(position).getTarget_url(),"Other");
                        }
                        break;
                    case "organization_invite":
                        HnUserHomeActivity.luncher(this,mData.get(position).getTarget_id());
                        break;
                    case "withdraw":
                    case "withdraw_fail":
                        openActivity(HnWithdrawLogActivity.class);
                        break;
                    case "recharge":
                        openActivity(HnRechargeCoinActivity.class);
                        break;
                    case "love_wall":
                        // The love-wall detail receives null as its second argument and the row's
                        // target_url as its third.
                        HnConfessionWallDetailActivity.luncher(this, null, mData.get(position).getTarget_url());
                        break;
                    case "image_check":
                        openActivity(HnUploadMineAlbumActivity.class);
                        break;
                }
            }
        });
    }


    @Override
    public void getInitData() {
        mMsgBiz.getSystemNotify(mPage);
    }

    @Override
    public void requestSuccess(String requestType, String indexText, Object object) {
        // Callbacks that arrive after mMsgBiz is gone or the activity is finishing are dropped.
        if (mMsgBiz != null && !isFinishing()) {
            if ("MessageSystem".equals(requestType)) {
                refreshFinish();
                HnSystemNotifyModel pSystemNotifyModel = (HnSystemNotifyModel) object;
                // If the model, its D or its list is null, mData is left unchanged and only the
                // empty view is updated.
                if (pSystemNotifyModel != null && pSystemNotifyModel.getD() != null && pSystemNotifyModel.getD().getList() != null) {
                    if (mPage == 1) {
                        mData.clear();
                    }
                    mData.addAll(pSystemNotifyModel.getD().getList());

                    mAdapter.notifyDataSetChanged();
                    showEmptyView();
                } else {
                   showEmptyView();
                }
                // Reached on both branches, so the load-more state is updated even when the
                // response had no list.
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
            } else if ("MessageAcceptOrganization".equals(requestType)) {
                // parseInt throws NumberFormatException if indexText is not numeric; the bound
                // check covers a list that shrank after the request was sent.
                int index = Integer.parseInt(indexText);
                if (index >= mData.size()) {
                    return;
                }
                mData.get(index).setStatus("Y");
                mAdapter.notifyItemChanged(index);
                HnToastUtils.showToastShort("您已接受该公会邀请");
            } else if ("MessageRejectOrganization".equals(requestType)) {
                int index = Integer.parseInt(indexText);
                if (index >= mData.size()) {
                    return;
                }
                mData.get(index).setStatus("N");
                mAdapter.notifyItemChanged(index);
                HnToastUtils.showToastShort("您已拒绝该公会邀请");
            }
        }
    }

    @Override
    public void requestFail(String requestType, int code, String error) {
        // The error toast below is shown for every request type, not just the list request.
        if (mMsgBiz != null && !isFinishing()) {
            if ("MessageSystem".equals(requestType)) {
                refreshFinish();
                showEmptyView();
                HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
                // Undoes the increment made before a load-more request. For example, a failed
                // request for page 2 puts mPage back to 1, so the next load-more asks for page 2
                // again.
                if (mPage > 1) {
                    mPage--;
                }
            }
            HnToastUtils.showToastShort(error);
        }
    }

    /**
     * Attaches the empty view only while mData is empty. It is first detached from any parent
     * because Android throws when a view that already has a parent is added elsewhere.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter!=null) {
                if (mEmptyLayout != null) {
                    if (mEmptyLayout.getParent() != null) {
                        ((ViewGroup)mEmptyLayout.getParent()).removeView(mEmptyLayout);
                    }
                    mAdapter.setEmptyView(mEmptyLayout);
                }
            }
        }
        setNetwork(mLoadLayout);
    }

    @Override
    public void requesting() {

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void newMessage(EventBusBean eventBean) {
        if ("system".equals(eventBean.getType())) {
            //系统通知
            if(mIsSystemNotice){
                return;
            }
            HnImMessageBean obj = (HnImMessageBean) eventBean.getObj();
            HnSystemNotifyModel.DBean.ListBean listBean = new HnSystemNotifyModel.DBean.ListBean();
            listBean.setTitle(obj.getData().getTitle());
            listBean.setContent(obj.getData().getContent());
            listBean.setTarget_url(obj.getData().getTarget_url());
            listBean.setType(obj.getData().getType());
            // The push's create_time is stored as update_time.
            listBean.setUpdate_time(obj.getData().getCreate_time());
            // The inserted row has no status or message id, so an organization_invite row added
            // here never passes the "C" check in the child click handler.
            mData.add(0, listBean);
            if(mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView();
            mRecycler.scrollToPosition(0);
        }else if ("app_system_notify".equals(eventBean.getType())) {
            if(mIsSystemNotice){
                return;
            }
            //通知
            HnTiantongNoticeBean tiantongNoticeBean = (HnTiantongNoticeBean) eventBean.getObj();
            // A null bean, a null flag list or an empty flag list does nothing; only a list
            // containing "bpour" reloads from page 1.
            if (tiantongNoticeBean != null && tiantongNoticeBean.getApp_flg() != null){
                if(tiantongNoticeBean.getApp_flg().size()<=0){
                    return;
                }else if(tiantongNoticeBean.getApp_flg().contains("bpour")){
                    mPage = 1;
                    getInitData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateNew, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mIsSystemNotice) {
            // The random string created here is passed to onPageEnd in onPause, so the start and
            // end records match.
            random = HnTracking.INSTANCE.getRandomStr();
            HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMESSAGE_NOTICE(), random);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mIsSystemNotice) {
            HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMESSAGE_NOTICE(), random);
        }
    }
}

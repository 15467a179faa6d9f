/*
 * Shows a paged list of follow notifications and keeps it current. HnMessageBiz fetches the page
 * held in mPage and reports back through requestSuccess or requestFail under the method tag
 * "MessageFollow". Pull-to-refresh and reload reset mPage to 1, and load-more increments it. Page
 * 1 replaces mData and later pages append to it; the adapter reads that same list. EventBus events
 * of type "notification_msg" insert a new entry at the top without touching mPage. initView must
 * run before fetchData, since it creates the biz object and wires the list.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnFollowMsgModel;
import com.bellenor.pangdaxingqiu.biz.HnMessageBiz;
import com.bellenor.pangdaxingqiu.ui.chat.adapter.HnFollowMsgAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe: 关注的消息
 */
public class HnFollowMsgFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    /**
     * Page-level loading layout; set to Loading in initListener and to Success once a response
     * reaches showEmptyView.
     */
    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;

    private HnMessageBiz mMsgBiz;
    /**
     * Backing list shared with HnFollowMsgAdapter; every change here is followed by
     * notifyDataSetChanged so the adapter sees it.
     */
    private List<HnFollowMsgModel.DBean.ListBean> mData = new ArrayList<>();
    private HnFollowMsgAdapter mAdapter;
    /**
     * 1-based page to request next. Reset to 1 on refresh or reload, raised by load-more, and
     * stepped back when a later page fails.
     */
    private int mPage = 1;
    /**
     * Placeholder inflated once and handed to the adapter whenever mData is empty.
     */
    private View mEmptyLayout;

    public static HnFollowMsgFragment getInstance() {
        return new HnFollowMsgFragment();
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mMsgBiz = new HnMessageBiz(mActivity);
        // Responses for this fragment's requests come back through requestSuccess and requestFail
        // below.
        mMsgBiz.setListener(this);
        initListener();
    }

    @Override
    public void fetchData() {
        mMsgBiz.getFollowMessage(mPage);
    }

    private void initListener() {
        //设置刷新方式
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Keeps the loading state until the first response calls showEmptyView.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setOnReloadListener(v -> {
            // A reload starts over from the first page, so the success handler clears the list
            // before adding.
            mPage = 1;
            fetchData();
        });
        //使用线性布局
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        //实例化适配器
        mAdapter = new HnFollowMsgAdapter(mData);
        mRecycler.setHasFixedSize(true);
        //设置占位图
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        // Local loading layout inside the empty placeholder, separate from the mLoadLayout field;
        // it is fixed to the Empty state with the no-data text.
        HnLoadingLayout mLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoadLayout.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoadLayout.setStatus(HnLoadingLayout.Empty);
        //设置适配器
        mRecycler.setAdapter(mAdapter);
        //加载更多的view
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires while some items still remain below the visible area, not only at the
        // very end.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before fetching; requestFail steps it back if this page fails.
            mPage++;
            fetchData();
        });
        //刷新回调
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }

        });
        //item点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores positions past the end of mData.
            if (position >= mData.size()) return;

            // Opens the home page of the user who followed, using that entry's user_id.
            HnUserHomeActivity.luncher(mActivity, mData.get(position).getUser_id());
        });
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String method, String message, Object data) {
        // Drops responses once the biz object or the host activity is gone.
        if (mMsgBiz == null || mActivity == null) return;

        if ("MessageFollow".equals(method)) {
            // The pull-to-refresh header is closed before the data is handled, for both usable and
            // empty replies.
            refreshFinish();
            HnFollowMsgModel mFollowMsgModel = (HnFollowMsgModel) data;
            if (mFollowMsgModel != null && mFollowMsgModel.getD() != null && mFollowMsgModel.getD().getList() != null) {
                // Page 1 replaces the list and later pages append. A page-2 reply with 5 entries
                // keeps the first page's entries and adds 5 after them.
                if (mPage == 1) mData.clear();
                mData.addAll(mFollowMsgModel.getD().getList());
                mAdapter.notifyDataSetChanged();
                showEmptyView();
            } else {
                // A reply without d or list keeps the current entries and only updates the empty
                // state.
                showEmptyView();
            }

            // Runs after every reply, success or failure, with the current page, 20 and the new
            // list size.
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
        }
    }

    @Override
    public void requestFail(String method, int error, String message) {
        if (mMsgBiz == null || mActivity == null) return;

        if ("MessageFollow".equals(method)) {
            HnToastUtils.showCenterToast(message);
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter,mPage,20,mData.size());
            // Steps back a failed later page so the next load-more asks for it again: if page 3
            // fails, mPage drops to 2 and the next load-more raises it to 3 again.
            if (mPage > 1) mPage--;
        }
    }

    /**
     * 显示空view
     */
    public synchronized void showEmptyView() {
        // The page loader is switched to Success first. The placeholder then appears inside the
        // list only when mData has no entries.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            // A View can have only one parent, and the placeholder may still be attached from an
            // earlier empty state.
            if (((ViewGroup) mEmptyLayout.getParent()) != null)
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);//一定要先remove，不然会报错
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    /**
     * 刷新结束
     */
    protected void refreshFinish() {
        // Null-checked so the call does nothing when mRefresh is not bound.
        if (mRefresh != null) mRefresh.refreshComplete();
    }

    //接收新关注信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void newMessage(EventBusBean bean) {
        // Only notification events are handled; other EventBusBean types are ignored.
        if ("notification_msg".equals(bean.getType())) {
            HnImMessageBean followBean = (HnImMessageBean) bean.getObj();
            HnFollowMsgModel.DBean.ListBean listBean = new HnFollowMsgModel.DBean.ListBean();
            listBean.setTitle(followBean.getData().getTitle());
            listBean.setContent(followBean.getData().getContent());
            listBean.setTarget_url(followBean.getData().getTarget_url());
            listBean.setType(followBean.getData().getType());
            // The event's create_time fills the entry's update_time field.
            listBean.setUpdate_time(followBean.getData().getCreate_time());
            listBean.setUser_avatar(followBean.getData().getUser_avatar());
            listBean.setUser_id(followBean.getData().getUser_id());
            listBean.setUser_nickname(followBean.getData().getUser_nickname());
            // New follows go to the top of the list. mPage is left unchanged, so paging continues
            // from the same page number.
            mData.add(0, listBean);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView();
            // Scrolls to the new first entry so it is visible.
            mRecycler.scrollToPosition(0);
            HnToastUtils.showToastShort(listBean.getUser_nickname() + "刚刚关注了您哦~");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the destroyed fragment receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

}

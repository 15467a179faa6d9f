/*
 * Lists the topics of one room topic category in a two-column grid and lets the user pick one for
 * the room through HnRoomTopicBiz. initView registers the fragment on the default EventBus, reads
 * the category and room ids, and calls initListener, which sets up reload, the placeholder and
 * paged load-more, each ending in fetchData. A tap on an unselected topic sends one select request
 * at a time, guarded by isCanSelectNext. The "Y" mark on list items changes only in selectTopic,
 * when a "select_room_topic" event arrives. The registration is undone in onDestroy.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hn.library.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnSpacesItemDecoration;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.seldarel.event.HnRoomTopicEventBusBean;
import com.bellenor.pangdaxingqiu.biz.HnRoomTopicBiz;
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomTopicItemAdapter;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题列表.
 */
public class HnLiveRoomTopicListFragment extends HnViewPagerBaseFragment {
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;

    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.loading)
    HnLoadingLayout mLoadLayout;
    /**
     * 数据.
     */
    private List<HnRoomTopicModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * 列表适配器.
     */
    private HnLiveRoomTopicItemAdapter mAdapter;
    /**
     * 分页页码.
     */
    private int mPage = 1;
    /**
     * 直播间话题分类id，用于请求话题.
     */
    private String mCategoryId = "";

    /**
     * 直播间id.
     */
    private String mRoomId = "";
    /**
     * 是否可以选择下一个话题.
     */
    private boolean isCanSelectNext = false;
    /**
     * 点击时间.
     */
    private long mClickTime = 0L;

    /**
     * Created lazily by whichever of fetchData or selectRoomTopic runs first, and shared after
     * that.
     */
    private HnRoomTopicBiz mTopicBiz;

    /**
     * Attaches an empty Bundle; initView reads "id" and "type" from it and falls back to empty
     * strings.
     */
    public static HnLiveRoomTopicListFragment newInstance() {

        Bundle bundle = new Bundle();
        HnLiveRoomTopicListFragment fragment = new HnLiveRoomTopicListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The placeholder is inflated once in initListener and given to the adapter by showEmptyView
     * when the list is empty.
     */
    private View mEmptyLayout;

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.common_layout;
    }

    @Override
    public void initView(
            LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // The registration is checked first because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            // The category id comes from key "id" and the room id from key "type"; selectTopic
            // ignores events while either one is empty.
            mCategoryId = getArguments().getString("id", "");
            mRoomId = getArguments().getString("type", "");
        }
        // Opens the gate for the first topic selection.
        isCanSelectNext = true;
        initListener();
    }

    private void initListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.NONE);
        mRefresh.setPtrHandler(
                new PtrDefaultHandler() {
                    @Override
                    public void onRefreshBegin(PtrFrameLayout frame) {
                        // A refresh starts paging again from page one.
                        mPage = 1;
                        fetchData();
                    }
                });

        //加载页面设置
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mLoadLayout.setEmptyText("暂无数据~");
        mLoadLayout.setOnReloadListener(
                v -> {
                    mLoadLayout.setStatus(HnLoadingLayout.Loading);
                    mPage = 1;
                    fetchData();
                });

        mRecycler.addItemDecoration(
                new HnSpacesItemDecoration(
                        HnDimenUtil.dp2px(mActivity, 6), HnDimenUtil.dp2px(mActivity, 4), false));
        // The grid has two columns, with spacing given in dp and converted to pixels.
        mRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mAdapter = new HnLiveRoomTopicItemAdapter(mData);
        mAdapter.setOnTopicItemClickListener(
                new HnLiveRoomTopicItemAdapter.OnTopicItemClickListener() {
                    @Override
                    public void onItemClick(int position, HnRoomTopicModel.DBean.ListBean mListBean) {
                        // item 点击
                        HnRoomTopicModel.DBean.ListBean modelBean = mData.get(position);
                        // An item already marked "Y" only gets a toast. Otherwise isCanSelectNext
                        // is cleared before the request is sent, so more taps are ignored until
                        // that request's callback sets it back.
                        if ("Y".equals(modelBean.getSelected())) {
                            HnToastUtils.showCenterToast("此话题已选中");
                        } else {
                            if (isCanSelectNext) {
                                isCanSelectNext = false;
                                selectRoomTopic(mData.get(position));
                            }
                        }
                    }
                });
        // Inflated against the recycler's parent with attachToRoot false, so it takes that
        // parent's layout params without being added to it.
        View view =
                LayoutInflater.from(mActivity)
                        .inflate(com.bellenor.pangdaxingqiu.R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mLoading = view.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLoading.setEmptyText(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data));
        mLoading.setStatus(HnLoadingLayout.Empty);
        mEmptyLayout = view;
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more begins when the list scrolls within 6 items of its end; the listener raises
        // mPage before fetching, and requestFail lowers it again.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter
                .getLoadMoreModule()
                .setOnLoadMoreListener(
                        () -> {
                            mPage++;
                            fetchData();
                        });
    }

    private synchronized void selectRoomTopic(HnRoomTopicModel.DBean.ListBean mListBean) {
        if (mTopicBiz == null) {
            mTopicBiz = new HnRoomTopicBiz();
        }

        mTopicBiz.getRoomTopicSelect(mRoomId, mListBean.getRoom_topic_id(), new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String tag, String message, Object data) {
                // If the activity is finishing or the fragment is detached, the callback returns
                // and isCanSelectNext stays false.
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }

                // The list is not changed here; item marks change only in selectTopic.
                if (!TextUtils.isEmpty(message)) {
                    HnToastUtils.showCenterToast(message);
                }

                isCanSelectNext = true;
            }

            @Override
            public void requestFail(String tag, int code, String message) {
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }

                HnToastUtils.showCenterToast(message);
                isCanSelectNext = true;
            }

            @Override
            public void requesting() {

            }
        });
    }

    /**
     * Runs on the main thread, so the changes to mData and the adapter notifications happen on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void selectTopic(HnRoomTopicEventBusBean busBean) {
        if (busBean == null || busBean.getData() == null) {
            return;
        }

        String mEventBusType = busBean.getType();
        switch (mEventBusType) {
            case "select_room_topic":// 选中了某个话题
                // The event is ignored if it lacks a topic, a topic category or a topic id, or if
                // this fragment's category or room id is empty.
                if (busBean.getData().getTopic() == null
                        || TextUtils.isEmpty(busBean.getData().getTopic().getRoom_topic_category_id())
                        || TextUtils.isEmpty(busBean.getData().getTopic().getRoom_topic_id())
                        || TextUtils.isEmpty(mCategoryId)
                        || TextUtils.isEmpty(mRoomId)) {
                    return;
                }

                // Only the fragment with the matching category reacts. Example: with mCategoryId
                // "3", an event for category "3" and topic "12" marks the first item in mData with
                // topic id "12" as "Y", redraws just that row and stops.
                if (mCategoryId.equals(busBean.getData().getTopic().getRoom_topic_category_id())) {
                    if (mData.size() <= 0) {
                        return;
                    }

                    for (int i = 0; i < mData.size(); i++) {
                        // 对列表数据进行设置选中与未选中
                        if (busBean
                                .getData()
                                .getTopic()
                                .getRoom_topic_id()
                                .equals(mData.get(i).getRoom_topic_id())) {
                            mData.get(i).setSelected("Y");

                            if (mAdapter != null) {
                                mAdapter.notifyItemChanged(i);
                            }

                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void fetchData() {
        if (mTopicBiz == null) {
            mTopicBiz = new HnRoomTopicBiz();
        }
        mTopicBiz.getRoomTopicList(mRoomId, mCategoryId, new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String tag, String message, Object data) {
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }

                // The refresh indicator stops before parsing, so it ends on every outcome.
                refreshFinish();

                HnRoomTopicModel mBean = (HnRoomTopicModel) data;
                if (mBean == null || mBean.getD() == null || mBean.getD().getList() == null) {
                    showEmptyView();
                    return;
                }

                // A non-empty list replaces the contents of mData and notifies the adapter.
                // showEmptyView is still called so the loading layout moves to Success.
                if (mBean.getD().getList() != null && mBean.getD().getList().size() > 0) {
                    if (mData.size() > 0) {
                        mData.clear();
                    }
                    mData.addAll(mBean.getD().getList());

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    showEmptyView();
                    // Passes the page number, the constant 20 and the new item count to
                    // HnUiUtils.setRefreshMode.
                    HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void requestFail(String tag, int code, String message) {
                if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                    return;
                }

                refreshFinish();
                // A failed load-more undoes the listener's mPage increment and marks the footer as
                // failed; a failed first page shows the empty state instead.
                if (mPage > 1) {
                    mPage--;
                    if (mAdapter != null) {
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                } else {
                    showEmptyView();
                }
                HnToastUtils.showCenterToast(message);
            }

            @Override
            public void requesting() {

            }
        });
    }

    /**
     * 正常Empty页面显示.
     */
    public synchronized void showEmptyView() {
        // The loading layout always moves to Success first. The placeholder goes in only when
        // mData is empty, after it is detached from any earlier parent, because a View can have
        // only one parent.
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mData == null || mData.size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
        setNetwork(mLoadLayout);
    }

    /**
     * 刷新结束.
     */
    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void gotoTop() {
        super.gotoTop();
        // Scrolls to the top only when the list has items, after the base implementation runs.
        if (mRecycler != null && mData != null && mData.size() > 0) {
            mRecycler.scrollToPosition(0);
        }
    }

    /**
     * 是否可以点击.
     *
     * @return boolean
     */
    private boolean showCanClickTouch() {
        boolean isCanClick = false;
        // Returns true at most once per second and records the time of each accepted call.
        // Example: a call accepted at 5000 ms means a call at 5600 ms returns false and keeps
        // mClickTime at 5000, while a call at 6100 ms returns true.
        if (System.currentTimeMillis() - mClickTime < 1000) {
            isCanClick = false;
        } else {
            mClickTime = System.currentTimeMillis();
            isCanClick = true;
        }
        return isCanClick;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so selectTopic is no longer delivered to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}

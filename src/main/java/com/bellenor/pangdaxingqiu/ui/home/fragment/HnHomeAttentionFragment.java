/*
 * Shows the follow tab as three sections: a horizontal, paged list of followed users who are
 * online, a list of followed rooms, and a "guess you like" list. initView creates HnCommunityBiz
 * and registers this fragment as its request listener. It then sets up pull-to-refresh, the empty
 * views and the three lists, and requests page 1 of the online list. Results come back through
 * requestSuccess and requestFail, keyed by the flag strings "HomeFollow" and "HomeFollowOnline",
 * which fill the adapters; setEmptyView then shows or hides each section and the no-follow
 * placeholder. mPage is shared by load-more, refresh and both callbacks, and mClickTime throttles
 * taps across all three lists.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreNoView;
import com.seldarel.model.HnHomeFollowModel;
import com.seldarel.model.HnHomeFollowOnlineModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnCommunityBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeAttentionAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeGuessYouLikeAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomePartyingAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;

/**
 * @描述 关注
 */
public class HnHomeAttentionFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    /**
     * Pulling this container calls onRefreshBegin, which reloads both the follow list and page 1
     * of the online list.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.tvLiving)
    TextView tvLiving;

    @BindView(R.id.tvPartying)
    TextView tvPartying;

    @BindView(R.id.rvLiving)
    RecyclerView rvLiving;

    @BindView(R.id.rvPartying)
    RecyclerView rvPartying;

    @BindView(R.id.rvGuessYouLike)
    RecyclerView rvGuessYouLike;

    @BindView(R.id.llEmptyNoFollow)
    LinearLayout llEmptyNoFollow;

    /**
     * Page-level loading state: set to Loading in initView and to Success on the first callback of
     * either request, whether it succeeds or fails.
     */
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadingLayout;

    @BindView(R.id.tvGuessYouLike)
    TextView tvGuessYouLike;

    //正在开播
    private HnHomeAttentionAdapter mLiveAdapter;
    /**
     * Filled from follow_room of the "HomeFollow" response; setEmptyView reads its data size to
     * show or hide the rooms section.
     */
    private HnHomePartyingAdapter mPartyAdapter;
    /**
     * Filled from guess_you_like of the "HomeFollow" response.
     */
    private HnHomeGuessYouLikeAdapter mGuessAdapter;
    /**
     * Sends both network requests; their results arrive in requestSuccess and requestFail because
     * this fragment is set as its listener in initView.
     */
    private HnCommunityBiz mCommunityBiz;
    /**
     * The three empty views are inflated once in initEmptyView and reused; each must exist before
     * its adapter is built, because the init methods pass them to setEmptyView.
     */
    private View mLiveEmptyLayout;
    private View mPartyEmptyLayout;
    private View mGuessEmptyLayout;

    // 数据

    private ArrayList<HnHomeFollowOnlineModel.DBean.ListBean> mLiveList = new ArrayList<>();
    /**
     * Page of the online list, starting at 1: load-more increments it, refresh resets it to 1, and
     * a failed load-more decrements it; requestSuccess reads it to choose between clearing and
     * appending.
     */
    private int mPage = 1;
    /**
     * Time in ms of the last accepted tap, shared by all three lists, so one tap blocks taps in
     * every list for 1000 ms; starting at 0 lets the first tap through.
     */
    private long mClickTime = 0;

    /**
     * No arguments are set, so initView itself does not request the follow list.
     */
    public static HnHomeAttentionFragment newInstance() {
        return new HnHomeAttentionFragment();
    }

    /**
     * Any non-empty value stored under "isFromMessage" makes initView request the follow list at
     * once.
     */
    public static HnHomeAttentionFragment newInstance(String isFromMessage) {
        Bundle args = new Bundle();
        args.putString("isFromMessage", isFromMessage);
        HnHomeAttentionFragment fragment = new HnHomeAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_attention;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The loading state is shown before any request is sent, and the biz object is created
        // first because the refresh handler and the list setup both use it.
        mLoadingLayout.setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        mCommunityBiz = new HnCommunityBiz(mActivity);
        mCommunityBiz.setBaseRequestStateListener(this);
        initRefresh();
        // Must run before initAttentionRv, since the list setup attaches these empty views to the
        // adapters.
        initEmptyView();
        initAttentionRv();
        // Both getArguments() and an empty or missing string are checked, so a fragment made with
        // the no-argument newInstance skips this request.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("isFromMessage"))) {
            fetchData();
        }
    }

    /**
     * Builds all three adapters before the first request, so the callback never finds mLiveAdapter
     * null; the request uses mPage, still 1 here.
     */
    private void initAttentionRv() {
        // 初始化列表
        initLiveRv();
        initPartyRv();
        initGuessRv();
        // 获取网络数据
        getHomeFollowOnliveList();
    }

    private void initGuessRv() {
        rvGuessYouLike.setHasFixedSize(true);
        // Vertical layout with horizontal scrolling turned off; with nested scrolling off as well,
        // the rows move with the outer page.
        final HnLinearLayoutManager manager = new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        rvGuessYouLike.setLayoutManager(manager);
        mGuessAdapter = new HnHomeGuessYouLikeAdapter(new ArrayList<>());
        rvGuessYouLike.setAdapter(mGuessAdapter);
        rvGuessYouLike.setNestedScrollingEnabled(false);
        mGuessAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!showCanClickTouch())
                    return;
                // Opens the room of the tapped item by its room id; the other arguments are fixed
                // values.
                HnRoomEnterActivity.luncher(mActivity, mGuessAdapter.getData().get(position).getRoom_id(), false, "0", "");
            }
        });
    }

    private synchronized void showGuessEmptyView() {
        // When the list is empty, the shared empty view is first removed from any current parent,
        // because Android refuses to add a view that already has a parent.
        if (mGuessAdapter.getData().size() < 1 && mGuessAdapter != null && mGuessEmptyLayout != null) {
            if (mGuessEmptyLayout.getParent() != null) {
                ((ViewGroup) mGuessEmptyLayout.getParent()).removeView(mGuessEmptyLayout);
            }
            mGuessAdapter.setEmptyView(mGuessEmptyLayout);
        }
    }

    /**
     * 初始化房间列表
     */
    private void initPartyRv() {
        mPartyAdapter = new HnHomePartyingAdapter(new ArrayList<>());
        mPartyAdapter.setEmptyView(mPartyEmptyLayout);
        // Vertical scrolling is turned off, so this list does not scroll itself and moves with the
        // outer page.
        final HnLinearLayoutManager manager = new HnLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvPartying.setLayoutManager(manager);
        rvPartying.setAdapter(mPartyAdapter);
        rvPartying.setNestedScrollingEnabled(false);
        mPartyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!showCanClickTouch())
                    return;
                HnRoomEnterActivity.luncher(mActivity, mPartyAdapter.getData().get(position).getRoom_id(), false, "0", "");
            }
        });
    }

    private synchronized void showPartyEmptyView() {
        if (mPartyAdapter.getData().size() < 1 && mPartyAdapter != null && mPartyEmptyLayout != null) {
            if (mPartyEmptyLayout.getParent() != null) {
                ((ViewGroup) mPartyEmptyLayout.getParent()).removeView(mPartyEmptyLayout);
            }
            mPartyAdapter.setEmptyView(mPartyEmptyLayout);
        }
    }

    /**
     * 初始化房间列表
     */
    private void initLiveRv() {
        // The adapter wraps mLiveList directly, so requestSuccess edits mLiveList and calls
        // notifyDataSetChanged instead of handing over a new list.
        mLiveAdapter = new HnHomeAttentionAdapter(mLiveList);
        final HnLinearLayoutManager manager = new HnLinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLiveAdapter.setEmptyView(mLiveEmptyLayout);
        // 加载更多
        mLiveAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreNoView());
        // Load-more starts when the user scrolls to within 3 items of the end of the live list.
        mLiveAdapter.getLoadMoreModule().setPreLoadNumber(3);
        mLiveAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is advanced before the request; if it fails, requestFail moves it back, so
            // page 2 failing returns mPage to 1.
            mPage++;
            getHomeFollowOnliveList();
        });
        rvLiving.setLayoutManager(manager);
        rvLiving.setAdapter(mLiveAdapter);
        rvLiving.setNestedScrollingEnabled(false);
        mLiveAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!showCanClickTouch()) {
                return;
            }
            // Guards against a tap that arrives after the data has shrunk.
            if (position < mLiveAdapter.getData().size()) {
                // Only the category "user" opens the user's home page; any other value, including
                // null, enters the room given by user_enter_room_id.
                if ("user".equals(mLiveAdapter.getData().get(position).getUser_category())) {
                    HnUserHomeActivity.luncher(mActivity, mLiveAdapter.getData().get(position).getUser_id());
                } else {
                    HnRoomEnterActivity.luncher(mActivity, mLiveAdapter.getData().get(position).getUser_enter_room_id(),
                            false, "0", "");
                }
            }
        });
    }

    private synchronized void showLiveEmptyView() {
        if (mLiveAdapter.getData().size() < 1 && mLiveAdapter != null && mLiveEmptyLayout != null) {
            if (mLiveEmptyLayout.getParent() != null) {
                ((ViewGroup) mLiveEmptyLayout.getParent()).removeView(mLiveEmptyLayout);
            }
            mLiveAdapter.setEmptyView(mLiveEmptyLayout);
        }
    }

    private void initRefresh() {
        // Horizontal drags, such as those on the horizontal live list, are not taken as a pull;
        // only refresh mode is used and the footer is hidden.
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.hideFooterView();
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout refreshView) {
                // mPage is reset before the online request is sent, so its success handler clears
                // the old live items instead of appending page 1 after them.
                fetchData();
                mPage = 1;
                getHomeFollowOnliveList();
            }
        });
    }

    @Override
    public void fetchData() {
        mCommunityBiz.getHomeFollowList();
    }

    private void getHomeFollowOnliveList() {
        mCommunityBiz.getHomeAttentionOnlineList(mPage);
    }

    /**
     * Re-attaches the empty views of the rooms and guess lists, not the live list, and ends any
     * running refresh.
     */
    private void showEmptyView() {
        showPartyEmptyView();
        showGuessEmptyView();
        refreshComplete();
    }

    public void refreshComplete() {
        // mRefresh is null once the view binding has been cleared, and a callback can still arrive
        // after that.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @Override
    public void requestSuccess(String flag, String msg, Object obj) {
        try {
            // Nothing happens when mActivity or mCommunityBiz is null.
            if (mActivity == null || mCommunityBiz == null) {
                return;
            }
            if (mLoadingLayout != null) {
                mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            }
            if ("HomeFollow".equals(flag)) {
                HnHomeFollowModel model = (HnHomeFollowModel) obj;
                mActivity.closeRefresh(mRefresh);
                if (model != null && model.getD() != null) {
                    HnHomeFollowModel.DBean data = model.getD();
                    // 推荐数据
                    if (!data.isUserHaveFollow()) {
                        if (data.getGuess_you_like() != null && data.getGuess_you_like().size() > 0) {
                            mGuessAdapter.setNewData(data.getGuess_you_like());
                            setGuessVisible(true);
                        } else {
                            setGuessVisible(false);
                        }
                        if (data.getFollow_room() != null && data.getFollow_room().size() > 0) {
                            mPartyAdapter.setNewData(data.getFollow_room());
                        }
                        setEmptyView();
                        return;
                    }
                    // A user with follows: the guess section is shown even if the list is empty,
                    // and guess data is kept when the response has none.
                    setGuessVisible(true);
                    // The old rooms are cleared first, so an empty follow_room leaves a data size
                    // of 0 for setEmptyView to read.
                    mPartyAdapter.getData().clear();
                    if (data.getFollow_room() != null && data.getFollow_room().size() > 0) {
                        mPartyAdapter.setList(data.getFollow_room());
                    }
                    if (data.getGuess_you_like() != null && data.getGuess_you_like().size() > 0) {
                        mGuessAdapter.setList(data.getGuess_you_like());
                    }
                    setEmptyView();
                }
                // Also reached when the model or its data is null, so the empty views are restored
                // and the refresh ends in that case too.
                showEmptyView();
            } else if ("HomeFollowOnline".equals(flag)) {
                HnHomeFollowOnlineModel model = (HnHomeFollowOnlineModel) obj;
                // A missing or empty page ends handling here. On page 1 the live items are cleared;
                // on later pages load-more is ended.
                if (model == null || model.getD() == null || model.getD().getList() == null || model.getD().getList().size() <= 0) {
                    if (mPage == 1) {
                        mLiveList.clear();
                        mLiveAdapter.notifyDataSetChanged();
                    } else {
                        mLiveAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    setEmptyView();
                    return;
                }
                // Page 1 replaces the live items and later pages append to them; for example, 5
                // items on page 1 plus 5 on page 2 give 10. loadMoreComplete lets the next
                // load-more start.
                if (mLiveAdapter != null) {
                    if (mPage == 1) {
                        mLiveList.clear();
                    }
                    mLiveList.addAll(model.getD().getList());
                    mLiveAdapter.notifyDataSetChanged();
                    mLiveAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The rooms and live sections are each shown only when their adapter holds data. The no-follow
     * placeholder appears only when both are empty, for example 0 rooms and 0 live items; 0 rooms
     * and 2 live items hide the rooms section and the placeholder. The guess list plays no part.
     */
    private void setEmptyView() {
        if (mPartyAdapter != null && mLiveAdapter != null) {
            if (mPartyAdapter.getData().size() <= 0) {
                setPartyVisible(false);
            } else {
                setPartyVisible(true);
            }
            if (mLiveAdapter.getData().size() <= 0) {
                setLiveVisible(false);
            } else {
                setLiveVisible(true);
            }
            if (mPartyAdapter.getData().size() <= 0 && mLiveAdapter.getData().size() <= 0) {
                llEmptyNoFollow.setVisibility(View.VISIBLE);
            } else {
                llEmptyNoFollow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No progress is shown while a request runs.
     */
    @Override
    public void requesting() {

    }

    @Override
    public void requestFail(String flag, int errCode, String msg) {
        if (mActivity == null || mCommunityBiz == null) {
            return;
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }
        // The follow and online flags end the refresh; a failed load-more restores the page number.
        // The two community flags get a toast and, for the list flag, the end of the refresh. For
        // any other flag, only the loading layout is reset.
        if ("HomeFollow".equals(flag)) {
            mActivity.closeRefresh(mRefresh);
            showEmptyView();
        } else if ("HomeFollowOnline".equals(flag)) {
            mActivity.closeRefresh(mRefresh);
            // Only a failed load-more, page 2 or higher, rolls back; for example, a failed page 3
            // sets mPage to 2, so the next load-more asks for page 3 again. A failure on page 1
            // leaves it unchanged.
            if (mPage > 1) {
                mPage--;
                mLiveAdapter.getLoadMoreModule().loadMoreFail();
            }
        } else if ("Commnunity_List".equals(flag)) {
            mActivity.closeRefresh(mRefresh);
            showEmptyView();
            HnToastUtils.showToastShort(msg);
        } else if ("Commnunity_Zan".equals(flag)) {
            HnToastUtils.showToastShort(msg);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            pageResume();
        } else {
            pagePause();
        }
    }

    /**
     * 空布局
     */
    private void initEmptyView() {
        // Each list gets its own instance of the same layout, inflated with no parent, because one
        // view can be the empty view of only one list. The live list has its own empty text; the
        // other two use the now_no_data string.
        mLiveEmptyLayout = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, null);
        HnLoadingLayout loadingLayout = mLiveEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mLiveEmptyLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        loadingLayout.setEmptyImage(R.drawable.icon_def_empty)
                .setEmptyText("还没有主播开播哦~")
        ;
        loadingLayout.setStatus(HnLoadingLayout.Empty);
        mPartyEmptyLayout = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, null);
        HnLoadingLayout loadingLayout1 = mPartyEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mPartyEmptyLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        loadingLayout1.setEmptyImage(R.drawable.icon_def_empty)
                .setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        ;
        loadingLayout1.setStatus(HnLoadingLayout.Empty);
        mGuessEmptyLayout = mActivity.getLayoutInflater().inflate(R.layout.empty_data_layout, null);
        HnLoadingLayout loadingLayout2 = mGuessEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mGuessEmptyLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        loadingLayout2.setEmptyImage(R.drawable.icon_def_empty)
                .setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        ;
        loadingLayout2.setStatus(HnLoadingLayout.Empty);
    }

    /**
     * Has no body here; it is called when the tab becomes visible.
     */
    public void pageResume() {
    }

    public void pagePause() {
    }

    /**
     * Each section's title and list are shown or hidden together, with GONE so that a hidden
     * section takes no space.
     */
    private void setLiveVisible(boolean visible) {
        tvLiving.setVisibility(visible ? View.VISIBLE : View.GONE);
        rvLiving.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPartyVisible(boolean visible) {
        tvPartying.setVisibility(visible ? View.VISIBLE : View.GONE);
        rvPartying.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setGuessVisible(boolean visible) {
        tvGuessYouLike.setVisibility(visible ? View.VISIBLE : View.GONE);
        rvGuessYouLike.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean showCanClickTouch() {
        // Only accepted taps reset the time. For example, a tap accepted at t=5000 causes one at
        // 5600 to be rejected and one at 6100 to be accepted, since 6100−5000=1100 is not less
        // than 1000.
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }
}

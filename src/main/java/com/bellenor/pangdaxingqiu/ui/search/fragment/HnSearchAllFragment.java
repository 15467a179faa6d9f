/*
 * Shows a combined search result page with four sections: users, skill users, rooms and post tags.
 * All four are filled from one request to /app/basic/search with type 0 and page 1. The keyword
 * comes first from the "id" argument and later from HnSearchEvent messages on EventBus;
 * getSearchData passes it to the three highlighting adapters and then calls getSearch. The reply
 * replaces the contents of the four lists and shows or hides each section's header, list and
 * divider, after which showEmptyView picks the loading layout's success or empty state.
 * mWaitSearch holds back a search whose keyword arrived with a nonzero position until this
 * fragment becomes visible.
 */
package com.bellenor.pangdaxingqiu.ui.search.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.FlowLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnSpacesFlowDecoration;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.event.HnSearchEvent;
import com.seldarel.model.HnHomeCateRoomModel;
import com.seldarel.model.HnSearchModel;
import com.seldarel.model.HnSkillUserListModel;
import com.seldarel.model.HnUserListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityTipActivity;
import com.bellenor.pangdaxingqiu.ui.search.activity.HnSearchResultActivity;
import com.bellenor.pangdaxingqiu.ui.search.adapter.HnSearchRoomAdapter;
import com.bellenor.pangdaxingqiu.ui.search.adapter.HnSearchSkillAdapter;
import com.bellenor.pangdaxingqiu.ui.search.adapter.HnSearchUserAdapter;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HnSearchAllFragment extends HnViewPagerBaseFragment {

    /**
     * HnSearchAllFragment_ViewBinding fills these view fields when the layout is bound and sets
     * them back to null on unbind.
     */
    @BindView(R.id.mRecyclerUser)
    HnMeaRecyclerView mRecyclerUser;
    @BindView(R.id.mRecyclerSkill)
    HnMeaRecyclerView mRecyclerSkill;
    @BindView(R.id.mRecyclerRoom)
    HnMeaRecyclerView mRecyclerRoom;
    @BindView(R.id.mRecyclerTip)
    HnMeaRecyclerView mRecyclerTip;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.daliwangluo.voiceapp.R.id.mLoading)
    HnLoadingLayout mLoadLayout;
    @BindView(R.id.mRlUser)
    RelativeLayout mRlUser;
    @BindView(R.id.mLineUser)
    View mLineUser;
    @BindView(R.id.mRlSkill)
    RelativeLayout mRlSkill;
    @BindView(R.id.mLineSkill)
    View mLineSkill;
    @BindView(R.id.mRlRoom)
    RelativeLayout mRlRoom;
    @BindView(R.id.mLineRoom)
    View mLineRoom;
    @BindView(R.id.mRlTip)
    RelativeLayout mRlTip;

    private HnSearchUserAdapter mUserAdapter;
    private HnSearchSkillAdapter mSkillAdapter;
    private HnSearchRoomAdapter mRoomAdapter;
    private CommRecyclerAdapter mTipAdapter;
    /**
     * Backing lists for the four sections, cleared and refilled in place by getSearch. The tag
     * adapter reads mTipData directly, and showEmptyView checks all four to decide the empty
     * state.
     */
    private List<HnUserListModel.DBean.ListBean> mUserData = new ArrayList<>();
    private List<HnHomeCateRoomModel.DBean.ListBean> mRoomData = new ArrayList<>();
    private List<HnSkillUserListModel.DBean.ListBean> mSkillData = new ArrayList<>();
    private List<HnSearchModel.DBean.PostsBean> mTipData = new ArrayList<>();
    /**
     * True while a keyword received through searchKey has not been searched yet. getSearchData
     * resets it, and setUserVisibleHint runs the pending search when the page is shown.
     */
    private boolean mWaitSearch = false;


    /**
     * Creates the fragment with no arguments. initView reads the keyword from the "id" argument,
     * so a bundle holding it must be set before the view is built; otherwise getArguments()
     * returns null.
     */
    public static HnSearchAllFragment getInstance() {
        return new HnSearchAllFragment();
    }


    /**
     * Current keyword, sent as the request parameter and used for highlighting. searchKey replaces
     * it only with a non-empty key.
     */
    private String mSearchKey;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard stops a rebuilt view of the same instance from registering twice, which
        // EventBus rejects with an exception. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSearchKey = getArguments().getString("id");
        // The adapters must exist before initListener attaches click listeners to them.
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // Vertical scrolling is switched off for each section list, so the list never scrolls its
        // own rows.
        mRecyclerUser.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mUserAdapter = new HnSearchUserAdapter(mUserData);
        mRecyclerUser.setHasFixedSize(true);
        mRecyclerUser.setAdapter(mUserAdapter);

        mRecyclerSkill.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mSkillAdapter = new HnSearchSkillAdapter(mSkillData);
        mRecyclerSkill.setHasFixedSize(true);
        mRecyclerSkill.setAdapter(mSkillAdapter);

        mRecyclerRoom.setLayoutManager(new HnLinearLayoutManager(mActivity, 1, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRoomAdapter = new HnSearchRoomAdapter(mRoomData);
        mRecyclerRoom.setHasFixedSize(true);
        mRecyclerRoom.setAdapter(mRoomAdapter);

        mRecyclerTip.setLayoutManager(new FlowLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Tags are laid out in a flow with 12 dp and 16 dp spacing, converted to pixels for the
        // screen's density.
        mRecyclerTip.addItemDecoration(new HnSpacesFlowDecoration(HnDimenUtil.dp2px(getActivity(), 12), HnDimenUtil.dp2px(getActivity(), 16)));
        mTipAdapter = new CommRecyclerAdapter() {

            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Skips positions past the end of the list; getItemCount below also bounds them.
                if (position >= mTipData.size())
                    return;
                holder.getView(R.id.mTvSelectTip).setSelected(true);
                // Empty tag text returns before any text is set, so the view's text is left as it
                // was.
                if (TextUtils.isEmpty(mTipData.get(position).getShort_posts_tag_text())) {
                    return;
                }
                // Example: tag "catfood" and key "food" give index 3, so the shown "#catfood" is
                // colored from 4 to 8, which is exactly "food". With no match, index is -1 and the
                // tag is shown plain with its "#".
                int index = mTipData.get(position).getShort_posts_tag_text().indexOf(mSearchKey);
                if (index > -1) {
                    // Highlight the keyword; offset by one for the leading "#"
                    SpannableString spanStr = new SpannableString("#" + mTipData.get(position).getShort_posts_tag_text());
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6B64"));
                    spanStr.setSpan(span, index + 1, index + 1 + mSearchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setTextViewText(R.id.mTvSelectTip, spanStr);
                } else {
                    holder.setTextViewText(R.id.mTvSelectTip, "#" + mTipData.get(position).getShort_posts_tag_text());
                }
            }


            @Override
            protected int getLayoutID(int position) {
                return R.layout.adapter_community_publish_tip;
            }

            @Override
            public int getItemCount() {
                // The count comes straight from mTipData, so the tag list shows whatever getSearch
                // last put there.
                return mTipData.size();
            }
        };
        mRecyclerTip.setHasFixedSize(true);
        mRecyclerTip.setAdapter(mTipAdapter);
    }

    private void initListener() {
        // Only pull-down refresh is enabled; every request asks for page 1 and nothing loads
        // further pages.
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // Starts in the loading state; showEmptyView later switches it to success or empty.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // Reload from the loading layout and pull-to-refresh both rerun the search for the current
        // keyword.
        mLoadLayout.setOnReloadListener(v -> {
            getSearchData();
        });

        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getSearchData();
            }
        });
        // A row click opens the user's home page. The size check skips a position that no longer
        // exists in the list.
        mUserAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (position >= mUserData.size()) {
                return;
            }
            HnUserHomeActivity.luncher(mActivity,
                    mUserData.get(position).getUser_id());
        });
        mSkillAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position >= mSkillData.size()) {
                    return;
                }
                HnUserHomeActivity.luncher(mActivity,
                        mSkillData.get(position).getUser_id());
            }
        });
        // A tag click opens the tag's page, passing its id and text.
        mTipAdapter.setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mTipData.size()) {
                    return;
                }
                HnCommunityTipActivity.luncher(mActivity, mTipData.get(position).getShort_posts_tag_id(), mTipData.get(position).getShort_posts_tag_text());
            }
        });
    }


    @Override
    public void fetchData() {
        getSearchData();
    }

    private void getSearchData() {
        // Clears the pending flag first, so setUserVisibleHint does not start the same search
        // again.
        mWaitSearch = false;
        // The null checks let this run before initAdapter has created the adapters.
        if (mUserAdapter != null) {
            mUserAdapter.setKeyword(mSearchKey);
        }
        if (mSkillAdapter != null) {
            mSkillAdapter.setKeyword(mSearchKey);
        }
        if (mRoomAdapter != null) {
            mRoomAdapter.setKeyword(mSearchKey);
        }
        getSearch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKey(HnSearchEvent event) {
        if (!TextUtils.isEmpty(event.getKey())) {
            mSearchKey = event.getKey();
            mWaitSearch = true;
            if (event.getPosition() == 0) {
                getSearchData();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a deferred search when the page becomes visible with a keyword still pending.
        if (isVisibleToUser && mWaitSearch) {
            getSearchData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * First sets success, then switches to empty only when all four lists are empty. If any one
     * section holds results, the page stays in the success state.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if (mUserData.size() < 1 && mRoomData.size() < 1 && mSkillData.size() < 1 && mTipData.size() < 1) {
            setLoadViewState(HnLoadingLayout.Empty, mLoadLayout);
        }
        setNetwork(mLoadLayout);
    }

    protected void refreshFinish() {
        // mRefresh is null after unbind, so a reply arriving later skips it.
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    @OnClick({R.id.mTvMoreUser, R.id.mTvMoreSkill, R.id.mTvMoreRoom, R.id.mTvMoreTip})
    public void onViewClicked(View view) {
        // Works only inside HnSearchResultActivity, where the More buttons for users, skills,
        // rooms and tags select pager pages 1 to 4 in that order. In any other host, the click
        // does nothing.
        if (getActivity() instanceof HnSearchResultActivity) {
            switch (view.getId()) {
                case R.id.mTvMoreUser:
                    ((HnSearchResultActivity) getActivity()).setCurrentItem(1);
                    break;
                case R.id.mTvMoreSkill:
                    ((HnSearchResultActivity) getActivity()).setCurrentItem(2);
                    break;
                case R.id.mTvMoreRoom:
                    ((HnSearchResultActivity) getActivity()).setCurrentItem(3);
                    break;
                case R.id.mTvMoreTip:
                    ((HnSearchResultActivity) getActivity()).setCurrentItem(4);
                    break;
            }
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_search_all;
    }


    private void getSearch() {
        // One multipart POST returns all four sections. Type 0 and page 1 are sent as strings.
        OkGo.<HnSearchModel>post(NetConstant.setHttpUrl("/app/basic/search"))
                .params("type", "0")
                .params("keyword", mSearchKey)
                .params("page", "1")
                .isMultipart(true)
                .execute(new JsonCallback<HnSearchModel>() {
                    @Override
                    public void onRequestSuccess(HnSearchModel hnApiModel, String msg) {
                        // A reply that arrives after the fragment has left its activity is dropped
                        // before any view is touched.
                        if (getActivity() == null) {
                            return;
                        }
                        refreshFinish();
                        // A null body or null d skips the refill and goes straight to
                        // showEmptyView, so earlier results stay.
                        if (hnApiModel != null && hnApiModel.getD() != null) {
                            // Each section follows the same steps. If the reply has items, the
                            // list is cleared, refilled and notified, and the section is shown.
                            // Otherwise the header, list and divider are hidden and the list is
                            // not notified. The tag section has no divider.
                            mUserData.clear();
                            if (hnApiModel.getD().getUser() != null && hnApiModel.getD().getUser().size() > 0) {
                                mUserData.addAll(hnApiModel.getD().getUser());
                                mUserAdapter.notifyDataSetChanged();
                                mRlUser.setVisibility(View.VISIBLE);
                                mRecyclerUser.setVisibility(View.VISIBLE);
                                mLineUser.setVisibility(View.VISIBLE);
                            } else {
                                mRlUser.setVisibility(View.GONE);
                                mRecyclerUser.setVisibility(View.GONE);
                                mLineUser.setVisibility(View.GONE);
                            }
                            mRoomData.clear();
                            if (hnApiModel.getD().getRoom() != null && hnApiModel.getD().getRoom().size() > 0) {
                                mRoomData.addAll(hnApiModel.getD().getRoom());
                                mRoomAdapter.notifyDataSetChanged();
                                mRlRoom.setVisibility(View.VISIBLE);
                                mRecyclerRoom.setVisibility(View.VISIBLE);
                                mLineRoom.setVisibility(View.VISIBLE);
                            } else {
                                mRlRoom.setVisibility(View.GONE);
                                mRecyclerRoom.setVisibility(View.GONE);
                                mLineRoom.setVisibility(View.GONE);
                            }
                            mSkillData.clear();
                            if (hnApiModel.getD().getTechnician() != null && hnApiModel.getD().getTechnician().size() > 0) {
                                mSkillData.addAll(hnApiModel.getD().getTechnician());
                                mSkillAdapter.notifyDataSetChanged();
                                mRlSkill.setVisibility(View.VISIBLE);
                                mRecyclerSkill.setVisibility(View.VISIBLE);
                                mLineSkill.setVisibility(View.VISIBLE);
                            } else {
                                mRlSkill.setVisibility(View.GONE);
                                mRecyclerSkill.setVisibility(View.GONE);
                                mLineSkill.setVisibility(View.GONE);
                            }
                            mTipData.clear();
                            if (hnApiModel.getD().getPosts() != null && hnApiModel.getD().getPosts().size() > 0) {
                                mTipData.addAll(hnApiModel.getD().getPosts());
                                mTipAdapter.notifyDataSetChanged();
                                mRlTip.setVisibility(View.VISIBLE);
                                mRecyclerTip.setVisibility(View.VISIBLE);
                            } else {
                                mRlTip.setVisibility(View.GONE);
                                mRecyclerTip.setVisibility(View.GONE);
                            }
                            // Called after all four lists are refilled, so its emptiness test sees
                            // the new results.
                            showEmptyView();
                        } else {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        // On failure, shows the server message, stops the refresh spinner and
                        // leaves the lists untouched. Earlier results therefore remain, and the
                        // empty state appears only if the lists were already empty.
                        if (getActivity() == null) {
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                        refreshFinish();
                        showEmptyView();
                    }
                });
    }
}

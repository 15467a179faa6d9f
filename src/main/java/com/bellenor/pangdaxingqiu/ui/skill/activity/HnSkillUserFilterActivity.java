/*
 * Shows a paged list of skill users for one category under a drop-down menu with three panels:
 * sort order, sex, and a panel with an online toggle and price ranges. onCreateNew reads the
 * category from the intent, builds the panels and the content list, then asks HnSkillBiz for the
 * filter options, whose reply fills the price grid. Picking a sort or sex option, pressing reset
 * or pressing Sure sets mPage to 1 and calls getInitData. getInitData turns the selection index
 * fields, shared by the adapters' bind code and the click handlers, into a list request.
 * requestSuccess and requestFail route replies by their type string.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.base.adapter.OnItemClickListener;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesItemDecoration;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.hn.library.view.DropDownMenu;
import com.hn.library.view.edit.HnSkinTextView;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnSkillFilterModel;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillCateUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnSkillUserFilterActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Category id read from the intent and passed with every list request.
     */
    private String mCateId;
    private HnSkillBiz mSkillBiz;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private RecyclerView mRecycler;
    private PtrClassicFrameLayout mRefresh;
    /**
     * Tab titles, index-aligned with mPopupViews; entries 0 and 1 are also restored as tab text
     * when the first sort or sex option is picked.
     */
    private List<String> mHeaders = new ArrayList<>();
    private CommRecyclerAdapter mCompositeAdapter, mSexAdapter, mPriceAdapter;
    private List<HnTabCateBean> mCompositeData = new ArrayList<>();
    private List<HnTabCateBean> mSexData = new ArrayList<>();
    /**
     * Panel views, in the same order as mHeaders, because DropDownMenu pairs them by index.
     */
    private List<View> mPopupViews = new ArrayList<>();
    /**
     * Empty until the filter reply arrives, so the price grid shows nothing before then.
     */
    private List<HnSkillFilterModel.DBean.PriceBean> mPriceData = new ArrayList<>();
    private RecyclerView mCompositeRecycler, mSexRecycler, mRecyclerPrice;
    private HnLoadingLayout mLoadLayout;
    private SuperTextView mTvOnline;
    private TextView mTvReset, mTvSure;

    /**
     * Composite and sex start at 0, the first option ("default" and "all"); a price index of -1
     * means no range is chosen, and getInitData then sends -1 for both bounds.
     */
    private int mCompositeSelectPos = 0, mSexSelectPos = 0, mPriceSelectPos = -1;
    /**
     * Sent to the server as "Y" or "N".
     */
    private boolean mOnlineSelect = false;

    /**
     * Backing list shared with mAdapter: a page-1 reply replaces its contents and later pages
     * append to it.
     */
    private List<HnSkillUserListModel.DBean.ListBean> mData = new ArrayList<>();
    /**
     * 1-based page number; refresh, reload and filter changes set it to 1, load-more increments
     * it.
     */
    private int mPage = 1;
    private HnSkillCateUserAdapter mAdapter;
    private View mEmptyLayout;

    /**
     * Puts the "cateId" and "cateName" extras that onCreateNew reads back.
     */
    public static void luncher(Activity mActivity,String cateId,String cateName) {
        mActivity.startActivity(new Intent(mActivity,HnSkillUserFilterActivity.class)
                .putExtra("cateId",cateId).putExtra("cateName",cateName));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_user_filter;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mCateId=getIntent().getStringExtra("cateId");
        setTitle(getIntent().getStringExtra("cateName"));
        setShowBack(true);
        mSkillBiz = new HnSkillBiz(this);
        // The listener is set before any request so that every reply reaches requestSuccess or
        // requestFail.
        mSkillBiz.setListener(this);

        // Builds the panels and adapters before the filter request, so mPriceAdapter exists when
        // the price reply is applied.
        initPopupView();

        mSkillBiz.getSkillFilter();
    }

    /**
     * Fills the sort and sex option lists, creates the three panel adapters and views, and hands
     * them with the content view to mDropDownMenu; each HnTabCateBean id is what a request sends,
     * and its name is what the row shows.
     */
    private void initPopupView() {
        mHeaders.clear();
        mHeaders.add("综合排序");
        mHeaders.add("不限性别");
        mHeaders.add("筛选");

        mCompositeData.clear();
        // First argument is the id sent in the request, second is the label shown in the row and
        // tab.
        mCompositeData.add(new HnTabCateBean("default", "综合排序"));
        mCompositeData.add(new HnTabCateBean("low_price", "低价优先"));
        mCompositeData.add(new HnTabCateBean("new", "最新达人"));

        mSexData.clear();
        mSexData.add(new HnTabCateBean("all", "不限性别"));
        mSexData.add(new HnTabCateBean("male", "只看男生"));
        mSexData.add(new HnTabCateBean("female", "只看女生"));

        mCompositeAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                // Guards against a position past the list, so get() cannot throw while binding.
                if (position >= mCompositeData.size()) {
                    return;
                }

                HnSkinTextView mTvOption = holder.getView(R.id.mTvOption);
                mTvOption.setText(mCompositeData.get(position).getName());
                // Recycled row views keep old state, so both branches set the selected flag and
                // the drawable explicitly.
                if (mCompositeSelectPos == position) {
                    mTvOption.setSelected(true);
                    mTvOption.setRightDrawable(R.drawable.drop_down_checked);
                } else {
                    mTvOption.setSelected(false);
                    mTvOption.setRightDrawable(0);
                }
                // Only the last row hides its divider line.
                if (position == mCompositeData.size() -1) {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getItemCount() {
                return mCompositeData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_filter_item_text;
            }
        };

        mSexAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mSexData.size()) {
                    return;
                }

                HnSkinTextView mTvOption = holder.getView(R.id.mTvOption);
                mTvOption.setText(mSexData.get(position).getName());
                if (mSexSelectPos == position) {
                    mTvOption.setSelected(true);
                    mTvOption.setRightDrawable(R.drawable.drop_down_checked);
                } else {
                    mTvOption.setSelected(false);
                    mTvOption.setRightDrawable(0);
                }
                if (position == mSexData.size() -1) {
                    holder.getView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getItemCount() {
                return mSexData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_filter_item_text;
            }
        };

        mPriceAdapter = new CommRecyclerAdapter() {
            @Override
            protected void onBindView(BaseViewHolder holder, int position) {
                if (position >= mPriceData.size()) {
                    return;
                }

                SuperTextView mTvPrice = holder.getView(R.id.mTvPrice);
                // A max of 0 marks an open-ended range: PriceBean(6, 10) shows "6-10", while
                // PriceBean(20, 0) shows "20-以上".
                mTvPrice.setText(mPriceData.get(position).getMin() + "-" + (mPriceData.get(position).getMax() == 0 ? "以上" : mPriceData.get(position).getMax()));
                // Only the chosen range gets the main text color and the translucent fill; all
                // other cells are reset to grey.
                if (mPriceSelectPos == position) {
                    mTvPrice.setTextColor(ContextCompat.getColor(HnSkillUserFilterActivity.this, R.color.comm_text_color_main));
                    mTvPrice.setSolid(0x33CC96FF);
                } else {
                    mTvPrice.setTextColor(ContextCompat.getColor(HnSkillUserFilterActivity.this, R.color.comm_text_color_black_hs));
                    mTvPrice.setSolid(0xFFEEEEEE);
                }
            }

            @Override
            public int getItemCount() {
                return mPriceData.size();
            }

            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_skill_filter_price;
            }
        };

        View mCompositeView = LayoutInflater.from(this).inflate(R.layout.layout_skill_filter_recycler, null);
        mCompositeRecycler = mCompositeView.findViewById(com.hn.library.R.id.mRecycler);
        mCompositeRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mCompositeRecycler.setAdapter(mCompositeAdapter);

        View mSexView = LayoutInflater.from(this).inflate(R.layout.layout_skill_filter_recycler, null);
        mSexRecycler = mSexView.findViewById(com.hn.library.R.id.mRecycler);
        mSexRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mSexRecycler.setAdapter(mSexAdapter);

        View mFilterView = LayoutInflater.from(this).inflate(R.layout.layout_skill_filter, null);
        mTvOnline = mFilterView.findViewById(R.id.mTvOnline);
        mTvReset = mFilterView.findViewById(R.id.mTvReset);
        mTvSure = mFilterView.findViewById(R.id.mTvSure);
        mRecyclerPrice = mFilterView.findViewById(R.id.mRecyclerPrice);
        // Four columns, so the four default ranges fit in one row.
        mRecyclerPrice.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerPrice.setHasFixedSize(true);
        mRecyclerPrice.setAdapter(mPriceAdapter);

        mPopupViews.add(mCompositeView);
        mPopupViews.add(mSexView);
        mPopupViews.add(mFilterView);

        // Content view with the list, loading layout and pull-to-refresh frame; it sits below the
        // tabs inside mDropDownMenu.
        View mContentView = LayoutInflater.from(this).inflate(R.layout.common_layout, null);
        mRecycler = mContentView.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        mLoadLayout = mContentView.findViewById(com.hn.library.R.id.loading);
        mRefresh = mContentView.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh);

        mDropDownMenu.setDropDownMenu(mHeaders, mPopupViews, mContentView);

        // Brings the online button's look in line with mOnlineSelect.
        setFilterState();
        setHeadersListener();

        setContentListener();
    }

    /**
     * Wires pull-to-refresh, the reload button, load-more and item clicks for the main list.
     */
    private void setContentListener() {
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        // The list stays in the loading state until showEmptyView switches it to Success on the
        // first list reply.
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes requestSuccess clear the old rows instead of
                // appending.
                mPage = 1;
                getInitData();
            }
        });
        mLoadLayout.setOnReloadListener(view -> {
            mPage = 1;
            getInitData();
        });

        mRefresh.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color));
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new HnSpacesItemDecoration(HnDimenUtil.dp2px(this, 6), HnDimenUtil.dp2px(this, 4), false));
        mRecycler.setLayoutManager(new HnLinearLayoutManager(this));

        // Inflated against the list's parent for layout params but not attached; showEmptyView
        // hands it to the adapter when there are no rows.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout mEmptyLoadLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLoadLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        mEmptyLoadLayout.setStatus(HnLoadingLayout.Empty);

        mAdapter = new HnSkillCateUserAdapter(mData, false);
        mRecycler.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Load-more fires when six items remain before the end of the list.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incrementing before the request makes requestSuccess append, because mPage is no
            // longer 1.
            mPage++;
            getInitData();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Click positions are checked against mData so a stale position cannot throw.
            if (position < mData.size() && position >= 0) {
                HnSkillUserCenterActivity.luncher(this, mData.get(position).getUser_id(),
                        mData.get(position).getTechnician_id(), mData.get(position).getSkill_name());
            }
        });
    }

    /**
     * Attaches click handling to the sort, sex and price lists and to the online, reset and Sure
     * buttons in the filter panel.
     */
    private void setHeadersListener() {
        mCompositeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mCompositeData.size() || position < 0) {
                    return;
                }

                mCompositeSelectPos = position;
                mCompositeAdapter.notifyDataSetChanged();
                // Index 0 brings back the header title; any other index shows the option name,
                // e.g. index 1 sets the tab to "低价优先".
                mDropDownMenu.setTabText(position == 0 ? mHeaders.get(0) : mCompositeData.get(position).getName());
                mDropDownMenu.closeMenu();

                // A new sort order reloads from the first page.
                mPage = 1;
                getInitData();
            }
        });

        mSexAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mSexData.size() || position < 0) {
                    return;
                }

                mSexSelectPos = position;
                mSexAdapter.notifyDataSetChanged();
                mDropDownMenu.setTabText(position == 0 ? mHeaders.get(1) : mSexData.get(position).getName());
                mDropDownMenu.closeMenu();

                mPage = 1;
                getInitData();
            }
        });

        mPriceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position >= mPriceData.size() || position < 0) {
                    return;
                }

                // Tapping the chosen range again clears it to -1; no request is sent here, and the
                // choice takes effect on Sure.
                if (mPriceSelectPos == position) {
                    mPriceSelectPos = -1;
                } else {
                    mPriceSelectPos = position;
                }
                mPriceAdapter.notifyDataSetChanged();
            }
        });

        mTvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the flag and the look; the list is not reloaded until Sure or
                // reset.
                if (!mOnlineSelect) {
                    mOnlineSelect = true;
                    mTvOnline.setTextColor(ContextCompat.getColor(HnSkillUserFilterActivity.this, R.color.comm_text_color_main));
                    mTvOnline.setSolid(0x33CC96FF);
                } else {
                    mOnlineSelect = false;
                    mTvOnline.setTextColor(ContextCompat.getColor(HnSkillUserFilterActivity.this, R.color.comm_text_color_black_hs));
                    mTvOnline.setSolid(0xFFEEEEEE);
                }
            }
        });

        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores every selection to its initial value: first sort and sex option, no
                // price range, online off.
                mOnlineSelect = false;
                mCompositeSelectPos = 0;
                mSexSelectPos = 0;
                mPriceSelectPos = -1;

                if (mPriceAdapter != null) {
                    mPriceAdapter.notifyDataSetChanged();
                }
                if (mCompositeAdapter != null) {
                    mCompositeAdapter.notifyDataSetChanged();
                }
                if (mSexAdapter != null) {
                    mSexAdapter.notifyDataSetChanged();
                }

                mDropDownMenu.setTabText(mCompositeData.get(0).getName(), 1);
                mDropDownMenu.setTabText(mSexData.get(0).getName(), 4);
                mDropDownMenu.closeMenu();
                // Re-syncs the online button now that mOnlineSelect has been cleared.
                setFilterState();

                mPage = 1;
                getInitData();
            }
        });

        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies any pending price and online choices by reloading from page 1.
                mDropDownMenu.closeMenu();

                mPage = 1;
                getInitData();
            }
        });
    }

    /**
     * Sets the online button's text color and fill from mOnlineSelect alone.
     */
    private void setFilterState() {
        if (mOnlineSelect) {
            mTvOnline.setTextColor(ContextCompat.getColor(HnSkillUserFilterActivity.this, R.color.comm_text_color_main));
            mTvOnline.setSolid(0x33CC96FF);
        } else {
            mTvOnline.setTextColor(ContextCompat.getColor(HnSkillUserFilterActivity.this, R.color.comm_text_color_black_hs));
            mTvOnline.setSolid(0xFFEEEEEE);
        }
    }

    /**
     * Builds the list request from the category, page and current selections.
     */
    @Override
    public void getInitData() {
        // mSkillBiz is created in onCreateNew; before that no request can be made.
        if (mSkillBiz == null) {
            return;
        }

        //防崩溃处理
        if (mCompositeSelectPos >= mCompositeData.size()) {
            mCompositeSelectPos = 0;
        }
        // Clamping keeps the get() calls below in range if an index is larger than its list.
        if (mSexSelectPos >= mSexData.size()) {
            mSexSelectPos = 0;
        }

        // A range is sent only when the index is valid; e.g. with the default ranges and index 3
        // it sends min 20 and max 0, otherwise both bounds are -1.
        if (mPriceSelectPos != -1 && mPriceSelectPos < mPriceData.size()) {
            mSkillBiz.getSkillUserList(mCateId, mPage, mCompositeData.get(mCompositeSelectPos).getId(),
                    mSexData.get(mSexSelectPos).getId(), mOnlineSelect ? "Y" : "N", mPriceData.get(mPriceSelectPos).getMin(),
                    mPriceData.get(mPriceSelectPos).getMax(), "Y");
        } else {
            mSkillBiz.getSkillUserList(mCateId, mPage, mCompositeData.get(mCompositeSelectPos).getId(),
                    mSexData.get(mSexSelectPos).getId(), mOnlineSelect ? "Y" : "N", -1, -1, "Y");
        }

    }

    @Override
    public void requesting() {

    }

    /**
     * Back first closes an open panel and only leaves the screen when none is open.
     */
    @Override
    public void onBackPressed() {
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches on the request type: "SkillUserList" carries a page of users,
     * "SkillUserListFilter" carries the price ranges.
     */
    @Override
    public void requestSuccess(String type, String message, Object obj) {
        // Replies arriving while the activity is finishing are ignored.
        if (isFinishing() || mSkillBiz == null) {
            return;
        }

        if ("SkillUserList".equals(type)) {
            // Ends the pull-to-refresh animation whether or not the reply holds data.
            refreshFinish();
            HnSkillUserListModel mModel = (HnSkillUserListModel) obj;
            // A reply without a list leaves mData unchanged, but the empty view and paging state
            // are still updated below.
            if (mModel != null && mModel.getD() != null && mModel.getD().getList() != null) {
                if (mPage == 1) {
                    mData.clear();
                }
                mData.addAll(mModel.getD().getList());
                mAdapter.notifyDataSetChanged();
            }

            showEmptyView();
            // Called after mData is updated, with the page, a page size of 20 and the current row
            // count.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        } else if ("SkillUserListFilter".equals(type)) {
            HnSkillFilterModel mModel = (HnSkillFilterModel) obj;
            // Server ranges replace any earlier ones; an absent or empty price list falls back to
            // four built-in ranges.
            mPriceData.clear();
            if (mModel.getD() == null || mModel.getD().getPrice() == null || mModel.getD().getPrice().size() == 0) {
                mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(6, 10));
                mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(11, 15));
                mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(16, 20));
                // Max 0 makes this last range open-ended.
                mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(20, 0));
            } else {
                mPriceData.addAll(mModel.getD().getPrice());
            }
            if (mPriceAdapter != null) {
                mPriceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only list failures are handled: refresh ends and the current rows stay, with the empty view
     * shown if there are none.
     */
    @Override
    public void requestFail(String type, int status, String message) {
        if (isFinishing() || mSkillBiz == null) {
            return;
        }

        if ("SkillUserList".equals(type)) {
            refreshFinish();
            showEmptyView();
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mData.size());
        }
    }

    protected void refreshFinish() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * Moves the loading layout to Success and, when there are no rows, sets the empty layout on
     * the adapter.
     */
    public synchronized void showEmptyView() {
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        if ((mData == null || mData.size() < 1) && mAdapter != null && mEmptyLayout != null) {
            // A view can have only one parent, so it is detached before being set again; adding a
            // view that still has a parent throws IllegalStateException.
            if (mEmptyLayout.getParent() != null) {
                ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
            }
            mAdapter.setEmptyView(mEmptyLayout);
        }
        setNetwork(mLoadLayout);
    }

    /**
     * Stops and releases the shared MediaManager player each time the screen leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
    }

    /**
     * Repeats the media pause and release when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(this.getClass().getSimpleName());
        MediaManager.release();
    }

}

/*
 * Shows one skill category: a header with title, description, image and background color, then a
 * paged list of users for that category that can be filtered by level, sex and an "other" option.
 * Launch extras set the first look of the header, and the list response's skill info later
 * overwrites its title, text, color, image and text tone. Reload, pull-to-refresh, load-more and
 * every filter change set mPage and call getInitData, which reads the shared filter fields.
 * requestSuccess replaces the rows on page 1 and appends on later pages. Level choices are loaded
 * once at creation into mLvData and handed to the filter popup each time it opens.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.statusbar.HnStatusBarCompat;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.seldarel.model.HnSkillLevelModel;
import com.seldarel.model.HnSkillUserListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillCateUserAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSingleFilterPop;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableHelper;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableRecyclerLayout;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements ScrollableContainer so the sticky scroll layout can reach the inner list through
 * getScrollableView.
 */
public class HnSkillCateDetailActivity extends BaseActivity implements BaseRequestStateListener, ScrollableHelper.ScrollableContainer {

    private HnSkillBiz mSkillBiz;
    @BindView(R.id.mIvImage)
    FrescoImageView mIvImage;
    @BindView(com.hn.library.R.id.loading)
    HnLoadingLayout mLoadLayout;
    @BindView(com.daliwangluo.voiceapp.R.id.recyclerview)
    RecyclerView mRecycler;
    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(R.id.mIvToolbarBack)
    AppCompatImageButton mIvToolbarBack;
    @BindView(R.id.mTvToolbarTitle)
    AppCompatTextView mTvToolbarTitle;
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mViewBg)
    View mViewBg;
    @BindView(R.id.mTvSkillTitle)
    TextView mTvSkillTitle;
    @BindView(com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend)
    TextView mTvAccompanyRecommend;
    @BindView(R.id.mTvAccompanyLv)
    TextView mTvAccompanyLv;
    @BindView(com.daliwangluo.voiceapp.R.id.mTvAccompanySex)
    TextView mTvAccompanySex;
    @BindView(com.daliwangluo.voiceapp.R.id.mTvAccompanyOther)
    TextView mTvAccompanyOther;
    @BindView(R.id.scrollable_layout)
    ScrollableRecyclerLayout mScrollableLayout;
    /**
     * The 1-based page being requested. Load-more increments it before the request, so
     * requestSuccess can tell a first page (replace rows) from a later one (append rows).
     */
    private int mPage = 1;
    private HnSkillCateUserAdapter mAdapter;
    private View mEmptyLayout;
    private String mCateId;
    /**
     * Level filter id sent with every list request. "0" is the value the Recommend tab restores,
     * and a picked level supplies its id from mLvData.
     */
    private String mSelectLv = "0";
    /**
     * Sex filter id sent with every list request; "all" is the value the Recommend tab restores.
     */
    private String mSelectSex = "all";
    /**
     * Value of the "other" filter sent with every list request; "all" is the value the Recommend
     * tab restores.
     */
    private String mSelectOther = "all";
    /**
     * Index of the current choice in each filter popup, passed back to it as the preselected row;
     * stays -1 until the user picks a row.
     */
    private int mSelectLvPos = -1;
    private int mSelectSexPos = -1;
    private int mSelectOtherPos = -1;
    /**
     * Level options shown in the popup. They come from the level request, or are four defaults if
     * that request returns nothing or fails.
     */
    private ArrayList<HnSexFilterModel> mLvData = new ArrayList<>();
    /**
     * True means light text and a light back icon on the header and toolbar; false switches both
     * to dark and turns on a light status bar.
     */
    private boolean mTextColorWhite = true;

    /**
     * Starts the screen without a tracking key, so onCreateNew records no page-start event.
     */
    public static void luncher(Activity activity, String cateId, String color, String title, String textColor) {
        activity.startActivity(new Intent(activity, HnSkillCateDetailActivity.class)
                .putExtra("cateId", cateId)
                .putExtra("color", color)
                .putExtra("title", title)
                .putExtra("textColor", textColor));
    }

    /**
     * Same extras plus trackConst; a non-empty value makes onCreateNew report a page start under
     * that key.
     */
    public static void actionStart(Activity activity, String cateId, String color, String title, String textColor, String trackConst) {
        activity.startActivity(new Intent(activity, HnSkillCateDetailActivity.class)
                .putExtra("cateId", cateId)
                .putExtra("color", color)
                .putExtra("title", title)
                .putExtra("textColor", textColor)
                .putExtra("trackConst", trackConst));
    }

    /**
     * Set only while a popup exists. The dismiss listener clears it, so the next filter tap builds
     * a fresh popup.
     */
    private HnSkillSingleFilterPop mFilterPop;

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_cate_detail;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The category id sent with each list request; a missing extra leaves it null.
        mCateId = getIntent().getStringExtra("cateId");
        setImmersionStatue();
        setShowTitleBar(false);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("trackConst"))) {
            HnTracking.INSTANCE.onPageStart(getIntent().getStringExtra("trackConst"), HnTracking.INSTANCE.getRandomStr());
        }
        addRelateStatusBar(mViewTop);
        mTvToolbarTitle.setVisibility(View.GONE);
        mTvSkillTitle.setText(getIntent().getStringExtra("title"));
        mTvToolbarTitle.setText(getIntent().getStringExtra("title"));
        // The color extra must be a string Color.parseColor accepts, such as "#RRGGBB", or it
        // throws. An empty or missing extra keeps the layout's background.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("color"))) {
            mViewBg.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("color")));
        }
        // Only the exact value "1" gives dark text; "0", null or any other value keeps white.
        mTextColorWhite = !"1".equals(getIntent().getStringExtra("textColor"));
        setTextColor();
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);

        // Shows the loading state until the first list response. Reload from that view restarts at
        // page 1.
        mLoadLayout.setStatus(HnLoadingLayout.Loading);
        mLoadLayout.setEmptyText(R.string.now_no_data);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                getInitData();
            }
        });

        mRecycler.setLayoutManager(new HnLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillCateUserAdapter(new ArrayList<>(), true);
        mRecycler.setHasFixedSize(true);
        mRecycler.setAdapter(mAdapter);

        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                getInitData();
            }
        });
        // Triggers the next page request when six items from the end of the list remain.
        mAdapter.getLoadMoreModule().setPreLoadNumber(6);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage = mPage + 1;
                getInitData();
            }
        });
        // Inflated without attaching. HnUiUtils.showEmptyView receives it together with the item
        // count when a list response arrives.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLoad = (HnLoadingLayout) mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        emptyLoad.setEmptyText(R.string.now_no_data);
        emptyLoad.setStatus(HnLoadingLayout.Empty);

        mScrollableLayout.setOnScrollListener((y, oldY) -> {
            if (mTvToolbarTitle == null) {
                return;
            }
            // Pull-to-refresh is allowed only while the header has scrolled less than 10 px, so
            // pulling down inside a scrolled list does not start a refresh.
            if (y < 10) {
                mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
            } else {
                mRefresh.setMode(PtrFrameLayout.Mode.NONE);
            }
            // The toolbar title appears once the header scrolls past 50 dp (150 px on a 3x density
            // screen), when the large title has moved off screen. Visibility is checked first so
            // setVisibility runs only on a real change.
            if (y <= HnDimenUtil.dp2px(HnSkillCateDetailActivity.this, 50.0F)) {
                if (mTvToolbarTitle.getVisibility() == View.VISIBLE) {
                    mTvToolbarTitle.setVisibility(View.GONE);
                }
            } else {
                if (mTvToolbarTitle.getVisibility() != View.VISIBLE) {
                    mTvToolbarTitle.setVisibility(View.VISIBLE);
                }
            }
        });
        // Registers the list as the inner scroll target, so the layout knows when to hand
        // scrolling over to it.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(this);
        // The level list uses its own listener, so its response never reaches the activity's
        // requestSuccess. The isFinishing checks skip the work once the screen is closing.
        mSkillBiz.getSkillLv(new BaseRequestStateListener() {
            @Override
            public void requesting() {

            }

            @Override
            public void requestSuccess(String apiName, String msg, Object data) {
                if (isFinishing()) {
                    return;
                }
                HnSkillLevelModel model = (HnSkillLevelModel) data;
                mLvData.clear();
                if (model.getD() != null && model.getD().getList() != null) {
                    for (HnSkillLevelModel.DBean.ListBean bean : model.getD().getList()) {
                        mLvData.add(new HnSexFilterModel(bean.getTechnician_level_level(), bean.getTechnician_level_name(), false));
                    }
                }
                setSkillLevelData();
            }

            @Override
            public void requestFail(String apiName, int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                setSkillLevelData();
            }
        });

        // Starts with Recommend highlighted and the three filter labels at their defaults.
        setFilterTextColor("");
        // Lets a long description scroll inside its own TextView.
        if (mTvContent != null) mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 等级列表为空时填入默认等级
     */
    private void setSkillLevelData() {
        // Adds defaults only when nothing was loaded, so the list never holds both server levels
        // and defaults.
        if (mLvData.size() <= 0) {
            mLvData.add(new HnSexFilterModel("1", "新人", false));
            mLvData.add(new HnSexFilterModel("2", "优质", false));
            mLvData.add(new HnSexFilterModel("3", "镇店", false));
            mLvData.add(new HnSexFilterModel("4", "金牌", false));
        }
    }

    @Override
    public void getInitData() {
        // Reads the page and all three filters at call time, so callers must set mPage and the
        // filters before calling.
        mSkillBiz.getSkillUserList(mCateId, mPage, mSelectLv, mSelectSex, mSelectOther, false);
    }

    /**
     * 设置字体颜色
     */
    private void setTextColor() {
        // The two header texts change tone through their selected state, while the toolbar title
        // gets an explicit color.
        mTvSkillTitle.setSelected(mTextColorWhite);
        mTvContent.setSelected(mTextColorWhite);
        mTvToolbarTitle.setTextColor(ContextCompat.getColor(this, mTextColorWhite ? R.color.comm_text_color_white : R.color.comm_text_color_black));
        mIvToolbarBack.setImageResource(mTextColorWhite ? R.drawable.ic_back_white : R.drawable.ic_back_black);
        // Dark text means a light header, so the status bar is switched to its light style with
        // dark icons.
        if (!mTextColorWhite) {
            HnStatusBarCompat.changeToLightStatusBar(this);
        } else {
            HnStatusBarCompat.cancelLightStatusBar(this);
        }
    }

    @OnClick({R.id.mIvToolbarBack, R.id.mTvAccompanyLv, com.daliwangluo.voiceapp.R.id.mTvAccompanySex, com.daliwangluo.voiceapp.R.id.mTvAccompanyOther,
            com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvToolbarBack:
                finish();
                break;
            case R.id.mTvAccompanyLv:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV(), mSelectLvPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanySex:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX(), mSelectSexPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyOther:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER(), mSelectOtherPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend:
                // Recommend resets the tab labels and all three filter values to their defaults,
                // then reloads from page 1.
                setFilterTextColor("");
                mSelectLv = "0";
                mSelectSex = "all";
                mSelectOther = "all";
                mPage = 1;
                getInitData();
                break;
        }
    }

    private void showFilterPop(View view, String type, int position) {
        // Scrolls the header fully away first, so the filter bar is pinned at the top before the
        // popup opens below it.
        if (!mScrollableLayout.isSticked()) {
            mScrollableLayout.scrollTo(0, mScrollableLayout.getMaxY());
        }
        setFilterTextColor(type);
        if (mFilterPop == null) {
            mFilterPop = new HnSkillSingleFilterPop(this);
            // init runs only when the popup is built, with the type of the tab that opened it;
            // later opens pass the type through setData. The callback works out which filter
            // changed from filterType.
            mFilterPop.init(type, (filterType, hnSexFilterModel, pos) -> {
                if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(filterType)) {
                    mSelectLvPos = pos;
                    mTvAccompanyLv.setText(hnSexFilterModel.getText());
                    mSelectLv = hnSexFilterModel.getId();
                } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER().equals(filterType)) {
                    mSelectOtherPos = pos;
                    mTvAccompanyOther.setText(hnSexFilterModel.getText());
                    mSelectOther = hnSexFilterModel.getId();
                    // For the "other" filter, the second row (position 1) shows a label from
                    // resources instead of the row text.
                    if (mSelectOtherPos == 1) {
                        mTvAccompanyOther.setText(R.string.order_receiving);
                    }
                } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX().equals(filterType)) {
                    mSelectSexPos = pos;
                    mTvAccompanySex.setText(hnSexFilterModel.getText());
                    mSelectSex = hnSexFilterModel.getId();
                }
                // Any choice restarts at page 1 and passes "-1" to clear every tab highlight.
                mPage = 1;
                getInitData();
                setFilterTextColor("-1");
                // The callback is a Kotlin function type that expects a return value, and null
                // satisfies it.
                return null;
            });
            mFilterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dropping the reference lets the next tap build a new popup; "-1" removes the
                    // tab highlight.
                    mFilterPop = null;
                    setFilterTextColor("-1");
                }
            });
        }
        if (mFilterPop == null) return;
        // Passes the current type, the preselected position and the level list on every open, so
        // one popup instance serves all three tabs.
        mFilterPop.setData(position, type, mLvData);
        if (!mFilterPop.isShowing()) {
            mFilterPop.showPopupWindow(view);
        }

    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String apiName, String msg, Object data) {
        // Ignores callbacks after the activity starts finishing. Only "SkillUserList" responses
        // are handled here.
        if (mSkillBiz == null) return;
        if (isFinishing()) return;
        if ("SkillUserList".equals(apiName)) {
            HnUiUtils.closeRefresh(mRefresh);
            HnSkillUserListModel model = (HnSkillUserListModel) data;
            if (model.getD() != null && model.getD().getList() != null) {
                // Page 1 replaces the rows, as after a new query or a refresh, and later pages
                // append. A response without a list leaves the rows unchanged.
                if (mPage == 1) {
                    mAdapter.setNewInstance(model.getD().getList());
                } else {
                    mAdapter.addData(model.getD().getList());
                }
            }
            // Skill info from the server overrides the launch extras, including text tone: a
            // skill_text_color of "1" gives dark text.
            if (model.getD() != null && model.getD().getSkill_info() != null) {
                mTvSkillTitle.setText(model.getD().getSkill_info().getSkill_name());
                mTvContent.setText(model.getD().getSkill_info().getSkill_text_detail());
                if (!TextUtils.isEmpty(model.getD().getSkill_info().getSkill_detail_bg_color()))
                    mViewBg.setBackgroundColor(Color.parseColor(model.getD().getSkill_info().getSkill_detail_bg_color()));
                FrescoExtKt.setControllerOriginal(mIvImage, model.getD().getSkill_info().getSkill_detail_img());
                mTextColorWhite = !"1".equals(model.getD().getSkill_info().getSkill_text_color());
                setTextColor();
            }
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            // Passes a page size of 20, the current page and the item count so the helper can
            // update the load-more state.
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
            // After a new first page, moves the list back to its top.
            if (mPage == 1) {
                if (mRecycler != null && mAdapter != null && mAdapter.getData().size() > 0) {
                    mRecycler.smoothScrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void requestFail(String apiName, int errorCode, String errorMsg) {
        if (mSkillBiz == null) return;
        if (isFinishing()) return;
        // On failure the current rows stay in place. It stops the refresh spinner and updates the
        // empty and load-more state the same way as on success.
        if ("SkillUserList".equals(apiName)) {
            HnUiUtils.closeRefresh(mRefresh);
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Stops any playback started from list rows when the screen leaves the foreground.
            mAdapter.setPlayingStop();
        }
    }

    /**
     * An empty type selects Recommend and resets the labels. A filter type highlights only that
     * tab. Any other value, such as "-1", clears every highlight and keeps the labels.
     */
    private void setFilterTextColor(String type) {
        if (TextUtils.isEmpty(type)) {
            mTvAccompanyRecommend.setSelected(true);
            mTvAccompanyLv.setSelected(false);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(false);
            mTvAccompanyLv.setText(R.string.level);
            mTvAccompanySex.setText(R.string.user_sex);
            mTvAccompanyOther.setText(R.string.other);
        } else {
            if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(type)) {
                mTvAccompanyLv.setSelected(true);
                mTvAccompanySex.setSelected(false);
                mTvAccompanyOther.setSelected(false);
                mTvAccompanyRecommend.setSelected(false);
            } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER().equals(type)) {
                mTvAccompanyLv.setSelected(false);
                mTvAccompanySex.setSelected(false);
                mTvAccompanyOther.setSelected(true);
                mTvAccompanyRecommend.setSelected(false);
            } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX().equals(type)) {
                mTvAccompanyLv.setSelected(false);
                mTvAccompanySex.setSelected(true);
                mTvAccompanyOther.setSelected(false);
                mTvAccompanyRecommend.setSelected(false);
            } else {
                mTvAccompanyLv.setSelected(false);
                mTvAccompanySex.setSelected(false);
                mTvAccompanyOther.setSelected(false);
                mTvAccompanyRecommend.setSelected(false);
            }
        }
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }
}

/*
 * Hosts a skill-category browser: a fixed first tab plus one tab per category from the server,
 * each a paged fragment inside a collapsible scroll layout with pull-to-refresh. getInitData fires
 * the filter and category requests, and both answers return through requestSuccess or requestFail.
 * The category answer builds the tabs, sets the room id and fills the avatar previews. The filter
 * answer replaces the default price ranges. A lazily built filter popup edits per-tab filter state
 * kept in mFilterData, indexed by pager position, and hands the chosen filter to the fragment on
 * screen.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.seldarel.bean.HnSkillFilterBean;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnSkillFilterModel;
import com.seldarel.model.HnSkillTabModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillFilterPop;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillCateFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;

import razerdp.basepopup.BasePopupWindow;

public class HnSkillShareActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.scrollable_layout)
    ScrollableViewPagerLayout mScrollableViewPagerLayout;
    @BindView(com.hn.library.R.id.mRefresh)
    PtrClassicFrameLayout mRefresh;
    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mIvAll)
    HnSkinTextView mIvAll;
    @BindView(R.id.mIvHead1)
    FrescoImageView mIvHead1;
    @BindView(R.id.mIvHead2)
    FrescoImageView mIvHead2;
    @BindView(R.id.rlEnterROom)
    LinearLayout rlEnterROom;

    /**
     * Set up in onCreateNew before any request, since its listener is this activity and every
     * response lands in requestSuccess or requestFail.
     */
    private HnSkillBiz mSkillBiz;
    /**
     * Ratio of the header's scroll offset to its maximum, recomputed on each scroll; below 1 means
     * the tab bar has not yet reached the top.
     */
    private float mScrollFactor = 0;
    private HnSkillFilterPop mFilterPop;
    private List<BaseScollFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private String mCateId;
    /**
     * One saved popup state (sex position, sort position, price position) per tab, read and
     * written at the pager's current index; (0, 0, -1) is the untouched default.
     */
    private List<HnSkillFilterBean> mFilterData = new ArrayList<>();
    /**
     * "0" means no recommended room; the enter-room click does nothing until the category response
     * supplies a real id.
     */
    private String mRoomId = "0";

    /**
     * The category id goes in the "cateId" extra, which onCreateNew reads and initCate uses to
     * pick the starting tab.
     */
    public static void luncher(Activity mActivity, String cateId) {
        mActivity.startActivity(new Intent(mActivity, HnSkillShareActivity.class).putExtra("cateId", cateId));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_skill_share;
    }

    /**
     * Price ranges handed to the filter popup the first time it opens; filled with defaults in
     * onCreateNew and replaced by a non-empty server list.
     */
    private ArrayList<HnSkillFilterModel.DBean.PriceBean> mPriceData = new ArrayList<>();

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.skill_share);
        setShowBack(true);
        mSkillBiz = new HnSkillBiz(this);
        mSkillBiz.setListener(this);
        // Listeners go on before data arrives so pull-to-refresh and page changes are wired by the
        // time initCate fills the pager.
        initListener();
        mCateId = getIntent().getStringExtra("cateId");
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
        // Retry reloads only the categories, since only a failed category request puts the loading
        // layout in its error state.
        mLoadingLayout.setOnReloadListener(new HnLoadingLayout.onReloadListener() {
            @Override
            public void onReload(View v) {
                mSkillBiz.getSkillCate();
            }
        });
        if (rlEnterROom != null) {
            ExtKt.onClick(rlEnterROom, 1000, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    // Blocks entry while the id is empty or still the "0" default.
                    if (!TextUtils.isEmpty(mRoomId) && !"0".equals(mRoomId)){
                        HnRoomEnterActivity.luncher(HnSkillShareActivity.this,mRoomId,false,"0",null);
                    }
                    return null;
                }
            });
        }
        // Default price ranges, replaced once the filter request returns
        mPriceData.clear();
        mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(6,10));
        mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(11,15));
        mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(16,20));
        mPriceData.add(new HnSkillFilterModel.DBean.PriceBean(20,0));
    }

    /**
     * Rebuilds titles and fragments from scratch, with the fixed tab "-1" at index 0 so server
     * categories start at index 1. A null or empty list, as on failure, yields just the fixed tab.
     */
    private void initCate(List<HnSkillTabModel.DBean.ListBean> list) {
        mFragments.clear();
        mTitles.clear();
        mTitles.add(new HnTabCateBean("-1", "热门"));
        mFragments.add(HnSkillCateFragment.newInstance("-1"));
        // mFilterData is appended to here but never cleared, unlike titles and fragments.
        mFilterData.add(new HnSkillFilterBean(0, 0, -1));
        int check_pos = 0;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mTitles.add(new HnTabCateBean(list.get(i).getSkill_id(), list.get(i).getSkill_name()));
                mFragments.add(HnSkillCateFragment.newInstance(list.get(i).getSkill_id()));
                mFilterData.add(new HnSkillFilterBean(0, 0, -1));
                if (!TextUtils.isEmpty(mCateId) && mCateId.equals(list.get(i).getSkill_id())) {
                    // Offset by one for the fixed tab: if the extra is "7" and the third list item
                    // (i = 2) has id "7", tab 3 opens. With several matches the last one wins.
                    check_pos = i + 1;
                }
            }
        }
        if (check_pos >= mFragments.size()) {
            check_pos = 0;
        }
        // Skip view work once the activity is closing, because this runs from a network callback.
        if (isFinishing()) return;
        // A limit equal to the tab count keeps every fragment alive, so switching tabs keeps each
        // one's list and scroll position.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new HnScrollViewPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mSlidTab.setViewPager(mViewPager);
        // The scroll layout must know which fragment's content scrolls before the first page is
        // shown; onPageSelected updates it on later switches.
        mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mFragments.get(check_pos));
        mViewPager.setCurrentItem(check_pos);
        mSlidTab.setCurrentTab(check_pos);
        setCheckTitle(check_pos);
        // Empties the list it was given once all tab data has been copied out of it.
        if (list != null) list.clear();
    }

    /**
     * Bolds the tab at position and un-bolds every other one, so only one title is ever bold.
     */
    private void setCheckTitle(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            if (i == position) {
                setTabTextStateBold(position, true, mSlidTab);
            } else {
                setTabTextStateBold(i, false, mSlidTab);
            }
        }
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Forwards the pull to the visible fragment; the size check covers a pull that
                // starts before initCate has filled the list.
                if (mFragments.size() > mViewPager.getCurrentItem())
                    mFragments.get(mViewPager.getCurrentItem()).pullToRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the scroll layout permits it and the content is
                // scrolled to its top.
                if (mScrollableViewPagerLayout.isCanPullToRefresh()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return false;
            }
        });

        mScrollableViewPagerLayout.setOnScrollListener(new ScrollableViewPagerLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The *10 and *0.1f cancel out, so this is currentY/maxY: currentY 150 of maxY 300
                // gives 0.5.
                mScrollFactor = ((float) (currentY * 10)) * 0.1f / maxY;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCheckTitle(position);
                // Swaps the scroll container to the new page so that collapsing the header scrolls
                // the right fragment.
                mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mFragments.get(position));
                // If the header is not fully collapsed, the new page is scrolled to its top so its
                // content lines up with the header.
                if (mScrollFactor < 1 && position < mFragments.size()) {
                    //未滑动到tab栏，切换滑动到顶部
                    mFragments.get(position).gotoTop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void getInitData() {
        // Both requests go out together, and their answers can arrive in either order. A late
        // filter answer still reaches the popup only if mPriceData is the list it was given.
        mSkillBiz.getSkillFilter();
        mSkillBiz.getSkillCate();
    }

    @Override
    public void requesting() {

    }

    /**
     * Stops the pull-to-refresh animation; the null check matters once unbinding has cleared the
     * view fields.
     */
    public void refreshComplete() {
        if (mRefresh != null)
            mRefresh.refreshComplete();
    }

    @Override
    public void requestSuccess(String requestCode, String successMsg, Object object) {
        if (isFinishing()) return;
        if (mSkillBiz == null) return;
        // The request code tells the two responses apart: categories build the tabs, and the
        // filter response updates price ranges.
        if (mSkillBiz.SkillCate.equals(requestCode)) {
            HnSkillTabModel model = (HnSkillTabModel) object;
            mRoomId = model.getD().getRecommend_room_id();
            initCate(model.getD().getList());
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
            if (mIvHead1 == null || mIvHead2 == null) return;
            if(!TextUtils.isEmpty(model.getD().getTechnician_show_avatar())){
                // The avatars come as one comma-separated string: "a.jpg" shows only the first
                // image, "a.jpg,b.jpg,c.jpg" shows the first two, and anything after the second is
                // ignored.
                String[] split = model.getD().getTechnician_show_avatar().split(",");
                if (split==null)return;
                if (split.length==1){
                    ExtKt.visible(mIvHead1,true);
                    ExtKt.visible(mIvHead2,false);
                    FrescoExtKt.setControllerDefStatic(mIvHead1,split[0]);
                }else if (split.length>=2){
                    ExtKt.visible(mIvHead1,true);
                    ExtKt.visible(mIvHead2,true);
                    FrescoExtKt.setControllerDefStatic(mIvHead1,split[0]);
                    FrescoExtKt.setControllerDefStatic(mIvHead2,split[1]);
                }
            }else{
                ExtKt.visible(mIvHead1,false);
                ExtKt.visible(mIvHead2,false);
            }
        }else if (mSkillBiz.SkillUserListFilter.equals(requestCode)){
            HnSkillFilterModel model = (HnSkillFilterModel) object;
            // A missing or empty price list leaves the current ranges in place.
            if (model.getD()!=null&&model.getD().getPrice()!=null
            &&model.getD().getPrice().size()!=0){
                mPriceData.clear();
                mPriceData.addAll(model.getD().getPrice());
            }
        }
    }

    @Override
    public void requestFail(String requestCode, int error, String msg) {
        if (isFinishing()) return;
        if (mSkillBiz == null) return;
        // Only a failed category request is handled; the page still gets its fixed tab so the
        // pager is never empty, then shows the error state with retry.
        if (mSkillBiz.SkillCate.equals(requestCode)) {
            initCate(null);
            HnToastUtils.showToastShort(msg);
            setLoadViewState(HnLoadingLayout.Error, mLoadingLayout);
        }
    }

    @OnClick({R.id.mIvAll})
    public void onViewClicked(View view) {
        // The popup is built once and reused; its callback always acts on whichever tab is current
        // when a filter is applied.
        if (mFilterPop == null) {
            mFilterPop = new HnSkillFilterPop(this);
            mFilterPop.init(mPriceData,new Function7<String, String, Integer, Integer,Integer,Integer,Integer, Unit>() {
                @Override
                public Unit invoke(String sex, String type, Integer patientSex, Integer cateId,Integer sexId, Integer typeId, Integer position) {
                    if (mFilterData.size() > 0 && mViewPager.getCurrentItem() < mFilterData.size())
                        mFilterData.set(mViewPager.getCurrentItem(), new HnSkillFilterBean(sexId, typeId, position));
                    if (mFragments != null && mFragments.size() > 0 && mViewPager != null)
                        ((HnSkillCateFragment) mFragments.get(mViewPager.getCurrentItem())).filterData(sex, type, patientSex, cateId);
                    return null;
                }
            });
            mFilterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (mIvAll == null) return;
                    mIvAll.setRightDrawable(R.drawable.icon_filter_arrow_bottom);
                }
            });
        }
        if (mIvAll == null)
            return;
        if (mFilterPop == null) return;
        // With no saved state for the current tab the popup resets to the (0, 0, -1) default,
        // otherwise it shows that tab's last choice.
        if (mFilterData.size() == 0 || mViewPager.getCurrentItem() >= mFilterData.size())
            mFilterPop.setData(0, 0, -1);
        else
            mFilterPop.setData(mFilterData.get(mViewPager.getCurrentItem()).getSexPos(), mFilterData.get(mViewPager.getCurrentItem()).getSortPos(), mFilterData.get(mViewPager.getCurrentItem()).getPricePos());
        if (!mFilterPop.isShowing()) {
            // The arrow points up while the popup is open; the dismiss listener turns it back
            // down.
            mIvAll.setRightDrawable(R.drawable.icon_filter_arrow_top);
            mFilterPop.showPopupWindow(view);
        }
    }
}

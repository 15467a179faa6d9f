/*
 * Shows skill categories as a tab strip over a view pager, with one child list page for each
 * category and a fixed first tab whose id is "-1". fetchData builds the tabs at once from the
 * category list cached in Hawk under "Home_Skill_Cate", when that list is present, and then asks
 * HnSkillBiz for a fresh list. requestSuccess and requestFail rebuild the tabs only when serveFlag
 * is "Y". The three filter fields hold the last choices made in the select dialog, are passed to
 * the current page's updateData, and go back to their defaults whenever another page is selected.
 * When the screen is hidden, every child page is told to stop voice playback.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnSkillAllCateModel;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSelectDialog;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillChildFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

public class HnHomeSkillFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mLoadLayout)
    HnLoadingLayout mLoadLayout;
    /**
     * mFragments and mTitles are kept index-aligned, so entry i of each describes tab i;
     * initFragments clears and refills them together.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private HnSkillBiz mSkillBiz;
    /**
     * Filter defaults are "0" for level and "all" for sex and other. The dialog opens with these
     * values, and onPageSelected puts them back.
     */
    private String mSelectLv= "0";
    private String mSelectSex= "all";
    private String mSelectOther= "all";


    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_home_skill;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The biz reports back through requestSuccess and requestFail on this fragment, so the
        // listener must be set before fetchData sends a request.
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);

    }

    @Override
    public void fetchData() {
        setLoadViewState(HnLoadingLayout.Loading, mLoadLayout);
        // A usable cached list builds the tabs at once. The request then only refreshes the cache,
        // because requestSuccess rebuilds the tabs only when serveFlag is "Y".
        HnSkillAllCateModel.DBean dBean = Hawk.get("Home_Skill_Cate", null);
        if (dBean == null || dBean.getList() == null || dBean.getList().isEmpty()){
            // Without a usable cache the loading view stays up until a callback with serveFlag "Y"
            // builds the tabs.
            mSkillBiz.getSkillCateAll(false, true);
        }else {
            initFragments(dBean.getList());
            mSkillBiz.getSkillCateAll(false, false);
            setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
        }
    }

    /**
     * Rebuilds both lists from scratch. A null or empty list still yields the fixed tab, and a
     * list of 3 categories gives 4 tabs, with the fixed tab at index 0.
     */
    private void initFragments(List<HnSkillAllCateModel.DBean.ListBean> list) {
        mFragments.clear();
        mTitles.clear();
        mTitles.add(new HnTabCateBean("-1", "热门"));
        mFragments.add(HnSkillChildFragment.newInstance("-1"));
        if (list != null && !list.isEmpty())
            for (int i = 0; i < list.size(); i++) {
                mTitles.add(new HnTabCateBean(list.get(i).getSkill_id(), list.get(i).getSkill_name()));
                mFragments.add(HnSkillChildFragment.newInstance(list.get(i).getSkill_id()));
            }

        // The lists are refilled even without an attached activity, but the view setup below is
        // skipped in that case.
        if (mActivity == null || getActivity() == null) return;


        // The off-screen limit equals the page count, so once created every child page is kept;
        // with 4 tabs all 4 stay alive.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new HnTabPagerLazyAdapter(getChildFragmentManager(), mFragments, mTitles));

        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        setCheckTitle(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moving to another page resets the stored filters, so the next dialog opens with
                // the defaults; the filters a page already applied are left as they are.
                setCheckTitle(position);
                mSelectLv= "0";
                mSelectSex= "all";
                mSelectOther= "all";
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setLoadViewState(HnLoadingLayout.Success, mLoadLayout);
    }

    /**
     * Opens the dialog preset with the stored filters. On confirm it stores the choices and sends
     * them only to the page shown now; other pages keep their own data.
     */
    public void showSkillSelectDialog() {
        HnSkillSelectDialog.newInstance(mSelectSex, mSelectLv, mSelectOther)
                .setZySkillSelectListener(new HnSkillSelectDialog.ZySkillSelectListener() {
                    @Override
                    public void sureClick(String sex, String lv, String other) {
                        mSelectLv= lv;
                        mSelectSex= sex;
                        mSelectOther= other;
                        // Before any tabs exist there is no current page to update.
                        if (mFragments.size() == 0) return;
                        mFragments.get(mViewPager.getCurrentItem()).updateData(sex,lv,other);
                    }
                }).show(getFragmentManager(),"skillSelect");
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String tag, String serveFlag, Object bean) {
        // Replies that arrive while the activity is finishing are dropped, so no views are
        // touched.
        if (mActivity == null || mActivity.isFinishing()) return;
        if ("SkillCateAll".equals(tag)) {
            HnSkillAllCateModel model = (HnSkillAllCateModel) bean;
            // A non-empty list is cached for the next fetchData whatever serveFlag is, so a
            // background refresh updates the cache without rebuilding the visible tabs. An empty
            // list leaves the cache as it was.
            if (model.getD().getList() != null && model.getD().getList().size() > 0) {
                Hawk.put("Home_Skill_Cate", model.getD());
                if ("Y".equals(serveFlag)) {
                    initFragments(model.getD().getList());
                }
            } else {
                if ("Y".equals(serveFlag)) {
                    // With serveFlag "Y" and no categories, the pager falls back to the fixed tab
                    // alone.
                    initFragments(null);
                }
            }
        }

    }

    @Override
    public void requestFail(String tag, int code, String serveFlag) {
        if (mActivity == null || mActivity.isFinishing()) return;
        if ("SkillCateAll".equals(tag)) {
            // Here serveFlag, not code, is compared with "Y". On a match the pager shows only the fixed
            // tab.
            if ("Y".equals(serveFlag)) {
                initFragments(null);
            }
        }
    }

    private void setCheckTitle(int index) {
        // The selected tab is shown bold and all others normal. Any exception from the tab strip
        // is swallowed, so styling cannot break page selection.
        if (mActivity.isFinishing() || mSlidTab == null) return;
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == index) {
                    updateTabTextUi(index, true);
                } else {
                    updateTabTextUi(i, false);
                }
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding through a fragment transaction and losing pager visibility in setUserVisibleHint
        // both stop playback, so voice audio does not go on off-screen.
        super.onHiddenChanged(hidden);
        if (hidden){
            stopPlayingVoice();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser){
            stopPlayingVoice();
        }
    }

    public void stopPlayingVoice(){
        // Only HnSkillChildFragment pages are asked to stop; any other page type is skipped.
        if (mFragments.isEmpty())return;
        for (HnViewPagerBaseFragment fragment : mFragments) {
            if (fragment instanceof HnSkillChildFragment){
                ((HnSkillChildFragment)fragment).stopPlayingVoice();
            }
        }
    }
    /**
     * Sets the title typeface of a single tab: bold when selected, normal otherwise.
     */
    protected void updateTabTextUi(int tabIndex, boolean selected) {

        if (mSlidTab == null) {
            return;
        }

        try {
            TextView titleView = mSlidTab.getTitleView(tabIndex);
            if (selected) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

        } catch (Exception e) {

        }
    }
}

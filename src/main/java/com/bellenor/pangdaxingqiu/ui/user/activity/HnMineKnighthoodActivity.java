/*
 * A fragment that loads the user's nobility data through HnUserBiz and shows one pager tab per
 * nobility level, opening on the user's current level. initView creates the business object and
 * registers this fragment as its listener. fetchData starts the request, and a matching success
 * callback stores the returned DBean and rebuilds the tabs in initTab. The pager adapter reads the
 * shared title list, page list and mBean, so all three are filled before the adapter is attached.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnMyKnighthoodModel;
import com.bellenor.pangdaxingqiu.biz.HnUserBiz;
import com.bellenor.pangdaxingqiu.ui.mine.fragment.HnMineKnighthoodFragment;

import java.util.ArrayList;
import java.util.List;

public class HnMineKnighthoodActivity extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * mFragments and mTitles are parallel lists: index i in each describes the same entry of
     * mBean's list.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private HnUserBiz mUserBiz;
    private HnMyKnighthoodModel.DBean mBean;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fetchData does nothing until this has run, because it checks mUserBiz for null.
        mUserBiz = new HnUserBiz(mActivity);
        mUserBiz.setListener(this);
    }

    @Override
    public void fetchData() {
        if (mUserBiz != null) {
            mUserBiz.getUserKnighthood();
        }
    }

    private void initTab() {
        // Returns early without data or while the host activity is finishing, so no views are
        // touched during teardown.
        if (mBean == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Clearing first means a repeated success response replaces the tabs instead of appending
        // duplicates.
        mTitles.clear();
        mFragments.clear();
        // Stays 0 when no entry matches the current level; if several match, the last one wins.
        // Example: levels 1, 2, 3 with current level 2 give position 1.
        int position = 0;
        for (int i = 0; i < mBean.getList().size(); i++) {
            HnTabCateBean bean = new HnTabCateBean(mBean.getList().get(i).getNobility_level(),
                    mBean.getList().get(i).getNobility_name());
            mTitles.add(bean);
            mFragments.add(HnMineKnighthoodFragment.getInstance());
            if (mBean.getCurrent_nobility_level().equals(mBean.getList().get(i).getNobility_level())) {
                position = i;
            }
        }
        // A limit equal to the tab count keeps every page alive, so none is torn down while
        // swiping.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new PagerLazyAdapter(getChildFragmentManager()));
        // The tab strip is bound only after the adapter is set, so it can read the page count and
        // titles.
        mSlidTab.setViewPager(mViewPager);
        mSlidTab.setCurrentTab(position);
        mViewPager.setCurrentItem(position);
    }

    /**
     * viewpager的适配器
     */
    class PagerLazyAdapter extends FragmentPagerAdapter {

        public PagerLazyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles == null && mTitles.size() <= 0 ? super.getPageTitle(position) : mTitles.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its index, its tab's type and the whole DBean as arguments before
            // it is handed to the pager.
            HnViewPagerBaseFragment currentFragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("type", mTitles.get(position).getType());
            bundle.putParcelable("bean", mBean);
            currentFragment.setArguments(bundle);
            return currentFragment;
        }

    }

    @Override
    public void requestSuccess(String type, String msg, Object data) {
        // Drops callbacks that arrive while the host is finishing or before initView has created
        // mUserBiz.
        if (mActivity == null || mActivity.isFinishing() || null == mUserBiz) {
            return;
        }
        // Responses of any other type are ignored.
        if ("UserKnighthood".equals(type)) {
            HnMyKnighthoodModel model = (HnMyKnighthoodModel) data;
            // A reply without data or without a list keeps the previous tabs as they are.
            if (model.getD() == null || model.getD().getList() == null) {
                return;
            }
            mBean = model.getD();
            initTab();
        }
    }

    @Override
    public void requestFail(String type, int errorNo, String error) {
        if (mActivity == null || mActivity.isFinishing() || mUserBiz == null) {
            return;
        }
        // Shows the error text from the failed request as a short toast.
        HnToastUtils.showToastShort(error);
    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.activity_knighthood;
    }

    @Override
    public void requesting() {

    }
}

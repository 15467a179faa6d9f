/*
 * Pairs HnViewPagerBaseFragment pages with an index-matched HnTabCateBean list in the same way as
 * the other tab adapters. Each page receives its position plus the bean's id, type and name as
 * arguments. getCount reads the fragment list directly, so that list must not be null.
 */
package com.bellenor.pangdaxingqiu.ui.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.seldarel.bean.HnTabCateBean;

import java.util.List;

public class HnTabPagerLazyAdapter extends FragmentPagerAdapter {

    private List<HnViewPagerBaseFragment> mFragments;


    private List<HnTabCateBean> mTitles;

    public HnTabPagerLazyAdapter(FragmentManager fm, List<HnViewPagerBaseFragment> fragments, List<HnTabCateBean> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list defers to the superclass title for every position.
        if (mTitles == null || mTitles.size() <= 0) {
            return super.getPageTitle(position);
        } else {
            return mTitles.get(position).getName();
        }
    }

    @Override
    public Fragment getItem(int position) {
        HnViewPagerBaseFragment fragment = mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("id", mTitles.get(position).getId());
        bundle.putString("type", mTitles.get(position).getType());
        bundle.putString("name",mTitles.get(position).getName());
        // The Bundle is attached to the list's own fragment instance each time getItem runs,
        // replacing what it held before.
        fragment.setArguments(bundle);
        return fragment;
    }

}

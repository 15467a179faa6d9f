/*
 * Pager adapter over a list of BaseFragment pages, labelled by an index-matched HnTabCateBean
 * list. getItem builds each page's arguments from the bean at the same index and also tries to
 * pass the bean's obj payload as a Parcelable. getCount has no null guard, so the fragment list
 * must be non-null before the pager first asks for a count.
 */
package com.bellenor.pangdaxingqiu.ui.tab;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hn.library.base.BaseFragment;
import com.seldarel.bean.HnTabCateBean;

import java.util.List;

public class HnTabPagerAdapter extends FragmentPagerAdapter {

    // 需要展示的Fragment
    private List<BaseFragment> mFragments;

    // tab标签
    private List<HnTabCateBean> mTitles;

    public HnTabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<HnTabCateBean> titles) {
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
        if (mTitles == null || mTitles.size() <= 0) {
            return super.getPageTitle(position);
        } else {
            return mTitles.get(position).getName();
        }
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The bean's id, not its type, is stored under the key type here, so pages built by this
        // adapter find the id under that key.
        bundle.putString("type", mTitles.get(position).getId());
        bundle.putString("name",mTitles.get(position).getName());
        // getObj is cast to Parcelable inside a try: a value that is not Parcelable throws, the
        // stack trace is printed, and the Bundle is set without obj, so the page must cope with it
        // missing.
        try {
            bundle.putParcelable("obj", (Parcelable) mTitles.get(position).getObj());
        }catch (Exception e){
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

}

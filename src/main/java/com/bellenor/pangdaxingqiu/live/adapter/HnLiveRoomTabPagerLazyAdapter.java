/*
 * Pager adapter that pairs a fixed list of tab fragments with a parallel list of tab categories.
 * The fragment list decides the page count, and each category supplies the page title and the
 * arguments handed to its fragment, so both lists are expected to line up index by index.
 */
package com.bellenor.pangdaxingqiu.live.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.seldarel.bean.HnTabCateBean;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HnLiveRoomTabPagerLazyAdapter extends FragmentPagerAdapter {
    private List<HnTabCateBean> mTitles;

    private List<HnViewPagerBaseFragment> mFragments;

    public HnLiveRoomTabPagerLazyAdapter(@NotNull FragmentManager fm, List<HnViewPagerBaseFragment> fragments, List<HnTabCateBean> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;

    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles, the base class title is used.
        if (mTitles != null && mTitles.size() > 0) {
            return mTitles.get(position).getName();
        } else {
            return super.getPageTitle(position);
        }
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // The same fragment instance from the list is returned each time, and its arguments are
        // replaced with the position plus the category's type (under "roomId") and id (under
        // "category").
        HnViewPagerBaseFragment fragment = mFragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("roomId", mTitles.get(position).getType());
        bundle.putString("category", mTitles.get(position).getId());
        fragment.setArguments(bundle);
        return fragment;
    }

}

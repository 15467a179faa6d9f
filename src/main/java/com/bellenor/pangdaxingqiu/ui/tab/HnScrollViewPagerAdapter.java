/*
 * Feeds a ViewPager with BaseScollFragment pages whose tab titles come from a parallel
 * HnTabCateBean list, matched by index. Each time the pager asks for a page, getItem writes that
 * page's position and the matching bean's id, type and name into a new argument Bundle. Because
 * getCount counts the fragments but getItem reads the titles at the same index, both lists must be
 * the same length.
 */
package com.bellenor.pangdaxingqiu.ui.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;

import java.util.List;

public class HnScrollViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseScollFragment> mFragment;
    private List<HnTabCateBean> mTitle;

    public HnScrollViewPagerAdapter(FragmentManager fm, List<BaseScollFragment> fragment, List<HnTabCateBean> title) {
        super(fm);
        mFragment = fragment;
        mTitle = title;
    }
    /**
     * 配置上面tab
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // With a null or empty title list the tab falls back to the superclass title; otherwise
        // the bean at the same index names the tab.
        if (mTitle == null || mTitle.size() <= 0) {
            return super.getPageTitle(position);
        } else {
            return mTitle.get(position).getName();
        }
    }

    @Override
    public Fragment getItem(int position) {
        BaseScollFragment fragment = mFragment.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("id", mTitle.get(position).getId());
        bundle.putString("type", mTitle.get(position).getType());
        bundle.putString("name",mTitle.get(position).getName());
        // setArguments replaces any earlier Bundle on this instance, since the list hands back the
        // same fragment object on every call.
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 要显示的fragment数量
     */
    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return mFragment != null ? mFragment.size() : 0;
    }

}

/*
 * Pager adapter for plain Fragment pages, labelled by an index-matched HnTabCateBean list. Unlike
 * the other tab adapters, it passes only the bean's id and type as arguments, with no position or
 * name. The title list must therefore cover every fragment index.
 */
package com.bellenor.pangdaxingqiu.ui.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldarel.bean.HnTabCateBean;

import java.util.List;

public class HnViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragment;
    private List<HnTabCateBean> mTitle;
    private FragmentManager mFragmentManager;

    public HnViewPagerAdapter(FragmentManager fm, List<Fragment> fragment, List<HnTabCateBean> title) {
        super(fm);
        mFragment = fragment;
        mTitle = title;
        mFragmentManager = fm;
    }

    /**
     * 配置上面tab
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty title list falls back to the superclass title.
        if(mTitle == null || mTitle.size() <= 0){
            return super.getPageTitle(position);
        }else{
            return mTitle.get(position).getName();
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragment.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", mTitle.get(position).getId());
        bundle.putString("type", mTitle.get(position).getType());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 要显示的fragment数量
     */
    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing rather than failing.
        return mFragment != null ? mFragment.size() : 0 ;
    }

}

/*
 * Feeds a ViewPager from two parallel lists, pairing each fragment with the tab bean at the same
 * index. Each bean supplies that page's title and its "roomId" argument.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.hn.library.base.BaseFragment
import com.seldarel.bean.HnTabCateBean

class PagerAdapter(
    fm: FragmentManager,
    val mFragments: ArrayList<BaseFragment>,
    val mTitles: ArrayList<HnTabCateBean>
) : FragmentPagerAdapter(fm) {
    /**
     * The count comes from mTitles, so mFragments needs at least as many entries, or getItem
     * throws for the missing index.
     */
    override fun getCount(): Int {
        return mTitles.size
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position].name
    }

    override fun getItem(position: Int): Fragment {
        val fragment = mFragments[position]
        // This replaces any earlier arguments on the fragment with a bundle holding only "roomId",
        // which the child reads under that key.
        fragment.arguments =
            Bundle().apply {
                putString(
                    "roomId",
                    mTitles[position].id
                )
            }
        return fragment
    }


}

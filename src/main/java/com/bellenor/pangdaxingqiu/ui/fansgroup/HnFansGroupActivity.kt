/*
 * Hosts two fan-group tabs, "joined" and "created", in a ViewPager tied to a SlidingTabLayout. The
 * selected tab's title is drawn bold and the other title normal. mTitles and mFragments are
 * matched by index, so list position n gives both the tab title and its fragment. initVp builds
 * the pager, selects tab 0 and bolds its title directly. A page-change listener then re-styles
 * every title on each later switch.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.hn.library.base.BaseActivity
import com.hn.library.tab.SlidingTabLayout
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.ui.fansgroup.fragment.HnCreateFansGroupFragment
import com.bellenor.pangdaxingqiu.ui.fansgroup.fragment.HnJoinFansGroupFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter
import kotlinx.android.synthetic.main.activity_hn_fans_group.*

/**
 * 粉丝团
 */
class HnFansGroupActivity : BaseActivity() {

    companion object {

        const val USER_ID = "user_id"

        fun actionStart(act: Activity) {
            val intent = Intent(act, HnFansGroupActivity::class.java)
            act.startActivity(intent)
        }
    }

    // The order must match mFragments: index 0 "我加入的" pairs with HnJoinFansGroupFragment, and
    // index 1 "我创建的" pairs with HnCreateFansGroupFragment.
    private val mTitles: ArrayList<HnTabCateBean> by lazy {
        ArrayList<HnTabCateBean>().apply {
            clear()
            add(HnTabCateBean("selection", "我加入的", ""))
            add(HnTabCateBean("time", "我创建的", ""))
        }
    }

    private val mFragments: ArrayList<BaseScollFragment> by lazy {
        ArrayList<BaseScollFragment>().apply {
            clear()
            add(HnJoinFansGroupFragment())
            add(HnCreateFansGroupFragment())
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_fans_group
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setTitle("粉丝团")
        setTitleStyle(true)
        setShowBack(true)
        initVp()
    }

    private fun initVp() {
        // The limit equals the fragment count, 2, so both pages stay alive and switching tabs does
        // not rebuild either fragment.
        mViewPager.offscreenPageLimit = mFragments.size
        mViewPager.adapter = HnScrollViewPagerAdapter(supportFragmentManager, mFragments, mTitles)
        mSlidTab.setViewPager(mViewPager)
        // Any exception from this first selection and bolding is dropped, so the page-change
        // listener below is still registered.
        try {
            mViewPager.currentItem = 0
            mSlidTab.currentTab = 0
            mSlidTab.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } catch (e: Exception) {

        }
        // The listener is added after the first selection, so tab 0's bold title comes from the
        // lines above, not from this callback.
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                setCheckTitle(position)

            }
        })
    }

    private fun setCheckTitle(position: Int) {
        if (isFinishing) {
            return
        }
        if (mSlidTab == null) {
            return
        }

        // Every title is visited on each change. For position 1, title 0 is set normal and title 1
        // is set bold.
        val size = mTitles.size
        for (i in 0 until size) {
            if (i == position) {
                setTabTextStateTitle(position, true, mSlidTab)
            } else {
                setTabTextStateTitle(i, false, mSlidTab)
            }
        }
    }

    override fun setTabTextStateTitle(position: Int, check: Boolean, mSlidTab: SlidingTabLayout) {
        // A null title view, such as one for an index with no tab, is skipped rather than styled.
        val mTabLayout_2 = mSlidTab.getTitleView(position)
        if (mTabLayout_2 != null) {
            mTabLayout_2.typeface = Typeface.defaultFromStyle(if (check) Typeface.BOLD else Typeface.NORMAL)
        }

    }

    override fun getInitData() {

    }
}

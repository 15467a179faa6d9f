/*
 * Shows a guild ranking screen with two pages, month and week, held in a ViewPager whose current
 * page drives a custom tab header. onCreateNew sets up the title bar and, only for users in an
 * organization, a subtitle that opens the guild screen. getInitData then builds the pager and
 * wires the tab labels and search icon. Both swipes and label taps change the pager's page, and
 * the page listener then calls setTabState to update the header.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.hn.library.base.BaseActivity
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getValue
import com.hn.library.ext.onClick
import com.hn.library.ext.viewId
import com.hn.library.fresco.FrescoImageView
import com.seldarel.bean.HnTabCateBean
import com.dalriro.R
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.ui.guild.fragment.HnGuildHomeRankFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter

/**
 * Description:公会排行榜
 */
class HnGuildRankActivity : BaseActivity() {

    /**
     * 1：本月
     */
    private val mFragments: ArrayList<BaseScollFragment> by lazy(LazyThreadSafetyMode.NONE) {
        // Page order must match mTitles: index 0 is the month page and index 1 the week page,
        // which onPageSelected and the label click handlers in getInitData assume.
        ArrayList<BaseScollFragment>().apply {
            add(HnGuildHomeRankFragment())
            add(HnGuildHomeRankFragment())
        }
    }

    private val mTitles: ArrayList<HnTabCateBean> by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<HnTabCateBean>().apply {
            // These titles go to the adapter together with mFragments, so the two lists must keep
            // the same size and order.
            add(HnTabCateBean("1", "本月", "1"))
            add(HnTabCateBean("2", "本周", "2"))
        }
    }

    private val mViewPager: ViewPager by viewId(R.id.mViewPager)


    override fun onCreateNew(mSavedInstanceState: Bundle?) {
        setShowTitleBar(true)
        setShowBack(true)
        setTitle(com.bellenor.pangdaxingqiu.R.string.guild_rank)
        // The subtitle text is set before the visibility check, so it is ready whichever branch
        // runs.
        mSubtitle.setText(com.bellenor.pangdaxingqiu.R.string.my_guild)

        // When the user has no organization, the subtitle stays hidden and gets no click listener.
        if (HnUserControl.getInstance().isUserHaveOrganization) {
            setShowSubTitle(true)
            mSubtitle.onClick {
                HnGuildActivity.start(this@HnGuildRankActivity, "")
            }
        } else {
            setShowSubTitle(false)
        }
    }

    private val rlCreate: FrescoImageView by viewId(com.bellenor.pangdaxingqiu.R.id.rlCreate)
    private val rlGuild: FrescoImageView by viewId(com.bellenor.pangdaxingqiu.R.id.rlGuild)
    private val rlGuide: FrescoImageView by viewId(com.bellenor.pangdaxingqiu.R.id.rlGuide)
    private val mRlTab: RelativeLayout by viewId(com.bellenor.pangdaxingqiu.R.id.mRlTab)
    private val mLlTab1: LinearLayout by viewId(com.bellenor.pangdaxingqiu.R.id.mLlTab1)
    private val mLlTab2: LinearLayout by viewId(com.bellenor.pangdaxingqiu.R.id.mLlTab2)
    private val mTvTabMouth1: TextView by viewId(com.bellenor.pangdaxingqiu.R.id.mTvTabMouth1)
    private val mTvTabMouth2: TextView by viewId(com.bellenor.pangdaxingqiu.R.id.mTvTabMouth2)
    private val mTvTabDay2: TextView by viewId(com.bellenor.pangdaxingqiu.R.id.mTvTabDay2)
    private val mTvTabDay1: TextView by viewId(com.bellenor.pangdaxingqiu.R.id.mTvTabDay1)
    private val mIvSearch: ImageView by viewId(com.bellenor.pangdaxingqiu.R.id.mIvSearch)

    private fun initVp() {
        mViewPager.apply {
            // The limit equals the page count (2), so both fragments stay alive and are not
            // rebuilt when the user switches pages.
            setOffscreenPageLimit(mFragments.size)
            adapter = HnScrollViewPagerAdapter(supportFragmentManager, mFragments, mTitles)
            // The page is set before the listener is added, so onPageSelected does not fire for
            // it; setTabState(true) below sets the header for this first page instead.
            currentItem = 0
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Position 0 gives the month header; any other position (only 1 here) gives
                    // the week header.
                    if (position == 0) {
                        setTabState(true)
                    } else {
                        setTabState(false)
                    }
                }

            })
        }
        setTabState(true)
    }

    /**
     * mLlTab1 is the label row for the month state and mLlTab2 for the week state. Each row has
     * its own month and day labels, which is why getInitData wires all four.
     */
    private fun setTabState(month: Boolean) {
        if (month) {
            mRlTab.setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.tx_icon_guild_rank_tab1)
            mLlTab1.visibility = View.VISIBLE
            mLlTab2.visibility = View.GONE
        } else {
            mRlTab.setBackgroundResource(com.bellenor.pangdaxingqiu.R.drawable.tx_icon_guild_rank_tab2)
            mLlTab1.visibility = View.GONE
            mLlTab2.visibility = View.VISIBLE
        }
    }


    override fun getInitData() {
        initVp()
        // Each label only changes the pager's page: day labels pick page 1 and month labels page
        // 0. The page listener then updates the header, so no direct setTabState call is needed.
        mTvTabDay1.onClick {
            mViewPager.currentItem = 1
        }
        mTvTabDay2.onClick {
            mViewPager.currentItem = 1
        }
        mTvTabMouth1.onClick {
            mViewPager.currentItem = 0
        }
        mTvTabMouth2.onClick {
            mViewPager.currentItem = 0
        }
        mIvSearch.onClick {
            openActivity(HnGuildSearchActivity::class.java)
        }
    }


    /**获取界面layout文件的资源id
     * @return 返回BaseActivity的子类的界面layout文件的资源id
     */
    override fun getContentViewId(): Int = com.bellenor.pangdaxingqiu.R.layout.activity_guild_home
    companion object {
        /**
         * No extras are put on the intent, so the screen needs no input to start.
         */
        fun start(context: Activity) {
            val intent = Intent(context, HnGuildRankActivity::class.java)
            context.startActivity(intent)
        }
    }
}

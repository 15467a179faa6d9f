/*
 * Shows guild messages as two tabs, join applications and exit records, each a fragment in a
 * ViewPager. initVp builds the fragments, hooks page changes to restyle the tab titles, sets the
 * pager adapter and then binds the SlidingTabLayout to the pager. The selected title is drawn at
 * 16sp in the darker color and the others at 14sp in the lighter one. The back button finishes the
 * screen, ignoring repeat taps within one second. Other screens open it through start().
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import com.hn.library.base.HnViewPagerBaseFragment
import androidx.viewpager.widget.ViewPager

import com.daliwangluo.voiceapp.R
import com.hn.library.base.BaseActivity
import com.hn.library.ext.getValue
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.viewId
import com.hn.library.tab.SlidingTabLayout
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.ui.guild.fragment.HnGuildMessageExitFragment
import com.bellenor.pangdaxingqiu.ui.guild.fragment.HnGuildMessageJoinFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter

/**
 *行会消息
 */
class HnGuildMessageActivity : BaseActivity() {

    private val ivBack by viewId<ImageView>(R.id.ivBack)

    private val mSlidTab by viewId<SlidingTabLayout>(R.id.mSlidTab)

    private val mViewPager by viewId<ViewPager>(com.dalriro.R.id.mViewPager)

    /**
     * The order must match the fragment list in initVp: index 0 is join, index 1 is exit.
     * setCheckTitle loops over this list's size.
     */
    private val mTitles = arrayListOf(
            HnTabCateBean("", "申请加入"),
            HnTabCateBean("", "退出记录")
    )

    override fun onCreateNew(savedInstanceState: Bundle?) {

        setMainColorTitleBar()

        setShowTitleBar(false)

        val backView: View = ivBack
        // 防止重复点击：1 秒内只响应一次
        backView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is stored on the view itself. For example, taps at 0 ms and 600 ms
            // finish only on the first, since 600 is not more than 1000.
            if (currentTimeMillis - backView.lastClickTime > 1000L || backView is Checkable) {
                backView.lastClickTime = currentTimeMillis
                finish()
            }
        }

        initVp()
    }

    private fun initVp() {
        val list = ArrayList<HnViewPagerBaseFragment>()
        list.add(HnGuildMessageJoinFragment())
        list.add(HnGuildMessageExitFragment())
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                setCheckTitle(position)
            }

        })
        // With the limit equal to the fragment count, both pages stay alive, so switching tabs
        // does not rebuild either one.
        mViewPager.offscreenPageLimit = list.size

        mViewPager.adapter = HnTabPagerLazyAdapter(supportFragmentManager, list, mTitles)
        mSlidTab.setViewPager(mViewPager)
        mViewPager.setCurrentItem(0)
        // A fresh pager is already on page 0, so setCurrentItem(0) does not fire onPageSelected.
        // The first tab's style is applied directly here instead.
        setCheckTitle(0)
    }

    private fun setCheckTitle(position: Int) {
        if (mSlidTab == null) {
            return
        }
        // Any exception while restyling is swallowed, so a title problem cannot crash a page
        // change.
        try {
            for (i in 0 until mTitles.size) {
                if (i == position) {
                    setTabTextStateTitle(position, true, mSlidTab)
                } else {
                    setTabTextStateTitle(i, false, mSlidTab)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Both states are bold; only color and size mark the selected tab.
     */
    override fun setTabTextStateTitle(position: Int, isCheck: Boolean, mSlidTab: SlidingTabLayout?) {
        if (mSlidTab == null) {
            return
        }
        var textView = mSlidTab.getTitleView(position)
        // If the tab layout has no title view at this position, the tab is left unchanged.
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(this, if (isCheck) com.bellenor.pangdaxingqiu.R.color.comm_text_color_black else com.bellenor.pangdaxingqiu.R.color.comm_text_color_black_hs))
            textView.textSize = if (isCheck) 16.00f else 14.00f
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun getContentViewId(): Int {
        return com.bellenor.pangdaxingqiu.R.layout.activity_guild_message
    }

    override fun getInitData() {
    }

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, HnGuildMessageActivity::class.java))
        }
    }


}

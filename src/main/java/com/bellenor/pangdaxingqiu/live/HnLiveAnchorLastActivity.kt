/*
 * Shows the past-period anchor ranking as two swipeable pages, weekly at index 0 and monthly at
 * index 1, under a sliding tab strip. The companion flag isLast decides which ranking type each
 * page loads. It is read both when PagerAdapter first hands out a fragment and again whenever a
 * page is selected, so both places pick the same type for a position. mFragments and mTitles are
 * built lazily and shared by position between the adapter, the tab styling and the click handlers.
 * onCreateNew wires the background height observer, then the pager, then the click handlers.
 */
package com.bellenor.pangdaxingqiu.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseFragment
import com.hn.library.ext.lastClickTime
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.tab.SlidingTabLayout
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.live.fragment.HnLiveAnchorLastFragment
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

/**
 * 主播排行
 */
class HnLiveAnchorLastActivity : BaseActivity() {
    /**
     * isLast is never reassigned in this class, so it stays true. Every path below therefore takes
     * the last_week/last_month types and the "往期榜单" hint.
     */
    companion object {
        private var isLast = true

        fun actionStart(activity: Activity) {
            val starter = Intent(activity, HnLiveAnchorLastActivity::class.java)
            activity.startActivity(starter)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_live_anchor
    }

    override fun getInitData() {
    }

    /**
     * The order must match mTitles: index 0 is the weekly page and index 1 the monthly page. Both
     * the adapter and onPageSelected rely on that position-to-period mapping.
     */
    val mFragments by lazy {
        ArrayList<BaseFragment>().apply {
            add(HnLiveAnchorLastFragment.getInstance())
            add(HnLiveAnchorLastFragment.getInstance())
        }
    }

    /**
     * The first field of each bean is the current-period type key. getCount and setCheckTitle both
     * take the page count from this list's size.
     */
    private val mTitles by lazy {
        ArrayList<HnTabCateBean>().apply {
            add(HnTabCateBean("this_week", "周榜"))
            add(HnTabCateBean("this_month", "月榜"))
        }
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(false);
        setImmersionStatue()

        // Each Int posted on this key becomes the pixel height of the ivBg background image. The
        // observer is tied to this activity as lifecycle owner.
        LiveDataBus.with<Int>("LIVE_ANCHOR_RANK_BG_HEIGHT").observeStick(
            this,
            {
                findViewById<ImageView>(R.id.ivBg).updateLayoutParams {
                    height = it
                }
            }
        )

        initVp()
        initEvent()

        findViewById<TextView>(R.id.tvSubTitle).text = "本期榜单"
        // The null-safe call lets layouts without tvTop1Hint skip this step. The same text is set
        // again in onPageSelected when isLast holds.
        findViewById<TextView>(R.id.tvTop1Hint)?.let {
            it.text = "往期榜单"
        }
    }

    // Ignores a click that comes within 1000 ms of the previous one, unless the view is Checkable
    private inline fun <T : View> T.click(crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is updated only when a click passes, so ignored clicks do not extend
            // the window. For example, clicks at 0, 600 and 1200 ms run at 0 and 1200 but not at
            // 600.
            if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                lastClickTime = currentTimeMillis
                block(this)
            }
        }
    }

    private fun initEvent() {
        findViewById<ImageView?>(R.id.ivBack)?.click {
            finish()
        }

        findViewById<TextView>(R.id.tvRewardNotify)?.click {
            // Opens the rule page of whichever fragment is showing. The guards make sure the pager
            // index can safely look up mFragments before that element is cast to
            // HnLiveAnchorLastFragment to read its ruleUrl.
            if (mFragments.size > 1) {
                if (findViewById<ViewPager>(R.id.mViewPager).currentItem < mFragments.size) {
                    HnWebActivity.luncher(
                        this,
                        "",
                        (mFragments[findViewById<ViewPager>(R.id.mViewPager).currentItem] as HnLiveAnchorLastFragment).ruleUrl,
                        ""
                    );
                }
            }
        }

        // The subtitle reads "本期榜单", and tapping it opens HnLiveAnchorActivity on top of this one.
        findViewById<TextView>(R.id.tvSubTitle)?.click {
            HnLiveAnchorActivity.actionStart(this)
        }
    }

    private fun initVp() {
        findViewById<ViewPager>(R.id.mViewPager)?.run {
            // Setting the limit to the fragment count (2) keeps both pages alive, so switching
            // tabs does not destroy the other page's fragment.
            offscreenPageLimit = mFragments.size
            adapter = PagerAdapter(supportFragmentManager, mFragments, mTitles)
            setCurrentItem(0)
            this@HnLiveAnchorLastActivity.findViewById<SlidingTabLayout>(R.id.mSlidTitleTab)?.apply {
                setViewPager(this@run)
                currentTab = 0
            }

            // Styles tab 0 as selected before the listener is attached. setCurrentItem(0) above
            // does not trigger onPageSelected for this styling.
            setCheckTitle(0)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    setCheckTitle(position)
                    // With isLast true, a selected page holding a current-period type is switched
                    // to the past type of the same length. For example, selecting position 1 while
                    // its mType is "this_month" calls resetData("last_month").
                    if (isLast) {
                        this@HnLiveAnchorLastActivity.findViewById<TextView>(R.id.tvTop1Hint)?.run {
                            text = "往期榜单"
                        }
                        (mFragments[position] as HnLiveAnchorLastFragment).run {
                            if (mType == "this_week" || mType == "this_month") {
                                resetData(if (position == 0) "last_week" else "last_month")
                            }
                        }


                    } else {
                        this@HnLiveAnchorLastActivity.findViewById<TextView>(R.id.tvTop1Hint)?.run {
                            text = if (position == 0) "本周TOP 1" else "本月TOP 1"
                        }

                        (mFragments[position] as HnLiveAnchorLastFragment).run {
                            // Mirror of the branch above: only a page still on a past type is
                            // reloaded, so a page already on the wanted type is left as it is.
                            if (mType == "last_week" || mType == "last_month") {
                                resetData(if (position == 0) "this_week" else "this_month")
                            }
                        }

                    }

                }

            })
        }
    }

    private fun setCheckTitle(position: Int) {
        // Skips styling while the activity is finishing. Any exception from setTabTextState is
        // caught and dropped, leaving the tabs as they were.
        if (isFinishing) return
        try {
            var length = mTitles.size
            for (i in 0 until length) {
                if (i == position) {
                    setTabTextState(position, true, findViewById(R.id.mSlidTitleTab))
                } else {
                    setTabTextState(i, false, findViewById(R.id.mSlidTitleTab))
                }
            }
        } catch (e: Exception) {
        }
    }

    class PagerAdapter(
        fm: FragmentManager,
        val mFragments: ArrayList<BaseFragment>,
        val mTitles: ArrayList<HnTabCateBean>
    ) : FragmentPagerAdapter(fm) {
        /**
         * The count comes from mTitles, but getItem indexes mFragments, so both lists must be the
         * same length.
         */
        override fun getCount(): Int = mTitles.size

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position].name
        }

        override fun getItem(position: Int): Fragment {
            val fragment = mFragments[position]
            val b = Bundle()
            // Position picks the period and isLast picks past or current, so position 1 with
            // isLast true gets PARAM_TYPE "last_month". The same fragment objects from the shared
            // list are returned, with their arguments replaced.
            if (isLast) {
                b.putString(
                    "PARAM_TYPE",
                    if (position == 0) "last_week" else "last_month"
                )
            } else {
                b.putString(
                    "PARAM_TYPE",
                    if (position == 0) "this_week" else "this_month"
                )
            }
            fragment.arguments = b
            return fragment
        }
    }

}

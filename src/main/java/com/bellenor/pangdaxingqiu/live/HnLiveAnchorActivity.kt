/*
 * Shows an anchor ranking screen with a weekly tab and a monthly tab, each backed by an
 * HnLiveAnchorFragment inside a ViewPager. The shared isLast flag selects between current types
 * (this_week/this_month) and past types (last_week/last_month). The adapter passes that type to
 * each fragment as the PARAM_TYPE argument. On each page change the tab titles are restyled, the
 * top-one hint text is updated, and resetData is called on the fragment if its mType belongs to
 * the other mode. A sticky LiveDataBus event resizes the background image, the rule button opens
 * the current fragment's ruleUrl, and the subtitle opens the past-rankings screen.
 */
package com.bellenor.pangdaxingqiu.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseFragment
import com.hn.library.ext.onClick
import com.hn.library.livedatabus.LiveDataBus
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.live.fragment.HnLiveAnchorFragment
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

import kotlinx.android.synthetic.main.activity_hn_live_anchor.*

class HnLiveAnchorActivity : BaseActivity() {

    companion object {
        /**
         * Lives in the companion, so every instance of this activity and the nested PagerAdapter
         * read the same value.
         */
        private var isLast=false
        fun actionStart (activity: Activity) {
            activity.startActivity(Intent(activity,HnLiveAnchorActivity::class.java))
        }
    }

    // Order matters: the adapter and the page listener treat position 0 as week and any other
    // position as month, matching mTitles.
    private val mFragments by lazy {
        arrayListOf<BaseFragment>(HnLiveAnchorFragment.getInstance(),HnLiveAnchorFragment.getInstance())
    }

    private val mTitles by lazy {
        arrayListOf<HnTabCateBean>(HnTabCateBean("this_week","周榜"),HnTabCateBean("this_month","月榜"))
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_live_anchor
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(false)
        setImmersionStatue()

        // A sticky observer also gets a height posted before it registered; for example, 600 sets
        // ivBg's layout height to 600 pixels.
        LiveDataBus
            .with<Int>("LIVE_ANCHOR_RANK_BG_HEIGHT")
            .observeStick(this, {
                ivBg.apply {
                    var params= ivBg.layoutParams
                    params.height=it
                    layoutParams=params
                }
            })

        initVp()

        initEvent()
    }

    private fun initEvent () {
        ivBack?.onClick {
            finish()
        }

        tvRewardNotify?.onClick {
            // Bounds the current index before casting that page to HnLiveAnchorFragment to read
            // its ruleUrl.
            if (mFragments.size>1&&mViewPager.currentItem<mFragments.size) {
                HnWebActivity.luncher(this@HnLiveAnchorActivity,"", (mFragments[mViewPager.currentItem] as HnLiveAnchorFragment).ruleUrl,"")
            }
        }

        tvSubTitle?.onClick {
            HnLiveAnchorLastActivity.actionStart(this@HnLiveAnchorActivity)
        }
    }

    private fun initVp () {

        mViewPager?.let {
            // The limit equals the page count of 2, so both fragments stay alive across tab
            // switches.
            it.offscreenPageLimit=mFragments.size
            it.adapter = PagerAdapter(supportFragmentManager, mFragments,mTitles)
            it.currentItem = 0
            mSlidTitleTab?.let {
                mSlidTitleTab.setViewPager(mViewPager)
                mSlidTitleTab.currentTab = 0
            }
            // Needed because the listener below is added after item 0 is set, so it never sees
            // that first selection.
            setCheckTitle(0)
            it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    setCheckTitle(position)
                    // For example, in past mode, selecting position 1 while its fragment still has
                    // mType this_month calls resetData("last_month"); a fragment already on a past
                    // type is left unchanged.
                    if (isLast){
                        tvTop1Hint?.text="往期榜单"
                        (mFragments[position] as HnLiveAnchorFragment).let {
                            if (it.mType=="this_week"||it.mType=="this_month") {
                                it.resetData(if (position==0) "last_week" else "last_month")
                            }
                        }
                    }else {
                        tvTop1Hint?.text= if (position==0) "本周TOP 1" else "本月TOP 1"
                        (mFragments[position] as HnLiveAnchorFragment).let {
                            if (it.mType=="last_week"||it.mType=="last_month") {
                                it.resetData(if (position==0) "this_week" else "this_month")
                            }
                        }
                    }

                }

            })
        }
    }


    // Marks tab p as selected and every other tab as unselected; any exception thrown by the tab
    // styling is caught and ignored.
    private fun setCheckTitle (p: Int) {
        if (isFinishing) return
        try {

            for (i in 0 until mTitles.size) {
                if (i==p) {
                    setTabTextState(p,true,mSlidTitleTab)

                }else {
                    setTabTextState(i,false,mSlidTitleTab)

                }
            }
        }catch (e: Exception) {}
    }

    override fun getInitData() {

    }

    class PagerAdapter(fm: FragmentManager, val mFragments: ArrayList<BaseFragment>,val mTitles: ArrayList<HnTabCateBean>) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            // The count comes from mTitles, so mFragments needs at least as many entries or
            // getItem would go out of range.
            return mTitles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position].name
        }
        override fun getItem(position: Int): Fragment {
            // Returns the existing fragment at this index rather than a new one, replacing its
            // arguments with a fresh PARAM_TYPE each time it is requested.
            var index=position
            var bundle=Bundle()
            if (isLast) {
                bundle.putString("PARAM_TYPE",if (index==0) "last_week" else "last_month")
            }else {
                bundle.putString("PARAM_TYPE",if (index==0) "this_week" else "this_month")
            }
            mFragments[index].arguments=bundle
            return mFragments[index]
        }

    }
}

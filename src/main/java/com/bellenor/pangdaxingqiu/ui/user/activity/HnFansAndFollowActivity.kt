/*
 * Opens a two-tab list for one user: startFansAndFollowActivity puts the user id and a starting
 * tab index into the intent, and the activity reads them back lazily. onCreateNew fills two lists
 * that share the same index order, one of tab titles (关注, then 粉丝) and one of fragments from
 * getFollowInstance and getFansInstance. It then attaches them to a ViewPager through the lazily
 * built adapter and links the SlidingTabLayout. Each page change restyles the tab titles so the
 * selected one is bold at 16sp and the rest are normal at 14sp.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Checkable
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseActivity
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.tab.SlidingTabLayout
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.getFansInstance
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.getFollowInstance

// 打开粉丝关注列表
fun startFansAndFollowActivity(activity: Activity, userId: String, position: Int = 0) {
    // These extras are read back by mUserId and mPos; the default position 0 opens the first tab.
    activity.startActivity(Intent(activity, HnFansAndFollowActivity::class.java).putExtras(
        PARAM_FANS_FOLLOW_USER_ID to userId,
        PARAM_FAN_FOLLOW_POSITION to position
    ))
}

const val PARAM_FANS_FOLLOW_USER_ID = "PARAM_FANS_FOLLOW_USER_ID"
const val PARAM_FAN_FOLLOW_POSITION = "PARAM_FAN_FOLLOW_POSITION"

class HnFansAndFollowActivity: BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_hn_fans_and_follow

    /**
     * mFragments and mTitles must stay index-aligned, with index 0 for the follow list and index 1
     * for the fans list, because the adapter receives both lists.
     */
    private val mFragments = arrayListOf<HnViewPagerBaseFragment>()
    private val mTitles = arrayListOf<HnTabCateBean>()

    private lateinit var ivBack:ImageView
    private lateinit var mSlidTab:SlidingTabLayout
    private lateinit var mViewPager:ViewPager

    /**
     * Being lazy, the adapter is first built when it is assigned to the ViewPager, after both
     * lists have been filled.
     */
    private val mAdapter: HnTabPagerLazyAdapter by lazy {
        HnTabPagerLazyAdapter(supportFragmentManager, mFragments, mTitles)
    }

    private val mUserId: String by lazy {
        intent?.getStringExtra(PARAM_FANS_FOLLOW_USER_ID) ?: ""
    }

    private val mPos by lazy {
        // A missing extra yields 0, the first tab.
        intent?.getIntExtra(PARAM_FAN_FOLLOW_POSITION, 0) ?: 0
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowTitleBar(false)
        initView()

        // The order of the titles must match the order of the fragments added below.
        mTitles.add(HnTabCateBean(mUserId, "关注"))
        mTitles.add(HnTabCateBean(mUserId, "粉丝"))

        mFragments.add(getFollowInstance(mUserId))
        mFragments.add(getFansInstance(mUserId))

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                setCheckTitle(position)
            }

        })
        // The limit equals the fragment count, here 2, so both pages are kept alive while
        // switching between them.
        mViewPager.offscreenPageLimit = mFragments.size
        mViewPager.adapter = mAdapter
        mSlidTab.setViewPager(mViewPager)
        // mPos is not range-checked. setCheckTitle is called directly because selecting the page
        // that is already current, such as 0, may not fire onPageSelected, which would leave the
        // first tab unstyled.
        mViewPager.currentItem = mPos
        setCheckTitle(mPos)
    }

    private fun initView() {
        ivBack = findViewById(com.daliwangluo.voiceapp.R.id.ivBack)
        mSlidTab = findViewById(com.daliwangluo.voiceapp.R.id.mSlidTab)
        mViewPager = findViewById(com.dalriro.R.id.mViewPager)

        ivBack.setOnClickListener {
            // 1 秒内忽略重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                ivBack.lastClickTime = currentTimeMillis
                finish()
            }
        }
    }

    private fun setCheckTitle(position: Int) {
        try {
            // With two titles and position 1, index 0 is set to 14sp normal and index 1 to 16sp
            // bold. Any exception is swallowed, which leaves the tab styling as it was.
            for (i in 0 until mTitles.size) {
                if (i == position) {
                    setTabTextStateTitle(position, true, mSlidTab)
                } else {
                    setTabTextStateTitle(i, false, mSlidTab)
                }
            }
        } catch (e: Exception){}
    }

    override fun setTabTextStateTitle(position: Int, isCheck: Boolean, mSlidTab: SlidingTabLayout?) {
        // A null tab layout or a missing title view at that position leaves the tab unchanged.
        mSlidTab?.let {
            it.getTitleView(position)?.let { title ->
                title.textSize = if (isCheck) 16f else 14f
                title.typeface = Typeface.defaultFromStyle(if (isCheck) Typeface.BOLD else Typeface.NORMAL)
            }
        }
    }

    override fun getInitData() {

    }

}

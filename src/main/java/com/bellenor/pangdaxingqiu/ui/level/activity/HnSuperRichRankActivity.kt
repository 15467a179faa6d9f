/*
 * Shows a two-page ranking screen for the current and the previous period, under a header that
 * holds the signed-in user's avatar, name and rank summary. onCreateNew sets up pull-to-refresh
 * gating, then the pager, then the click listeners. checkTab keeps the two tab labels in step with
 * the pager. Every page change also tells the scrollable layout which fragment is now the scroll
 * container. The rank summary and the rules link come from outside through updateMineInfo.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.daliwangluo.voiceapp.R
import com.hn.library.base.BaseActivity
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.getValue
import com.hn.library.ext.onClick
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.HnSuperRichRankModel
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.ui.level.fragment.HnSuperRichRankChildFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout
import kotlin.LazyThreadSafetyMode

class HnSuperRichRankActivity : BaseActivity() {

    private val ivBack: ImageView by viewId(R.id.ivBack)
    private val ivQuestions: ImageView by viewId(R.id.ivQuestions)
    private val mRefresh: PtrClassicFrameLayout by viewId(R.id.mRefresh)
    private val mScrollableLayout: ScrollableViewPagerLayout by viewId(R.id.mScrollableLayout)
    private val llHeader: LinearLayout by viewId(R.id.llHeader)
    private val mViewPager: ViewPager by viewId(R.id.mViewPager)
    private val tvNow: TextView by viewId(R.id.tvNow)
    private val tvLast: TextView by viewId(R.id.tvLast)

    private val tvRankNum: TextView by viewId(R.id.tvRankNum)
    private val tvRankHint: TextView by viewId(R.id.tvRankHint)
    private val tvRankScore: TextView by viewId(R.id.tvRankScore)
    private val tvRankName: TextView by viewId(R.id.tvRankName)
    private val mIvHead: FrescoImageView by viewId(R.id.mIvHead)

    companion object {
        // Starts the screen with a plain intent that carries no extras.
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnSuperRichRankActivity::class.java))
        }
    }

    override fun getContentViewId() = R.layout.activity_hn_super_rich_rank

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setImmersionStatue()
        setShowTitleBar(false)

        initRefresh()
        initVp()
        initListener()

        mIvHead.setControllerDefStatic(HnUserControl.getInstance().userAvatar)
        tvRankName.text = HnUserControl.getInstance().userName
    }

    override fun getInitData() {

    }

    /**
     * Two separate instances of the same child fragment, built with no arguments. List index is
     * the page position (0 is now, 1 is last), which checkTab, onPageSelected and the tab clicks
     * rely on. NONE skips locking; the shown code reads this only from activity callbacks.
     */
    private val mFragments by lazy(LazyThreadSafetyMode.NONE) {
        val list = ArrayList<BaseScollFragment>()
        val nowScrollFragment = HnSuperRichRankChildFragment()
        list.add(nowScrollFragment)
        val lastScrollFragment = HnSuperRichRankChildFragment()
        list.add(lastScrollFragment)
        list
    }

    /**
     * Titles must stay in the same order as mFragments so the adapter pairs each page with its
     * label.
     */
    private val mTitles by lazy(LazyThreadSafetyMode.NONE) {
        val list = ArrayList<HnTabCateBean>()
        list.add(HnTabCateBean("now", "", ""))
        list.add(HnTabCateBean("last", "", ""))
        list
    }

    private fun initVp() {
        // With a limit equal to the page count (2), both fragments stay attached while the user
        // switches between them.
        mViewPager.offscreenPageLimit = mFragments.size
        val pagerAdapter = HnScrollViewPagerAdapter(supportFragmentManager, mFragments, mTitles)
        mViewPager.adapter = pagerAdapter
        mViewPager.currentItem = 0
        checkTab(0)
        // The listener is added only after currentItem is set, so no onPageSelected fires for page
        // 0. The first container and the first tab style therefore have to be set by hand here.
        mScrollableLayout.helper.setCurrentScrollableContainer(mFragments[0])
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(pos: Int) {
                checkTab(pos)
                mScrollableLayout.helper.setCurrentScrollableContainer(mFragments[pos])
            }
        })
    }

    private fun setCheckTab(tv: TextView) {
        tv.setTextColor(Color.parseColor("#382210"))
        tv.background = getResDrawable(R.drawable.icon_most_rich_rank_tab_select)
    }

    private fun setUnCheckTab(tv: TextView) {
        tv.setTextColor(Color.parseColor("#b18b5d"))
        tv.background = getResDrawable(R.drawable.icon_most_rich_rank_tab_unselect)
    }

    /**
     * Any position other than 0 or 1 leaves both labels unchanged.
     */
    private fun checkTab(pos: Int) {
        when (pos) {
            0 -> {
                setCheckTab(tvNow)
                setUnCheckTab(tvLast)
            }
            1 -> {
                setCheckTab(tvLast)
                setUnCheckTab(tvNow)
            }
        }
    }

    private fun initRefresh() {
        // Mode.NONE turns the pull gesture off, and onRefreshBegin is empty. The handler only
        // gates whether a pull may start.
        mRefresh.mode = PtrFrameLayout.Mode.NONE
        mRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // A pull is allowed only when the scrollable layout reports it, and only if the
                // content itself can be pulled down.
                return if (mScrollableLayout.isCanPullToRefresh) {
                    PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
                } else false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
            }
        })
        llHeader.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The header's first measured height becomes the layout's maximum scroll. The
                // listener removes itself, so later changes in header height are not picked up.
                mScrollableLayout.setScrollMaxY(llHeader.height)
                llHeader.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun initListener() {
        ivBack.onClick {
            finish()
        }

        // Restyles the tab at once. If the page actually changes, onPageSelected runs checkTab
        // again and also switches the scroll container. Tapping the tab that is already selected
        // only restyles it.
        tvNow.onClick {
            checkTab(0)
            mViewPager.currentItem = 0
        }

        tvLast.onClick {
            checkTab(1)
            mViewPager.currentItem = 1
        }
    }

    fun updateMineInfo(model: HnSuperRichRankModel.DBean.UserBean?, ruleUrl: String?) {
        // Updates that arrive once the activity is finishing are dropped.
        if (isFinishing) {
            return
        }
        // With no user entry, rank shows "-", the hint becomes visible and the score shows "0".
        if (model == null) {
            tvRankNum.text = "-"
            tvRankHint.visible(true)
            tvRankScore.text = "0"
        } else {
            // A rank equal to this exact string is shown as "-", the same as the null case. Any
            // other rank text is shown as it is.
            tvRankNum.text = if (model.rank == "未上榜") {
                "-"
            } else {
                model.rank
            }
            tvRankHint.visible(false)
            tvRankScore.text = model.score
        }

        // Each call replaces the click listener, so the latest ruleUrl wins. If no call has
        // happened yet, tapping the icon does nothing. A null or empty url also makes the tap do
        // nothing.
        ivQuestions.onClick {
            if (!ruleUrl.isNullOrEmpty()) {
                HnWebActivity.luncher(this@HnSuperRichRankActivity, "", ruleUrl, "carousel")
            }
        }
    }
}

/*
 * Shows the technician skill levels as swipeable tabs, opening on the level passed in by the
 * caller. The level from the intent is kept until the level request succeeds. The success callback
 * then builds one tab title and one HnSkillLevelInfoFragment per returned entry, binds the
 * ViewPager and SlidingTabLayout, and selects the clamped page. On every page change, and once at
 * setup, the selected tab title is enlarged and bolded and the page's fragment is told its 1-based
 * level. mTitles and mFragments are filled in the same loop, so the same index refers to the same
 * level in both.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.tab.SlidingTabLayout
import com.hn.library.utils.HnToastUtils
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.HnSkillLevelModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillLevelInfoFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter
import kotlin.properties.Delegates

/**
 * 技能等级介绍
 */
class HnSkillLevelIntroActivity : BaseActivity() {
    /**
     * Stays null until the level request succeeds, then holds that response.
     */
    var model: HnSkillLevelModel? = null
    /**
     * Holds one page per level entry, in response order; the pager adapter and the page listener
     * both index into it by position.
     */
    val mFragments = arrayListOf<HnViewPagerBaseFragment>()

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setColorStatue(R.color.main_color, true)
        setToolbarColor(R.color.main_color)
        setContentLayoutColor(R.color.main_color)
        setShowTitleBar(false)
        setSwipeBackEnable(true)

        // A missing extra or a null intent gives 0, which the later decrement and clamp turn into
        // the first page.
        level = intent?.getIntExtra("level", 0) ?: 0

        val ivBack = findViewById<ImageView>(R.id.ivBack)
        // 防止重复点击，间隔 1000ms
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A click finishes the activity only when more than 1000 ms have passed since the last
            // accepted click; for example, taps at t and t+600 ms close it once.
            if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                ivBack.lastClickTime = currentTimeMillis
                finish()
            }
        }
    }

    override fun getInitData() {
        mSkillBiz.getSkillLv(object : BaseRequestStateListener {
            override fun requestSuccess(
                requestCode: String?,
                data: String?,
                result: Any?
            ) {
                // The reply can arrive after the activity has started finishing, so it returns
                // early to avoid touching views that are going away.
                if (isFinishing) {
                    return
                }
                // result must be a HnSkillLevelModel; any other value, including null, makes this
                // cast throw.
                val ret = result as HnSkillLevelModel
                model = ret

                // 更新数据
                if (ret.d != null && ret.d.list != null && ret.d.list.size > 0 && ret.d.user_level != null) {
                    // 1.更新等级列表
                    for (it in ret.d.list) {
                        // The level number becomes the bean's first argument and the level name
                        // fills both of the other two.
                        mTitles.add(
                            HnTabCateBean(
                                it.technician_level_level,
                                it.technician_level_name,
                                it.technician_level_name
                            )
                        )
                        mFragments.add(
                            HnSkillLevelInfoFragment.newInstance(it.technician_level_name,
                                it.technician_level_level)
                        )
                    }

                    // 2.更新ui
                    level = level - 1
                    // The caller's level is 1-based, so it is first made an index and then clamped
                    // to [0, size-1]. With 4 entries, 0 becomes -1 and then 0, 3 becomes 2, and 9
                    // becomes 8 and then 3.
                    level =
                        if (level >= mFragments.size) mFragments.size - 1 else if (level < 0) 0 else level
                    val mViewPager = findViewById<ViewPager>(R.id.mViewPager)
                    // Setting the limit to the page count keeps every level page alive instead of
                    // recreating pages on swipe.
                    mViewPager.offscreenPageLimit = mFragments.size
                    mViewPager.adapter =
                        HnTabPagerLazyAdapter(supportFragmentManager, mFragments, mTitles)
                    // The tab strip is bound after the adapter is set, so it reads its titles from
                    // that adapter.
                    findViewById<SlidingTabLayout>(R.id.mSlidTab).setViewPager(mViewPager)

                    mViewPager.currentItem = level

                    mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {

                        }

                        override fun onPageSelected(position: Int) {
                            setCheckTitle(position)
                            if (position < mFragments.size) {
                                // The cast holds because every element was added as
                                // HnSkillLevelInfoFragment above; the fragment receives
                                // position+1, matching the 1-based level.
                                val fragment = mFragments[position] as HnSkillLevelInfoFragment
                                fragment.updateHeaderRightLevel(position + 1)
                            }
                        }

                        override fun onPageScrollStateChanged(state: Int) {

                        }

                    })

                    // The page listener is added after the current item is set, so the first tab
                    // highlight is applied here, using the same level as the selected page.
                    setCheckTitle(level)
                }
            }

            override fun requestFail(
                requestCode: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
                if (isFinishing) {
                    return
                }
                // A null or empty message shows no toast.
                if (!TextUtils.isEmpty(errorMsg)) {
                    HnToastUtils.showCenterToast(errorMsg)
                }
            }

            override fun requesting() {

            }

        })
    }

    /**
     * Walks every title index, highlighting only the one equal to position and resetting the rest;
     * a position outside the titles leaves all tabs in the normal style.
     */
    fun setCheckTitle(position: Int) {
        if (isFinishing) return
        if (findViewById<SlidingTabLayout>(R.id.mSlidTab) == null) return
        try {
            for (index in 0 until mTitles.size) {
                if (index == position) {
                    setTabTextStateTitle(
                        position,
                        true,
                        findViewById<SlidingTabLayout>(R.id.mSlidTab)
                    )
                } else {
                    setTabTextStateTitle(
                        index,
                        false,
                        findViewById<SlidingTabLayout>(R.id.mSlidTab)
                    )
                }
            }
        } catch (e: Exception) {

        }

    }

    override fun setTabTextStateTitle(
        position: Int,
        isCheck: Boolean,
        mSlidTab: SlidingTabLayout?
    ) {
        if (mSlidTab == null) return
        // A null title view for that position leaves the tab unchanged.
        val titleView = mSlidTab.getTitleView(position)
        titleView?.let {
            it.textSize = if (isCheck) 20F else 14F
            it.setTypeface(Typeface.defaultFromStyle(if (isCheck) Typeface.BOLD else Typeface.NORMAL))
        }
    }

    /**
     * Created on first access, bound to this activity.
     */
    private val mSkillBiz: HnSkillBiz by lazy {
        HnSkillBiz(this)
    }

    /**
     * The observer does nothing, so this acts as a plain list whose contents grow while the
     * reference stays the same.
     */
    private val mTitles: ArrayList<HnTabCateBean> by Delegates.observable(
        arrayListOf()
    ) { _, _, _ ->
    }

    /**
     * Reading this before onCreateNew assigns it throws IllegalStateException.
     */
    private var level: Int by Delegates.notNull()

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_skill_level_intro
    }

    companion object {
        /**
         * A one-argument call resolves to this overload, which sends no extra, so the activity
         * reads level 0 and opens the first tab.
         */
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnSkillLevelIntroActivity::class.java))
        }

        //level 表示用户的技能所处的等级 default 0
        fun actionStart(activity: Activity, level: Int = 0) {
            // The level is read back as 1-based, so passing 2 opens the second tab.
            activity.startActivity(
                Intent(activity, HnSkillLevelIntroActivity::class.java).putExtras(
                    "level" to level
                )
            )
        }
    }
}

/*
 * Shows the user's dress-up items in six tabs, each a fragment in a ViewPager, with a subtitle
 * action that either opens the personality mall (when started in a room) or clears the item in the
 * current tab. Requests go through HnMallBiz, which reports back to this activity's requesting,
 * requestSuccess and requestFail callbacks. getInitData starts the fetch of the user's items, and
 * a successful fetch caches the returned bean and updates the loading layout. mFragments and
 * mTitles are parallel lists indexed by tab position, and the views must be found in onCreateNew
 * before initVp wires them together.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Checkable
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.putExtras
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.tab.SlidingTabLayout
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.HnMyDressUpModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnMallBiz
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnMyDressUpHostWearFragment
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnMyDressUpWearFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter

class HnMyDressUpNewActivity : BaseActivity(), BaseRequestStateListener {
    companion object {
        private const val PARAM_INROOM = "PARAM_INROOM"
        /**
         * The inroom flag decides both the subtitle text and what a subtitle click does.
         */
        fun actionStart(activity: Activity, inroom: Boolean) {
            activity.startActivity(
                Intent(
                    activity,
                    HnMyDressUpNewActivity::class.java
                ).putExtras(PARAM_INROOM to inroom)
            )
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_hn_my_dress_up_new

    /**
     * Created on first use and registered with this activity as its listener, so every result of a
     * request arrives in requestSuccess or requestFail.
     */
    private val mMallBiz: HnMallBiz by lazy {
        HnMallBiz(this).apply {
            setListener(this@HnMyDressUpNewActivity)
        }
    }

    private val mInRoom: Boolean by lazy {
        // Defaults to false when the intent or the extra is missing.
        intent?.getBooleanExtra(PARAM_INROOM, false) ?: false
    }

    /**
     * Order must match mTitles; the click handler relies on position 4 being the host-wear
     * fragment and every other position being a wear fragment.
     */
    private val mFragments: ArrayList<HnViewPagerBaseFragment> by lazy {
        ArrayList<HnViewPagerBaseFragment>().apply {
            add(HnMyDressUpWearFragment.getInstance())
            add(HnMyDressUpWearFragment.getInstance())
            add(HnMyDressUpWearFragment.getInstance())
            add(HnMyDressUpWearFragment.getInstance())
            add(HnMyDressUpHostWearFragment.getInstance())
            add(HnMyDressUpWearFragment.getInstance())
        }
    }

    /**
     * Each entry pairs a key string with a tab label; positions line up with mFragments.
     */
    private val mTitles: ArrayList<HnTabCateBean> by lazy {
        ArrayList<HnTabCateBean>().apply {
            add(HnTabCateBean("avatar_frame", "个性头饰", ""))
            add(HnTabCateBean("sound_wave", "发言光波", ""))
            add(HnTabCateBean("title", "头衔", ""))
            add(HnTabCateBean("mount", "座驾", ""))
            add(HnTabCateBean("entrance_effects", "入场特效", ""))
            add(HnTabCateBean("bubble", "炫彩气泡", ""))
        }
    }

    private lateinit var mSlidTab: SlidingTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var mLoadingLayout: HnLoadingLayout
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowBack(true)
        setShowSubTitle(true)
        setTitle("我的装扮")
        mSubtitle?.apply {
            text = if (mInRoom) getString(R.string.personality_mall) else getString(R.string.reset_default)
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Debounces clicks: a click counts only if more than 1000 ms have passed since the
                // last recorded click, or if the view is Checkable. For example, clicks at 0 ms
                // and 600 ms let only the first through.
                if (currentTimeMillis - getLastClickTime() > 1000L || this is Checkable) {
                    setLastClickTime(currentTimeMillis)
                    if (mInRoom) {
                        openActivity(HnPersonalityMallActivity::class.java)
                    } else {
                        // These two guards keep currentItem inside mFragments' index range before
                        // it is used to index the list.
                        if (viewPager.currentItem >= mFragments.size) return@setOnClickListener
                        if (viewPager.currentItem < 0) return@setOnClickListener
                        // The progress indicator is dismissed by done(), which the request
                        // callbacks and the else branch call.
                        showDoing("", null)
                        when (viewPager.currentItem) {

                            0, 1, 2, 3 -> {
                                (mFragments[viewPager.currentItem] as HnMyDressUpWearFragment?)?.clearDress()
                            }
                            4 -> {
                                (mFragments[viewPager.currentItem] as HnMyDressUpHostWearFragment?)?.clearDress()
                            }
                            5 -> {
                                (mFragments[viewPager.currentItem] as HnMyDressUpWearFragment?)?.clearDress()
                            }
                            else -> {
                                // Only other positions land here, and they just dismiss the
                                // indicator.
                                done()
                            }
                        }
                    }
                }
            }
        }
        // The views are looked up only after the subtitle setup, and initVp needs all three
        // assigned.
        mSlidTab = findViewById(com.daliwangluo.voiceapp.R.id.mSlidTab)
        viewPager = findViewById(R.id.viewPager)
        mLoadingLayout = findViewById(com.dalriro.R.id.mLoadingLayout)
        // Stays in the loading state until requestSuccess or requestFail changes it.
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout)
        initVp()
    }

    private fun initVp() {
        // A limit equal to the fragment count keeps all six pages alive once created.
        viewPager.offscreenPageLimit = mFragments.size
        viewPager.adapter =
            HnTabPagerLazyAdapter(supportFragmentManager, mFragments, mTitles)
        mSlidTab.setViewPager(viewPager)
        // Starts on the first tab and bolds its title to match.
        viewPager.currentItem = 0
        mSlidTab.setCurrentTab(0)
        setCheckTitle(0)
    }

    override fun getInitData() {
        // The result arrives in requestSuccess with type MallMyDressUp.
        mMallBiz.getMyMall()
    }

    /**
     * Holds the last fetched data; after a successful clear, its ornament ids are reset.
     */
    private var mBean: HnMyDressUpModel.DBean? = null

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, `object`: Any?) {
        // Ignores callbacks that arrive while the activity is finishing.
        if (isFinishing) return
        done()
        when {
            mMallBiz.MallMyDressUp == type -> {
                setLoadViewState(HnLoadingLayout.Success, mLoadingLayout)
                (`object` as HnMyDressUpModel).let {
                    // Success is set first, then replaced by Empty when the response carries no
                    // data, leaving mBean unchanged.
                    if (it.d == null) {
                        setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout)
                        return@let
                    }
                    mBean = it.d
                }

            }
            // On a successful clear, all seven cached ornament ids are set to "0"; nothing changes
            // if no data has been fetched yet.
            mMallBiz.MallEditUserClear == type -> {
                mBean?.user_avatar_frame?.ornament_id = "0"
                mBean?.user_bubble?.ornament_id = "0"
                mBean?.user_mount?.ornament_id = "0"
                mBean?.user_entrance_effects?.ornament_id = "0"
                mBean?.user_sound_wave?.ornament_id = "0"
                mBean?.user_title_id?.ornament_id = "0"
                mBean?.user_profile_effects?.ornament_id = "0"
            }
        }
    }

    /**
     * Any failure hides the progress indicator, toasts the message if present and shows the empty
     * state.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) return
        done()
        msg?.toast()
        setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout)
    }
    /**
     * Shows the tab title at [pos] as selected and all other tab titles as unselected.
     */
    private fun setCheckTitle(pos: Int) {
        if (isFinishing) return
        // Any exception raised while styling the titles is swallowed, leaving the titles as they
        // were.
        try {
            for (i in mTitles.indices) {
                if (i == pos) {
                    setTabTextStateTitle(pos, true, mSlidTab)
                } else {
                    setTabTextStateTitle(i, false, mSlidTab)
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Every title gets size 14, bold when checked and normal otherwise; a null tab layout or
     * missing title view does nothing.
     */
    override fun setTabTextStateTitle(position: Int, isCheck: Boolean, mSlidTab: SlidingTabLayout?) {
        mSlidTab ?: return
        val mTvTitle = mSlidTab.getTitleView(position)
        if (mTvTitle != null) {
            mTvTitle.textSize = 14f
            if (isCheck) {
                mTvTitle.typeface = (Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                mTvTitle.typeface = (Typeface.defaultFromStyle(Typeface.NORMAL))
            }
        }
    }
}

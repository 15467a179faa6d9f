/*
 * A screen that shows guild rights as tabs. getInitData requests the rights. On success it stores
 * the list in model and builds one title, the level name keyed by index, and one
 * GuildRightsFragment per entry. It then links the pager to the sliding tab strip and highlights
 * the first tab. Missing or empty data closes the screen, and failed requests are ignored. Each
 * page change restyles the titles through setCheckTitle.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Checkable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.getValue
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.viewId
import com.hn.library.tab.SlidingTabLayout
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.HnGuildRightsModel
import com.dalriro.R
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter

/**
 * 公会权益界面
 * */
class GuildRightsActivity : BaseActivity() {
    private val mViewPager: ViewPager by viewId(R.id.mViewPager)
    private val mSlidTab: SlidingTabLayout by viewId(com.daliwangluo.voiceapp.R.id.mSlidTab)
    private val ivBack: ImageView by viewId(com.daliwangluo.voiceapp.R.id.ivBack)

    private val mBiz: HnGuildBiz by lazy { HnGuildBiz() }
    private val mFragments = ArrayList<HnViewPagerBaseFragment>()
    private val mTitles = ArrayList<HnTabCateBean>()

    companion object {
        //跳转界面
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, GuildRightsActivity::class.java))
        }
    }


    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setImmersionStatue()
        setShowTitleBar(false)
        setContentLayoutColor(com.bellenor.pangdaxingqiu.R.color.white)
        // 防止一秒内重复点击
        ivBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Taps at 0 and 600 ms finish once, since over 1000 ms must pass since the last
            // accepted tap; for a Checkable view the time check always passes.
            if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                ivBack.lastClickTime = currentTimeMillis
                finish()
            }
        }
    }

    override fun getInitData() {
        mBiz.getGuildRights(object : BaseRequestStateListener {
            override fun requestSuccess(type: String?, response: String?, `object`: Any?) {
                // The reply can arrive after the screen began closing; nothing is built then.
                if (isFinishing)
                    return
                // A result of any other type, or one without d, is dropped.
                val data: HnGuildRightsModel = `object` as? HnGuildRightsModel ?: return
                val d = data.d ?: return
                if (d.list == null || d.list.isEmpty()) {
                    //如果权益数据为空
                    finish()
                    return
                }
                model.clear()
                model.addAll(d.list)
                d.list.forEachIndexed { index, bean ->
                    mTitles.add(HnTabCateBean(index.toString(), bean.organization_level_name))
                    mFragments.add(GuildRightsFragment())
                }
                mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        setCheckTitle(position)
                    }
                })
                // A limit equal to the page count keeps every page alive, so switching tabs does
                // not recreate fragments.
                mViewPager?.offscreenPageLimit = mFragments.size
                mViewPager?.adapter = HnTabPagerLazyAdapter(supportFragmentManager, mFragments, mTitles)
                mSlidTab?.setViewPager(mViewPager)
                mViewPager?.currentItem = 0
                // The listener runs only on page changes, so the first tab is styled here
                // directly.
                setCheckTitle(0)
            }

            override fun requestFail(type: String?, eCode: Int, response: String?) {
            }

            override fun requesting() {

            }
        })
    }

    /**
     * Rights entries from the last successful response, in tab order.
     */
    var model: ArrayList<HnGuildRightsModel.DBean.ListBean> = ArrayList()
    //标题
    private fun setCheckTitle(position: Int) {
        if (mSlidTab == null)
            return
        try {
            val size = mTitles.size
            for (i in 0 until size) {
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
     * Size and bold face are the same in both states, so only the color shows the selection: a
     * fixed light tone when selected, a translucent white resource otherwise. Returns if the strip
     * is null or has no title view at position.
     */
    override fun setTabTextStateTitle(position: Int, isCheck: Boolean, mSlidTab: SlidingTabLayout?) {
        if (mSlidTab == null) {
            return
        }
        val titleView = mSlidTab.getTitleView(position)
        if (titleView != null) {

            titleView.setTextColor(if (isCheck) Color.parseColor("#FDDFBD") else ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.comm_text_color_white_t50))
            titleView.setTextSize(12f)
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun getContentViewId(): Int {
        return com.bellenor.pangdaxingqiu.R.layout.activity_guild_rights
    }
}

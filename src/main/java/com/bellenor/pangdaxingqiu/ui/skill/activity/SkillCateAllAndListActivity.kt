/*
 * Shows a horizontal strip of skill categories above a ViewPager holding one list fragment per
 * category, with a filter bar (recommend, level, sex, other) that refreshes the visible fragment.
 * getInitData requests the categories; a successful reply fills the strip adapter and builds the
 * pager, and a separate level request supplies the options for the level popup and drives the
 * loading layout. Tapping a strip item, swiping the pager or receiving an index on the SKILL_CHECK
 * bus all end in checkTab, which moves the highlight and restores that page's filter labels.
 * Filter choices are kept per page index in three maps, and the popup writes into them.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.getResColor
import com.hn.library.ext.getValue
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.makeParams
import com.hn.library.ext.toast
import com.hn.library.ext.viewId
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.view.edit.HnDrawableRightCenterTextView
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.HnSkillAllCateModel
import com.seldarel.model.HnSkillLevelModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSingleFilterPop
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillCateAllAndListFragment
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter
import razerdp.basepopup.BasePopupWindow

/**
 * 左侧全部分类
 * 左侧:技能

 * 全部技能(点击打开一个全部技能页面)
下面是一个分类(技能分类)
右边:一个筛选标题,下面是对应分类内容(技能内容)

 */
class SkillCateAllAndListActivity : BaseActivity(), BaseRequestStateListener {
    private val rvCategory: RecyclerView by viewId(R.id.rvCategory)
    private val tvAllCategory: TextView by viewId(R.id.tvAllCategory)
    /**
     * A tap on a category only acts when pos is inside the adapter data. It switches the pager and
     * then calls checkTab. If the page really changes, the pager listener added in initViewPager
     * also calls checkTab, so checkTab runs twice for the same position.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) { CategoryAdapter().apply {
        setOnItemClickListener { adapter, view, pos ->
            if (pos in 0 until data.size) {
                try {
                    viewPager.currentItem = pos
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                checkTab(pos)
            }
        }
    } }
    /**
     * This layout manager is shared with checkTab, which scrolls through it, and with
     * onPageSelected, which reads its itemCount as a bound.
     */
    private val mLayoutManager = HnLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Built lazily with the activity as its listener, so getSkillCateAll replies arrive in
     * requestSuccess/requestFail below. getSkillLv passes its own listener instead.
     */
    private val mSkillBiz: HnSkillBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnSkillBiz().apply {
            setListener(this@SkillCateAllAndListActivity)
        }
    }

    //推荐,等级,性别,其他
    private val mTvAccompanyRecommend: TextView by viewId(com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend)
    private val mTvAccompanyOther: TextView by viewId(com.daliwangluo.voiceapp.R.id.mTvAccompanyOther)
    private val mTvAccompanyLv: HnDrawableRightCenterTextView by viewId(R.id.mTvAccompanyLv)
    private val mTvAccompanySex: HnDrawableRightCenterTextView by viewId(com.daliwangluo.voiceapp.R.id.mTvAccompanySex)

    private val viewPager: ViewPager by viewId(R.id.viewPager)
    private val loadingLayout: HnLoadingLayout by viewId(R.id.loadingLayout)
    private val tvToEarCall: TextView by viewId(R.id.tvToEarCall)

    /**
     * mTitles and mFragments run in parallel with the category list: index i is both strip item i
     * and pager page i. Both are only appended to in initViewPager.
     */
    private val mTitles = arrayListOf<HnTabCateBean>()
    private val mFragments = arrayListOf<HnViewPagerBaseFragment>()

    /**
     * The loading state set here stays until the level request in initLvData resolves.
     * setFilterTextColor("") starts the bar with Recommend highlighted and default labels.
     */
    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar2()
        setShowBack(true)
        setContentLayoutColor(R.color.white)
        setTitle("")
        loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
        setFilterTextColor("")
        initRv()
        initEvent()
        initLvData()
    }

    //点击的那哪个id
    private val mCheckId by lazy(LazyThreadSafetyMode.NONE) {
        // A missing extra or one that is not a String falls back to "0". initViewPager compares
        // this value with each category's skill_id to choose the first page.
        val param = intent?.extras?.get(PARAM_ID)
        if (param is String) param else "0"
    }

    //等级
    private val mLvData by lazy(LazyThreadSafetyMode.NONE) {
        // These are the level options offered by the popup until a successful getSkillLv reply
        // replaces them.
        ArrayList<HnSexFilterModel>().apply {
            add(HnSexFilterModel("1", "新人", false))
            add(HnSexFilterModel("2", "优质", false))
            add(HnSexFilterModel("3", "镇店", false))
            add(HnSexFilterModel("4", "金牌", false))
        }
    }

    /**
     * Maps a pager page index to the level id picked on that page. updateFilter reads it back when
     * the page changes.
     */
    private val mLvMap = hashMapOf<Int, String?>()
    /**
     * Reset to "0" by Recommend, and by updateFilter when the current page has no stored level.
     */
    var mSelectLv = "0"
    /**
     * The popup row to mark as selected. It starts at -1 and is changed only by the popup
     * callback; neither Recommend nor a page switch resets it.
     */
    var mSelectLvPos = -1


    //性别
    private val mSexMap = hashMapOf<Int, String?>()
    /**
     * Reset to "all" by Recommend, and by updateFilter when the current page has no stored sex
     * choice.
     */
    var mSelectSex = "all"
    var mSelectSexPos = -1

    //其它
     private val mOtherMap = hashMapOf<Int, String?>()
     /**
      * Same fallback as mSelectSex, backed by mOtherMap.
      */
     var mSelectOther = "all"
     var mSelectOtherPos = -1


    /**
     * Loads the level options. A non-empty list replaces mLvData and switches the loading layout
     * to Success, while an empty list or a failure shows Empty. A null or foreign obj, or a null
     * d, returns without touching the layout, so it stays in Loading.
     */
    private fun initLvData() {
        mSkillBiz.getSkillLv(object : BaseRequestStateListener {
            override fun requesting() {
            }

            override fun requestFail(type: String?, code: Int, msg: String?) {
                if (isFinishing) {
                    return
                }
                loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
                if (null != msg) {
                    msg.toast()
                }
            }

            // The isFinishing check keeps a late reply from touching views of an activity that is
            // closing.
            override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                if (isFinishing) {
                    return
                }
                val model = if (null != obj && obj is HnSkillLevelModel) {
                    obj
                } else {
                    return
                }
                val d = model.d ?: return
                if (null != d.list && d.list.isNotEmpty()) {
                    mLvData.clear()
                    //添加数据
                    d.list.forEachIndexed { index, bean ->
                        mLvData.add(HnSexFilterModel(bean.technician_level_level, bean.technician_level_name, false))
                    }
                    loadingLayout.setLoadViewState(HnLoadingLayout.Success, loadingLayout)
                } else {
                    loadingLayout.setLoadViewState(HnLoadingLayout.Empty, loadingLayout)
                    return
                }
            }

        }
        )
    }

    private fun initRv() {
        rvCategory.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
        }
    }

    /**
     * Marks position in the adapter and redraws every row, then scrolls the strip so that item
     * sits 200 px from the start. Last, it restores that page's filter labels. Any exception is
     * printed and swallowed, so a failure partway leaves the later steps undone.
     */
    private fun checkTab(position: Int) {
        try {
            mAdapter.mCheckIndex = position
            mAdapter.notifyDataSetChanged()
            mLayoutManager.scrollToPositionWithOffset(position, 200)//保证position位置的item距离RecyclerView起始位置200个像素距离
            updateFilter(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * singleClick drops repeated taps within a second on each of these views.
     */
    private fun initEvent() {
        tvToEarCall.singleClick {
            HnHomeNowCallEarActivity.actionStart(this@SkillCateAllAndListActivity)
        }
        tvAllCategory.singleClick {
            HnSkillAllCateActivity.actionStart(this@SkillCateAllAndListActivity, "")
        }
        // Recommend resets the highlight, the labels and the three selected values to their
        // defaults, then reloads the current page from page 1. The per-page maps and the popup
        // positions keep their values.
        mTvAccompanyRecommend.singleClick {
            setFilterTextColor("")
            mSelectLv = "0"
            mSelectSex = "all"
            mSelectOther = "all"
            if (mFragments.isNotEmpty() && viewPager.currentItem < mFragments.size) {
                //刷新重走
                (mFragments[viewPager.currentItem] as HnSkillCateAllAndListFragment).mPage = 1
                (mFragments[viewPager.currentItem] as HnSkillCateAllAndListFragment).refreshPage()
            }
        }
        // Each filter button opens its popup only once the pager has a fragment for the current
        // page.
        mTvAccompanyLv.singleClick {
            if (mFragments.isNotEmpty() && viewPager.currentItem < mFragments.size) {
                showFilterPop(it, HnSkillSingleFilterPop.TYPE_SELECT_LV, mSelectLvPos)
            }
        }
        mTvAccompanySex.singleClick {
            if (mFragments.isNotEmpty() && viewPager.currentItem < mFragments.size) {
                showFilterPop(it, HnSkillSingleFilterPop.TYPE_SELECT_SEX, mSelectSexPos)
            }
        }
        mTvAccompanyOther.singleClick {
            if (mFragments.isNotEmpty() && viewPager.currentItem < mFragments.size) {
                showFilterPop(it, HnSkillSingleFilterPop.TYPE_SELECT_OTHER, mSelectOtherPos)
            }
        }
    }

    /**
     * Holds a popup only while one exists. onDismiss clears it, so the next tap builds a new popup
     * whose callback captures the fragment and type of that moment.
     */
    private var mFilterPop: HnSkillSingleFilterPop? = null

    /**
     * Highlights the tapped filter and creates the popup if none is alive. It always refreshes the
     * popup's data with the given selection and mLvData, and shows it only when it is not already
     * showing.
     */
    private fun showFilterPop(view: View, type: String?, mSelectPos: Int) {
        if (!mFragments.isNullOrEmpty() && viewPager.currentItem < mFragments.size) {
            //当前的fragment
            val fragemt = mFragments[viewPager.currentItem] as HnSkillCateAllAndListFragment
            setFilterTextColor(type)
            if (null == mFilterPop) {
                val pop = HnSkillSingleFilterPop(this)
                mFilterPop = pop
                // The callback updates the label, the selected id, the row position and the
                // current page's map entry for the type that fired. It then reloads the captured
                // fragment from page 1 and clears every highlight.
                pop.init(type.orEmpty()) { _type, item, pos ->
                    if (HnSkillSingleFilterPop.TYPE_SELECT_LV == _type) {
                        mSelectLvPos = pos
                        mTvAccompanyLv.text = item.text
                        mSelectLv = item.id
                        //记录map
                        mLvMap[viewPager.currentItem] = item.id
                    } else if (HnSkillSingleFilterPop.TYPE_SELECT_OTHER == _type) {
                        mSelectOtherPos = pos
                        mTvAccompanyOther.text = item.text
                        mSelectOther = item.id
                        mOtherMap[viewPager.currentItem] = item.id
                        // Row 1 of the "other" list gets the order_receiving string as its label
                        // instead of the item text.
                        if (mSelectOtherPos == 1) {//接单
                            mTvAccompanyOther.setText(R.string.order_receiving)
                        }
                    } else if (HnSkillSingleFilterPop.TYPE_SELECT_SEX == _type) {
                        mSelectSexPos = pos
                        mTvAccompanySex.text = item.text
                        mSelectSex = item.id
                        mSexMap[viewPager.currentItem] = item.id
                    }
                    fragemt.mPage = 1
                    fragemt.refreshPage()
                    setFilterTextColor("-1")
                }
                pop.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        mFilterPop = null
                        setFilterTextColor("-1")
                    }
                })
            }
            mFilterPop?.let {

                // mLvData is passed for every type; the type argument tells the popup which list
                // to show.
                it.setData(mSelectPos, type.orEmpty(), mLvData)
                if (!it.isShowing) {
                    it.showPopupWindow(view)
                }
            }
        }
    }

    /**
     * An empty or null type highlights Recommend and resets the three filter labels. A
     * TYPE_SELECT_* constant highlights only that button. Any other value, such as "-1", clears
     * all highlights and leaves the labels unchanged.
     */
    private fun setFilterTextColor(type: String?) {
        if (TextUtils.isEmpty(type)) {
            mTvAccompanyRecommend.isSelected = (true)
            mTvAccompanyLv.isSelected = (false)
            mTvAccompanySex.isSelected = (false)
            mTvAccompanyOther.isSelected = (false)

            mTvAccompanyLv.setText(R.string.level)
            mTvAccompanySex.setText(R.string.user_sex)
            mTvAccompanyOther.setText(R.string.other)
        } else {
            if (HnSkillSingleFilterPop.TYPE_SELECT_LV == type) {
                mTvAccompanyLv.isSelected = (true)
                mTvAccompanySex.isSelected = (false)
                mTvAccompanyOther.isSelected = (false)
                mTvAccompanyRecommend.isSelected = (false)
            } else if (HnSkillSingleFilterPop.TYPE_SELECT_OTHER == type) {
                mTvAccompanyOther.isSelected = (true)
                mTvAccompanyLv.isSelected = (false)
                mTvAccompanySex.isSelected = (false)
                mTvAccompanyRecommend.isSelected = (false)
            } else if (HnSkillSingleFilterPop.TYPE_SELECT_SEX == type) {
                mTvAccompanySex.isSelected = (true)
                mTvAccompanyLv.isSelected = (false)
                mTvAccompanyOther.isSelected = (false)
                mTvAccompanyRecommend.isSelected = (false)
            } else {
                mTvAccompanyLv.isSelected = (false)
                mTvAccompanySex.isSelected = (false)
                mTvAccompanyOther.isSelected = (false)
                mTvAccompanyRecommend.isSelected = (false)
            }
        }
    }

    /**
     * With the default -1 it works on the current page. The selected values are read using
     * viewPager.currentItem, but the labels are chosen by pos. For example, if mSexMap[2] is
     * "female", then moving to page 2 sets mSelectSex to "female" and the label to "只看女生". A page
     * with no entry gets null, which falls to the else labels ("其他", "性别", "等级"), while the stored
     * "all" shows "不限".
     */
    private fun updateFilter(position: Int = -1) {
        val pos = if (position == -1) viewPager.currentItem else position
        try {
            mSelectLv = mLvMap[viewPager.currentItem] ?: "0"//等级
            mSelectSex = mSexMap[viewPager.currentItem] ?: "all"//性别
            mSelectOther = mOtherMap[viewPager.currentItem] ?: "all"//其他

            when (mOtherMap[pos]) {
                "online" -> {
                    mTvAccompanyOther.text = "只看在线"
                }
                "all" -> {
                    mTvAccompanyOther.text = "不限"
                }
                "five_response" -> {
                    mTvAccompanyOther.text = "5分钟响应"
                }
                else -> {
                    mTvAccompanyOther.text = "其他"
                }
            }
            when (mSexMap[pos]) {
                "female" -> {
                    mTvAccompanySex.text = "只看女生"
                }
                "male" -> {
                    mTvAccompanySex.text = "只看男生"
                }
                "all" -> {
                    mTvAccompanySex.text = "不限"
                }
                else -> {
                    mTvAccompanySex.text = "性别"
                }
            }
            when (mLvMap[pos]) {
                "1" -> {
                    mTvAccompanyLv.text = "新人"
                }
                "2" -> {
                    mTvAccompanyLv.text = "优质"
                }
                "3" -> {
                    mTvAccompanyLv.text = "明星"
                }
                "4" -> {
                    mTvAccompanyLv.text = "王牌"
                }
                "5" -> {
                    mTvAccompanyLv.text = "男神/女神"
                }
                else -> {
                    mTvAccompanyLv.text = "等级"
                }
            }
        } catch (e: java.lang.Exception) {
            mTvAccompanyOther.text = "其他"
            mTvAccompanySex.text = "性别"
            mTvAccompanyLv.text = "等级"
        }
    }

    /**
     * Replaces any sticky value on SKILL_CHECK with -1, which the observer in initViewPager
     * ignores, and then requests the category list.
     */
    override fun getInitData() {
        LiveDataBus.with("SKILL_CHECK").postStickData(-1)
        mSkillBiz.getSkillCateAll(false)
    }

    override fun requesting() {
    }

    /**
     * Failures only show the message. The loading layout is not changed here.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) {
            return
        }
        if (null != msg) {
            msg.toast()
        }
        if (type == mSkillBiz.SkillCateAll) {
        }
    }

    /**
     * Only the category reply is handled. An empty or missing list leaves the strip and pager
     * empty.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) {
            return
        }
        if (type == mSkillBiz.SkillCateAll) {
            val model = if (null != obj && obj is HnSkillAllCateModel) {
                obj
            } else {
                return
            }
            if (null != model.d && null != model.d.list && model.d.list.isNotEmpty()) {
                mAdapter.setList(model.d.list)
                initViewPager(model.d.list)
            }
        }
    }

    /**
     * Builds one fragment and one title per category. defPos is the last index whose skill_id
     * equals mCheckId, or 0 if none match. For example, ids ["3", "7", "9"] with mCheckId "7" give
     * defPos 1.
     */
    private fun initViewPager(list: MutableList<HnSkillAllCateModel.DBean.ListBean>) {
        var defPos = 0//默认位置()
        list.forEachIndexed { index, dBean ->
            if (mCheckId == dBean.skill_id) {
                defPos = index
            }
            mTitles.add(HnTabCateBean(dBean.skill_id, ""))
            mFragments.add(HnSkillCateAllAndListFragment())
        }
        viewPager.apply {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // The only bound applied before calling checkTab is position against the
                    // strip's item count.
                    if (position <= mLayoutManager.itemCount) {
                        checkTab(position)
                    }
                }
            })
            // Keeping every page alive lets each fragment hold its loaded list while the user
            // moves between categories.
            offscreenPageLimit = mFragments.size
            adapter = HnTabPagerLazyAdapter(supportFragmentManager, mFragments, mTitles)
            // checkTab is called directly because setCurrentItem(0) on a fresh pager already at
            // item 0 does not fire onPageSelected.
            setCurrentItem(defPos)
            checkTab(defPos)
        }
        // Another screen can post a page index here to switch category. Values outside 0 until
        // mFragments.size, including the -1 posted in getInitData, are ignored.
        LiveDataBus.with<Int>("SKILL_CHECK").observeStick(this) { pos ->
            if (pos < 0 || pos >= mFragments.size) {
                return@observeStick
            }
            viewPager.currentItem = pos
            checkTab(pos)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_skill_cate_all_and_list
    }

    companion object {

        /**
         * The extra key under which start() stores the id that mCheckId reads back.
         */
        private const val PARAM_ID = "PARAM_ID"

        /**
         * @param id 点击的那个id(左侧切换到的那个)
         */
        fun start(context: Activity, id: String = "") {
            // The id is always stored as a String, which is the only type mCheckId accepts.
            val intent = Intent(context, SkillCateAllAndListActivity::class.java)
            intent.makeParams(PARAM_ID to id)
            context.startActivity(intent)
        }
    }

    /**
     * Binds the category strip rows. The row whose layoutPosition equals mCheckIndex gets the
     * darker text color, and every other row gets the lighter one.
     */
    inner class CategoryAdapter :
        BaseQuickAdapter<HnSkillAllCateModel.DBean.ListBean, BaseViewHolder>(R.layout.adaper_category) {

        /**
         * Set by checkTab, and followed by notifyDataSetChanged so every row rebinds its color.
         */
        var mCheckIndex = 0
        override fun convert(holder: BaseViewHolder, item: HnSkillAllCateModel.DBean.ListBean) {
            holder.getView<TextView>(R.id.tvCategory).apply {
                text = item.skill_name
                setTextColor(
                    context.getResColor(
                        if (holder.layoutPosition == mCheckIndex) R.color.comm_text_color_black else R.color.comm_text_color_black_s
                    )
                )
            }
            // Loads the category image through Fresco with the library's default-url helper.
            holder.getView<FrescoImageView>(R.id.mIvImg)
                .setControllerDefUrl(item.skill_detail_img, 120F)
        }
    }

}

// 防重复点击:time毫秒内只响应一次(Checkable控件除外)
private inline fun <T : View> T.singleClick(time: Long = 1000L, crossinline block: (T) -> Unit) {
    // Runs block only when more than time milliseconds (1000 by default) have passed since
    // lastClickTime, and stamps lastClickTime on each accepted click. For example, a second tap
    // 400 ms after the first is dropped. Checkable views skip the time check, so every one of
    // their taps goes through.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > time || this is Checkable) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

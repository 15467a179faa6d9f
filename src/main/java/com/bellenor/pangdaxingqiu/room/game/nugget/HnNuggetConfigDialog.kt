/*
 * Shows a bottom dialog with two reward-rate pages, "luck" at position 0 and "dream" at position
 * 1, each a HnRoomNuggetRewardLuckFragment inside a ViewPager under two image tab headers.
 * getInstance stores the starting tab in the arguments. onCreateView binds the views, builds the
 * pager, selects that tab and asks HnNuggetBiz for the rule config. Header clicks and page swipes
 * both end in changeTab, which moves the pager and swaps the tab images. A successful config
 * response hands the lucky rate to page 0 and the dream rate to page 1, while a failure toasts its
 * message.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.invisible
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.setResBackground
import com.hn.library.ext.toast
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz
import com.bellenor.pangdaxingqiu.room.game.nugget.fragment.HnRoomNuggetRewardLuckFragment
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRuleConfigModel
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter

/**
 * 掘金奖励池
 */
class HnNuggetConfigDialog : BaseDialogFragment, BaseRequestStateListener {
    /**
     * Read once, on first access, from the bundle set by getInstance. It is false when there are
     * no arguments, so a dialog built with the no-arg constructor opens on the dream page.
     */
    private val mIsLuck: Boolean by lazy {
        arguments?.getBoolean(PARAM_IS_LUCK, false) ?: false
    }

    companion object {
        private const val PARAM_IS_LUCK = "PARAM_IS_LUCK"
        fun getInstance(isLuck: Boolean): HnNuggetConfigDialog {
            val dialogBuilder = DialogBuilder().setHeight(458).setShowBottomEnable(true)
                    .setResId(R.layout.dialog_nugget_config)
            // The flag goes into arguments rather than a field because a bundle survives when the
            // system recreates the fragment through the no-arg constructor.
            return HnNuggetConfigDialog(dialogBuilder).apply {
                arguments = Bundle().apply {
                    putBoolean(PARAM_IS_LUCK, isLuck)
                }
            }
        }
    }

    private val mBiz: HnNuggetBiz by lazy {
        HnNuggetBiz().apply {
            setListener(this@HnNuggetConfigDialog)
        }
    }

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every lateinit view must be bound here before initViewPager and changeTab run, because
        // changeTab writes to the image fields directly.
        val rootView = inflater.inflate(R.layout.dialog_nugget_config, container)
        rootView?.run {
            rlTabView = findViewById(R.id.rlTabView)
            ivLuckTab = findViewById(R.id.ivLuckTab)
            ivLuckTabText = findViewById(R.id.ivLuckTabText)
            ivDreamTab = findViewById(R.id.ivDreamTab)
            ivDreamTabText = findViewById(R.id.ivDreamTabText)
            llRootView = findViewById(R.id.llRootView)
            viewPager = findViewById(R.id.viewPager)
            rlLuck = findViewById(R.id.rlLuck)
            rlDream = findViewById(R.id.rlDream)
            ivBack = findViewById(com.daliwangluo.voiceapp.R.id.ivBack)
            if (mIsLuck) ivBack.setImageResource(R.drawable.icon_nugget_reward_luck_back)
            else ivBack.setImageResource(R.drawable.icon_nugget_reward_dream_back)
            ivBack.setOnClickListener {
                // ignore repeated clicks within 1000 ms
                val currentTimeMillis = System.currentTimeMillis()
                // Click throttle: a click within 1000 ms of the last accepted one is dropped. For
                // example, with the last click at 5000 ms, a click at 5600 is ignored and one at
                // 6100 is accepted and stored.
                if (currentTimeMillis - ivBack.lastClickTime > 1000L || ivBack is Checkable) {
                    ivBack.lastClickTime = currentTimeMillis
                    dismissAllowingStateLoss()
                }
            }
        }
        // The adapter has to exist before changeTab sets currentItem. A position of 0 selects luck
        // and any other value selects dream.
        initViewPager()
        changeTab(if (mIsLuck) 0 else 1)
        mBiz.getNuggetRuleConfig()
        rlLuck?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlLuck.lastClickTime > 1000L || rlLuck is Checkable) {
                rlLuck.lastClickTime = currentTimeMillis
                viewPager?.run {
                    // This checks that the pager's index is valid, and the tab switches only when
                    // the other page is showing, so tapping the active header does nothing.
                    if ((mFragments.isNotEmpty() && currentItem < mFragments.size && currentItem >= 0)) {
                        //选中的item
                        if (currentItem == 1) {
                            changeTab(0)
                        }
                    }
                }
            }
        }
        // Mirrors the luck handler: it moves to page 1 only while page 0 is showing.
        rlDream?.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlDream.lastClickTime > 1000L || rlDream is Checkable) {
                rlDream.lastClickTime = currentTimeMillis
                viewPager?.run {
                    if ((mFragments.isNotEmpty() && currentItem < mFragments.size && currentItem >= 0)) {
                        //选中的item
                        if (currentItem == 0) {
                            changeTab(1)
                        }
                    }
                }
            }
        }
        return rootView
    }

    /**
     * These are lateinit, so touching any of them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewPager: ViewPager
    private lateinit var ivLuckTab: ImageView
    private lateinit var ivLuckTabText: ImageView
    private lateinit var ivDreamTab: ImageView
    private lateinit var ivDreamTabText: ImageView
    private lateinit var rlTabView: LinearLayout
    private lateinit var llRootView: RelativeLayout
    private lateinit var rlLuck: RelativeLayout
    private lateinit var rlDream: RelativeLayout
    private lateinit var ivBack: ImageView
    /**
     * Holds two instances of the same fragment type. requestSuccess relies on this order (index 0
     * lucky rate, index 1 dream rate), which must also match mTitles and changeTab.
     */
    val mFragments: ArrayList<HnViewPagerBaseFragment> by lazy {
        arrayListOf<HnViewPagerBaseFragment>().apply {
            add(HnRoomNuggetRewardLuckFragment.getInstance())
            add(HnRoomNuggetRewardLuckFragment.getInstance())
        }
    }
    /**
     * Holds one title entry per page, in the same order as mFragments, with ids "0" and "1".
     */
    private val mTitles: ArrayList<HnTabCateBean> by lazy {
        arrayListOf<HnTabCateBean>().apply {
            add(HnTabCateBean("", "", "0"))
            add(HnTabCateBean("", "", "1"))
        }
    }

    private fun initViewPager() {
        viewPager?.run {
            offscreenPageLimit = 0
            adapter = HnTabPagerLazyAdapter(childFragmentManager, mFragments, mTitles)
            currentItem = 0
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // A swipe reaches changeTab from here. Inside changeTab, setting currentItem to
                // the page that is already current does not fire onPageSelected again, so the two
                // calls do not loop.
                override fun onPageSelected(position: Int) {
                    changeTab(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * Selects page 0 for pos 0 and page 1 otherwise, then updates the header images and back icon
     * to match. It does nothing when the activity is finishing or the pager's current index is out
     * of range.
     */
    private fun changeTab(pos: Int) {
        if (mActivity?.isFinishing == false) {
            viewPager?.run {
                if ((mFragments.isNotEmpty() && currentItem < mFragments.size && currentItem >= 0)) {
                    //选中的item
                    if (pos == 0) {//第一个
                        currentItem = 0
                        llRootView?.setResBackground(R.drawable.icon_dream_reward_bg)
                        ivLuckTabText.setImageResource(R.drawable.icon_nugget_reward_text_dream)
                        ivLuckTab.invisible(true)
                        ivDreamTab.invisible(false)
                        ivDreamTabText.setImageResource(R.drawable.icon_nugget_reward_text_luck_unselect)
                        ivBack.setImageResource(R.drawable.icon_nugget_reward_dream_back)
                    } else {
                        currentItem = 1
                        llRootView?.setResBackground(R.drawable.icon_dream_reward_bg)
                        ivLuckTabText.setImageResource(R.drawable.icon_nugget_reward_text_dream_unselec)
                        ivLuckTab.invisible(false)
                        ivDreamTab.invisible(true)
                        ivDreamTabText.setImageResource(R.drawable.icon_nugget_reward_text_luck)
                        ivBack.setImageResource(R.drawable.icon_nugget_reward_dream_back)
                    }
                    // The tab strip background is the same for both positions, so only the header
                    // images mark the selection.
                    rlTabView?.background = mActivity.getResDrawable(R.drawable.icon_nugget_reward_dream_unselect)
                }
            }

        }
    }

    override fun requesting() {
    }

    /**
     * The response is matched by request type against the biz constant, and every other type is
     * ignored. Nothing is applied once the activity is finishing.
     */
    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (mActivity?.isFinishing == false) {
            when (type) {
                mBiz.NuggetRuleConfig -> {
                    (obj as HnNuggetRuleConfigModel?)?.run {
                        d?.run {
                            // Both pages must exist before any data goes in. Each rate is applied
                            // only if it is non-null, so a missing rate leaves that page with its
                            // previous data.
                            if (mFragments.isNotEmpty() && mFragments.size > 1) {
                                mining_lucky_rate?.run {
                                    (mFragments[0] as HnRoomNuggetRewardLuckFragment?)?.updateData(this)
                                }
                                mining_dream_rate?.run {
                                    (mFragments[1] as HnRoomNuggetRewardLuckFragment?)?.updateData(this)
                                }
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The error message is shown as a toast only when it is non-null and the activity is still
     * alive. The pages keep whatever they showed before.
     */
    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (mActivity?.isFinishing == false) {
            msg?.toast()
        }
    }
}

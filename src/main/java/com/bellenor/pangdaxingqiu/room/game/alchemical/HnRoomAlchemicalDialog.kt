/*
 * Shows a bottom-anchored dialog with three pages in a ViewPager: upgrade, compose and record.
 * Three tab images switch the pages, and one shared action button changes its image and its click
 * target with the current page. onCreateView binds the views and wires the pager to the lazily
 * built fragment list. Each page change then runs checkTab, which updates tab selection, toolbar
 * visibility and the button image, and points the scrollable layout at the page's fragment. The
 * public update methods read mViewPager and other lateinit views, so calling them before
 * onCreateView throws UninitializedPropertyAccessException.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.visible
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrClassicFrameLayout
import com.hn.library.refresh.PtrDefaultHandler
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.utils.HnUtils
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment
import com.bellenor.pangdaxingqiu.room.game.alchemical.fragment.HnAlchemicalComposeFragment
import com.bellenor.pangdaxingqiu.room.game.alchemical.fragment.HnAlchemicalRecordFragment
import com.bellenor.pangdaxingqiu.room.game.alchemical.fragment.HnAlchemicalUpgradeFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableHelper
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout
import java.util.ArrayList

class HnRoomAlchemicalDialog : BaseDialogFragment {
    /**
     * Read lazily from the arguments that getInstance sets; falls back to an empty string when the
     * arguments or the key are absent.
     */
    internal val mRoomId by lazy {
        arguments?.getString(PARAM_ROOM_ID, "") ?: ""
    }
    /**
     * The list order fixes the page indices: 0 upgrade, 1 compose, 2 record. Every cast of
     * mFragments[0] or mFragments[1] in this class depends on it. Each page is also cast to
     * ScrollableHelper.ScrollableContainer, so a page that does not implement it fails with
     * ClassCastException.
     */
    internal val mFragments by lazy {
        ArrayList<BaseScollFragment>().apply {
            add(HnAlchemicalUpgradeFragment.getInstance())
            add(HnAlchemicalComposeFragment.getInstance())
            add(HnAlchemicalRecordFragment.getInstance())
        }
    }
    /**
     * One title bean per page, each carrying the room id, so it has as many entries as mFragments
     * for the adapter.
     */
    private val mTitles by lazy {
        ArrayList<HnTabCateBean>().apply {
            add(HnTabCateBean("", "", mRoomId))
            add(HnTabCateBean("", "", mRoomId))
            add(HnTabCateBean("", "", mRoomId))
        }
    }

    private lateinit var ivTabUpgrade: ImageView
    private lateinit var ivTabCompose: ImageView
    private lateinit var ivTabRecord: ImageView
    private lateinit var ivUpgrade: ImageView
    private lateinit var rlStone: RelativeLayout
    private lateinit var rlBottomTool: RelativeLayout
    private lateinit var tvRule: TextView
    private lateinit var tvStone: TextView
    internal lateinit var mViewPager: ViewPager
    private lateinit var mHnLoadingLayout: HnLoadingLayout
    private lateinit var mScrollableLayout: ScrollableViewPagerLayout

    /**
     * Calls showDoingAlchemical with an empty string, and the lambda it passes runs the caller's
     * dismiss callback.
     */
    fun showDoingDialog(dismiss: () -> Unit) {
        showDoingAlchemical("") {
            dismiss()
        }
    }

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {
        const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        // Stores roomId in the arguments bundle, where mRoomId reads it on first use; the builder
        // fixes the height to 540 and the layout resource.
        fun getInstance(roomId: String): HnRoomAlchemicalDialog {
            val dialogBuilder = DialogBuilder()
                    .setHeight(540)
                    .setResId(R.layout.dialog_room_game_alchemical)
            val dialog = HnRoomAlchemicalDialog(dialogBuilder)
            val bundle = Bundle()
            bundle.putString(PARAM_ROOM_ID, roomId)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_room_game_alchemical, container)
        if (view != null) {
            mScrollableLayout = view.findViewById(R.id.scrollable_layout)
            mHnLoadingLayout = view.findViewById(R.id.mHnLoadingLayout)
            rlBottomTool = view.findViewById(R.id.rlBottomTool)
            ivTabUpgrade = view.findViewById(R.id.ivTabUpgrade)
            ivTabCompose = view.findViewById(R.id.ivTabCompose)
            ivTabRecord = view.findViewById(R.id.ivTabRecord)
            ivUpgrade = view.findViewById(R.id.ivUpgrade)
            mViewPager = view.findViewById(com.dalriro.R.id.mViewPager)
            tvStone = view.findViewById(R.id.tvStone)
            rlStone = view.findViewById(R.id.rlStone)
            tvRule = view.findViewById(R.id.tvRule)

            // The loading layout is set straight to Success, so the content shows without any
            // loading state.
            mHnLoadingLayout.setStatus(HnLoadingLayout.Success)
            val ptrFrameLayout = view.findViewById<PtrClassicFrameLayout>(com.hn.library.R.id.mRefresh)
            // Mode NONE turns pull-to-refresh off. The handler would allow a pull only when the
            // scrollable layout reports it can pull to refresh and the content can be pulled down.
            ptrFrameLayout.setMode(PtrFrameLayout.Mode.NONE)
            ptrFrameLayout.setPtrHandler(object : PtrDefaultHandler() {
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                    return if (mScrollableLayout.isCanPullToRefresh()) {
                        PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
                    } else {
                        false
                    }
                }

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                }
            })
            // With three pages and a limit of 3, no page is ever more than two away from the
            // current one, so all three fragments stay attached and keep their state across tab
            // switches.
            mViewPager.offscreenPageLimit = mFragments.size
            mViewPager.setAdapter(HnScrollViewPagerAdapter(childFragmentManager, mFragments, mTitles))
            mViewPager.currentItem = 0
            // The page listener is added only further down, so selecting page 0 here fires no
            // onPageSelected, and the first tab state has to be applied by hand.
            checkTab(0)
            mScrollableLayout.helper.setCurrentScrollableContainer(mFragments[0] as ScrollableHelper.ScrollableContainer)

            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // Each page change restyles the tabs and the button and hands header scrolling
                    // to the newly shown fragment.
                    checkTab(position)
                    mScrollableLayout.helper.setCurrentScrollableContainer(mFragments[position] as ScrollableHelper.ScrollableContainer)
                }
            })

            val topHead = view.findViewById<RelativeLayout>(R.id.rlScollHead)
            val observerHead = topHead.viewTreeObserver
            // The listener removes itself on the first layout pass, so it runs only once.
            observerHead?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    topHead.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })

            // Runs after all lateinit views are bound, because the click handlers use them.
            initListener()
        }
        return view
    }

    /**
     * Only changes the image while the compose page (index 1) is showing; on any other page the
     * call is ignored.
     */
    fun updateComposeBtn(can: Boolean) {
        if (mFragments.isNullOrEmpty()
                || mViewPager.currentItem >= mFragments.size
                || mViewPager.currentItem < 0
        ) {
            return
        }
        if (mViewPager.currentItem == 1)
            ivUpgrade.setImageResource(if (can) R.drawable.icon_alchemical_btn_compose else R.drawable.icon_alchemical_btn_compose_cant)
    }

    /**
     * Only changes the image while the upgrade page (index 0) is showing.
     */
    fun updateUpgradeBtn(can: Boolean) {
        if (mFragments.isNullOrEmpty()
                || mViewPager.currentItem >= mFragments.size
                || mViewPager.currentItem < 0
        ) {
            return
        }
        if (mViewPager.currentItem == 0)
            ivUpgrade.setImageResource(if (can) R.drawable.icon_alchemical_btn_upgrade else R.drawable.icon_alchemical_btn_upgrade_cant)
    }

    /**
     * Picks the drawable pair by current page: index 0 uses the upgrade images and index 1 the
     * compose images. On the record page (index 2) the image is left unchanged. The method locks
     * on the dialog instance.
     */
    @Synchronized
    fun updateBtn(can: Boolean) {
        if (mFragments.isNullOrEmpty()
                || mViewPager.currentItem >= mFragments.size
                || mViewPager.currentItem < 0
        ) {
            return
        }
        when (mViewPager.currentItem) {
            0 -> {
                ivUpgrade.setImageResource(if (can) R.drawable.icon_alchemical_btn_upgrade else R.drawable.icon_alchemical_btn_upgrade_cant)
            }
            1 -> {
                ivUpgrade.setImageResource(if (can) R.drawable.icon_alchemical_btn_compose else R.drawable.icon_alchemical_btn_compose_cant)
            }
        }
    }

    // Ignores clicks that follow the last accepted click within [time] ms (checkable views always pass)
    private inline fun <T : View> T.onClick(time: Long = 1000L, crossinline block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
                // The time is recorded only for accepted clicks, so rejected taps do not extend
                // the window. With the 1000 ms default, clicks at 0, 600 and 1100 ms are accepted,
                // rejected (600 ≤ 1000) and accepted (1100 > 1000).
                setLastClickTime(currentTimeMillis)
                block(this)
            }
        }
    }

    private fun initListener() {
        // A tab click changes the page only when it differs from the current one. The page change
        // then reaches checkTab through onPageSelected.
        ivTabUpgrade.onClick {
            if (mFragments.isNullOrEmpty()) {
                return@onClick
            }
            if (mViewPager.currentItem != 0)
                mViewPager.currentItem = 0
        }

        ivTabCompose.onClick {
            if (mFragments.isNullOrEmpty()) {
                return@onClick
            }
            if (mViewPager.currentItem != 1)
                mViewPager.currentItem = 1
        }

        ivTabRecord.onClick {
            if (mFragments.isNullOrEmpty()) {
                return@onClick
            }
            if (mViewPager.currentItem != 2)
                mViewPager.currentItem = 2
        }

        // The shared button calls upgradeGift on page 0 and composeGift on page 1, and does
        // nothing on page 2 or while mActivity is null.
        ivUpgrade.onClick {
            if (mFragments.isNullOrEmpty()
                    || mViewPager.currentItem >= mFragments.size
                    || mViewPager.currentItem < 0
            ) {
                return@onClick
            }
            when (mViewPager.currentItem) {
                0 -> {
                    if (mActivity != null) {
                        val mFragment = mFragments[0] as HnAlchemicalUpgradeFragment?
                        if (mFragment != null) {
                            mFragment.upgradeGift()
                        }
                    }
                }
                1 -> {
                    if (mActivity != null) {
                        val mFragment = mFragments[1] as HnAlchemicalComposeFragment?
                        if (mFragment != null) {
                            mFragment.composeGift()
                        }
                    }
                }
            }
        }

        // The stone area is shown on the compose page and hidden on the upgrade page by checkTab;
        // clicking it opens the hint dialog in the child fragment manager.
        rlStone.onClick {
            val dia = HnRoomAlchemicalHintDialog.getInstance()
            dia.show(childFragmentManager)
        }

        tvRule.onClick {
            if (mFragments.isNullOrEmpty()
                    || mViewPager.currentItem >= mFragments.size
                    || mViewPager.currentItem < 0
            ) {
                return@onClick
            }
            var mRuleContent: String? = null
            // The upgrade fragment's gift list is fetched whatever page is showing and passed to
            // the rule dialog together with the rule text.
            val mUpgradeProp = (mFragments[0] as HnAlchemicalUpgradeFragment?)?.getGiftList()

            // Page 0 takes the upgrade rules, and every other page takes the compose rules. So on
            // the record page (index 2) the compose rules are shown.
            if (mViewPager.currentItem == 0) {
                val mFragment = mFragments[0] as HnAlchemicalUpgradeFragment?
                if (mFragment != null) {
                    mRuleContent = mFragment.mRuleContent
                }
            } else {
                val mFragment = mFragments[1] as HnAlchemicalComposeFragment?
                if (mFragment != null) {
                    mRuleContent = mFragment.mRuleContent
                }
            }
            // TextUtils.isEmpty already covers null. The explicit null check lets Kotlin
            // smart-cast mRuleContent to String for getInstance.
            if (TextUtils.isEmpty(mRuleContent) || mRuleContent == null) {
                return@onClick
            }
            val dialog = HnRoomAlchemicalRuleDialog.getInstance(mRuleContent, mUpgradeProp)
            dialog.show(childFragmentManager)
        }
    }


    /**
     * Reloads the upgrade list when the flag is true and the compose list otherwise, whichever
     * page is current. The guard only rejects an out-of-range page index.
     */
    fun updateOtherPageData(isUpdateUpgrade: Boolean) {
        if (mFragments.isNullOrEmpty()
                || mViewPager.currentItem >= mFragments.size
                || mViewPager.currentItem < 0
        ) {
            return
        }
        if (isUpdateUpgrade) {
            (mFragments[0] as HnAlchemicalUpgradeFragment?)?.getListData()
        } else {
            (mFragments[1] as HnAlchemicalComposeFragment?)?.getListData()
        }
    }

    override fun onStart() {
        super.onStart()
        try {
            // The window attributes are read null-safely, since the dialog or its window may be
            // absent. They are assigned back below because the changes only apply once the
            // attributes are set on the window.
            var params: WindowManager.LayoutParams? = dialog?.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            // The 540 dp height matches the builder's setHeight(540).
            // This is set in onStart, once the dialog window exists.
            params?.height = HnUtils.dp2px(resources, 540f).toInt()
            // Anchors the window to the screen bottom at full width; any exception is swallowed,
            // leaving the default window layout.
            params?.gravity = Gravity.BOTTOM
            dialog?.window?.attributes = params
        } catch (e: Exception) {
        }
    }

    /**
     * Selects the tab image for the position, shows or hides the bottom toolbar and stone area,
     * then refreshes the action button from the page's current model. The record page hides the
     * toolbar but leaves the stone area as it was.
     */
    private fun checkTab(position: Int) {
        when (position) {
            0 -> {
                ivTabUpgrade.isSelected = true
                ivTabCompose.isSelected = false
                ivTabRecord.isSelected = false
                rlBottomTool.visible(true)
                rlStone.visible(false)
            }
            1 -> {
                ivTabUpgrade.isSelected = false
                ivTabCompose.isSelected = true
                ivTabRecord.isSelected = false
                rlBottomTool.visible(true)
                rlStone.visible(true)
            }
            2 -> {
                ivTabUpgrade.isSelected = false
                ivTabCompose.isSelected = false
                ivTabRecord.isSelected = true
                rlBottomTool.visible(false)
            }
        }
        // Only pages 0 and 1 refresh the button, using the current model's isHave_qualification().
        // When the fragment returns no model, the image stays as it was.
        if (mFragments.size > 1) {
            when (position) {
                0 -> {
                    (mFragments[0] as HnAlchemicalUpgradeFragment?)?.getCurrentUpgradeModel()
                            ?.let {
                                updateBtn(it.isHave_qualification())
                            }
                }
                1 -> {
                    (mFragments[1] as HnAlchemicalComposeFragment?)?.getCurrentUpgradeModel()
                            ?.let {
                                updateBtn(it.isHave_qualification())
                            }
                }
            }

        }
    }

    /**
     * Ignores updates once the activity is gone or finishing, so a late result cannot write into a
     * closing screen.
     */
    fun setStoneNum(num: String) {
        if (mActivity == null || mActivity.isFinishing) {
            return
        }
        tvStone.text = num
    }

}

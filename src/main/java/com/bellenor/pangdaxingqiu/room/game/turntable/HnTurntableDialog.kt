/*
 * Shows a two-page turntable game dialog (one page for HnTurntableEnergyFragment, one for
 * HnTurntableLuxuryFragment) inside a non-scrolling ViewPager, with tab buttons, rule, setting,
 * record and exchange-shop entries, and a rotating text line of recent rewards. onCreateView binds
 * the views, builds the pager and click listeners, starts the SVGA lights and asks HnTurntableBiz
 * for the reward records. requestSuccess stores the record list and starts a loop: the text slides
 * up and out, slides back in from below with the next record, then a Handler message 2000 ms later
 * starts the next cycle. The shared state is the record list, the index pos into it and the
 * current pager item.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.invisible
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.svga.loadSVGAFromAssets
import com.opensource.svgaplayer.SVGAImageView
import com.seldarel.bean.HnTabCateBean
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz
import com.bellenor.pangdaxingqiu.room.game.turntable.fragment.HnTurntableEnergyFragment
import com.bellenor.pangdaxingqiu.room.game.turntable.fragment.HnTurntableLuxuryFragment
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableRecordDetailModel
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter
import com.bellenor.pangdaxingqiu.widget.NoScrollViewPager
import java.lang.ref.WeakReference

/**
 * Also reports to HnTurntableBiz's callbacks through BaseRequestStateListener; mBiz registers this
 * dialog as its listener.
 */
class HnTurntableDialog : BaseDialogFragment, BaseRequestStateListener {

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * Message `what` code for the marquee tick; MyHandler only reacts to messages carrying this
     * value.
     */
    private val MSG_ANIM = 22

    companion object {
        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"

        /**
         * Builds the dialog with fixed height, bottom display and the turntable layout, and puts
         * the room id into the fragment arguments, where mRoomId reads it back.
         */
        fun getInstance(roomId: String): HnTurntableDialog {
            val builder = DialogBuilder()
                .setHeight(570)
                .setShowBottomEnable(true)
                .setResId(R.layout.dialog_turntable)
            val dialog = HnTurntableDialog(builder)
            val bundle = Bundle()
            bundle.putString(PARAM_ROOM_ID, roomId)
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var ivMachion: ImageView
    var mCouponNum: Int = 0

    private lateinit var rlNotify: RelativeLayout
    private lateinit var tvRecord: TextView
    private lateinit var ivRule: ImageView
    private lateinit var svgaLightStart: SVGAImageView
    private lateinit var svgaLightEnd: SVGAImageView
    private lateinit var ivSetting: ImageView
    private lateinit var rlEnergy: RelativeLayout
    private lateinit var rlLuxury: RelativeLayout
    private lateinit var rlExchangeShop: RelativeLayout

    /**
     * Index into recordModel of the record currently shown in tvRewardRecord; it is advanced once
     * per marquee cycle and wrapped by updateMarqueeTv.
     */
    internal var pos = 0
    /**
     * Stays null until the first successful record request; while null, startRewardLogAnim does
     * nothing.
     */
    private var recordModel: List<HnTurntableRecordDetailModel.DBean.ListBean>? = null

    /**
     * Falls back to an empty string when there are no arguments or no room id key.
     */
    private val mRoomId: String by lazy { arguments?.getString(PARAM_ROOM_ID, "") ?: "" }

    /**
     * Created on first use, which happens in onCreateView, so responses arrive in requestSuccess
     * and requestFail.
     */
    private val mBiz: HnTurntableBiz by lazy {
        HnTurntableBiz().apply {
            setListener(this@HnTurntableDialog)
        }
    }

    /**
     * Order matters: index 0 must be the energy fragment and index 1 the luxury fragment, because
     * the casts below and the page numbers in selectTab rely on it.
     */
    internal val mFragments by lazy {
        arrayListOf<HnViewPagerBaseFragment>().apply {
            add(HnTurntableEnergyFragment.getInstance())
            add(HnTurntableLuxuryFragment.getInstance())
        }
    }
    private val mTitles by lazy {
        arrayListOf<HnTabCateBean>().apply {
            add(HnTabCateBean(mRoomId, ""))
            add(HnTabCateBean(mRoomId, ""))
        }
    }

    /**
     * Setting value handed to HnTurntableSettingDialog and replaced by whatever that dialog
     * returns on dismiss, so it reopens with the last chosen value.
     */
    var flg: String = ""

    internal lateinit var viewPager: NoScrollViewPager
    private lateinit var ivTabLuxury: ImageView
    private lateinit var ivTabEnergy: ImageView
    private lateinit var tvRewardRecord: TextView

    /**
     * The bounds check only confirms a valid page is showing; the energy fragment at index 0 is
     * updated whichever page is current. Needs viewPager to be bound, so it must not run before
     * onCreateView.
     */
    fun updateEnergyNum() {
        if (mFragments.isNotEmpty() && viewPager.currentItem >= 0 && viewPager.currentItem < mFragments.size) {
            (mFragments[0] as HnTurntableEnergyFragment?)?.updateEnergyNum()
        }
    }

    /**
     * Like updateEnergyNum, but always targets the luxury fragment at index 1.
     */
    fun updateLuxuryNum() {
        if (mFragments.isNotEmpty() && viewPager.currentItem >= 0 && viewPager.currentItem < mFragments.size) {
            (mFragments[1] as HnTurntableLuxuryFragment?)?.updateLuxuryNum()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_turntable, container)
        if (view != null) {
            viewPager = view.findViewById(R.id.viewPager)
            ivTabEnergy = view.findViewById(R.id.ivTabEnergy)
            ivTabLuxury = view.findViewById(R.id.ivTabLuxury)
            tvRewardRecord = view.findViewById(R.id.tvRewardRecord)
            ivMachion = view.findViewById(R.id.ivMachion)
            rlNotify = view.findViewById(R.id.rlNotify)
            tvRecord = view.findViewById(R.id.tvRecord)
            ivRule = view.findViewById(R.id.ivRule)
            svgaLightStart = view.findViewById(R.id.svgaLightStart)
            svgaLightEnd = view.findViewById(R.id.svgaLightEnd)
            ivSetting = view.findViewById(R.id.ivSetting)
            rlEnergy = view.findViewById(R.id.rlEnergy)
            rlLuxury = view.findViewById(R.id.rlLuxury)
            rlExchangeShop = view.findViewById(R.id.rlExchangeShop)
        }

        // initViewPager must run before initTabListener, because the listeners read
        // viewPager.currentItem and cast mFragments entries.
        initViewPager()
        initTabListener()
        initSvgaImageView()

        // Starts the reward-record request; its result drives the marquee through requestSuccess.
        mBiz.turntableRecordDetail()

        return view
    }

    fun showParentDoing(dismiss: () -> Unit) {
        showDoingAlchemical("") {
            dismiss()
        }
    }


    // Each listener ignores repeated clicks within 1000 ms (checkable views always pass)
    private fun initTabListener() {
        // Switches to the energy page only when that fragment is not in the middle of a draw
        // (isDrawing false); selectTab is called directly as well as through onPageSelected, which
        // is harmless since it only sets images and backgrounds.
        rlEnergy.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlEnergy.lastClickTime > 1000L || rlEnergy is Checkable) {
                rlEnergy.lastClickTime = currentTimeMillis
                if (mFragments.isNotEmpty() && viewPager.currentItem >= 0
                        && viewPager.currentItem < mFragments.size) {
                    val energyFragment = mFragments[0] as HnTurntableEnergyFragment
                    if (!energyFragment.isDrawing) {
                        viewPager.currentItem = 0
                        selectTab(0)
                    }
                }
            }
        }
        rlLuxury.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlLuxury.lastClickTime > 1000L || rlLuxury is Checkable) {
                rlLuxury.lastClickTime = currentTimeMillis
                if (mFragments.isNotEmpty() && viewPager.currentItem >= 0
                        && viewPager.currentItem < mFragments.size) {
                    val luxuryFragment = mFragments[1] as HnTurntableLuxuryFragment
                    if (!luxuryFragment.isDrawing) {
                        viewPager.currentItem = 1
                        selectTab(1)
                    }
                }
            }
        }
        // The exchange shop and record log dialogs are shown with childFragmentManager, so they
        // belong to this dialog rather than to the activity.
        rlExchangeShop.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - rlExchangeShop.lastClickTime > 1000L || rlExchangeShop is Checkable) {
                rlExchangeShop.lastClickTime = currentTimeMillis
                HnTurntableExchangeShopDialog.getInstance().show(childFragmentManager)
            }
        }

        tvRecord.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvRecord.lastClickTime > 1000L || tvRecord is Checkable) {
                tvRecord.lastClickTime = currentTimeMillis
                HnTurntableRecordLogDialog.getInstance().show(childFragmentManager)
            }
        }

        // Shows the rule dialog for whichever page is current, using that fragment's ruleModel; if
        // the fragment has not loaded its rules yet (null), the click does nothing.
        ivRule.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivRule.lastClickTime > 1000L || ivRule is Checkable) {
                ivRule.lastClickTime = currentTimeMillis
                if (mFragments.isNotEmpty() && viewPager.currentItem >= 0
                        && viewPager.currentItem < mFragments.size) {
                    when(viewPager.currentItem) {
                        0 -> {
                            val energyFragment = mFragments[0] as HnTurntableEnergyFragment?
                            val ruleModel = energyFragment?.ruleModel
                            ruleModel?.let {
                                HnTurntableRuleDialog.getInstance(ruleModel)
                                    .show(childFragmentManager)
                            }
                        }
                        1 -> {
                            val luxuryFragment = mFragments[1] as HnTurntableLuxuryFragment?
                            val ruleModel = luxuryFragment?.ruleModel
                            ruleModel?.let {
                                HnTurntableRuleDialog.getInstance(ruleModel)
                                    .show(childFragmentManager)
                            }
                        }
                    }
                }
            }
        }

        ivSetting.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivSetting.lastClickTime > 1000L || ivSetting is Checkable) {
                ivSetting.lastClickTime = currentTimeMillis
                // The listener copies the returned flag into this dialog's flg, so the next time
                // settings open they start from that value.
                HnTurntableSettingDialog.getInstance(flg)
                    .setListener(object : HnTurntableSettingDialog.OnNuggetSettingListener {
                        override fun onDismiss(flg: String) {
                            this@HnTurntableDialog.flg = flg
                        }
                    })
                    .show(childFragmentManager)
            }
        }
    }

    private fun initSvgaImageView() {
        // One SVGA asset is shared by both light views; stepToFrame(0, true) starts each from the
        // first frame and plays it.
        loadSVGAFromAssets("game/svga_turntable_light.svga", { videoItem ->
            svgaLightStart.setVideoItem(videoItem)
            svgaLightStart.stepToFrame(0, true)

            svgaLightEnd.setVideoItem(videoItem)
            svgaLightEnd.stepToFrame(0, true)
        }, {
            svgaLightStart.invisible(false)
            svgaLightEnd.invisible(false)
        })
    }

    /**
     * Restyles tabs, machine image, notify area and record button for page 0 or 1; other positions
     * change nothing, and nothing happens when mActivity is null.
     */
    internal fun selectTab(position: Int) {
        mActivity?.run {
            when (position) {
                0 -> {
                    rlEnergy.background = getResDrawable(R.drawable.icon_turntable_tab_energy_select_bg)
                    rlLuxury.background = getResDrawable(R.drawable.icon_turntable_tab_unselect)
                    ivMachion.setImageResource(R.drawable.icon_turntable_machine)
                    rlNotify.background = getResDrawable(R.drawable.shape_bg_turntable_energy)
                    tvRecord.background = getResDrawable(R.drawable.shape_bg_turntable_record_bg_energy)

                    svgaLightStart.invisible(false)
                    svgaLightEnd.invisible(false)

                    ivTabEnergy.setImageResource(R.drawable.icon_turntable_tab_energy_select_text)
                    ivTabLuxury.setImageResource(R.drawable.icon_turntable_tab_luxury_uncheck)
                }
                1 -> {
                    rlEnergy.background = getResDrawable(R.drawable.icon_turntable_tab_unselect)
                    rlLuxury.background = getResDrawable(R.drawable.icon_turntable_tab_luxury_select_bg)
                    ivMachion.setImageResource(R.drawable.icon_turntable_machine_luxury)
                    rlNotify.background = getResDrawable(R.drawable.shape_bg_turntable_energy)
                    tvRecord.background = getResDrawable(R.drawable.shape_bg_turntable_record_bg_luxury)

                    // Page 1 is the only case that applies invisible(true) to the two SVGA light
                    // views; page 0 reverses it.
                    svgaLightStart.invisible(true)
                    svgaLightEnd.invisible(true)

                    ivTabEnergy.setImageResource(R.drawable.icon_turntable_tab_energy_uncheck)
                    ivTabLuxury.setImageResource(R.drawable.icon_turntable_tab_luxury_select_text)
                }
            }
        }
    }

    private fun initViewPager() {
        viewPager.setNoScroll(true)
        // With a limit equal to the page count (2), both fragments stay attached, so their
        // isDrawing and ruleModel remain readable while the other page is showing.
        viewPager.offscreenPageLimit = mFragments.size
        viewPager.adapter = HnTabPagerLazyAdapter(childFragmentManager, mFragments, mTitles)
        viewPager.currentItem = 0
        // Called directly because setting item 0 before the listener exists fires no
        // onPageSelected.
        selectTab(0)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the tab styling in step with any page change, including ones made by setting
            // viewPager.currentItem.
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
    }

    /**
     * Ignores results once the host activity is gone or finishing, so no view is touched after
     * teardown.
     */
    override fun requestSuccess(requestCode: String, resultJson: String?, obj: Any?) {
        //获取中奖记录
        if (mActivity == null || mActivity.isFinishing) return

        when (requestCode) {
            mBiz.TurntableRecordDetail -> {
                (obj as HnTurntableRecordDetailModel?)?.d?.list?.let {
                    recordModel = it
                    // The first record is shown at once at pos 0; the animation that follows moves
                    // on to pos 1. With an empty list nothing is shown, one slide cycle still
                    // runs, and updateMarqueeTv then schedules nothing, so the loop stops.
                    if (it.isNotEmpty()) {
                        tvRewardRecord.text = "${it[0].user_nickname}" + " 获得 " + "${it[0].user_turntable_extra_name}x${it[0].user_turntable_extra_number}"
                    }
                    startRewardLogAnim()
                }
            }

        }
    }

    /**
     * Shows the server message as a toast, unless it is null or the activity is gone or finishing.
     */
    override fun requestFail(requestCode: String?, errorCode: Int, errorMsg: String?) {
        if (mActivity == null || mActivity.isFinishing) return
        errorMsg ?: return
        errorMsg.toast()
    }

    override fun requesting() {}

    /**
     * Moves the view from its place up by 1.6 times its own height in 300 ms. Because fillAfter is
     * false, the view drops back to its place when the animation ends, and at that moment the
     * bottom-in animation takes over.
     */
    private val mAnimationTopOut: TranslateAnimation by lazy {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.6f)
        animation.duration = 300
        animation.repeatCount = 0
        animation.interpolator = LinearInterpolator()
        animation.fillAfter = false
        animation
    }

    /**
     * The animation object is shared, so each call replaces its listener; only the latest onEnd
     * callback runs.
     */
    private fun getTranslateAnimationTopOut(onEnd: () -> Unit): Animation {
        mAnimationTopOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                onEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationStart(animation: Animation?) {}
        })

        return mAnimationTopOut
    }

    /**
     * Mirror of the top-out animation: starts 1.6 view heights below and slides back to the view's
     * own position in 300 ms.
     */
    private val mAnimationBottomIn: TranslateAnimation by lazy {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.6f, Animation.RELATIVE_TO_SELF, 0f)
        animation.duration = 300
        animation.repeatCount = 0
        animation.interpolator = LinearInterpolator()
        animation.fillAfter = false
        animation
    }

    /**
     * Runs onStart as the slide-in begins, so the new text is set before the view becomes visible
     * again.
     */
    private fun getTranslateAnimationBottomIn(onStart: () -> Unit): Animation {
        mAnimationBottomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                onStart()
            }

            override fun onAnimationEnd(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        return mAnimationBottomIn
    }

    /**
     * Holds the dialog only through a WeakReference, so a delayed message still in the queue does
     * not keep a closed dialog in memory; if the dialog has been collected the message is dropped.
     */
    private class MyHandler(dialog: HnTurntableDialog) : Handler() {
        val dialogWeakReference: WeakReference<HnTurntableDialog>

        init {
            dialogWeakReference = WeakReference(dialog)
        }

        override fun handleMessage(msg: Message) {
            val dialog = dialogWeakReference.get() ?: return
            if (msg.what == dialog.MSG_ANIM) {
                dialog.startRewardLogAnim()
            }
        }
    }

    /**
     * Created with the dialog instance; MSG_ANIM is read through the dialog reference when a
     * message is handled.
     */
    private val mHandler = MyHandler(this)

    /**
     * One marquee cycle: slide out (300 ms), then slide in (300 ms); at the start of the slide-in
     * pos is advanced and updateMarqueeTv shows the next record and schedules the next cycle 2000
     * ms later.
     */
    private fun startRewardLogAnim() {
        recordModel?.run {
            // Clears any running animation first, so a cycle restarted by a new result or a
            // message does not overlap the previous one.
            tvRewardRecord.clearAnimation()
            tvRewardRecord.startAnimation(getTranslateAnimationTopOut() {
                tvRewardRecord.clearAnimation()
                tvRewardRecord.startAnimation(getTranslateAnimationBottomIn() {
                    pos++
                    updateMarqueeTv()
                })
            })
        }
    }

    /**
     * Wraps pos to 0 when it runs past the end: with 3 records the shown indexes go 0, 1, 2, then
     * pos 3 becomes 0. A negative pos or a null or empty list returns without scheduling, which
     * ends the loop.
     */
    internal fun updateMarqueeTv() {
        val list = recordModel
        if (list != null && list.isNotEmpty()) {
            if (pos < 0) return

            if (pos >= list.size) {
                pos = 0
            }

            // Clears any pending tick before queueing a new one, so at most one MSG_ANIM waits at
            // a time and the loop does not speed up.
            mHandler.removeCallbacksAndMessages(null)
            tvRewardRecord.text = "${list[pos].user_nickname}" + " 获得 " + "${list[pos].user_turntable_extra_name}x${list[pos].user_turntable_extra_number}"

            // 2000 ms of display time for each record before the next slide-out.
            mHandler.sendEmptyMessageDelayed(MSG_ANIM, 2000)
        }
    }

}

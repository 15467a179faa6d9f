/*
 * Runs a bottom-sheet dialog in which a viewer spends coins to open a chosen number of lucky bags
 * for a target user, while a host sees star counts, rules and a record list instead. newInstance
 * packs the target id and host flag into a bundle, and initView unpacks them to bind views, set up
 * role-specific UI and issue the first config and log requests through HnLuckyBagBiz. Every
 * response comes back through requestSuccess or requestFail and is told apart by its type string.
 * Bag price, selected count and total cost are shared state that calculateCoin keeps in step
 * whenever the price or the count changes; no total exists until the config response has set a
 * price. A successful open stores the new balance and plays the open animation, whose finish
 * dismisses the dialog.
 */
package com.bellenor.pangdaxingqiu.live.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.adapter.BaseViewHolder
import com.hn.library.base.adapter.CommRecyclerAdapter
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.svga.loadSVGAFromAssets
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.seldarel.model.HnLiveRoomLuckyBagLogModel
import com.seldarel.model.HnLuckyBagConfigModel
import com.seldarel.model.HnLuckyBagOpenModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnLuckyBagBiz
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomLuckyBagLogAdapter
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity

import java.math.BigDecimal

/**
 * Serves as the single click handler for every button via onClick and as the request listener for
 * HnLuckyBagBiz, so all network results arrive in requestSuccess and requestFail here.
 */
class HnLiveRoomLuckyBagDialog :
    BaseDialogFragment,
    View.OnClickListener,
    BaseRequestStateListener {

    /**
     * A no-argument constructor builds the fragment without a DialogBuilder; newInstance always
     * uses the builder form instead.
     */
    constructor()

    /**
     * Hands the layout, size, bottom-display flag and argument bundle from the builder to
     * BaseDialogFragment.
     */
    constructor(mDialogBuilder: DialogBuilder) : super(mDialogBuilder)

    /**
     * 是否为主播
     */
    private var isHost: Boolean = false

    /**
     * 根层布局
     */
    private lateinit var mRootView: ConstraintLayout

    /**
     * 背景图
     */
    private lateinit var mIvBg: ImageView

    /**
     * 标题
     */
    private lateinit var mIvTitle: ImageView

    /**
     * 规则
     */
    private lateinit var mTvRule: TextView

    /**
     * 记录
     */
    private lateinit var mTvLog: TextView

    /**
     * 用户持有的金币数
     */
    private lateinit var mTvCoin: TextView

    /**
     * 金币图标
     */
    private lateinit var mIvCoin: ImageView

    /**
     * 奖励提示
     */
    private lateinit var mTvAwardsTips: TextView

    /**
     * 充值
     */
    private lateinit var mTvRecharge: TextView

    /**
     * 开启福袋
     */
    private lateinit var mIvSend: ImageView

    /**
     * 当前选择的个数
     */
    private lateinit var mTvCurrentCount: TextView

    /**
     * 需要支付的金币数
     */
    private lateinit var mTvCurrentCoin: TextView

    /**
     * 开启福袋按钮
     */
    private lateinit var mGroupSendBtn: Group

    /**
     * 当前选择的个数按钮
     */
    private lateinit var mGroupCurrentCountBtn: Group

    /**
     * 选择个数的箭头
     */
    private lateinit var mIvArrows: ImageView

    /**
     * 预选项
     */
    private lateinit var mIvCount: ImageView

    /**
     * 选项的下拉层
     */
    private lateinit var mCountSelectorContainer: LinearLayout

    /**
     * 99个
     */
    private lateinit var mIvCount99: ImageView

    /**
     * 66个
     */
    private lateinit var mIvCount66: ImageView

    /**
     * 10个
     */
    private lateinit var mIvCount10: ImageView

    /**
     * 1个
     */
    private lateinit var mIvCount1: ImageView

    /**
     * 自定义个数
     */
    private lateinit var mEtCustomCount: EditText

    /**
     * 单个福袋的价格
     */
    private var mBagPrice: BigDecimal? = null

    /**
     * 当前的总额
     */
    private var mTotalPrice: BigDecimal? = null

    /**
     * 是否打开数量的选择
     */
    private var isOpenCountSelector = false

    /**
     * 当前选择的个数
     */
    private var mCurrentSelectedCount = 1

    /**
     * 目标用户ID
     */
    private var mTargetUserId: String = ""

    /**
     * 充值按钮
     */
    private lateinit var mGroupRecharge: Group

    /**
     * 当前拥有的丛林之星数量
     */
    private lateinit var mTvCurrentJungleStarCount: TextView

    /**
     * 累计获得丛林之星数量
     */
    private lateinit var mTvTotalJungleStarCount: TextView

    /**
     * SVGA_萤虫动画
     */
    private lateinit var mSVGA_glowworm: SVGAImageView

    /**
     * SVGA_默认福袋动画
     */
    private lateinit var mSVGA_bag: SVGAImageView

    /**
     * SVGA_打开福袋SVGA
     */
    private lateinit var mSVGA_OpenBag: SVGAImageView

    /**
     * 记录的容器
     */
    private lateinit var mLogContainer: ConstraintLayout

    /**
     * 关闭记录窗口
     */
    private lateinit var mIvCloseLog: ImageView

    /**
     * 记录列表
     */
    private lateinit var mRvLog: RecyclerView

    /**
     * Receives isHost when it is created in initView, so the role must already be read before the
     * adapter exists.
     */
    private lateinit var mLogAdapter: HnLiveRoomLuckyBagLogAdapter

    /**
     * 福袋 BIZ
     */
    private var mLuckyBagBiz: HnLuckyBagBiz? = null

    /**
     * 空记录的提示文字
     */
    private lateinit var mTvEmptyLayout: TextView

    /**
     * 打开动画
     */
    private var mLogOpenAnimator: ObjectAnimator? = null

    /**
     * 关闭动画
     */
    private var mLogCloseAnimator: ObjectAnimator? = null

    /**
     * 规则容器
     */
    private lateinit var mRuleContainer: ConstraintLayout

    /**
     * 规则-关闭按钮
     */
    private lateinit var mIvCloseRule: ImageView

    /**
     * 规则-礼物池列表
     */
    private lateinit var mRvGift: RecyclerView

    /**
     * 规则-丛林之星兑换
     */
    private lateinit var mRvGiftExchange: RecyclerView

    /**
     * 规则-礼物列表 Adapter
     */
    private lateinit var mGiftAdapter: CommRecyclerAdapter

    /**
     * 规则-丛林之星兑换列表 Adapter
     */
    private lateinit var mGiftExchangeAdapter: CommRecyclerAdapter

    /**
     * 奖池配置信息
     */
    private var mPoolConfigData = mutableListOf<HnLuckyBagConfigModel.PoolConfig>()

    /**
     * 兑换配置信息
     */
    private var mExchangeConfigData = mutableListOf<HnLuckyBagConfigModel.ExchangeConfig>()

    /**
     * 礼物规则的 URL
     */
    private var mRuleUrl: String = ""

    /**
     * MAX_COUNT caps the typed custom count; the two string keys are shared by newInstance, which
     * writes the bundle, and initView, which reads it back.
     */
    companion object {

        /**
         * 最大次数
         */
        const val MAX_COUNT = 100

        /**
         * 目标用户ID
         */
        const val TARGET_USER_ID = "targetUserId"

        /**
         * 是否为主播
         */
        const val IS_HOST = "isHost"

        /**
         * Preferred entry point; the bundle it builds is the only place the target id and host
         * flag are set.
         */
        @JvmStatic
        fun newInstance(targetUserId: String, isHost: Boolean): HnLiveRoomLuckyBagDialog {
            val bundle = Bundle()
            bundle.putString(TARGET_USER_ID, targetUserId)
            bundle.putBoolean(IS_HOST, isHost)

            val builder = DialogBuilder()
            builder.resId = R.layout.dialog_live_room_lucky_bag_layout
            builder.mHeight = 500
            builder.mShowBottomEnable = true
            builder.bundle = bundle

            return HnLiveRoomLuckyBagDialog(builder)
        }
    }

    /**
     * Supplies the style resource that the base class applies to the bottom dialog.
     */
    override fun getBottomDialogTheme(): Int {
        return R.style.LuckyBagBottomDialog
    }

    override fun initView(view: View) {
        // Reads the role before the log adapter and initUi are set up, because both branch on
        // isHost.
        isHost = arguments?.getBoolean(IS_HOST)!!
        mTargetUserId = arguments?.getString(TARGET_USER_ID).toString()

        mRootView = view.findViewById(R.id.cl_root)
        mIvBg = view.findViewById(R.id.iv_bg)
        mIvTitle = view.findViewById(R.id.iv_lucky_bag_title)
        mTvAwardsTips = view.findViewById(R.id.tv_lucky_bag_awards_tips)
        mTvRule = view.findViewById(R.id.tv_lucky_bag_rule)
        mTvLog = view.findViewById(R.id.tv_lucky_bag_log)
        mTvCoin = view.findViewById(R.id.tv_coin)
        mIvCoin = view.findViewById(R.id.iv_coin)
        mTvRecharge = view.findViewById(R.id.tv_recharge)
        mIvSend = view.findViewById(R.id.iv_lucky_bag_send)
        mTvCurrentCount = view.findViewById(R.id.tv_current_count)
        mTvCurrentCoin = view.findViewById(R.id.tv_current_coin)
        mIvArrows = view.findViewById(R.id.iv_lucky_bag_arrows)
        mIvCount = view.findViewById(R.id.iv_lucky_bag_count)
        mCountSelectorContainer = view.findViewById(R.id.count_selector_container)
        mIvCount99 = view.findViewById(R.id.iv_count_99)
        mIvCount66 = view.findViewById(R.id.iv_count_66)
        mIvCount10 = view.findViewById(R.id.iv_count_10)
        mIvCount1 = view.findViewById(R.id.iv_count_1)
        mEtCustomCount = view.findViewById(R.id.et_count)
        mTvCurrentJungleStarCount = view.findViewById(R.id.tv_current_jungle_star_count)
        mTvTotalJungleStarCount = view.findViewById(R.id.tv_total_jungle_star_count)
        mGroupRecharge = view.findViewById(R.id.group_recharge)
        mGroupSendBtn = view.findViewById(R.id.group_send)
        mGroupCurrentCountBtn = view.findViewById(R.id.group_current_count)
        mSVGA_glowworm = view.findViewById(R.id.svga_glowworm)
        mSVGA_bag = view.findViewById(R.id.svga_bag)
        mSVGA_OpenBag = view.findViewById(R.id.svga_open_bag)
        mLogContainer = view.findViewById(R.id.log_container)
        mIvCloseLog = view.findViewById(R.id.iv_close_log)
        mRvLog = view.findViewById(R.id.rv_log_list)
        mTvEmptyLayout = view.findViewById(R.id.tv_empty_layout)

        // 福袋记录
        mLogAdapter = HnLiveRoomLuckyBagLogAdapter(isHost)
        mRvLog.layoutManager = LinearLayoutManager(activity)
        mRvLog.hasFixedSize()
        mRvLog.adapter = mLogAdapter

        // 规则
        mRuleContainer = view.findViewById(R.id.rule_container)
        mIvCloseRule = view.findViewById(R.id.iv_close_rule)
        mRvGift = view.findViewById(R.id.rv_gift)
        mRvGiftExchange = view.findViewById(R.id.rv_gift_exchange)

        // The rule adapters must exist before initData sends the config request, since the config
        // response calls notifyDataSetChanged on these lateinit adapters.
        initRuleContainer()

        // Tapping anywhere on the root view collapses the count dropdown and hides the keyboard.
        view.setOnClickListener {
            closeCountSelector()
        }

        // initUi depends on isHost and the views bound above; initData then fires the requests,
        // and initListener wires clicks last.
        initUi()
        initData()
        initListener()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * 初始化规则 Layout
     */
    private fun initRuleContainer() {
        mRvGift.layoutManager = LinearLayoutManager(context)
        mRvGift.setHasFixedSize(true)

        // The anonymous adapter reads the mPoolConfigData property on every call rather than
        // capturing a list, so when requestSuccess swaps in a new list, notifyDataSetChanged is
        // enough to show it.
        mGiftAdapter = object : CommRecyclerAdapter() {
            override fun getItemCount(): Int {
                return mPoolConfigData.size
            }

            override fun getLayoutID(viewType: Int): Int {
                return R.layout.adapter_lucky_bag_gift_list
            }

            override fun onBindView(holder: BaseViewHolder?, position: Int) {
                val tvGiftName = holder!!.itemView.findViewById<TextView>(R.id.tv_gift_name)
                val tvCoin = holder.itemView.findViewById<TextView>(R.id.tv_gift_coin)
                // The view with id tv_name holds the rate column here; a rate of "5" is shown as
                // "5%".
                val tvRate = holder.itemView.findViewById<TextView>(R.id.tv_name)

                val bean = mPoolConfigData[position]

                tvRate.text = "${bean.rate}%"
                tvGiftName.text = bean.gift_name
                tvCoin.text = bean.gift_coin
            }

        }
        mRvGift.adapter = mGiftAdapter

        mRvGiftExchange.layoutManager = LinearLayoutManager(context)
        mRvGiftExchange.setHasFixedSize(true)

        // Reuses the same row layout as the gift pool list, but its third column shows the star
        // cost of an exchange instead of a rate.
        mGiftExchangeAdapter = object : CommRecyclerAdapter() {
            override fun getItemCount(): Int {
                return mExchangeConfigData.size
            }

            override fun getLayoutID(viewType: Int): Int {
                return R.layout.adapter_lucky_bag_gift_list
            }

            override fun onBindView(holder: BaseViewHolder?, position: Int) {
                val tvGiftName = holder!!.itemView.findViewById<TextView>(R.id.tv_gift_name)
                val tvCoin = holder.itemView.findViewById<TextView>(R.id.tv_gift_coin)
                val tvRate = holder.itemView.findViewById<TextView>(R.id.tv_name)

                val bean = mExchangeConfigData[position]

                // A star_num of "36" is rendered as "36颗".
                tvRate.text = "${bean.star_num}颗"
                tvGiftName.text = bean.gift_name
                tvCoin.text = bean.gift_coin
            }

        }
        mRvGiftExchange.adapter = mGiftExchangeAdapter
    }

    /**
     * 請求數據
     */
    private fun initData() {
        // The listener is attached before any request goes out, so no response can arrive while
        // nothing is listening.
        mLuckyBagBiz = HnLuckyBagBiz()
        mLuckyBagBiz!!.setBaseRequestStateListener(this@HnLiveRoomLuckyBagDialog)

        // The config and log responses may come back in either order; requestSuccess handles each
        // independently by type.
        mLuckyBagBiz!!.getLuckyBagConfig(true, false)
        // 加载福袋记录
        mLuckyBagBiz!!.getLuckyBagLog(isHost)
    }

    private fun initUi() {
        // Applies a font from the app assets to the count and coin numbers; when there is no
        // context, the default typeface stays.
        context?.let {
            val typeFace =
                Typeface.createFromAsset(it.assets, "fonts/DIN_Alternate_Bold.ttf")
            mTvCurrentCount.typeface = typeFace
            mTvCurrentCoin.typeface = typeFace
        }

        // The glowworm and idle bag animations start at once, while the open-bag animation is only
        // preloaded here and started later by playOpenBagAnimation.
        playGlowwormAnimation()
        playDefaultBagAnimation()
        loadOpenBagAnimation()

        // Host and viewer layouts are mirror images: the host sees both star counters and no send,
        // recharge or count controls, and the viewer sees the reverse.
        if (isHost) {
            // 主播身份，要将很多东西隐藏
            mTvCurrentJungleStarCount.visibility = View.VISIBLE
            mTvTotalJungleStarCount.visibility = View.VISIBLE
            mGroupSendBtn.visibility = View.GONE
            mGroupRecharge.visibility = View.GONE
            mGroupCurrentCountBtn.visibility = View.GONE
            mTvAwardsTips.text = "每达36颗丛林之星自动清零，重新计算"
        } else {
            // 用户，需要把主播的视图隐藏
            mTvCurrentJungleStarCount.visibility = View.GONE
            mTvTotalJungleStarCount.visibility = View.GONE
            mGroupSendBtn.visibility = View.VISIBLE
            mGroupRecharge.visibility = View.VISIBLE
            mGroupCurrentCountBtn.visibility = View.VISIBLE
            mTvAwardsTips.text = "为心爱的主播开启福袋吧！"
        }
    }

    private fun initListener() {
        mTvRule.setOnClickListener(this)
        mTvLog.setOnClickListener(this)
        mIvSend.setOnClickListener(this)
        mTvRecharge.setOnClickListener(this)
        mIvArrows.setOnClickListener(this)
        mIvCount99.setOnClickListener(this)
        mIvCount66.setOnClickListener(this)
        mIvCount10.setOnClickListener(this)
        mIvCount1.setOnClickListener(this)
        mIvCloseLog.setOnClickListener(this)
        mIvCloseRule.setOnClickListener(this)

        // Typing in the custom field drives the same count and total as the preset buttons,
        // updating both on every edit.
        mEtCustomCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // 限制 MAX_COUNT 个以内
                if (editable.toString().isNotEmpty() && editable.toString().toInt() > MAX_COUNT) {
                    HnToastUtils.showCenterToast("一次最多开启100个福袋哦")
                    editable?.replace(0, editable.toString().length, "$MAX_COUNT")
                }

                // An empty field gives a count of 0, so the total recalculates to 0 while the
                // field is cleared.
                var currentCount = 0
                if (editable.toString().isNotEmpty()) {
                    currentCount = editable.toString().toInt()
                }

                // The label shows the raw text, which is blank when the field is empty, while the
                // stored count falls back to 0.
                mTvCurrentCount.text = editable.toString()
                mCurrentSelectedCount = currentCount
                calculateCoin()
            }

        })

        // A tap on a record's avatar passes that record's user_id to the listener set through
        // setOnClickUserHeadListener; nothing happens if none was set.
        mLogAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mLogAdapter.getItem(position)
            when (view.id) {
                R.id.fiv_user_head -> {
                    if (mOnClickUserHeadListener != null) {
                        mOnClickUserHeadListener!!.invoke(item.user_id)
                    }
                }
            }
        }
    }

    /**
     * 萤虫的动画
     */
    private fun playGlowwormAnimation() {
        // The failure callback is empty, so if the asset fails to load the view simply stays
        // blank.
        loadSVGAFromAssets("luckybag/glowworm.svga", { videoItem ->
            mSVGA_glowworm.setVideoItem(videoItem)
            mSVGA_glowworm.startAnimation()
        }, { })
    }

    /**
     * 播放默认的福袋动画
     */
    private fun playDefaultBagAnimation() {
        // The host's idle animation uses the star asset and a viewer's uses the bag asset, both
        // taken from the luckybag asset folder.
        val defaultAssets = if (isHost) "default_star.svga" else "default_bag.svga"
        loadSVGAFromAssets("luckybag/$defaultAssets", { videoItem ->
            mSVGA_bag.setVideoItem(videoItem)
            mSVGA_bag.startAnimation()
        }, { })
    }

    /**
     * Only attaches the video item; nothing plays until playOpenBagAnimation calls startAnimation.
     */
    private fun loadOpenBagAnimation() {
        loadSVGAFromAssets("luckybag/open_bag.svga", { videoItem ->
            mSVGA_OpenBag.setVideoItem(videoItem)
        }, { })
    }

    /**
     * 显示开启福袋的动画
     */
    private fun playOpenBagAnimation() {
        // Called only after a successful open: every other child of the root is hidden so the
        // animation plays alone, and the onFinished callback dismisses the dialog, using
        // dismissAllowingStateLoss so it still closes if state has already been saved.
        mSVGA_OpenBag.visibility = View.VISIBLE
        // 动画播放过程中，隐藏其余的控件
        hideAllViews(mSVGA_OpenBag.id)
        mSVGA_OpenBag.startAnimation()
        mSVGA_OpenBag.setCallback(object : SVGACallback {
            override fun onFinished() {
                // 播放结束后关闭 Dialog
                dismissAllowingStateLoss()
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(current: Int, total: Double) {

            }
        })
    }

    /**
     * Walks only the direct children of mRootView and compares view ids, so nested views disappear
     * together with their hidden parent.
     */
    private fun hideAllViews(except: Int) {
        for (i in 0 until mRootView.childCount) {
            val child = mRootView.getChildAt(i)
            if (child.id != except) {
                child.visibility = View.GONE
            }
        }
    }

    /**
     * Any click except the arrow first collapses the dropdown, so picking a preset or opening a
     * panel never leaves it hanging open; the arrow alone toggles it.
     */
    override fun onClick(v: View) {
        if (v.id != R.id.iv_lucky_bag_arrows) {
            // 不能是 点击选择 的事件，其余事件应该是关闭弹窗的动作
            if (isOpenCountSelector) {
                closeCountSelector()
            }
        }
        when (v.id) {
            // 开启福袋
            R.id.iv_lucky_bag_send -> {
                // 都先关闭
                closeAllLayout()

                // 判断是否是游客
                if (HnUserControl.getInstance().isTouristUser) {
                    HnBindPhoneHintActivity.luncher(activity)
                    return
                }
                // Before the config response has set a price, mTotalPrice is null and isRecharge
                // returns false, so the request goes out and any shortage comes back through
                // requestFail.
                if (isRecharge()) {
                    // 余额不足，请前往充值
                    toRecharge()
                } else {
                    // The count is sent as its decimal string, so a selection of 10 becomes "10".
                    mLuckyBagBiz!!.openLuckyBag(mTargetUserId, "$mCurrentSelectedCount")
                }
            }
            // 福袋规则
            R.id.tv_lucky_bag_rule -> {
                showLogLayout(mRuleContainer, R.drawable.icon_lucky_bag_rule_title)
            }
            // 福袋记录
            R.id.tv_lucky_bag_log -> {
                // The record list is requested again every time the panel opens, so new openings
                // show up.
                mLuckyBagBiz!!.getLuckyBagLog(isHost)

                showLogLayout(mLogContainer, R.drawable.icon_lucky_bag_log_title)
            }
            // 充值
            R.id.tv_recharge -> {
                // Opens the recharge screen directly, without the confirmation dialog that
                // toRecharge shows.
                mActivity.startActivity(Intent(mActivity, HnRechargeCoinActivity::class.java))
            }
            // 打开选择
            R.id.iv_lucky_bag_arrows -> {
                if (isOpenCountSelector) {
                    closeCountSelector()
                } else {
                    openCountSelector()
                }
            }
            // 关闭记录 Layout
            R.id.iv_close_log -> {
                closeLogLayout(mLogContainer)
            }
            // 关闭规则 Layout
            R.id.iv_close_rule -> {
                closeLogLayout(mRuleContainer)
            }
            // 1次
            R.id.iv_count_1 -> {
                selectedCount(1)
            }
            // 10次
            R.id.iv_count_10 -> {
                selectedCount(10)
            }
            // 66次
            R.id.iv_count_66 -> {
                selectedCount(66)
            }
            // 99次
            R.id.iv_count_99 -> {
                selectedCount(99)
            }
        }
    }

    /**
     * total = price × count; with a price of 20 and a count of 66 this shows 1320. While the price
     * is still null the total stays null and the label is left as it was; toPlainString keeps the
     * number out of exponent notation.
     */
    private fun calculateCoin() {
        mTotalPrice = mBagPrice?.multiply(BigDecimal(mCurrentSelectedCount))
        mTotalPrice?.let {
            mTvCurrentCoin.text = it.toPlainString()
        }
    }

    /**
     * 判断是否需要充值
     */
    private fun isRecharge(): Boolean {
        // Kotlin's < on BigDecimal uses compareTo, so a balance of "1000" against a total of 1320
        // returns true, and scale differences such as 100 versus 100.00 have no effect.
        val totalPrice = mTotalPrice ?: return false
        val userCoin = BigDecimal(HnUserControl.getInstance().userCoin)
        return userCoin < totalPrice
    }

    /**
     * 选择了对应的个数
     */
    private fun selectedCount(count: Int) {
        // Updates the label, the count and the total, but leaves whatever is typed in the custom
        // field unchanged.
        mTvCurrentCount.text = "$count"
        mCurrentSelectedCount = count
        closeCountSelector()
        calculateCoin()
    }

    /**
     * 打开 count 选择器
     */
    private fun openCountSelector() {
        isOpenCountSelector = true
        mCountSelectorContainer.visibility = View.VISIBLE
    }

    /**
     * 关闭 count 选择器
     */
    private fun closeCountSelector() {
        // Besides hiding the dropdown, this drops the soft keyboard from the custom count field,
        // which is why a tap on the root view also hides the keyboard.
        isOpenCountSelector = false
        mCountSelectorContainer.visibility = View.GONE
        val imm = mEtCustomCount.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEtCustomCount.windowToken, 0)
    }

    /**
     * 显示记录 Layout
     * @param container View 容器
     * @param iconTitle int 标题资源的ID
     */
    private fun showLogLayout(container: View, iconTitle: Int) {
        // 打开记录的布局，禁用左右的TextView
        mTvRule.isEnabled = false
        // Both tab labels stay disabled while a panel is open, so a second panel cannot slide in
        // over the first; closeLogLayout enables them again.
        mTvLog.isEnabled = false
        mIvTitle.setImageResource(iconTitle)
        // A viewer's recharge group is hidden while a panel covers the dialog, and closeLogLayout
        // shows it again.
        if (!isHost) {
            mGroupRecharge.visibility = View.GONE
        }

        // Only an earlier open animation is cancelled here; close animations are tracked
        // separately in mLogCloseAnimator.
        mLogOpenAnimator?.cancel()
        mLogOpenAnimator = null
        // Slides the panel up from one panel-height below to its resting place and makes it
        // visible when the slide starts; a panel that has not been laid out has height 0 and
        // simply appears.
        val objectAnimator = ObjectAnimator.ofFloat(container, "translationY", container.height.toFloat(), 0F)
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                container.visibility = View.VISIBLE
            }
        })
        objectAnimator.start()
        mLogOpenAnimator = objectAnimator
    }

    /**
     * 关闭所有的界面
     */
    private fun closeAllLayout() {
        // Used before opening a bag so that neither panel stays over the dialog.
        closeLogLayout(mLogContainer)
        closeLogLayout(mRuleContainer)
    }

    /**
     * 关闭 LogLayout
     */
    private fun closeLogLayout(container: View) {
        // 关闭记录的布局，
        mTvRule.isEnabled = true
        mTvLog.isEnabled = true
        // Puts back the main title that showLogLayout replaced with the panel title.
        mIvTitle.setImageResource(R.drawable.icon_lucky_bag_title)
        if (!isHost) {
            mGroupRecharge.visibility = View.VISIBLE
        }

        mLogCloseAnimator?.cancel()
        mLogCloseAnimator = null
        // Slides the panel down by its own height and only then makes it INVISIBLE rather than
        // GONE, so it keeps its measured height for the next slide up.
        val objectAnimator = ObjectAnimator.ofFloat(container, "translationY", 0F, container.height.toFloat())
        objectAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                container.visibility = View.INVISIBLE
            }
        })
        objectAnimator.start()
        mLogCloseAnimator = objectAnimator
    }

    /**
     * Runs again when the user returns from the recharge screen, so the balance label reflects any
     * top-up.
     */
    override fun onResume() {
        super.onResume()
        // 每次打开后，重新加载余额
        mTvCoin.text = HnUserControl.getInstance().userCoin
    }

    /**
     * Shows the progress indicator for any request; both result callbacks call done() to hide it.
     */
    override fun requesting() {
        showDoing("", null)
    }

    override fun requestSuccess(type: String?, result: String?, any: Any?) {
        // With no biz there is no type to compare against, so the response is ignored.
        mLuckyBagBiz ?: return

        done()

        // The new balance from the open response is written to HnUserControl before the label
        // reads it back; the animation that follows closes the dialog when it finishes.
        if (mLuckyBagBiz!!.OPEN_LUCKY_BAG == type) {
            // 开启福袋结束
            val openModel = any as HnLuckyBagOpenModel
            HnUserControl.getInstance().userCoin = openModel.d.user_coin
            // 更新余额
            mTvCoin.text = HnUserControl.getInstance().userCoin
            // 开始播放开启福袋的动画
            playOpenBagAnimation()
        } else if (mLuckyBagBiz!!.OPEN_LUCKY_BAG_LOG == type) {
            // 福袋记录
            val logModel = any as HnLiveRoomLuckyBagLogModel
            // A missing data object, a missing list or an empty list all show the empty-record
            // hint; otherwise the list replaces the adapter's contents.
            if (logModel.d != null && logModel.d.list != null) {
                mLogAdapter.setList(logModel.d.list)
                // 无记录时显示空提示
                if (logModel.d.list.size > 0) {
                    mTvEmptyLayout.visibility = View.GONE
                } else {
                    mTvEmptyLayout.visibility = View.VISIBLE
                }
            } else {
                mTvEmptyLayout.visibility = View.VISIBLE
            }
        } else if (mLuckyBagBiz!!.OPEN_LUCKY_BAG_CONFIG == type) {
            // 奖池设置
            val configModel = any as HnLuckyBagConfigModel
            // Both rule lists are replaced by reference, and the adapters pick them up because
            // they read these properties on each bind.
            mPoolConfigData = configModel.d!!.pool_conf
            mExchangeConfigData = configModel.d!!.exchange_conf
            mGiftAdapter.notifyDataSetChanged()
            mGiftExchangeAdapter.notifyDataSetChanged()

            mRuleUrl = configModel.d.rule_url

            // 福袋价格
            if (TextUtils.isEmpty(configModel.d.bag_price)) {
                configModel.d.bag_price = "0"
            }
            mBagPrice = BigDecimal(configModel.d.bag_price)
            // The current star label uses jungle_star_num as returned, while the total label goes
            // through getTotalJungleStarCountStr, which substitutes 0 for an empty value.
            mTvCurrentJungleStarCount.text = "当前拥有${configModel.d.jungle_star_num}颗"

            if (configModel.d != null) {
                mTvTotalJungleStarCount.text = getTotalJungleStarCountStr(configModel.d.total_star_num)
            }

            // Any count chosen before the config arrived is now priced: a count of 10 selected
            // earlier with a bag_price of "20" shows 200.
            calculateCoin()
        }
    }

    /**
     * 累计获得丛林之星的文字，数量部分高亮
     */
    private fun getTotalJungleStarCountStr(starCount: String): SpannableString {
        // An empty count becomes "0" so the sentence always has a number to highlight.
        val count = if (TextUtils.isEmpty(starCount)) {
            "0"
        } else {
            starCount
        }

        val content = "已累计获得${count}颗丛林之星"

        val result = SpannableString(content)
        // The prefix contains no digits, so indexOf finds the number itself: for "12" the text is
        // 已累计获得12颗丛林之星, start is 5 and end is 7.
        val start = content.indexOf(count)
        val end = start + count.length
        // Colors only the number span; SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to
        // text inserted at either edge.
        result.setSpan(ForegroundColorSpan(Color.parseColor("#F46F07")),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return result
    }

    /**
     * Error code 10027, which the existing comment links to a low balance, opens the recharge
     * prompt; every other failure shows the server message as a toast, and done() always clears
     * the progress indicator.
     */
    override fun requestFail(type: String?, errorCode: Int, result: String?) {
        when (errorCode) {
            // 余额不足，请充值
            10027 -> {
                toRecharge()
            }
            else -> {
                HnToastUtils.showCenterToast(result)
            }
        }
        done()
    }

    /**
     * 前往充值
     */
    private fun toRecharge() {
        // A two-button prompt that cannot be dismissed by tapping outside: the left button only
        // closes it, and the right button opens the recharge screen. Its message is filled in with
        // the coin name from the app config.
        CommDialog.newInstance(mActivity).setClickListen(object : CommDialog.TwoSelDialog {
            override fun leftClick() {

            }

            override fun rightClick() {
                // 充值
                mActivity.startActivity(Intent(mActivity, HnRechargeCoinActivity::class.java))
            }

        }).setCanceledOnOutside(false).setContent(
            String.format(
                HnUiUtils.getString(R.string.user_coin_not_send_gift_to_recharge),
                HnAppConfigUtil.getmConfihBean().coin_name
            )
        )
            .setRightText(HnUiUtils.getString(R.string.go_to_recharge)).showDialog()
    }

    /**
     * Optional avatar-tap callback; the setter returns the dialog so it can be chained onto
     * newInstance.
     */
    private var mOnClickUserHeadListener: ((userId: String) -> Unit)? = null

    fun setOnClickUserHeadListener(listener: (userId: String) -> Unit): HnLiveRoomLuckyBagDialog {
        mOnClickUserHeadListener = listener
        return this
    }

    /**
     * Stops and clears all three SVGA views when the view is torn down; initView assigns each of
     * these lateinit fields.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mSVGA_glowworm.stopAnimation()
        mSVGA_glowworm.clear()
        mSVGA_bag.stopAnimation()
        mSVGA_bag.clear()
        mSVGA_OpenBag.stopAnimation()
        mSVGA_OpenBag.clear()
    }
}

/*
 * Runs the mining game as a bottom dialog with two non-swipeable pages: one is fed by the
 * mining_lucky part of the info model and one by mining_dream. Each page has its own buy button
 * and shovel count. On creation it reads the info model from its arguments and picks the starting
 * page from current_mining. It then shows the shovel counts, stores the coin balance, joins the
 * notify group and asks HnNuggetBiz for the reward log. HnNuggetBiz answers through requestSuccess
 * and requestFail, which refresh counts, fragment progress and rewardLogList. Group messages of
 * type mining_change update progress and may flip pages behind an SVGA cover animation; dismissal
 * removes the listener and leaves the group.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.hn.library.PushBean
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.base.HnViewPagerBaseFragment
import com.hn.library.config.NetConstant
import com.hn.library.control.HnUserControl
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.im.TCChatRoomMgr
import com.hn.library.svga.loadSVGAFromAssets
import com.hn.library.utils.HnLogUtils
import com.hn.library.writelog.HnWriteLogSDCard
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.seldarel.bean.HnTabCateBean
import com.calnotix.chatui.enity.MessageInfo
import com.calnotix.chatui.imsdk.ChatSendMessageUtil
import com.tencent.imsdk.v2.V2TIMMessage
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz
import com.bellenor.pangdaxingqiu.room.game.nugget.fragment.HnRoomNuggetDreamFragment
import com.bellenor.pangdaxingqiu.room.game.nugget.fragment.HnRoomNuggetLuckFragment
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetBuyModel
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetChangeModel
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetInfoModel
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetRewardLogModel
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter
import com.bellenor.pangdaxingqiu.widget.NoScrollViewPager
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Acts as its own request listener for HnNuggetBiz, so every response comes back into
 * requestSuccess or requestFail, told apart by the request type string.
 */
class HnNuggetDialog : BaseDialogFragment,BaseRequestStateListener {

    /**
     * Reset to false on each onCreateView and not set anywhere else in this class; while it is
     * false, every info response rejoins the group and resyncs the page.
     */
    private var isChangeConfig: Boolean = false

    private lateinit var viewPager: NoScrollViewPager
    private lateinit var tvSilverNum: TextView
    private lateinit var ivBuySilver: ImageView

    private lateinit var tvGoldNum: TextView
    private lateinit var ivBuyGold: ImageView

    private lateinit var rlRootView: RelativeLayout
    /**
     * Shovel counts for the lucky and dream sides; updateToolsNum has to run after either changes
     * for the labels to follow.
     */
    var silverNum: Int = 0
    var goldNum: Int = 0

    /**
     * Latest info payload, first read from arguments and then replaced by each successful info
     * request; while it is null, initData and both buy clicks do nothing.
     */
    var model: HnNuggetInfoModel.DBean? = null



    /**
     * The first access creates the biz object and registers this dialog as its listener, so the
     * first request in initData also wires up the callbacks.
     */
    private val mBiz by lazy {
        HnNuggetBiz().apply {
            setListener(this@HnNuggetDialog)
        }
    }


    constructor() : super()
    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    companion object {

        private const val PARAM_MODEL = "PARAM_MODEL"

        const val MINING_LUCKY = "mining_lucky"
        const val MINING_DREAM = "mining_dream"

        private const val PARAM_ROOM_ID = "PARAM_ROOM_ID"
        // Sets the height, bottom placement and layout on the builder, and puts the room id and
        // model into arguments, where onCreateView and mRoomId read them back.
        fun getInstance(roomId: String?, dialogHeight: Int, d: HnNuggetInfoModel.DBean): HnNuggetDialog {
            val builder: DialogBuilder = DialogBuilder().setHeight(dialogHeight).setShowBottomEnable(true).setResId(R.layout.dialog_nugget_enter)
            val dialog = HnNuggetDialog(builder)
            val args = Bundle()
            args.putString(PARAM_ROOM_ID, roomId)
            args.putParcelable(PARAM_MODEL, d)
            dialog.arguments = args
            return dialog
        }
    }


    /**
     * Shows the base class progress indicator with an empty message and hands function on as that
     * call's callback; done() in the request callbacks hides it again.
     */
    fun showDoingDialog(function: () -> Unit) {
        showDoingNugget("") { dialog ->
            function()
        }
    }


    /**
     * Index 0 is the lucky page and index 1 the dream page; the casts in requestSuccess,
     * changeTabAndUpdateProgress and matchImOrSocketMsg depend on this order.
     */
    private val mFragments by lazy {
        ArrayList<HnViewPagerBaseFragment>().apply {
            add(HnRoomNuggetLuckFragment.getInstance())
            add(HnRoomNuggetDreamFragment.getInstance())
        }
    }

    /**
     * One tab entry per fragment, both tagged with the room id, so the adapter gets as many titles
     * as pages.
     */
    private val mTitles by lazy {
        val tabs = ArrayList<HnTabCateBean>()
        tabs.add(HnTabCateBean(mRoomId, ""))
        tabs.add(HnTabCateBean(mRoomId, ""))
        tabs
    }


    /**
     * Falls back to an empty id when arguments or the key are missing, which makes updateData skip
     * its request.
     */
    internal val mRoomId: String by lazy {
        arguments?.getString(PARAM_ROOM_ID, "") ?: ""
    }

    /**
     * Copied from notice_gift_flg on init and on each info response. rewardLogList keeps the same
     * list object and is refilled in place whenever a non-empty reward log arrives.
     */
    var noticeFlg: String = ""
    var rewardLogList = ArrayList<HnNuggetRewardLogModel.DBean.ListBean>()


    /**
     * The views must be bound before initData and initListener run, because both touch the
     * lateinit views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isChangeConfig = false
        model = arguments?.getParcelable<HnNuggetInfoModel.DBean>(PARAM_MODEL)
        val rootView = inflater.inflate(R.layout.dialog_nugget_enter, container)
        rootView?.let {
            viewPager = it.findViewById(R.id.viewPager)
            tvSilverNum = it.findViewById(R.id.tvSilverNum)
            ivBuySilver = it.findViewById(R.id.ivBuySilver)
            tvGoldNum = it.findViewById(R.id.tvGoldNum)
            ivBuyGold = it.findViewById(R.id.ivBuyGold)
            rlRootView = it.findViewById(R.id.rlRootView)
        }
        initData()
        initListener()
        return rootView
    }

    /**
     * Does nothing when no model came with the arguments. Each side that is present sets its own
     * count and then relabels both.
     */
    private fun initData() {
        model?.let {
            initViewPager(MINING_LUCKY == it.current_mining)

            it.mining_dream?.let {mi->
                goldNum = mi.shovel_num
                updateToolsNum()
            }

            it.mining_lucky?.let {mi->
                silverNum = mi.shovel_num
                updateToolsNum()
            }

            HnUserControl.getInstance().userCoin = it.user_coin.toString()

            noticeFlg = it.notice_gift_flg

            // Only a non-empty notify_group_id is stored and joined, so a missing id leaves
            // groupId empty and onDismiss quits nothing.
            if (!TextUtils.isEmpty(it.notify_group_id)){
                groupId = it.notify_group_id
                joinGroup()
            }

            // Its response fills rewardLogList and refreshes the marquee of both fragments.
            mBiz.getNuggetRewardLog()

        }

    }

    /**
     * Opens the buy dialog for the lucky (silver) or dream (gold) shovels and returns silently
     * when the model or that side's data is missing. The first argument is true while page 0 is
     * showing. After a purchase, the count is replaced by the server's shovel_number rather than
     * added to, and the stored coin balance is updated.
     */
    fun performBuyClick( isLuck: Boolean) {
        if(isLuck){
            model?.let {
                val silver=it.mining_lucky?:return
                HnNuggetBuyToolDialog.getInstance(viewPager.currentItem==0,false,mRoomId, silver.shovel_unit_price)
                        .setOnBuySuccessListener(object : HnNuggetBuyToolDialog.OnBuySuccessListener {
                            override fun afterBuy(data: HnNuggetBuyModel.DBean) {
                                silverNum = data.shovel_number
                                updateToolsNum()
                                HnUserControl.getInstance().userCoin = data.user_coin.toString()
                            }

                        }).show(childFragmentManager)
            }
        }else{
            model?.let {
                val gold=it.mining_dream?:return
                HnNuggetBuyToolDialog.getInstance(viewPager.currentItem==0,true,mRoomId, gold.shovel_unit_price)
                        .setOnBuySuccessListener(object : HnNuggetBuyToolDialog.OnBuySuccessListener {
                            override fun afterBuy(data: HnNuggetBuyModel.DBean) {
                                goldNum = data.shovel_number
                                updateToolsNum()
                                HnUserControl.getInstance().userCoin = data.user_coin.toString()
                            }

                        }).show(childFragmentManager)
            }
        }
    }

    /**
     * Both buttons skip clicks within one second of the last accepted one, using the time stored
     * on the view. For example, after a click at 1000 ms, one at 1500 ms is dropped and one at
     * 2100 ms goes through. Here the first buy-dialog argument comes from current_mining, not from
     * the visible page.
     */
    private fun initListener() {
        ivBuySilver.let {
            ivBuySilver.setOnClickListener {
                // 防止一秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivBuySilver.getLastClickTime() > 1000L || ivBuySilver is Checkable) {
                    ivBuySilver.setLastClickTime(currentTimeMillis)
                    model?.let {
                        // A missing unit price leaves the click handler early, so no dialog opens
                        // and the stored click time still counts.
                        HnNuggetBuyToolDialog.getInstance(MINING_LUCKY == it.current_mining, false,mRoomId, it.mining_lucky?.shovel_unit_price
                                ?: return@setOnClickListener)
                                .setOnBuySuccessListener(object : HnNuggetBuyToolDialog.OnBuySuccessListener {
                                    override fun afterBuy(data: HnNuggetBuyModel.DBean) {
                                        silverNum = data.shovel_number
                                        updateToolsNum()
                                        HnUserControl.getInstance().userCoin = data.user_coin.toString()
                                    }

                                }).show(childFragmentManager)

                    }
                }

            }
        }

        ivBuyGold.let {
            ivBuyGold.setOnClickListener {
                // 防止一秒内重复点击
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - ivBuyGold.getLastClickTime() > 1000L || ivBuyGold is Checkable) {
                    ivBuyGold.setLastClickTime(currentTimeMillis)
                    model?.let {
                        HnNuggetBuyToolDialog.getInstance(MINING_LUCKY == it.current_mining, true,mRoomId, it.mining_dream?.shovel_unit_price
                                ?: return@setOnClickListener)
                                .setOnBuySuccessListener(object : HnNuggetBuyToolDialog.OnBuySuccessListener {
                                    override fun afterBuy(data: HnNuggetBuyModel.DBean) {
                                        goldNum = data.shovel_number
                                        updateToolsNum()
                                        HnUserControl.getInstance().userCoin = data.user_coin.toString()
                                    }

                                }).show(childFragmentManager)

                    }
                }

            }
        }
    }


    /**
     * Rebuilds both labels from the two fields, so calling it after setting either count is
     * enough.
     */
    fun updateToolsNum() {
        tvSilverNum.text = "许愿星：$silverNum"
        tvGoldNum.text = "梦幻星：$goldNum"
    }

    /**
     * Shows the progress indicator and asks for fresh info; the response reaches requestSuccess
     * under NuggetInfo. An empty room id sends nothing.
     */
    fun updateData() {
        if (!TextUtils.isEmpty(mRoomId)) {
            showDoingDialog {}
            mBiz.getNuggetInfo(mRoomId)
        }

    }

    /**
     * Swiping is turned off, so pages change only by setting currentItem. An offscreen limit equal
     * to the fragment count keeps both fragments alive, so progress set on the hidden page is
     * kept. The start page is set before the listener is added, so onPageSelected does not pick
     * the icons for that first page.
     */
    private fun initViewPager(isSilver: Boolean) {
        viewPager.setNoScroll(true)
        viewPager.offscreenPageLimit = mFragments.size
        viewPager.adapter = HnTabPagerLazyAdapter(childFragmentManager, mFragments, mTitles)
        viewPager.currentItem = if (isSilver) 0 else 1

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Page 0 gets the luck-style plus icons and page 1 the dream-style ones, for both
            // buttons.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    ivBuySilver.setImageResource(R.drawable.icon_nugget_luck_add_silver)
                    ivBuyGold.setImageResource(R.drawable.icon_nugget_luck_add_gold)
                } else {
                    ivBuySilver.setImageResource(R.drawable.icon_nugget_dream_add_silver)
                    ivBuyGold.setImageResource(R.drawable.icon_nugget_dream_add_gold)
                }

            }
        })

    }

    /**
     * Moves to the page named by current_mining and fetches the reward log again.
     */
    private fun updateVpData() {
        model?.let {
            viewPager.currentItem = if (MINING_LUCKY == it.current_mining) 0 else 1
        }
        mBiz.getNuggetRewardLog()

    }

    /**
     * Guards against an out-of-range current page, then flips 0 to 1 or 1 to 0 only once the cover
     * animation has finished.
     */
    fun changeTab() {
        if (mFragments.isNotEmpty() && viewPager.currentItem < mFragments.size && viewPager.currentItem >= 0) {
            showExchangeAnim {
                viewPager.currentItem = if (viewPager.currentItem == 0) 1 else 0
            }
        }

    }

    /**
     * Inside the animation's finish callback, the page about to be shown gets the progress first,
     * then the page flips. From page 0 the dream fragment receives it, and from page 1 the lucky
     * fragment.
     */
    fun changeTabAndUpdateProgress(progress: Int, mining_value_config: Int) {
        if (mFragments.isNotEmpty() && viewPager.currentItem < mFragments.size && viewPager.currentItem >= 0) {
            showExchangeAnim {
                if (viewPager.currentItem == 0) {
                    if (mFragments.size > 1) {
                        val fragment = mFragments[1] as HnRoomNuggetDreamFragment?
                        fragment?.setProgress(progress, mining_value_config)
                    }
                } else {
                    if (mFragments.size > 1) {
                        val fragment = mFragments[0] as HnRoomNuggetLuckFragment?
                        fragment?.setProgress(progress, mining_value_config)
                    }
                }
                viewPager.currentItem = if (viewPager.currentItem == 0) 1 else 0
            }
        }

    }

    /**
     * Lays a half-transparent black cover and an SVGA view over rlRootView and plays the animation
     * once. When it finishes, both views are removed and function runs. The cover's click listener
     * takes every tap, so the pages underneath cannot be touched meanwhile. When mActivity is null
     * nothing is added and function never runs.
     */
    private fun showExchangeAnim(function: () -> Unit) {
        if (mActivity != null) {
            val mShadowView = View(mActivity)
            mShadowView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            mShadowView.setBackgroundColor(Color.parseColor("#7F000000"))
            // 遮罩层拦截点击
            mShadowView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - mShadowView.getLastClickTime() > 1000L || mShadowView is Checkable) {
                    mShadowView.setLastClickTime(currentTimeMillis)
                }
            }
            val svgaImageView = SVGAImageView(mActivity)
            svgaImageView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            svgaImageView.loops = 1
            svgaImageView.callback = object : SVGACallback {
                override fun onPause() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }

                override fun onFinished() {
                    try {
                        // Removal is skipped once the activity is finishing, and any exception
                        // from it is swallowed; either way function runs afterwards.
                        if (mActivity != null && !mActivity.isFinishing) {
                            rlRootView.removeView(mShadowView)
                            rlRootView.removeView(svgaImageView)
                        }
                    } catch (e: Exception) {

                    }

                    function()
                }

                override fun onRepeat() {
                }
            }
            //加载assets下svga文件 第一个参数为Assets目录下的svga路径  第二个参数为成功回调
            loadSVGAFromAssets("game/" + (if (viewPager.currentItem == 0) "svga_nugget_dream_open" else "svga_nugget_dream_close") + ".svga", { videoItem ->
                svgaImageView.setVideoItem(videoItem)
                // Once the asset is loaded, playback starts from frame 0, and the single loop then
                // ends in onFinished.
                svgaImageView.stepToFrame(0, true)
            })

            // The SVGA view is added after the cover, so it is drawn on top of it.
            rlRootView.addView(mShadowView)
            rlRootView.addView(svgaImageView)
        }

    }

    /**
     * Drops responses once the activity is gone; otherwise hides the progress indicator and acts
     * on the request type.
     */
    override fun requestSuccess(type: String?, message: String?, obj: Any?) {
        if (mActivity == null || mActivity.isFinishing) {
            return;
        }

        done()
        // An info response updates both counts, the coin balance, noticeFlg and model, then passes
        // each side's progress to its fragment.
        if (mBiz.NuggetInfo == type) {
            val data = obj as HnNuggetInfoModel?
            data?.let { it ->
                it.d?.let {

                    it.mining_dream?.let {mi->
                        goldNum = mi.shovel_num
                        updateToolsNum()
                    }


                    it.mining_lucky?.let {mi->
                        silverNum = mi.shovel_num
                        updateToolsNum()
                    }

                    HnUserControl.getInstance().userCoin = it.user_coin.toString()

                    noticeFlg = it.notice_gift_flg

                    model = it

                    // mFragments is always built with two entries, so indexes 0 and 1 both exist
                    // here.
                    if (mFragments.isNotEmpty()) {
                        it.mining_lucky?.let {mi->
                            val luckFragment = mFragments[0] as HnRoomNuggetLuckFragment?
                            luckFragment?.setProgress(mi.progress, mi.mining_value_config)
                        }
                        it.mining_dream?.let {mi->
                            val fragment = mFragments[1] as HnRoomNuggetDreamFragment?
                            fragment?.setProgress(mi.progress, mi.mining_value_config)
                        }
                    }

                    // Because isChangeConfig stays false after onCreateView, each info response
                    // rejoins the notify group and calls updateVpData, which moves the page and
                    // reloads the reward log.
                    if (!isChangeConfig) {
                        if (!TextUtils.isEmpty(it.notify_group_id)) {
                            groupId = it.notify_group_id
                            joinGroup()
                        }
                        updateVpData()
                    }
                    return@requestSuccess
                } ?: return@let
            } ?: return
        } else if (mBiz.NuggetRewardLog == type) {
            // A missing or empty list leaves the earlier entries and marquees as they were.
            val data = obj as HnNuggetRewardLogModel?
            data?.d?.list?.let { rewardLogs ->
                if (rewardLogs.isNotEmpty()){
                    rewardLogList.clear()
                    rewardLogList.addAll(rewardLogs)

                    if (mFragments.isNotEmpty()&&mFragments.size>1) {
                        val luckFragment = mFragments[0] as HnRoomNuggetLuckFragment?
                        luckFragment?.updateMarqueeTv()
                        val fragment = mFragments[1] as HnRoomNuggetDreamFragment?
                        fragment?.updateMarqueeTv()
                    }
                }

            }


        }


    }

    /**
     * Hides the progress indicator and shows the server message as a toast if there is one; the
     * request is not retried.
     */
    override fun requestFail(type: String?, code: Int, message: String?) {
        if (mActivity == null || mActivity.isFinishing) {
            return;
        }
        done()
        message?.let {
            it.toast()
        }
    }

    /**
     * Joined group id, shared by joinGroup, sendGroupMsg and onDismiss; empty means no group was
     * joined.
     */
    private var groupId=""
    /**
     * Writes a log line, then joins, clears the manager's message listener and sets a new one, all
     * only for a non-empty id. Each message must be JSON with a type field. In debug or test mode
     * the raw text is also posted on EventBus, and any parse or handling error is swallowed.
     */
    private fun joinGroup(){
        HnWriteLogSDCard.writeLog("挖矿","加入挖矿群组 groupId="+groupId)
        if (!TextUtils.isEmpty(groupId)){
            mTCChatRoomMgr.joinGroup(groupId)
            mTCChatRoomMgr.removeMsgListener()
            mTCChatRoomMgr.setMessageListener(object :TCChatRoomMgr.TCChatRoomListener{
                override fun onReceiveMsg(code: Int, msg: String?, bean: V2TIMMessage?) {
                    try {
                        if (TextUtils.isEmpty(msg))return

                        if (HnUserControl.getInstance().isLogDebug || NetConstant.SERVER_IS_TEST){
                            EventBus.getDefault().post(PushBean(msg))
                        }

                        val jsonObject=JSONObject(msg)
                        // JSONObject.getString throws when type is absent, and the catch below
                        // swallows it, so such messages are dropped.
                        val message=jsonObject.getString("type")?:return


                        matchImOrSocketMsg(message,msg,bean)
                    }catch (e:Exception){

                    }

                }

                override fun onGroupDelete(group: String?) {
                }

                override fun onJoinGroupCallback(code: Int, msg: String?) {
                }
            })
        }
    }

    /**
     * Created on first use without any locking.
     */
    private val mTCChatRoomMgr by lazy (LazyThreadSafetyMode.NONE) {
        TCChatRoomMgr.getInstance()
    }


    private val mGson by lazy {
        Gson()
    }

    /**
     * Only mining_change is handled; every other type is just logged. Its Gson-parsed data sends
     * progress to the lucky fragment when mining_flg equals mining_lucky, and otherwise to the
     * dream fragment. A mining_change value of Y also flips the page through changeTab.
     */
    private fun matchImOrSocketMsg(type: String?, data: String?, msg: V2TIMMessage?) {
        type?.let {
            HnLogUtils.e("消息分配","TYPE="+type+",data="+data)
            HnWriteLogSDCard.writeLog("消息分配","TYPE="+type+",data="+data, null)
            when (type) {
                //更换币种挖矿进度
                "mining_change" -> {
                    val bean = mGson.fromJson(data, HnNuggetChangeModel::class.java)
                    bean?.let {

                        it.data?.let {callback->
                            if (mFragments.isNotEmpty()&&mFragments.size>1) {


                                HnLogUtils.e("消息分配","进度推送："+callback.mining_flg)
                               if (MINING_LUCKY == callback.mining_flg) {
                                    val luckFragment = mFragments[0] as HnRoomNuggetLuckFragment?
                                    luckFragment?.setProgress(callback.mining_progress, callback.mining_value_config.toInt())

                                } else {
                                        val fragment = mFragments[1] as HnRoomNuggetDreamFragment?
                                        fragment?.setProgress(callback.mining_progress, callback.mining_value_config.toInt())

                                }

                               //更换配置
                               if ("Y" == callback.mining_change) {
                                   changeTab()
                               }

                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * 群发消息
     */
    fun sendGroupMsg(message: Any) {
        /**指定群组发送消息*/
        val json=mGson.toJson(message)
        // Turns any object into JSON with Gson and sends it to groupId. The success and failure
        // callbacks are empty, so neither outcome is acted on here.
        HnWriteLogSDCard.writeLog("迷金之旅推送消息",json)
        ChatSendMessageUtil.getInstence().sendGroupMessage(groupId, json, object : ChatSendMessageUtil.OnMessageSendListener {
            override fun onSuccess(messageInfo: MessageInfo?, msg: V2TIMMessage?, uuid: String?) {
            }

            override fun onFailure(code: Int, desc: String?, msg: V2TIMMessage?, messageInfo: MessageInfo?, showBanned: Boolean) {
            }

        })
    }

    /**
     * Undoes joinGroup: clears the message listener, and quits the group only when a group id was
     * stored.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mTCChatRoomMgr.removeMsgListener()
        if (!TextUtils.isEmpty(groupId))
            mTCChatRoomMgr.quitGroup(groupId)

        HnWriteLogSDCard.writeLog("挖矿","退出挖矿群组 groupId="+groupId)
    }


    /**
     * Left empty; the progress indicator is shown through showDoingDialog instead.
     */
    override fun requesting() {

    }
}

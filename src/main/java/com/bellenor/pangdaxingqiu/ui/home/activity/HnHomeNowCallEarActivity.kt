/*
 * Drives a one-tap summon flow: on create it shows the called fragment and asks HnSkillBiz for
 * release-order data, and a successful reply opens a price dialog over the calling fragment. After
 * payment the order id and confirm wait are stored. Each EventBus "accept_release_order" event
 * then switches to the called fragment and appends the accepting user. The callbacks share
 * isFront, releaseOrderId and waitConfirmDuration, and EarCallUtil's static status and listener
 * decide whether closing finishes the page or only moves the task back. EventBus registration in
 * onCreateNew is undone in onDestroy.
 */
package com.bellenor.pangdaxingqiu.ui.home.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.dialog.CommDialog
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.manager.HnAppManager
import com.hn.library.utils.HnLogUtils
import com.seldarel.event.EventBusBean
import com.seldarel.model.HnNowCallEarUserGetModel
import com.seldarel.model.HnSkillOrderPayResultModel
import com.seldarel.model.HnSkillReadyReleaseOrderModel
import com.bellenor.pangdaxingqiu.HnMainActivity
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz
import com.bellenor.pangdaxingqiu.ui.home.EarCallUtil
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeCalledEarFragment
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeCallingEarFragment
import com.bellenor.pangdaxingqiu.ui.skill.activity.SkillCateAllAndListActivity
import com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall.HnSkillNowCallPriceDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 一键呼唤达人
 */
class HnHomeNowCallEarActivity : BaseActivity(), BaseRequestStateListener {

    /**
     * True from onCreateNew or onResume until onPause; startConfirmStep reads it to decide whether
     * to reopen this activity.
     */
    var isFront = false

    //等待用户的确认时间
    private var waitConfirmDuration: Long = 0L

    companion object {
        /**
         * Sets up the main activity's ear-call listener only when HnAppManager holds an
         * HnMainActivity; the activity is started either way.
         */
        fun actionStart(activity: BaseActivity) {
            (HnAppManager.getInstance()
                .getActivity(HnMainActivity::class.java) as HnMainActivity?)?.initEarCallListener()
            activity.startActivity(
                Intent(
                    activity,
                    HnHomeNowCallEarActivity::class.java
                )
            )
        }
    }

    /**
     * Added to the frame only on the first replaceFragment call, which happens when the price
     * dialog opens.
     */
    private val mCallingFragment by lazy {
        HnHomeCallingEarFragment()
    }
    /**
     * The first fragment shown, added directly in onCreateNew without hiding anything.
     */
    private val mCalledFragment by lazy {
        HnHomeCalledEarFragment()
    }

    private val mGson by lazy {
        Gson()
    }

    /**
     * Stays empty until paySuccess gets a non-null model; back() uses its emptiness to choose
     * between a cancel-confirm dialog and a plain close.
     */
    var releaseOrderId = ""

    /**
     * 技能
     */
    private val mSkillBiz by lazy {
        // Replies to readyReleaseOrder reach this activity's requestSuccess and requestFail;
        // cancelReleaseOrder passes its own listener instead.
        HnSkillBiz(this).apply { setListener(this@HnHomeNowCallEarActivity) }
    }

    override fun getInitData() {
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_home_now_call_ear
    }

    /**
     * 根据重新进入页面时携带的type处理召唤结束或已召唤倒计时结束
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or an unknown type does nothing; "onCallingEnd" ends up finishing the page
        // directly.
        when (intent?.getStringExtra("type")) {
            "onCallingEnd" -> {
                onCallingCompleteEvent()
            }
            "onCalledComplete" -> {
                mCalledFragment.showTimeEndDialog()
            }
        }

    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        isFront = true
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onCreateNew from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setImmersionStatue()
        setShowTitleBar(false)
        // The empty layout starts hidden and is hidden again on every request result.
        val layoutEmptyView = findViewById<View>(R.id.layoutEmpty)
        layoutEmptyView.visible(false)
        val emptyImageView = findViewById<FrescoImageView>(R.id.empty_img)
        emptyImageView.setControllerDefRes(R.drawable.icon_def_refresh)
        val emptyText = findViewById<TextView>(R.id.empty_text)
        emptyText.text = "Loading..."

        supportFragmentManager.beginTransaction()
            .add(R.id.frame, mCalledFragment)
            .commitAllowingStateLoss()
        //配置出错时关闭当前页面
        LiveDataBus.with("SKILL_EAR_CONFIG_ERROR_FINISH_PAGE").observeStick(this, { data ->
            if (data == "0") {
                // Sticky observation also delivers a value posted before this page started; "0"
                // closes directly, which also releases EarCallUtil.
                killMySelf(true)
            }
        })
        //准备发起一笔派单的接口
        getReleaseData()
        // The close button starts visible and is hidden once calling ends.
        showCancelBtn(true)
        //防止一秒内重复点击
        findViewById<ImageView>(R.id.ivBack)?.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Taps within 1000 ms of the last accepted tap are ignored, e.g. 5000 then 5600
                // gives 600, which is not over 1000; a Checkable view skips the interval.
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    // Non-direct close: while a call is active the task only goes to the
                    // background.
                    killMySelf()
                }
            }
        }
        findViewById<ImageView>(R.id.ivClose)?.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    // Goes through back(), which asks before cancelling an existing release order.
                    back()
                }
            }
        }
    }

    /**
     * 获取派单数据
     */
    fun getReleaseData() {
        // The result comes back to requestSuccess or requestFail with type SkillOrderReleaseReady.
        mSkillBiz.readyReleaseOrder()
    }

    private fun showPriceDialog(dBean: HnSkillReadyReleaseOrderModel.DBean) {
        // The calling fragment is switched in first so it sits behind the price dialog.
        replaceFragment(mCallingFragment)
        HnSkillNowCallPriceDialog.newInstance(dBean).setOnSkillDialogDismiss(object :
            HnSkillNowCallPriceDialog.OnSkillDialogDismiss {
            override fun dismiss() {
                // Closing the dialog closes the page directly and releases EarCallUtil.
                killMySelf(true)
            }

            override fun paySuccess(model: HnSkillOrderPayResultModel.DBean?) {
                HnAppManager.getInstance()
                    .finishActivity(SkillCateAllAndListActivity::class.java)
                if (model != null) {
                    // With mCallStatus true, later non-direct closes move the task back instead of
                    // finishing.
                    EarCallUtil.mCallStatus = true
                    EarCallUtil.listener?.onCallingHaveOrder(0)
                    mCallingFragment.showCallingView(model)
                    releaseOrderId = model.user_release_order_id
                    // Kept for addRvData and startUserConfirmTime; it stays 0 if payment never
                    // returns a model.
                    waitConfirmDuration = model.wait_confirm_duration
                }
            }

        }).show(supportFragmentManager, "")
    }

    private fun replaceFragment(fragment: Fragment) {
        findViewById<ConstraintLayout>(R.id.clRoot)?.run {
            // The called fragment gets the shape background; any other fragment gets the image
            // background.
            background = if (fragment is HnHomeCalledEarFragment){
                getResDrawable(R.drawable.shape_bg_ear_call)
            }else{
                getResDrawable(R.drawable.icon_ear_call_bg)
            }
        }

        var addData: Int
        val supportManager = supportFragmentManager.beginTransaction()
        val allFragment = supportFragmentManager.fragments
        // Hides every fragment the manager holds, then shows or adds the target in the same
        // transaction, so only the target stays visible.
        for (fragmentX in allFragment) {
            if (null != fragmentX) {
                supportManager.hide(fragmentX)
            }
        }
        // Checking isAdded keeps a fragment from being added to the frame twice.
        if (fragment.isAdded) {
            supportManager.show(fragment).commitAllowingStateLoss()
        } else {
            // commitAllowingStateLoss lets the switch run after state is saved, but the switch is
            // then not kept on restore.
            addData = supportManager.add(R.id.frame, fragment).commitAllowingStateLoss()
            //不需要操作
        }
    }

    fun setTitleText(str: String) {
        findViewById<TextView>(R.id.tvTitle)?.run {
            text = str
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusData(event: EventBusBean?) {
        event?.run {
            when (event.type) {
                "accept_release_order" -> {
                    // Stringifies event.obj, takes its "data" object and maps it with Gson; a
                    // missing "data" key makes getJSONObject throw.
                    val model = mGson.fromJson(
                        JSONObject(event.obj.toString()).getJSONObject("data").toString(),
                        HnNowCallEarUserGetModel::class.java
                    )
                    model?.run {
                        if (!mCallingFragment.isHidden) {
                            //切换到已召唤页面
                            replaceFragment(mCalledFragment)
                        }
                        setTitleText("持续召唤达人~~")
                        // The second argument is whether the calling fragment reads as not hidden
                        // at this moment.
                        mCalledFragment.addRvData(
                            model,
                            !mCallingFragment.isHidden,
                            waitConfirmDuration
                        )
                    }
                }
            }
        }
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) {
            return
        }
        val layoutEmptyView = findViewById<View>(R.id.layoutEmpty)
        layoutEmptyView.visible(false)
        // Matches type against SkillOrderReleaseReady; any other type only hides the empty view.
        when (mSkillBiz.SkillOrderReleaseReady) {
            type -> {
                // A null model or null d opens no dialog, and the page stays open.
                val model = obj as HnSkillReadyReleaseOrderModel?
                model?.d?.let { showPriceDialog(it) }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing) {
            return
        }
        val layoutEmptyView = findViewById<View>(R.id.layoutEmpty)
        layoutEmptyView.visible(false)
        when (mSkillBiz.SkillOrderReleaseReady) {
            type -> {
                // If the ready request fails, the page closes; any non-null message is toasted
                // whatever the type.
                killMySelf(true)
            }
        }
        msg?.toast()
    }

    fun showCancelBtn(visible: Boolean) {
        findViewById<ImageView>(R.id.ivClose)?.visible(visible)
    }

    fun updateCalledFragmentTimeCount(str: String) {
        // Updates only while the called fragment is shown and attached; otherwise the text is
        // dropped.
        if (!mCalledFragment.isHidden && !mCalledFragment.isDetached) {
            mCalledFragment.updateTimeCountText(str)
        }
    }

    /**
     * 召唤结束：更新召唤页面状态并关闭当前页面
     */
    private fun onCallingCompleteEvent() {
        //防止当前fragment被销毁导致的空指针
        if (mCallingFragment.isAdded && !mCallingFragment.isDetached) {
            mCallingFragment.updateCallingEnd()
            showCancelBtn(false)
        }
        // Closes directly whether or not the fragment could be updated.
        killMySelf(true)
    }

    /**
     * 接单后，开启等待用户确认的计时
     */
    fun startConfirmStep() {
        // Reopens the activity when it is not in the foreground; the timer below still starts on
        // this instance.
        if (!isFront) {
            openActivity(HnHomeNowCallEarActivity::class.java)
        }
        if (!mCalledFragment.isHidden && !mCalledFragment.isDetached)
            // Uses waitConfirmDuration from paySuccess, which is 0 if payment never succeeded.
            mCalledFragment.startUserConfirmTime(waitConfirmDuration)
    }

    /**
     * 已召唤页面可见时返回其判断结果，否则返回false
     * @return Boolean
     */
    fun havePigOrderReceiving() : Boolean{
        if (!mCalledFragment.isHidden && !mCalledFragment.isDetached){
            return mCalledFragment.havePigOrderReceiving()
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreateNew.
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // System back takes the same non-direct path as the back arrow.
        killMySelf()
    }

    /**
     * 已派单时点击关闭，需确认后取消当前派单
     */
    internal fun back(){
        // Confirmation is asked only once an order id exists; the left button does nothing.
        if (!TextUtils.isEmpty(releaseOrderId)){
            CommDialog.newInstance(this)
                    .setTitleHint("提示")
                    .setContent("是否取消派单？")
                    .setRightText("确认")
                    .setClickTwoListener(object : CommDialog.TwoSelDialog {
                        override fun leftClick() {

                        }

                        override fun rightClick() {
                            // The progress indicator stays until done() runs in either callback.
                            showDoing("", null)
                            mSkillBiz.cancelReleaseOrder(
                                releaseOrderId,
                                object : BaseRequestStateListener {
                                    override fun requesting() {}

                                    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                                        if (isFinishing) {
                                            return
                                        }
                                        // On success, the page closes directly and EarCallUtil is
                                        // released.
                                        done()
                                        killMySelf(true)
                                    }

                                    override fun requestFail(type: String?, code: Int, msg: String?) {
                                        if (this@HnHomeNowCallEarActivity.isFinishing) {
                                            return
                                        }
                                        // On failure, the page and releaseOrderId are kept and the
                                        // message is toasted.
                                        done()
                                        msg?.toast()
                                    }

                                })
                        }

                    }).showDialog()
        }else{
            killMySelf()
        }
    }

    /**
     * The direct path notifies the listener, releases EarCallUtil and finishes. Otherwise, while
     * mCallStatus is true, the task moves back and the activity lives on; if not, it finishes
     * without calling the listener or the release.
     */
    fun killMySelf(isDirectKill: Boolean = false) {
        if (isDirectKill) {
            EarCallUtil.listener?.onCallFinish()
            EarCallUtil.releaseEarCall()
            HnLogUtils.e("", "一键召唤达人：finish ---> $isDirectKill")
            finish()
            return
        }
        if (EarCallUtil.mCallStatus) {
            // With true the task moves back even when this activity is not its root.
            moveTaskToBack(true)
        } else {
            HnLogUtils.e("", "一键召唤达人：finish ---> $isDirectKill")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        isFront = true
    }

    override fun onPause() {
        super.onPause()
        isFront = false
    }
}

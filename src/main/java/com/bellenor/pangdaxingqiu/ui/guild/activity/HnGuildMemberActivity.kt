/*
 * Shows a guild's member list, lets the viewer search it by nickname or member number, and lets
 * them leave the guild or, when they are the guild's organization_user_id, manage members.
 * getInitData asks HnGuildBiz for the guild detail. Every reply comes back through requestSuccess
 * or requestFail, keyed by request type, which fills mAllData and the adapter, stores the exit
 * rules and switches the screen between owner and member mode. Admin changes, removals and exits
 * go out through mBiz after a confirmation dialog, and their replies update mAllData and the
 * adapter by row position. A debounced text watcher swaps the adapter between mAllData and the
 * filtered copy in mSearchData.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.dialog.HnTipDialog
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.getResColor
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.pop.SmartPopupWindow
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.view.edit.HnEditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.seldarel.model.HnGuildDetailModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode

/**
 * 公会成员界面
 */
class HnGuildMemberActivity : BaseActivity(),BaseRequestStateListener {

    companion object {
        /**
         * Passes no extras; the guild shown comes from the logged-in user's info read in
         * getInitData.
         */
        fun start(context: Activity) {
            val intent = Intent(context, HnGuildMemberActivity::class.java)
            context.startActivity(intent)
        }
    }
    /**
     * Coins needed to leave; above zero the exit button opens the payment popup instead of a plain
     * confirm dialog.
     */
    private var exitNeedPay: Int = 0
    /**
     * Starts false and flips on each tap of the owner's subtitle; every flip is copied into the
     * adapter before a full redraw.
     */
    private var mIdentityManager = false
    /**
     * Full member list from the latest detail reply; search filters from it, and removal and admin
     * replies keep it in step with the adapter.
     */
    private val mAllData = ArrayList<HnGuildDetailModel.DBean.OrganizationUserListBean>()
    /**
     * Reused buffer for search hits, cleared and refilled on every non-blank query.
     */
    private val mSearchData = ArrayList<HnGuildDetailModel.DBean.OrganizationUserListBean>()
    private var exitDayDesc = ""//非空代表不允许退出及文案
    private var exitNeedExplain = ""//退出公会需支付的说明文案
    private var mOrganizationId = ""//公会ID
    private val mEtSearch :HnEditText by viewId(com.daliwangluo.voiceapp.R.id.mEtSearch)
    private val mRlSearch: RelativeLayout by viewId(R.id.mRlSearch)
    private val loadingLayout: HnLoadingLayout by viewId(R.id.loadingLayout)
    private val mTvCancel: TextView by viewId(R.id.mTvCancel)
    private val rvMember: RecyclerView by viewId(R.id.rvMember)
    private val mAdapter: HnGuildMemberAdapter by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildMemberAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                if (position < 0 || position >= getDefItemCount()) return@setOnItemChildClickListener
                when (view.id) {
                    R.id.mIvHead -> { //查看个人主页
                        HnUserHomeActivity.luncher(this@HnGuildMemberActivity,getItem(position).user_id)
                    }
                    R.id.mTvSetAdmin -> {
                        CommDialog.newInstance(this@HnGuildMemberActivity)
                            .setContent(if (getItem(position).isAdmin) "是否取消该成员管理员？" else "是否设置该成员为管理员？")
                            .setClickTwoListener(object : CommDialog.TwoSelDialog {
                                override fun leftClick() {

                                }

                                override fun rightClick() {
                                    showDoing("", null)
                                    // The row position and current admin flag go with the request;
                                    // requestSuccess reads the reply's response as the row to
                                    // update.
                                    mBiz.setAndCancelAdmin(mOrganizationId,getItem(position).user_id, position, getItem(position).isAdmin)
                                }

                            }).showDialog()
                    }
                    R.id.tvRemove -> {
                        CommDialog.newInstance(this@HnGuildMemberActivity)
                            .setContent("是否将该成员移出公会？")
                            .setClickTwoListener(object : CommDialog.TwoSelDialog {
                                override fun leftClick() {

                                }

                                override fun rightClick() {
                                    showDoing("", null)
                                    // The position is passed along so requestSuccess can drop the
                                    // same row when the reply arrives.
                                    mBiz.remove(getItem(position).user_id,position)
                                }

                            }).showDialog()
                    }
                }
            }
        }
    }
    private val tvExitGuild: TextView by viewId(R.id.tvExitGuild)
    /**
     * Registering this activity as listener routes every HnGuildBiz reply into requestSuccess or
     * requestFail.
     */
    private val mBiz: HnGuildBiz by lazy(LazyThreadSafetyMode.NONE) {
        HnGuildBiz().apply {
            setListener(this@HnGuildMemberActivity)
        }
    }

    //强制退出公会框
    private val mPopForceQuitGuild: SmartPopupWindow by lazy {
        SmartPopupWindow.Builder.build(this, View.inflate(this@HnGuildMemberActivity, R.layout.pop_force_quit_the_guild, null)?.apply {
            initView(
                findViewById<TextView>(R.id.mTvExitDesc),//退出描述
                findViewById<TextView>(R.id.mTvExitCoin),//退出金币
                findViewById<TextView>(R.id.mTvUserCoin),//当前金币数
            )
            onViewClickEvent(
                findViewById(R.id.mTvDetermine),//确定
                findViewById(R.id.mIvCancel),//退出
            )
        })//加载布局
            .setAlpha(0.5f)
            .setSize(windowManager.defaultDisplay.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchDismiss(true)
            .setAnimationStyle(R.style.AnimBottom)
            .createPopupWindow()
    }

    /**
     * Matches each view by id; views with other ids are left untouched. With exitNeedPay 50 the
     * coin field reads "50".
     */
    private fun initView(vararg viewIds: TextView) {
        for (view in viewIds) {
            when (view.id) {
                R.id.mTvExitCoin -> {
                    view.text = exitNeedPay.toString()
                }
                R.id.mTvExitDesc -> {
                    view.text = exitNeedExplain
                }
                R.id.mTvUserCoin ->{
                    // Fills the this_now_coin_num format with the user's current coin count and
                    // the app's coin name.
                    val coinText = String.format(
                        getString(R.string.this_now_coin_num),
                        HnUserControl.getInstance().userCoin,
                        HnAppConfigUtil.getCoinName()
                    )
                    view.text = coinText
                }
            }
        }
    }

    /**
     * Every tap closes the popup first; only the confirm button then opens a second dialog, while
     * the cancel icon just closes.
     */
    private fun onViewClickEvent(vararg viewIds: View) {
        for (view in viewIds) {
            view.setOnClickListener {
                //1秒内防重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // Taps less than 1000 ms after the last accepted one are dropped; taps at 0 and
                // 600 ms keep only the first. Checkable views skip this check.
                if (currentTimeMillis - view.getLastClickTime() > 1000L || view is Checkable) {
                    view.setLastClickTime(currentTimeMillis)
                    mPopForceQuitGuild.dismiss()
                    when (view.id) {
                        R.id.mTvDetermine -> {      //点击确定
                            CommDialog.newInstance(this)
                                .setClickTwoListener(object : CommDialog.TwoSelDialog {
                                    override fun leftClick() {

                                    }

                                    override fun rightClick() {
                                        mBiz.exit()
                                    }
                                }).setContent("是否确定退出该公会")
                                .showDialog()
                        }
                    }
                }
            }
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_guild_member
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowBack(true)
        // mIdentityManager is still false here, so the subtitle stays hidden until a detail reply
        // shows the owner's controls.
        setShowSubTitle(mIdentityManager)
        // The loading state stays until requestSuccess or requestFail sets Empty or Success.
        loadingLayout.setLoadViewState(HnLoadingLayout.Loading, loadingLayout)
        title = "公会成员"
        tvExitGuild.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvExitGuild.getLastClickTime() > 1000L || tvExitGuild is Checkable) {
                tvExitGuild.setLastClickTime(currentTimeMillis)
                // A non-empty exitDayDesc blocks leaving outright and is checked before any
                // payment rule; its one-button dialog only informs.
                if (!TextUtils.isEmpty(exitDayDesc)) {
                    CommDialog.newInstance(this).setContent(exitDayDesc).setClickOneListener(object :CommDialog.OneSelDialog{
                        override fun sureClick() {
                        }

                    }).showDialog()
                    return@setOnClickListener
                } else if (exitNeedPay > 0) {//弹框
                    // Paid exit: the popup shows the cost and balance, and its confirm button
                    // leads to mBiz.exit.
                    mPopForceQuitGuild.showAtLocation(tvExitGuild, Gravity.BOTTOM, 0, 0)
                } else {
                    // Free exit only needs this single confirmation.
                    CommDialog.newInstance(this).setContent("是否确认退出公会？").setClickTwoListener(object :CommDialog.TwoSelDialog{
                        override fun leftClick() {

                        }

                        override fun rightClick() {
                            mBiz.exit()
                        }

                    }).showDialog()
                }
            }
        }
        mTvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mTvCancel.getLastClickTime() > 1000L || mTvCancel is Checkable) {
                mTvCancel.setLastClickTime(currentTimeMillis)
                // Clearing the text fires the text watcher, which restores the full list after the
                // debounce.
                mEtSearch.setText("")
            }
        }

        initRv()
        // Waits for 300 ms of no typing before filtering and delivers on the main thread so the
        // adapter is only touched there.
        val observable: Observable<CharSequence> =
            RxTextView.textChanges(mEtSearch).debounce(300,
                TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        observable.subscribe { str -> //加上判断
            if(mAllData.isEmpty()) return@subscribe

            // An empty or whitespace-only query shows the full list again.
            if (!TextUtils.isEmpty(str)&&!TextUtils.isEmpty(
                    str.trim()
                )
            ) {
                mSearchData.clear()
                for (userBean in mAllData) {
                    // Nickname must contain the query as typed, while the member number must equal
                    // the trimmed query; "12" matches nickname "a12b" and number "12" but not
                    // number "123".
                    if (userBean.user_nickname.contains(str)||
                        userBean.user_number.equals(str.trim().toString())) {
                        mSearchData.add(userBean)
                    }
                }
                mAdapter.setList(mSearchData)
            } else {
                mAdapter.setList(mAllData)
            }
        }
    }

    private fun initRv() {
        rvMember.run {
            layoutManager = HnLinearLayoutManager(this@HnGuildMemberActivity)
            adapter = mAdapter
        }
    }

    override fun getInitData() {
        // With no user info no request is sent and the loading state remains.
        HnUserControl.getInstance().userInfo?.let {
            mBiz.getGuildDetail(it.user_organization_id)
        }
    }

    override fun requesting() {

    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        // Replies after the activity starts finishing are ignored; done() closes the progress
        // shown by showDoing.
        if(isFinishing) return
        done()
        when (type) {
            mBiz.GuildDetail -> {
                (obj as? HnGuildDetailModel)?.d?.run {
                    mOrganizationId = this.organization_id
                    this@HnGuildMemberActivity.exitNeedPay = this.exit_pay_coin
                    // An empty description keeps whatever value a previous reply stored;
                    // exitNeedExplain likewise changes only when a cost is set.
                    if (!TextUtils.isEmpty(this.exit_day_desc)) {
                        this@HnGuildMemberActivity.exitDayDesc = this.exit_day_desc
                    }
                    if (this.exit_pay_coin > 0) {
                        this@HnGuildMemberActivity.exitNeedExplain = this.exit_desc
                    }

                    // mAllData is always reset, but the adapter is only replaced when the reply
                    // carries members.
                    mAllData.clear()
                    //初始化数据
                    if (null != this.organization_user_list && this.organization_user_list.isNotEmpty()) {
                        mAllData.addAll(this.organization_user_list)
                        mAdapter.setList(this.organization_user_list)
                    }
                    //查看是否是我自己 控制管理权限
                    if (HnUserControl.getInstance().isMe(this.organization_user_id)) {
                        visible(mRlSearch, true)
                        visible(tvExitGuild, false)//隐身退出公会前公会成员底部退出按钮
                        mSubtitle?.run {
                            visible(this, true)
                            setTextColor(this@HnGuildMemberActivity.getResColor(R.color.comm_text_color_main))
                            text = "管理"
                            this.setOnClickListener {
                                val currentTimeMillis = System.currentTimeMillis()
                                if (currentTimeMillis - this.getLastClickTime() > 1000L || this is Checkable) {
                                    this.setLastClickTime(currentTimeMillis)
                                    mIdentityManager = !mIdentityManager
                                    text = if (mIdentityManager) "完成" else "管理"
                                    mAdapter.mIdentityManager = mIdentityManager
                                    mAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                    } else {//如果不是我的话
                        visible(mRlSearch, false)
                        visible(tvExitGuild, true)
                    }
                }
                // Chooses the empty or success view from what the adapter holds after this reply.
                if (mAdapter.data.isEmpty()) {
                    loadingLayout.setLoadViewState(HnLoadingLayout.Empty,loadingLayout)
                }else{
                    loadingLayout.setLoadViewState(HnLoadingLayout.Success,loadingLayout)
                }
            }
            mBiz.GuildExit -> {
               // Any exception here is swallowed, so a missing user info does not stop the exit
               // flow; "0" marks the user as no longer in a guild.
               try {
                   HnUserControl.getInstance().userInfo.user_organization_id = "0"
               }catch (e:Exception){}

                // A sticky post lets observers that register later still receive the guild exit.
                LiveDataBus.with("GUILD_EXIT").postStickData("0")

                // The activity closes when the tip finishes, unless it is already finishing.
                setTipDialog("支付成功，已退出公会",HnTipDialog.ICON_TYPE_SUCCESS){
                    if(isFinishing)return@setTipDialog
                    finish()
                }
            }
            mBiz.GuildRMOVE ->{
                if (response != null) {
                    // The response is the adapter row of the removed member.
                    val pos = Integer.parseInt(response)
                    if(pos < 0 || pos >= mAdapter.getDefItemCount()) return
                    // The adapter item must be read before removeAt; mAllData loses only the first
                    // entry with the same user_id.
                    for (bean in mAllData){
                        if (bean.user_id.equals(mAdapter.getItem(pos).user_id)){
                            mAllData.remove(bean)
                            break
                        }
                    }
                    mAdapter.removeAt(pos)
                }

            }
            mBiz.GuildSetAdmin ->{
                if (response != null) {
                    val pos = Integer.parseInt(response)
                    if(pos < 0 || pos >= mAdapter.getDefItemCount()) return

                    // An obj equal to "Y" marks the member as admin and any other value clears it;
                    // both the shown row and its copy in mAllData are updated.
                    mAdapter.getItem(pos).setAdminState("Y" == obj)
                    for (bean in mAllData){
                        if (bean.user_id.equals(mAdapter.getItem(pos).user_id)){
                            bean.setAdminState("Y" == obj)
                            break
                        }
                    }
                    mAdapter.notifyItemChanged(pos)
                }

            }
        }


    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if(isFinishing) return
        done()
        when (type) {
            mBiz.GuildDetail ->{
                loadingLayout.setLoadViewState(HnLoadingLayout.Empty,loadingLayout)
            }
        }
        // A null or "-1" message shows no dialog; a failed detail request has already switched to
        // the empty view.
        if(msg != null && msg != "-1"){
            CommDialog.newInstance(this)
                .setContent(msg)
                .setTitleShow(false).setRightText(R.string.i_know)
                .setClickListen { }
                .showDialog()
        }
    }
}

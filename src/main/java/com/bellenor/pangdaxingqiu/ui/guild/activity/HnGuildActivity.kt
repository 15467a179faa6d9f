/*
 * Shows one guild's detail screen. start launches it with an organization id under PARAM_ID, and
 * onCreateNew resets two sticky bus channels, builds a one-page pager keyed by that id and wires
 * the header clicks. updateGuildInfo receives the loaded detail model and fills the header from
 * it: cover, name, edit affordance, manifesto, creation date, subtitle visibility and the join
 * button. When the status allows joining, the button runs a chain of account checks and then shows
 * a rule dialog whose callback sends the join request through mBiz. Every click handler goes
 * through throttleClick, which reads and writes a last-click time through getLastClickTime and
 * setLastClickTime.
 */
package com.bellenor.pangdaxingqiu.ui.guild.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseFragment
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.config.HnUrl
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.CommDialog
import com.hn.library.dialog.HnTipDialog
import com.hn.library.dialog.TxBaseDialogCallBack
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.getResDrawable
import com.hn.library.ext.getValue
import com.hn.library.ext.makeParams
import com.hn.library.ext.setLastClickTime
import com.hn.library.ext.toast
import com.hn.library.ext.viewId
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.livedatabus.LiveDataBus
import com.hn.library.utils.HnDateUtils
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.HnGuildDetailModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnGuildBiz
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity
import com.bellenor.pangdaxingqiu.ui.guild.dialog.HnGuildJoinRuleDialog
import com.bellenor.pangdaxingqiu.ui.guild.fragment.HnGuildChildFragment
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity
import com.bellenor.pangdaxingqiu.widget.HnCollapsingToolbarLayout
import com.bellenor.pangdaxingqiu.widget.NestedViewPager
import kotlin.LazyThreadSafetyMode

class HnGuildActivity : BaseActivity() {

    private val mIvHead: FrescoImageView by viewId(R.id.mIvHead)

    private val ctlRoot: HnCollapsingToolbarLayout by viewId(R.id.ctlRoot)

    private val nsvBottom: NestedViewPager by viewId(R.id.nvp)

    private val tvApplyGone: TextView by viewId(R.id.tvApplyGone)

    private val mIvRank: FrescoImageView by viewId(R.id.mIvRank)

    private val tvNmae: TextView by viewId(R.id.tvNmae)

    private val tvCreateTime: TextView by viewId(R.id.tvCreateTime)

    private val tvGuildSays: TextView by viewId(R.id.tvGuildSays)

    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must come from a single thread;
     * here the only use is inside a click callback.
     */
    val mBiz by lazy(LazyThreadSafetyMode.NONE) { HnGuildBiz() }

    override fun getContentViewId() = R.layout.activity_guild
    /**
     * Falls back to "" when the intent, its extras or the PARAM_ID value is missing, or when the
     * value is not a String; that empty id then goes into the tab bean.
     */
    private val mId by lazy(LazyThreadSafetyMode.NONE) { intent?.extras?.get(PARAM_ID) as? String ?: "" }

    override fun getInitData() {
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        // Posting "-9999" as sticky data overwrites whatever these channels last held, so
        // observers registered afterwards receive this placeholder rather than an older event.
        LiveDataBus.with("GUILD_EXIT").postStickData("-9999")
        LiveDataBus.with("GUILD_REFRESH").postStickData("-9999")

        setShowTitleBar(true)
        setShowBack(true)
        setTitle(R.string.guild_detail)

        // The subtitle icon is set here for every user, but updateGuildInfo decides whether the
        // subtitle is shown at all.
        setSubLeftDrawable(R.drawable.icon_guild_home_join_white)

        initVp()
        initListener()
    }

    private fun initVp() {
        val fragment = HnGuildChildFragment()

        val mFragments = arrayListOf<BaseFragment>(fragment)
        // One fragment and one bean are passed side by side; the bean carries the guild id with an
        // empty second field.
        val mModels = arrayListOf(HnTabCateBean(mId, ""))
        nsvBottom.adapter = PagerAdapter(supportFragmentManager, mFragments, mModels)
    }

    // Ignores clicks that come within [time] ms of the previous one (checkable views always pass)
    private fun <T : View> T.throttleClick(time: Long = 1000L, block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example with the default 1000 ms window: the last accepted click was at 10000 and a
            // tap comes at 10800, so 800 is not greater than 1000 and the tap is dropped; a tap at
            // 11001 passes. Only accepted clicks update the timestamp, so rapid tapping does not
            // push the window forward.
            if (currentTimeMillis - getLastClickTime() > time || this is Checkable) {
                setLastClickTime(currentTimeMillis)
                block()
            }
        }
    }

    private fun initListener() {
        mSubtitle.throttleClick {
            HnGuildMessageActivity.start(this)
        }

        mIvRank.throttleClick {
            HnGuildRankActivity.start(this)
        }

        // Lets a long manifesto scroll inside its own TextView instead of growing the header.
        tvGuildSays.movementMethod = ScrollingMovementMethod.getInstance()

        // 监听列表滑动
        ctlRoot.setOnScrimsListener(object : HnCollapsingToolbarLayout.OnScrimsListener {
            // Scrim changes are received but nothing reacts to them.
            override fun onScrimsStateChange(layout: HnCollapsingToolbarLayout, shown: Boolean) {
            }
        })
    }

    fun updateGuildInfo(model: HnGuildDetailModel.DBean) {
        // Any status other than the four listed hides the button, just as "joined" and
        // "joined_other" do.
        when (model.getApply_for_status()) {
            "joined" -> {
                tvApplyGone.visible(false)
            }
            "joined_other" -> {
                tvApplyGone.visible(false)
            }
            "checking" -> {
                // In "checking" the button is shown with a different background and text, and this
                // branch attaches no click listener.
                tvApplyGone.background = getResDrawable(R.drawable.shape_main_max_t50)
                tvApplyGone.visible(true)
                tvApplyGone.text = "审核中"
            }
            "no_join" -> {
                tvApplyGone.text = "申请签约"
                tvApplyGone.background = getResDrawable(R.drawable.shape_main_max)
                tvApplyGone.visible(true)

                tvApplyGone.throttleClick {
                    // The checks run in a fixed order, and the first one that fails decides the
                    // outcome: phone bound, then no current organization, then certification
                    // passed.
                    if (!HnUserControl.getInstance().isHavePhone()) {
                        HnBindPhoneHintActivity.luncher(this, "请先绑定手机号")
                    } else if (HnUserControl.getInstance().isUserHaveOrganization()) {
                        "当前已有公会".toast()
                    } else if (!HnUserControl.getInstance().isCertificationPass()) {
                        // When certification has not passed, a state other than "R" or "C" brings
                        // up a prompt to start certification, while either of those two states
                        // opens the certification-state screen instead.
                        if ("R" != HnUserControl.getInstance().getCertificationState()
                            && "C" != HnUserControl.getInstance().getCertificationState()) {
                            CommDialog.newInstance(this)
                                .setClickTwoListener(object : CommDialog.TwoSelDialog {
                                    override fun rightClick() {
                                        HnRealNameActivity.luncher(this@HnGuildActivity, false)
                                    }

                                    override fun leftClick() {
                                    }
                                })
                                .setContent("申请签约公会需通过实名认证")
                                .setRightText(R.string.to_certification).showDialog()
                        } else {
                            HnRealNameStateActivity.luncher(this)
                        }
                    } else {
                        // All checks passed, so the rule dialog loads JOIN_ORG_HINT_URL. Its
                        // callback ignores its three arguments and always sends applyJoin with
                        // this model's organization id.
                        HnGuildJoinRuleDialog.newInstance(HnUrl.JOIN_ORG_HINT_URL)
                            .setCallBack(TxBaseDialogCallBack { _, _, _ ->
                                mBiz.applyJoin(model.getOrganization_id(), object : BaseRequestStateListener {
                                    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
                                        // The response may arrive after the screen is closing;
                                        // returning early avoids showing dialogs on a finishing
                                        // activity.
                                        if (this@HnGuildActivity.isFinishing) return
                                        // On success a tip is shown first, and the activity only
                                        // closes once that tip is dismissed.
                                        this@HnGuildActivity.setTipDialog("申请成功，等待审核", HnTipDialog.ICON_TYPE_SUCCESS,
                                            BaseActivity.OnTipDismissListener {
                                                if (this@HnGuildActivity.isFinishing) return@OnTipDismissListener
                                                this@HnGuildActivity.finish()
                                            })
                                    }

                                    override fun requestFail(type: String?, code: Int, msg: String?) {
                                        if (this@HnGuildActivity.isFinishing) return
                                        // A null message shows no toast at all.
                                        msg?.toast()
                                    }

                                    override fun requesting() {
                                    }
                                })
                            }).show(supportFragmentManager)
                    }
                }
            }
            else -> {
                tvApplyGone.visible(false)
            }
        }

        mIvHead.setControllerDefUrl(model.getOrganization_cover(), 120f)
        tvNmae.text = "${model.getOrganization_name()}"

        // For the guild owner the name becomes a shortcut to the edit screen, seeded with the
        // current name, cover and manifesto, and gains an edit icon on its right; for anyone else
        // the compound drawables are cleared.
        if (HnUserControl.getInstance().isMe(model.getOrganization_user_id())) {
            tvNmae.throttleClick {
                HnGuildEditActivity.start(this,
                    model.getOrganization_name(),
                    model.getOrganization_cover(),
                    model.getOrganization_manifesto())
            }

            tvNmae.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_guild_edit, 0)
        } else {
            tvNmae.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        setTitle("${model.getOrganization_name()}")
        // A null or empty manifesto shows the placeholder text instead.
        if (model.getOrganization_manifesto().isNullOrEmpty()) {
            tvGuildSays.setText("这里暂时还没有宣言哦～")
        } else {
            tvGuildSays.setText("${model.getOrganization_manifesto()}")
        }

        try {
            // The create time is a string in seconds, multiplied by 1000 into milliseconds, so
            // "1700000000" becomes 1700000000000. A non-numeric value throws, and the catch leaves
            // the creation-date text empty.
            val createDate = HnDateUtils.getDateTimeYear(model.getOrganization_create_time().toLong() * 1000)
            tvCreateTime.text = "${createDate} 创建"
        } catch (e: Exception) {
            e.printStackTrace()
            tvCreateTime.text = ""
        }

        // The subtitle, which opens guild messages, is visible only to the owner or an admin.
        setShowSubTitle(HnUserControl.getInstance().isMe(model.getOrganization_user_id()) || model.isAdmin())
    }


    companion object {

        private const val PARAM_ID = "PARAM_ID"

        fun start(context: Activity, organization_id: String) {
            val intent = Intent(context, HnGuildActivity::class.java)
            // Each key-value pair is handed to makeParams, and mId later reads the same PARAM_ID
            // key back.
            arrayOf(PARAM_ID to organization_id).forEach { intent.makeParams(it) }
            context.startActivity(intent)
        }
    }
}

/*
 * Shows the fans-group ranking for the user id passed in the Intent, placing a ranking fragment in
 * flRank and a bottom bar about the signed-in viewer beneath it. updateMineData fills that bar
 * from a rank DBean, switching between a join button and the viewer's group badge and setting the
 * eye icons. Title-bar and join clicks go to HnFansGroupBiz, whose results come back through
 * requesting, requestSuccess and requestFail, told apart by type. A visibility toggle repaints the
 * eye icons and reloads the fragment, and a group-info result opens a join dialog whose success
 * also reloads the ranking.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnUserControl
import com.hn.library.ext.onClick
import com.hn.library.ext.putExtras
import com.hn.library.ext.visible
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnToastUtils
import com.seldarel.model.HnFansGroupInfoModel
import com.seldarel.model.HnFansGroupJoinModel
import com.seldarel.model.HnFansGroupRankModel
import com.seldarel.model.HnFansGroupStateModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupUserNotJoinDialog
import com.bellenor.pangdaxingqiu.ui.fansgroup.fragment.HnFansGroupRankChildFragment
import kotlinx.android.synthetic.main.activity_hn_fans_group_rank.*

class HnFansGroupRankActivity : BaseActivity(), BaseRequestStateListener {

    companion object {
        const val USER_ID = "user_id"
        const val USER_NAME = "user_name"

        fun actionStart(activity: Activity, userId: String, nickName: String) {
            activity.startActivity(Intent(activity, HnFansGroupRankActivity::class.java).putExtras(USER_ID to userId, USER_NAME to nickName))
        }
    }

    // Falls back to "0" when the extra is absent, so the fragment, the biz calls and isMe always
    // receive a non-null id.
    private val userId by lazy { intent?.getStringExtra(USER_ID) ?: "0" }

    private val userName by lazy { intent?.getStringExtra(USER_NAME) ?: "" }

    // Registers this activity as the listener on first use, so every biz request reports back
    // through the three request callbacks below.
    private val mFansBiz by lazy { HnFansGroupBiz(this).apply { setListener(this@HnFansGroupRankActivity) } }

    // This one instance is put into flRank and is the one reloaded after a visibility toggle.
    private val mChildFragment by lazy { HnFansGroupRankChildFragment.getInstance(userId) }

    // Assigned only in initView, so updateMineData must not run before onCreateNew or these throw
    // UninitializedPropertyAccessException.
    private lateinit var rlFans: RelativeLayout
    private lateinit var tvFansName: TextView
    private lateinit var tvFansLevel: TextView

    override fun getContentViewId(): Int = R.layout.activity_hn_fans_group_rank

    override fun getInitData() {

    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setColorStatue(R.color.main_color, true)
        setShowTitleBar(false)

        // initView has to come before anything that touches rlFans, tvFansName or tvFansLevel.
        initTitleBar()
        initView()

        ivHeader.setControllerDefStatic(HnUserControl.getInstance().userAvatar)
        tvMyName.text = HnUserControl.getInstance().userName
        // The bottom bar is hidden when the viewer owns the ranked group, since isMe(userId) is
        // then true.
        rlBottom.visible(!HnUserControl.getInstance().isMe(userId))

        tvJoinFansGroup.onClick {
            // The result arrives under FansGroupInfo in requestSuccess, which opens the join
            // dialog.
            mFansBiz.getFansGroupInfo(userId)
        }

        // commitAllowingStateLoss lets the transaction go through even if instance state has
        // already been saved, instead of throwing.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.flRank, mChildFragment)
                .commitAllowingStateLoss()
    }

    private fun initTitleBar() {
        ivBack?.onClick { finish() }
        tvEyes?.onClick {
            // Toggles the viewer's visibility in the ranking; the new state is handled under
            // FansGroupRankHide.
            mFansBiz.openOrCloseFansGroup(userId)
        }
    }

    private fun initView() {
        rlFans = findViewById(R.id.rlFans)
        tvFansName = findViewById(R.id.tvFansName)
        tvFansLevel = findViewById(R.id.tvFansLevel)
        tvFansLevel.typeface = Typeface.createFromAsset(assets, "fonts/DIN_Alternate_Bold.ttf")
    }

    fun hideEyes() {
        tvEyes?.visible(false)
    }

    fun updateMineData(dBean: HnFansGroupRankModel.DBean) {
        // A member ("Y") sees their rank, e.g. my_rank "12"; any other flag, null included, shows
        // "-".
        tvMyRank.text = if ("Y" == dBean.my_exists_flg) dBean.my_rank else "-"

        // The join button and the badge are exclusive: exactly one of them is visible for any flag
        // value.
        tvJoinFansGroup.visible("Y" != dBean.my_exists_flg)
        rlFans.visible("Y" == dBean.my_exists_flg)
        tvMyHeart.visible("Y" == dBean.my_exists_flg)
        // Text is set even while hidden, so it is already in place if membership later turns "Y".
        tvMyHeart.text = dBean.my_value
        tvFansName.text = dBean.group_name
        tvFansLevel.text = dBean.my_level

        // Members get an open or closed eye from my_show; non-members lose the name icon while
        // tvEyes keeps whatever it showed before.
        if ("Y" == dBean.my_exists_flg) {
            if ("Y" == dBean.my_show) {
                tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_open, 0)
                tvEyes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_open, 0, 0, 0)
            } else {
                tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_close, 0)
                tvEyes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_close, 0, 0, 0)
            }
        } else {
            tvMyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun requesting() {
        // The isFinishing checks here and below keep progress dialogs and toasts off an activity
        // that is closing.
        if (!isFinishing) {
            showDoing("", null)
        }
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (!isFinishing) {
            done()
            when (type) {
                // flg "Y" means shown and gets the open eye; the fragment then refetches so the
                // list matches the new state.
                mFansBiz.FansGroupRankHide -> {
                    (obj as HnFansGroupStateModel?)?.d?.let { state ->
                        if ("Y" == state.flg) {
                            tvMyName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_open, 0)
                            tvEyes.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_open, 0, 0, 0)
                        } else {
                            tvMyName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_fans_group_eye_close, 0)
                            tvEyes?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_fans_group_eye_close, 0, 0, 0)
                        }
                        mChildFragment.getData()
                    }
                }
                // The dialog receives the group info, whether the viewer is the owner, their coin
                // balance, the description URL and userName.
                mFansBiz.FansGroupInfo -> {
                    (obj as HnFansGroupInfoModel?)?.d?.let { info ->
                        HnFansGroupUserNotJoinDialog.newInstance(info.group_info, HnUserControl.getInstance().isMe(userId), info.user_coin, info.fans_group_desc_url, "$userName").apply {
                            setOnJoinFansGroupListener(object : HnFansGroupUserNotJoinDialog.OnJoinFansGroupListener {
                                override fun joinSuccess(d: HnFansGroupJoinModel.DBean?) {
                                    HnToastUtils.showBottomToast("加入成功！")
                                    // Reloads only when the first managed fragment is the ranking
                                    // fragment; otherwise the list is not refreshed after joining.
                                    val fragments = supportFragmentManager.fragments
                                    if (fragments.size > 0) {
                                        if (fragments[0] is HnFansGroupRankChildFragment) {
                                            (fragments[0] as HnFansGroupRankChildFragment).getData()
                                        }
                                    }
                                }

                                override fun onDismiss() {

                                }
                            })
                        }.show(supportFragmentManager, "")
                    }
                }
            }
        }
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (!isFinishing) {
            done()
            // A null or empty message shows no toast, so the failure only dismisses the progress
            // dialog.
            if (!TextUtils.isEmpty(msg)) {
                HnToastUtils.showBottomToast(msg)
            }
        }
    }
}

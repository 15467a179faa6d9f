/*
 * Shows the companion-task screen: a list of tasks loaded from the server, whose finished tasks
 * can be claimed, and, beside it, a two-tab pager of day and week rank fragments with a "my rank"
 * header. onCreateNew sets up the toolbar and the income-log subtitle link, then builds the task
 * list, the tabs and the header, and getInitData fetches the tasks. mTaskData is shared by the
 * adapter and both network callbacks, and each callback returns early once the activity is
 * finishing. A successful claim sets that row's status to "2" in place rather than fetching the
 * list again.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hn.library.base.HnViewPagerBaseFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hn.library.base.BaseActivity
import com.hn.library.base.adapter.BaseViewHolder
import com.hn.library.base.adapter.CommRecyclerAdapter
import com.hn.library.config.NetConstant
import com.hn.library.control.HnUserControl
import com.hn.library.ext.lastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.okgocallback.JsonCallback
import com.hn.library.progressbar.progress.MagicProgressBar
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.recycler.HnMeaRecyclerView
import com.hn.library.tab.SlidingTabLayout
import com.hn.library.utils.HnToastUtils
import com.lzy.okgo.OkGo
import com.seldarel.bean.HnTabCateBean
import com.seldarel.model.BaseResponseModel
import com.seldarel.model.HnSkillDotRankModel
import com.seldarel.model.HnSkillMyTaskModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillTaskRankChildFragment
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter
import kotlin.properties.Delegates

/**
 * 陪伴任务
 */
class HnSkillTaskActivity : BaseActivity() {
    /**
     * Holds the two rank fragments; lateinit, so it must be assigned in onCreateNew before
     * initSlideTab touches it.
     */
    private lateinit var mViewPager: ViewPager

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setColorStatue(R.color.main_color, true)
        setToolbarColor(R.color.main_color)
        setContentLayoutColor(R.color.main_color)
        setSwipeBackEnable(true)
        setShowBack()
        title = "陪伴任务"
        setShowSubTitle(true)
        mSubtitle?.let {
            it.text = "收益明细"
            // 防重复点击，间隔 1000ms
            it.setOnClickListener { _ ->
                val currentTimeMillis = System.currentTimeMillis()
                // lastClickTime is updated only when a click is accepted, so clicks within 1000 ms
                // of the last accepted one are dropped; views that are Checkable skip the time
                // check entirely.
                if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                    it.lastClickTime = currentTimeMillis
                    openActivity(HnSkillIncomeLogActivity::class.java)
                }
            }
        }
        // Must be looked up before initSlideTab, which sets its adapter and listener.
        mViewPager = this.findViewById(R.id.mViewPager)

        initRvDailyTask()
        initSlideTab()
        // Fills the header with the logged-in user's avatar and name; rank and amount keep their
        // layout values until updateMyRank runs.
        initMyRank()
    }

    /**
     * 初始化刷新界面数据
     */
    val mMyRankInfo: ArrayList<HnSkillDotRankModel.DBean.UserInfoBean> = arrayListOf()
    /**
     * mMyRankInfo is read by pager position, so entry 0 pairs with the day tab and entry 1 with
     * the week tab.
     */
    private fun initMyRank() {
        findViewById<FrescoImageView>(R.id.ivMyHeader).setControllerDefStatic(HnUserControl.getInstance().userAvatar)
        findViewById<TextView>(R.id.tvMyName).text = HnUserControl.getInstance().userName
    }

    private fun initSlideTab() {
        val fragments = mutableListOf<HnViewPagerBaseFragment>()
        // true builds the first page and false the second; this order has to match the tab titles
        // added below.
        fragments.add(HnSkillTaskRankChildFragment.newInstance(true))
        fragments.add(HnSkillTaskRankChildFragment.newInstance(false))

        //初始化数据
        mViewPager.offscreenPageLimit = 2
        //适配器初始化并设置
        val mAdapter =
            HnTabPagerLazyAdapter(supportFragmentManager, fragments,
            arrayListOf<HnTabCateBean>().apply{
                // Both tabs carry the id "0"; only the titles tell them apart.
                add(HnTabCateBean("0","日榜"))
                add(HnTabCateBean("0","周榜"))
            })
        mViewPager.adapter = mAdapter
        //ViewPager和SlidingTabLayout关联
        findViewById<SlidingTabLayout>(R.id.mSlidTitleTab)?.let {
            it.setViewPager(mViewPager)
            it.currentTab = 0
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Example: with two entries, selecting page 1 shows entry 1 in the header; with
                // fewer than two entries nothing is updated and the header keeps its previous
                // content.
                if (mMyRankInfo.size >= 2 && position < mMyRankInfo.size) {
                    updateMyRank(mMyRankInfo[position])
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

    }

    //陪伴任务适配器
    private val mAdapter: CommRecyclerAdapter by lazy {
        // Created lazily on first access, which is initRvDailyTask; the local mAdapter in
        // initSlideTab is a separate pager adapter that only shares the name.
        object : CommRecyclerAdapter() {
            override fun getItemCount(): Int {
                // Reads mTaskData directly, so the count follows the list's current contents after
                // any notify call.
                return mTaskData.size
            }

            override fun getLayoutID(position: Int): Int {
                return R.layout.adapter_skill_manitor_exclusive
            }

            override fun onBindView(holder: BaseViewHolder, position: Int) {
                if (position >= mTaskData.size) {
                    return
                }
                val mCurBean = mTaskData[position]
                with(mCurBean) {
                    // Rows whose id is null or empty skip all binding below.
                    if (!id.isNullOrEmpty()) {
                        holder.getView<TextView>(R.id.mTvGet).let {
                            // Clears any listener left on a recycled view, so only rows in status
                            // 1 end up clickable.
                            it.setOnClickListener(null)
                            // 0 means not done, 1 claimable, 2 claimed; any other value leaves the
                            // text and background unchanged.
                            when (technician_task_status.toInt()) {
                                0 -> {
                                    it.text = "待完成"
                                    it.background =
                                        ContextCompat.getDrawable(this@HnSkillTaskActivity, R.drawable.shape_bg_ccc_radius_14)

                                }
                                1 -> {
                                    it.text = "领取"
                                    it.background =
                                        ContextCompat.getDrawable(this@HnSkillTaskActivity, R.drawable.shape_main_max)
                                    // 防重复点击，间隔 1000ms
                                    it.setOnClickListener { _ ->
                                        val currentTimeMillis = System.currentTimeMillis()
                                        if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                                            it.lastClickTime = currentTimeMillis
                                            //完成
                                            if (position < mTaskData.size)
                                                // The position is passed along so the success
                                                // callback can mark this exact row as claimed.
                                                getSkillTaskReward(mTaskData[position].id, position)
                                        }
                                    }
                                }
                                2 -> {
                                    it.text = "已领取"
                                    it.background = ContextCompat.getDrawable(
                                        this@HnSkillTaskActivity,
                                        R.drawable.shape_main_max_t50
                                    )
                                }
                            }

                        }
                        // Example: name "签到", 3 of 5 done gives "签到(3/5)".
                        holder.setTextViewText(R.id.mTvTitle, "$technician_task_name(${technician_task_complete_number}/${technician_task_number})")
                        holder.setTextViewText(R.id.mTvContent, technician_task_name)
                        holder.setTextViewText(R.id.mTvIntegral, technician_task_reward)
                        (technician_task_complete_number.toFloat()  / technician_task_number.toFloat()).let {
                            if (it <= 0) {
                                holder.getView<MagicProgressBar>(R.id.mProgressRb).setPercent(0F)
                            } else if (it <= 1) {
                                holder.getView<MagicProgressBar>(R.id.mProgressRb).setPercent(it)
                            } else {
                                holder.getView<MagicProgressBar>(R.id.mProgressRb).setPercent(1F)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initRvDailyTask() {
        findViewById<HnMeaRecyclerView>(R.id.mRecyclerDailyTask).apply {
            // Vertical scrolling is turned off in the layout manager, so the list does not scroll
            // on its own.
            layoutManager = object : HnLinearLayoutManager(this@HnSkillTaskActivity, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = mAdapter
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_skill_task
    }

    override fun getInitData() {
        // Loads the task list; the list shows nothing until this request succeeds.
        getTaskData()
    }

    /**
     * The lock is held only while the request is queued; OkGo runs the callbacks later, outside
     * it.
     */
    @Synchronized
    fun getSkillTaskReward(taskId: String?, position: Int) {
        // A null or empty id sends no request at all.
        if (TextUtils.isEmpty(taskId)) return
        OkGo.post<BaseResponseModel>(NetConstant.setHttpUrl("/technician/user/receiveTaskReward"))
            .params("task_id", taskId)
            .isMultipart(true)
            .execute(object : JsonCallback<BaseResponseModel>() {
                override fun onRequestSuccess(model: BaseResponseModel?, response: String) {
                    if (this@HnSkillTaskActivity.isFinishing) {
                        return
                    }
                    // After a successful claim, the row is set to "2" locally, so its next bind
                    // shows 已领取 with no click listener.
                    if (position < mTaskData.size) {
                        mTaskData[position].technician_task_status = "2"//已领取
                        mAdapter.notifyItemChanged(position)
                    }
                }

                override fun onRequestFailure(code: Int, msg: String) {
                    if (this@HnSkillTaskActivity.isFinishing) {
                        return
                    }
                    // Empty messages are not shown here, whereas getTaskData shows its failure
                    // message without that check.
                    if (!TextUtils.isEmpty(msg)) {
                        HnToastUtils.showCenterToast(msg)
                    }
                }
            })
    }

    //任务信息
    internal var mTaskData: ArrayList<HnSkillMyTaskModel.DBean.ListBean> by Delegates.observable(arrayListOf()) {
        // The change handler is empty, so reassigning mTaskData has no side effect; clear and
        // addAll change the same list in place and do not reach it either.
        _, _, _ ->
    }

    private fun getTaskData() {
        OkGo.post<HnSkillMyTaskModel>(NetConstant.setHttpUrl("/technician/user/getTechnicianTask"))
            .isMultipart(true)
            .execute(object : JsonCallback<HnSkillMyTaskModel>() {
                override fun onRequestSuccess(model: HnSkillMyTaskModel?, response: String) {
                    if (this@HnSkillTaskActivity.isFinishing) {
                        return
                    }
                    // If the model or its d is null, the previous rows stay on screen.
                    if (model != null && model.d != null) {
                        // The list is refilled in place because the adapter reads this same
                        // object, and notifyDataSetChanged then rebinds every row.
                        mTaskData.clear()
                        mTaskData.addAll(model.d.list)
                        mAdapter.notifyDataSetChanged()
                    }
                }

                override fun onRequestFailure(errCode: Int, msg: String) {
                    if (this@HnSkillTaskActivity.isFinishing) {
                        return
                    }
                    HnToastUtils.showToastShort(msg)

                }
            })

    }

    /**
     * 日周榜资产信息
     */
    fun updateMyRank(userInfo: HnSkillDotRankModel.DBean.UserInfoBean?) {
        // A null userInfo leaves the header unchanged.
        userInfo?.let {
            findViewById<TextView>(R.id.tvMyRank)?.apply {
                text = userInfo.ranking
            }
            findViewById<FrescoImageView>(R.id.ivMyHeader)?.apply {
                // Uses the same avatar loader that initMyRank uses, now with the rank entry's
                // avatar.
                findViewById<FrescoImageView>(R.id.ivMyHeader).setControllerDefStatic(userInfo.user_avatar)
            }
            findViewById<TextView>(R.id.tvYuan)?.apply {
                // Example: total_dot "12.5" is shown as "12.5元".
                text = "${userInfo.total_dot}元"
            }
            findViewById<TextView>(R.id.tvMyName)?.apply {
                text = userInfo.user_nickname
            }
        }

    }

    companion object {
        /**
         * Opens the screen from any activity; no extras are passed, since the screen loads all its
         * data itself.
         */
        fun actionStart(activity: Activity) {
            activity.startActivity(Intent(activity, HnSkillTaskActivity::class.java))
        }
    }
}

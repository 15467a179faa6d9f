/*
 * Shows a live room's income summary for one month and lets the user step between the newest month
 * and up to two earlier ones. The refresh and arrow clicks build a "year-month-01" date and pass
 * it through getData to HnRoomBiz, which reports back through requestSuccess or requestFail. The
 * click handlers and the success callback share mCurrentYear, mCurrentMonth and mCheckNum, and the
 * callback overwrites year and month with the month in the response. onCreateNew must set the year
 * and month before the arrow handlers can run.
 */
package com.bellenor.pangdaxingqiu.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.notNull
import com.hn.library.ext.putExtras
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.DateUtils
import com.hn.library.utils.HnLogUtils
import com.hn.library.utils.HnToastUtils
import com.seldarel.model.HnLiveRoomIncomeModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz
import com.bellenor.pangdaxingqiu.live.adapter.HnLiveRoomIncomeChildAdapter

class LiveRoomIncomeActivity : BaseActivity(), BaseRequestStateListener {
    /**
     * With the value 2, the left arrow can go back two months, so three months in all can be
     * viewed, as the toast on the left arrow reports with mMaxCheckNum + 1.
     */
    internal val mMaxCheckNum = 2//最大查询月份数（往前）
    /**
     * Left-arrow steps still allowed: 2 means the newest month is shown, 0 the oldest allowed.
     */
    internal var mCheckNum = mMaxCheckNum//剩余可往前查询的月份数

    /**
     * Registering the activity as listener here is what routes request results to requestSuccess
     * and requestFail.
     */
    private val mRoomBiz: HnRoomBiz by lazy {
        HnRoomBiz(this).apply {
            setListener(this@LiveRoomIncomeActivity)
        }
    }

    /**
     * Falls back to an empty string when the activity was started without the extra.
     */
    private val roomId: String by lazy {
        intent?.getStringExtra(ROOM_ID).orEmpty()
    }

    /**
     * Set in onCreateNew and replaced on each successful response by the month the server returns.
     */
    internal var mCurrentMonth: Int by notNull<Int>()
    internal var mCurrentYear: Int by notNull<Int>()

    internal val mAdapter: HnLiveRoomIncomeChildAdapter by lazy {
        HnLiveRoomIncomeChildAdapter().apply {
            setEmptyView(layoutInflater.inflate(R.layout.common_empty_layout, null))
        }
    }

    override fun getContentViewId() = R.layout.activity_live_room_income

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        title = "房间流水"
        setShowBack(true)
        findViewById<TextView>(R.id.tvCoinName).text =
            StringBuilder("总流水（").append(HnAppConfigUtil.getCoinName()).append("）").toString()

        initIncomeRv()

        // Set here so the arrow handlers have a month to step from before any response arrives.
        mCurrentMonth = DateUtils.getCurrentDateMonth()
        mCurrentYear = DateUtils.getCurrentDateYear()

        initEvent()
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.ivRefresh)?.run {
            setOnClickListener {
                val tempClickTime = System.currentTimeMillis()
                // A click within 1000 ms of the last recorded click time is ignored, unless the
                // view is Checkable.
                if (tempClickTime - lastClickTime > 1000 || this is Checkable) {
                    lastClickTime = tempClickTime
                    //事件触发

                    this@LiveRoomIncomeActivity.findViewById<ImageView>(R.id.ivRefresh)?.run {
                        val rotateAnim = AnimationUtils.loadAnimation(this@LiveRoomIncomeActivity, R.anim.anim_rotate_from_self).apply {
                            interpolator = LinearInterpolator()
                        }
                        startAnimation(rotateAnim)
                    }

                    // Resetting the counter restores the full range of both arrows, since the
                    // reply to getInitData sets the shown month.
                    mCheckNum = mMaxCheckNum
                    // getInitData sends an empty date, which leaves the month choice to the
                    // server.
                    getInitData()
                }
            }
        }

        findViewById<ImageView>(R.id.ivToLeft)?.run {
            setOnClickListener {
                val tempClickTime = System.currentTimeMillis()
                if (tempClickTime - lastClickTime > 1000 || this is Checkable) {
                    lastClickTime = tempClickTime
                    //事件触发

                    try {
                        // From 2 the counter allows two steps back (2→1→0). A third press drops it
                        // to -1, which is undone and reported with a toast.
                        if (--mCheckNum < 0) {
                            mCheckNum = 0
                            HnToastUtils.showBottomToast("最多只能查询${(mMaxCheckNum + 1)}个月的数据哦~")
                        } else {
                            // Month 1 becomes 0 here, so the year drops by one and the month is
                            // set to 12.
                            if (--mCurrentMonth < 0) {
                                HnToastUtils.showBottomToast("出错啦，请稍后再试~")
                            } else if (mCurrentMonth == 0) {
                                --mCurrentYear
                                mCurrentMonth = 12
                            }
                            // Months below 10 get a leading zero, so month 3 of year Y is sent as
                            // "Y-03-01".
                            getData("$mCurrentYear-${if (mCurrentMonth < 10) "0$mCurrentMonth" else mCurrentMonth}-01")
                        }
                    } catch (e: Exception) {
                        HnToastUtils.showBottomToast("系统出错啦，请稍后再试~")
                    }
                }
            }
        }
        findViewById<ImageView>(R.id.ivToRight)?.run {
            setOnClickListener {
                val tempClickTime = System.currentTimeMillis()
                if (tempClickTime - lastClickTime > 1000 || this is Checkable) {
                    lastClickTime = tempClickTime
                    //事件触发

                    try {
                        // Incremented first and undone if it passes mMaxCheckNum, so the right
                        // arrow cannot go past the month where the counter was last reset.
                        ++mCheckNum
                        if (mCheckNum > mMaxCheckNum) {
                            --mCheckNum
                            HnToastUtils.showBottomToast("还没有到下个月哦~")
                        } else {
                            if (++mCurrentMonth <= 0) {
                                HnToastUtils.showBottomToast("出错啦，请稍后再试~")
                            } else if (mCurrentMonth > 12) {
                                ++mCurrentYear
                                mCurrentMonth -= 12
                            }
                            getData("$mCurrentYear-${if (mCurrentMonth < 10) "0$mCurrentMonth" else mCurrentMonth}-01")
                        }
                    } catch (e: Exception) {
                        HnToastUtils.showBottomToast("系统出错啦，请稍后再试~")
                    }
                }
            }
        }
    }

    private fun initIncomeRv() {
        findViewById<RecyclerView>(R.id.rvIncomeInfo).apply {
            layoutManager = object : HnLinearLayoutManager(this@LiveRoomIncomeActivity, RecyclerView.VERTICAL, false) {
                override fun canScrollHorizontally() = false
            }
            adapter = this@LiveRoomIncomeActivity.mAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                private var isScrollToTop: Boolean = false
                // Sets nested scrolling from the last scroll direction. At the first item it stays
                // on unless the last dy was positive. At the last item it is on only if the last
                // dy was positive. Anywhere else it is on.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    try {
                        (layoutManager as HnLinearLayoutManager).apply {
                            //第一个item
                            if (findFirstCompletelyVisibleItemPosition() == 0) {
                                isNestedScrollingEnabled = !isScrollToTop
                            } else {
                                //到底的判断
                                if (findLastCompletelyVisibleItemPosition() == mAdapter.itemCount - 1) {
                                    isNestedScrollingEnabled = isScrollToTop
                                } else {
                                    isNestedScrollingEnabled = true
                                }
                            }
                        }
                    } catch (e: Exception) {

                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Records the direction of the latest scroll for onScrollStateChanged to read.
                    isScrollToTop = dy > 0
                }
            })
        }
    }

    override fun getInitData() {
        getData("")
    }

    internal fun getData(date: String) {
        // done() clears this loading state in both result callbacks.
        showDoing("liveRoomIncome", null)
        HnLogUtils.e("", "直播房收益请求时间：$date")
        mRoomBiz.getLiveRoomIncomeData(roomId, date)
    }

    override fun requesting() {
    }

    override fun requestSuccess(type: String?, response: String?, obj: Any?) {
        if (isFinishing) {
            return
        }
        //结束动画
        findViewById<ImageView>(R.id.ivRefresh)?.clearAnimation()
        done()

        // obj is cast directly to HnLiveRoomIncomeModel, so every success result is expected to
        // carry that type.
        var self = (obj as HnLiveRoomIncomeModel).d

        //基础信息赋值
        self.apply {
            // The first two "-"-separated parts become the year and month, so later arrow presses
            // step from the month actually shown.
            year_month.split("-").run {
                mCurrentYear = this[0].toInt()
                mCurrentMonth = this[1].toInt()
            }

            findViewById<TextView>(R.id.tvTotalCoin).text = total_live_dot  //房间总流水
            findViewById<TextView>(R.id.tvTodayIncome).text = today_live_dot    //今日流水
            // Durations arrive as seconds and are formatted by DateUtils.secondToTime.
            findViewById<TextView>(R.id.tvTodayTime).text = DateUtils.secondToTime(today_live_duration.toLong())   //今日直播时长
            findViewById<TextView>(R.id.tvYesterdayIncome).text = yesterday_live_dot    //昨日流水
            findViewById<TextView>(R.id.tvYesterdayTime).text =
                DateUtils.secondToTime(yesterday_live_duration.toLong())

            findViewById<TextView>(R.id.tvDateTitle).text = "$mCurrentYear" + "年" + mCurrentMonth + "月"
            findViewById<TextView>(R.id.tvTotalIncome).text = month_total_dot  //当月房间总流水
            findViewById<TextView>(R.id.tvNowDay).text = "$online_day_number" + "天"    //在线天数
            findViewById<TextView>(R.id.tvGetDays).text = "$accomplish_day_number" + "天" //达标天数
        }
        //更新列表
        mAdapter.setList(self.month_list)
    }

    override fun requestFail(type: String?, code: Int, msg: String?) {
        if (isFinishing && msg == null && msg == "") {
            return
        }
        //结束动画
        findViewById<ImageView>(R.id.ivRefresh)?.clearAnimation()
        done()

        // The server message is shown as a bottom toast after the spin and loading state are
        // cleared.
        HnToastUtils.showBottomToast(msg)
    }

    companion object {
        /**
         * Passes the room id under "roomId", the same text as ROOM_ID, which the roomId property
         * reads.
         */
        fun actionStart(activity: Activity, roomId: String) {
            activity.startActivity(
                Intent(activity, LiveRoomIncomeActivity::class.java).putExtras(
                    "roomId" to roomId
                )
            )
        }

        const val ROOM_ID = "roomId"
    }
}

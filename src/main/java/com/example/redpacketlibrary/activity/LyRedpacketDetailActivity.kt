/*
 * Shows the details of one red packet. luncher starts the screen with an id and optional avatar,
 * name and content extras. onCreateNew creates LyRedpacketBiz, registers this activity as its
 * listener and sets up the toolbar and navigation. getInitData binds the list, fills the header
 * from the extras and asks the biz for the detail, so it relies on mRedpacketBiz from onCreateNew.
 * The biz answers through requestSuccess or requestFail, which refill the shared mData list and
 * rewrite the header from the server result.
 */
package com.example.redpacketlibrary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.example.redpacketlibrary.LyRedpacketBiz
import com.example.redpacketlibrary.R
import com.example.redpacketlibrary.adapter.LyRedpacketDetailAdapter
import com.example.redpacketlibrary.bean.LyRedpacketDetailModel
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.recycler.HnLinearLayoutManager
import com.hn.library.utils.HnToastUtils

class LyRedpacketDetailActivity : BaseActivity(), BaseRequestStateListener {
    /**
     * Held by reference by mAdapter, so requestSuccess changes it in place and calls
     * notifyDataSetChanged instead of reassigning it.
     */
    private val mData: MutableList<LyRedpacketDetailModel.DBean.ListBean?> = ArrayList()
    private lateinit var mAdapter: LyRedpacketDetailAdapter
    private lateinit var mRedpacketBiz: LyRedpacketBiz

    override fun getContentViewId(): Int {
        return R.layout.activity_redpacket_detail
    }

    companion object {
        /**
         * Returns without starting anything when the id is empty or "0". The other extras default
         * to empty strings, and getInitData swaps an empty content for a fixed greeting.
         */
        fun luncher(mActivity: Activity, redpacketId: String,
                    avatar: String = "", name: String = "", content: String = "") {
            if (TextUtils.isEmpty(redpacketId) || redpacketId == "0") {
                return
            }
            mActivity.startActivity(
                Intent(mActivity, LyRedpacketDetailActivity::class.java)
                    .putExtra("redpacketId", redpacketId)
                    .putExtra("avatar", avatar)
                    .putExtra("name", name)
                    .putExtra("content", content)
            )
        }
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        mRedpacketBiz = LyRedpacketBiz(this)
        // Routes every result of the biz to requestSuccess and requestFail below, so this must run
        // before getInitData issues the request.
        mRedpacketBiz.setListener(this)

        setColorStatue(R.color.comm_text_color_order_price, false)
        setShowBack(true)
        setToolLineVisibility(false)
        setToolbarColor(R.color.comm_text_color_order_price)
        mBack.setImageResource(R.drawable.ic_back_white)
        
        setShowSubTitle(true)
        mSubtitle.setText(R.string.my_bill)
        mSubtitle.setTextColor(ContextCompat.getColor(this, R.color.comm_text_color_white))

        // This text appears when requestFail switches the loading layout to the Empty state.
        findViewById<HnLoadingLayout>(R.id.mLoadingLayout)?.setEmptyText("暂无人领取")

        // Navigation
        mSubtitle.setOnClickListener {
            val bundle = Bundle()
            // The bill screen in the "app" route group gets isCoin set to true.
            bundle.putBoolean("isCoin", true)
            ARouter.getInstance().build("/main/HnCoinBillActivity", "app").with(bundle).navigation()
        }

        // requestSuccess shows this label only when the user received a non-zero amount.
        findViewById<TextView>(R.id.mTvCoinName2).setOnClickListener {
            ARouter.getInstance().build("/main/HnRechargeCoinActivity", "app").navigation()
        }
    }

    override fun getInitData() {
        mAdapter = LyRedpacketDetailAdapter(mData)
        findViewById<RecyclerView>(R.id.mRecycler).layoutManager = HnLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecycler).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.mRecycler).adapter = mAdapter

        // The header is filled from the extras so it shows before the request returns.
        // requestSuccess later overwrites the name with the server nickname.
        findViewById<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(intent.getStringExtra("avatar"))
        findViewById<TextView>(R.id.mTvName)?.text = intent.getStringExtra("name") + "的红包"
        findViewById<TextView>(R.id.mTvContent)?.text = 
            if (TextUtils.isEmpty(intent.getStringExtra("content"))) "大吉大利，财源滚滚！" 
            else intent.getStringExtra("content")

        // The request is sent only when the id extra is present.
        intent.getStringExtra("redpacketId")?.let { mRedpacketBiz.getRedpacketDetail(it) }
    }

    override fun requestFail(type: String, code: Int, msg: String) {
        if (isFinishing) return
        // Comparing the type with redpacketDetail ignores failures of any other request made
        // through the same biz.
        if (mRedpacketBiz.redpacketDetail == type) {
            HnToastUtils.showCenterToast(msg)
            setLoadViewState(HnLoadingLayout.Empty, findViewById(R.id.mLoadingLayout))
        }
    }

    override fun requestSuccess(type: String, requestJson: String, requestObject: Any?) {
        if (isFinishing) return
        if (mRedpacketBiz.redpacketDetail == type) {
            setLoadViewState(HnLoadingLayout.Success, findViewById(R.id.mLoadingLayout))
            val result = requestObject as LyRedpacketDetailModel?

            val dataList = result?.d?.list
            // mData is replaced only when the response carries a list. A null list leaves the
            // previous rows on screen.
            dataList?.let {
                mData.clear()
                mData.addAll(it)
                mAdapter.notifyDataSetChanged()
            }

            // Update UI based on result
            findViewById<TextView>(R.id.mTvName)?.let { it.text = "${result?.d?.user_nickname}的红包" }
            findViewById<TextView>(R.id.mTvHaveCoin)?.text = result?.d?.my_get_money
            
            val state = result?.d?.state
            // For a finished packet, the spent time is over_time minus start_time, formatted by
            // getHour. For example, start 1000 and over 4725 give 3725 seconds.
            if ("over" == state) {
                findViewById<TextView>(R.id.mTvResidueNum)?.visibility = View.GONE
                findViewById<TextView>(R.id.mTvGetNum)?.text = "已被领完"
                val costTime: Long = (result?.d?.over_time!! - result?.d?.start_time!!)
                findViewById<TextView>(R.id.mTvAllNum)?.text = "花费${getHour(costTime)}"
            } else {
                findViewById<TextView>(R.id.mTvResidueNum)?.visibility = View.VISIBLE
                // mData.size counts the received shares, and list_count is added to it for the
                // total. For example, 3 rows and list_count "2" show 3/5.
                findViewById<TextView>(R.id.mTvGetNum)?.text = 
                    "已领取${mData.size}/${(Integer.parseInt(result?.d?.list_count) + mData.size)}个红包"
                findViewById<TextView>(R.id.mTvAllNum)?.text = 
                    "共${(Integer.parseInt(result?.d?.money) - Integer.parseInt(result?.d?.surplus_money))}/${result?.d?.money}"
                findViewById<TextView>(R.id.mTvResidueNum)?.text = "剩余${result?.d?.surplus_money}钻石"
            }

            // Any non-empty my_get_money other than "0" reveals the received-amount row and the
            // recharge link.
            if (!TextUtils.isEmpty(result?.d?.my_get_money) && "0" != result?.d?.my_get_money) {
                findViewById<LinearLayout>(R.id.mLlGetCoin)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTvCoinName2)?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the header layout the same size in both cases.
                findViewById<LinearLayout>(R.id.mLlGetCoin)?.visibility = View.INVISIBLE
                findViewById<TextView>(R.id.mTvCoinName2)?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * No progress state is shown while the detail request runs.
     */
    override fun requesting() {
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, and drops leading zero units. For
     * example, 3725 gives hours 1, minute (3725-3600)/60 = 2 and second 5, so "1小时2分5秒". 125 gives
     * "2分5秒".
     */
    fun getHour(totalSeconds: Long): String {
        // Zero returns early with a fixed "0秒" string.
        if (totalSeconds == 0L) {
            return "0秒"
        }
        val hours = totalSeconds / 60 / 60
        val minute = (totalSeconds - hours * 60 * 60) / 60
        val second = (totalSeconds - hours * 60 * 60 - minute * 60)
        return when {
            hours == 0L && minute == 0L -> "${second}秒"
            hours == 0L -> "${minute}分${second}秒"
            else -> "${hours}小时${minute}分${second}秒"
        }
    }
}

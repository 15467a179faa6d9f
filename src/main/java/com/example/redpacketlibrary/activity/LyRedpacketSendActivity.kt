/*
 * Shows the screen for sending red packets. luncher refuses an empty or "0" room id and passes
 * roomId and roomNum as extras. onCreateNew hides the title bar and fills the two tab entries. It
 * then builds LyRedpacketSendPagerAdapter from the room values, attaches it to the ViewPager,
 * binds the SlidingTabLayout to that pager and selects the first page. The back button finishes
 * the activity, and the question icon opens the rule dialog. getInitData does nothing.
 */
package com.example.redpacketlibrary.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.viewpager.widget.ViewPager

import com.example.redpacketlibrary.R
import com.example.redpacketlibrary.dialog.LyRedpackRuleDialog
import com.hn.library.base.BaseActivity
import com.hn.library.config.HnUrl
import com.hn.library.tab.SlidingTabLayout
import com.seldarel.bean.HnTabCateBean

/**
 * 发红包
 */
class LyRedpacketSendActivity : BaseActivity() {
    /**
     * onCreateNew clears this list before adding its two entries with ids "0" and "1", so it never
     * grows past two.
     */
    val mTitles: MutableList<HnTabCateBean> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.activity_red_packet
    }

    companion object {
        /**
         * roomid 房间号
         */
        fun luncher(mActivity: Activity, roomid: String, roomNum: String) {
            if (TextUtils.isEmpty(roomid) || roomid == "0") {
                return
            }
            mActivity.startActivity(
                Intent(mActivity, LyRedpacketSendActivity::class.java)
                    .putExtra("roomId", roomid).putExtra("roomNum", roomNum)
            )
        }
    }


    override fun onCreateNew(savedInstanceState: Bundle?) {
        setShowTitleBar(false)
        setColorStatue(R.color.comm_text_color_order_price, false)

        mTitles.clear()
        mTitles.add(HnTabCateBean("0", "本房红包"))
        mTitles.add(HnTabCateBean("1", "全服红包"))
        // Missing extras become empty strings, so the pager adapter always receives non-null room
        // values.
        val roomId = intent?.getStringExtra("roomId") ?: ""
        val roomNum = intent?.getStringExtra("roomNum") ?: ""

        val adapter = LyRedpacketSendPagerAdapter(
            roomId, roomNum, this,
            supportFragmentManager
        )
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit
        findViewById<ViewPager>(R.id.mViewPager).adapter = adapter

        // The tab layout is bound only after the pager has its adapter, because it reads its pages
        // from that adapter.
        findViewById<SlidingTabLayout>(R.id.mSlidTab).setViewPager(findViewById(R.id.mViewPager))
        // The pager and the tab strip are both set to index 0 so they start on the same page.
        findViewById<ViewPager>(R.id.mViewPager).currentItem = 0
        findViewById<SlidingTabLayout>(R.id.mSlidTab).currentTab = 0

        findViewById<AppCompatImageButton>(R.id.mIvBack).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.mIvQuestion).setOnClickListener {
            // newInstance may return null, in which case the safe call shows no dialog. The dialog
            // is shown with an empty tag.
            LyRedpackRuleDialog.newInstance(HnUrl.RULE_REDPACKET)?.show(supportFragmentManager, "")
        }
    }

    override fun getInitData() {

    }
}

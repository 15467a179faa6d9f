/*
 * Shows the previous-period ranking screen: onCreateNew binds the time label, hides the title bar,
 * puts HnRankPartyHourLastFragment into the frame container and makes the back button finish the
 * screen. updateLastTime sets the period label later and depends on onCreateNew having assigned
 * tvLastTime first.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.hn.library.base.BaseActivity
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.visible
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.userrank.partyorlive.HnRankPartyHourLastFragment

/**
 * 功能描述：上期榜 Activity-----新
 */
class HnLastRankNewActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_previousperiod_rank_new

    override fun getInitData() {

    }

    /**
     * Assigned in onCreateNew; calling updateLastTime before that throws, since the lateinit is
     * still unset.
     */
    private lateinit var tvLastTime: TextView

    override fun onCreateNew(savedInstanceState: Bundle?) {
        tvLastTime = findViewById(R.id.tvLastTime)

        //设置主色调标题栏
        setMainColorTitleBar()
        setShowTitleBar(false)
        //设置状态栏
        setImmersionStatue()

        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // the transaction may then be lost on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame, HnRankPartyHourLastFragment.newInstance())
                .commitAllowingStateLoss()

        findViewById<ImageView>(com.daliwangluo.voiceapp.R.id.ivBack).setOnLastClick {
            finish()
        }
    }

    //防止快速重复点击，1000毫秒内只响应一次
    private fun View.setOnLastClick(block: () -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the window. Other views fire only when more than 1000 ms have
            // passed since lastClickTime: taps at 0 and 800 ms fire once, and a third tap at 1500
            // ms fires again.
            if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                lastClickTime = currentTimeMillis
                block()
            }
        }
    }

    fun updateLastTime(time: String) {
        // Nothing changes once the activity is finishing; an empty string hides the label instead
        // of showing it blank.
        if (!isFinishing) {
            tvLastTime.visible(!TextUtils.isEmpty(time))
            tvLastTime.text = time
        }
    }

    companion object {
        fun actionStart(activity: Activity) {
            val intent = Intent(activity, HnLastRankNewActivity::class.java)
            activity.startActivity(intent)
        }
    }
}

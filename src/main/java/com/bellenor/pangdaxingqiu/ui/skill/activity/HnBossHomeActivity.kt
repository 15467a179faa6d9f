/*
 * Hosts a single HnHomePlayWithFragment inside R.id.frameLayout, under a main-colour title bar
 * with a back button and a fixed title; start() opens it from any Activity.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hn.library.base.BaseActivity
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomePlayWithFragment

class HnBossHomeActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_home_boss
    }

    override fun getInitData() {
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setShowBack(true)
        title = "发现老板"
        supportFragmentManager.beginTransaction().run {
            add(R.id.frameLayout, HnHomePlayWithFragment.newInstance())
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // where commit() would throw; the add may then be lost on restore.
            commitAllowingStateLoss()
        }
    }

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, HnBossHomeActivity::class.java))
        }
    }

}

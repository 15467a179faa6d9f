/*
 * Opens a screen whose title is picked from the integer extra "pos" and hosts
 * HnSkillGoldChildFragment built with that same value in R.id.mFrame. actionStart is the entry
 * point that writes the extra.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hn.library.base.BaseActivity
import com.hn.library.ext.putExtras
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillGoldChildFragment

class HnSkillGoldActivity : BaseActivity() {

    /**
     * Read lazily from the launching intent; it falls back to 0 when the extra or the intent is
     * missing.
     */
    private val pos by lazy {
        intent?.getIntExtra(POS, 0)?:0
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_hn_skill_gold
    }

    override fun onCreateNew(savedInstanceState: Bundle?) {
        setMainColorTitleBar()
        setSwipeBackEnable(true)
        setShowBack(true)
        // Values 0, 1 and 2 each have a title; any other value, for example 5, gets the same title
        // as 2, while the fragment still receives 5.
        title = when (pos) {
            0 -> {
                "我的金主"
            }
            1 -> {
                "活跃金主"
            }
            2 -> {
                "新客"
            }
            else -> {
                "新客"
            }
        }
        supportFragmentManager.beginTransaction().run {
            // replace rather than add, so mFrame only ever holds this one child fragment.
            replace(R.id.mFrame, HnSkillGoldChildFragment.newInstance(pos))
            commit()
        }
    }

    override fun getInitData() {
    }

    companion object {
        const val POS = "pos"

        fun actionStart(activity: Activity, pos: Int) {
            val intent = Intent(activity, HnSkillGoldActivity::class.java)
            // The extra key is POS, the same constant the lazy pos reads back.
            activity.startActivity(intent.putExtras(POS to pos))
        }
    }
}

/*
 * Shows an HnHuaLuoShuiJiaDialog built with getInstance("0") when the activity is created, and
 * again on every tap of btnOpen, so the dialog can be reopened after it is dismissed.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.bellenor.pangdaxingqiu.R

/**
 * 游戏调试入口
 */
class HnHuaLuoShuiJiaDebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hualuoshuijia_debug)

        findViewById<Button>(R.id.btnOpen).setOnClickListener {
            openDialog()
        }
        // Opens the dialog right away, so no tap is needed on first launch.
        openDialog()
    }

    private fun openDialog() {
        HnHuaLuoShuiJiaDialog.getInstance("0").show(supportFragmentManager)
    }
}

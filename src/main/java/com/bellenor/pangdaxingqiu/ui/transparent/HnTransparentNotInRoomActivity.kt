/*
 * Shows a screen that either displays a message passed in by the caller or, when there is none,
 * offers a battery-related hint and a settings button. actionStart decides whether a message
 * travels in the intent, and onCreate picks the branch from the extra_msg value it reads back.
 * Every click handler here ignores repeat taps within one second by storing the accepted time in
 * the view's lastClickTime, and each accepted tap ends with finish().
 */
package com.bellenor.pangdaxingqiu.ui.transparent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hn.library.ext.lastClickTime
import com.hn.library.ext.makeParams
import com.hn.library.ext.visible
import com.seldarel.model.BaseResponseModel
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.permission.TxMessagePermissionSettingActivity
import com.bellenor.pangdaxingqiu.ui.permission.TxWhiteListAndBatterySetting

class HnTransparentNotInRoomActivity: AppCompatActivity() {

    companion object {
        private const val PARAM_MSG = "PARAM_MSG"
        /**
         * Only a BaseResponseModel passes its extra_msg along; a null or any other object starts
         * the screen with no extra, which leads to the hint branch in onCreate.
         */
        fun actionStart(activity: Activity, obj: Any?) {
            if (obj != null) {
                if (obj is BaseResponseModel) {
                    val intent = Intent(activity, HnTransparentNotInRoomActivity::class.java)
                    intent.makeParams(PARAM_MSG to obj.extra_msg)
                    activity.startActivity(intent)
                } else {
                    activity.startActivity(Intent(activity, HnTransparentNotInRoomActivity::class.java))
                }
            } else {
                activity.startActivity(Intent(activity, HnTransparentNotInRoomActivity::class.java))
            }
        }
    }

    /**
     * A missing extra or a non-String value falls back to an empty string, so the hint branch runs
     * whenever no usable message was passed.
     */
    private val extra_msg: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get(PARAM_MSG) as? String ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hn_transparent_not_in_room)

        val rlRoot = findViewById<RelativeLayout>(R.id.rlRoot)
        rlRoot.setOnClickListener {
            // 1 秒内忽略重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // A tap counts only when more than 1000 ms have passed since the last counted tap, so
            // taps at 0, 800 and 1200 ms count the first and third. A view that implements
            // Checkable skips the time check.
            if (currentTimeMillis - rlRoot.lastClickTime > 1000L || rlRoot is Checkable) {
                rlRoot.lastClickTime = currentTimeMillis
                finish()
            }
        }

        // An empty message, including one that was never supplied, selects the hint branch.
        if (TextUtils.isEmpty(extra_msg)) {
            val tvSet = findViewById<TextView>(R.id.tvSet)
            tvSet.setOnClickListener {
                // 1 秒内忽略重复点击
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - tvSet.lastClickTime > 1000L || tvSet is Checkable) {
                    tvSet.lastClickTime = currentTimeMillis
                    startActivity(Intent(this, TxMessagePermissionSettingActivity::class.java))
                    // Finishing right after starting the settings screen keeps this screen from
                    // staying underneath it.
                    finish()
                }
            }

            // The hint and the button are shown only when haveIgnoreBatteryOptimization returns
            // false, and are hidden otherwise.
            if (!TxWhiteListAndBatterySetting.haveIgnoreBatteryOptimization(this)) {
                findViewById<TextView>(R.id.tvHint).visible(true)
                findViewById<TextView>(R.id.tvSet).visible(true)
            } else {
                findViewById<TextView>(R.id.tvHint).visible(false)
                findViewById<TextView>(R.id.tvSet).visible(false)
            }

        } else {
            // When a message is present, tvSet gets no click listener, so only the root tap can
            // close the screen.
            findViewById<ImageView>(R.id.ivAaa).setImageResource(R.drawable.icon_def_empty)
            findViewById<TextView>(R.id.tvHintText).text = extra_msg
        }

    }

}

/*
 * Shows a popup, anchored to a given view, that offers two ranking choices: one marked by mTvNow
 * and one by mTvUp. init applies a transparent background aligned to the top and lets taps outside
 * close the popup. show marks the chosen option as selected and sets click handlers. Each handler
 * closes the popup and passes a Boolean to the caller's callback.
 */
package com.bellenor.pangdaxingqiu.live.dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.bellenor.pangdaxingqiu.R
import razerdp.basepopup.BasePopupWindow

class HnLiveRoomHotFloatPop(activity: Activity?) : BasePopupWindow(activity) {

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_live_room_hot_float)
    }

    fun init() {
        setBackgroundColor(Color.TRANSPARENT)
        setAlignBackground(true)
        setAlignBackgroundGravity(Gravity.TOP)
        setOutSideDismiss(true)
    }

    fun show(view: View,mNowRank:Boolean = true,itemClick: (now:Boolean) -> Unit) {
        showPopupWindow(view)
        contentView?.apply {
            // Exactly one option is selected: true marks mTvNow and false marks mTvUp.
            if (mNowRank){
                findViewById<TextView>(R.id.mTvNow).isSelected = true
                findViewById<TextView>(R.id.mTvUp).isSelected = false
            }else{
                findViewById<TextView>(R.id.mTvNow).isSelected = false
                findViewById<TextView>(R.id.mTvUp).isSelected = true
            }
            val nowView = findViewById<View>(R.id.mTvNow)
            // Each call to show sets new listeners, so only the latest itemClick is invoked.
            nowView.setOnClickListener {
                // Ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                // With the last click at 5000 ms, a tap at 5800 is ignored (800 is not over 1000)
                // and a tap at 6100 passes. A Checkable view skips this check.
                if (currentTimeMillis - nowView.getLastClickTime() > 1000L || nowView is Checkable) {
                    nowView.setLastClickTime(currentTimeMillis)
                    //当前排行
                    dismiss()
                    itemClick(true)
                }
            }
            val upView = findViewById<View>(R.id.mTvUp)
            upView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - upView.getLastClickTime() > 1000L || upView is Checkable) {
                    upView.setLastClickTime(currentTimeMillis)
                    //上期排行
                    dismiss()
                    // The popup is dismissed before the callback runs, and false reports the mTvUp
                    // choice.
                    itemClick(false)
                }
            }
        }
    }

}

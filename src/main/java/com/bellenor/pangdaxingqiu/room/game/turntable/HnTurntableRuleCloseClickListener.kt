/*
 * Closes a HnTurntableRuleDialog on click, dropping clicks that come within time milliseconds of
 * the last accepted one, whose timestamp is stored on the view itself.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime

/**
 * 防止频繁点击
 */
class HnTurntableRuleCloseClickListener(private val clickedView: View,
                                     private val time: Long,
                                     private val dialog: HnTurntableRuleDialog): View.OnClickListener {

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        // With time 1000, a click at 5800 after one accepted at 5000 gives a gap of 800, so it is
        // ignored.
        if ((currentClickTime - clickedView.getLastClickTime() > time)
                || (clickedView is Checkable)) {

            clickedView.setLastClickTime(currentClickTime)

            val imageView = clickedView as ImageView

            dialog.dismissAllowingStateLoss()
        }
    }

}

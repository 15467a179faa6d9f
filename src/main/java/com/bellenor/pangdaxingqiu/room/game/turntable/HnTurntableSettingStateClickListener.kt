/*
 * Throttles clicks on the setting icon and asks the server to flip the notice setting: a selected
 * icon sends "N" and an unselected one sends "Y". The icon is not changed here;
 * HnTurntableSettingDialog.requestSuccess updates it from the returned status.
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
class HnTurntableSettingStateClickListener(private val clickedView: View,
                                        private val time: Long,
                                        private val dialog: HnTurntableSettingDialog): View.OnClickListener {

    override fun onClick(view: View) {
        val currentClickTime = System.currentTimeMillis()
        if ((currentClickTime - clickedView.getLastClickTime() > time)
                || (clickedView is Checkable)) {

            clickedView.setLastClickTime(currentClickTime)

            val imageView = clickedView as ImageView

            if (dialog.mIvState.isSelected) {
                dialog.mBiz.turntableNotifySetting("N")
            } else {
                dialog.mBiz.turntableNotifySetting("Y")
            }
        }
    }

}

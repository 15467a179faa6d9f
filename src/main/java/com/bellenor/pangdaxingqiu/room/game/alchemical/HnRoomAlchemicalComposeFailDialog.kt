/*
 * Tells the user they do not have enough stones to compose a gift. getInstance stores the required
 * count in the arguments and sets a fixed 295 by 186 size with bottom display turned off. initView
 * reads the count back, puts it in the message text, and makes the close icon dismiss the dialog,
 * with a one-second limit between taps.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daliwangluo.voiceapp.R
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder
import android.widget.Checkable

class HnRoomAlchemicalComposeFailDialog : BaseDialogFragment {
    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    /**
     * This is an empty string when the argument is missing, and then the message shows no number
     * after "x".
     */
    private val num by lazy { arguments?.getString(PARAM_NUM,"")?:"" }

    override fun initView(rootView: View?) {
        rootView?.let {
            val ivClose = it.findViewById<ImageView>(R.id.ivClose)
            ivClose.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // Taps within 1000 ms of the last recorded tap on this icon are ignored, unless
                // the view implements Checkable.
                if ((currentTime - ivClose.getLastClickTime()) > 1000 || ivClose is Checkable) {
                    ivClose.setLastClickTime(currentTime)
                    dismissAllowingStateLoss()
                }
            }
            // The count comes right after "x" on the first line. For example, num "3" gives "…x3",
            // then a line break and a second sentence saying the current stones are not enough.
            it.findViewById<TextView>(com.bellenor.pangdaxingqiu.R.id.tvContent).text =
                "合成礼物需消耗 点金石x$num\n当前点金石不足，无法合成礼物"
        }
    }

    companion object{
        private const val PARAM_NUM = "PARAM_NUM"
        fun getInstance(
            num:String,
        ):HnRoomAlchemicalComposeFailDialog{
            // The builder receives width 295 and height 186, and DialogBuilder decides what units
            // those numbers use.
            val dialogBuilder = DialogBuilder()
                .setHeight(186)
                .setWidth(295)
                .setShowBottomEnable(false)
                .setResId(com.bellenor.pangdaxingqiu.R.layout.dialog_alchemical_compose_fail)
            return HnRoomAlchemicalComposeFailDialog(dialogBuilder).apply {
                arguments = Bundle().apply {
                    putString(PARAM_NUM,num)
                }
            }
        }
    }
}

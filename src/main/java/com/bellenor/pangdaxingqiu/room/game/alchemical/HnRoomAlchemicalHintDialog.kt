/*
 * Shows a static hint dialog, 295 by 173 with the bottom option hidden, built by getInstance.
 * initView binds nothing, so all content comes from the layout resource itself, and any closing
 * behaviour comes from BaseDialogFragment.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical

import android.view.View
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.base.dialog.BaseDialogFragment
import com.bellenor.pangdaxingqiu.base.dialog.DialogBuilder

class HnRoomAlchemicalHintDialog : BaseDialogFragment {

    companion object {

        fun getInstance(): HnRoomAlchemicalHintDialog {
            val dialogBuilder = DialogBuilder()
                .setWidth(295)
                .setHeight(173)
                .setShowBottomEnable(false)
                .setResId(R.layout.dialog_alchemical_hint)
            return HnRoomAlchemicalHintDialog(dialogBuilder)
        }
    }

    constructor() : super()

    constructor(dialogBuilder: DialogBuilder) : super(dialogBuilder)

    override fun initView(rootView: View?) {
    }
}

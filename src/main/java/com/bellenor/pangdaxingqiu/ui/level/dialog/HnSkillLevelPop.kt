/*
 * Shows a popup anchored to a view, telling how many points reach a skill level. Call the
 * two-argument showPopupWindow so the text is filled in before the popup is shown.
 */
package com.bellenor.pangdaxingqiu.ui.level.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.bellenor.pangdaxingqiu.R
import razerdp.basepopup.BasePopupWindow

/**
 * 技能等级点击对话框
 */
class HnSkillLevelPop(context: Context) : BasePopupWindow(context) {
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_skill_level)
    }

    fun showPopupWindow(anchorView: View, totalExp: Float) {
        getContentView()?.let {
            // The Float is truncated toward zero by toInt, so 1234.9 shows as 1234.
            it.findViewById<TextView>(R.id.tvContent).text = totalExp.toInt().toString() + "分达到此等级"
        }
        showPopupWindow(anchorView)
    }
}

/*
 * Shows selectable status options, each with a title, content and a tips line. An option is
 * highlighted when its status flag equals the skill response status held by the HnUserControl
 * singleton, so the highlight follows that shared value rather than any state in the adapter.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.seldarel.model.HnOrderStatusModel
import com.bellenor.pangdaxingqiu.R

class HnSkillUserStatusAdapter :
        BaseQuickAdapter<HnOrderStatusModel, BaseViewHolder>(R.layout.adapter_skill_user_status_item) {
    override fun convert(holder: BaseViewHolder, item: HnOrderStatusModel) {
        holder.getView<ConstraintLayout>(R.id.clRoot).let {
            // The root and the check icon use the same comparison, so they stay in step. The list
            // needs re-binding after the shared status changes.
            it.isSelected = item.status_flg == HnUserControl.getInstance().skillResponseStatus
        }
        holder.getView<ImageView>(R.id.ivCheck).let {
            it.isSelected = item.status_flg == HnUserControl.getInstance().skillResponseStatus
        }
        holder.setText(R.id.tvTitle,item.title)
        holder.setText(R.id.tvContent,item.text)
        holder.setText(R.id.tvSubContent,item.tips)
    }

}

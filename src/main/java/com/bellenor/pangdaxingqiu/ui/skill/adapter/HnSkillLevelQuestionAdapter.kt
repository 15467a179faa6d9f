/*
 * Binds each upgrade task as one row that shows only its desc text in tvAnswer, with no other
 * fields or state involved.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnSkillLevelSuperData
import com.bellenor.pangdaxingqiu.R

class HnSkillLevelQuestionAdapter :
    BaseQuickAdapter<HnSkillLevelSuperData.DBean.UpgradeTaskListBean, BaseViewHolder>(R.layout.adapter_skill_question_level_item) {

    override fun convert(
        holder: BaseViewHolder,
        item: HnSkillLevelSuperData.DBean.UpgradeTaskListBean
    ) {
        holder.setText(R.id.tvAnswer, item.desc)
    }
}

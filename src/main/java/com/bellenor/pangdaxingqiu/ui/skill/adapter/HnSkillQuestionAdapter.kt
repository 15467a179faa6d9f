/*
 * Fills each row with one rule's title and its text, turning the level rule data into a plain
 * question-and-answer list.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnSkillLevelSuperData
import com.bellenor.pangdaxingqiu.R

class HnSkillQuestionAdapter :
        BaseQuickAdapter<HnSkillLevelSuperData.DBean.RuleBean, BaseViewHolder>(R.layout.adapter_skill_question_item) {
    override fun convert(holder: BaseViewHolder, item: HnSkillLevelSuperData.DBean.RuleBean) {
        holder.setText(R.id.tvTitle,item.title)
        holder.setText(R.id.tvAnswer,item.text)
    }
}

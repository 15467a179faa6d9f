/*
 * Lists the upgrade tasks for a skill level. Each row shows the task name, its description and
 * progress as the user's score against the level's required score.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnSkillLevelSuperData
import com.bellenor.pangdaxingqiu.R

class HnSkillTaskConditionAdapter
    : BaseQuickAdapter<HnSkillLevelSuperData.DBean.UpgradeTaskListBean, BaseViewHolder>(R.layout.adapter_skill_task_condition_item) {
    override fun convert(holder: BaseViewHolder, item: HnSkillLevelSuperData.DBean.UpgradeTaskListBean) {

        holder.setText(R.id.tvName,item.name)
        holder.setText(R.id.tvDesc,item.desc)
        // The slash is appended here, so the two views read together: "40/" followed by "100".
        holder.setText(R.id.tvCurrent,"${item.my_score}/")
        holder.setText(R.id.tvTotal,item.level_score)


    }
}

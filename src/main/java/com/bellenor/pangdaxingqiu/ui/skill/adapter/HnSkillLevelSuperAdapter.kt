/*
 * Binds one level row: a Fresco-loaded icon, the title, and the value as a percentage under the
 * title. The percentage line is hidden when the value is empty.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnSkillLevelSuperData
import com.bellenor.pangdaxingqiu.R

class HnSkillLevelSuperAdapter :
    BaseQuickAdapter<HnSkillLevelSuperData.DBean.ListBean, BaseViewHolder>(R.layout.adapter_skill_level_item) {

    override fun convert(holder: BaseViewHolder, item: HnSkillLevelSuperData.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.ivLogo)
            .setControllerDefStatic(item.icon)

        holder.setText(com.calnotix.chatui.R.id.tvName, item.title)
        // "40" becomes "40%". The text is set before the visibility check, but the line is then
        // hidden when value is null or empty.
        holder.setText(R.id.tvSubName, item.value + "%")
        holder.setGone(R.id.tvSubName, TextUtils.isEmpty(item.value))
    }
}

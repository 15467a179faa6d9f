/*
 * Binds each skill-page entry to an avatar and one line of text, and that text depends on the
 * adapter-wide status flag.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnHomeSkillPageModel
import com.bellenor.pangdaxingqiu.R

class HnSkillHomeSKillAdapter :
    BaseQuickAdapter<HnHomeSkillPageModel.DBean.ListBean, BaseViewHolder>(
        R.layout.item_skill_home
    ) {
    /**
     * This flag is shared by all rows and read only while binding, so changing it affects only
     * rows bound afterwards.
     */
    var status: Boolean = false

    override fun convert(holder: BaseViewHolder, item: HnHomeSkillPageModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead)
            .setControllerDefStatic(item.user_avatar, 120F)
        if (status) {
            // The text joins parts with no spaces. For example, skill_coin 20 and skill_unit
            // "hour" give "20", then the configured diamond name, then "/hour".
            holder.setText(
                R.id.tvCoin,
                "${item.skill_coin}${HnAppConfigUtil.getDiamondName()}/${item.skill_unit}"
            )
        } else {
            holder.setText(R.id.tvCoin, item.user_nickname.toString())
        }

    }


}

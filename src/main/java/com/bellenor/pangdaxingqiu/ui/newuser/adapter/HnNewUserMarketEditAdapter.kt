/*
 * Binds each skill item into its row: it loads the icon, shows the name, builds the price text
 * from the coin amount, the configured currency name and the unit, and sets the check icon from
 * the item's flag.
 */
package com.bellenor.pangdaxingqiu.ui.newuser.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnNewMarketInfoModel
import com.bellenor.pangdaxingqiu.R

/**
 *    desc   : 编辑技能adapter
 *
 */
class HnNewUserMarketEditAdapter : BaseQuickAdapter<HnNewMarketInfoModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_new_user_market_edit) {
    override fun convert(holder: BaseViewHolder, item: HnNewMarketInfoModel.DBean.ListBean) {
        val mIvHead = holder.getView<FrescoImageView>(R.id.mIvHead)
        mIvHead.setControllerDefStatic(item.skill_icon_v2)
        holder.setText(R.id.tvSkillName, item.skill_name.toString())
        // With skill_market_coin 50 and skill_market_unit "hour", the text is "50", then the name
        // from HnAppConfigUtil.getDiamondName(), then "/hour".
        holder.setText(R.id.tvPrice, item.skill_market_coin.toString() + HnAppConfigUtil.getDiamondName() + "/" + item.skill_market_unit)

        val ivCheckIcon = holder.getView<ImageView>(R.id.ivCheck)
        // Only the exact string "Y" selects the icon; null or any other value leaves it
        // unselected.
        ivCheckIcon.isSelected = "Y" == item.selected
    }
}

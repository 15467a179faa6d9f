/*
 * Binds a row of a fans-group ranking list where every row shows a numeric rank offset from its
 * adapter position, plus the avatar, level badge, group name, nickname and fans value. Rows page
 * in through LoadMoreModule.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.adapter

import android.graphics.Typeface
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnLevelUtil
import com.seldarel.model.HnFansGroupRankModel
import com.bellenor.pangdaxingqiu.R

/**
 * 房间内 粉丝团榜单
 */
class HnFansGroupRoomRankChildAdapter : BaseQuickAdapter<HnFansGroupRankModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_fans_group_rank_fragment_item),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: HnFansGroupRankModel.DBean.ListBean) {
        // The number view is shown on every bind, and no row here uses a medal image.
        holder.setGone(R.id.tvRankNum,false)
        // The rank text is the position plus 3: position 0 shows "3" and position 5 shows "8".
        holder.setText(R.id.tvRankNum,(holder.adapterPosition+3).toString())
        holder.getView<FrescoImageView>(R.id.ivRankHead).setControllerDefStatic(item.user_avatar)
        HnLevelUtil.setFansGroupBg(holder.getView<RelativeLayout>(R.id.rlFans),holder.getView<TextView>(R.id.tvFansLevel),item.user_group_level)
        holder.setText(R.id.tvFansName,item.group_name)
        holder.setText(R.id.tvFansLevel,item.user_group_level.toString())
        holder.setText(R.id.tvRankName,item.user_nickname)
        holder.setText(R.id.tvRankHeart,item.fans_value)
        // The level number uses the DIN Alternate Bold asset font, which is created anew on each
        // bind.
        holder.getView<TextView>(R.id.tvFansLevel).typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")
    }


}

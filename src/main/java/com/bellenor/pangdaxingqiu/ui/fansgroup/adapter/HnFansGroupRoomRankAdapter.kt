/*
 * Binds one row of the in-room fans-group ranking: a rank badge, the avatar, the fans-group level
 * badge, the group name, the nickname and the fans value of a HnFansGroupRankModel list entry.
 * BaseQuickAdapter calls convert for each visible row, and LoadMoreModule lets more entries page
 * in as the list scrolls.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnLevelUtil
import com.seldarel.model.HnFansGroupRankModel
import com.bellenor.pangdaxingqiu.R

/**
 * 房间内 粉丝团榜单
 */
class HnFansGroupRoomRankAdapter : BaseQuickAdapter<HnFansGroupRankModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_fans_group_rank_dialog_item),
    LoadMoreModule {

    /**
     * The rank comes from the holder's adapter position, not from any field of the item, so the
     * rank shown is simply the list order.
     */
    override fun convert(holder: BaseViewHolder, item: HnFansGroupRankModel.DBean.ListBean) {
        // Positions 0 to 2 get a medal image and hide the number text, and every other row hides
        // the image and shows the number. Each branch sets both views because a recycled holder
        // keeps the state of the row it showed before.
        when(holder.adapterPosition){
            0->{
                holder.getView<ImageView>(R.id.ivRankNum).apply {
                    visible(true)
                    setImageResource(R.drawable.icon_fans_group_rank_1)
                }
                holder.setGone(R.id.tvRankNum,true)
            }
            1->{
                holder.getView<ImageView>(R.id.ivRankNum).apply {
                    visible(true)
                    setImageResource(R.drawable.icon_fans_group_rank_2)
                }
                holder.setGone(R.id.tvRankNum,true)
            }
            2->{
                holder.getView<ImageView>(R.id.ivRankNum).apply {
                    visible(true)
                    setImageResource(R.drawable.icon_fans_group_rank_3)
                }
                holder.setGone(R.id.tvRankNum,true)
            }
            else->{
                holder.setGone(R.id.ivRankNum,true)
                holder.setGone(R.id.tvRankNum,false)
                // The rank number starts at 1: position 4 shows "5".
                holder.setText(R.id.tvRankNum,(holder.adapterPosition+1).toString())
            }
        }
        holder.getView<FrescoImageView>(R.id.ivRankHead).setControllerDefStatic(item.user_avatar)
        // HnLevelUtil styles the badge container and the level text from user_group_level, and the
        // level text itself is set two lines below.
        HnLevelUtil.setFansGroupBg(holder.getView<RelativeLayout>(R.id.rlFans),holder.getView<TextView>(R.id.tvFansLevel),item.user_group_level)
        holder.setText(R.id.tvFansName,item.group_name)
        holder.setText(R.id.tvFansLevel,item.user_group_level.toString())
        holder.setText(R.id.tvRankName,item.user_nickname)
        holder.setText(R.id.tvRankHeart,item.fans_value)
        // The level number is drawn in the DIN Alternate Bold asset font, which is loaded on every
        // bind.
        holder.getView<TextView>(R.id.tvFansLevel).typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")
    }


}

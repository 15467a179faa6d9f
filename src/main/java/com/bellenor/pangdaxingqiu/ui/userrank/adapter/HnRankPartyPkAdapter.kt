/*
 * Binds each party-room PK ranking entry into a row with its rank number, room cover, score, room
 * name, host avatar and host nickname. Load-more paging is supported.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoConfig
import com.seldarel.model.HnRankPkWeekModel
import com.bellenor.pangdaxingqiu.R

class HnRankPartyPkAdapter : BaseQuickAdapter<HnRankPkWeekModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_party_room_pk), LoadMoreModule {
    init {
        // Taps on the row root or the host avatar reach the caller through the child-click
        // listener, which tells them apart by view id.
        addChildClickViewIds(R.id.rlRootView, R.id.ivHostHead)
    }

    override fun convert(holder: BaseViewHolder, item: HnRankPkWeekModel.DBean.ListBean) {
        val tvNum = holder.getView<TextView>(R.id.tvNum)
        val typeface = Typeface.createFromAsset(tvNum.context.assets, "fonts/DIN_Alternate_Bold.ttf")
        tvNum.typeface = typeface
        // The rank text is the holder's adapter position as is, so position 3 shows "3".
        tvNum.text = holder.adapterPosition.toString()

        FrescoConfig.getGlideGifControllerMin(context, holder.getView<ImageView>(R.id.ivImage), item.room_cover, 6)
        // The score gets the 分 suffix, so "120" becomes "120分".
        holder.setText(R.id.tvGrade, item.score + "分")
        holder.setText(com.calnotix.chatui.R.id.tvName, item.room_name)

        FrescoConfig.getGlideSmallGifControllerMostMin(context, holder.getView<ImageView>(R.id.ivHostHead), item.user_avatar)
        holder.setText(R.id.tvHostName, item.user_nickname)
    }
}

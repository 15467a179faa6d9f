package com.bellenor.pangdaxingqiu.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.seldarel.model.HnLiveRoomHotRankModel
import com.bellenor.pangdaxingqiu.R

/**
 * Binds one rule as title plus content. tvTitle is looked up through com.calnotix.chatui.R, not this
 * module's R.
 */
class HnLiveRoomHotRuleAdapter :
    BaseQuickAdapter<HnLiveRoomHotRankModel.DBean.RuleBean, BaseViewHolder>(R.layout.adapter_live_room_hot_rule) {
    override fun convert(helper: BaseViewHolder, item: HnLiveRoomHotRankModel.DBean.RuleBean) {
        helper.setText(com.calnotix.chatui.R.id.tvTitle, item.title)
        helper.setText(R.id.tvAnswer, item.content)
    }
}

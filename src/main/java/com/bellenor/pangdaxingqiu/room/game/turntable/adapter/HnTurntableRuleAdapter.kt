/*
 * Binds one draw log entry into a row of the rule screen as four plain text fields.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableIntroModel

class HnTurntableRuleAdapter :
    BaseQuickAdapter<HnTurntableIntroModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_turntable_energy_rule_item) {
    /**
     * Each field is passed to setText as is, with no formatting: nickname, draw number, draw time
     * and turntable_current_global_times.
     */
    override fun convert(helper: BaseViewHolder, item: HnTurntableIntroModel.DBean.ListBean) {
        helper.setText(com.calnotix.chatui.R.id.tvName, item.user_nickname)
        helper.setText(R.id.tvTimes, item.turntable_start_number)
        helper.setText(com.daliwangluo.voiceapp.R.id.tvTime, item.turntable_start_time)
        helper.setText(R.id.tvNum, item.turntable_current_global_times)
    }
}

/*
 * Binds each reward record row by putting the user's nickname in tvNum and giving the row its own
 * nested four-column grid. The grid is filled by DuoBaoTurntableRewardRecordChildAdapter with just
 * that row's item. LoadMoreModule lets the owning screen page more records into the list.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.turntable.model.DuoBaoJiLuBean

class DuoBaoTurntableRewardRecordAdapter :
    BaseQuickAdapter<DuoBaoJiLuBean.D.DbList, BaseViewHolder>(R.layout.adapter_turntable_reward_record),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: DuoBaoJiLuBean.D.DbList) {
        holder.setText(R.id.tvNum, item.userNickname)
        holder.getView<RecyclerView>(R.id.rvRecordChild).run {
            // A new GridLayoutManager and child adapter are made on every bind, so a recycled row
            // never keeps the previous record's grid.
            layoutManager = GridLayoutManager(context, 4)
            // The child list holds only this one item, so the grid shows a single cell for the
            // record.
            adapter = DuoBaoTurntableRewardRecordChildAdapter().apply { addData(item) }
        }
    }
}

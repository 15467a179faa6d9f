/*
 * Binds one lucky-bag log row with the time, the user's name and avatar, wording that depends on
 * isHost, and a nested four-column grid of that entry's gifts. The grid uses
 * HnLiveRoomLuckyBagLogGiftAdapter, whose divider items take a whole row. Taps on the avatar view
 * arrive through the adapter's child-click listener.
 */
package com.bellenor.pangdaxingqiu.live.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnDateUtils
import com.hn.library.utils.HnDimenUtil
import com.seldarel.model.HnLiveRoomLuckyBagLogModel
import com.bellenor.pangdaxingqiu.R

@SuppressLint("SetTextI18n")
class HnLiveRoomLuckyBagLogAdapter(val isHost: Boolean) :
    BaseQuickAdapter<HnLiveRoomLuckyBagLogModel.ListDTO, BaseViewHolder>(R.layout.adapter_live_room_lucky_bag_log) {

    init {

        addChildClickViewIds(R.id.fiv_user_head)


    }

    override fun convert(holder: BaseViewHolder, item: HnLiveRoomLuckyBagLogModel.ListDTO) {

        holder.itemView.run {
            // Only the first row gets a 10dp top margin. Every other row is set back to 0 so a
            // recycled first row loses its gap.
            val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            if (holder.adapterPosition == 0) {
                layoutParams.topMargin = HnDimenUtil.dp2px(this@HnLiveRoomLuckyBagLogAdapter.context, 10f)
            } else {
                layoutParams.topMargin = HnDimenUtil.dp2px(this@HnLiveRoomLuckyBagLogAdapter.context, 0f)
            }
        }
        holder.setText(
            R.id.tv_date,
            HnDateUtils.dateFormat(item.user_jungle_star_log_create_time, "yyyy-MM-dd HH:mm")
        )
        holder.setText(R.id.tv_user_name, item.user_nickname)
        // isHost switches both the connector word and the action label. Each label ends with an
        // asterisk and the times count, for example "*3" when user_jungle_star_log_times is 3.
        if (isHost) {
            holder.setText(R.id.tv_wei, "来自")
            holder.setText(R.id.tv_open_count, "赠送丛林福袋*${item.user_jungle_star_log_times}")
        } else {
            holder.setText(R.id.tv_wei, "为")
            holder.setText(R.id.tv_open_count, "开启丛林福袋*${item.user_jungle_star_log_times}")
        }

        val list = holder.getView<FrescoImageView>(R.id.fiv_user_head)
        list.setControllerDefStatic(item.user_avatar, 120f)

        val rv_gift = holder.getView<RecyclerView>(R.id.rv_gift)
        val giftAdapter = HnLiveRoomLuckyBagLogGiftAdapter()
        rv_gift.adapter = giftAdapter
        val layoutManager = GridLayoutManager(context, 4)
        // Divider items take all 4 spans and gifts take 1. So gift, gift, divider, gift lays out
        // as two gifts, then the divider alone, then one gift on a new row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (giftAdapter.getItemViewType(position) == HnLiveRoomLuckyBagLogGiftAdapter.ITEM_DIVIDER) {
                    4
                } else {
                    1
                }
            }

        }
        rv_gift.layoutManager = layoutManager
        giftAdapter.setList(item.user_jungle_star_log_detail)
    }

}

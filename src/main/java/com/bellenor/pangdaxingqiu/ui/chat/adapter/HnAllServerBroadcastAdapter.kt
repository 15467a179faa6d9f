/*
 * Binds rows of the all-server broadcast list. Two item types map to two layouts. convert fills in
 * the avatar, nickname and content for every row, and adds the coin text only on type-0 rows.
 * LoadMoreModule lets the list take more pages of items.
 */
package com.bellenor.pangdaxingqiu.ui.chat.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.seldarel.model.HnBroadCastListModel
import com.bellenor.pangdaxingqiu.R

/**
 *
 *全部广播适配器
 */
class HnAllServerBroadcastAdapter :
    BaseMultiItemQuickAdapter<HnBroadCastListModel.DBean.ListBean, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * Each item's own type picks the layout. Type 0 gets the layout that holds tvCoin, and type 1
     * gets the plain layout.
     */
    init {
        addItemType(BROADCAST_TYPE_0, R.layout.adapter_all_broadcast_server_item_0)
        addItemType(BROADCAST_TYPE_OTHER, R.layout.adapter_all_broadcast_server_item)
    }

    companion object {
        const val BROADCAST_TYPE_0 = 0
        const val BROADCAST_TYPE_OTHER = 1
    }

    /**
     * The avatar and name ids come from the com.calnotix.chatui R class, so both item layouts need
     * views with those ids.
     */
    override fun convert(holder: BaseViewHolder, item: HnBroadCastListModel.DBean.ListBean) {
        setControllerDefUrl(holder.getView<FrescoImageView>(com.calnotix.chatui.R.id.ivHeader), item.user_avatar)
        holder.setText(com.calnotix.chatui.R.id.tvName, item.user_nickname)
        holder.setText(R.id.tvHint, item.content)
        // Only the type-0 layout is expected to contain tvCoin, so the coin is written only for
        // that type. A type-1 row keeps no coin text at all.
        if (holder.itemViewType == BROADCAST_TYPE_0) {
            holder.setText(R.id.tvCoin, item.coin)
        }
    }
}

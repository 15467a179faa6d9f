/*
 * Binds each skill entry's icon and name into a card, and registers the order button and the card
 * root for child clicks so the host handles both taps. setPlayingStop pauses and then releases the
 * shared MediaManager player.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.calnotix.chatui.util.MediaManager
import com.seldarel.model.HnSkillUserListModel
import com.bellenor.pangdaxingqiu.R

class HnUserHomeSkillAdapter(private val isMe: Boolean) :
    BaseQuickAdapter<HnSkillUserListModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_userhome_skill_item) {

    init {
        addChildClickViewIds(R.id.mTvOrders, R.id.mRlRoot)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: HnSkillUserListModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvImg).setControllerDefUrl(item.skill_icon)
        holder.setText(R.id.mTvSkillName, item.skill_name)
    }

    /**
     * Acts on MediaManager's static player, not on any item of this adapter.
     */
    fun setPlayingStop() {
        MediaManager.pause()
        MediaManager.release()
    }
}

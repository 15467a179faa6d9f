/*
 * Binds one gift cell inside a reward-log entry's nested grid. The cell gets a 12dp top margin, a
 * fixed tile background, the gift logo, a name-and-count caption and an animated GIF overlay.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.setResBackground
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.fresco.setGlideGif
import com.hn.library.utils.HnUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetMyRewardLogModel

class HnNuggetMyRewardLogChildAdapter(private val isLuck: Boolean) : BaseQuickAdapter<HnNuggetMyRewardLogModel.DBean.ListBean.GiftListBean, BaseViewHolder>(
    R.layout.adapter_nugget_reward
) {

    override fun convert(holder: BaseViewHolder, item: HnNuggetMyRewardLogModel.DBean.ListBean.GiftListBean) {
        holder.getView<LinearLayout>(R.id.llRootView).apply {
            // The cast assumes the root view is a direct RecyclerView child. Assigning the changed
            // params back makes the view request a new layout, so the 12dp top margin, converted
            // to pixels, takes effect.
            val layoutParams = layoutParams as RecyclerView.LayoutParams
            layoutParams.topMargin = HnUtils.dip2px(context, 12f)
            this.layoutParams = layoutParams
        }
        holder.getView<View>(R.id.rlRootView).setResBackground(R.drawable.icon_nugget_dream_reward_item_bg)
        holder.getView<FrescoImageView>(R.id.fivGift).setControllerOriginal(item.gift_logo)
        // Name and count are joined by a bare x with no spaces, so a name "Rose" with gift_number
        // 3 shows "Rosex3".
        holder.getView<TextView>(R.id.tvGiftName).text = "${item.gift_name}x${item.gift_number}"
        context.setGlideGif(holder.getView<ImageView>(R.id.fivGif), R.drawable.icon_gif_nugget_reward)
    }

}

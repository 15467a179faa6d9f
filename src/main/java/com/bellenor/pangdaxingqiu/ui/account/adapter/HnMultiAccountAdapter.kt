/*
 * Fills each account row with avatar, nickname and number. The row whose layout position equals
 * selectPos is marked as chosen through the selected state of the check icon and root layout, and
 * its nickname gets the darker color.
 */
package com.bellenor.pangdaxingqiu.ui.account.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnLoginModel
import com.bellenor.pangdaxingqiu.R

class HnMultiAccountAdapter : BaseQuickAdapter<HnLoginModel.DBean.AccountListBean, BaseViewHolder>(R.layout.adapter_muitl_account, null) {
    /**
     * Layout position of the highlighted row; it starts at 0, so the first row shows as chosen.
     * Rows pick up a new value only when they are bound again, and nothing here triggers that.
     */
    var selectPos = 0

    override fun convert(holder: BaseViewHolder, item: HnLoginModel.DBean.AccountListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(item.user_avatar)
        holder.getView<ImageView>(R.id.ivCheck).isSelected = selectPos == holder.layoutPosition
        val nickNameView = holder.getView<TextView>(com.calnotix.chatui.R.id.tvName)
        nickNameView.text = item.user_nickname
        if (selectPos == holder.layoutPosition) {
            nickNameView.setTextColor(nickNameView.context.getResColor(R.color.comm_text_color_black))
        } else {
            nickNameView.setTextColor(nickNameView.context.getResColor(R.color.comm_text_color_black_hs))
        }
        // The prefix uses a full-width colon, so a number 1024 shows as ID：1024.
        holder.getView<TextView>(R.id.tvId).text = "ID：${item.user_number}"

        holder.getView<ImageView>(R.id.ivCheck).isSelected = selectPos == holder.layoutPosition
        holder.getView<RelativeLayout>(R.id.rlRoot).isSelected = (selectPos == holder.layoutPosition)
    }
}

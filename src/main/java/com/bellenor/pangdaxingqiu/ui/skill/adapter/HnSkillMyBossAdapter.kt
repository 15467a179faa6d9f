/*
 * Binds one boss entry per row of a load-more list: avatar, nickname with a gender icon, order
 * count and total coin earnings. The count and earnings views appear only when their string parses
 * to a number above zero. Taps on the chat view and the avatar go to whatever child-click listener
 * the owning screen sets on this adapter.
 */
package com.bellenor.pangdaxingqiu.ui.skill.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.ext.visible
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnSkillMyBossModel
import com.bellenor.pangdaxingqiu.R

class HnSkillMyBossAdapter : BaseQuickAdapter<HnSkillMyBossModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_skill_my_boss_item),
        LoadMoreModule {
    init {
        // Only ids registered here send their taps to the child-click listener, so any new
        // tappable view in the row layout must be added to this call.
        addChildClickViewIds(R.id.tvChat, R.id.mIvImg)
    }

    override fun convert(holder: BaseViewHolder, item: HnSkillMyBossModel.DBean.ListBean) {
        //头像
        val imgView = holder.getView<FrescoImageView>(R.id.mIvImg)
        imgView.setControllerDefStatic(item.user_avatar)
        //名字
        val nameView = holder.getView<TextView>(R.id.tvName)
        nameView.text = item.user_nickname
        // The icon goes in the right-hand drawable slot. Any gender other than exactly "female",
        // including null, gets the boy icon.
        nameView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if ("female" == item.user_gender) R.drawable.icon_gril_single_cummunity  else R.drawable.icon_boy_single_community,
                0
        )
        //接单数
        val orderNumView = holder.getView<TextView>(R.id.tvOrderNum)
        orderNumView.text = "${item.order_num}单"
        // An empty count hides the view, and "0" hides it too, while "3" shows the text "3单". The
        // earnings view below follows the same rule.
        orderNumView.visible(
                if (!TextUtils.isEmpty(item.order_num)) {
                    item.order_num.toInt() > 0
                } else {
                    false
                }
        )
        //总收益
        val orderCoinView = holder.getView<TextView>(R.id.tvOrderCoin)
        orderCoinView.text = "${item.total_coin}${HnAppConfigUtil.getDiamondName()}"
        orderCoinView.visible(
                if (!TextUtils.isEmpty(item.total_coin)) {
                    item.total_coin.toInt() > 0
                } else {
                    false
                }

        )
    }
}

/*
 * Binds one row of a list of users who joined a fans group: the avatar, nickname, level badge and
 * group name from HnFansGroupUserJoinModel entries, with paging through LoadMoreModule.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.adapter

import android.graphics.Typeface
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.hn.library.utils.HnLevelUtil
import com.seldarel.model.HnFansGroupUserJoinModel
import com.bellenor.pangdaxingqiu.R

class HnJoinFansGroupAdapter : BaseQuickAdapter<HnFansGroupUserJoinModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_fans_group_join),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: HnFansGroupUserJoinModel.DBean.ListBean) {
        // The avatar view id comes from the com.calnotix.chatui R class, so the inflated layout
        // must contain a view with that id.
        holder.getView<FrescoImageView>(com.calnotix.chatui.R.id.ivHeader).setControllerDefStatic(item.user_avatar)
        holder.setText(R.id.tvFansUserName,item.user_nickname)
        // The background and the level text styling follow user_group_level, and the same value is
        // then written as the badge text.
        HnLevelUtil.setFansGroupBg(holder.getView<RelativeLayout>(R.id.rlFans),holder.getView<TextView>(R.id.tvFansLevel),item.user_group_level)
        holder.setText(R.id.tvFansLevel,item.user_group_level.toString())
        holder.setText(R.id.tvFansName,item.group_name)

        holder.getView<TextView>(R.id.tvFansLevel).typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")
    }
}

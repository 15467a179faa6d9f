/*
 * Binds one row of a user's fans-group list from HnFansGroupInfoModel.DBean.ListBeanX: the avatar,
 * nickname, level badge, group name and fans value, with paging through LoadMoreModule.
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
import com.seldarel.model.HnFansGroupInfoModel
import com.bellenor.pangdaxingqiu.R

class HnMyFansGroupAdapter : BaseQuickAdapter<HnFansGroupInfoModel.DBean.ListBeanX, BaseViewHolder>(R.layout.adapter_my_fans_group_join),
    LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: HnFansGroupInfoModel.DBean.ListBeanX) {
        // The avatar id is taken from the com.calnotix.chatui R class, not from this app's R.
        holder.getView<FrescoImageView>(com.calnotix.chatui.R.id.ivHeader).setControllerDefStatic(item.user_avatar)
        holder.setText(R.id.tvFansUserName,item.user_nickname)
        HnLevelUtil.setFansGroupBg(holder.getView<RelativeLayout>(R.id.rlFans),holder.getView<TextView>(R.id.tvFansLevel),item.user_group_level)
        holder.setText(R.id.tvFansLevel,item.user_group_level.toString())
        holder.setText(R.id.tvFansName,item.group_name)
        // fans_value goes straight into setText, so it is shown exactly as the model holds it.
        holder.setText(R.id.tvHeartNum,item.fans_value)
        // The level number uses the DIN Alternate Bold font, which is loaded from assets on each
        // bind.
        holder.getView<TextView>(R.id.tvFansLevel).typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")
    }
}

/*
 * Binds one skill row with its icon, name and a price line built as coin amount, diamond name, "/"
 * and unit, for example "30" + name + "/hour". The order button passes the skill's fields to
 * mDownOrderListener, which is lateinit; the parent adapter assigns it right after creating this
 * adapter.
 */
package com.bellenor.pangdaxingqiu.ui.newuser.adapter

import android.view.View
import android.widget.Checkable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.hn.library.ext.lastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnNewMarketUserModel
import com.bellenor.pangdaxingqiu.R

/**
 * @Depict  新用户集市适配器
 */

class HnNewUserMarketChildAdapter : BaseQuickAdapter<HnNewMarketUserModel.DBean.ListBean.SkillListBean, BaseViewHolder>(R.layout.adapter_new_user_market_item_child) {

    //向他下单
    lateinit var mDownOrderListener:(technicianId: String, skillIcon: String, skillName: String,timer:String,unit:String,price:String) -> Unit
    override fun convert(holder: BaseViewHolder, item: HnNewMarketUserModel.DBean.ListBean.SkillListBean) {

        //技能头像
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefStatic(item.skill_icon_v2)
        //技能名称
        holder.setText(R.id.tvSkillName,item.skill_name)
        //时间和价格
        holder.setText(R.id.tvTimeAndPrice,item.skill_market_coin+ HnAppConfigUtil.getDiamondName()+"/"+item.skill_market_unit)
        //立即下单（1秒内防重复点击）
        holder.getView<View>(R.id.tvOrder).run {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A tap within 1000 ms of lastClickTime is dropped, and Checkable views bypass the
                // check.
                if (currentTimeMillis - lastClickTime > 1000L || this is Checkable) {
                    lastClickTime = currentTimeMillis
                    // The arguments follow the listener's parameter order: skill_market_accompany
                    // fills timer and skill_market_coin fills price.
                    mDownOrderListener(item.technician_id,item.skill_icon_v2,item.skill_name,item.skill_market_accompany,item.skill_market_unit,item.skill_market_coin)
                }
            }
        }
    }

}

/*
 * Binds each relationship record to one banner card: the category id picks the card background,
 * the avatar border frame and the colour of the name and days text, and then the shared fields
 * (category name, avatar, level, days and nickname) are filled the same way for every category.
 * BaseQuickAdapter calls convert once per bound position, with views taken from the holder by id.
 */
package com.bellenor.pangdaxingqiu.ui.relationship.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.setBackgroundSample
import com.hn.library.ext.setBitmapSample
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefStatic
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.ui.relationship.model.HnRelationShipListModel

/**
 * description:用户主页缘分列表
 */
class HnUserHomeRelationBannerAdapter : BaseQuickAdapter<HnRelationShipListModel.DBean.ListBean,
        BaseViewHolder>(R.layout.banner_user_home_relationship) {

    /**
     * Every branch, including else, sets all four styled views, so a recycled holder never keeps
     * the background, border or text colour of the item it showed before.
     */
    override fun convert(holder: BaseViewHolder, item: HnRelationShipListModel.DBean.ListBean) {
        item.let {
            // Only "1", "2", "3" and "5" have their own theme; any other id, including "4", null
            // or an unknown value, gets the friend_* resources. Example: id "4" gives the friend
            // background, border and text colour.
            when (it.user_intimacy_category_id) {
                "1"->{
                    holder.getView<View>(R.id.llRelationCardRoot).setBackgroundSample(R.drawable.icon_userhome_relation_ship_attendant_bg)
                    holder.getView<ImageView>(R.id.ivRelationBorder).setBitmapSample(R.drawable.icon_relation_ship_attendant_wear_big, 2)
                    holder.getView<TextView>(R.id.tvRelationName).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_attendant_text))
                    holder.getView<TextView>(R.id.tvRelationDays).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_attendant_text))
                }
                "2"->{
                    holder.getView<View>(R.id.llRelationCardRoot).setBackgroundSample(R.drawable.icon_userhome_relation_ship_brother_bg)
                    holder.getView<ImageView>(R.id.ivRelationBorder).setBitmapSample(R.drawable.icon_relation_ship_brother_wear_big, 2)
                    holder.getView<TextView>(R.id.tvRelationName).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_brother_text))
                    holder.getView<TextView>(R.id.tvRelationDays).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_brother_text))
                }
                "3"->{
                    holder.getView<View>(R.id.llRelationCardRoot).setBackgroundSample(R.drawable.icon_userhome_relation_ship_confidante_bg)
                    holder.getView<ImageView>(R.id.ivRelationBorder).setBitmapSample(R.drawable.icon_relation_ship_confidante_wear_big, 2)
                    holder.getView<TextView>(R.id.tvRelationName).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_confidante_text))
                    holder.getView<TextView>(R.id.tvRelationDays).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_confidante_text))
                }
                "5"->{
                    holder.getView<View>(R.id.llRelationCardRoot).setBackgroundSample(R.drawable.icon_userhome_relation_ship_lovers_bg)
                    holder.getView<ImageView>(R.id.ivRelationBorder).setBitmapSample(R.drawable.icon_relation_ship_lovers_wear_big, 2)
                    holder.getView<TextView>(R.id.tvRelationName).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_lovers_text))
                    holder.getView<TextView>(R.id.tvRelationDays).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_lovers_text))
                }
                else->{
                    holder.getView<View>(R.id.llRelationCardRoot).setBackgroundSample(R.drawable.icon_userhome_relation_ship_friend_bg)
                    holder.getView<ImageView>(R.id.ivRelationBorder).setBitmapSample(R.drawable.icon_relation_ship_friend_wear_big, 2)
                    holder.getView<TextView>(R.id.tvRelationName).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_friend_text))
                    holder.getView<TextView>(R.id.tvRelationDays).setTextColor(ContextCompat.getColor(context, R.color.color_relation_ship_friend_text))
                }
            }
            // The name's colour comes from the id, but its text comes from intimacy_category_name
            // in the record, not from the id mapping in HnRelationShipUtil.
            holder.getView<TextView>(R.id.tvRelationName).text = it.intimacy_category_name
            holder.getView<FrescoImageView>(R.id.fivRelationHeader).setControllerDefStatic(it.user_avatar)
            holder.getView<TextView>(R.id.tvRelationLv).apply {
                // The font is loaded from the APK assets on every bind, and createFromAsset throws
                // if that asset path is missing from the build.
                typeface = Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate_Bold.ttf")
                text="LV${it.user_level}" }
            // The day suffix is appended to whatever build_duration holds, e.g. "12" shows as
            // "12天".
            holder.getView<TextView>(R.id.tvRelationDays).text="${it.build_duration}天"
            holder.getView<TextView>(R.id.tvRelationUserName).text=it.user_nickname
        }
    }
}

/*
 * Binds the party room cards of the home recommendation list. Each card gets a static cover, an
 * optional animated GIF layered over it, a hot value in a bundled DIN font, the room name and a
 * category tag image. Tag images come from the constructor map keyed by party category id. Unknown
 * ids get a built-in default icon.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoConfig
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefRes
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnHomeCateRoomModel
import com.bellenor.pangdaxingqiu.R
import java.util.Locale

/**
 * @Description 派对推荐
 */
class HnHomePartyRecommendAdapter(
    private val mTabBgMap: Map<String, String>
) : BaseQuickAdapter<HnHomeCateRoomModel.DBean.ListBean, BaseViewHolder>(
    R.layout.adapter_home_recommend_item
) {

    override fun convert(holder: BaseViewHolder, item: HnHomeCateRoomModel.DBean.ListBean) {
        setControllerDefUrl(holder.getView<FrescoImageView>(R.id.mIvImgLive), item.room_cover)
        // The GIF layer shows only for a non-empty URL whose lowercase form starts with http.
        // Otherwise it is hidden, so a recycled card does not keep an older GIF.
        if (!TextUtils.isEmpty(item.room_cover_gif) && item.room_cover_gif.lowercase(Locale.getDefault()).startsWith("http")) {
            FrescoConfig.getGlideGifNoRoundControllerMid(
                context,
                holder.getView(R.id.mIvImgGifLive),
                item.room_cover_gif
            )
            holder.setGone(R.id.mIvImgGifLive, false)
        } else {
            holder.setGone(R.id.mIvImgGifLive, true)
        }
        val tvHotValue = holder.getView<TextView>(R.id.tvHotValue)
        tvHotValue.text = HnUtils.setTwoPointsParty(item.room_hot_value)
        // The font is loaded from assets on every bind. The file must exist at this path, or
        // createFromAsset throws.
        val typeface = Typeface.createFromAsset(tvHotValue.context.assets, "fonts/DIN_Alternate_Bold.ttf")
        tvHotValue.setTypeface(typeface)
        if (mTabBgMap.containsKey(item.room_party_category_id)) {
            setControllerDefUrl(holder.getView<FrescoImageView>(R.id.ivTagType), mTabBgMap[item.room_party_category_id])
        } else {
            setControllerDefRes(holder.getView<FrescoImageView>(R.id.ivTagType), R.drawable.icon_home_room_type_def)
        }

        holder.setText(R.id.mTvNameLive, item.room_name)
    }

    /**
     * Makes the library's protected item count public for outside callers; the count itself is
     * unchanged.
     */
    public override fun getDefItemCount(): Int {
        return super.getDefItemCount()
    }

}

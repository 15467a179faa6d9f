/*
 * Renders the small avatar heads in the now-call-ear list. Each head gets a gender-coloured border
 * background and a static avatar image.
 */
package com.bellenor.pangdaxingqiu.ui.home.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.fresco.setControllerDefStatic
import com.seldarel.model.HnNowCallEarUserGetModel
import com.bellenor.pangdaxingqiu.R

class HnHomeNowCallEarHeadAdapter : BaseQuickAdapter<HnNowCallEarUserGetModel, BaseViewHolder>(
    R.layout.adapter_home_now_call_ear_head_item
) {
    override fun convert(holder: BaseViewHolder, item: HnNowCallEarUserGetModel) {
        // Only the exact value female selects the girl border. Any other value, or null, falls
        // back to the boy border.
        holder.getView<ConstraintLayout>(R.id.ctRoot).background = getResDrawable(
            context,
            if (item.user_gender == "female")
                R.drawable.shape_bg_girl_border_1
            else
                R.drawable.shape_bg_boy_border_1
        )
        setControllerDefStatic(holder.getView(com.calnotix.chatui.R.id.ivHeader), item.user_avatar)
    }
}

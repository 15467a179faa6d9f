/*
 * Binds a room hot-rank row with a one-based rank, the room name, an avatar and two stat lines
 * whose content depends on nowRank. When nowRank is true the row shows the online count and the
 * current heat value. When it is false the row shows the heat value and the nickname. A row whose
 * room_id equals mRoomId gets a highlight background, with a separate drawable when that row is
 * first.
 */
package com.bellenor.pangdaxingqiu.live.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.utils.HnUtils
import com.seldarel.model.HnLiveRoomHotRankModel
import com.bellenor.pangdaxingqiu.R

class HnLiveRoomFreeGiftRankAdapter(private val mRoomId: String, nowRank: Boolean = true) :
    BaseQuickAdapter<HnLiveRoomHotRankModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_live_room_free_gift_rank), LoadMoreModule {

    /**
     * Changing this flag does not rebind rows already on screen; they keep their old text until
     * they are bound again.
     */
    var nowRank: Boolean = nowRank

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: HnLiveRoomHotRankModel.DBean.ListBean) {
        helper.setText(R.id.mTvRank, "${helper.adapterPosition + 1}")
        helper.setText(R.id.mTvRoomName, item.roomNameMaxLength)

        helper.getView<FrescoImageView>(R.id.mIvImg).setControllerDefUrl(item.room_user_avatar)

        // tvEndHint stays hidden in both modes of this adapter.
        helper.setGone(R.id.tvEndHint, true)
        if (nowRank) {
            helper.setText(R.id.mTvRoomHot, "在线人数：${item.room_online_count}")
            helper.setText(R.id.tvEnd, "当前热度：${HnUtils.setTwoPoints(item.room_hot_value)}")
        } else {
            helper.setText(R.id.mTvRoomHot, "热度：${HnUtils.setTwoPoints(item.room_hot_value)}")
            helper.setText(R.id.tvEnd, item.user_nickname)
        }

        if (!TextUtils.isEmpty(mRoomId) && mRoomId == item.room_id) {
            if (helper.adapterPosition == 0) {
                helper.getView<RelativeLayout>(R.id.mRlP).background = ContextCompat.getDrawable(context, R.drawable.shape_bg_live_hot_my_1)
            } else {
                helper.getView<RelativeLayout>(R.id.mRlP).background = ContextCompat.getDrawable(context, R.drawable.shape_bg_live_hot_my_other)
            }
        } else {
            // The background is cleared because a recycled view may still hold the highlight of
            // another room. An empty mRoomId never matches any row.
            helper.getView<RelativeLayout>(R.id.mRlP).background = null
        }
    }

}

/*
 * Binds one reward-log entry per row: a title with a gradient-painted wish count, a formatted
 * timestamp, and a three-column grid of the gifts won. Each bind builds a new
 * HnNuggetMyRewardLogChildAdapter, passes on this adapter's isLuck flag, and fills it from the
 * entry's gift_list.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResDrawable
import com.hn.library.utils.DataTimeUtils
import com.hn.library.view.text.LinearGradientFontSpan
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetMyRewardLogModel

class HnNuggetMyRewardLogAdapter(private val isLuck: Boolean) : BaseQuickAdapter<HnNuggetMyRewardLogModel.DBean.ListBean, BaseViewHolder>(
    R.layout.adapter_nugget_my_reward_log_item
) {

    override fun convert(holder: BaseViewHolder, item: HnNuggetMyRewardLogModel.DBean.ListBean) {

        holder.getView<RelativeLayout>(R.id.rlTitleBg).apply {
            background = context.getResDrawable(R.drawable.shape_no_transparent_white_10_radius_12_top_game_dream)
        }
        val tvNuggetTimes = holder.getView<TextView>(R.id.tvNuggetTimes)
        // The prefix depends on type: "mining_lucky" gets none and any other type gets 梦幻. For
        // example, number 10 ends the title with 许愿10次.
        val spannableString = SpannableString((if ("mining_lucky" == item.type) "" else "梦幻") + "许愿瓶-许愿${item.number}次")
        val titleColor = LinearGradientFontSpan(
            0,
            "#E3EBFF",
            "#6FD4FF"
        )
        spannableString.setSpan(titleColor, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvNuggetTimes.text = spannableString
        tvNuggetTimes.setTextColor(Color.parseColor("#6FD4FF"))

        holder.getView<TextView>(R.id.tvNuggetTime).apply {
            // create_time is read as seconds and multiplied by 1000 to give the milliseconds the
            // formatter takes, so 1700000000 becomes 1700000000000. The multiply comes after
            // toLong, so it is done in Long arithmetic.
            text = DataTimeUtils.timeStamp2DetailTime(item.create_time.toLong() * 1000)
            setTextColor(Color.parseColor("#7FAFDAF5"))
        }

        holder.getView<RecyclerView>(R.id.rvRewardChild).apply {
            background = context.getResDrawable(R.drawable.shape_no_transparent_white_5_radius_12_bottom_game_dream)
            layoutManager = object: GridLayoutManager(context, 3){
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            // A fresh child adapter on every bind keeps a recycled row from showing the previous
            // entry's gifts. A null gift_list leaves the grid empty.
            val rewardAdapter = HnNuggetMyRewardLogChildAdapter(isLuck)
            item.gift_list?.let { rewardAdapter.addData(it) }
            adapter = rewardAdapter

        }
    }
}

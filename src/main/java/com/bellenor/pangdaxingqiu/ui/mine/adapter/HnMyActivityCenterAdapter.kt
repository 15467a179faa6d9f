/*
 * Binds each activity-center list item to one row, showing its image, a date-range title and an
 * "ended" overlay, and makes the whole row open a web page with the item's target info when
 * clicked. LoadMoreModule adds the adapter's load-more support for paging.
 */
package com.bellenor.pangdaxingqiu.ui.mine.adapter

import android.widget.Checkable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getLastClickTime
import com.hn.library.ext.setLastClickTime
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerOriginal
import com.hn.library.utils.HnDateUtils
import com.bellenor.pangdaxingqiu.R
import com.bellenor.pangdaxingqiu.model.HnMyActivityCenterModel
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity

class HnMyActivityCenterAdapter : BaseQuickAdapter<HnMyActivityCenterModel.DBean.ListBean, BaseViewHolder>(R.layout.adapter_item_my_activity_center), LoadMoreModule
{
    override fun convert(holder: BaseViewHolder, item: HnMyActivityCenterModel.DBean.ListBean)
    {
        holder.getView<FrescoImageView>(R.id.mIvImg).setControllerOriginal(item.activity_in_list_img)
        // The title is the start and end times, each formatted with the pattern "MM月dd日" and
        // joined by "-". For example, an item running 3 May to 10 June shows as "05月03日-06月10日".
        holder.setText(R.id.mTvTitle, HnDateUtils.dateFormat(item.activity_start_time, "MM月dd日") + "-" + HnDateUtils.dateFormat(item.activity_end_time, "MM月dd日"))
        // The cover and the label below are shown only when activity_end_flg is exactly "Y". Any
        // other value, including null, hides both.
        holder.setGone(R.id.ivActivityEndCover, "Y" != item.activity_end_flg)
        holder.setGone(R.id.tvActivityEnd, "Y" != item.activity_end_flg)
        holder.itemView.apply {
            setOnClickListener {
                //1秒内防重复点击
                val currentTimeMillis = System.currentTimeMillis()
                // The row opens only if more than 1000 ms have passed since the time last saved
                // with setLastClickTime. A Checkable row view skips this check.
                if (currentTimeMillis - getLastClickTime() > 1000L || this is Checkable)
                {
                    setLastClickTime(currentTimeMillis)
                    HnWebActivity.luncher(this@HnMyActivityCenterAdapter.context, "", item.activity_target_info, "Other")
                }
            }
        }
    }
}

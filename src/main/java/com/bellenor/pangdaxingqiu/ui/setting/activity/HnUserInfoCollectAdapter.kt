/*
 * Renders category titles straight from the activity's mDatas, with no copy of its own, so the
 * activity must notify this adapter after changing that list. Each row uses the same layout, and
 * the divider's visibility depends on whether the row is the last one.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity

import com.hn.library.base.adapter.BaseViewHolder
import com.hn.library.base.adapter.CommRecyclerAdapter
import com.bellenor.pangdaxingqiu.R

class HnUserInfoCollectAdapter(private val activity: HnUserInfoCollectActivity) : CommRecyclerAdapter() {
    override fun getItemCount(): Int {
        return activity.mDatas.size
    }

    /**
     * The title uses the bound position, while the last-row check uses the holder's
     * adapterPosition against the current item count.
     */
    override fun onBindView(holder: BaseViewHolder?, position: Int) {
        holder?.apply {
            setTextViewText(R.id.tv_name,activity.mDatas[position].collect_info_title)

            //按是否为最后一条设置分割线
            setGone(R.id.view_line, adapterPosition != this@HnUserInfoCollectAdapter.itemCount - 1)
        }
    }

    override fun getLayoutID(position: Int): Int {
        return R.layout.adapter_user_info_collect_list
    }
}
